/*
 * Binds the item_all_device_share layout, whose root is a CardView, to nine typed child views: a
 * ConstraintLayout, four ImageViews and four TextViews. Callers build it with inflate, optionally
 * giving a parent, or with bind on a root that is already inflated. Either way bind finds every
 * view by id before the private constructor runs, and throws instead of returning if one is
 * absent.
 */
package com.taltalia.qvfun.login_share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.login_share.R;

public final class ItemAllDeviceShareBinding implements ViewBinding {
  /**
   * The CardView root, returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShareStatus;

  /**
   * Private; bind passes the nine views in the same order in which the fields are declared.
   */
  private ItemAllDeviceShareBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull TextView tvAccount, @NonNull TextView tvDeviceName, @NonNull TextView tvRemark,
      @NonNull TextView tvShareStatus) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.tvAccount = tvAccount;
    this.tvDeviceName = tvDeviceName;
    this.tvRemark = tvRemark;
    this.tvShareStatus = tvShareStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so bind receives the CardView; the
    // parent, if any, only supplies LayoutParams unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_all_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllDeviceShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups go in the order below; when several views are absent, only the first missing one,
    // counting from cl_background, is named.
    missingId: {
      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // iv_avatar, iv_edit, tv_account and tv_remark are also ids in the device share config
      // layout; because the search stays below this rootView, the same id in another layout does
      // not interfere.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_share_status;
      TextView tvShareStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvShareStatus == null) {
        break missingId;
      }

      // Casting to CardView after the lookups means a root of another type fails with a
      // ClassCastException rather than the missing-view message.
      return new ItemAllDeviceShareBinding((CardView) rootView, clBackground, ivArrow, ivAvatar,
          ivDelete, ivEdit, tvAccount, tvDeviceName, tvRemark, tvShareStatus);
    }
    // The resource name, not the number, goes into the message; bind never returns null, it either
    // returns a full binding or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
