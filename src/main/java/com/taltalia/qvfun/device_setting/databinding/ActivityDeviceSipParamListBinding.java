/*
 * Binds the SIP parameter list layout, rooted in a ConstraintLayout, to a title bar binding, a
 * RecyclerView, a SwipeRefreshLayout and the tvAdd text view. inflate always funnels into bind.
 * bind looks up the four required views in order and throws on the first one that is absent.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceSipParamListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvExistSever;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAdd;

  /**
   * Reached only from bind, so each argument has already been checked non-null.
   */
  private ActivityDeviceSipParamListBinding(@NonNull ConstraintLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvExistSever, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvExistSever = rvExistSever;
    this.srlMain = srlMain;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSipParamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSipParamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is deferred to the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_sip_param_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSipParamListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out here to the shared throw after the block; at that point id still
    // holds the failing resource id.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // Wraps the included title bar view in its own binding, so that binding is built before
      // rv_exist_sever is even searched.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_exist_sever;
      RecyclerView rvExistSever = ViewBindings.findChildViewById(rootView, id);
      if (rvExistSever == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      // Casting assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityDeviceSipParamListBinding((ConstraintLayout) rootView, publicoTitlebar, rvExistSever, srlMain, tvAdd);
    }
    // Resolves the failing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
