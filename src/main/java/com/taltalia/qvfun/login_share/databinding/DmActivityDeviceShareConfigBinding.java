/*
 * Connects the views of the dm_activity_device_share_config layout to typed fields, so code that
 * shows the layout can read and set them without its own lookups. A caller either inflates the
 * layout through one of the inflate methods or hands an already inflated root to bind. Both paths
 * end in bind, which finds 31 child views by id and passes them with the root to the private
 * constructor. If any view is absent, bind throws instead of returning a partly filled object, so
 * every field of a returned binding is set. The binding keeps no state beyond these final
 * references.
 */
package com.taltalia.qvfun.login_share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.login_share.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

/**
 * Every field is final and set once in the constructor, so a binding always points at the views of
 * the single root it was built from; inflating the layout again needs a new binding.
 */
public final class DmActivityDeviceShareConfigBinding implements ViewBinding {
  /**
   * The top of the layout, returned by getRoot; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven weekday buttons are declared and passed in alphabetical order of their names, not in
   * weekday order, so refer to them by name rather than by position.
   */
  @NonNull
  public final Button btFriday;

  @NonNull
  public final Button btMonday;

  @NonNull
  public final Button btSaturday;

  @NonNull
  public final Button btSunday;

  @NonNull
  public final Button btThursday;

  @NonNull
  public final Button btTuesday;

  @NonNull
  public final Button btWednesday;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  /**
   * The numbered sets ivPeriodN, tvPeriodN, tvPeriodStartN and tvPeriodEndN, with N from 1 to 3,
   * are separate fields with no array or link between them, so code that loops over them must name
   * each one.
   */
  @NonNull
  public final ImageView ivPeriod1;

  @NonNull
  public final ImageView ivPeriod2;

  @NonNull
  public final ImageView ivPeriod3;

  /**
   * Declared as the MyOptionView type; bind assigns the found view to this type, so a view of
   * another class under ov_alarm fails with a cast error rather than the missing-view exception.
   */
  @NonNull
  public final MyOptionView ovAlarm;

  @NonNull
  public final MyOptionView ovPlayback;

  @NonNull
  public final MyOptionView ovPreview;

  @NonNull
  public final MyOptionView ovUnlock;

  @NonNull
  public final Button shareBtCancelShare;

  @NonNull
  public final Button shareBtOk;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvPeriod1;

  @NonNull
  public final TextView tvPeriod2;

  @NonNull
  public final TextView tvPeriod3;

  @NonNull
  public final TextView tvPeriodEnd1;

  @NonNull
  public final TextView tvPeriodEnd2;

  @NonNull
  public final TextView tvPeriodEnd3;

  @NonNull
  public final TextView tvPeriodStart1;

  @NonNull
  public final TextView tvPeriodStart2;

  @NonNull
  public final TextView tvPeriodStart3;

  @NonNull
  public final TextView tvRemark;

