/*
 * Maps the status-query screen layout to typed fields: a bottom button, a device-type image, a
 * Lottie status animation, a second status image, three text views and the included title bar.
 * Callers use one of two inflate overloads or call bind on an existing view. Each path ends in
 * bind, which checks every ID in turn and throws on the first one absent. Only a complete set of
 * views reaches the private constructor, so a caller never gets a binding with some views missing.
 */
package com.taltalia.qvfun.device_add.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_status_query. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddStatusQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBottom;

  @NonNull
  public final ImageView ivDeviceTypeIcon;

  /**
   * The view under iv_status must be a LottieAnimationView. Any other class makes the assignment
   * in bind throw ClassCastException rather than report a missing ID.
   */
  @NonNull
  public final LottieAnimationView ivStatus;

  @NonNull
  public final ImageView ivStatusStatus;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvQuerying;

  @NonNull
  public final TextView tvResetHint;

  private ActivityDeviceAddStatusQueryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBottom, @NonNull ImageView ivDeviceTypeIcon, @NonNull LottieAnimationView ivStatus, @NonNull ImageView ivStatusStatus, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint, @NonNull TextView tvQuerying, @NonNull TextView tvResetHint) {
    this.rootView = rootView;
    this.btBottom = btBottom;
    this.ivDeviceTypeIcon = ivDeviceTypeIcon;
    this.ivStatus = ivStatus;
    this.ivStatusStatus = ivStatusStatus;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
    this.tvQuerying = tvQuerying;
    this.tvResetHint = tvResetHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddStatusQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself because the flag passed is false. The parent,
    // when given, only shapes the root's layout params, and the addView call below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_device_add_status_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddStatusQueryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A break skips the constructor and falls through to the exception after the block. A complete
    // set of views returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.bt_bottom;
      Button btBottom = ViewBindings.findChildViewById(rootView, id);
      if (btBottom == null) {
        break missingId;
      }

      id = R.id.iv_device_type_icon;
      ImageView ivDeviceTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTypeIcon == null) {
        break missingId;
      }

      id = R.id.iv_status;
      LottieAnimationView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_status_status;
      ImageView ivStatusStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusStatus == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is found as a plain View and then handed to its own binding. Its child views
      // are reached through publicoTitlebar, not through fields of this class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_querying;
      TextView tvQuerying = ViewBindings.findChildViewById(rootView, id);
      if (tvQuerying == null) {
        break missingId;
      }

      id = R.id.tv_reset_hint;
      TextView tvResetHint = ViewBindings.findChildViewById(rootView, id);
      if (tvResetHint == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A missing child is therefore
      // reported before a wrong root type would be.
      return new ActivityDeviceAddStatusQueryBinding((ConstraintLayout) rootView, btBottom, ivDeviceTypeIcon, ivStatus, ivStatusStatus, binding_publicoTitlebar, tvHint, tvQuerying, tvResetHint);
    }
    // For example, a layout without tv_querying gets this far with id set to R.id.tv_querying, and
    // the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
