package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.my.R;

/**
 * The inflated layout's root is the option row itself, so rootView and ovItem always refer to the
 * same view.
 */
public final class MeItemRingtoneBinding implements ViewBinding {
  @NonNull
  private final MyOptionView rootView;

  @NonNull
  public final MyOptionView ovItem;

  @NonNull
  public static MeItemRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeItemRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.me_item_ringtone, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MyOptionView getRoot() {
    return rootView;
  }

  private MeItemRingtoneBinding(@NonNull MyOptionView rootView, @NonNull MyOptionView ovItem) {
    this.rootView = rootView;
    this.ovItem = ovItem;
  }

  @NonNull
  public static MeItemRingtoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a view that is not a MyOptionView throws ClassCastException.
    MyOptionView ovItem = (MyOptionView) rootView;

    return new MeItemRingtoneBinding((MyOptionView) rootView, ovItem);
  }
}
