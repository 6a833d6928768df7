/*
 * Binds the two text views of the account type switch layout into final fields, with the
 * ConstraintLayout root available from getRoot. inflate creates the tree, and bind resolves
 * tv_email then tv_phone, throwing with the resource name of the first missing id.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.account.R;

public final class AccountTypeSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  private AccountTypeSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmail,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTypeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTypeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent then adds the root with addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.account_type_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTypeSwitchBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // With only two lookups, the error names tv_email whenever it is absent, and names tv_phone
    // only when tv_email is found.
    missingId: {
      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new AccountTypeSwitchBinding((ConstraintLayout) rootView, tvEmail, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
