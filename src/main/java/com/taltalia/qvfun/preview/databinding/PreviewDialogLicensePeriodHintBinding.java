/*
 * Binds preview_dialog_license_period_hint: a ScrollView root holding a CheckBox, a confirm
 * Button, and message and title TextViews. inflate builds the tree and passes it to bind. bind
 * looks up the four children by id in that order and builds the binding only when all of them are
 * found; otherwise it throws, naming the first one missing.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;

public final class PreviewDialogLicensePeriodHintBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbRemind;

  @NonNull
  public final Button keyConfirm;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private PreviewDialogLicensePeriodHintBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbRemind, @NonNull Button keyConfirm, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cbRemind = cbRemind;
    this.keyConfirm = keyConfirm;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewDialogLicensePeriodHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewDialogLicensePeriodHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.preview_dialog_license_period_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewDialogLicensePeriodHintBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The root is not exposed as a separate field, so every lookup here is a child. A break leaves
    // id on the first child that was not found.
    missingId: {
      id = R.id.cb_remind;
      CheckBox cbRemind = ViewBindings.findChildViewById(rootView, id);
      if (cbRemind == null) {
        break missingId;
      }

      id = R.id.key_confirm;
      Button keyConfirm = ViewBindings.findChildViewById(rootView, id);
      if (keyConfirm == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A missing child is therefore reported
      // before a root that is not a ScrollView raises ClassCastException.
      return new PreviewDialogLicensePeriodHintBinding((ScrollView) rootView, cbRemind,
          keyConfirm, message, title);
    }
    // Converts the id of the missing child into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
