/*
 * Wraps the inflated alarm guard plan screen and gives typed, non-null access to its views. The
 * screen is a LinearLayout root holding three buttons, a text view, a recycler view, a scroll view
 * and a divider, plus a title bar and a loading-failure panel from included layouts. Callers get
 * an instance from inflate, which builds the view tree from the layout resource and then binds it,
 * or from bind on a tree that already exists. bind resolves every child before it constructs
 * anything, so a finished instance never holds a null view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class DeviceActivityAlarmGuardPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCopy;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSave;

  /**
   * This is the binding of an included layout, not a plain view. It is built by passing the
   * include's root view to that binding's own bind method, so the panel's children are reached
   * through this object.
   */
  @NonNull
  public final PublicoLoadingFailBinding clNetworkUnavailable;

  @NonNull
  public final TextView myScaleView;

  /**
   * This is likewise the binding of the included title bar layout, reached the same way as the
   * loading-failure panel.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvMain;

  @NonNull
  public final ScrollView svAll;

  @NonNull
  public final View viewSplit;

  /**
   * The constructor is private, so instances only come from bind, which has already checked every
   * argument against null.
   */
  private DeviceActivityAlarmGuardPlanBinding(@NonNull LinearLayout rootView, @NonNull Button btCopy, @NonNull Button btReset, @NonNull Button btSave, @NonNull PublicoLoadingFailBinding clNetworkUnavailable, @NonNull TextView myScaleView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvMain, @NonNull ScrollView svAll, @NonNull View viewSplit) {
    this.rootView = rootView;
    this.btCopy = btCopy;
    this.btReset = btReset;
    this.btSave = btSave;
    this.clNetworkUnavailable = clNetworkUnavailable;
    this.myScaleView = myScaleView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvMain = rvMain;
    this.svAll = svAll;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAlarmGuardPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAlarmGuardPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root, and
    // attaching is always left to the next step. A null parent with attachToParent false is valid,
    // but attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.device_activity_alarm_guard_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAlarmGuardPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource id in id, then breaks out of this labelled block if
    // the result is null. After a break, id names the first missing view in the order checked
    // here, so the lines below can report it.
    missingId: {
      id = R.id.bt_copy;
      Button btCopy = ViewBindings.findChildViewById(rootView, id);
      if (btCopy == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_network_unavailable;
      View clNetworkUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkUnavailableView == null) {
        break missingId;
      }
      PublicoLoadingFailBinding clNetworkUnavailable = PublicoLoadingFailBinding.bind(clNetworkUnavailableView);

      id = R.id.my_scale_view;
      TextView myScaleView = ViewBindings.findChildViewById(rootView, id);
      if (myScaleView == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_main;
      RecyclerView rvMain = ViewBindings.findChildViewById(rootView, id);
      if (rvMain == null) {
        break missingId;
      }

      id = R.id.sv_all;
      ScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new DeviceActivityAlarmGuardPlanBinding((LinearLayout) rootView, btCopy, btReset, btSave, clNetworkUnavailable, myScaleView, publicoTitlebar, rvMain, svAll, viewSplit);
    }
    // Reached only through a break. getResourceName turns the stored id into its package:type/name
    // form, so the message names the view, for instance the title bar if its include were absent
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
