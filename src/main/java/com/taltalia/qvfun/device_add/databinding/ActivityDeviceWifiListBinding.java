/*
 * Gives typed access to the views of the activity_device_wifi_list layout: a device list, a
 * swipe-refresh layout, a warning icon and text, two info texts and the included title bar. Both
 * inflate overloads end in bind. bind looks up each child by id under the root, wraps the title
 * bar view in its own binding and passes everything to the private constructor. Every child is
 * required: the first lookup that returns null stops the rest, and bind throws a
 * NullPointerException with that id's resource name. The root must be a LinearLayout.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;

public final class ActivityDeviceWifiListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWarning;

  @NonNull
  public final ListView lvDevices;

  /**
   * Holds the binding of the included title bar, built from the child with id publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvInfoContent;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvWarning;

  private ActivityDeviceWifiListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWarning,
      @NonNull ListView lvDevices, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvInfoContent,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivWarning = ivWarning;
    this.lvDevices = lvDevices;
    this.publicoTitlebar = publicoTitlebar;
    this.srlMain = srlMain;
    this.tvInfoContent = tvInfoContent;
    this.tvInfoTitle = tvInfoTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value of inflate, so bind receives it. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_device_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceWifiListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Each lookup first sets id, so a break leaves id pointing at the child that was missing.
      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar view is wrapped in its own binding class rather than kept as a View.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      // The ids tvInfoContent and tvInfoTitle are written in camelCase, unlike the snake_case ids
      // around them. Renaming them in the layout means changing these references too.
      id = R.id.tvInfoContent;
      TextView tvInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoContent == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded. A root of another
      // type fails here with a ClassCastException.
      return new ActivityDeviceWifiListBinding((LinearLayout) rootView, ivWarning, lvDevices,
          binding_publicoTitlebar, srlMain, tvInfoContent, tvInfoTitle, tvWarning);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
