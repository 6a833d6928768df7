/*
 * Binds the views of the activity_device_alarm_region layout to typed, final fields, so callers
 * need no lookups by id of their own. The inflate methods inflate that layout and pass its root to
 * bind, and bind can also be called directly on a root that is already inflated. bind looks up
 * eight required views in a fixed order and stops at the first one it cannot find, throwing an
 * exception that carries that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, so any instance it returns has all fields set.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.RegionSelectView;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

public final class ActivityDeviceAlarmRegionBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which gives callers the root typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btDefault;

  @NonNull
  public final Button btSave;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final MyGLSurfaceView msvMain;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RegionSelectView rsvMain;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor is private, so bind is the only way to make an instance, and bind passes only
   * references it has already checked for null.
   */
  private ActivityDeviceAlarmRegionBinding(@NonNull LinearLayout rootView, @NonNull Button btDefault, @NonNull Button btSave, @NonNull ImageView ivPlay, @NonNull MyGLSurfaceView msvMain, @NonNull ProgressBar pbLoad, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RegionSelectView rsvMain, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btDefault = btDefault;
    this.btSave = btSave;
    this.ivPlay = ivPlay;
    this.msvMain = msvMain;
    this.pbLoad = pbLoad;
    this.publicoTitlebar = publicoTitlebar;
    this.rsvMain = rsvMain;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the inflated root gets no layout parameters from a parent and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then search
    // the wrong view. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_device_alarm_region, parent, false);
    // When attachToParent is true the parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAlarmRegionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below it, with id still
    // holding the id that failed; the success path leaves only through the return at the end of
    // the block.
    missingId: {
      id = R.id.bt_default;
      // findChildViewById searches the root's descendants for the id and returns null when no view
      // has it.
      Button btDefault = ViewBindings.findChildViewById(rootView, id);
      if (btDefault == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.msv_main;
      MyGLSurfaceView msvMain = ViewBindings.findChildViewById(rootView, id);
      if (msvMain == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The included title bar is found as a plain View and wrapped by its own binding. This
      // happens before rsv_main and tv_status are checked, so it runs even when one of those later
      // lookups fails.
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rsv_main;
      RegionSelectView rsvMain = ViewBindings.findChildViewById(rootView, id);
      if (rsvMain == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException, and it does so
      // only after every lookup has succeeded.
      return new ActivityDeviceAlarmRegionBinding((LinearLayout) rootView, btDefault, btSave, ivPlay, msvMain, pbLoad, publicoTitlebar, rsvMain, tvStatus);
    }
    // Example: if bt_save and tv_status are both absent, bt_save is checked first, so the message
    // names bt_save and tv_status is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
