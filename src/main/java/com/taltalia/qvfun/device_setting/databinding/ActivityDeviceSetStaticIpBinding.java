/*
 * Binds the static-IP settings layout to its views: a save button, three edit texts for IP, subnet
 * mask and gateway, an auto/manual radio pair and a radio group. It also binds an included title
 * bar and the LinearLayout root itself. inflate builds the tree, and bind resolves eight children
 * by id in order, while llBackground is taken from the root instead of being searched for. The
 * instance is built only when every lookup succeeds. Otherwise a NullPointerException names the
 * first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceSetStaticIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final EditText etGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etSubMask;

  /**
   * Refers to the same LinearLayout object as rootView, so it needs no id lookup of its own.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * rbAutoSet and rbManualSet are bound separately from rgType, and bind finds each by its own id
   * rather than through the group.
   */
  @NonNull
  public final RadioButton rbAutoSet;

  @NonNull
  public final RadioButton rbManualSet;

  @NonNull
  public final RadioGroup rgType;

  private ActivityDeviceSetStaticIpBinding(@NonNull LinearLayout rootView, @NonNull Button btSave, @NonNull EditText etGateway, @NonNull EditText etIp, @NonNull EditText etSubMask, @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RadioButton rbAutoSet, @NonNull RadioButton rbManualSet, @NonNull RadioGroup rgType) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.etGateway = etGateway;
    this.etIp = etIp;
    this.etSubMask = etSubMask;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.rbAutoSet = rbAutoSet;
    this.rbManualSet = rbManualSet;
    this.rgType = rgType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_set_static_ip, parent, false);
    // Adding the view here instead of letting inflate attach it keeps the return value as the
    // inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSetStaticIpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_sub_mask;
      EditText etSubMask = ViewBindings.findChildViewById(rootView, id);
      if (etSubMask == null) {
        break missingId;
      }

      // Assigned from a root cast rather than a search, so this step cannot break to the
      // missing-id path. A root that is not a LinearLayout throws ClassCastException here, before
      // the remaining lookups.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // Trace: if rb_auto_set is found but rb_manual_set is not, id holds rb_manual_set at the
      // break and rg_type is never searched.
      id = R.id.rb_auto_set;
      RadioButton rbAutoSet = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoSet == null) {
        break missingId;
      }

      id = R.id.rb_manual_set;
      RadioButton rbManualSet = ViewBindings.findChildViewById(rootView, id);
      if (rbManualSet == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
      if (rgType == null) {
        break missingId;
      }

      return new ActivityDeviceSetStaticIpBinding((LinearLayout) rootView, btSave, etGateway, etIp, etSubMask, llBackground, publicoTitlebar, rbAutoSet, rbManualSet, rgType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
