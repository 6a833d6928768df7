/*
 * Binds one row of the SIP parameter list: a LinearLayout root, two image views and three text
 * views. inflate builds the row from the layout resource and hands it to bind, which finds each
 * child and throws if any is absent. The background field is not looked up; it is the root itself,
 * so it refers to the same object getRoot returns.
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

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceSipParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMaster;

  @NonNull
  public final ImageView ivSelect;

  /**
   * This is the same object as rootView, not a child, so a change made through either reference
   * shows on both.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvMaster;

  @NonNull
  public final TextView tvSeverName;

  private ItemDeviceSipParamBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMaster, @NonNull ImageView ivSelect, @NonNull LinearLayout llBackground, @NonNull TextView tvCall, @NonNull TextView tvMaster, @NonNull TextView tvSeverName) {
    this.rootView = rootView;
    this.ivMaster = ivMaster;
    this.ivSelect = ivSelect;
    this.llBackground = llBackground;
    this.tvCall = tvCall;
    this.tvMaster = tvMaster;
    this.tvSeverName = tvSeverName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceSipParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceSipParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. Attaching happens below, when asked, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_device_sip_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceSipParamBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the first missing
    // view.
    missingId: {
      id = R.id.iv_master;
      ImageView ivMaster = ViewBindings.findChildViewById(rootView, id);
      if (ivMaster == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root is cast here instead of being found by id, so this step never breaks out and
      // leaves id unchanged. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_master;
      TextView tvMaster = ViewBindings.findChildViewById(rootView, id);
      if (tvMaster == null) {
        break missingId;
      }

      id = R.id.tv_sever_name;
      TextView tvSeverName = ViewBindings.findChildViewById(rootView, id);
      if (tvSeverName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as llBackground.
      return new ItemDeviceSipParamBinding((LinearLayout) rootView, ivMaster, ivSelect, llBackground, tvCall, tvMaster, tvSeverName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
