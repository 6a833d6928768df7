/*
 * Gives typed access to the sound message configuration screen. It exposes reset and save buttons,
 * a name field inside a card, a time area with a CircularProgressView and text, two images, a
 * hint, a divider, and the included title bar as its own binding. bind checks each required view
 * under the root and throws a NullPointerException naming the first absent one. The g_mid
 * guideline is treated as optional, and its field is left null when it is missing. The root view
 * is exposed both through getRoot and as clBackground.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.CircularProgressView;

public final class ActivityDeviceSoundMessageConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSave;

  /**
   * Same object as rootView. bind takes it from the root cast rather than from a lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final CircularProgressView cpvTime;

  @NonNull
  public final CardView cvName;

  @NonNull
  public final EditText etName;

  /**
   * Nullable, unlike every other view field. Callers must null-check it before use, since bind
   * stores whatever the lookup returns.
   */
  @Nullable
  public final Guideline gMid;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View vCutLine;

  private ActivityDeviceSoundMessageConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btReset, @NonNull Button btSave, @NonNull ConstraintLayout clBackground,
      @NonNull ConstraintLayout clTime, @NonNull CircularProgressView cpvTime,
      @NonNull CardView cvName, @NonNull EditText etName, @Nullable Guideline gMid,
      @NonNull ImageView ivFunction, @NonNull ImageView ivSound,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint,
      @NonNull TextView tvTime, @NonNull View vCutLine) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btSave = btSave;
    this.clBackground = clBackground;
    this.clTime = clTime;
    this.cpvTime = cpvTime;
    this.cvName = cvName;
    this.etName = etName;
    this.gMid = gMid;
    this.ivFunction = ivFunction;
    this.ivSound = ivSound;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
    this.tvTime = tvTime;
    this.vCutLine = vCutLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root rather than the parent, which
    // bind needs to cast. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_sound_message_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSoundMessageConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is assigned before each required lookup, so a break carries the missing view's ID to the
    // throw. A full match returns from inside the block.
    missingId: {
      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // clBackground is the root itself. findChildViewById searches only the root's descendants,
      // so the root is taken by cast instead of by lookup. The cast throws a ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.cpv_time;
      CircularProgressView cpvTime = ViewBindings.findChildViewById(rootView, id);
      if (cpvTime == null) {
        break missingId;
      }

      id = R.id.cv_name;
      CardView cvName = ViewBindings.findChildViewById(rootView, id);
      if (cvName == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.g_mid;
      // No null check here. A missing g_mid leaves gMid null, and the next step overwrites id, so
      // g_mid can never appear in the exception message.
      Guideline gMid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_function;
      ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // clBackground is passed twice, once as the root and once as its own field, so rootView and
      // clBackground refer to the same view.
      return new ActivityDeviceSoundMessageConfigBinding(clBackground, btReset, btSave,
          clBackground, clTime, cpvTime, cvName, etName, gMid, ivFunction, ivSound,
          binding_publicoTitlebar, tvHint, tvTime, vCutLine);
    }
    // For example, with tv_hint present and tv_time absent, the message ends with the package name
    // followed by :id/tv_time. Views earlier in alphabetical order are checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
