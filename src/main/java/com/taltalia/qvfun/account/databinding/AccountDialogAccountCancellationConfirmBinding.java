/*
 * Binds the four views of the account cancellation confirmation dialog layout into final fields:
 * two buttons, an icon and a text view. inflate builds the tree and calls bind, which requires
 * each id to be present and otherwise throws with the missing id's name. No nested binding is
 * involved, so every field is a direct view reference.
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

import com.taltalia.qvfun.account.R;

public final class AccountDialogAccountCancellationConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNo;

  @NonNull
  public final Button btYes;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvContent;

  private AccountDialogAccountCancellationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btNo, @NonNull Button btYes, @NonNull ImageView ivTip,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btNo = btNo;
    this.btYes = btYes;
    this.ivTip = ivTip;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDialogAccountCancellationConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDialogAccountCancellationConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; if attaching is asked for, it is a separate addView on a parent
    // that must then be non-null.
    View root = inflater.inflate(R.layout.account_dialog_account_cancellation_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDialogAccountCancellationConfirmBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Checks run bt_no, bt_yes, iv_tip, tv_content; for a layout missing only iv_tip, id still
    // holds iv_tip's value when the block exits, and that name appears in the exception.
    missingId: {
      id = R.id.bt_no;
      Button btNo = ViewBindings.findChildViewById(rootView, id);
      if (btNo == null) {
        break missingId;
      }

      id = R.id.bt_yes;
      Button btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Succeeds only if the dialog layout's root is a ConstraintLayout, since the cast is not
      // checked before this point.
      return new AccountDialogAccountCancellationConfirmBinding((ConstraintLayout) rootView, btNo,
          btYes, ivTip, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
