/*
 * Binds the activity_device_event_type_config layout, whose two required views are the included
 * title bar and a RecyclerView. The inflate overloads inflate the layout and delegate to bind,
 * which checks the title bar first, then the list. If either is missing, bind throws with that
 * id's resource name.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceEventTypeConfigBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvEventList;

  private ActivityDeviceEventTypeConfigBinding(@NonNull LinearLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvEventList) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvEventList = rvEventList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceEventTypeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceEventTypeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root, which bind then searches.
    View root = inflater.inflate(R.layout.activity_device_event_type_config, parent, false);
    // With attachToParent set to true, the parent must not be null, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceEventTypeConfigBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw, carrying the missing id in id.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar is bound before rv_event_list is checked, so its binding is built even if
      // the list then turns out to be missing.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      // This cast to LinearLayout throws ClassCastException if the root has another type.
      return new ActivityDeviceEventTypeConfigBinding((LinearLayout) rootView, publicoTitlebar, rvEventList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
