/*
 * Binds the QR code unlock list layout: a title bar, a list of existing codes inside a
 * swipe-to-refresh container, and two labels. inflate builds the tree and passes its root to bind,
 * which resolves each required ID in turn. It stops with a named exception at the first absent
 * view and otherwise returns a holder that keeps these references.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceUnlockQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvExistQrCode;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvExistQrCode;

  private ActivityDeviceUnlockQrCodeBinding(@NonNull LinearLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvExistQrCode, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvAdd, @NonNull TextView tvExistQrCode) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvExistQrCode = rvExistQrCode;
    this.srlMain = srlMain;
    this.tvAdd = tvAdd;
    this.tvExistQrCode = tvExistQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached during inflation. Attaching
    // happens only below, and only when requested.
    View root = inflater.inflate(R.layout.activity_device_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included title bar is checked first. If it is absent, none of the list views are
      // looked up.
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_exist_qr_code;
      // The search reaches views nested below the root's children, so the list is found at
      // whatever depth it sits under the root. The result is cast to RecyclerView at assignment.
      RecyclerView rvExistQrCode = ViewBindings.findChildViewById(rootView, id);
      if (rvExistQrCode == null) {
        break missingId;
      }

      id = R.id.srl_main;
      // SwipeRefreshLayout comes from androidx. A view with this ID but of another class fails
      // with ClassCastException here.
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_exist_qr_code;
      TextView tvExistQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvExistQrCode == null) {
        break missingId;
      }

      // The root cast happens last, after every required view was found.
      return new ActivityDeviceUnlockQrCodeBinding((LinearLayout) rootView, publicoTitlebar, rvExistQrCode, srlMain, tvAdd, tvExistQrCode);
    }
    // The message carries the resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
