/*
 * Binds the push-configuration activity layout to typed fields, so callers reach its thirteen
 * MyOptionView rows and its included title bar without repeated id lookups. Instances come only
 * from inflate or bind. inflate builds a new view tree and always ends in bind. bind resolves
 * every required view in a fixed order and either returns a fully populated binding or throws.
 * Each call to inflate yields a binding over a fresh, independent set of views.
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

public final class ActivityDeviceSinglePushConfigBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind; getRoot hands it out so the caller
   * can install it as the screen's content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovCall;

  @NonNull
  public final MyOptionView ovCryDetection;

  @NonNull
  public final MyOptionView ovDeviceReset;

  @NonNull
  public final MyOptionView ovF1;

  @NonNull
  public final MyOptionView ovHumanDetection;

  @NonNull
  public final MyOptionView ovMotionDetection;

  @NonNull
  public final MyOptionView ovPirDetection;

  @NonNull
  public final MyOptionView ovSmdPeds;

  @NonNull
  public final MyOptionView ovSmdVehc;

  @NonNull
  public final MyOptionView ovTamper;

  @NonNull
  public final MyOptionView ovUnlock;

  @NonNull
  public final MyOptionView ovUnlockFail;

  @NonNull
  public final MyOptionView ovZone;

  /**
   * Binding object for the included title bar layout rather than a plain view; the title bar's own
   * views are reached through its fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private so that instances come only from bind, which has already ensured every argument is
   * non-null; the constructor itself checks nothing.
   */
  private ActivityDeviceSinglePushConfigBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovCall, @NonNull MyOptionView ovCryDetection, @NonNull MyOptionView ovDeviceReset, @NonNull MyOptionView ovF1, @NonNull MyOptionView ovHumanDetection, @NonNull MyOptionView ovMotionDetection, @NonNull MyOptionView ovPirDetection, @NonNull MyOptionView ovSmdPeds, @NonNull MyOptionView ovSmdVehc, @NonNull MyOptionView ovTamper, @NonNull MyOptionView ovUnlock, @NonNull MyOptionView ovUnlockFail, @NonNull MyOptionView ovZone, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovCall = ovCall;
    this.ovCryDetection = ovCryDetection;
    this.ovDeviceReset = ovDeviceReset;
    this.ovF1 = ovF1;
    this.ovHumanDetection = ovHumanDetection;
    this.ovMotionDetection = ovMotionDetection;
    this.ovPirDetection = ovPirDetection;
    this.ovSmdPeds = ovSmdPeds;
    this.ovSmdVehc = ovSmdVehc;
    this.ovTamper = ovTamper;
    this.ovUnlock = ovUnlock;
    this.ovUnlockFail = ovUnlockFail;
    this.ovZone = ovZone;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a parent and stays
   * detached, which suits a caller that installs the root itself.
   */
  @NonNull
  public static ActivityDeviceSinglePushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSinglePushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false so the call returns the layout's own root rather
    // than the parent; the parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_device_single_push_config, parent, false);
    // Attaching requires a non-null parent; passing true with a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before bind does not affect the lookups, because bind searches only below the
    // root, not through the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSinglePushConfigBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; because each step assigns it before searching, after
    // a break it names exactly the view that was absent.
    int id;
    // The labeled block gives one exit for failure: any null lookup breaks out to the throw below,
    // while success returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.ov_call;
      // Lookups run in declaration order and stop at the first absent view, so if both ov_f1 and
      // ov_zone were absent, only ov_f1 would be reported.
      MyOptionView ovCall = ViewBindings.findChildViewById(rootView, id);
      if (ovCall == null) {
        break missingId;
      }

      id = R.id.ov_cry_detection;
      MyOptionView ovCryDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovCryDetection == null) {
        break missingId;
      }

      id = R.id.ov_device_reset;
      MyOptionView ovDeviceReset = ViewBindings.findChildViewById(rootView, id);
      if (ovDeviceReset == null) {
        break missingId;
      }

      id = R.id.ov_f1;
      MyOptionView ovF1 = ViewBindings.findChildViewById(rootView, id);
      if (ovF1 == null) {
        break missingId;
      }

      id = R.id.ov_human_detection;
      MyOptionView ovHumanDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovHumanDetection == null) {
        break missingId;
      }

      id = R.id.ov_motion_detection;
      MyOptionView ovMotionDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovMotionDetection == null) {
        break missingId;
      }

      id = R.id.ov_pir_detection;
      MyOptionView ovPirDetection = ViewBindings.findChildViewById(rootView, id);
      if (ovPirDetection == null) {
        break missingId;
      }

      id = R.id.ov_smd_peds;
      MyOptionView ovSmdPeds = ViewBindings.findChildViewById(rootView, id);
      if (ovSmdPeds == null) {
        break missingId;
      }

      id = R.id.ov_smd_vehc;
      MyOptionView ovSmdVehc = ViewBindings.findChildViewById(rootView, id);
      if (ovSmdVehc == null) {
        break missingId;
      }

      id = R.id.ov_tamper;
      MyOptionView ovTamper = ViewBindings.findChildViewById(rootView, id);
      if (ovTamper == null) {
        break missingId;
      }

      id = R.id.ov_unlock;
      MyOptionView ovUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlock == null) {
        break missingId;
      }

      id = R.id.ov_unlock_fail;
      MyOptionView ovUnlockFail = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockFail == null) {
        break missingId;
      }

      id = R.id.ov_zone;
      MyOptionView ovZone = ViewBindings.findChildViewById(rootView, id);
      if (ovZone == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The title bar is an include, so it is fetched as a plain View and then wrapped by its own
      // binding class rather than typed directly.
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // The cast assumes the layout's top element is a LinearLayout; a different root type fails
      // here with a ClassCastException.
      return new ActivityDeviceSinglePushConfigBinding((LinearLayout) rootView, ovCall, ovCryDetection, ovDeviceReset, ovF1, ovHumanDetection, ovMotionDetection, ovPirDetection, ovSmdPeds, ovSmdVehc, ovTamper, ovUnlock, ovUnlockFail, ovZone, publicoTitlebar);
    }
    // Turns the numeric id into its full resource name so the message identifies the view by name;
    // the label and this local both use the name missingId without clashing, since labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
