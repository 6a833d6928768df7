/*
 * Wraps a view inflated from item_preview_sip_unlock whose root is a SipUnlockLayout, so rootView
 * and sipUnlock refer to one object. inflate produces the view and forwards it to bind, which may
 * also wrap a view built elsewhere.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.SipUnlockLayout;

public final class ItemPreviewSipUnlockBinding implements ViewBinding {
  @NonNull
  private final SipUnlockLayout rootView;

  @NonNull
  public final SipUnlockLayout sipUnlock;

  private ItemPreviewSipUnlockBinding(@NonNull SipUnlockLayout rootView,
      @NonNull SipUnlockLayout sipUnlock) {
    this.rootView = rootView;
    this.sipUnlock = sipUnlock;
  }

  @Override
  @NonNull
  public SipUnlockLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewSipUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewSipUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params from that parent. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_preview_sip_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewSipUnlockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up. This cast throws ClassCastException when the root is not a
    // SipUnlockLayout.
    SipUnlockLayout sipUnlock = (SipUnlockLayout) rootView;

    return new ItemPreviewSipUnlockBinding((SipUnlockLayout) rootView, sipUnlock);
  }
}
