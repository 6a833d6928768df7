/*
 * Holds typed references to the item_modify_devicename_view layout: a LinearLayout root, an
 * EditText and four TextViews. Both inflate overloads create the view and hand it to bind. bind
 * resolves each child in a fixed order and builds the binding only when all five are found,
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemModifyDevicenameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTextModifyName;

  @NonNull
  public final TextView tvDialigConfirm;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogRestoreDefault;

  @NonNull
  public final TextView tvDialogTitle;

  private ItemModifyDevicenameViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etTextModifyName, @NonNull TextView tvDialigConfirm,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogRestoreDefault,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.etTextModifyName = etTextModifyName;
    this.tvDialigConfirm = tvDialigConfirm;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogRestoreDefault = tvDialogRestoreDefault;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModifyDevicenameViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModifyDevicenameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent for layout params
    // while still returning the layout root that bind needs. The explicit addView then does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_modify_devicename_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModifyDevicenameViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id set to the first missing child, and
    // later children are not searched. For example, if tv_dialog_cancel is absent, the EditText
    // and tv_dialig_confirm were already found, id holds R.id.tv_dialog_cancel, and the exception
    // names that resource.
    missingId: {
      id = R.id.et_text_modify_name;
      EditText etTextModifyName = ViewBindings.findChildViewById(rootView, id);
      if (etTextModifyName == null) {
        break missingId;
      }

      id = R.id.tv_dialig_confirm;
      TextView tvDialigConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialigConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_restore_default;
      TextView tvDialogRestoreDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRestoreDefault == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, and the cast throws
      // ClassCastException when the layout root is another view type.
      return new ItemModifyDevicenameViewBinding((LinearLayout) rootView, etTextModifyName,
          tvDialigConfirm, tvDialogCancel, tvDialogRestoreDefault, tvDialogTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
