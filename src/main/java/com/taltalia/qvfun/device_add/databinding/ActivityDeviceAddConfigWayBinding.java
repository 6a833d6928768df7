/*
 * Holds typed references to the views of activity_device_add_config_way: five MyOptionView rows,
 * the included title bar as its own binding, and the LinearLayout root. A caller either inflates
 * the layout through one of the two inflate methods, both of which end in bind, or calls bind on a
 * view tree it already has. bind resolves every required ID before the private constructor runs,
 * so a partly filled binding is never handed out.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * View binding for activity_device_add_config_way. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddConfigWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovAp;

  @NonNull
  public final MyOptionView ovBluetooth;

  @NonNull
  public final MyOptionView ovDirect;

  @NonNull
  public final MyOptionView ovQr;

  @NonNull
  public final MyOptionView ovVoice;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Only bind calls this, after each lookup succeeded, so no argument is null here.
   */
  private ActivityDeviceAddConfigWayBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovAp, @NonNull MyOptionView ovBluetooth, @NonNull MyOptionView ovDirect, @NonNull MyOptionView ovQr, @NonNull MyOptionView ovVoice, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovAp = ovAp;
    this.ovBluetooth = ovBluetooth;
    this.ovDirect = ovDirect;
    this.ovQr = ovQr;
    this.ovVoice = ovVoice;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddConfigWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddConfigWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // returned view stays the layout root that bind needs. Attaching is done by hand below, and a
    // null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_device_add_config_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddConfigWayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // break missingId skips the return and lands on the throw with id still holding the ID that
    // failed. Lookups run ov_ap, ov_bluetooth, ov_direct, ov_qr, ov_voice, publico_titlebar, so if
    // both ov_qr and ov_voice are absent the message names ov_qr.
    missingId: {
      id = R.id.ov_ap;
      MyOptionView ovAp = ViewBindings.findChildViewById(rootView, id);
      if (ovAp == null) {
        break missingId;
      }

      id = R.id.ov_bluetooth;
      MyOptionView ovBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ovBluetooth == null) {
        break missingId;
      }

      id = R.id.ov_direct;
      MyOptionView ovDirect = ViewBindings.findChildViewById(rootView, id);
      if (ovDirect == null) {
        break missingId;
      }

      id = R.id.ov_qr;
      MyOptionView ovQr = ViewBindings.findChildViewById(rootView, id);
      if (ovQr == null) {
        break missingId;
      }

      id = R.id.ov_voice;
      MyOptionView ovVoice = ViewBindings.findChildViewById(rootView, id);
      if (ovVoice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar is an included layout, so it is found as a plain View and wrapped in its own
      // binding, whose bind can throw for views missing inside it.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast assumes the layout's root is a LinearLayout; any other root type ends in a
      // ClassCastException.
      return new ActivityDeviceAddConfigWayBinding((LinearLayout) rootView, ovAp, ovBluetooth, ovDirect, ovQr, ovVoice, binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
