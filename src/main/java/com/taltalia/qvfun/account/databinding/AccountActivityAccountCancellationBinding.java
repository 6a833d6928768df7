/*
 * Holds typed references to the views of the account cancellation layout, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands it to bind.
 * bind resolves every required child by id, wraps the included title bar in its own binding, and
 * passes them all to the private constructor. All fields are final and set once, so an instance
 * always reflects the tree it was made from. A missing required view makes bind throw instead of
 * returning a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;
import com.taltalia.qvfun.publico.widget.MyVerifyEditText;

public final class AccountActivityAccountCancellationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btSend;

  @NonNull
  public final MyVerifyEditText etCode;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds a nested binding for the included title bar rather than its raw view; bind builds it
   * from the view found under publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  private AccountActivityAccountCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDelete, @NonNull Button btSend, @NonNull MyVerifyEditText etCode,
      @NonNull ImageView ivIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.btSend = btSend;
    this.etCode = etCode;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityAccountCancellationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityAccountCancellationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the parent only supplies layout
    // parameters here and the attach happens below; a true attachToParent needs a non-null parent
    // because it is dereferenced directly.
    View root = inflater.inflate(R.layout.account_activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityAccountCancellationBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Ids are checked in a fixed order and id is overwritten before each lookup, so if bt_send and
    // tv_hint were both absent the error would name bt_send.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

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
      // Only reached once the title bar view is found, so the nested bind always receives a
      // non-null view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a ConstraintLayout, otherwise it fails
      // with a ClassCastException.
      return new AccountActivityAccountCancellationBinding((ConstraintLayout) rootView, btDelete,
          btSend, etCode, ivIcon, binding_publicoTitlebar, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
