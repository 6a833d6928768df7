/*
 * Binds the item_alarm_schedule_mode layout to typed fields. inflate loads the layout and hands
 * its root to bind, which looks up the one required child and builds the binding, or throws if
 * that child is absent. The root LinearLayout also serves as llBackground, so that field and
 * getRoot return the same view.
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

public final class ItemAlarmScheduleModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself and does not search for a child with this
   * id.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final MyOptionView ovItem;

  @NonNull
  public static ItemAlarmScheduleModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlarmScheduleModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The view is added below only when asked, so
    // inflate(inflater) returns a detached view.
    View root = inflater.inflate(R.layout.item_alarm_schedule_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemAlarmScheduleModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.ovItem = ovItem;
  }

  @NonNull
  public static ItemAlarmScheduleModeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    LinearLayout ll_background = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.ov_item;
      MyOptionView ovItem = ViewBindings.findChildViewById(rootView, id);
      if (ovItem == null) {
        break missingId;
      }

      return new ItemAlarmScheduleModeBinding((LinearLayout) rootView, ll_background, ovItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
