/*
 * Binds the device upgrade layout: a button, a progress block with its bar and text, a version
 * hint and an included title bar. inflate creates the tree and defers to bind. bind resolves each
 * required ID in order, binds the title bar through its nested binding, and returns a holder of
 * references. A missing view stops binding with an exception carrying its resource name.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * The holder keeps views only; any progress value or text shown in them lives in the views
 * themselves, not in this class.
 */
public final class ActivityDeviceUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpgrade;

  @NonNull
  public final LinearLayout llProcess;

  @NonNull
  public final ProgressBar pbState;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvVersionHint;

  private ActivityDeviceUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button btUpgrade, @NonNull LinearLayout llProcess, @NonNull ProgressBar pbState, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvProcess, @NonNull TextView tvVersionHint) {
    this.rootView = rootView;
    this.btUpgrade = btUpgrade;
    this.llProcess = llProcess;
    this.pbState = pbState;
    this.publicoTitlebar = publicoTitlebar;
    this.tvProcess = tvProcess;
    this.tvVersionHint = tvVersionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives correct layout parameters, while attaching is deferred. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_device_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed top to bottom, and the first null ends the block. If bt_upgrade is absent,
    // nothing after it is searched and the message names bt_upgrade.
    missingId: {
      id = R.id.bt_upgrade;
      Button btUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btUpgrade == null) {
        break missingId;
      }

      id = R.id.ll_process;
      LinearLayout llProcess = ViewBindings.findChildViewById(rootView, id);
      if (llProcess == null) {
        break missingId;
      }

      id = R.id.pb_state;
      ProgressBar pbState = ViewBindings.findChildViewById(rootView, id);
      if (pbState == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar's root is handed to its own binding, which may throw for views missing
      // inside it.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.tv_version_hint;
      TextView tvVersionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed.
      return new ActivityDeviceUpgradeBinding((LinearLayout) rootView, btUpgrade, llProcess, pbState, publicoTitlebar, tvProcess, tvVersionHint);
    }
    // getResourceName gives the readable name of the ID still held in id after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
