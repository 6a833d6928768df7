/*
 * Binds the message-list fragment layout. inflate expands fragment_message_list, and bind finds
 * nine child views by id. It wraps the included title bar in its own PublicoIncludeTitleBinding
 * and passes everything, with the root ConstraintLayout, to the private constructor. Lookups run
 * in a fixed order, and the first missing id ends binding with a NullPointerException naming that
 * resource.
 */
package com.taltalia.qvfun.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;

public final class FragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout alarmInfoHint;

  @NonNull
  public final DropDownMenu dropDownMenu;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * The field named listview holds an XRefreshView, while lvAlarm holds the
   * StickyListHeadersListView.
   */
  @NonNull
  public final XRefreshView listview;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final StickyListHeadersListView lvAlarm;

  @NonNull
  public final TextView mainIvDevice;

  /**
   * Holds a nested binding for the included title bar rather than a View, so the bar's children
   * are reached through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private; only bind calls it, once all lookups have succeeded.
   */
  private FragmentMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout alarmInfoHint, @NonNull DropDownMenu dropDownMenu,
      @NonNull ImageView ivDelete, @NonNull ImageView ivSelectAll, @NonNull XRefreshView listview,
      @NonNull LinearLayout llBottom, @NonNull StickyListHeadersListView lvAlarm,
      @NonNull TextView mainIvDevice, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.alarmInfoHint = alarmInfoHint;
    this.dropDownMenu = dropDownMenu;
    this.ivDelete = ivDelete;
    this.ivSelectAll = ivSelectAll;
    this.listview = listview;
    this.llBottom = llBottom;
    this.lvAlarm = lvAlarm;
    this.mainIvDevice = mainIvDevice;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that the fragment root is returned, and adds it to parent
    // only on request; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view so the failing id can be reported.
    int id;
    // For example, if ll_bottom is absent, the first five lookups succeed, id holds
    // R.id.ll_bottom, and the last three lookups are never tried.
    missingId: {
      id = R.id.alarm_info_hint;
      FrameLayout alarmInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoHint == null) {
        break missingId;
      }

      id = R.id.dropDownMenu;
      DropDownMenu dropDownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropDownMenu == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.listview;
      XRefreshView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lv_alarm;
      StickyListHeadersListView lvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lvAlarm == null) {
        break missingId;
      }

      id = R.id.main_iv_device;
      TextView mainIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDevice == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Looked up as a plain View because it is the root of an included layout; the next line
      // binds that layout's own children.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast requires the root to be a ConstraintLayout, matching the type that getRoot
      // returns.
      return new FragmentMessageListBinding((ConstraintLayout) rootView, alarmInfoHint, dropDownMenu,
          ivDelete, ivSelectAll, listview, llBottom, lvAlarm, mainIvDevice,
          binding_publicoTitlebar);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
