/*
 * Binds the views of the activity_device_config layout into typed final fields, so callers can
 * reach them without their own lookups. Callers either use one of the two inflate overloads, which
 * both end in bind, or call bind directly on a view already inflated from that layout. bind looks
 * up each required child by id in a fixed order. It either builds the object or throws, naming the
 * first id it could not find. The title bar is an included layout, so its field holds a nested
 * PublicoIncludeTitleBinding rather than a plain view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Instances only come from bind, because the constructor is private. Every field is final and
 * non-null once built, so the view references stay the same for the life of the object.
 */
public final class ActivityDeviceConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires. It is typed
   * as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final LinearLayout llBatter;

  @NonNull
  public final LinearLayout llDeviceName;

  /**
   * Wraps the included title bar view; the title bar's own children are reached through this
   * nested binding.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAdvanceSettings;

  @NonNull
  public final TextView tvAlarmSettings;

  @NonNull
  public final TextView tvBatter;

  @NonNull
  public final TextView tvControl;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPushSettings;

  @NonNull
  public final TextView tvRecordSchedule;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvThirdPush;

  @NonNull
  public final View vAdvanceSettings;

  @NonNull
  public final View vAlarmSettings;

  @NonNull
  public final View vBatter;

  @NonNull
  public final View vDetail;

  @NonNull
  public final View vRecordSchedule;

  @NonNull
  public final View vShare;

  @NonNull
  public final View vThirdPush;

  /**
   * Only stores the views; all lookups and null checks happen in bind before this runs.
   */
  private ActivityDeviceConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete,
      @NonNull ImageView ivBatter, @NonNull ImageView ivNameArrow, @NonNull LinearLayout llBatter,
      @NonNull LinearLayout llDeviceName, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAdvanceSettings, @NonNull TextView tvAlarmSettings,
      @NonNull TextView tvBatter, @NonNull TextView tvControl, @NonNull TextView tvDetail,
      @NonNull TextView tvDeviceName, @NonNull TextView tvPushSettings,
      @NonNull TextView tvRecordSchedule, @NonNull TextView tvShare, @NonNull TextView tvThirdPush,
      @NonNull View vAdvanceSettings, @NonNull View vAlarmSettings, @NonNull View vBatter,
      @NonNull View vDetail, @NonNull View vRecordSchedule, @NonNull View vShare,
      @NonNull View vThirdPush) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.ivBatter = ivBatter;
    this.ivNameArrow = ivNameArrow;
    this.llBatter = llBatter;
    this.llDeviceName = llDeviceName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAdvanceSettings = tvAdvanceSettings;
    this.tvAlarmSettings = tvAlarmSettings;
    this.tvBatter = tvBatter;
    this.tvControl = tvControl;
    this.tvDetail = tvDetail;
    this.tvDeviceName = tvDeviceName;
    this.tvPushSettings = tvPushSettings;
    this.tvRecordSchedule = tvRecordSchedule;
    this.tvShare = tvShare;
    this.tvThirdPush = tvThirdPush;
    this.vAdvanceSettings = vAdvanceSettings;
    this.vAlarmSettings = vAlarmSettings;
    this.vBatter = vBatter;
    this.vDetail = vDetail;
    this.vRecordSchedule = vRecordSchedule;
    this.vShare = vShare;
    this.vThirdPush = vThirdPush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without parent layout parameters and comes back
    // detached; the caller must add getRoot() to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. When
    // LayoutInflater.inflate attaches, it returns the parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.activity_device_config, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or the addView call below
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view just searched
    // for, and later views are not searched. Example: if bt_delete is found but iv_batter is not,
    // the block ends at the second check with id equal to R.id.iv_batter.
    missingId: {
      id = R.id.bt_delete;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when nothing matches. The typed assignment casts the result, so a view with this id but
      // another class fails here with ClassCastException.
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_name_arrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ll_batter;
      LinearLayout llBatter = ViewBindings.findChildViewById(rootView, id);
      if (llBatter == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The root of an included layout carries the include's id, so binding that view yields the
      // title bar's own nested binding.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.tv_advance_settings;
      TextView tvAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.tv_alarm_settings;
      TextView tvAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSettings == null) {
        break missingId;
      }

      id = R.id.tv_batter;
      TextView tvBatter = ViewBindings.findChildViewById(rootView, id);
      if (tvBatter == null) {
        break missingId;
      }

      id = R.id.tv_control;
      TextView tvControl = ViewBindings.findChildViewById(rootView, id);
      if (tvControl == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_push_settings;
      TextView tvPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvPushSettings == null) {
        break missingId;
      }

      id = R.id.tv_record_schedule;
      TextView tvRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordSchedule == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_third_push;
      TextView tvThirdPush = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPush == null) {
        break missingId;
      }

      id = R.id.v_advance_settings;
      View vAdvanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAdvanceSettings == null) {
        break missingId;
      }

      id = R.id.v_alarm_settings;
      View vAlarmSettings = ViewBindings.findChildViewById(rootView, id);
      if (vAlarmSettings == null) {
        break missingId;
      }

      id = R.id.v_batter;
      View vBatter = ViewBindings.findChildViewById(rootView, id);
      if (vBatter == null) {
        break missingId;
      }

      id = R.id.v_detail;
      View vDetail = ViewBindings.findChildViewById(rootView, id);
      if (vDetail == null) {
        break missingId;
      }

      id = R.id.v_record_schedule;
      View vRecordSchedule = ViewBindings.findChildViewById(rootView, id);
      if (vRecordSchedule == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      id = R.id.v_third_push;
      View vThirdPush = ViewBindings.findChildViewById(rootView, id);
      if (vThirdPush == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast needs the layout root to be a
      // LinearLayout, so a root of another type whose children happen to match still fails here
      // with ClassCastException.
      return new ActivityDeviceConfigBinding((LinearLayout) rootView, btDelete, ivBatter, ivNameArrow,
          llBatter, llDeviceName, publicoTitlebar, tvAdvanceSettings, tvAlarmSettings, tvBatter,
          tvControl, tvDetail, tvDeviceName, tvPushSettings, tvRecordSchedule, tvShare, tvThirdPush,
          vAdvanceSettings, vAlarmSettings, vBatter, vDetail, vRecordSchedule, vShare, vThirdPush);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message
    // points to the exact view missing from the layout. getResourceName throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch only other exception types will not
    // intercept a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
