/*
 * Binds the fragment_device_list layout: ten plain child views plus two included sub-layouts, each
 * wrapped in its own binding type. inflate builds the layout and hands the root to bind. bind
 * looks up every required id in order and throws naming the first one missing. For the two
 * includes, bind finds the include's root as a plain View and passes it to that binding type's own
 * bind. Everything is stored in final fields set once by the private constructor.
 */
package com.taltalia.qvfun.device_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.util.MyRecyclerView;

public final class FragmentDeviceListBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDeviceAdd;

  @NonNull
  public final Button btIgnoreTimeout;

  @NonNull
  public final FrameLayout flDevice;

  @NonNull
  public final FrameLayout flDeviceAdd;

  @NonNull
  public final LinearLayout llCloudTimeoutHint;

  /**
   * Holds the binding object built for the included view at publico_titlebar, not the view itself.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyRecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvCloudTimeoutHint;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNoLogin;

  /**
   * Likewise a nested binding, built from the view found at xvr_title.
   */
  @NonNull
  public final VsuXvrDeviceVerticalTitleBinding xvrTitle;

  private FragmentDeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDeviceAdd,
      @NonNull Button btIgnoreTimeout, @NonNull FrameLayout flDevice,
      @NonNull FrameLayout flDeviceAdd, @NonNull LinearLayout llCloudTimeoutHint,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyRecyclerView rvList,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvCloudTimeoutHint,
      @NonNull TextView tvLogin, @NonNull TextView tvNoLogin,
      @NonNull VsuXvrDeviceVerticalTitleBinding xvrTitle) {
    this.rootView = rootView;
    this.btDeviceAdd = btDeviceAdd;
    this.btIgnoreTimeout = btIgnoreTimeout;
    this.flDevice = flDevice;
    this.flDeviceAdd = flDeviceAdd;
    this.llCloudTimeoutHint = llCloudTimeoutHint;
    this.publicoTitlebar = publicoTitlebar;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvCloudTimeoutHint = tvCloudTimeoutHint;
    this.tvLogin = tvLogin;
    this.tvNoLogin = tvNoLogin;
    this.xvrTitle = xvrTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root returned is detached and has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when wanted, happens just below.
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    // Checks ids in this fixed order. Only the first missing one is reported, even when later ones
    // are absent too.
    missingId: {
      id = R.id.bt_device_add;
      Button btDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceAdd == null) {
        break missingId;
      }

      id = R.id.bt_ignore_timeout;
      Button btIgnoreTimeout = ViewBindings.findChildViewById(rootView, id);
      if (btIgnoreTimeout == null) {
        break missingId;
      }

      id = R.id.fl_device;
      FrameLayout flDevice = ViewBindings.findChildViewById(rootView, id);
      if (flDevice == null) {
        break missingId;
      }

      id = R.id.fl_device_add;
      FrameLayout flDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceAdd == null) {
        break missingId;
      }

      id = R.id.ll_cloud_timeout_hint;
      LinearLayout llCloudTimeoutHint = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTimeoutHint == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // Found as a plain View. Typed access to its contents comes from the nested binding built on
      // the next line.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method directly. It skips the
      // missingId path and the checks for rv_list and every later id.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_list;
      MyRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_cloud_timeout_hint;
      TextView tvCloudTimeoutHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimeoutHint == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.xvr_title;
      View xvrTitle = ViewBindings.findChildViewById(rootView, id);
      if (xvrTitle == null) {
        break missingId;
      }
      // Same pattern as the title bar: the xvr_title view is wrapped by its own binding type
      // before the constructor runs.
      VsuXvrDeviceVerticalTitleBinding binding_xvrTitle = VsuXvrDeviceVerticalTitleBinding.bind(xvrTitle);

      // Reached only once all twelve entries are found. The root must be a ConstraintLayout or the
      // cast throws.
      return new FragmentDeviceListBinding((ConstraintLayout) rootView, btDeviceAdd,
          btIgnoreTimeout, flDevice, flDeviceAdd, llCloudTimeoutHint, binding_publicoTitlebar,
          rvList, srlMain, tvCloudTimeoutHint, tvLogin, tvNoLogin, binding_xvrTitle);
    }
    // id holds the last id attempted, so this resolves the failed lookup to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
