/*
 * Turns the activity_photo_album layout into a typed holder: a RelativeLayout root, seven child
 * views and a nested binding for the title bar. Both inflate overloads inflate the layout, attach
 * it only when asked and pass the root to bind. bind checks each required id in a fixed order and
 * returns a fully populated holder, or throws with the name of the first id it could not find.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;

// clang-format off
// @formatter:off
public final class ActivityPhotoAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final StickyGridHeadersGridView listFiles;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Held as a binding rather than a view, so the title bar's inner views are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNoRecord;

  private ActivityPhotoAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull DropDownMenu dropDownMenu, @NonNull ImageView ivDelete, @NonNull ImageView ivSave,
      @NonNull ImageView ivSelectAll, @NonNull StickyGridHeadersGridView listFiles,
      @NonNull LinearLayout llBottom, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvNoRecord) {
    this.rootView = rootView;
    this.dropDownMenu = dropDownMenu;
    this.ivDelete = ivDelete;
    this.ivSave = ivSave;
    this.ivSelectAll = ivSelectAll;
    this.listFiles = listFiles;
    this.llBottom = llBottom;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNoRecord = tvNoRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's XML layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done explicitly afterwards. attachToParent true needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_photo_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The search runs from dropDownMenu to tv_no_record and ends at the first failure.
    // publico_titlebar sits between ll_bottom and tv_no_record, so a missing title bar is reported
    // only when every earlier view exists.
    missingId: {
      id = R.id.dropDownMenu;
      // The search looks below rootView, not at it, and a view found with a different class fails
      // the cast with ClassCastException.
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.list_files;
      StickyGridHeadersGridView listFiles = ViewBindings.findChildViewById(rootView, id);
      if (listFiles == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is checked here only as a plain view, then wrapped by its own binding class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityPhotoAlbumBinding((RelativeLayout) rootView, dropDownMenu, ivDelete, ivSave,
          ivSelectAll, listFiles, llBottom, binding_publicoTitlebar, tvNoRecord);
    }
    // Builds the exception text from the readable resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
