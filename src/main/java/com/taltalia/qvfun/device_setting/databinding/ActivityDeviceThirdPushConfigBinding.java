/*
 * Binds the third-party push settings layout into one object that holds its check box, option
 * rows, arrows, text fields, scroll view and two included sub-layouts. inflate creates the tree
 * and delegates to bind, which checks the required IDs in a fixed order and stops at the first one
 * absent. The loading-failure block and the title bar are each wrapped by their own binding, so
 * their inner views are reached through those nested objects. No state is shared beyond the view
 * references taken at bind time.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * The getters and fields expose views owned by the inflated tree. The holder does not outlive or
 * replace that tree, so after the layout is discarded its references point at detached views.
 */
public final class ActivityDeviceThirdPushConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPic;

  /**
   * This field holds a binding, not a view. The included loading-failure layout is bound
   * separately, and its own children are reached through this object.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final ImageView ivAccountArrow;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final MyOptionView ovEventType;

  @NonNull
  public final MyOptionView ovPushSwitch;

  @NonNull
  public final MyOptionView ovTimeConfig;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView slView;

  @NonNull
  public final TextView tvAppAccount;

  @NonNull
  public final TextView tvDeviceName;

  private ActivityDeviceThirdPushConfigBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPic, @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull ImageView ivAccountArrow, @NonNull ImageView ivNameArrow, @NonNull MyOptionView ovEventType, @NonNull MyOptionView ovPushSwitch, @NonNull MyOptionView ovTimeConfig, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull ScrollView slView, @NonNull TextView tvAppAccount, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbPic = cbPic;
    this.clConnectFail = clConnectFail;
    this.ivAccountArrow = ivAccountArrow;
    this.ivNameArrow = ivNameArrow;
    this.ovEventType = ovEventType;
    this.ovPushSwitch = ovPushSwitch;
    this.ovTimeConfig = ovTimeConfig;
    this.publicoTitlebar = publicoTitlebar;
    this.slView = slView;
    this.tvAppAccount = tvAppAccount;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceThirdPushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceThirdPushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. This keeps one path for both modes: the tree is built
    // detached and added by hand only when requested.
    View root = inflater.inflate(R.layout.activity_device_third_push_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceThirdPushConfigBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first failure wins. If both cb_pic and iv_name_arrow
    // are absent, only cb_pic appears in the exception.
    missingId: {
      id = R.id.cb_pic;
      CheckBox cbPic = ViewBindings.findChildViewById(rootView, id);
      if (cbPic == null) {
        break missingId;
      }

      id = R.id.cl_connect_fail;
      View clConnectFailView = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFailView == null) {
        break missingId;
      }
      // The nested bind is called only after the include's root is known to exist, so a null is
      // never passed to it. It may still throw if the included layout lacks its own required
      // children.
      PublicoLoadingFailBinding clConnectFail = PublicoLoadingFailBinding.bind(clConnectFailView);

      id = R.id.iv_account_arrow;
      ImageView ivAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountArrow == null) {
        break missingId;
      }

      id = R.id.iv_name_arrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ov_event_type;
      // findChildViewById is generic, so the cast to MyOptionView happens at this assignment. A
      // view with this ID but a different class fails with ClassCastException, not with the
      // missing-view message.
      MyOptionView ovEventType = ViewBindings.findChildViewById(rootView, id);
      if (ovEventType == null) {
        break missingId;
      }

      id = R.id.ov_push_switch;
      MyOptionView ovPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovPushSwitch == null) {
        break missingId;
      }

      id = R.id.ov_time_config;
      MyOptionView ovTimeConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovTimeConfig == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar's root must be found under this layout's root; the nested binding then
      // resolves that bar's own children.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.sl_view;
      ScrollView slView = ViewBindings.findChildViewById(rootView, id);
      if (slView == null) {
        break missingId;
      }

      id = R.id.tv_app_account;
      TextView tvAppAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAppAccount == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share a type (three
      // MyOptionView, two ImageView, two TextView), so a swap would compile silently and mislabel
      // fields.
      return new ActivityDeviceThirdPushConfigBinding((LinearLayout) rootView, cbPic, clConnectFail, ivAccountArrow, ivNameArrow, ovEventType, ovPushSwitch, ovTimeConfig, publicoTitlebar, slView, tvAppAccount, tvDeviceName);
    }
    // Reached only through a break, so id holds the failing ID, never an unassigned value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
