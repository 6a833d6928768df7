/*
 * Binds the views of the share more layout into typed fields: a button, an image, two text views
 * and an included title bar. inflate creates the layout and calls bind. bind finds the five
 * required child views in order, wraps the title bar include in PublicoIncludeTitleBinding, and
 * either builds the binding or throws naming the first view it could not find.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

/**
 * Holds the views of ma_activity_share_more. Every field is found once in bind, so none is null after
 * construction.
 */
public final class MaActivityShareMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btShareLink;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvCodeDesc;

  @NonNull
  public final TextView tvShareHint;

  @NonNull
  public static MaActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityShareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters for the root. The
    // explicit addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ma_activity_share_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private MaActivityShareMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btShareLink, @NonNull ImageView ivQrCode, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvCodeDesc, @NonNull TextView tvShareHint) {
    this.rootView = rootView;
    this.btShareLink = btShareLink;
    this.ivQrCode = ivQrCode;
    this.publicoTitlebar = publicoTitlebar;
    this.tvCodeDesc = tvCodeDesc;
    this.tvShareHint = tvShareHint;
  }

  @NonNull
  public static MaActivityShareMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id left on that view, so the message names it. If
    // iv_qr_code is missing, bt_share_link is found first, id becomes R.id.iv_qr_code, and the
    // exception text ends in id/iv_qr_code.
    missingId: {
      id = R.id.bt_share_link;
      Button btShareLink = ViewBindings.findChildViewById(rootView, id);
      if (btShareLink == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wrapping happens as soon as the include is found, before the two text views are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_code_desc;
      TextView tvCodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeDesc == null) {
        break missingId;
      }

      id = R.id.tv_share_hint;
      TextView tvShareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvShareHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new MaActivityShareMoreBinding((LinearLayout) rootView, btShareLink, ivQrCode, binding_publicoTitlebar, tvCodeDesc, tvShareHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
