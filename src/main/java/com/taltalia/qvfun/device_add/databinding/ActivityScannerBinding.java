/*
 * Gives typed access to the views of the activity_scanner layout: a background frame, three image
 * views, two text views, a plain divider view and the included title bar. Both inflate overloads
 * end in bind, which can also take an already inflated root. bind finds each child by id under the
 * root, wraps the title bar view in its own binding and builds the instance through the private
 * constructor. All children are required: the first one missing stops the lookups and makes bind
 * throw a NullPointerException naming its id. The root must be a FrameLayout.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityScannerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a child found by id under the root, not the root itself. That differs from
   * clBackground in the device info binding.
   */
  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivTarget;

  /**
   * Holds the binding of the included title bar, not the raw view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvLan;

  @NonNull
  public final TextView tvManual;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View vCutLine;

  private ActivityScannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flBackground, @NonNull ImageView ivLight, @NonNull ImageView ivPicture,
      @NonNull ImageView ivTarget, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvLan, @NonNull TextView tvManual, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivLight = ivLight;
    this.ivPicture = ivPicture;
    this.ivTarget = ivTarget;
    this.publicoTitlebar = publicoTitlebar;
    this.tvLan = tvLan;
    this.tvManual = tvManual;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the value inflate returns. Attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it at the id that failed.
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.iv_target;
      ImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
      if (ivTarget == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wraps the found title bar view in its own binding class.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_lan;
      TextView tvLan = ViewBindings.findChildViewById(rootView, id);
      if (tvLan == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after all lookups succeed. Any other root type throws a
      // ClassCastException here.
      return new ActivityScannerBinding((FrameLayout) rootView, flBackground, ivLight, ivPicture,
          ivTarget, binding_publicoTitlebar, tvLan, tvManual, vCutLine);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
