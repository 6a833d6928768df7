/*
 * Binds the views of the activity_me_setting layout to typed fields, so the settings screen
 * reaches them without lookups. inflate builds the view tree and hands it to bind, which looks up
 * each required child by id in a fixed order. The binding is built only when all eight are found,
 * with the title bar wrapped in a binding of its own. The first id not found ends the lookup at
 * once with a NullPointerException that names it.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;

/**
 * Binding for activity_me_setting: the account, its nickname row and the account actions.
 */
public final class ActivityMeSettingBinding implements ViewBinding {
  /**
   * The layout root, cast to LinearLayout in bind; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btChangePassword;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final Button btPermanentlyDeleteAccount;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llNickName;

  /**
   * A nested binding over the included title bar, not a bare view, so its own children are reached
   * through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private ActivityMeSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btChangePassword,
      @NonNull Button btLogout, @NonNull Button btPermanentlyDeleteAccount,
      @NonNull ImageView ivEdit, @NonNull LinearLayout llNickName,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvAccount,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btChangePassword = btChangePassword;
    this.btLogout = btLogout;
    this.btPermanentlyDeleteAccount = btPermanentlyDeleteAccount;
    this.ivEdit = ivEdit;
    this.llNickName = llNickName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccount = tvAccount;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params on the XML root are not
    // resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but the parent, when given, still supplies the
    // root's layout params. When attachToParent is true the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_me_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeSettingBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id that was not found,
    // for the message below.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor; the block
    // ends in a return, so the code below runs only after a break.
    missingId: {
      id = R.id.bt_change_password;
      Button btChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btChangePassword == null) {
        break missingId;
      }

      id = R.id.bt_logout;
      Button btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.bt_permanently_delete_account;
      Button btPermanentlyDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btPermanentlyDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View and then bound; PublicoIncludeTitleBinding.bind checks the
      // include's own children and can fail on its own.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, not the NullPointerException below.
      return new ActivityMeSettingBinding((LinearLayout) rootView, btChangePassword, btLogout,
          btPermanentlyDeleteAccount, ivEdit, llNickName, binding_publicoTitlebar, tvAccount,
          tvNickName);
    }
    // For example, if tv_account is absent, id still holds R.id.tv_account, and the message ends
    // with its full resource name in the form package:id/tv_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
