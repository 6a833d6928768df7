/*
 * Holds typed references to the search-and-share layout: the account input, the found-user and
 * not-found panels, remark and hint texts, dividers and the invite button. The inflate methods
 * inflate without attaching, add the root to the parent only on request, and pass the tree to
 * bind. bind looks up all eighteen views in a fixed order and null-checks every one, so every
 * field of a built instance is non-null. The first missing view stops the lookup and throws an
 * exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.login_share.R;
import com.taltalia.qvfun.publico.view.MyCheckEditView;

public final class ActivityFriendsDeviceShareSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btInvite;

  /**
   * A custom input view type; the lookup assigns whatever view has the cev_account id to this
   * type, so a different class there fails with ClassCastException.
   */
  @NonNull
  public final MyCheckEditView cevAccount;

  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * The found-user and not-found panels are separate containers, so both are always present in the
   * binding whichever one the screen displays.
   */
  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ConstraintLayout clUserNotFind;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMoreShare;

  @NonNull
  public final TextView tvNotFindHint;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemarkHint;

  /**
   * Bound to its own id, tv_remark_hint1, separate from tvRemarkHint.
   */
  @NonNull
  public final TextView tvRemarkHint1;

  @NonNull
  public final TextView tvShareHint;

  @NonNull
  public final TextView tvUserFind;

  @NonNull
  public final View vCutLine;

  @NonNull
  public final View vCutLine2;

  /**
   * Private, so only bind, after checking every lookup, can create an instance.
   */
  private ActivityFriendsDeviceShareSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btInvite, @NonNull MyCheckEditView cevAccount,
      @NonNull ConstraintLayout clBackground, @NonNull ConstraintLayout clUserInfo,
      @NonNull ConstraintLayout clUserNotFind, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatar, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAccount, @NonNull TextView tvMoreShare, @NonNull TextView tvNotFindHint,
      @NonNull TextView tvRemark, @NonNull TextView tvRemarkHint, @NonNull TextView tvRemarkHint1,
      @NonNull TextView tvShareHint, @NonNull TextView tvUserFind, @NonNull View vCutLine,
      @NonNull View vCutLine2) {
    this.rootView = rootView;
    this.btInvite = btInvite;
    this.cevAccount = cevAccount;
    this.clBackground = clBackground;
    this.clUserInfo = clUserInfo;
    this.clUserNotFind = clUserNotFind;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccount = tvAccount;
    this.tvMoreShare = tvMoreShare;
    this.tvNotFindHint = tvNotFindHint;
    this.tvRemark = tvRemark;
    this.tvRemarkHint = tvRemarkHint;
    this.tvRemarkHint1 = tvRemarkHint1;
    this.tvShareHint = tvShareHint;
    this.tvUserFind = tvUserFind;
    this.vCutLine = vCutLine;
    this.vCutLine2 = vCutLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsDeviceShareSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsDeviceShareSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and is done manually, so bind always gets the layout root and never
    // the parent.
    View root = inflater.inflate(R.layout.activity_friends_device_share_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsDeviceShareSearchBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds the id that was not found.
    int id;
    // Any null lookup breaks out of this block with id set to that view; the return at the end is
    // its only normal exit.
    missingId: {
      id = R.id.bt_invite;
      Button btInvite = ViewBindings.findChildViewById(rootView, id);
      if (btInvite == null) {
        break missingId;
      }

      id = R.id.cev_account;
      // The assignment casts the found view to MyCheckEditView.
      MyCheckEditView cevAccount = ViewBindings.findChildViewById(rootView, id);
      if (cevAccount == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.cl_user_not_find;
      ConstraintLayout clUserNotFind = ViewBindings.findChildViewById(rootView, id);
      if (clUserNotFind == null) {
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

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar's own views are resolved by PublicoIncludeTitleBinding.bind; this method
      // checks only that the include itself exists.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_more_share;
      TextView tvMoreShare = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShare == null) {
        break missingId;
      }

      id = R.id.tv_not_find_hint;
      TextView tvNotFindHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFindHint == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_remark_hint;
      TextView tvRemarkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkHint == null) {
        break missingId;
      }

      id = R.id.tv_remark_hint1;
      TextView tvRemarkHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkHint1 == null) {
        break missingId;
      }

      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      id = R.id.tv_user_find;
      TextView tvUserFind = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFind == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every required view was found.
      id = R.id.v_cut_line2;
      View vCutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine2 == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout, or it throws ClassCastException
      // even though every child was found.
      return new ActivityFriendsDeviceShareSearchBinding((ConstraintLayout) rootView, btInvite,
          cevAccount, clBackground, clUserInfo, clUserNotFind, ivArrow, ivAvatar,
          binding_publicoTitlebar, tvAccount, tvMoreShare, tvNotFindHint, tvRemark, tvRemarkHint,
          tvRemarkHint1, tvShareHint, tvUserFind, vCutLine, vCutLine2);
    }
    // Reports only the first missing view in lookup order: if both iv_arrow and tv_remark are
    // absent, the message names iv_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
