/*
 * Binds the QR-code unlock schedule configuration screen. The screen is a LinearLayout root with a
 * save button, an included title bar, a recycler view and eight MyCheckTextBox views, one for all
 * days and one per weekday. Instances come from inflate, which builds the tree from the layout
 * resource, or from bind on an existing tree. bind finds each child by id and throws a
 * NullPointerException naming the first one absent, so a built instance has every field set. The
 * weekday fields and constructor parameters run in alphabetical order by name, not in calendar
 * order.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.view.MyCheckTextBox;

public final class DsActivityDeviceQrCodeUnlockScheduleConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  /**
   * This is the binding of the included title bar layout, made by that binding's bind from the
   * include's root view.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvPlan;

  /**
   * This box is separate from the seven weekday boxes, and this class keeps no link between them.
   */
  @NonNull
  public final MyCheckTextBox tvAll;

  @NonNull
  public final MyCheckTextBox tvFriday;

  @NonNull
  public final MyCheckTextBox tvMonday;

  @NonNull
  public final MyCheckTextBox tvSaturday;

  @NonNull
  public final MyCheckTextBox tvSunday;

  @NonNull
  public final MyCheckTextBox tvThursday;

  @NonNull
  public final MyCheckTextBox tvTuesday;

  @NonNull
  public final MyCheckTextBox tvWednesday;

  /**
   * All eight check boxes share one type, so the order of these arguments is the only thing that
   * matches each view to its field. A swapped argument would compile and silently attach a day's
   * view to the wrong field.
   */
  private DsActivityDeviceQrCodeUnlockScheduleConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btSave, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvPlan, @NonNull MyCheckTextBox tvAll, @NonNull MyCheckTextBox tvFriday, @NonNull MyCheckTextBox tvMonday, @NonNull MyCheckTextBox tvSaturday, @NonNull MyCheckTextBox tvSunday, @NonNull MyCheckTextBox tvThursday, @NonNull MyCheckTextBox tvTuesday, @NonNull MyCheckTextBox tvWednesday) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.publicoTitlebar = publicoTitlebar;
    this.rvPlan = rvPlan;
    this.tvAll = tvAll;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's LayoutParams. Attaching is done by hand afterwards
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ds_activity_device_qr_code_unlock_schedule_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, and a null result breaks out of the block. That leaves
    // id on the first view found missing.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The include is found first as a plain View and then bound. A missing include is therefore
      // reported by its own id before its children are checked.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_plan;
      RecyclerView rvPlan = ViewBindings.findChildViewById(rootView, id);
      if (rvPlan == null) {
        break missingId;
      }

      id = R.id.tv_all;
      MyCheckTextBox tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      MyCheckTextBox tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      MyCheckTextBox tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      MyCheckTextBox tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      MyCheckTextBox tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      MyCheckTextBox tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      MyCheckTextBox tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      MyCheckTextBox tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DsActivityDeviceQrCodeUnlockScheduleConfigBinding((LinearLayout) rootView, btSave, publicoTitlebar, rvPlan, tvAll, tvFriday, tvMonday, tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
