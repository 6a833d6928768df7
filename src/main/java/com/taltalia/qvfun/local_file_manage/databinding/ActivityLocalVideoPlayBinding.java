/*
 * Turns the activity_local_video_play layout into a typed holder: a ConstraintLayout root,
 * thirteen child views and a nested binding for the title bar, which makes fourteen lookups in
 * all. The inflate overloads inflate the layout, attach it only on request and pass the root to
 * bind. bind resolves every required id in a fixed order and stops at the first one it cannot
 * find, so a holder exists only when all references are present. Each field is final and is set
 * once in the private constructor.
 */
package com.taltalia.qvfun.local_file_manage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.local_file_manage.R;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

// clang-format off
// @formatter:off
public final class ActivityLocalVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FishEyeController fecMain;

  @NonNull
  public final FrameLayout flWindow;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSound;

  /**
   * Held as a binding rather than a view, so callers reach the title bar's inner views through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final RelativeLayout rvButton;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final MyGLSurfaceView surface;

  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvCutLine;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final MyStrokeTextView tvTime;

  /**
   * The constructor is private, so bind is the only way in, and bind passes only views it has
   * found.
   */
  private ActivityLocalVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FishEyeController fecMain, @NonNull FrameLayout flWindow, @NonNull ImageView ivPlay,
      @NonNull ImageView ivSound, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlTime, @NonNull RelativeLayout rvButton, @NonNull SeekBar seekbar,
      @NonNull MyGLSurfaceView surface, @NonNull MyStrokeTextView tvChannel,
      @NonNull TextView tvCutLine, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull MyStrokeTextView tvTime) {
    this.rootView = rootView;
    this.fecMain = fecMain;
    this.flWindow = flWindow;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.publicoTitlebar = publicoTitlebar;
    this.rlTime = rlTime;
    this.rvButton = rvButton;
    this.seekbar = seekbar;
    this.surface = surface;
    this.tvChannel = tvChannel;
    this.tvCutLine = tvCutLine;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and the root's XML layout params go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so it happens exactly once. Passing attachToParent as
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_local_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalVideoPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so a break carries the failing id out of the block.
    // The order below decides which id is reported when several are missing: if both iv_play and
    // seekbar are absent, iv_play is reported.
    missingId: {
      id = R.id.fec_main;
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // declared type, so a view with the right id but the wrong class fails with
      // ClassCastException rather than a null.
      FishEyeController fecMain = ViewBindings.findChildViewById(rootView, id);
      if (fecMain == null) {
        break missingId;
      }

      id = R.id.fl_window;
      FrameLayout flWindow = ViewBindings.findChildViewById(rootView, id);
      if (flWindow == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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
      // Only the presence of the title bar view is checked here; PublicoIncludeTitleBinding.bind
      // resolves its inner views.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_time;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.rv_button;
      RelativeLayout rvButton = ViewBindings.findChildViewById(rootView, id);
      if (rvButton == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.surface;
      MyGLSurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_cut_line;
      TextView tvCutLine = ViewBindings.findChildViewById(rootView, id);
      if (tvCutLine == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the layout's root to be
      // a ConstraintLayout.
      return new ActivityLocalVideoPlayBinding((ConstraintLayout) rootView, fecMain, flWindow,
          ivPlay, ivSound, binding_publicoTitlebar, rlTime, rvButton, seekbar, surface, tvChannel,
          tvCutLine, tvEndTime, tvStartTime, tvTime);
    }
    // Builds the exception text from the resource name, for example ending in id/tv_time, rather
    // than from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
