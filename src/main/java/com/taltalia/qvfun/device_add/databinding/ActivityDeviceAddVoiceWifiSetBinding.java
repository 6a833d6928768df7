/*
 * Builds the voice Wi-Fi setup screen binding. It holds three buttons, a config hint, a Lottie
 * icon, status and volume texts, and two included layouts: a fail-hint panel and the title bar.
 * inflate creates the view tree and hands it to bind. bind checks each ID in a fixed order and
 * binds each included layout through its own binding class before any field is set. Any absent ID
 * makes bind throw before the private constructor runs, so no instance exists with part of its
 * views.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_voice_wifi_set. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddVoiceWifiSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final Button btVoiceSendFail;

  @NonNull
  public final Button btVoiceSendSuccess;

  @NonNull
  public final TextView configHint;

  @NonNull
  public final LottieAnimationView ivIcon;

  /**
   * This field holds a binding, not a view. bind finds the include's view under ll_add_fail_hint
   * and hands it to ViewDeviceAddFailHintBinding.bind, whose views are then reached through this
   * field.
   */
  @NonNull
  public final ViewDeviceAddFailHintBinding llAddFailHint;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVolumeHint;

  private ActivityDeviceAddVoiceWifiSetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext, @NonNull Button btVoiceSendFail, @NonNull Button btVoiceSendSuccess, @NonNull TextView configHint, @NonNull LottieAnimationView ivIcon, @NonNull ViewDeviceAddFailHintBinding llAddFailHint, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvStatus, @NonNull TextView tvVolumeHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btVoiceSendFail = btVoiceSendFail;
    this.btVoiceSendSuccess = btVoiceSendSuccess;
    this.configHint = configHint;
    this.ivIcon = ivIcon;
    this.llAddFailHint = llAddFailHint;
    this.publicoTitlebar = publicoTitlebar;
    this.tvStatus = tvStatus;
    this.tvVolumeHint = tvVolumeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the explicit addView below does it instead. With
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_device_add_voice_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddVoiceWifiSetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each lookup writes its ID to id first, so a break carries the absent ID out of the block.
    // For example, missing bt_voice_send_success but having the two IDs before it leaves id equal
    // to R.id.bt_voice_send_success.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_fail;
      Button btVoiceSendFail = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendFail == null) {
        break missingId;
      }

      id = R.id.bt_voice_send_success;
      Button btVoiceSendSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btVoiceSendSuccess == null) {
        break missingId;
      }

      id = R.id.config_hint;
      TextView configHint = ViewBindings.findChildViewById(rootView, id);
      if (configHint == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The generic lookup casts to LottieAnimationView at this assignment. A plain ImageView
      // under iv_icon throws ClassCastException rather than breaking out.
      LottieAnimationView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_add_fail_hint;
      View llAddFailHint = ViewBindings.findChildViewById(rootView, id);
      if (llAddFailHint == null) {
        break missingId;
      }
      // The fail-hint panel is bound before the title bar is looked up. An exception from that
      // nested bind leaves this method uncaught, and the remaining IDs are never checked.
      ViewDeviceAddFailHintBinding binding_llAddFailHint = ViewDeviceAddFailHintBinding.bind(llAddFailHint);

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar gets the same nested binding step as the fail-hint panel. Its views are
      // reached through publicoTitlebar.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_volume_hint;
      TextView tvVolumeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeHint == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type shows up here as a
      // ClassCastException.
      return new ActivityDeviceAddVoiceWifiSetBinding((ConstraintLayout) rootView, btNext, btVoiceSendFail, btVoiceSendSuccess, configHint, ivIcon, binding_llAddFailHint, binding_publicoTitlebar, tvStatus, tvVolumeHint);
    }
    // getResourceName maps the leftover ID to its full resource name for the message. It throws
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
