/*
 * Binds the open-confirmation layout, which has a main LinearLayout, three option views and an
 * included title bar under a LinearLayout root. inflate builds the tree and defers to bind. bind
 * resolves the five required children in a fixed order and builds the instance only when all of
 * them are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceOpenConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llMain is a child found by id, separate from the private root that getRoot returns.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final MyOptionView ovGateIsOpen;

  @NonNull
  public final MyOptionView ovTone;

  @NonNull
  public final MyOptionView ovVoice;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceOpenConfirmationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain, @NonNull MyOptionView ovGateIsOpen, @NonNull MyOptionView ovTone, @NonNull MyOptionView ovVoice, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.ovGateIsOpen = ovGateIsOpen;
    this.ovTone = ovTone;
    this.ovVoice = ovVoice;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceOpenConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceOpenConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it generate the root's layout params, while the
    // choice to attach is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_device_open_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceOpenConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for reporting: if both ov_tone and ov_voice are absent, id is left at ov_tone
    // because that search runs first and breaks.
    missingId: {
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ov_gate_is_open;
      MyOptionView ovGateIsOpen = ViewBindings.findChildViewById(rootView, id);
      if (ovGateIsOpen == null) {
        break missingId;
      }

      id = R.id.ov_tone;
      MyOptionView ovTone = ViewBindings.findChildViewById(rootView, id);
      if (ovTone == null) {
        break missingId;
      }

      id = R.id.ov_voice;
      MyOptionView ovVoice = ViewBindings.findChildViewById(rootView, id);
      if (ovVoice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The included title bar view is wrapped in its own binding here, once the null check
      // guarantees there is a view to pass.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      return new ActivityDeviceOpenConfirmationBinding((LinearLayout) rootView, llMain, ovGateIsOpen, ovTone, ovVoice, publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
