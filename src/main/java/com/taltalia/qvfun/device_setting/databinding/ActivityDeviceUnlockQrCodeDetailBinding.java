/*
 * Binds the QR code detail layout: four image views, two text fields and an included title bar
 * under a LinearLayout root. inflate creates the tree and hands it to bind. bind finds each
 * required child in a fixed order, wraps the title bar with its own binding, and returns a holder.
 * If any required view is absent, it throws with that view's resource name.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Fields are public and final, so callers use them directly, and the set of views cannot change
 * after bind returns.
 */
public final class ActivityDeviceUnlockQrCodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimes;

  private ActivityDeviceUnlockQrCodeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit, @NonNull ImageView ivQrCode, @NonNull ImageView ivSave, @NonNull ImageView ivShare, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvTime, @NonNull TextView tvTimes) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivQrCode = ivQrCode;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.publicoTitlebar = publicoTitlebar;
    this.tvTime = tvTime;
    this.tvTimes = tvTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached. If attachToParent is true, parent must be non-null for
    // addView to succeed.
    View root = inflater.inflate(R.layout.activity_device_unlock_qr_code_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockQrCodeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves the failing ID behind. For example,
    // with iv_edit and iv_qr_code present but iv_save absent, the message ends in iv_save and
    // iv_share is never searched.
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The nested binding checks the title bar's own children and may throw for those,
      // independently of this layout's IDs.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_time and tv_times are separate IDs with separate checks, so either one can be the view
      // reported missing.
      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      // Four ImageView and two TextView arguments share types, so this order must track the
      // constructor exactly.
      return new ActivityDeviceUnlockQrCodeDetailBinding((LinearLayout) rootView, ivEdit, ivQrCode, ivSave, ivShare, publicoTitlebar, tvTime, tvTimes);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
