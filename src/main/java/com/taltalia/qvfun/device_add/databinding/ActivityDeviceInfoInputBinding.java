/*
 * Gives typed access to the views of the activity_device_info_input layout: the confirm button,
 * the UID and password inputs, the icon, two text views, a title background and the included title
 * bar. Both inflate overloads end in bind, and bind can also be called directly on a root that is
 * already inflated. bind finds each child by id under the root, wraps the title bar view in its
 * own binding and builds the instance through the private constructor, so every field is set once.
 * If any required child is missing, bind throws a NullPointerException naming that id. Only the
 * guideline may be absent.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.view.MyClearEditView;
import com.taltalia.qvfun.publico.view.MyPasswordEditView;
import com.taltalia.qvfun.publico.widget.MyTitleBackground;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityDeviceInfoInputBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. The same object is also exposed as
   * clBackground.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MyPasswordEditView etPassword;

  @NonNull
  public final MyClearEditView etUid;

  /**
   * Null when the layout has no view with id g_mid, because bind does not require it. Check it
   * before use.
   */
  @Nullable
  public final Guideline gMid;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds the binding of the included title bar layout, not a raw view. It is built from the child
   * with id publico_titlebar.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final MyTitleBackground tbMain;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvInfo;

  private ActivityDeviceInfoInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btConfirm, @NonNull ConstraintLayout clBackground,
      @NonNull MyPasswordEditView etPassword, @NonNull MyClearEditView etUid,
      @Nullable Guideline gMid, @NonNull ImageView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull MyTitleBackground tbMain,
      @NonNull TextView tvHint, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.clBackground = clBackground;
    this.etPassword = etPassword;
    this.etUid = etUid;
    this.gMid = gMid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tbMain = tbMain;
    this.tvHint = tvHint;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value of inflate rather than the parent,
    // which is what bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_device_info_input, parent, false);
    // A caller passing true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoInputBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id of the child that was not
      // found.
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // No lookup is made here: the root itself serves as the background. A root that is not a
      // ConstraintLayout fails this cast with a ClassCastException.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_password;
      MyPasswordEditView etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_uid;
      MyClearEditView etUid = ViewBindings.findChildViewById(rootView, id);
      if (etUid == null) {
        break missingId;
      }

      id = R.id.g_mid;
      // There is no null check here, so a missing guideline leaves gMid null instead of throwing.
      Guideline gMid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The found view is passed to the included layout's own binding class instead of being
      // stored as a plain View.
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

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ActivityDeviceInfoInputBinding((ConstraintLayout) rootView, btConfirm,
          clBackground, etPassword, etUid, gMid, ivIcon, binding_publicoTitlebar, tbMain, tvHint,
          tvInfo);
    }
    // Resolves the last id tried into its resource name, so a missing tv_hint is reported by name
    // rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
