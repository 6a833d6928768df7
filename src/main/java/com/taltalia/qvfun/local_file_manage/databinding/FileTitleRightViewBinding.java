/*
 * Turns the file_title_right_view layout into a typed holder for its LinearLayout root and two
 * image views. inflate leads into bind, which resolves iv_delete and then iv_save, returning the
 * holder only when both exist and otherwise throwing with the first missing id.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.local_file_manage.R;

// clang-format off
// @formatter:off
public final class FileTitleRightViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  private FileTitleRightViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileTitleRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTitleRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.file_title_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTitleRightViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id naming that view. If both views are missing, iv_delete
    // is reported because it is checked first.
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches below rootView, not rootView itself.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // The cast requires the root of file_title_right_view to be a LinearLayout.
      return new FileTitleRightViewBinding((LinearLayout) rootView, ivDelete, ivSave);
    }
    // Builds the exception text from the readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
