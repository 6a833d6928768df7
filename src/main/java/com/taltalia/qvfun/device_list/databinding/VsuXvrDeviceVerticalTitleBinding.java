/*
 * Binds the views of the vertical title layout for a device list row. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five child views by ID and wraps
 * them, together with the root LinearLayout, in one immutable holder. If a required view is
 * missing, bind throws a NullPointerException that names the missing resource.
 */
package com.taltalia.qvfun.device_list.databinding;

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

import com.taltalia.qvfun.device_list.R;

public final class VsuXvrDeviceVerticalTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llChannelAll;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvDeviceName;

  private VsuXvrDeviceVerticalTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDeviceType, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llChannelAll, @NonNull TextView tvChannelNumber,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceType = ivDeviceType;
    this.ivSetting = ivSetting;
    this.llChannelAll = llChannelAll;
    this.tvChannelNumber = tvChannelNumber;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the returned view is the layout's
    // own root and not the parent. It is then added by hand when asked. Passing the parent still
    // lets layout params be resolved. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.vsu_xvr_device_vertical_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VsuXvrDeviceVerticalTitleBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a break leaves the labelled block, it still holds the ID
    // of the first view that was not found. The lookups run in a fixed order and stop at the first
    // miss.
    int id;
    missingId: {
      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_channel_all;
      LinearLayout llChannelAll = ViewBindings.findChildViewById(rootView, id);
      if (llChannelAll == null) {
        break missingId;
      }

      id = R.id.tv_channel_number;
      TextView tvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new VsuXvrDeviceVerticalTitleBinding((LinearLayout) rootView, ivDeviceType, ivSetting,
          llChannelAll, tvChannelNumber, tvDeviceName);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
