/*
 * Turns the activity_test_info view tree into typed fields. The inflate methods load the layout,
 * optionally attach it to a parent, and hand the root to bind. bind looks up each required child
 * by ID, and either builds the binding or throws an exception naming the first ID it could not
 * find. The constructor is private, so bind is the only way to get an instance. The included title
 * bar is reached as a nested PublicoIncludeTitleBinding rather than as a View.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of activity_test_info. Every field is found once in bind, so none is null after
 * construction.
 */
public final class ActivityTestInfoBinding implements ViewBinding {
  /**
   * bind stores the view it was given here, cast to FrameLayout. Unlike the public child fields,
   * it is private and is exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MyOptionView movId;

  @NonNull
  public final MyOptionView movIotControlProtocol;

  @NonNull
  public final MyOptionView movOpenDeviceShadow;

  @NonNull
  public final MyOptionView movOpenDownloadLog;

  @NonNull
  public final MyOptionView movOpenPingTest;

  @NonNull
  public final MyOptionView movOpenPlaybackLog;

  @NonNull
  public final MyOptionView movOpenPreviewLog;

  @NonNull
  public final MyOptionView movPushMode;

  @NonNull
  public final MyOptionView movPushState;

  @NonNull
  public final MyOptionView movSendAudioLog;

  @NonNull
  public final MyOptionView movSendLog;

  @NonNull
  public final MyOptionView movService;

  /**
   * Holds a nested binding, not a View. Views inside the included title bar are reached through
   * it, and its bind ran over the include's root during this class's bind.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView svInfo;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public static ActivityTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the layout root are dropped. Callers that need them should pass a parent to
    // the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_test_info, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      // addView with no index places the root after the parent's existing children.
      parent.addView(root);
    }
    // If bind throws here, the freshly inflated layout lacks one of the IDs that bind requires.
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same instance on every call. The override narrows the return type from View to
    // FrameLayout.
    return rootView;
  }

  /**
   * The constructor only stores its arguments, in the order bind passes them. Many parameters
   * share the type MyOptionView, so swapping two of them in the call would still compile, and each
   * field would then point at the wrong view.
   */
  private ActivityTestInfoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBackground,
      @NonNull ImageView ivClose, @NonNull MyOptionView movId,
      @NonNull MyOptionView movIotControlProtocol, @NonNull MyOptionView movOpenDeviceShadow,
      @NonNull MyOptionView movOpenDownloadLog, @NonNull MyOptionView movOpenPingTest,
      @NonNull MyOptionView movOpenPlaybackLog, @NonNull MyOptionView movOpenPreviewLog,
      @NonNull MyOptionView movPushMode, @NonNull MyOptionView movPushState,
      @NonNull MyOptionView movSendAudioLog, @NonNull MyOptionView movSendLog,
      @NonNull MyOptionView movService, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ScrollView svInfo, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.flBackground = flBackground;
    this.ivClose = ivClose;
    this.movId = movId;
    this.movIotControlProtocol = movIotControlProtocol;
    this.movOpenDeviceShadow = movOpenDeviceShadow;
    this.movOpenDownloadLog = movOpenDownloadLog;
    this.movOpenPingTest = movOpenPingTest;
    this.movOpenPlaybackLog = movOpenPlaybackLog;
    this.movOpenPreviewLog = movOpenPreviewLog;
    this.movPushMode = movPushMode;
    this.movPushState = movPushState;
    this.movSendAudioLog = movSendAudioLog;
    this.movSendLog = movSendLog;
    this.movService = movService;
    this.publicoTitlebar = publicoTitlebar;
    this.svInfo = svInfo;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static ActivityTestInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first required view that is not found breaks out of this block with id still holding its
    // ID, so the exception names that view. The lookup order decides which ID gets reported.
    missingId: {
      // Each lookup searches below rootView for the ID and returns null when it is absent; that
      // null is what triggers the break.
      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mov_id;
      MyOptionView movId = ViewBindings.findChildViewById(rootView, id);
      if (movId == null) {
        break missingId;
      }

      id = R.id.mov_iot_control_protocol;
      MyOptionView movIotControlProtocol = ViewBindings.findChildViewById(rootView, id);
      if (movIotControlProtocol == null) {
        break missingId;
      }

      id = R.id.mov_open_device_shadow;
      MyOptionView movOpenDeviceShadow = ViewBindings.findChildViewById(rootView, id);
      if (movOpenDeviceShadow == null) {
        break missingId;
      }

      id = R.id.mov_open_download_log;
      MyOptionView movOpenDownloadLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenDownloadLog == null) {
        break missingId;
      }

      id = R.id.mov_open_ping_test;
      MyOptionView movOpenPingTest = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPingTest == null) {
        break missingId;
      }

      id = R.id.mov_open_playback_log;
      MyOptionView movOpenPlaybackLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPlaybackLog == null) {
        break missingId;
      }

      id = R.id.mov_open_preview_log;
      MyOptionView movOpenPreviewLog = ViewBindings.findChildViewById(rootView, id);
      if (movOpenPreviewLog == null) {
        break missingId;
      }

      // Worked case: if mov_push_mode is missing, the lookups from fl_background through
      // mov_open_preview_log succeed. The break then leaves id at R.id.mov_push_mode, and the
      // exception below names that resource.
      id = R.id.mov_push_mode;
      MyOptionView movPushMode = ViewBindings.findChildViewById(rootView, id);
      if (movPushMode == null) {
        break missingId;
      }

      id = R.id.mov_push_state;
      MyOptionView movPushState = ViewBindings.findChildViewById(rootView, id);
      if (movPushState == null) {
        break missingId;
      }

      id = R.id.mov_send_audio_log;
      MyOptionView movSendAudioLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendAudioLog == null) {
        break missingId;
      }

      id = R.id.mov_send_log;
      MyOptionView movSendLog = ViewBindings.findChildViewById(rootView, id);
      if (movSendLog == null) {
        break missingId;
      }

      id = R.id.mov_service;
      MyOptionView movService = ViewBindings.findChildViewById(rootView, id);
      if (movService == null) {
        break missingId;
      }

      // The include's presence is checked before it is wrapped, so a missing include is reported
      // by its own ID. If PublicoIncludeTitleBinding.bind throws, the exception comes from that
      // call and id plays no part.
      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding over the view just found.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sv_info;
      ScrollView svInfo = ViewBindings.findChildViewById(rootView, id);
      if (svInfo == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root must be this layout's FrameLayout, or the cast fails.
      return new ActivityTestInfoBinding((FrameLayout) rootView, flBackground, ivClose, movId,
          movIotControlProtocol, movOpenDeviceShadow, movOpenDownloadLog, movOpenPingTest,
          movOpenPlaybackLog, movOpenPreviewLog, movPushMode, movPushState, movSendAudioLog,
          movSendLog, movService, binding_publicoTitlebar, svInfo, tvInfo);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, for example a name
    // ending in id/tv_info. It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no try block. Every ID
    // above must stay in the layout, or each bind call fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
