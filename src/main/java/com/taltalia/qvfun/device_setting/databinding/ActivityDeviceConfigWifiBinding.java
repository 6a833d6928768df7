/*
 * Binds the views of the activity_device_config_wifi layout into typed final fields. The layout
 * has a ConstraintLayout root holding a SwipeRefreshLayout, a RecyclerView, a CardView, and
 * several text and image views. Both inflate overloads inflate the layout unattached and hand its
 * root to bind. bind checks each required child in a fixed order and either builds the object or
 * throws, naming the first missing id. The title bar is an included layout and is held as a nested
 * PublicoIncludeTitleBinding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceConfigWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btManual;

  @NonNull
  public final ConstraintLayout clCurrent;

  @NonNull
  public final CardView cvCurrent;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Only referenced here; this class sets no adapter or layout manager, so the caller must attach
   * them before the list shows items.
   */
  @NonNull
  public final RecyclerView rvList;

  /**
   * Holds the SwipeRefreshLayout found under the root; this class adds no refresh listener to it.
   */
  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentHint;

  @NonNull
  public final TextView tvCurrentHintHint;

  @NonNull
  public final TextView tvOtherHint;

  private ActivityDeviceConfigWifiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btManual, @NonNull ConstraintLayout clCurrent, @NonNull CardView cvCurrent,
      @NonNull ImageView ivLock, @NonNull ImageView ivSign,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentHint, @NonNull TextView tvCurrentHintHint,
      @NonNull TextView tvOtherHint) {
    this.rootView = rootView;
    this.btManual = btManual;
    this.clCurrent = clCurrent;
    this.cvCurrent = cvCurrent;
    this.ivLock = ivLock;
    this.ivSign = ivSign;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCurrent = tvCurrent;
    this.tvCurrentHint = tvCurrentHint;
    this.tvCurrentHintHint = tvCurrentHintHint;
    this.tvOtherHint = tvOtherHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root comes back detached, with no parent layout parameters
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root. Attaching
    // inside the inflate call would return parent instead, and bind would then search the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_device_config_wifi, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigWifiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if bt_manual, cl_current and cv_current are present but iv_lock is absent, id ends
    // as R.id.iv_lock. The remaining views are not searched, and the exception names iv_lock.
    missingId: {
      id = R.id.bt_manual;
      Button btManual = ViewBindings.findChildViewById(rootView, id);
      if (btManual == null) {
        break missingId;
      }

      id = R.id.cl_current;
      // Typed lookup: a view with this id but of another class fails here with ClassCastException,
      // not with the missing-view exception.
      ConstraintLayout clCurrent = ViewBindings.findChildViewById(rootView, id);
      if (clCurrent == null) {
        break missingId;
      }

      id = R.id.cv_current;
      CardView cvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (cvCurrent == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_sign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // Binds the included title bar's root view, which carries the include's id, into its own
      // nested binding.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_hint;
      TextView tvCurrentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHint == null) {
        break missingId;
      }

      id = R.id.tv_current_hint_hint;
      TextView tvCurrentHintHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentHintHint == null) {
        break missingId;
      }

      id = R.id.tv_other_hint;
      TextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityDeviceConfigWifiBinding((ConstraintLayout) rootView, btManual, clCurrent,
          cvCurrent, ivLock, ivSign, publicoTitlebar, rvList, srlMain, tvCurrent, tvCurrentHint,
          tvCurrentHintHint, tvOtherHint);
    }
    // getResourceName gives the package:type/entry name for the id, so the message points to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
