/*
 * Binds the SIP parameter mode-selection layout: a LinearLayout root holding two MyOptionView rows
 * and an included title bar. inflate creates the tree and delegates to bind. bind either returns
 * all three views or throws, naming the first one it could not find.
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

public final class ActivityDeviceSipParamModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovP2pMode;

  @NonNull
  public final MyOptionView ovSeverMode;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private; bind is the only caller and passes views it has already checked non-null.
   */
  private ActivityDeviceSipParamModeSelectBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovP2pMode, @NonNull MyOptionView ovSeverMode, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovP2pMode = ovP2pMode;
    this.ovSeverMode = ovSeverMode;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSipParamModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSipParamModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the returned view is the layout root; any attaching
    // is done by the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_device_sip_param_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSipParamModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the throw after this block reports the view whose
    // lookup broke out.
    missingId: {
      id = R.id.ov_p2p_mode;
      MyOptionView ovP2pMode = ViewBindings.findChildViewById(rootView, id);
      if (ovP2pMode == null) {
        break missingId;
      }

      id = R.id.ov_sever_mode;
      MyOptionView ovSeverMode = ViewBindings.findChildViewById(rootView, id);
      if (ovSeverMode == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The include is located as a plain View and then wrapped in its own binding type.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      return new ActivityDeviceSipParamModeSelectBinding((LinearLayout) rootView, ovP2pMode, ovSeverMode, publicoTitlebar);
    }
    // getResourceName yields the full resource name, which the message shows in place of the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
