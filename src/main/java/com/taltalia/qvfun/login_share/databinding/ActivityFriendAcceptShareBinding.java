/*
 * Holds typed references to the views of the accept-share layout, built either by inflating that
 * layout or by binding an existing view tree. The inflate methods always inflate without
 * attaching, add the root to the parent only on request, and then hand the tree to bind. bind
 * looks up each child by id in a fixed order and wraps the included title bar in its own binding.
 * It builds an instance only when every required view was found, and otherwise throws naming the
 * first missing id.
 */
package com.taltalia.qvfun.login_share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.login_share.R;

public final class ActivityFriendAcceptShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final Button btRefuse;

  /**
   * Nullable because bind never checks the cv_main lookup, so this field is null whenever the
   * inflated layout lacks that card.
   */
  @Nullable
  public final CardView cvMain;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDeviceIcon;

  /**
   * A nested binding for the included title bar rather than a raw view; bind creates it from the
   * view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountHint;

  @NonNull
  public final TextView tvAliasHint;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvMemoName;

  @NonNull
  public final TextView tvShareHint;

  /**
   * May be null for the same reason as cvMain: bind stores whatever the v_header lookup returns.
   */
  @Nullable
  public final View vHeader;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * marked NonNull.
   */
  private ActivityFriendAcceptShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAccept, @NonNull Button btRefuse, @Nullable CardView cvMain,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivDeviceIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountHint, @NonNull TextView tvAliasHint, @NonNull TextView tvDevice,
      @NonNull TextView tvMemoName, @NonNull TextView tvShareHint, @Nullable View vHeader,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btRefuse = btRefuse;
    this.cvMain = cvMain;
    this.ivAvatar = ivAvatar;
    this.ivDeviceIcon = ivDeviceIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccount = tvAccount;
    this.tvAccountHint = tvAccountHint;
    this.tvAliasHint = tvAliasHint;
    this.tvDevice = tvDevice;
    this.tvMemoName = tvMemoName;
    this.tvShareHint = tvShareHint;
    this.vHeader = vHeader;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAcceptShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view manually below, so bind always receives
    // the layout root itself and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_friend_accept_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendAcceptShareBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds the id that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the missing view's id; the only normal exit is the return at its end.
    missingId: {
      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_refuse;
      Button btRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btRefuse == null) {
        break missingId;
      }

      // No null check here, so a missing cv_main yields a null cvMain instead of an exception.
      id = R.id.cv_main;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar's own views are resolved by PublicoIncludeTitleBinding.bind, not by this
      // method.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_hint;
      TextView tvAccountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountHint == null) {
        break missingId;
      }

      id = R.id.tv_alias_hint;
      TextView tvAliasHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAliasHint == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_memo_name;
      TextView tvMemoName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoName == null) {
        break missingId;
      }

      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      id = R.id.v_header;
      // Unchecked like cv_main, so vHeader may be null.
      View vHeader = ViewBindings.findChildViewById(rootView, id);

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException even when every child was found.
      return new ActivityFriendAcceptShareBinding((ConstraintLayout) rootView, btAccept, btRefuse,
          cvMain, ivAvatar, ivDeviceIcon, binding_publicoTitlebar, tvAccount, tvAccountHint,
          tvAliasHint, tvDevice, tvMemoName, tvShareHint, vHeader, vLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so if tv_device is absent the message ends in id/tv_device. Only
    // the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
