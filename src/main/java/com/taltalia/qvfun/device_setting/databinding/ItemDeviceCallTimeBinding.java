/*
 * Binds the item_device_call_time layout: a CardView root, also exposed as cvCallTime, with a seek
 * bar and a name TextView. inflate loads the layout and passes the root to bind, which casts it
 * and then finds sb_call and tv_name in that order. If either is missing, bind throws a
 * NullPointerException naming the first one not found.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;

public final class ItemDeviceCallTimeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root CardView itself, not a nested card.
   */
  @NonNull
  public final CardView cvCallTime;

  @NonNull
  public final MotionDetectionSensitivitySeekbar sbCall;

  @NonNull
  public final TextView tvName;

  @NonNull
  public static ItemDeviceCallTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceCallTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With inflate(inflater), parent is null, so the view comes back unattached and without parent
    // layout params.
    View root = inflater.inflate(R.layout.item_device_call_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemDeviceCallTimeBinding(@NonNull CardView rootView, @NonNull CardView cvCallTime,
      @NonNull MotionDetectionSensitivitySeekbar sbCall, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cvCallTime = cvCallTime;
    this.sbCall = sbCall;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDeviceCallTimeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    CardView cv_call_time = (CardView) rootView;

    int id;
    missingId: {
      // If sb_call is missing, the break happens before tv_name is looked up, so only sb_call is
      // named.
      id = R.id.sb_call;
      MotionDetectionSensitivitySeekbar sbCall = ViewBindings.findChildViewById(rootView, id);
      if (sbCall == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cvCallTime.
      return new ItemDeviceCallTimeBinding((CardView) rootView, cv_call_time, sbCall, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
