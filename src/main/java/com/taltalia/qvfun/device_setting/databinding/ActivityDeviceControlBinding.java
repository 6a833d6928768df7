/*
 * Binds the views of the activity_device_control layout into typed final fields. These are a
 * reboot button, seven MyOptionView rows, and two included layouts held as nested bindings: a
 * PublicoLoadingFailBinding and a PublicoIncludeTitleBinding. Callers inflate through either
 * inflate overload or call bind on an existing root. bind checks every required child in a fixed
 * order and throws, naming the first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btReboot;

  /**
   * Holds a nested binding rather than a view, because the view with this id is the root of an
   * included layout bound with PublicoLoadingFailBinding.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final MyOptionView ovInfraredLight;

  @NonNull
  public final MyOptionView ovLedControl;

  @NonNull
  public final MyOptionView ovSdCard;

  @NonNull
  public final MyOptionView ovSmartSwitch;

  @NonNull
  public final MyOptionView ovSoundMessage;

  @NonNull
  public final MyOptionView ovVideo;

  @NonNull
  public final MyOptionView ovVideoFlip;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btReboot, @NonNull PublicoLoadingFailBinding clConnectFail,
      @NonNull MyOptionView ovInfraredLight, @NonNull MyOptionView ovLedControl,
      @NonNull MyOptionView ovSdCard, @NonNull MyOptionView ovSmartSwitch,
      @NonNull MyOptionView ovSoundMessage, @NonNull MyOptionView ovVideo,
      @NonNull MyOptionView ovVideoFlip, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btReboot = btReboot;
    this.clConnectFail = clConnectFail;
    this.ovInfraredLight = ovInfraredLight;
    this.ovLedControl = ovLedControl;
    this.ovSdCard = ovSdCard;
    this.ovSmartSwitch = ovSmartSwitch;
    this.ovSoundMessage = ovSoundMessage;
    this.ovVideo = ovVideo;
    this.ovVideoFlip = ovVideoFlip;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root that bind expects;
    // attaching here would return parent instead.
    View root = inflater.inflate(R.layout.activity_device_control, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bt_reboot;
      Button btReboot = ViewBindings.findChildViewById(rootView, id);
      if (btReboot == null) {
        break missingId;
      }

      id = R.id.cl_connect_fail;
      // Looked up as a plain View, since only the included layout's root is needed to bind the
      // nested PublicoLoadingFailBinding below.
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The nested bind runs right after its null check, before the later lookups, so it has
      // already run even if a later view turns out missing and the method throws.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.ov_infrared_light;
      // The assignment casts to MyOptionView, so a view with this id of another class raises
      // ClassCastException rather than the missing-view exception.
      MyOptionView ovInfraredLight = ViewBindings.findChildViewById(rootView, id);
      if (ovInfraredLight == null) {
        break missingId;
      }

      id = R.id.ov_led_control;
      MyOptionView ovLedControl = ViewBindings.findChildViewById(rootView, id);
      if (ovLedControl == null) {
        break missingId;
      }

      id = R.id.ov_sd_card;
      MyOptionView ovSdCard = ViewBindings.findChildViewById(rootView, id);
      if (ovSdCard == null) {
        break missingId;
      }

      id = R.id.ov_smart_switch;
      MyOptionView ovSmartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovSmartSwitch == null) {
        break missingId;
      }

      id = R.id.ov_sound_message;
      MyOptionView ovSoundMessage = ViewBindings.findChildViewById(rootView, id);
      if (ovSoundMessage == null) {
        break missingId;
      }

      id = R.id.ov_video;
      MyOptionView ovVideo = ViewBindings.findChildViewById(rootView, id);
      if (ovVideo == null) {
        break missingId;
      }

      id = R.id.ov_video_flip;
      MyOptionView ovVideoFlip = ViewBindings.findChildViewById(rootView, id);
      if (ovVideoFlip == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // This local holds the raw include root; the nested binding made from it is what the field
      // stores.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityDeviceControlBinding((ConstraintLayout) rootView, btReboot,
          binding_clConnectFail, ovInfraredLight, ovLedControl, ovSdCard, ovSmartSwitch,
          ovSoundMessage, ovVideo, ovVideoFlip, binding_publicoTitlebar);
    }
    // id still holds the last value assigned. If ov_sd_card is missing after bt_reboot,
    // cl_connect_fail, ov_infrared_light and ov_led_control were found, the message names
    // ov_sd_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
