/*
 * Maps the searching-Bluetooth screen layout to typed view fields. The one-argument inflate
 * delegates to the three-argument inflate, which loads
 * R.layout.device_add_activity_searching_bluetooth without attaching it and passes the root to
 * bind. bind looks up every child by id and wraps the included title bar in its own binding. It
 * then builds the holder, or throws on the first required child that is absent. Every field except
 * gMid is required, and the root must be a ConstraintLayout because bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class DeviceAddActivitySearchingBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  /**
   * Nullable because bind looks it up without a check, so layouts without g_mid still bind and
   * leave this null.
   */
  @Nullable
  public final Guideline gMid;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * Holds a nested binding for the included title bar rather than a raw view, so the title bar's
   * children are reached through that binding's fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvWait;

  private DeviceAddActivitySearchingBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNext, @Nullable Guideline gMid, @NonNull LottieAnimationView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvMain,
      @NonNull TextView tvProgress, @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.gMid = gMid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.rvMain = rvMain;
    this.tvProgress = tvProgress;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root has no parent, so the caller must
   * place getRoot() in a view tree itself.
   */
  @NonNull
  public static DeviceAddActivitySearchingBluetoothBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddActivitySearchingBluetoothBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params and bind receives the layout
    // root itself. The root is added by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_add_activity_searching_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddActivitySearchingBluetoothBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order bt_next, iv_icon, publico_titlebar, rv_main, tv_progress, tv_wait,
    // and the first absent view wins. For example, if both rv_main and tv_wait are missing, id is
    // left at R.id.rv_main when the block exits.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      // There is no null check, and id is not reassigned for this lookup, so a missing g_mid can
      // never be the id reported by the exception.
      Guideline gMid = ViewBindings.findChildViewById(rootView, R.id.g_mid);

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
      // Runs only after the include's root view was found, so the view passed in is non-null.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DeviceAddActivitySearchingBluetoothBinding((ConstraintLayout) rootView, btNext,
          gMid, ivIcon, binding_publicoTitlebar, rvMain, tvProgress, tvWait);
    }
    // Converts the int id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