  /**
   * Declared only as View, so bind accepts a view of any class under v_cut_line2.
   */
  @NonNull
  public final View vCutLine2;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned non-null.
   */
  private DmActivityDeviceShareConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btFriday, @NonNull Button btMonday, @NonNull Button btSaturday,
      @NonNull Button btSunday, @NonNull Button btThursday, @NonNull Button btTuesday,
      @NonNull Button btWednesday, @NonNull ConstraintLayout clUserInfo,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivEdit, @NonNull ImageView ivPeriod1,
      @NonNull ImageView ivPeriod2, @NonNull ImageView ivPeriod3, @NonNull MyOptionView ovAlarm,
      @NonNull MyOptionView ovPlayback, @NonNull MyOptionView ovPreview,
      @NonNull MyOptionView ovUnlock, @NonNull Button shareBtCancelShare,
      @NonNull Button shareBtOk, @NonNull TextView tvAccount, @NonNull TextView tvPeriod1,
      @NonNull TextView tvPeriod2, @NonNull TextView tvPeriod3, @NonNull TextView tvPeriodEnd1,
      @NonNull TextView tvPeriodEnd2, @NonNull TextView tvPeriodEnd3,
      @NonNull TextView tvPeriodStart1, @NonNull TextView tvPeriodStart2,
      @NonNull TextView tvPeriodStart3, @NonNull TextView tvRemark, @NonNull View vCutLine2) {
    this.rootView = rootView;
    this.btFriday = btFriday;
    this.btMonday = btMonday;
    this.btSaturday = btSaturday;
    this.btSunday = btSunday;
    this.btThursday = btThursday;
    this.btTuesday = btTuesday;
    this.btWednesday = btWednesday;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivPeriod1 = ivPeriod1;
    this.ivPeriod2 = ivPeriod2;
    this.ivPeriod3 = ivPeriod3;
    this.ovAlarm = ovAlarm;
    this.ovPlayback = ovPlayback;
    this.ovPreview = ovPreview;
    this.ovUnlock = ovUnlock;
    this.shareBtCancelShare = shareBtCancelShare;
    this.shareBtOk = shareBtOk;
    this.tvAccount = tvAccount;
    this.tvPeriod1 = tvPeriod1;
    this.tvPeriod2 = tvPeriod2;
    this.tvPeriod3 = tvPeriod3;
    this.tvPeriodEnd1 = tvPeriodEnd1;
    this.tvPeriodEnd2 = tvPeriodEnd2;
    this.tvPeriodEnd3 = tvPeriodEnd3;
    this.tvPeriodStart1 = tvPeriodStart1;
    this.tvPeriodStart2 = tvPeriodStart2;
    this.tvPeriodStart3 = tvPeriodStart3;
    this.tvRemark = tvRemark;
    this.vCutLine2 = vCutLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams for the root from, so
    // the root's layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DmActivityDeviceShareConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams are built from it; attachToRoot is
    // always false because with true the inflater would return the parent, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.dm_activity_device_share_config, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps it, not the parent, as the view that is bound; parent must
      // be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmActivityDeviceShareConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is declared before the label so it keeps its last value after the break; the locals
    // inside the block are not needed afterwards.
    missingId: {
      id = R.id.bt_friday;
      // findChildViewById searches the views below rootView, so an id placed on rootView itself
      // would count as missing.
      Button btFriday = ViewBindings.findChildViewById(rootView, id);
      if (btFriday == null) {
        break missingId;
      }

      id = R.id.bt_monday;
      Button btMonday = ViewBindings.findChildViewById(rootView, id);
      if (btMonday == null) {
        break missingId;
      }

      id = R.id.bt_saturday;
      Button btSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btSaturday == null) {
        break missingId;
      }

      id = R.id.bt_sunday;
      Button btSunday = ViewBindings.findChildViewById(rootView, id);
      if (btSunday == null) {
        break missingId;
      }

      id = R.id.bt_thursday;
      Button btThursday = ViewBindings.findChildViewById(rootView, id);
      if (btThursday == null) {
        break missingId;
      }

      id = R.id.bt_tuesday;
      Button btTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btTuesday == null) {
        break missingId;
      }

      id = R.id.bt_wednesday;
      Button btWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btWednesday == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_period_1;
      ImageView ivPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod1 == null) {
        break missingId;
      }

      id = R.id.iv_period_2;
      ImageView ivPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod2 == null) {
        break missingId;
      }

      id = R.id.iv_period_3;
      ImageView ivPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriod3 == null) {
        break missingId;
      }

      id = R.id.ov_alarm;
      MyOptionView ovAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ovAlarm == null) {
        break missingId;
      }

      id = R.id.ov_playback;
      MyOptionView ovPlayback = ViewBindings.findChildViewById(rootView, id);
      if (ovPlayback == null) {
        break missingId;
      }

      id = R.id.ov_preview;
      MyOptionView ovPreview = ViewBindings.findChildViewById(rootView, id);
      if (ovPreview == null) {
        break missingId;
      }

      id = R.id.ov_unlock;
      MyOptionView ovUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlock == null) {
        break missingId;
      }

      id = R.id.share_bt_cancel_share;
      Button shareBtCancelShare = ViewBindings.findChildViewById(rootView, id);
      if (shareBtCancelShare == null) {
        break missingId;
      }

      id = R.id.share_bt_ok;
      Button shareBtOk = ViewBindings.findChildViewById(rootView, id);
      if (shareBtOk == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_period_1;
      TextView tvPeriod1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod1 == null) {
        break missingId;
      }

      id = R.id.tv_period_2;
      TextView tvPeriod2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod2 == null) {
        break missingId;
      }

      id = R.id.tv_period_3;
      TextView tvPeriod3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod3 == null) {
        break missingId;
      }

      id = R.id.tv_period_end_1;
      TextView tvPeriodEnd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd1 == null) {
        break missingId;
      }

      id = R.id.tv_period_end_2;
      TextView tvPeriodEnd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd2 == null) {
        break missingId;
      }

      id = R.id.tv_period_end_3;
      TextView tvPeriodEnd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodEnd3 == null) {
        break missingId;
      }

      id = R.id.tv_period_start_1;
      TextView tvPeriodStart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart1 == null) {
        break missingId;
      }

      id = R.id.tv_period_start_2;
      TextView tvPeriodStart2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart2 == null) {
        break missingId;
      }

      id = R.id.tv_period_start_3;
      TextView tvPeriodStart3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodStart3 == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.v_cut_line2;
      View vCutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vCutLine2 == null) {
        break missingId;
      }

      // The cast runs only after all 31 views are found, so a root of the wrong type surfaces as a
      // ClassCastException, not as the missing-view message.
      return new DmActivityDeviceShareConfigBinding((ConstraintLayout) rootView, btFriday, btMonday,
          btSaturday, btSunday, btThursday, btTuesday, btWednesday, clUserInfo, ivAvatar, ivEdit,
          ivPeriod1, ivPeriod2, ivPeriod3, ovAlarm, ovPlayback, ovPreview, ovUnlock,
          shareBtCancelShare, shareBtOk, tvAccount, tvPeriod1, tvPeriod2, tvPeriod3, tvPeriodEnd1,
          tvPeriodEnd2, tvPeriodEnd3, tvPeriodStart1, tvPeriodStart2, tvPeriodStart3, tvRemark,
          vCutLine2);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
