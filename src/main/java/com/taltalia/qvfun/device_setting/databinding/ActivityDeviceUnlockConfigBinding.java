/*
 * Binds the unlock settings layout: nine option rows plus an included title bar under a
 * LinearLayout root. Each inflate overload creates the tree and defers to bind. bind looks up the
 * nine rows one after another, then binds the title bar through its own binding class, and finally
 * builds the holder. The first absent ID ends binding with an exception naming it; later IDs are
 * not checked.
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

/**
 * All nine rows share the MyOptionView type, so the compiler cannot tell them apart. Their
 * identity rests entirely on the ID each was looked up with.
 */
public final class ActivityDeviceUnlockConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the eight option fields after it are set once by the constructor and never
   * reassigned.
   */
  @NonNull
  public final MyOptionView ovAutoUnlock;

  @NonNull
  public final MyOptionView ovBiologicalUnlock;

  @NonNull
  public final MyOptionView ovModifyPassword;

  @NonNull
  public final MyOptionView ovProxCardUnlock;

  @NonNull
  public final MyOptionView ovQrUnlock;

  @NonNull
  public final MyOptionView ovQuickUnlock;

  @NonNull
  public final MyOptionView ovTempPwdUnlock;

  @NonNull
  public final MyOptionView ovUnlockShortcut;

  @NonNull
  public final MyOptionView ovUnlockTime;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  private ActivityDeviceUnlockConfigBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovAutoUnlock, @NonNull MyOptionView ovBiologicalUnlock, @NonNull MyOptionView ovModifyPassword, @NonNull MyOptionView ovProxCardUnlock, @NonNull MyOptionView ovQrUnlock, @NonNull MyOptionView ovQuickUnlock, @NonNull MyOptionView ovTempPwdUnlock, @NonNull MyOptionView ovUnlockShortcut, @NonNull MyOptionView ovUnlockTime, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovAutoUnlock = ovAutoUnlock;
    this.ovBiologicalUnlock = ovBiologicalUnlock;
    this.ovModifyPassword = ovModifyPassword;
    this.ovProxCardUnlock = ovProxCardUnlock;
    this.ovQrUnlock = ovQrUnlock;
    this.ovQuickUnlock = ovQuickUnlock;
    this.ovTempPwdUnlock = ovTempPwdUnlock;
    this.ovUnlockShortcut = ovUnlockShortcut;
    this.ovUnlockTime = ovUnlockTime;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built detached and added to parent only if attachToParent is true. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_device_unlock_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockConfigBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block jumps straight to the error path, with id still set to
    // the lookup that failed. For example, if the first six rows are present and
    // ov_temp_pwd_unlock is not, id equals R.id.ov_temp_pwd_unlock when the exception is built.
    missingId: {
      id = R.id.ov_auto_unlock;
      // Each result is cast to MyOptionView at assignment. A view carrying this ID but of another
      // class raises ClassCastException instead of the missing-view error.
      MyOptionView ovAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovAutoUnlock == null) {
        break missingId;
      }

      id = R.id.ov_biological_unlock;
      MyOptionView ovBiologicalUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovBiologicalUnlock == null) {
        break missingId;
      }

      id = R.id.ov_modify_password;
      MyOptionView ovModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (ovModifyPassword == null) {
        break missingId;
      }

      id = R.id.ov_prox_card_unlock;
      MyOptionView ovProxCardUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovProxCardUnlock == null) {
        break missingId;
      }

      id = R.id.ov_qr_unlock;
      MyOptionView ovQrUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQrUnlock == null) {
        break missingId;
      }

      id = R.id.ov_quick_unlock;
      MyOptionView ovQuickUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovQuickUnlock == null) {
        break missingId;
      }

      id = R.id.ov_temp_pwd_unlock;
      MyOptionView ovTempPwdUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ovTempPwdUnlock == null) {
        break missingId;
      }

      id = R.id.ov_unlock_shortcut;
      MyOptionView ovUnlockShortcut = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockShortcut == null) {
        break missingId;
      }

      id = R.id.ov_unlock_time;
      MyOptionView ovUnlockTime = ViewBindings.findChildViewById(rootView, id);
      if (ovUnlockTime == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar's binding resolves its own children and can throw for them, after all nine
      // rows have already been found.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // Argument order must match the constructor's parameter order. Nine adjacent MyOptionView
      // arguments can be swapped without a compile error, which would attach a field to the wrong
      // row.
      return new ActivityDeviceUnlockConfigBinding((LinearLayout) rootView, ovAutoUnlock, ovBiologicalUnlock, ovModifyPassword, ovProxCardUnlock, ovQrUnlock, ovQuickUnlock, ovTempPwdUnlock, ovUnlockShortcut, ovUnlockTime, publicoTitlebar);
    }
    // Only reached by a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
