/*
 * Binds the send button, account field and title bar of activity_reset_pwd to typed fields. bind
 * looks up the children by id, wraps the included title bar in a binding of its own and reuses the
 * root as clBackground. The first id not found ends the lookup with a NullPointerException that
 * names it.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.view.MyClearEditView;

/**
 * Binding for activity_reset_pwd. clBackground and getRoot() are the same view object.
 */
public final class ActivityResetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSendEmail;

  @NonNull
  public final MyClearEditView cevAccount;

  /**
   * Never looked up: bind stores the root itself here, so a change to it is a change to getRoot().
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityResetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSendEmail,
      @NonNull MyClearEditView cevAccount, @NonNull ConstraintLayout clBackground,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btSendEmail = btSendEmail;
    this.cevAccount = cevAccount;
    this.clBackground = clBackground;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the root is added to it by
    // hand after inflation.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order bt_send_email, cev_account, publico_titlebar, so a layout that
    // lacks several of them reports only the first.
    missingId: {
      id = R.id.bt_send_email;
      Button btSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btSendEmail == null) {
        break missingId;
      }

      id = R.id.cev_account;
      MyClearEditView cevAccount = ViewBindings.findChildViewById(rootView, id);
      if (cevAccount == null) {
        break missingId;
      }

      // No id check for this one; if the root is not a ConstraintLayout, the cast throws
      // ClassCastException instead.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include's binding runs its own checks and may throw for a child missing inside the
      // title bar.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityResetPwdBinding((ConstraintLayout) rootView, btSendEmail, cevAccount,
          clBackground, binding_publicoTitlebar);
    }
    // id still holds the last id tried, for example R.id.cev_account when that field is missing,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
