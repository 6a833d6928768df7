/*
 * Typed access to activity_device_add_reset: a Button, a LottieAnimationView, a nested
 * LinearLayout, a ScrollView, two TextViews, the included title bar's binding and the LinearLayout
 * root. Callers reach it through inflate, which passes the inflated tree to bind, or call bind on
 * an existing tree. bind checks the seven children one by one and builds the object only when all
 * are present.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_reset. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final LottieAnimationView ivHintImg;

  @NonNull
  public final LinearLayout llLocationHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView svHint;

  @NonNull
  public final TextView tvHintTxt;

  @NonNull
  public final TextView tvNotReset;

  /**
   * Only bind calls this, after all seven lookups succeeded.
   */
  private ActivityDeviceAddResetBinding(@NonNull LinearLayout rootView, @NonNull Button btNext, @NonNull LottieAnimationView ivHintImg, @NonNull LinearLayout llLocationHint, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull ScrollView svHint, @NonNull TextView tvHintTxt, @NonNull TextView tvNotReset) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.ivHintImg = ivHintImg;
    this.llLocationHint = llLocationHint;
    this.publicoTitlebar = publicoTitlebar;
    this.svHint = svHint;
    this.tvHintTxt = tvHintTxt;
    this.tvNotReset = tvNotReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root then gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects.
    // Attaching is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddResetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A null lookup breaks to the throw after the block, and id still names that lookup. The
    // checks run bt_next, iv_hint_img, ll_location_hint, publico_titlebar, sv_hint, tv_hint_txt,
    // tv_not_reset.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_hint_img;
      LottieAnimationView ivHintImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImg == null) {
        break missingId;
      }

      id = R.id.ll_location_hint;
      LinearLayout llLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (llLocationHint == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Binding the included title bar here can itself throw for its own missing children, before
      // sv_hint and the later IDs are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv_hint;
      ScrollView svHint = ViewBindings.findChildViewById(rootView, id);
      if (svHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      TextView tvHintTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_not_reset;
      TextView tvNotReset = ViewBindings.findChildViewById(rootView, id);
      if (tvNotReset == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; llLocationHint is a different LinearLayout found by
      // ID, not the root.
      return new ActivityDeviceAddResetBinding((LinearLayout) rootView, btNext, ivHintImg, llLocationHint, binding_publicoTitlebar, svHint, tvHintTxt, tvNotReset);
    }
    // getResourceName gives the package:type/name form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
