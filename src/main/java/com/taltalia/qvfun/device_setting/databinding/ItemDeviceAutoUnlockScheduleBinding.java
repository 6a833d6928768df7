/*
 * Binds the item_device_auto_unlock_schedule layout: a ConstraintLayout root, which also serves as
 * clBackground, and four TextViews. inflate loads the layout and hands the root to bind. bind
 * casts the root first, then looks up the four TextViews by id in a fixed order. The first missing
 * one stops the search and is named in a NullPointerException.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemDeviceAutoUnlockScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvWavyLine;

  @NonNull
  public static ItemDeviceAutoUnlockScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceAutoUnlockScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it
    // directly.
    View root = inflater.inflate(R.layout.item_device_auto_unlock_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemDeviceAutoUnlockScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull TextView tvPlan, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart, @NonNull TextView tvWavyLine) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.tvPlan = tvPlan;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvWavyLine = tvWavyLine;
  }

  @NonNull
  public static ItemDeviceAutoUnlockScheduleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    ConstraintLayout cl_background = (ConstraintLayout) rootView;

    // The cast above has already run, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any id is tried.
    int id;
    missingId: {
      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      // Reaching here means tv_plan was found. If tv_time_end is missing, id stays at
      // R.id.tv_time_end and the message names it.
      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_wavy_line;
      TextView tvWavyLine = ViewBindings.findChildViewById(rootView, id);
      if (tvWavyLine == null) {
        break missingId;
      }

      // cl_background and the cast rootView are the same object.
      return new ItemDeviceAutoUnlockScheduleBinding((ConstraintLayout) rootView, cl_background,
          tvPlan, tvTimeEnd, tvTimeStart, tvWavyLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
