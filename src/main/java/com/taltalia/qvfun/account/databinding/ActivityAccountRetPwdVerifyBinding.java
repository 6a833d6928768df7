/*
 * Inflates or wraps the activity_account_ret_pwd_verify layout and exposes its eight required
 * views as final, non-null fields, keeping the FullScreenLinearLayout root private behind getRoot.
 * Control runs one way: each inflate overload builds the view tree and hands its root to bind,
 * which looks up each child id in a fixed order and only then calls the private constructor. A
 * missing view stops the lookups and raises a NullPointerException naming that view's resource, so
 * any binding that is returned has every field set. Each call builds a fresh binding over the
 * given tree, and instances share no state.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.widget.FullScreenLinearLayout;

public final class ActivityAccountRetPwdVerifyBinding implements ViewBinding {
  @NonNull
  private final FullScreenLinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final Button btSend;

  @NonNull
  public final MyCheckEditView cevCode;

  @NonNull
  public final MyPasswordEditView cevConfirmPassword;

  @NonNull
  public final MyPasswordEditView cevPassword;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Held as a nested binding rather than a plain view, so the title bar's inner views are reached
   * through this field.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  private ActivityAccountRetPwdVerifyBinding(@NonNull FullScreenLinearLayout rootView,
      @NonNull Button btConfirm, @NonNull Button btSend, @NonNull MyCheckEditView cevCode,
      @NonNull MyPasswordEditView cevConfirmPassword, @NonNull MyPasswordEditView cevPassword,
      @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.btSend = btSend;
    this.cevCode = cevCode;
    this.cevConfirmPassword = cevConfirmPassword;
    this.cevPassword = cevPassword;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FullScreenLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater make layout params suited to that
   * parent without adding the view. Attaching is then done by addView, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityAccountRetPwdVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_ret_pwd_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the layout's root, because children are searched beneath it. It is
   * cast to FullScreenLinearLayout at the end, and another type fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public static ActivityAccountRetPwdVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.cev_code;
      MyCheckEditView cevCode = ViewBindings.findChildViewById(rootView, id);
      if (cevCode == null) {
        break missingId;
      }

      id = R.id.cev_confirm_password;
      MyPasswordEditView cevConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (cevConfirmPassword == null) {
        break missingId;
      }

      id = R.id.cev_password;
      MyPasswordEditView cevPassword = ViewBindings.findChildViewById(rootView, id);
      if (cevPassword == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is first found as a plain View and only then wrapped by its own binding class,
      // so a null is never passed to PublicoIncludeTitleBinding.bind.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityAccountRetPwdVerifyBinding((FullScreenLinearLayout) rootView, btConfirm,
          btSend, cevCode, cevConfirmPassword, cevPassword, ivIcon, binding_publicoTitlebar,
          tvHint);
    }
    // id still holds the last id tried, so the message names the first view missing in lookup
    // order. For example, with bt_confirm found but bt_send absent, getResourceName returns a name
    // ending in ":id/bt_send", and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
