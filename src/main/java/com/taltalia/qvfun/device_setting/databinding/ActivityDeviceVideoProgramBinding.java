/*
 * Binds the video schedule layout: a save button, a card, three option rows, a list, and two
 * included sub-layouts for the title bar and the loading-failure state. inflate builds the tree
 * and calls bind, which checks every required ID in a fixed order and binds each include through
 * its own binding. The first absent view ends binding with a named exception; otherwise the
 * returned holder keeps one reference per view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * The getRoot override narrows the return type to LinearLayout, so callers get the concrete root
 * without a cast.
 */
public final class ActivityDeviceVideoProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  /**
   * This field is a nested binding for the loading-failure layout, not a view. Its inner views are
   * reached through it.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final CardView cvBackground;

  @NonNull
  public final MyOptionView ovAlarm;

  @NonNull
  public final MyOptionView ovAllDay;

  @NonNull
  public final MyOptionView ovTiming;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  private ActivityDeviceVideoProgramBinding(@NonNull LinearLayout rootView, @NonNull Button btSave, @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull CardView cvBackground, @NonNull MyOptionView ovAlarm, @NonNull MyOptionView ovAllDay, @NonNull MyOptionView ovTiming, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clConnectFail = clConnectFail;
    this.cvBackground = cvBackground;
    this.ovAlarm = ovAlarm;
    this.ovAllDay = ovAllDay;
    this.ovTiming = ovTiming;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceVideoProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done detached. Attaching happens only in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_video_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceVideoProgramBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break reports exactly the view that was not
    // found. For example, if bt_save and the failure block are found but cv_background is not, the
    // message names cv_background.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_connect_fail;
      View clConnectFailView = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFailView == null) {
        break missingId;
      }
      // Bound only after its root is known to be non-null. The nested bind can still throw for the
      // include's own children.
      PublicoLoadingFailBinding clConnectFail = PublicoLoadingFailBinding.bind(clConnectFailView);

      id = R.id.cv_background;
      // CardView comes from androidx. A view with this ID but of another class raises
      // ClassCastException here.
      CardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ov_alarm;
      MyOptionView ovAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarm == null) {
        break missingId;
      }

      id = R.id.ov_all_day;
      MyOptionView ovAllDay = ViewBindings.findChildViewById(rootView, id);
      if (ovAllDay == null) {
        break missingId;
      }

      id = R.id.ov_timing;
      MyOptionView ovTiming = ViewBindings.findChildViewById(rootView, id);
      if (ovTiming == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Three MyOptionView arguments sit side by side, so a swap would compile and silently
      // mislabel the rows.
      return new ActivityDeviceVideoProgramBinding((LinearLayout) rootView, btSave, clConnectFail, cvBackground, ovAlarm, ovAllDay, ovTiming, publicoTitlebar, rvList);
    }
    // The message reports the resource name of the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
