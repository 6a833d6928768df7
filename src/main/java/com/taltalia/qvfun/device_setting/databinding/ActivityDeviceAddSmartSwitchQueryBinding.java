/*
 * Gives typed access to the views of the smart switch query screen layout, so callers don't look
 * children up by ID themselves. Callers either inflate the layout, which hands the new root to
 * bind, or pass bind a root they already hold. bind resolves each required child in a fixed order
 * and stops at the first one that is absent. The nested title bar gets its own binding object.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

/**
 * Once an instance exists, every field refers to a child that was found under the root.
 */
public final class ActivityDeviceAddSmartSwitchQueryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQueryIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlQueryState;

  @NonNull
  public final TextView tvQueryHint;

  @NonNull
  public final TextView tvTime;

  /**
   * The constructor is private, so instances come only from bind, after each child has been
   * checked.
   */
  private ActivityDeviceAddSmartSwitchQueryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQueryIcon, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlQueryState, @NonNull TextView tvQueryHint,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivQueryIcon = ivQueryIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.rlQueryState = rlQueryState;
    this.tvQueryHint = tvQueryHint;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_add_smart_switch_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddSmartSwitchQueryBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up stays here, so after a break it names the missing one.
    int id;
    // Any break leaves this block without reaching the constructor and falls through to the
    // exception below.
    missingId: {
      id = R.id.iv_query_icon;
      ImageView ivQueryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar binding checks the title bar's own children in turn.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_query_state;
      RelativeLayout rlQueryState = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryState == null) {
        break missingId;
      }

      id = R.id.tv_query_hint;
      TextView tvQueryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ActivityDeviceAddSmartSwitchQueryBinding((ConstraintLayout) rootView, ivQueryIcon,
          binding_publicoTitlebar, rlQueryState, tvQueryHint, tvTime);
    }
    // The numeric ID becomes its resource name, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
