/*
 * Binds the views of the friend-device-share list item layout, whose root is a CardView, to typed
 * fields. The inflate overloads always inflate the layout detached, optionally add it to the
 * parent, and then call bind. Callers can also call bind directly on a view that is already
 * inflated. bind looks up eight child views by ID in a fixed order and builds the binding only if
 * every one is found. Otherwise it throws a NullPointerException naming the first ID it could not
 * find.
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

public final class ItemFriendDeviceShareBinding implements ViewBinding {

  /**
   * The card itself; getRoot returns it, and it is the view to add to a list or container.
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
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShareStatus;

  /**
   * Typed as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View vCutLine;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemFriendDeviceShareBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout clBackground, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull TextView tvAccount,
      @NonNull TextView tvRemark, @NonNull TextView tvShareStatus, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.tvAccount = tvAccount;
    this.tvRemark = tvRemark;
    this.tvShareStatus = tvShareStatus;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the new card gets no parent-generated layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be generated from it. Inflating with
    // attach set to true would return the parent instead of the card, and bind's cast to CardView
    // would then fail.
    View root = inflater.inflate(R.layout.item_friend_device_share, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendDeviceShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the first
    // missing view's ID for the error message below.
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

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // Assumes the view passed in is a CardView; any other root type throws a ClassCastException
      // here.
      return new ItemFriendDeviceShareBinding((CardView) rootView, clBackground, ivArrow, ivAvatar,
          ivEdit, tvAccount, tvRemark, tvShareStatus, vCutLine);
    }
    // Converts the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
