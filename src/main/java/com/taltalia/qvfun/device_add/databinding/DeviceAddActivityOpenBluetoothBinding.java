/*
 * Gives typed access to the views of device_add_activity_open_bluetooth: a next button, an
 * optional guideline, a Lottie animation view, two text views and the included title bar. Both
 * inflate overloads end in bind. bind finds each child by id under the root and wraps the title
 * bar view in its own binding before calling the private constructor. Every child except the
 * guideline is required, and the first missing one makes bind throw a NullPointerException with
 * its resource name. The root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class DeviceAddActivityOpenBluetoothBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * Null when the layout has no view with id g_mid, because bind does not check it. Test it before
   * use.
   */
  @Nullable
  public final Guideline gMid;

  /**
   * Typed as LottieAnimationView, so animation calls need no cast.
   */
  @NonNull
  public final LottieAnimationView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvWait;

  private DeviceAddActivityOpenBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @Nullable Guideline gMid, @NonNull LottieAnimationView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvProgress,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.gMid = gMid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvProgress = tvProgress;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddActivityOpenBluetoothBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddActivityOpenBluetoothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value of inflate. Attaching happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.device_add_activity_open_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddActivityOpenBluetoothBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it at the missing child's id.
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.g_mid;
      // There is no null check, so a missing guideline gives a null gMid instead of an exception.
      Guideline gMid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_icon;
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the title bar view in its own binding class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after all required lookups succeed. Another root type
      // throws a ClassCastException here.
      return new DeviceAddActivityOpenBluetoothBinding((ConstraintLayout) rootView, btNext, gMid,
          ivIcon, binding_publicoTitlebar, tvProgress, tvWait);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
