/*
 * Holds typed references to a weekly auto-unlock screen built on a ConstraintLayout: an included
 * connection-failure block, a scroll view, one option view per weekday and the included title bar.
 * The inflate overloads delegate to bind, which resolves each child in a fixed order and fails
 * with a NullPointerException naming the first absent ID. The two included layouts are stored as
 * their own bindings, while the other children are stored as views.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAutoUnlockWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included failure layout, created in bind from the view found under
   * cl_connect_fail.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final ScrollView cvDate;

  @NonNull
  public final MyOptionView ovFriday;

  @NonNull
  public final MyOptionView ovMonday;

  @NonNull
  public final MyOptionView ovSaturday;

  @NonNull
  public final MyOptionView ovSunday;

  @NonNull
  public final MyOptionView ovThursday;

  @NonNull
  public final MyOptionView ovTuesday;

  @NonNull
  public final MyOptionView ovWednesday;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAutoUnlockWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull ScrollView cvDate,
      @NonNull MyOptionView ovFriday, @NonNull MyOptionView ovMonday,
      @NonNull MyOptionView ovSaturday, @NonNull MyOptionView ovSunday,
      @NonNull MyOptionView ovThursday, @NonNull MyOptionView ovTuesday,
      @NonNull MyOptionView ovWednesday, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.cvDate = cvDate;
    this.ovFriday = ovFriday;
    this.ovMonday = ovMonday;
    this.ovSaturday = ovSaturday;
    this.ovSunday = ovSunday;
    this.ovThursday = ovThursday;
    this.ovTuesday = ovTuesday;
    this.ovWednesday = ovWednesday;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAutoUnlockWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAutoUnlockWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach off lets the root take layout params from the
    // parent, yet the call still returns the root itself for binding.
    View root = inflater.inflate(R.layout.activity_device_auto_unlock_week, parent, false);
    // A true attachToParent with a null parent fails at addView, so the parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAutoUnlockWeekBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns every missing-view check into a single jump to the shared throw at
    // its end, with id left pointing at the failed lookup.
    missingId: {
      id = R.id.cl_connect_fail;
      View clConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFail == null) {
        break missingId;
      }
      // The included root is first located as a plain View and then wrapped by its own binding
      // class, which the clConnectFail field stores.
      PublicoLoadingFailBinding binding_clConnectFail = PublicoLoadingFailBinding.bind(clConnectFail);

      id = R.id.cv_date;
      ScrollView cvDate = ViewBindings.findChildViewById(rootView, id);
      if (cvDate == null) {
        break missingId;
      }

      id = R.id.ov_friday;
      MyOptionView ovFriday = ViewBindings.findChildViewById(rootView, id);
      if (ovFriday == null) {
        break missingId;
      }

      id = R.id.ov_monday;
      MyOptionView ovMonday = ViewBindings.findChildViewById(rootView, id);
      if (ovMonday == null) {
        break missingId;
      }

      id = R.id.ov_saturday;
      MyOptionView ovSaturday = ViewBindings.findChildViewById(rootView, id);
      if (ovSaturday == null) {
        break missingId;
      }

      id = R.id.ov_sunday;
      MyOptionView ovSunday = ViewBindings.findChildViewById(rootView, id);
      if (ovSunday == null) {
        break missingId;
      }

      id = R.id.ov_thursday;
      MyOptionView ovThursday = ViewBindings.findChildViewById(rootView, id);
      if (ovThursday == null) {
        break missingId;
      }

      id = R.id.ov_tuesday;
      MyOptionView ovTuesday = ViewBindings.findChildViewById(rootView, id);
      if (ovTuesday == null) {
        break missingId;
      }

      id = R.id.ov_wednesday;
      MyOptionView ovWednesday = ViewBindings.findChildViewById(rootView, id);
      if (ovWednesday == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root must be a ConstraintLayout for this cast to succeed, regardless of whether all
      // children were present.
      return new ActivityDeviceAutoUnlockWeekBinding((ConstraintLayout) rootView,
          binding_clConnectFail, cvDate, ovFriday, ovMonday, ovSaturday, ovSunday, ovThursday,
          ovTuesday, ovWednesday, binding_publicoTitlebar);
    }
    // Because cl_connect_fail is checked first and publico_titlebar last, a layout lacking both
    // cl_connect_fail and ov_monday produces a message naming cl_connect_fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
