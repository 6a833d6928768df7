/*
 * Wraps the inflated schedule-configuration layout, whose root is a LinearLayout, in typed
 * references: a save button, two option views, the included title bar, a plan list, an "all" check
 * box and one check box per weekday. Both inflate overloads funnel into bind, and callers that
 * already hold the view tree can call bind directly. bind looks up each required child by ID and
 * builds the instance only when every lookup succeeds. The references are final and set once in
 * the private constructor, so they reflect the view tree as it was at bind time.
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
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceAutoUnlockScheduleConfigBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final MyOptionView ovMomentary;

  @NonNull
  public final MyOptionView ovPeriod;

  /**
   * Holds a nested binding rather than a View, so the title bar's own children are reached through
   * this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvPlan;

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

  private ActivityDeviceAutoUnlockScheduleConfigBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSave, @NonNull MyOptionView ovMomentary, @NonNull MyOptionView ovPeriod,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvPlan,
      @NonNull MyCheckTextBox tvAll, @NonNull MyCheckTextBox tvFriday,
      @NonNull MyCheckTextBox tvMonday, @NonNull MyCheckTextBox tvSaturday,
      @NonNull MyCheckTextBox tvSunday, @NonNull MyCheckTextBox tvThursday,
      @NonNull MyCheckTextBox tvTuesday, @NonNull MyCheckTextBox tvWednesday) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.ovMomentary = ovMomentary;
    this.ovPeriod = ovPeriod;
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
  public static ActivityDeviceAutoUnlockScheduleConfigBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and is not
    // attached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAutoUnlockScheduleConfigBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and done afterwards so that the inflated layout root, not the
    // parent, is what reaches bind; a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_device_auto_unlock_schedule_config, parent, false);
    // Callers must pass a non-null parent when attachToParent is true, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAutoUnlockScheduleConfigBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after an early exit it names the child that was
    // not found.
    int id;
    // A failed lookup breaks out of this labelled block and skips the constructor; only a run
    // where all thirteen lookups succeed reaches the return.
    missingId: {
      id = R.id.bt_save;
      // findChildViewById searches the views below rootView and yields null when none carries the
      // ID, which sends control to the error path.
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ov_momentary;
      MyOptionView ovMomentary = ViewBindings.findChildViewById(rootView, id);
      if (ovMomentary == null) {
        break missingId;
      }

      id = R.id.ov_period;
      MyOptionView ovPeriod = ViewBindings.findChildViewById(rootView, id);
      if (ovPeriod == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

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

      // The cast requires the view given to bind to be a LinearLayout; any other root throws
      // ClassCastException even when every child was found.
      return new ActivityDeviceAutoUnlockScheduleConfigBinding((LinearLayout) rootView, btSave,
          ovMomentary, ovPeriod, binding_publicoTitlebar, rvPlan, tvAll, tvFriday, tvMonday,
          tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday);
    }
    // getResourceName converts the numeric ID into its resource name for the message; since
    // lookups run in the order above, a layout missing both tv_all and tv_friday reports only
    // tv_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
