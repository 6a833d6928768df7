/*
 * Binds the password modify layout, whose root is a LinearLayout, into fields for a confirm
 * button, three password entry views and the included title bar. inflate builds the tree, and bind
 * resolves each required id, wraps the title bar in a nested binding, and passes everything to the
 * private constructor. llBackground differs from the other fields: it is not looked up but is the
 * root view itself, so it and getRoot return the same object. A missing required view aborts bind
 * with an exception naming it.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;

public final class ActivityAccountPasswordModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final MyPasswordEditView etConfirm;

  @NonNull
  public final MyPasswordEditView etCurrent;

  @NonNull
  public final MyPasswordEditView etNew;

  /**
   * Always the same instance as the root, so changing its background or padding changes the root
   * too.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityAccountPasswordModifyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btConfirm, @NonNull MyPasswordEditView etConfirm,
      @NonNull MyPasswordEditView etCurrent, @NonNull MyPasswordEditView etNew,
      @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etConfirm = etConfirm;
    this.etCurrent = etCurrent;
    this.etNew = etNew;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountPasswordModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountPasswordModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below attaches it only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_account_password_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountPasswordModifyBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Lookups run bt_confirm, et_confirm, et_current, et_new, publico_titlebar, and the first
    // absent id is the one reported.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_confirm;
      MyPasswordEditView etConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etConfirm == null) {
        break missingId;
      }

      id = R.id.et_current;
      MyPasswordEditView etCurrent = ViewBindings.findChildViewById(rootView, id);
      if (etCurrent == null) {
        break missingId;
      }

      id = R.id.et_new;
      MyPasswordEditView etNew = ViewBindings.findChildViewById(rootView, id);
      if (etNew == null) {
        break missingId;
      }

      // Takes the root directly instead of searching by id, so it can never be reported missing;
      // the cast requires the layout's outermost view to be a LinearLayout.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityAccountPasswordModifyBinding((LinearLayout) rootView, btConfirm,
          etConfirm, etCurrent, etNew, llBackground, binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
