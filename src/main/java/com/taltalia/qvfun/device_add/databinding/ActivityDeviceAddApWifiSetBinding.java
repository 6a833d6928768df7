/*
 * View binding for the activity_device_add_ap_wifi_set layout. It exposes the root
 * ConstraintLayout, a next button, a Lottie animation view, two text views, and two included
 * layouts, the add-fail hint and the title bar, each wrapped in its own binding. inflate always
 * inflates detached, attaches to the parent only when asked, and hands the root to bind. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

@SuppressWarnings("unused")
public final class ActivityDeviceAddApWifiSetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of any other
   * type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * A nested binding rather than a View, so the hint's own children are reached through this
   * field.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNetError;

  @NonNull
  public final TextView tvStatus;

  private ActivityDeviceAddApWifiSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @NonNull LottieAnimationView ivIcon,
      @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvNetError,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNetError = tvNetError;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point, and the view is added to it
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_device_add_ap_wifi_set, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here even though the parameter is
      // annotated nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddApWifiSetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID that was missing.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The ll_add_fail_hint view is itself the root of an included layout, so it is passed to
      // that layout's binding.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar include is bound the same way and exposed as publicoTitlebar.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, with arguments in the constructor's parameter
      // order.
      return new ActivityDeviceAddApWifiSetBinding((ConstraintLayout) rootView, btNext, ivIcon,
          binding_llAddFailHint, binding_publicoTitlebar, tvNetError, tvStatus);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
