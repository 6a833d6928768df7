/*
 * Binds the activity_device_lock_time layout, whose root is a ConstraintLayout. It holds two
 * included layouts, each wrapped in its own binding class, and a LinearLayout. The inflate
 * overloads inflate the layout and delegate to bind. bind checks cl_connect_fail, ll_main and
 * publico_titlebar in that order and throws on the first one absent. Only when all three are found
 * is the instance built.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceLockTimeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the sibling bindings, and returned
   * as that type by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding of an included layout rather than a plain view, so callers reach that
   * layout's children through this object.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private; only bind calls it, once all three lookups have succeeded.
   */
  private ActivityDeviceLockTimeBinding(@NonNull ConstraintLayout rootView, @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull LinearLayout llMain, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.llMain = llMain;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_device_lock_time, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLockTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The connect-fail include is checked and bound first, before ll_main and the title bar are
      // looked up.
      id = R.id.cl_connect_fail;
      View clConnectFailView = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFailView == null) {
        break missingId;
      }
      PublicoLoadingFailBinding clConnectFail = PublicoLoadingFailBinding.bind(clConnectFailView);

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
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDeviceLockTimeBinding((ConstraintLayout) rootView, clConnectFail, llMain, publicoTitlebar);
    }
    // Example: with ll_main and publico_titlebar both absent, the message names ll_main, because
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
