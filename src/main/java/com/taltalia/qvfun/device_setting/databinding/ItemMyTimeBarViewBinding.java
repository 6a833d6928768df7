/*
 * Gives typed access to the item_my_time_bar_view layout, whose LinearLayout root contains a
 * MyTimeBarView. inflate creates the view and delegates to bind. bind looks up the time bar child
 * and either returns the binding or throws NullPointerException naming the missing id.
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
import com.taltalia.qvfun.device_setting.manage.view.MyTimeBarView;

public final class ItemMyTimeBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyTimeBarView mvTimeView;

  private ItemMyTimeBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull MyTimeBarView mvTimeView) {
    this.rootView = rootView;
    this.mvTimeView = mvTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyTimeBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyTimeBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater build layout params from
    // parent, while the returned view stays the inflated root that bind needs. parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_my_time_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyTimeBarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, so the time bar must be a
      // descendant of the root.
      id = R.id.mv_time_view;
      MyTimeBarView mvTimeView = ViewBindings.findChildViewById(rootView, id);
      if (mvTimeView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemMyTimeBarViewBinding((LinearLayout) rootView, mvTimeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
