/*
 * Binds the activity_device_detail layout, holding five MyOptionView rows and the included title
 * bar as final fields. Callers use inflate, which inflates the layout and delegates to bind, or
 * call bind directly on a root that is already inflated. bind checks the five rows first and the
 * title bar last, throwing on the first id that is absent. Only a complete set of views reaches
 * the private constructor.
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
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class ActivityDeviceDetailBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovBatter;

  @NonNull
  public final MyOptionView ovDeviceModel;

  @NonNull
  public final MyOptionView ovIpAddress;

  @NonNull
  public final MyOptionView ovUid;

  @NonNull
  public final MyOptionView ovVersion;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Called only by bind, after all six lookups have succeeded.
   */
  private ActivityDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovBatter, @NonNull MyOptionView ovDeviceModel, @NonNull MyOptionView ovIpAddress, @NonNull MyOptionView ovUid, @NonNull MyOptionView ovVersion, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovBatter = ovBatter;
    this.ovDeviceModel = ovDeviceModel;
    this.ovIpAddress = ovIpAddress;
    this.ovUid = ovUid;
    this.ovVersion = ovVersion;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so that the returned view is the layout root itself, and the optional
    // attach is done explicitly below.
    View root = inflater.inflate(R.layout.activity_device_detail, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every missing view breaks to the throw, with id set to the id that failed.
    missingId: {
      // The rows are checked in the order batter, device_model, ip_address, uid, version, and that
      // order decides which id a failure reports.
      id = R.id.ov_batter;
      MyOptionView ovBatter = ViewBindings.findChildViewById(rootView, id);
      if (ovBatter == null) {
        break missingId;
      }

      id = R.id.ov_device_model;
      MyOptionView ovDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceModel == null) {
        break missingId;
      }

      id = R.id.ov_ip_address;
      MyOptionView ovIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (ovIpAddress == null) {
        break missingId;
      }

      id = R.id.ov_uid;
      MyOptionView ovUid = ViewBindings.findChildViewById(rootView, id);
      if (ovUid == null) {
        break missingId;
      }

      id = R.id.ov_version;
      MyOptionView ovVersion = ViewBindings.findChildViewById(rootView, id);
      if (ovVersion == null) {
        break missingId;
      }

      // The title bar comes last, so its own binding is built only after all five rows are found.
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new ActivityDeviceDetailBinding((LinearLayout) rootView, ovBatter, ovDeviceModel, ovIpAddress, ovUid, ovVersion, publicoTitlebar);
    }
    // Example: with ov_uid and publico_titlebar both absent, ov_uid is checked first and is the
    // one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
