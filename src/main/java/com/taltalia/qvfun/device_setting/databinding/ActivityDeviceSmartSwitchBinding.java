/*
 * Binds the smart-switch layout under a ConstraintLayout root. It exposes an add button, the
 * ivNoSwitch image, the tvNoSwitchHint text, a RecyclerView, a SwipeRefreshLayout and an included
 * title bar. inflate delegates to bind. bind looks up the six views in a fixed order and returns a
 * binding only when all are present; otherwise it throws with the name of the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceSmartSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView ivNoSwitch;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvSwitchList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNoSwitchHint;

  /**
   * Reached only from bind; the fields are final and assigned once, so a binding refers to the
   * same views for its whole life.
   */
  private ActivityDeviceSmartSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd, @NonNull ImageView ivNoSwitch, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvSwitchList, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNoSwitchHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivNoSwitch = ivNoSwitch;
    this.publicoTitlebar = publicoTitlebar;
    this.rvSwitchList = rvSwitchList;
    this.srlMain = srlMain;
    this.tvNoSwitchHint = tvNoSwitchHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation; attaching waits for the
    // addView below, so this call returns the layout root. Passing true with a null parent throws
    // at that addView.
    View root = inflater.inflate(R.layout.activity_device_smart_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchBinding bind(@NonNull View rootView) {
    int id;
    // id records the resource being searched, so the code after this block can name it when a
    // lookup fails.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_no_switch;
      ImageView ivNoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivNoSwitch == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View because it is an included layout; its own binding is built from it
      // on the next step.
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_switch_list;
      RecyclerView rvSwitchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSwitchList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_no_switch_hint;
      TextView tvNoSwitchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSwitchHint == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityDeviceSmartSwitchBinding((ConstraintLayout) rootView, btnAdd, ivNoSwitch, publicoTitlebar, rvSwitchList, srlMain, tvNoSwitchHint);
    }
    // Produces the full resource name of the missing id, which reads more clearly in the message
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
