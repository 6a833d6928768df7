/*
 * Binds the item_device_add_unlock_qr_code layout, whose root LinearLayout holds two checkboxes,
 * nested LinearLayout rows and three TextViews. inflate loads the layout and calls bind, which
 * treats the root itself as llChannel and resolves the eight child views by id in a fixed order.
 * Any child not found ends the search, and the NullPointerException names that first missing id.
 * Otherwise all nine public fields are filled and the binding is returned.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceAddUnlockQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLock1;

  @NonNull
  public final CheckBox cbLock2;

  /**
   * Always the root view itself: bind casts the root for this field and does not search for it.
   */
  @NonNull
  public final LinearLayout llChannel;

  @NonNull
  public final LinearLayout llChannelLock;

  @NonNull
  public final LinearLayout llLock1;

  @NonNull
  public final LinearLayout llLock2;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvLock1;

  @NonNull
  public final TextView tvLock2;

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment, if requested,
    // happens in the next step.
    View root = inflater.inflate(R.layout.item_device_add_unlock_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemDeviceAddUnlockQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLock1, @NonNull CheckBox cbLock2, @NonNull LinearLayout llChannel,
      @NonNull LinearLayout llChannelLock, @NonNull LinearLayout llLock1,
      @NonNull LinearLayout llLock2, @NonNull TextView tvChannel, @NonNull TextView tvLock1,
      @NonNull TextView tvLock2) {
    this.rootView = rootView;
    this.cbLock1 = cbLock1;
    this.cbLock2 = cbLock2;
    this.llChannel = llChannel;
    this.llChannelLock = llChannelLock;
    this.llLock1 = llLock1;
    this.llLock2 = llLock2;
    this.tvChannel = tvChannel;
    this.tvLock1 = tvLock1;
    this.tvLock2 = tvLock2;
  }

  @NonNull
  public static ItemDeviceAddUnlockQrCodeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_lock1;
      CheckBox cbLock1 = ViewBindings.findChildViewById(rootView, id);
      if (cbLock1 == null) {
        break missingId;
      }

      id = R.id.cb_lock2;
      CheckBox cbLock2 = ViewBindings.findChildViewById(rootView, id);
      if (cbLock2 == null) {
        break missingId;
      }

      // This cast runs only after both checkboxes are found. So a root of the wrong type with
      // cb_lock1 missing reports the missing id instead of failing the cast.
      LinearLayout ll_channel = (LinearLayout) rootView;

      id = R.id.ll_channel_lock;
      LinearLayout llChannelLock = ViewBindings.findChildViewById(rootView, id);
      if (llChannelLock == null) {
        break missingId;
      }

      id = R.id.ll_lock1;
      LinearLayout llLock1 = ViewBindings.findChildViewById(rootView, id);
      if (llLock1 == null) {
        break missingId;
      }

      id = R.id.ll_lock2;
      LinearLayout llLock2 = ViewBindings.findChildViewById(rootView, id);
      if (llLock2 == null) {
        break missingId;
      }

      // If every layout row is present but tv_channel is absent, id holds R.id.tv_channel at the
      // break, and tv_lock1 and tv_lock2 are never looked up.
      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_lock1;
      TextView tvLock1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLock1 == null) {
        break missingId;
      }

      id = R.id.tv_lock2;
      TextView tvLock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLock2 == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as ll_channel.
      return new ItemDeviceAddUnlockQrCodeBinding((LinearLayout) rootView, cbLock1, cbLock2,
          ll_channel, llChannelLock, llLock1, llLock2, tvChannel, tvLock1, tvLock2);
    }
    // Reached only through a break, so id is always the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
