/*
 * Binds the views of activity_sign_up to typed fields: the sign-up button, the account field, both
 * password fields, the mode switch include and the title bar. bind looks up each child by id in a
 * fixed order and wraps both includes in their own bindings. It reuses the root as clBackground
 * and builds the binding only when every lookup succeeds; the first id not found ends in a
 * NullPointerException that names it.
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
import com.taltalia.qvfun.publico.view.MyPasswordEditView;

/**
 * Binding for activity_sign_up, with the mode switch include. clBackground and getRoot() are the
 * same view object.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final MyClearEditView cevAccount;

  /**
   * A second password field on its own, separate from cevPassword.
   */
  @NonNull
  public final MyPasswordEditView cevConfirmPassword;

  @NonNull
  public final MyPasswordEditView cevPassword;

  /**
   * The same object as rootView and getRoot(), not a separate child.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * The mode switch include, bound through AccountTypeSwitchBinding so that its own children are
   * typed too.
   */
  @NonNull
  public final AccountTypeSwitchBinding lModeSwitch;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private: bind is the only caller, and only after every view has been found.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSignUp,
      @NonNull MyClearEditView cevAccount, @NonNull MyPasswordEditView cevConfirmPassword,
      @NonNull MyPasswordEditView cevPassword, @NonNull ConstraintLayout clBackground,
      @NonNull AccountTypeSwitchBinding lModeSwitch,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btSignUp = btSignUp;
    this.cevAccount = cevAccount;
    this.cevConfirmPassword = cevConfirmPassword;
    this.cevPassword = cevPassword;
    this.clBackground = clBackground;
    this.lModeSwitch = lModeSwitch;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true it is added to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, from bt_sign_up through publico_titlebar, and each failure
    // breaks out with id set to the view that is missing.
    missingId: {
      id = R.id.bt_sign_up;
      Button btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      id = R.id.cev_account;
      MyClearEditView cevAccount = ViewBindings.findChildViewById(rootView, id);
      if (cevAccount == null) {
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

      // Takes no id check; a root that is not a ConstraintLayout fails this cast with
      // ClassCastException.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.l_mode_switch;
      View lModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lModeSwitch == null) {
        break missingId;
      }
      // The nested bind can throw for a child missing inside the switch include, before
      // publico_titlebar is even checked.
      AccountTypeSwitchBinding binding_lModeSwitch = AccountTypeSwitchBinding.bind(lModeSwitch);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root is passed twice, once as rootView and once as clBackground.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, btSignUp, cevAccount,
          cevConfirmPassword, cevPassword, clBackground, binding_lModeSwitch,
          binding_publicoTitlebar);
    }
    // Turns the id left from the failed lookup into its resource name, for example one ending in
    // id/cev_password, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
