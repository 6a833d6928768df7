/*
 * Binds the pop_windows_device_sip_param layout, whose only bound view is its LinearLayout root,
 * exposed both through getRoot and as llBackground. No child lookup is done, so bind succeeds for
 * any non-null LinearLayout.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_setting.R;

public final class PopWindowsDeviceSipParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBackground;

  private PopWindowsDeviceSipParamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground) {
    this.rootView = rootView;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowsDeviceSipParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowsDeviceSipParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_windows_device_sip_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowsDeviceSipParamBinding bind(@NonNull View rootView) {
    // The only check here is on the argument itself, which fails with a NullPointerException whose
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llBackground and rootView refer to the same object. The cast throws ClassCastException if a
    // view of another type is passed.
    LinearLayout llBackground = (LinearLayout) rootView;

    return new PopWindowsDeviceSipParamBinding((LinearLayout) rootView, llBackground);
  }
}
