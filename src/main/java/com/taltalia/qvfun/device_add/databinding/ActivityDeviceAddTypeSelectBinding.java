/*
 * Binds the type-select screen layout, which holds a grid view and the included title bar.
 * Instances come only from bind, reached directly or through either inflate overload. bind throws
 * a NullPointerException that names the first absent ID instead of returning a partial binding.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_type_select. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is filled only when gv_main resolves to a GridView. A view of another class under
   * that ID throws ClassCastException at the lookup in bind.
   */
  @NonNull
  public final GridView gvMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceAddTypeSelectBinding(@NonNull LinearLayout rootView, @NonNull GridView gvMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.gvMain = gvMain;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The optional parent only provides layout params,
    // and the addView below attaches when asked.
    View root = inflater.inflate(R.layout.activity_device_add_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddTypeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Lookups run in a fixed order, gv_main before publico_titlebar, so a layout missing both
    // reports gv_main.
    missingId: {
      id = R.id.gv_main;
      GridView gvMain = ViewBindings.findChildViewById(rootView, id);
      if (gvMain == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The cast to LinearLayout runs after both lookups succeed. A root of another type throws
      // ClassCastException here.
      return new ActivityDeviceAddTypeSelectBinding((LinearLayout) rootView, gvMain, binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
