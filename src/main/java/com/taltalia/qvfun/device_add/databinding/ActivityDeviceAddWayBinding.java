/*
 * Wraps the add-way screen layout. It holds three ConstraintLayout containers, four text views and
 * the included title bar. The two inflate overloads build the view tree and pass it to bind. bind
 * finds every child in a set order, binds the title bar through its own binding class and passes
 * everything to the private constructor. A layout missing any of the eight IDs makes bind throw,
 * so every public field of a returned binding refers to a found view.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_way. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three containers must be a ConstraintLayout, or its assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clAddLan;

  @NonNull
  public final ConstraintLayout clAddManual;

  @NonNull
  public final ConstraintLayout clAddScan;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvManualHint;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanHint;

  private ActivityDeviceAddWayBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAddLan, @NonNull ConstraintLayout clAddManual, @NonNull ConstraintLayout clAddScan, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvManual, @NonNull TextView tvManualHint, @NonNull TextView tvScan, @NonNull TextView tvScanHint) {
    this.rootView = rootView;
    this.clAddLan = clAddLan;
    this.clAddManual = clAddManual;
    this.clAddScan = clAddScan;
    this.publicoTitlebar = publicoTitlebar;
    this.tvManual = tvManual;
    this.tvManualHint = tvManualHint;
    this.tvScan = tvScan;
    this.tvScanHint = tvScanHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false, so it only uses the parent for the root's layout params.
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_add_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddWayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Lookups run in field order, starting with cl_add_lan, so the first absent ID in that order
    // is the one reported. For example, missing both cl_add_scan and tv_scan_hint reports
    // cl_add_scan.
    missingId: {
      id = R.id.cl_add_lan;
      ConstraintLayout clAddLan = ViewBindings.findChildViewById(rootView, id);
      if (clAddLan == null) {
        break missingId;
      }

      id = R.id.cl_add_manual;
      ConstraintLayout clAddManual = ViewBindings.findChildViewById(rootView, id);
      if (clAddManual == null) {
        break missingId;
      }

      id = R.id.cl_add_scan;
      ConstraintLayout clAddScan = ViewBindings.findChildViewById(rootView, id);
      if (clAddScan == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar is bound as soon as it is found and before the text views are
      // checked. A failure inside that nested bind ends this method before tv_manual is searched.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_manual_hint;
      TextView tvManualHint = ViewBindings.findChildViewById(rootView, id);
      if (tvManualHint == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_scan_hint;
      TextView tvScanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvScanHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found. A root of
      // another type throws ClassCastException here, not the missing-view exception.
      return new ActivityDeviceAddWayBinding((LinearLayout) rootView, clAddLan, clAddManual, clAddScan, binding_publicoTitlebar, tvManual, tvManualHint, tvScan, tvScanHint);
    }
    // For example, a layout without tv_manual_hint leaves id equal to R.id.tv_manual_hint, and the
    // message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
