/*
 * Binds the activity_device_temp_pwd_unlock layout, rooted in a ConstraintLayout, to typed fields.
 * It exposes two included layouts (clConnectFail and publicoTitlebar), two ImageViews, a
 * LinearLayout, a RecyclerView, a SwipeRefreshLayout and a TextView. inflate delegates to bind.
 * bind checks eight views in order, wrapping both includes in their own binding classes, and
 * throws on the first absent id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ActivityDeviceTempPwdUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding object for an included layout rather than a View; the include's own views are reached
   * through this object's fields.
   */
  @NonNull
  public final PublicoLoadingFailBinding clConnectFail;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvExistQrCode;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvAdd;

  /**
   * Private; bind is the only caller and constructs it only after all eight lookups succeed.
   */
  private ActivityDeviceTempPwdUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull PublicoLoadingFailBinding clConnectFail, @NonNull ImageView ivDelete, @NonNull ImageView ivSelectAll, @NonNull LinearLayout llBottom, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvExistQrCode, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvAdd) {
    this.rootView = rootView;
    this.clConnectFail = clConnectFail;
    this.ivDelete = ivDelete;
    this.ivSelectAll = ivSelectAll;
    this.llBottom = llBottom;
    this.publicoTitlebar = publicoTitlebar;
    this.rvExistQrCode = rvExistQrCode;
    this.srlMain = srlMain;
    this.tvAdd = tvAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceTempPwdUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceTempPwdUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in this call so the root is returned; the addView below attaches
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_temp_pwd_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceTempPwdUnlockBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw after this block, where id names the missing view.
    missingId: {
      id = R.id.cl_connect_fail;
      // Looked up as a plain View since it is an include; PublicoLoadingFailBinding then binds the
      // views inside it.
      View clConnectFailView = ViewBindings.findChildViewById(rootView, id);
      if (clConnectFailView == null) {
        break missingId;
      }
      PublicoLoadingFailBinding clConnectFail = PublicoLoadingFailBinding.bind(clConnectFailView);

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // Same include pattern as cl_connect_fail, here wrapped by PublicoIncludeTitleBinding.
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_exist_qr_code;
      RecyclerView rvExistQrCode = ViewBindings.findChildViewById(rootView, id);
      if (rvExistQrCode == null) {
        break missingId;
      }

      // Order decides only which id is reported: srl_main is checked after rv_exist_qr_code, so if
      // both are absent the message names rv_exist_qr_code.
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

      // The cast requires a ConstraintLayout root, or a ClassCastException follows.
      return new ActivityDeviceTempPwdUnlockBinding((ConstraintLayout) rootView, clConnectFail, ivDelete, ivSelectAll, llBottom, publicoTitlebar, rvExistQrCode, srlMain, tvAdd);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
