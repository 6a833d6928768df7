/*
 * Typed access to activity_device_add_qrcode: three Buttons, three TextViews, an ImageView, a
 * LottieAnimationView, two included layouts held as their own bindings, and the ConstraintLayout
 * root. Both inflate overloads end in bind. bind resolves all ten children in a fixed order and
 * only then calls the private constructor, so a caller never sees a partly filled binding.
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
 * View binding for activity_device_add_qrcode. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btSendFail;

  @NonNull
  public final Button btSendSuccess;

  @NonNull
  public final TextView configHint;

  @NonNull
  public final TextView configHint2;

  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind, with each argument already checked non-null.
   */
  private ActivityDeviceAddQrcodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext, @NonNull Button btSendFail, @NonNull Button btSendSuccess, @NonNull TextView configHint, @NonNull TextView configHint2, @NonNull LottieAnimationView ivIcon, @NonNull ImageView ivQrCode, @NonNull ViewDeviceAddFailHintBinding llAddFailHint, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btSendFail = btSendFail;
    this.btSendSuccess = btSendSuccess;
    this.configHint = configHint;
    this.configHint2 = configHint2;
    this.ivIcon = ivIcon;
    this.ivQrCode = ivQrCode;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step. With attachToParent true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_device_add_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each failed lookup breaks to the throw after this block, with id set to that lookup's ID.
    // The order is bt_next, bt_send_fail, bt_send_success, config_hint, config_hint2, iv_icon,
    // iv_qr_code, ll_add_fail_hint, publico_titlebar, tv_status, so only the first gap is
    // reported.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_send_fail;
      Button btSendFail = ViewBindings.findChildViewById(rootView, id);
      if (btSendFail == null) {
        break missingId;
      }

      id = R.id.bt_send_success;
      Button btSendSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btSendSuccess == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = ViewBindings.findChildViewById(rootView, id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.config_hint2;
      TextView configHint2 = ViewBindings.findChildViewById(rootView, id);
      if (configHint2 == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The fail hint is an included layout: bind on it checks its own children and can throw
      // before publico_titlebar and tv_status are looked up at all.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is handled the same way: its binding wraps the found View, and tv_status is
      // still checked afterwards.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; the nested bindings are stored
      // in place of the raw include views.
      return new ActivityDeviceAddQrcodeBinding((ConstraintLayout) rootView, btNext, btSendFail, btSendSuccess, configHint, configHint2, ivIcon, ivQrCode, binding_llAddFailHint, binding_publicoTitlebar, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException rather than an inflate error, so a layout missing any of
    // these IDs fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
