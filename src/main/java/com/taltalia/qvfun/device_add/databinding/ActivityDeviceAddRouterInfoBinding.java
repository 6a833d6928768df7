/*
 * Turns the router-info layout into typed fields for the next button, the save-password box, the
 * SSID and password editors, the title bar and the hint text. Every path goes through bind, which
 * searches for the IDs in a fixed order and binds the included title bar separately. Only after
 * that does bind call the private constructor. The root view is stored twice, once as rootView and
 * once as clBackground, so both fields point to one object.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.view.MyCheckEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.widget.MyTitleBackground;

/**
 * View binding for activity_device_add_router_info. Every field is non-null once bind succeeds.
 */
@SuppressWarnings("unused")
public final class ActivityDeviceAddRouterInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final CheckBox cbSavePassword;

  /**
   * This is the same view as rootView, so a change made through either field affects the root.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final MyCheckEditView etSsid;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvHint;

  private ActivityDeviceAddRouterInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNext, @NonNull CheckBox cbSavePassword, @NonNull ConstraintLayout clBackground, @NonNull MyPasswordEditView etPassword, @NonNull MyCheckEditView etSsid, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyTitleBackground tbMain, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.cbSavePassword = cbSavePassword;
    this.clBackground = clBackground;
    this.etPassword = etPassword;
    this.etSsid = etSsid;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the parent only supplies layout
    // params for the root. Attaching happens in the explicit addView below.
    View root = inflater.inflate(R.layout.activity_device_add_router_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddRouterInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The order below decides which ID is reported when several are missing; for
    // example, a layout lacking both bt_next and tv_hint reports bt_next.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.cb_save_password;
      CheckBox cbSavePassword = ViewBindings.findChildViewById(rootView, id);
      if (cbSavePassword == null) {
        break missingId;
      }

      // clBackground is the root itself, taken with no search and no null check. It can never be
      // the reported missing view, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_password;
      // findChildViewById is generic, so the cast to MyPasswordEditView happens at this
      // assignment. A view of another class under et_password throws ClassCastException instead of
      // breaking out.
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      MyCheckEditView etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Nothing here catches an exception raised while binding the included title bar, so such an
      // exception ends bind without a result.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tb_main;
      MyTitleBackground tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityDeviceAddRouterInfoBinding((ConstraintLayout) rootView, btNext, cbSavePassword, clBackground, etPassword, etSsid, binding_publicoTitlebar, tbMain, tvHint);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
