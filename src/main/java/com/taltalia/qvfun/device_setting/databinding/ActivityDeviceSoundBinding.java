/*
 * Gives typed access to the device sound settings screen. It exposes three card views, each paired
 * with a MotionDetectionSensitivitySeekbar, for call, keypad and ringtone. It also exposes a
 * background layout and two included layouts held as their own bindings. bind resolves every view
 * under the root in alphabetical ID order and throws a NullPointerException naming the first one
 * that is absent. inflate builds the layout and then delegates to bind.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;

public final class ActivityDeviceSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included layout found under cl_connect_fail, stored instead of the raw view.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final CardView cvCall;

  @NonNull
  public final CardView cvKeypad;

  @NonNull
  public final CardView cvRingtone;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbCall;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbKeypad;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbRingtone;

  private ActivityDeviceSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull CardView cvCall,
      @NonNull CardView cvKeypad, @NonNull CardView cvRingtone, @NonNull LinearLayout llBackground,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull MotionDetectionSensitivitySeekbar sbCall,
      @NonNull MotionDetectionSensitivitySeekbar sbKeypad,
      @NonNull MotionDetectionSensitivitySeekbar sbRingtone) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.cvCall = cvCall;
    this.cvKeypad = cvKeypad;
    this.cvRingtone = cvRingtone;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.sbCall = sbCall;
    this.sbKeypad = sbKeypad;
    this.sbRingtone = sbRingtone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind casts and
    // searches. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_device_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSoundBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break exits with the missing view's ID and falls through
    // to the throw. A full match returns from inside the block.
    missingId: {
      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives an existing view; its
      // result is what the constructor gets.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.cv_call;
      CardView cvCall = ViewBindings.findChildViewById(rootView, id);
      if (cvCall == null) {
        break missingId;
      }

      id = R.id.cv_keypad;
      CardView cvKeypad = ViewBindings.findChildViewById(rootView, id);
      if (cvKeypad == null) {
        break missingId;
      }

      id = R.id.cv_ringtone;
      CardView cvRingtone = ViewBindings.findChildViewById(rootView, id);
      if (cvRingtone == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sb_call;
      // The seekbar type is inferred from the variable, so a view of another class under sb_call
      // fails here with a ClassCastException rather than returning null.
      MotionDetectionSensitivitySeekbar sbCall = ViewBindings.findChildViewById(rootView, id);
      if (sbCall == null) {
        break missingId;
      }

      id = R.id.sb_keypad;
      MotionDetectionSensitivitySeekbar sbKeypad = ViewBindings.findChildViewById(rootView, id);
      if (sbKeypad == null) {
        break missingId;
      }

      id = R.id.sb_ringtone;
      MotionDetectionSensitivitySeekbar sbRingtone = ViewBindings.findChildViewById(rootView, id);
      if (sbRingtone == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups have succeeded.
      return new ActivityDeviceSoundBinding((ConstraintLayout) rootView, binding_clConnectFail,
          cvCall, cvKeypad, cvRingtone, llBackground, binding_publicoTitlebar, sbCall, sbKeypad,
          sbRingtone);
    }
    // For example, if cv_call exists but cv_keypad is absent, id still holds cv_keypad and the
    // message ends with the package name followed by :id/cv_keypad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
