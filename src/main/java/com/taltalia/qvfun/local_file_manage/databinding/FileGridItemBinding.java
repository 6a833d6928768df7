/*
 * Turns the file_grid_item layout into a typed holder for its RelativeLayout root and three image
 * views. Both inflate overloads inflate the layout, optionally attach it, and pass the root to
 * bind. bind resolves the three ids in order and either builds the holder or throws with the name
 * of the first id it could not find.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.widget.MyImageView;

// clang-format off
// @formatter:off
public final class FileGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyImageView gridItem;

  @NonNull
  public final ImageView ivItemSelect;

  @NonNull
  public final ImageView ivVideoBg;

  private FileGridItemBinding(@NonNull RelativeLayout rootView, @NonNull MyImageView gridItem,
      @NonNull ImageView ivItemSelect, @NonNull ImageView ivVideoBg) {
    this.rootView = rootView;
    this.gridItem = gridItem;
    this.ivItemSelect = ivItemSelect;
    this.ivVideoBg = ivVideoBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's XML layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the parent must be non-null for
    // addView below.
    View root = inflater.inflate(R.layout.file_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run grid_item, then iv_item_select, then iv_video_bg. If both iv_item_select and
    // iv_video_bg are missing, iv_item_select is the id reported.
    missingId: {
      id = R.id.grid_item;
      // The search looks below rootView, and a found view of another class fails the cast rather
      // than yielding null.
      MyImageView gridItem = ViewBindings.findChildViewById(rootView, id);
      if (gridItem == null) {
        break missingId;
      }

      id = R.id.iv_item_select;
      ImageView ivItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSelect == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast requires the root to be a
      // RelativeLayout.
      return new FileGridItemBinding((RelativeLayout) rootView, gridItem, ivItemSelect, ivVideoBg);
    }
    // Builds the exception text from the readable resource name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
