/*
 * Binds one row of the video program list: a LinearLayout root with date, start-time and end-time
 * text views. inflate builds the row from the layout resource and bind resolves its children,
 * throwing if one is missing. llBackground is the root itself, not a child, so both fields point
 * to one view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceVideoProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private ItemDeviceVideoProgramBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBackground, @NonNull TextView tvDate, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.tvDate = tvDate;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the row LayoutParams. Attaching is a separate step that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_device_video_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceVideoProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is set. No break can happen before id is assigned, and a root
      // that is not a LinearLayout throws ClassCastException here rather than a missing-view
      // error.
      LinearLayout llBackground = (LinearLayout) rootView;

      // Lookups run in this order: date, end time, start time. A null result leaves id on that
      // view for the message below.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The same root object fills both the root and llBackground.
      return new ItemDeviceVideoProgramBinding((LinearLayout) rootView, llBackground, tvDate, tvEndTime, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
