/*
 * Binds the QR-code unlock schedule detail screen, a LinearLayout root holding an inner
 * LinearLayout and an included title bar. Callers get both views without repeated lookups. inflate
 * builds the tree from the layout resource and passes it to bind, and bind can also be used on a
 * tree inflated elsewhere.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class DsActivityDeviceQrCodeUnlockScheduleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private DsActivityDeviceQrCodeUnlockScheduleDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attaching is a separate step that runs
    // only when attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.ds_activity_device_qr_code_unlock_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsActivityDeviceQrCodeUnlockScheduleDetailBinding bind(@NonNull View rootView) {
    int id;
    // There are two checks, the inner layout first and then the title bar. id records the one
    // being tried, so a break reports it by name.
    missingId: {
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar is held as its own binding, built from the include's root view.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // Needs the layout root to be a LinearLayout, otherwise it throws ClassCastException.
      return new DsActivityDeviceQrCodeUnlockScheduleDetailBinding((LinearLayout) rootView, llMain, publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
