/*
 * Gives typed access to the activity_thumbnail_setting layout: browse and delete buttons, a card,
 * a thumbnail image, the shared title bar, and two views that may be absent. Both inflate
 * overloads build the tree and pass it to bind. bind resolves each child by id in a fixed order,
 * throwing for any missing required view. For g_mid and s_view it accepts null, so those two
 * fields can be null in a valid binding.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityThumbnailSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBrowse;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final CardView cvMain;

  /**
   * Null when the inflated tree has no g_mid view, because bind does not require it. Callers must
   * check it before use.
   */
  @Nullable
  public final Guideline gMid;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Null when the tree has no s_view view, for the same reason as gMid.
   */
  @Nullable
  public final Space sView;

  private ActivityThumbnailSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btBrowse, @NonNull Button btDelete, @NonNull CardView cvMain,
      @Nullable Guideline gMid, @NonNull ImageView ivThumb,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @Nullable Space sView) {
    this.rootView = rootView;
    this.btBrowse = btBrowse;
    this.btDelete = btDelete;
    this.cvMain = cvMain;
    this.gMid = gMid;
    this.ivThumb = ivThumb;
    this.publicoTitlebar = publicoTitlebar;
    this.sView = sView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the only attach is the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_thumbnail_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThumbnailSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that a break names the view that was just missing.
      id = R.id.bt_browse;
      Button btBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btBrowse == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.cv_main;
      CardView cvMain = ViewBindings.findChildViewById(rootView, id);
      if (cvMain == null) {
        break missingId;
      }

      id = R.id.g_mid;
      // Not checked against null. If g_mid is absent the binding still succeeds with gMid null,
      // and the next assignment replaces id before any later break reads it.
      Guideline gMid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar view was found non-null just above, so bind always gets a real view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.s_view;
      // Like g_mid, s_view may be absent. Nothing after this can break, so a null here never
      // causes an exception.
      Space sView = ViewBindings.findChildViewById(rootView, id);

      return new ActivityThumbnailSettingBinding((ConstraintLayout) rootView, btBrowse, btDelete,
          cvMain, gMid, ivThumb, binding_publicoTitlebar, sView);
    }
    // A missing iv_thumb, for example, gives a message ending in ":id/iv_thumb".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
