/*
 * Binds the shortcut-setting layout, a LinearLayout root with an included title bar and a shortcut
 * recycler view. inflate produces the tree and bind looks up the two children, title bar first. It
 * returns a populated instance or throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceShortcutSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding made by PublicoIncludeTitleBinding.bind, not the included view
   * itself.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvShortcutList;

  private ActivityDeviceShortcutSettingBinding(@NonNull LinearLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvShortcutList) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.rvShortcutList = rvShortcutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_shortcut_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShortcutSettingBinding bind(@NonNull View rootView) {
    int id;
    // There are only two lookups. If the title bar is missing, id stays at publico_titlebar and
    // rv_shortcut_list is never searched.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_shortcut_list;
      RecyclerView rvShortcutList = ViewBindings.findChildViewById(rootView, id);
      if (rvShortcutList == null) {
        break missingId;
      }

      return new ActivityDeviceShortcutSettingBinding((LinearLayout) rootView, publicoTitlebar, rvShortcutList);
    }
    // Reached only through a break, so id always holds the id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
