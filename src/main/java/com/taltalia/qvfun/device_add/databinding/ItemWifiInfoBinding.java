/*
 * Binds the Wi-Fi info row layout to one image and two text views. inflate loads
 * R.layout.item_wifi_info without attaching it and passes the root to bind. bind looks up lvSign,
 * tvSSID and tvSign in that order under a LinearLayout root. It throws naming the first id that is
 * absent.
 */
package com.taltalia.qvfun.device_add.databinding;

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

import com.taltalia.qvfun.device_add.R;

public final class ItemWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lvSign;

  @NonNull
  public final TextView tvSSID;

  @NonNull
  public final TextView tvSign;

  private ItemWifiInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView lvSign,
      @NonNull TextView tvSSID, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.lvSign = lvSign;
    this.tvSSID = tvSSID;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root comes back without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The root is attached below just when attachToParent is
    // true, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // These ids are camelCase in the layout, unlike the other bindings, so the exception names
    // them that way. If tvSSID is missing, lvSign passes, id becomes R.id.tvSSID and the block
    // exits before tvSign is searched.
    missingId: {
      id = R.id.lvSign;
      ImageView lvSign = ViewBindings.findChildViewById(rootView, id);
      if (lvSign == null) {
        break missingId;
      }

      id = R.id.tvSSID;
      TextView tvSSID = ViewBindings.findChildViewById(rootView, id);
      if (tvSSID == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root throws ClassCastException.
      return new ItemWifiInfoBinding((LinearLayout) rootView, lvSign, tvSSID, tvSign);
    }
    // Resolves the int id to a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
