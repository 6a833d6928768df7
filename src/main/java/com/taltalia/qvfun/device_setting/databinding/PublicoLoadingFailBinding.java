/*
 * Gives typed access to publico_loading_fail: a ConstraintLayout root containing a Button, an
 * ImageView and a TextView. Callers either inflate it or pass an existing view to bind. bind
 * resolves the three children and returns a binding whose clNetworkUnavailable field and getRoot
 * are the same root view. A missing child ends bind with NullPointerException naming that id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class PublicoLoadingFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ConstraintLayout clNetworkUnavailable;

  @NonNull
  public final ImageView ivConnectDeviceFail;

  @NonNull
  public final TextView tvConnectDeviceFail;

  private PublicoLoadingFailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRetry,
      @NonNull ConstraintLayout clNetworkUnavailable, @NonNull ImageView ivConnectDeviceFail,
      @NonNull TextView tvConnectDeviceFail) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.ivConnectDeviceFail = ivConnectDeviceFail;
    this.tvConnectDeviceFail = tvConnectDeviceFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicoLoadingFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and the explicit addView does the
    // attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.publico_loading_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicoLoadingFailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss. If iv_connect_device_fail is
    // absent, bt_retry was already found, id holds R.id.iv_connect_device_fail, and
    // tv_connect_device_fail is never searched.
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      // clNetworkUnavailable is the root itself. The cast throws ClassCastException if the root is
      // not a ConstraintLayout, and runs only once bt_retry has been found.
      ConstraintLayout clNetworkUnavailable = (ConstraintLayout) rootView;

      id = R.id.iv_connect_device_fail;
      ImageView ivConnectDeviceFail = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectDeviceFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_device_fail;
      TextView tvConnectDeviceFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDeviceFail == null) {
        break missingId;
      }

      return new PublicoLoadingFailBinding((ConstraintLayout) rootView, btRetry,
          clNetworkUnavailable, ivConnectDeviceFail, tvConnectDeviceFail);
    }
    // Reached only through a break. getResourceName converts the stored id into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
