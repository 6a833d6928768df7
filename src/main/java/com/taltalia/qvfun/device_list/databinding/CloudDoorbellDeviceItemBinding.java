/*
 * Binds the views of the cloud_doorbell_device_item layout to typed fields so callers reach them
 * without repeated lookups. Callers get an instance in one of two ways: inflate builds the layout
 * and hands its root to bind, or they call bind directly on an existing view. bind resolves all
 * thirteen required children and fails fast if any is absent. The root and every child are final
 * fields set once in the private constructor, so a binding stays tied to one view tree for its
 * lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

public final class CloudDoorbellDeviceItemBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and handed out only through getRoot. bind casts it
   * to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final MyImageView ivCover;

  @NonNull
  public final ImageView ivCoverCover;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final ImageView ivOnlineP2p;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llCloudDoorbellDevice;

  @NonNull
  public final LinearLayout llTimeout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvAttachmentList;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTimeout;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private CloudDoorbellDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBatter,
      @NonNull MyImageView ivCover, @NonNull ImageView ivCoverCover, @NonNull ImageView ivDeviceType,
      @NonNull ImageView ivOnlineP2p, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llCloudDoorbellDevice, @NonNull LinearLayout llTimeout,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView rvAttachmentList,
      @NonNull TextView tvDeviceName, @NonNull TextView tvHint, @NonNull TextView tvTimeout) {
    this.rootView = rootView;
    this.ivBatter = ivBatter;
    this.ivCover = ivCover;
    this.ivCoverCover = ivCoverCover;
    this.ivDeviceType = ivDeviceType;
    this.ivOnlineP2p = ivOnlineP2p;
    this.ivSetting = ivSetting;
    this.llCloudDoorbellDevice = llCloudDoorbellDevice;
    this.llTimeout = llTimeout;
    this.llTitle = llTitle;
    this.rvAttachmentList = rvAttachmentList;
    this.tvDeviceName = tvDeviceName;
    this.tvHint = tvHint;
    this.tvTimeout = tvTimeout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static CloudDoorbellDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDoorbellDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below. The parent, when given, still lets the
    // inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.cloud_doorbell_device_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of an existing view in a fixed order. The first one not found
   * stops the search, so only that id appears in the exception even if several are missing.
   */
  @NonNull
  public static CloudDoorbellDeviceItemBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_batter;
      // ViewBindings.findChildViewById searches only below rootView, so the root view itself never
      // counts as a match for these ids.
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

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

      id = R.id.iv_online_p2p;
      ImageView ivOnlineP2p = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineP2p == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_cloud_doorbell_device;
      LinearLayout llCloudDoorbellDevice = ViewBindings.findChildViewById(rootView, id);
      if (llCloudDoorbellDevice == null) {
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

      id = R.id.rv_attachment_list;
      RecyclerView rvAttachmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachmentList == null) {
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

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new CloudDoorbellDeviceItemBinding((LinearLayout) rootView, ivBatter, ivCover,
          ivCoverCover, ivDeviceType, ivOnlineP2p, ivSetting, llCloudDoorbellDevice, llTimeout,
          llTitle, rvAttachmentList, tvDeviceName, tvHint, tvTimeout);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
