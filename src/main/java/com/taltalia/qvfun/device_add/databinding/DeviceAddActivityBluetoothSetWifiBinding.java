/*
 * Gives typed access to the views of device_add_activity_bluetooth_set_wifi: two buttons, a Lottie
 * animation view, a status image and text, a hint text and two included layouts. Both inflate
 * overloads end in bind. bind looks each child up by id under the root and wraps the
 * ll_add_fail_hint and publico_titlebar views in their own binding classes, so callers reach their
 * children through llAddFailHint and publicoTitlebar. Every child is required, and the first one
 * missing makes bind throw a NullPointerException naming its id. The root must be a
 * ConstraintLayout.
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

public final class DeviceAddActivityBluetoothSetWifiBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btNext;

  /**
   * Typed as LottieAnimationView, not ImageView, so animation calls can be made on it without a
   * cast.
   */
  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Holds a nested binding for the included fail hint layout, not a View. Its root is the child
   * with id ll_add_fail_hint.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvStatus;

  private DeviceAddActivityBluetoothSetWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConfirm, @NonNull Button btNext, @NonNull LottieAnimationView ivIcon,
      @NonNull ImageView ivStatus, @NonNull ViewDeviceAddFailHintBinding llAddFailHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btNext = btNext;
    this.ivIcon = ivIcon;
    this.ivStatus = ivStatus;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddActivityBluetoothSetWifiBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddActivityBluetoothSetWifiBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.device_add_activity_bluetooth_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddActivityBluetoothSetWifiBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the missing child.
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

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

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The found view is handed to the fail hint layout's own binding class. That gives a second
      // level of typed fields.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is wrapped the same way in its own binding.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. Another root type
      // throws a ClassCastException here.
      return new DeviceAddActivityBluetoothSetWifiBinding((ConstraintLayout) rootView, btConfirm,
          btNext, ivIcon, ivStatus, binding_llAddFailHint, binding_publicoTitlebar, tvHint,
          tvStatus);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
