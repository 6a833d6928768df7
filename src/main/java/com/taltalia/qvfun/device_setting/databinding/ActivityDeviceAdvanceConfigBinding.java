/*
 * Inflates one layout and binds its Button, its MyOptionView children and its included title bar
 * into final fields, so a screen holds typed references instead of repeating id lookups. inflate
 * produces the root and hands it to bind. bind checks each id in order, wraps the title bar view
 * in its own binding, and builds the instance only when nothing is missing; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAdvanceConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btTimeSync;

  @NonNull
  public final MyOptionView ovCallTime;

  @NonNull
  public final MyOptionView ovConfigWifi;

  @NonNull
  public final MyOptionView ovDtmfConfig;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovOpenConfirmation;

  @NonNull
  public final MyOptionView ovSelectShortcut;

  @NonNull
  public final MyOptionView ovSelectThumb;

  @NonNull
  public final MyOptionView ovSelectVoiceModel;

  @NonNull
  public final MyOptionView ovSipConfig;

  @NonNull
  public final MyOptionView ovSound;

  @NonNull
  public final MyOptionView ovUnlockSettings;

  @NonNull
  public final MyOptionView ovWifiConfig;

  /**
   * Holds a nested binding for the included title bar rather than the include's View; bind creates
   * it after locating the include.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Reached only from bind; the twelve MyOptionView parameters sit next to each other, so their
   * order must match the call in bind exactly, because a swap compiles silently and binds fields
   * to the wrong views.
   */
  private ActivityDeviceAdvanceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btTimeSync, @NonNull MyOptionView ovCallTime, @NonNull MyOptionView ovConfigWifi, @NonNull MyOptionView ovDtmfConfig, @NonNull MyOptionView ovModifyPassword, @NonNull MyOptionView ovOpenConfirmation, @NonNull MyOptionView ovSelectShortcut, @NonNull MyOptionView ovSelectThumb, @NonNull MyOptionView ovSelectVoiceModel, @NonNull MyOptionView ovSipConfig, @NonNull MyOptionView ovSound, @NonNull MyOptionView ovUnlockSettings, @NonNull MyOptionView ovWifiConfig, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btTimeSync = btTimeSync;
    this.ovCallTime = ovCallTime;
    this.ovConfigWifi = ovConfigWifi;
    this.ovDtmfConfig = ovDtmfConfig;
    this.ovModifyPassword = ovModifyPassword;
    this.ovOpenConfirmation = ovOpenConfirmation;
    this.ovSelectShortcut = ovSelectShortcut;
    this.ovSelectThumb = ovSelectThumb;
    this.ovSelectVoiceModel = ovSelectVoiceModel;
    this.ovSipConfig = ovSipConfig;
    this.ovSound = ovSound;
    this.ovUnlockSettings = ovUnlockSettings;
    this.ovWifiConfig = ovWifiConfig;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false; the root then gets no LayoutParams from a
   * parent, so the caller attaches it, for example via setContentView.
   */
  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView with NullPointerException, so
   * pass a parent whenever attaching.
   */
  @NonNull
  public static ActivityDeviceAdvanceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root itself, which is what bind
    // needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_device_advance_config, parent, false);
    // Adding the view before bind means a failed bind still leaves root attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids and whose own type is LinearLayout, so an
   * already inflated hierarchy can be bound without calling inflate.
   */
  @NonNull
  public static ActivityDeviceAdvanceConfigBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break it names the view that was
    // null.
    int id;
    // Every failed check breaks past the return to the code after this block; on success the
    // method returns from inside and never reaches the throw.
    missingId: {
      // Order decides which id is reported: with both ov_sound and ov_wifi_config missing, the
      // break happens at ov_sound and only that id appears in the message.
      id = R.id.bt_time_sync;
      Button btTimeSync = ViewBindings.findChildViewById(rootView, id);
      if (btTimeSync == null) {
        break missingId;
      }

      id = R.id.ov_call_time;
      MyOptionView ovCallTime = ViewBindings.findChildViewById(rootView, id);
      if (ovCallTime == null) {
        break missingId;
      }

      id = R.id.ov_config_wifi;
      MyOptionView ovConfigWifi = ViewBindings.findChildViewById(rootView, id);
      if (ovConfigWifi == null) {
        break missingId;
      }

      id = R.id.ov_dtmf_config;
      MyOptionView ovDtmfConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovDtmfConfig == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_open_confirmation;
      MyOptionView ovOpenConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (ovOpenConfirmation == null) {
        break missingId;
      }

      id = R.id.ov_select_shortcut;
      MyOptionView ovSelectShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectShortcut == null) {
        break missingId;
      }

      id = R.id.ov_select_thumb;
      MyOptionView ovSelectThumb = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectThumb == null) {
        break missingId;
      }

      id = R.id.ov_select_voice_model;
      MyOptionView ovSelectVoiceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovSelectVoiceModel == null) {
        break missingId;
      }

      id = R.id.ov_sip_config;
      MyOptionView ovSipConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovSipConfig == null) {
        break missingId;
      }

      id = R.id.ov_sound;
      MyOptionView ovSound = ViewBindings.findChildViewById(rootView, id);
      if (ovSound == null) {
        break missingId;
      }

      id = R.id.ov_unlock_settings;
      MyOptionView ovUnlockSettings = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockSettings == null) {
        break missingId;
      }

      id = R.id.ov_wifi_config;
      MyOptionView ovWifiConfig = ViewBindings.findChildViewById(rootView, id);
      if (ovWifiConfig == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // Only the include's root was checked above; this call binds the title bar's inner views,
      // and whatever it throws propagates out of bind uncaught.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      return new ActivityDeviceAdvanceConfigBinding((LinearLayout) rootView, btTimeSync, ovCallTime, ovConfigWifi, ovDtmfConfig, ovModifyPassword, ovOpenConfirmation, ovSelectShortcut, ovSelectThumb, ovSelectVoiceModel, ovSipConfig, ovSound, ovUnlockSettings, ovWifiConfig, publicoTitlebar);
    }
    // Converts id to its package:id/entry resource name for the message, so it ends in
    // id/bt_time_sync when that button is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
