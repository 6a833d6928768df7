/*
 * Binds the push-config layout to a save button, an included title bar, a recycler view, a
 * swipe-refresh container and an all label, under a LinearLayout root. Callers either inflate a
 * new tree or pass an existing one to bind. Both paths end in bind's ordered lookups, which
 * produce a fully populated instance or throw naming the first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDevicePushConfigBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAll;

  /**
   * Private, so instances exist only through bind, after every argument has been checked.
   */
  private ActivityDevicePushConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btSave, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which can go
    // straight to bind. With true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_device_push_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePushConfigBinding bind(@NonNull View rootView) {
    int id;
    // A found view is kept in a local and used only if the whole block completes. Any break skips
    // the constructor and falls through to the throw.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      return new ActivityDevicePushConfigBinding((LinearLayout) rootView, btSave, publicoTitlebar, rvList, srlMain, tvAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
