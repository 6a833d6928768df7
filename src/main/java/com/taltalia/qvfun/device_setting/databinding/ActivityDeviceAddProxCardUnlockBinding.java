/*
 * Binds the activity_device_add_prox_card_unlock layout to typed references. inflate creates the
 * view tree and hands its root to bind, which looks up each required child by id in a fixed order
 * and passes the results to the private constructor, which stores them in final public fields. The
 * included title bar is wrapped in its own binding instead of being kept as a view. The first id
 * that cannot be found ends the walk with a NullPointerException naming that resource.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Instances are only created by bind, either directly or through inflate, and hold references
 * only; no listener, text or adapter is set here, so all behaviour comes from the screen that owns
 * the binding.
 */
public final class ActivityDeviceAddProxCardUnlockBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btOk;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clCustomTime;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etQrCodeLimited;

  @NonNull
  public final EditText etQrCodeName;

  /**
   * A ConstraintLayout Group has no content of its own; changing its visibility applies to every
   * view it references, so the views it groups can be shown or hidden in one call.
   */
  @NonNull
  public final Group gpCustomDate;

  /**
   * Another Group like gpCustomDate, controlling the visibility of its own set of referenced
   * views.
   */
  @NonNull
  public final Group gpCustomTime;

  @NonNull
  public final ImageView ivCustomDate;

  @NonNull
  public final ImageView ivCustomTime;

  @NonNull
  public final ImageView ivCustomTimeArrow;

  @NonNull
  public final ImageView ivForever;

  @NonNull
  public final ImageView ivUnlimited;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llStartTime;

  /**
   * A nested binding, not a view: the include's children are reached through this object's fields,
   * and its root through its getRoot.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * bind sets neither an adapter nor a layout manager, so the owning screen must supply both
   * before any rows appear.
   */
  @NonNull
  public final RecyclerView rvChannelList;

  @NonNull
  public final TextView tvCustomDate;

  /**
   * The seven weekday TextViews are separate fields rather than a collection; code that handles
   * them together has to gather them itself.
   */
  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvQrCodeValidityDay;

  @NonNull
  public final TextView tvQrCodeValidityHour;

  @NonNull
  public final TextView tvQrCodeValidityMinute;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSubEndTime;

  @NonNull
  public final TextView tvSubStartTime;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvThursday;

  @NonNull
  public final TextView tvTuesday;

  @NonNull
  public final TextView tvWednesday;

  /**
   * Every argument is positional and many share a type, so this order must match the call at the
   * end of bind exactly; swapping two TextViews would still compile and wire the wrong view.
   */
  private ActivityDeviceAddProxCardUnlockBinding(@NonNull LinearLayout rootView, @NonNull Button btDelete, @NonNull Button btOk, @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clCustomTime, @NonNull ConstraintLayout clDate, @NonNull ConstraintLayout clTime, @NonNull EditText etPwd, @NonNull EditText etQrCodeLimited, @NonNull EditText etQrCodeName, @NonNull Group gpCustomDate, @NonNull Group gpCustomTime, @NonNull ImageView ivCustomDate, @NonNull ImageView ivCustomTime, @NonNull ImageView ivCustomTimeArrow, @NonNull ImageView ivForever, @NonNull ImageView ivUnlimited, @NonNull LinearLayout llEndTime, @NonNull LinearLayout llStartTime, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvChannelList, @NonNull TextView tvCustomDate, @NonNull TextView tvFriday, @NonNull TextView tvMonday, @NonNull TextView tvQrCodeValidityDay, @NonNull TextView tvQrCodeValidityHour, @NonNull TextView tvQrCodeValidityMinute, @NonNull TextView tvSaturday, @NonNull TextView tvSubEndTime, @NonNull TextView tvSubStartTime, @NonNull TextView tvSunday, @NonNull TextView tvThursday, @NonNull TextView tvTuesday, @NonNull TextView tvWednesday) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.btOk = btOk;
    this.clContent = clContent;
    this.clCustomTime = clCustomTime;
    this.clDate = clDate;
    this.clTime = clTime;
    this.etPwd = etPwd;
    this.etQrCodeLimited = etQrCodeLimited;
    this.etQrCodeName = etQrCodeName;
    this.gpCustomDate = gpCustomDate;
    this.gpCustomTime = gpCustomTime;
    this.ivCustomDate = ivCustomDate;
    this.ivCustomTime = ivCustomTime;
    this.ivCustomTimeArrow = ivCustomTimeArrow;
    this.ivForever = ivForever;
    this.ivUnlimited = ivUnlimited;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.publicoTitlebar = publicoTitlebar;
    this.rvChannelList = rvChannelList;
    this.tvCustomDate = tvCustomDate;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvQrCodeValidityDay = tvQrCodeValidityDay;
    this.tvQrCodeValidityHour = tvQrCodeValidityHour;
    this.tvQrCodeValidityMinute = tvQrCodeValidityMinute;
    this.tvSaturday = tvSaturday;
    this.tvSubEndTime = tvSubEndTime;
    this.tvSubStartTime = tvSubStartTime;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view to pass to setContentView or add
   * to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater does not turn the root's layout_ attributes into LayoutParams;
   * they only apply once the view is added to a parent.
   */
  @NonNull
  public static ActivityDeviceAddProxCardUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddProxCardUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build LayoutParams from parent
    // but leaves the view detached, so bind sees the whole tree before it joins any hierarchy.
    View root = inflater.inflate(R.layout.activity_device_add_prox_card_unlock, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then makes this call throw
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    // A missing view makes this call throw; with attachToParent true, the root has already been
    // added to parent by that point.
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated, as long as it contains every id looked up below.
   */
  @NonNull
  public static ActivityDeviceAddProxCardUnlockBinding bind(@NonNull View rootView) {
    // Set before each lookup, so whenever a break happens it holds the id of the view that was
    // just found missing.
    int id;
    // The labelled block gives one shared exit: a full pass returns from inside it, and any break
    // skips to the throw after it.
    missingId: {
      // Lookups follow the alphabetical order of the ids, so when several views are absent the
      // alphabetically first is reported; with tv_monday and tv_friday both missing, tv_friday is
      // named.
      id = R.id.bt_delete;
      // findChildViewById is generic and its result is cast to the declared type on this
      // assignment, so an id placed on a view of another class fails with ClassCastException
      // rather than with the missing-view message.
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_custom_time;
      ConstraintLayout clCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (clCustomTime == null) {
        break missingId;
      }

      id = R.id.cl_date;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.cl_time;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_qr_code_limited;
      EditText etQrCodeLimited = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeLimited == null) {
        break missingId;
      }

      id = R.id.et_qr_code_name;
      EditText etQrCodeName = ViewBindings.findChildViewById(rootView, id);
      if (etQrCodeName == null) {
        break missingId;
      }

      // A Group is found like any other view because it is a View subclass that sits in the layout
      // tree.
      id = R.id.gp_custom_date;
      Group gpCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (gpCustomDate == null) {
        break missingId;
      }

      id = R.id.gp_custom_time;
      Group gpCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (gpCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_custom_date;
      ImageView ivCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomDate == null) {
        break missingId;
      }

      id = R.id.iv_custom_time;
      ImageView ivCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_custom_time_arrow;
      ImageView ivCustomTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomTimeArrow == null) {
        break missingId;
      }

      id = R.id.iv_forever;
      ImageView ivForever = ViewBindings.findChildViewById(rootView, id);
      if (ivForever == null) {
        break missingId;
      }

      id = R.id.iv_unlimited;
      ImageView ivUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlimited == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested binding is stored, not the include's root
      // view.
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The nested binding is built as soon as the include is found, before the later lookups, and
      // is dropped if any of those later lookups fail.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_channel_list;
      RecyclerView rvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelList == null) {
        break missingId;
      }

      id = R.id.tv_custom_date;
      TextView tvCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomDate == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      TextView tvFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvMonday == null) {
        break missingId;
      }

      // The three validity TextViews sort between tv_monday and tv_saturday, so they are checked
      // at that point rather than together with the et_qr_code fields.
      id = R.id.tv_qr_code_validity_day;
      TextView tvQrCodeValidityDay = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityDay == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_hour;
      TextView tvQrCodeValidityHour = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityHour == null) {
        break missingId;
      }

      id = R.id.tv_qr_code_validity_minute;
      TextView tvQrCodeValidityMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidityMinute == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      TextView tvSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sub_end_time;
      TextView tvSubEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubEndTime == null) {
        break missingId;
      }

      id = R.id.tv_sub_start_time;
      TextView tvSubStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubStartTime == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      TextView tvThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      TextView tvTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesday == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, every local passed to the constructor is
      // non-null.
      id = R.id.tv_wednesday;
      TextView tvWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesday == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, and only after all child lookups
      // have passed.
      return new ActivityDeviceAddProxCardUnlockBinding((LinearLayout) rootView, btDelete, btOk, clContent, clCustomTime, clDate, clTime, etPwd, etQrCodeLimited, etQrCodeName, gpCustomDate, gpCustomTime, ivCustomDate, ivCustomTime, ivCustomTimeArrow, ivForever, ivUnlimited, llEndTime, llStartTime, publicoTitlebar, rvChannelList, tvCustomDate, tvFriday, tvMonday, tvQrCodeValidityDay, tvQrCodeValidityHour, tvQrCodeValidityMinute, tvSaturday, tvSubEndTime, tvSubStartTime, tvSunday, tvThursday, tvTuesday, tvWednesday);
    }
    // getResourceName returns the package:type/entry form, so a missing bt_ok gives a message
    // ending in id/bt_ok.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate or bind get no
    // checked error to handle and it propagates unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
