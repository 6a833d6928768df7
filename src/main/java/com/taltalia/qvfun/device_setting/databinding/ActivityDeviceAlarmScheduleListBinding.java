/*
 * Binds the activity_device_alarm_schedule_list layout: the included title bar and seven Ruler
 * views, with ids ruler1 through ruler7. The inflate overloads inflate the layout without
 * attaching it through the inflater, optionally add it to the parent, and pass the root to bind.
 * bind checks the title bar first, then the rulers in numeric order, and throws on the first id it
 * cannot find. The rulers are exposed as seven separate final fields rather than as an array, so
 * callers address each one by name.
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
import com.taltalia.qvfun.publico.widget.Ruler;

public final class ActivityDeviceAlarmScheduleListBinding implements ViewBinding {
  /**
   * Kept private and returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Each of the seven Ruler fields is bound to the id with the same number, so ruler1 comes from
   * ruler1 and so on up to ruler7.
   */
  @NonNull
  public final Ruler ruler1;

  @NonNull
  public final Ruler ruler2;

  @NonNull
  public final Ruler ruler3;

  @NonNull
  public final Ruler ruler4;

  @NonNull
  public final Ruler ruler5;

  @NonNull
  public final Ruler ruler6;

  @NonNull
  public final Ruler ruler7;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityDeviceAlarmScheduleListBinding(@NonNull LinearLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull Ruler ruler1, @NonNull Ruler ruler2, @NonNull Ruler ruler3, @NonNull Ruler ruler4, @NonNull Ruler ruler5, @NonNull Ruler ruler6, @NonNull Ruler ruler7) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.ruler1 = ruler1;
    this.ruler2 = ruler2;
    this.ruler3 = ruler3;
    this.ruler4 = ruler4;
    this.ruler5 = ruler5;
    this.ruler6 = ruler6;
    this.ruler7 = ruler7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the return value equal to the layout root, which is what bind
    // expects to search.
    View root = inflater.inflate(R.layout.activity_device_alarm_schedule_list, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmScheduleListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw, and id tells it which view was missing.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar is checked and bound before any Ruler, so a missing title bar is reported
      // even if rulers are missing too.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // The rulers are checked from ruler1 to ruler7. Example: if ruler3 and ruler6 are both
      // absent, the exception names ruler3.
      id = R.id.ruler1;
      Ruler ruler1 = ViewBindings.findChildViewById(rootView, id);
      if (ruler1 == null) {
        break missingId;
      }

      id = R.id.ruler2;
      Ruler ruler2 = ViewBindings.findChildViewById(rootView, id);
      if (ruler2 == null) {
        break missingId;
      }

      id = R.id.ruler3;
      Ruler ruler3 = ViewBindings.findChildViewById(rootView, id);
      if (ruler3 == null) {
        break missingId;
      }

      id = R.id.ruler4;
      Ruler ruler4 = ViewBindings.findChildViewById(rootView, id);
      if (ruler4 == null) {
        break missingId;
      }

      id = R.id.ruler5;
      Ruler ruler5 = ViewBindings.findChildViewById(rootView, id);
      if (ruler5 == null) {
        break missingId;
      }

      id = R.id.ruler6;
      Ruler ruler6 = ViewBindings.findChildViewById(rootView, id);
      if (ruler6 == null) {
        break missingId;
      }

      id = R.id.ruler7;
      Ruler ruler7 = ViewBindings.findChildViewById(rootView, id);
      if (ruler7 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDeviceAlarmScheduleListBinding((LinearLayout) rootView, publicoTitlebar, ruler1, ruler2, ruler3, ruler4, ruler5, ruler6, ruler7);
    }
    // Resolves the failed id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
