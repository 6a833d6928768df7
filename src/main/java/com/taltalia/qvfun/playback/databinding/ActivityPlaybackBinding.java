/*
 * Binds the views of the activity_playback layout to typed fields so callers can reach them
 * without repeated lookups. Callers either inflate the layout through inflate, which always ends
 * in bind, or hand an existing root straight to bind. bind looks up each required ID under the
 * root in a fixed order and wraps the included title bar in its own binding. It then passes the
 * results to the private constructor, the only place the final fields are set. The first lookup
 * that returns null stops the sequence and ends in a NullPointerException naming that ID, so no
 * instance ever exists with a missing view.
 */
package com.taltalia.qvfun.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.cloud.player.QvCloudPlayerView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.playback.R;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;
import com.taltalia.qvfun.publico.widget.FishEyeController;
import com.taltalia.qvfun.publico.widget.MyPlaybackRecyclerView;
import com.taltalia.qvfun.publico.widget.TouchConstraintLayout;
import com.taltalia.qvfun.publico.widget.TouchLinearLayout;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

// clang-format off
// @formatter:off
public final class ActivityPlaybackBinding implements ViewBinding {
  /**
   * Holds the views of activity_playback: the play window (device player, cloud player and picture),
   * its controls, the date row, the record list with its time shaft and the cloud bottom bar. Every
   * field is required, so bind throws rather than leave one null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below is final and set once by the constructor. bind supplies every value and
   * aborts before construction when a lookup returns null, so callers can use any field without a
   * null check.
   */
  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clNoRecord;

  /**
   * Declared as TouchConstraintLayout rather than ConstraintLayout, so the layout must use that
   * subclass for cl_record_list. A plain ConstraintLayout there would fail the implicit cast in
   * bind with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  public final TouchConstraintLayout clRecordList;

  @NonNull
  public final ConstraintLayout clTime;

  /**
   * Both cpvWindow and svWindow are required lookups, so the layout must contain each of these
   * player views for bind to succeed.
   */
  @NonNull
  public final QvCloudPlayerView cpvWindow;

  @NonNull
  public final FishEyeController fecMain;

  @NonNull
  public final FrameLayout flWindow;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivDateAbove;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFullscreen;

  @NonNull
  public final ImageView ivFullscreenShowRecordList;

  @NonNull
  public final ImageView ivHBack;

  @NonNull
  public final ImageView ivItemPlay;

  @NonNull
  public final ImageView ivNextRecord;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPreviousRecord;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivSearchRecordPicture;

  @NonNull
  public final ImageView ivSearchRecordVideo;

  @NonNull
  public final ImageView ivShowRecordSearch;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ImageView ivSourceMode;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivWindow;

  @NonNull
  public final ImageView ivWindowType;

  /**
   * Like clRecordList, this is typed as a project subclass, so the field type fixes which class
   * ll_control must have in the layout.
   */
  @NonNull
  public final TouchLinearLayout llControl;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * Unlike the other fields this is a binding, not a view. The title bar's inner views are reached
   * through that binding's own members.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyPlaybackRecyclerView rvRecord;

  @NonNull
  public final SeekBar sbTime;

  @NonNull
  public final MyGLSurfaceView svWindow;

  @NonNull
  public final TimerShaftBar timerShaft;

  @NonNull
  public final TextView tvBindNow;

  /**
   * tvChannel and tvTime are MyStrokeTextView while the other text fields are plain TextView.
   * Changing which IDs use the stroke class in the layout means changing these field types as
   * well.
   */
  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoRecord;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MyStrokeTextView tvTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * vCutLine and vLineLlControl are typed as plain View, so any view class in the layout satisfies
   * their lookups.
   */
  @NonNull
  public final View vCutLine;

  @NonNull
  public final View vLineLlControl;

