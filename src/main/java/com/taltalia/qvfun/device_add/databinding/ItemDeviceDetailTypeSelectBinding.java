/*
 * Binds the type-select row layout to its arrow image and type label. inflate loads
 * R.layout.item_device_detail_type_select without attaching it and passes the root to bind. bind
 * finds iv_arrow, then tv_type, under a RelativeLayout root. If either is missing, bind throws an
 * exception naming the first id it failed to find.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_add.R;

public final class ItemDeviceDetailTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvType;

  private ItemDeviceDetailTypeSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDetailTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached; adding getRoot() to a parent is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDetailTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. The optional manual
    // addView below therefore needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_device_detail_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDetailTypeSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break reports the exact view that was absent. For example,
    // if iv_arrow is missing, tv_type is never searched and the message names iv_arrow.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ItemDeviceDetailTypeSelectBinding((RelativeLayout) rootView, ivArrow, tvType);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
