/*
 * Binds a dialog layout with three buttons and a message text view under a LinearLayout root.
 * inflate creates the layout and calls bind, which looks each required view up by id. bind then
 * either builds the binding or throws a NullPointerException naming the first view not found.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

/**
 * Typed handles to the views of the new_app_version_dialog layout.
 */
public final class NewAppVersionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btNeverPrompt;

  @NonNull
  public final Button btYes;

  @NonNull
  public final TextView tvMessage;

  private NewAppVersionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btNeverPrompt, @NonNull Button btYes, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btNeverPrompt = btNeverPrompt;
    this.btYes = btYes;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAppVersionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAppVersionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout parameters. attachToParent then
    // adds the root itself and requires a non-null parent.
    View root = inflater.inflate(R.layout.new_app_version_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAppVersionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run bt_cancel, bt_never_prompt, bt_yes, tv_message, and a break leaves id on the
    // failing one. So if bt_yes is missing, the first two succeed and the message ends in
    // id/bt_yes.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_never_prompt;
      Button btNeverPrompt = ViewBindings.findChildViewById(rootView, id);
      if (btNeverPrompt == null) {
        break missingId;
      }

      id = R.id.bt_yes;
      Button btYes = ViewBindings.findChildViewById(rootView, id);
      if (btYes == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new NewAppVersionDialogBinding((LinearLayout) rootView, btCancel, btNeverPrompt, btYes,
          tvMessage);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
