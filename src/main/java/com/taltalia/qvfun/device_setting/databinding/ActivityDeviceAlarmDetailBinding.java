/*
 * Resolves the views of one inflated layout into final public fields, including CardView,
 * ScrollView, RecyclerView and MyOptionView children and an included title bar. Either inflate
 * overload inflates the layout root and passes it to bind. bind performs one lookup per field in a
 * fixed order, wraps the title bar in its own binding, and constructs the instance only after
 * every lookup succeeds. A missing id ends bind with a NullPointerException naming that id, so no
 * partly bound instance is returned, and fields are never reassigned after construction.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAlarmDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final CardView cvDate;

  @NonNull
  public final CardView cvRecordTime;

  @NonNull
  public final CardView cvSensitivity;

  @NonNull
  public final ImageView ivDateArrow;

  @NonNull
  public final ImageView ivRecordTime;

  @NonNull
  public final MyOptionView movEnable;

  @NonNull
  public final MyOptionView movInterval;

  @NonNull
  public final MyOptionView movPeds;

  @NonNull
  public final MyOptionView movTrack;

  @NonNull
  public final MyOptionView movVehc;

  @NonNull
  public final MyOptionView movZone;

  /**
   * Unlike the other fields this is a binding, not a view; bind builds it from the include's root
   * view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvDateList;

  @NonNull
  public final MotionDetectionSensitivitySeekbar ssRecordTime;

  @NonNull
  public final MotionDetectionSensitivitySeekbar ssSensitivity;

  @NonNull
  public final ScrollView svMain;

  /**
   * Reachable only through bind; the six adjacent MyOptionView parameters and the two adjacent
   * seekbar parameters share types, so reordering them here without matching the call in bind
   * would bind fields to the wrong views without a compile error.
   */
  private ActivityDeviceAlarmDetailBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clDate, @NonNull CardView cvDate, @NonNull CardView cvRecordTime, @NonNull CardView cvSensitivity, @NonNull ImageView ivDateArrow, @NonNull ImageView ivRecordTime, @NonNull MyOptionView movEnable, @NonNull MyOptionView movInterval, @NonNull MyOptionView movPeds, @NonNull MyOptionView movTrack, @NonNull MyOptionView movVehc, @NonNull MyOptionView movZone, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvDateList, @NonNull MotionDetectionSensitivitySeekbar ssRecordTime, @NonNull MotionDetectionSensitivitySeekbar ssSensitivity, @NonNull ScrollView svMain) {
    this.rootView = rootView;
    this.clDate = clDate;
    this.cvDate = cvDate;
    this.cvRecordTime = cvRecordTime;
    this.cvSensitivity = cvSensitivity;
    this.ivDateArrow = ivDateArrow;
    this.ivRecordTime = ivRecordTime;
    this.movEnable = movEnable;
    this.movInterval = movInterval;
    this.movPeds = movPeds;
    this.movTrack = movTrack;
    this.movVehc = movVehc;
    this.movZone = movZone;
    this.publicoTitlebar = publicoTitlebar;
    this.rvDateList = rvDateList;
    this.ssRecordTime = ssRecordTime;
    this.ssSensitivity = ssSensitivity;
    this.svMain = svMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes produce
   * no LayoutParams until the caller attaches it.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the layout root, which bind later
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_device_alarm_detail, parent, false);
    // Attaching happens before bind, so if a view is missing the exception is thrown after root
    // has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any existing hierarchy whose root is a LinearLayout and whose descendants carry every
   * id looked up below.
   */
  @NonNull
  public static ActivityDeviceAlarmDetailBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here; after a break this value identifies which view was
    // null.
    int id;
    // The return sits inside this labelled block and each failure breaks out of it, so the throw
    // after the block runs only when some lookup failed.
    missingId: {
      // The sequence fixes which id is reported: if cv_date and sv_main are both missing, the
      // break happens at cv_date and sv_main is never looked up.
      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cv_date;
      CardView cvDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDate == null) {
        break missingId;
      }

      id = R.id.cv_record_time;
      CardView cvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (cvRecordTime == null) {
        break missingId;
      }

      id = R.id.cv_sensitivity;
      CardView cvSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (cvSensitivity == null) {
        break missingId;
      }

      id = R.id.iv_date_arrow;
      ImageView ivDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDateArrow == null) {
        break missingId;
      }

      id = R.id.iv_record_time;
      ImageView ivRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTime == null) {
        break missingId;
      }

      id = R.id.mov_enable;
      MyOptionView movEnable = ViewBindings.findChildViewById(rootView, id);
      if (movEnable == null) {
        break missingId;
      }

      id = R.id.mov_interval;
      MyOptionView movInterval = ViewBindings.findChildViewById(rootView, id);
      if (movInterval == null) {
        break missingId;
      }

      id = R.id.mov_peds;
      MyOptionView movPeds = ViewBindings.findChildViewById(rootView, id);
      if (movPeds == null) {
        break missingId;
      }

      id = R.id.mov_track;
      MyOptionView movTrack = ViewBindings.findChildViewById(rootView, id);
      if (movTrack == null) {
        break missingId;
      }

      id = R.id.mov_vehc;
      MyOptionView movVehc = ViewBindings.findChildViewById(rootView, id);
      if (movVehc == null) {
        break missingId;
      }

      id = R.id.mov_zone;
      MyOptionView movZone = ViewBindings.findChildViewById(rootView, id);
      if (movZone == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // Whatever this nested bind throws for the title bar's inner views leaves this method
      // directly, before rv_date_list and later ids are checked.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_date_list;
      RecyclerView rvDateList = ViewBindings.findChildViewById(rootView, id);
      if (rvDateList == null) {
        break missingId;
      }

      id = R.id.ss_record_time;
      MotionDetectionSensitivitySeekbar ssRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ssRecordTime == null) {
        break missingId;
      }

      id = R.id.ss_sensitivity;
      MotionDetectionSensitivitySeekbar ssSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (ssSensitivity == null) {
        break missingId;
      }

      id = R.id.sv_main;
      ScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityDeviceAlarmDetailBinding((LinearLayout) rootView, clDate, cvDate, cvRecordTime, cvSensitivity, ivDateArrow, ivRecordTime, movEnable, movInterval, movPeds, movTrack, movVehc, movZone, publicoTitlebar, rvDateList, ssRecordTime, ssSensitivity, svMain);
    }
    // Maps id to a package:id/entry name; with only ss_sensitivity absent, id still equals
    // R.id.ss_sensitivity and the name ends in id/ss_sensitivity.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so it also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
