/*
 * Builds a typed holder for the preview screen's layout. inflate turns the layout resource into
 * views and hands the root to bind. bind looks up each required child by ID, wraps the two
 * included layouts in their own bindings, and passes every result to the private constructor. The
 * first lookup that comes back null stops the rest and raises a NullPointerException naming that
 * ID, so a binding object exists only when every view was found. Callers then read the public
 * final fields; nothing in the object changes after it is built.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.preview.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.publico.widget.MyMenuScrollPanel;

/**
 * Holds the views of activity_preview. clRoot is the root itself and is never looked up; the two
 * included layouts are wrapped in their own bindings. The view stubs must be bound before any of
 * them is inflated, since an inflated stub leaves the hierarchy.
 */
public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Holds the same object as clRoot, since bind passes the cast root for both; getRoot returns
   * this one.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Chronometer chTalk;
  @NonNull
  public final ConstraintLayout clBottomView;
  @NonNull
  public final ConstraintLayout clRoot;
  /**
   * Binding of the included full-screen bar, built by that binding's own bind from the view found
   * under R.id.full; the bar's children are reached through this object, not as fields here.
   */
  @NonNull
  public final MultiFullScreenOperateBarBinding full;
  /**
   * bind only finds and casts the grid, so its adapter and page listener must be set by the caller
   * afterwards.
   */
  @NonNull
  public final PagedDragDropGrid grid;
  /**
   * Each ImageView field is a plain lookup by its layout ID; nothing about its image or listener
   * is set here.
   */
  @NonNull
  public final ImageView ivFps;
  @NonNull
  public final ImageView ivFullscreen;
  @NonNull
  public final ImageView ivPlay;
  @NonNull
  public final ImageView ivPreviewStrategy;
  @NonNull
  public final ImageView ivRecord;
  @NonNull
  public final ImageView ivSnapshot;
  @NonNull
  public final ImageView ivStream;
  @NonNull
  public final ImageView ivVoice;
  @NonNull
  public final ImageView ivWindow;
  @NonNull
  public final ImageView ivWindowMode;
  @NonNull
  public final LinearLayout llTalkTime;
  @NonNull
  public final MyMenuScrollPanel mspControl;
  /**
   * Binding of the included title bar, built by the common module's binding class in the same way
   * as full.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;
  @NonNull
  public final TextView tvConnectType;
  /**
   * Each ViewStub field keeps the stub object itself. ViewStub.inflate returns the new view and
   * takes the stub out of its parent, so the inflated view must be kept from that return value,
   * and a second inflate on the same stub throws because it no longer has a parent.
   */
  @NonNull
  public final ViewStub vsChannel;
  @NonNull
  public final ViewStub vsDeviceList;
  @NonNull
  public final ViewStub vsFishEye;
  @NonNull
  public final ViewStub vsLight;
  @NonNull
  public final ViewStub vsPtz;
  @NonNull
  public final ViewStub vsSipUnlock;
  @NonNull
  public final ViewStub vsSoundMessage;
  @NonNull
  public final ViewStub vsTalk;
  @NonNull
  public final ViewStub vsUnlock;
  /**
   * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
   */
  private ActivityPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer chTalk,
      @NonNull ConstraintLayout clBottomView,
      @NonNull ConstraintLayout clRoot,
      @NonNull MultiFullScreenOperateBarBinding full,
      @NonNull PagedDragDropGrid grid,
      @NonNull ImageView ivFps,
      @NonNull ImageView ivFullscreen,
      @NonNull ImageView ivPlay,
      @NonNull ImageView ivPreviewStrategy,
      @NonNull ImageView ivRecord,
      @NonNull ImageView ivSnapshot,
      @NonNull ImageView ivStream,
      @NonNull ImageView ivVoice,
      @NonNull ImageView ivWindow,
      @NonNull ImageView ivWindowMode,
      @NonNull LinearLayout llTalkTime,
      @NonNull MyMenuScrollPanel mspControl,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvConnectType,
      @NonNull ViewStub vsChannel,
      @NonNull ViewStub vsDeviceList,
      @NonNull ViewStub vsFishEye,
      @NonNull ViewStub vsLight,
      @NonNull ViewStub vsPtz,
      @NonNull ViewStub vsSipUnlock,
      @NonNull ViewStub vsSoundMessage,
      @NonNull ViewStub vsTalk,
      @NonNull ViewStub vsUnlock) {
    this.rootView = rootView;
    this.chTalk = chTalk;
    this.clBottomView = clBottomView;
    this.clRoot = clRoot;
    this.full = full;
    this.grid = grid;
    this.ivFps = ivFps;
    this.ivFullscreen = ivFullscreen;
    this.ivPlay = ivPlay;
    this.ivPreviewStrategy = ivPreviewStrategy;
    this.ivRecord = ivRecord;
    this.ivSnapshot = ivSnapshot;
    this.ivStream = ivStream;
    this.ivVoice = ivVoice;
    this.ivWindow = ivWindow;
    this.ivWindowMode = ivWindowMode;
    this.llTalkTime = llTalkTime;
    this.mspControl = mspControl;
    this.publicoTitlebar = publicoTitlebar;
    this.tvConnectType = tvConnectType;
    this.vsChannel = vsChannel;
    this.vsDeviceList = vsDeviceList;
    this.vsFishEye = vsFishEye;
    this.vsLight = vsLight;
    this.vsPtz = vsPtz;
    this.vsSipUnlock = vsSipUnlock;
    this.vsSoundMessage = vsSoundMessage;
    this.vsTalk = vsTalk;
    this.vsUnlock = vsUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, the layout's top ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller gives the root its own params when attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root was already added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any inflated copy of activity_preview, including one set through setContentView, as
   * long as its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // The first required view that is not found breaks out of this block with id still holding
    // its ID, so the exception names that view.
    int id;
    missingId: {
      // findChildViewById looks only below the root, so clRoot is the root cast directly; a root
      // of another type throws ClassCastException here, before any lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Lookups run in field order, so when several views are missing only the first in this order
      // is named in the exception.
      id = R.id.ch_talk;
      Chronometer chTalk = ViewBindings.findChildViewById(rootView, id);
      if (chTalk == null) {
        break missingId;
      }

      id = R.id.cl_bottom_view;
      ConstraintLayout clBottomView = ViewBindings.findChildViewById(rootView, id);
      if (clBottomView == null) {
        break missingId;
      }

      id = R.id.full;
      // Looked up as a plain View, because the nested binding owns the included layout's root
      // type; MultiFullScreenOperateBarBinding.bind then checks that layout's own children and may
      // throw its own missing-view exception.
      View full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }
      MultiFullScreenOperateBarBinding binding_full = MultiFullScreenOperateBarBinding.bind(full);

      id = R.id.grid;
      PagedDragDropGrid grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.iv_fps;
      ImageView ivFps = ViewBindings.findChildViewById(rootView, id);
      if (ivFps == null) {
        break missingId;
      }

      id = R.id.iv_fullscreen;
      ImageView ivFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullscreen == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_preview_strategy;
      ImageView ivPreviewStrategy = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewStrategy == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_stream;
      ImageView ivStream = ViewBindings.findChildViewById(rootView, id);
      if (ivStream == null) {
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

      id = R.id.iv_window_mode;
      ImageView ivWindowMode = ViewBindings.findChildViewById(rootView, id);
      if (ivWindowMode == null) {
        break missingId;
      }

      id = R.id.ll_talk_time;
      LinearLayout llTalkTime = ViewBindings.findChildViewById(rootView, id);
      if (llTalkTime == null) {
        break missingId;
      }

      id = R.id.msp_control;
      MyMenuScrollPanel mspControl = ViewBindings.findChildViewById(rootView, id);
      if (mspControl == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Same pattern as full: the include's root is found here and its children are resolved by
      // PublicoIncludeTitleBinding.bind.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_connect_type;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.vs_channel;
      // Stubs are required too: once a stub has been inflated, its lookup here returns null and
      // bind throws for that ID.
      ViewStub vsChannel = ViewBindings.findChildViewById(rootView, id);
      if (vsChannel == null) {
        break missingId;
      }

      id = R.id.vs_device_list;
      ViewStub vsDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (vsDeviceList == null) {
        break missingId;
      }

      id = R.id.vs_fish_eye;
      ViewStub vsFishEye = ViewBindings.findChildViewById(rootView, id);
      if (vsFishEye == null) {
        break missingId;
      }

      id = R.id.vs_light;
      ViewStub vsLight = ViewBindings.findChildViewById(rootView, id);
      if (vsLight == null) {
        break missingId;
      }

      id = R.id.vs_ptz;
      ViewStub vsPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsPtz == null) {
        break missingId;
      }

      id = R.id.vs_sip_unlock;
      ViewStub vsSipUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsSipUnlock == null) {
        break missingId;
      }

      id = R.id.vs_sound_message;
      ViewStub vsSoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (vsSoundMessage == null) {
        break missingId;
      }

      id = R.id.vs_talk;
      ViewStub vsTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsTalk == null) {
        break missingId;
      }

      id = R.id.vs_unlock;
      ViewStub vsUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsUnlock == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView for getRoot and once as clRoot.
      return new ActivityPreviewBinding((ConstraintLayout) rootView, chTalk, clBottomView, clRoot,
          binding_full, grid, ivFps, ivFullscreen, ivPlay, ivPreviewStrategy, ivRecord, ivSnapshot,
          ivStream, ivVoice, ivWindow, ivWindowMode, llTalkTime, mspControl,
          binding_publicoTitlebar, tvConnectType, vsChannel, vsDeviceList, vsFishEye, vsLight,
          vsPtz, vsSipUnlock, vsSoundMessage, vsTalk, vsUnlock);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message,
    // using the resources of the root view's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every binding that bind returns has all its fields
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
