/*
 * Binds a layout whose root is a LinearLayout holding MyOptionView children and an included title
 * bar, exposing each as a final field. Callers either inflate through one of the inflate overloads
 * or pass an existing root to bind. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one not found, so a returned binding never has a null
 * field.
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

public final class ActivityDeviceAlarmConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovCall;

  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  @NonNull
  public final MyOptionView ovTamper;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private; its arguments come only from bind, already checked non-null, and all six MyOptionView
   * parameters share a type, so their order must match the call in bind.
   */
  private ActivityDeviceAlarmConfigBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovCall, @NonNull MyOptionView ovCryDetection, @NonNull MyOptionView ovHumanDetection, @NonNull MyOptionView ovMotionDetection, @NonNull MyOptionView ovPirDetection, @NonNull MyOptionView ovTamper, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovCall = ovCall;
    this.ovCryDetection = ovCryDetection;
    this.ovHumanDetection = ovHumanDetection;
    this.ovMotionDetection = ovMotionDetection;
    this.ovPirDetection = ovPirDetection;
    this.ovTamper = ovTamper;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityDeviceAlarmConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root that bind expects, never the parent.
    View root = inflater.inflate(R.layout.activity_device_alarm_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmConfigBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the throw after the block can name the missing view.
    int id;
    missingId: {
      // Lookups stop at the first failure; if ov_call is missing, none of the later ids are
      // checked and only ov_call is named.
      id = R.id.ov_call;
      MyOptionView ovCall = ViewBindings.findChildViewById(rootView, id);
      if (ovCall == null) {
        break missingId;
      }

      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.ov_tamper;
      MyOptionView ovTamper = ViewBindings.findChildViewById(rootView, id);
      if (ovTamper == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // Only the include's root was required above; this call binds the views inside it, and any
      // exception it raises leaves bind directly.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // The cast requires a LinearLayout root; any other root type fails here with
      // ClassCastException even when every child was found.
      return new ActivityDeviceAlarmConfigBinding((LinearLayout) rootView, ovCall, ovCryDetection, ovHumanDetection, ovMotionDetection, ovPirDetection, ovTamper, publicoTitlebar);
    }
    // getResourceName yields the full package:id/entry name of the id left in id; for example, the
    // name ends in id/ov_tamper when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
