/*
 * Inflates or wraps the activity_login layout and resolves twelve final fields: three buttons, a
 * CardView, a MyClearEditView and a MyPasswordEditView, two images, a MyTitleBackground, the root
 * reused as clBackground, and two nested bindings for the included l_mode_switch and title bar
 * views. Both inflate overloads inflate without attaching and pass the root to bind. bind looks up
 * eleven ids in order, building each nested binding right after its view is found, and calls the
 * private constructor only when all are present. Callers reach the included layouts' inner views
 * through lModeSwitch and publicoTitlebar rather than through this class.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.view.MyClearEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.widget.MyTitleBackground;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btLossPassword;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final CardView cvContent;

  @NonNull
  public final MyClearEditView etAccount;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivCompanyLogo;

  /**
   * AccountTypeSwitchBinding.bind is called with the included view as its root, so the switch's
   * children are reached through this field.
   */
  @NonNull
  public final AccountTypeSwitchBinding lModeSwitch;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLossPassword,
      @NonNull Button btNext, @NonNull Button btRegister, @NonNull ConstraintLayout clBackground,
      @NonNull CardView cvContent, @NonNull MyClearEditView etAccount,
      @NonNull MyPasswordEditView etPassword, @NonNull ImageView imageView,
      @NonNull ImageView ivCompanyLogo, @NonNull AccountTypeSwitchBinding lModeSwitch,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyTitleBackground tbMain) {
    this.rootView = rootView;
    this.btLossPassword = btLossPassword;
    this.btNext = btNext;
    this.btRegister = btRegister;
    this.clBackground = clBackground;
    this.cvContent = cvContent;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.imageView = imageView;
    this.ivCompanyLogo = ivCompanyLogo;
    this.lModeSwitch = lModeSwitch;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place getRoot into a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params here. The view is added separately, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_loss_password;
      Button btLossPassword = ViewBindings.findChildViewById(rootView, id);
      if (btLossPassword == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_register;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      // Taken from rootView with no lookup, so id keeps R.id.bt_register. The cast throws
      // ClassCastException here if the root is not a ConstraintLayout, before cv_content and later
      // ids are checked.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.cv_content;
      CardView cvContent = ViewBindings.findChildViewById(rootView, id);
      if (cvContent == null) {
        break missingId;
      }

      id = R.id.et_account;
      MyClearEditView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.l_mode_switch;
      View lModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lModeSwitch == null) {
        break missingId;
      }
      // The include is wrapped only after its view is confirmed non-null. The same
      // lookup-then-bind pair follows below for publico_titlebar.
      AccountTypeSwitchBinding binding_lModeSwitch = AccountTypeSwitchBinding.bind(lModeSwitch);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      // All eleven lookups must succeed to get here; they cover every field except clBackground.
      // The root is cast again, which cannot fail because the earlier cast already passed.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btLossPassword, btNext,
          btRegister, clBackground, cvContent, etAccount, etPassword, imageView, ivCompanyLogo,
          binding_lModeSwitch, binding_publicoTitlebar, tbMain);
    }
    // Lookup order decides what is reported. If both et_account and tb_main are missing, only
    // et_account is named, because the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