  /**
   * Private, so bind is the only way to create an instance. The list has many adjacent ImageView
   * parameters, and the call in bind passes them by position. Reordering either list without the
   * other still compiles but puts views in the wrong fields.
   */
  private ActivityPlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chRecord,
      @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clDate,
      @NonNull ConstraintLayout clNoRecord,
      @NonNull TouchConstraintLayout clRecordList,
      @NonNull ConstraintLayout clTime,
      @NonNull QvCloudPlayerView cpvWindow,
      @NonNull FishEyeController fecMain,
      @NonNull FrameLayout flWindow,
      @NonNull ImageView ivAll,
      @NonNull ImageView ivBatter,
      @NonNull ImageView ivDateAbove,
      @NonNull ImageView ivDateNext,
      @NonNull ImageView ivDelete,
      @NonNull ImageView ivDownload,
      @NonNull ImageView ivEdit,
      @NonNull ImageView ivFullscreen,
      @NonNull ImageView ivFullscreenShowRecordList,
      @NonNull ImageView ivHBack,
      @NonNull ImageView ivItemPlay,
      @NonNull ImageView ivNextRecord,
      @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreviousRecord,
      @NonNull ImageView ivRecord,
      @NonNull ImageView ivSearchRecordPicture,
      @NonNull ImageView ivSearchRecordVideo,
      @NonNull ImageView ivShowRecordSearch,
      @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivSourceMode,
      @NonNull ImageView ivVoice,
      @NonNull ImageView ivWindow,
      @NonNull ImageView ivWindowType,
      @NonNull TouchLinearLayout llControl,
      @NonNull LinearLayout llRecordingTime,
      @NonNull ProgressBar pbLoad,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MyPlaybackRecyclerView rvRecord,
      @NonNull SeekBar sbTime,
      @NonNull MyGLSurfaceView svWindow,
      @NonNull TimerShaftBar timerShaft,
      @NonNull TextView tvBindNow,
      @NonNull MyStrokeTextView tvChannel,
      @NonNull TextView tvDate,
      @NonNull TextView tvNoRecord,
      @NonNull TextView tvRefresh,
      @NonNull TextView tvStatus,
      @NonNull MyStrokeTextView tvTime,
      @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart,
      @NonNull View vCutLine,
      @NonNull View vLineLlControl) {
    // The root cast in bind; getRoot hands back this same object.
    this.rootView = rootView;
    this.chRecord = chRecord;
    this.clBottom = clBottom;
    this.clDate = clDate;
    this.clNoRecord = clNoRecord;
    this.clRecordList = clRecordList;
    this.clTime = clTime;
    this.cpvWindow = cpvWindow;
    this.fecMain = fecMain;
    this.flWindow = flWindow;
    this.ivAll = ivAll;
    this.ivBatter = ivBatter;
    this.ivDateAbove = ivDateAbove;
    this.ivDateNext = ivDateNext;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivEdit = ivEdit;
    this.ivFullscreen = ivFullscreen;
    this.ivFullscreenShowRecordList = ivFullscreenShowRecordList;
    this.ivHBack = ivHBack;
    this.ivItemPlay = ivItemPlay;
    this.ivNextRecord = ivNextRecord;
    this.ivPlay = ivPlay;
    this.ivPreviousRecord = ivPreviousRecord;
    this.ivRecord = ivRecord;
    this.ivSearchRecordPicture = ivSearchRecordPicture;
    this.ivSearchRecordVideo = ivSearchRecordVideo;
    this.ivShowRecordSearch = ivShowRecordSearch;
    this.ivSnapshot = ivSnapshot;
    this.ivSourceMode = ivSourceMode;
    this.ivVoice = ivVoice;
    this.ivWindow = ivWindow;
    this.ivWindowType = ivWindowType;
    this.llControl = llControl;
    this.llRecordingTime = llRecordingTime;
    this.pbLoad = pbLoad;
    this.publicoTitlebar = publicoTitlebar;
    this.rvRecord = rvRecord;
    this.sbTime = sbTime;
    this.svWindow = svWindow;
    this.timerShaft = timerShaft;
    this.tvBindNow = tvBindNow;
    this.tvChannel = tvChannel;
    this.tvDate = tvDate;
    this.tvNoRecord = tvNoRecord;
    this.tvRefresh = tvRefresh;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.vCutLine = vCutLine;
    this.vLineLlControl = vLineLlControl;
  }

  /**
   * Returns the layout's top-level ConstraintLayout. After inflate with attachToParent true it is
   * already a child of parent; otherwise it has no parent yet.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams at
   * inflation time. The view gets LayoutParams only once it is added to a container.
   */
  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build LayoutParams for the root from its layout_
    // attributes. With attach set to false the call returns the inflated root itself, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.activity_playback, parent, false);
    // Attaching is done here by hand. If attachToParent is true and parent is null, addView throws
    // a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path funnels through bind, so a layout missing any required ID fails here too.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a ConstraintLayout and every
   * required ID exists beneath it. Nothing is cached, so each call repeats every lookup and builds
   * a new binding.
   */
  @NonNull
  public static ActivityPlaybackBinding bind(@NonNull View rootView) {
    // The first view that is not found is named in the exception.
    int id;
    // The labeled block is the single exit for every failed lookup. Each break jumps past the
    // return to the exception code below, with id still holding the ID that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, the same order as the fields. That order
      // decides the report when several IDs are missing: if both iv_play and tv_date are absent,
      // iv_play is checked first, the block breaks there, and only iv_play appears in the message.
      id = R.id.ch_record;
      // findChildViewById is generic, so the type comes from the variable. A view with this ID but
      // an unrelated class throws ClassCastException on this assignment instead of taking the
      // missing-view path.
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cl_no_record;
      ConstraintLayout clNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (clNoRecord == null) {
        break missingId;
      }

      id = R.id.cl_record_list;
      TouchConstraintLayout clRecordList = ViewBindings.findChildViewById(rootView, id);
      if (clRecordList == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.cpv_window;
      QvCloudPlayerView cpvWindow = ViewBindings.findChildViewById(rootView, id);
      if (cpvWindow == null) {
        break missingId;
      }

      // Required like the rest. If it is absent the method ends at the exception, and none of the
      // later IDs are looked up.
      id = R.id.fec_main;
      FishEyeController fecMain = ViewBindings.findChildViewById(rootView, id);
      if (fecMain == null) {
        break missingId;
      }

      id = R.id.fl_window;
      FrameLayout flWindow = ViewBindings.findChildViewById(rootView, id);
      if (flWindow == null) {
        break missingId;
      }

      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_date_above;
      ImageView ivDateAbove = ViewBindings.findChildViewById(rootView, id);
      if (ivDateAbove == null) {
        break missingId;
      }

      id = R.id.iv_date_next;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen_show_record_list;
      ImageView ivFullscreenShowRecordList = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreenShowRecordList == null) {
        break missingId;
      }

      id = R.id.iv_h_back;
      ImageView ivHBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHBack == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_next_record;
      ImageView ivNextRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivNextRecord == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_previous_record;
      ImageView ivPreviousRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousRecord == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_search_record_picture;
      ImageView ivSearchRecordPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordPicture == null) {
        break missingId;
      }

      id = R.id.iv_search_record_video;
      ImageView ivSearchRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRecordVideo == null) {
        break missingId;
      }

      id = R.id.iv_show_record_search;
      ImageView ivShowRecordSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRecordSearch == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_source_mode;
      ImageView ivSourceMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSourceMode == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_window;
      ImageView ivWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivWindow == null) {
        break missingId;
      }

      id = R.id.iv_window_type;
      ImageView ivWindowType = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowType == null) {
        break missingId;
      }

      id = R.id.ll_control;
      TouchLinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the binding built next.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so the included layout's bind never receives null.
      // Any exception it throws leaves this method at once, before rv_record and the remaining IDs
      // are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_record;
      MyPlaybackRecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.sb_time;
      SeekBar sbTime = ViewBindings.findChildViewById(rootView, id);
      if (sbTime == null) {
        break missingId;
      }

      // The GL surface view is found by ID like any other child; nothing in this method starts or
      // configures rendering.
      id = R.id.sv_window;
      MyGLSurfaceView svWindow = ViewBindings.findChildViewById(rootView, id);
      if (svWindow == null) {
        break missingId;
      }

      id = R.id.timer_shaft;
      TimerShaftBar timerShaft = ViewBindings.findChildViewById(rootView, id);
      if (timerShaft == null) {
        break missingId;
      }

      id = R.id.tv_bind_now;
      TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBindNow == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.v_cut_line;
      View vCutLine = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required ID was found with the expected
      // class.
      id = R.id.v_line_ll_control;
      View vLineLlControl = ViewBindings.findChildViewById(rootView, id);
      if (vLineLlControl == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException even when every child exists. The arguments are
      // positional and must follow the constructor's parameter order exactly.
      return new ActivityPlaybackBinding((ConstraintLayout) rootView, chRecord, clBottom, clDate,
          clNoRecord, clRecordList, clTime, cpvWindow, fecMain, flWindow, ivAll, ivBatter, ivDateAbove,
          ivDateNext, ivDelete, ivDownload, ivEdit, ivFullscreen, ivFullscreenShowRecordList, ivHBack,
          ivItemPlay, ivNextRecord, ivPlay, ivPreviousRecord, ivRecord, ivSearchRecordPicture,
          ivSearchRecordVideo, ivShowRecordSearch, ivSnapshot, ivSourceMode, ivVoice, ivWindow,
          ivWindowType, llControl, llRecordingTime, pbLoad, binding_publicoTitlebar, rvRecord, sbTime,
          svWindow, timerShaft, tvBindNow, tvChannel, tvDate, tvNoRecord, tvRefresh, tvStatus, tvTime,
          tvTimeEnd, tvTimeStart, vCutLine, vLineLlControl);
    }
    // Reached only through a break. The local variable may share the label's name because Java
    // keeps labels and variables in separate namespaces. getResourceName turns the numeric ID into
    // its full resource name, so for a missing iv_play the message carries that name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown with the resolved name appended, so the failure points at the exact ID the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
