/*
 * Binds the item_device_auto_unlock_lock layout: a CardView root with two LinearLayouts and three
 * TextViews. inflate loads the layout and forwards its root to bind, which resolves the five
 * children by id in a fixed order. The first one not found stops the search and is named in a
 * NullPointerException. When all five exist, they are wrapped together with the root cast to
 * CardView.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceAutoUnlockLockBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout llLock1;

  @NonNull
  public final LinearLayout llLock2;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvLock1Name;

  @NonNull
  public final TextView tvLock2Name;

  @NonNull
  public static ItemDeviceAutoUnlockLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAutoUnlockLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the layout's root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.item_device_auto_unlock_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemDeviceAutoUnlockLockBinding(@NonNull CardView rootView,
      @NonNull LinearLayout llLock1, @NonNull LinearLayout llLock2,
      @NonNull TextView tvChannelName, @NonNull TextView tvLock1Name,
      @NonNull TextView tvLock2Name) {
    this.rootView = rootView;
    this.llLock1 = llLock1;
    this.llLock2 = llLock2;
    this.tvChannelName = tvChannelName;
    this.tvLock1Name = tvLock1Name;
    this.tvLock2Name = tvLock2Name;
  }

  @NonNull
  public static ItemDeviceAutoUnlockLockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id at the view that was
    // missing. For example, with ll_lock1 and ll_lock2 found but tv_channel_name absent, the
    // message names tv_channel_name.
    missingId: {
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

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_lock1_name;
      TextView tvLock1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvLock1Name == null) {
        break missingId;
      }

      id = R.id.tv_lock2_name;
      TextView tvLock2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvLock2Name == null) {
        break missingId;
      }

      // Here no field reuses the root: every field comes from a child lookup, and the root is only
      // cast. A root that is not a CardView fails at this cast with ClassCastException.
      return new ItemDeviceAutoUnlockLockBinding((CardView) rootView, llLock1, llLock2,
          tvChannelName, tvLock1Name, tvLock2Name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
