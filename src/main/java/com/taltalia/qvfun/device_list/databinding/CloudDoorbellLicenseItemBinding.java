/*
 * Binds the cloud_doorbell_license_item layout, whose root is a CardView, to nine typed child
 * fields. inflate builds the layout and passes its root to bind. bind checks every required child
 * in turn and either returns a binding holding them all or throws naming the first absent id.
 * Fields are final and assigned once, so each instance describes one fixed view tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class CloudDoorbellLicenseItemBinding implements ViewBinding {
  /**
   * Outermost view, exposed through getRoot as a CardView. bind casts the given view to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MyImageView ivCover;

  @NonNull
  public final ImageView ivCoverCover;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llTimeout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTimeout;

  /**
   * Only bind calls this, after confirming every argument was found.
   */
  private CloudDoorbellLicenseItemBinding(@NonNull CardView rootView, @NonNull MyImageView ivCover,
      @NonNull ImageView ivCoverCover, @NonNull ImageView ivDeviceType, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llTimeout, @NonNull LinearLayout llTitle, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHint, @NonNull TextView tvTimeout) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverCover = ivCoverCover;
    this.ivDeviceType = ivDeviceType;
    this.ivSetting = ivSetting;
    this.llTimeout = llTimeout;
    this.llTitle = llTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvHint = tvHint;
    this.tvTimeout = tvTimeout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDoorbellLicenseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and carries no container-specific
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDoorbellLicenseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater size the root for that container without
    // attaching it yet.
    View root = inflater.inflate(R.layout.cloud_doorbell_license_item, parent, false);
    // A null parent with attachToParent set to true ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDoorbellLicenseItemBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Lookups run in this order and stop at the first miss. A view whose id matches but whose
    // class differs from the declared local type fails at the assignment instead, with a
    // ClassCastException.
    missingId: {
      id = R.id.iv_cover;
      MyImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_cover;
      ImageView ivCoverCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverCover == null) {
        break missingId;
      }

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

      id = R.id.ll_timeout;
      LinearLayout llTimeout = ViewBindings.findChildViewById(rootView, id);
      if (llTimeout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a CardView, even after all
      // nine children were found.
      return new CloudDoorbellLicenseItemBinding((CardView) rootView, ivCover, ivCoverCover,
          ivDeviceType, ivSetting, llTimeout, llTitle, tvDeviceName, tvHint, tvTimeout);
    }
    // Uses the id of the failed lookup, resolved to its resource name, so the message points at
    // the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
