/*
 * Inflates or wraps the activity_account_sign_up_verify layout and exposes nine final, non-null
 * fields: two buttons, a check box, a MyVerifyEditText, an image, two text views, the included
 * title bar as a nested binding, and the root itself again as clBackground. Each inflate overload
 * inflates the layout without attaching it and then calls bind. bind resolves ids in declaration
 * order and reaches the private constructor only once every lookup succeeds. The first absent id
 * ends the lookups with a NullPointerException carrying its resource name.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.widget.MyVerifyEditText;

public final class ActivityAccountSignUpVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSend;

  @NonNull
  public final Button btSignUp;

  @NonNull
  public final CheckBox cbPolicy;

  /**
   * This is the same object that getRoot returns; bind takes it from the root instead of searching
   * the children for it.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyVerifyEditText etCode;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPolicy;

  private ActivityAccountSignUpVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btSend, @NonNull Button btSignUp, @NonNull CheckBox cbPolicy,
      @NonNull ConstraintLayout clBackground, @NonNull MyVerifyEditText etCode,
      @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvHint, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.btSignUp = btSignUp;
    this.cbPolicy = cbPolicy;
    this.clBackground = clBackground;
    this.etCode = etCode;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSignUpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSignUpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView afterwards because inflate returns the parent when it
    // attaches. Doing it this way keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.activity_account_sign_up_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSignUpVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.bt_send;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.bt_sign_up;
      Button btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      // This cast runs before the later lookups, so a root of another type throws
      // ClassCastException here even if et_code or a later view is also missing. id is not
      // reassigned because nothing is looked up.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_code;
      MyVerifyEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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
      // The included title bar view is found before it is wrapped, so its nested binding is only
      // ever built over a non-null view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Reaching here means all eight lookups returned non-null. clBackground and the first
      // argument are the same cast root.
      return new ActivityAccountSignUpVerifyBinding((ConstraintLayout) rootView, btSend, btSignUp,
          cbPolicy, clBackground, etCode, ivIcon, binding_publicoTitlebar, tvHint, tvPolicy);
    }
    // For example, if cb_policy is absent, id stays R.id.cb_policy, and the exception reads
    // "Missing required view with ID: " followed by a name ending in ":id/cb_policy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
