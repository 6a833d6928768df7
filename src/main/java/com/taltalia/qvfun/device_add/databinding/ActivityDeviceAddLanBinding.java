/*
 * Typed access to activity_device_add_lan: one Button, the included title bar's binding and the
 * LinearLayout root. The inflate overloads pass the inflated tree to bind, which either returns a
 * complete binding or throws.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

/**
 * View binding for activity_device_add_lan. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddLanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDeviceAddLanNext;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Reached only from bind, once both views were found.
   */
  private ActivityDeviceAddLanBinding(@NonNull LinearLayout rootView, @NonNull Button btDeviceAddLanNext, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btDeviceAddLanNext = btDeviceAddLanNext;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddLanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. addView then attaches it when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_device_add_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddLanBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // A missing view breaks out of this block to the throw below, with id holding the last ID
    // tried; bt_next's lookup (bt_device_add_lan_next) comes before publico_titlebar.
    missingId: {
      id = R.id.bt_device_add_lan_next;
      Button btDeviceAddLanNext = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceAddLanNext == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      return new ActivityDeviceAddLanBinding((LinearLayout) rootView, btDeviceAddLanNext, binding_publicoTitlebar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
