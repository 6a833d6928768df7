/*
 * Wraps the item_event_type_view layout so callers get typed references to its LinearLayout root
 * and its MyOptionView child instead of repeated lookups. Both inflate overloads create the view
 * and end in bind, and callers holding an existing view can call bind directly. bind checks that
 * the required child exists and stops with an exception if it does not.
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

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ItemEventTypeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llView;

  @NonNull
  public final MyOptionView ovMotionDetection;

  private ItemEventTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llView, @NonNull MyOptionView ovMotionDetection) {
    this.rootView = rootView;
    this.llView = llView;
    this.ovMotionDetection = ovMotionDetection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and then added by hand. Passing parent still
    // lets the inflater build layout params from it, while the returned view stays the inflated
    // root that bind expects, not the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_event_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTypeViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this labelled block through break, so id still holds the resource id
    // that was missing when the message is built below.
    missingId: {
      // llView and the root are the same object. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      LinearLayout llView = (LinearLayout) rootView;

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      return new ItemEventTypeViewBinding((LinearLayout) rootView, llView, ovMotionDetection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
