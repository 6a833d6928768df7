/*
 * Wraps a view inflated from item_preview_ptz whose root is a MyPtzControllerView, so rootView and
 * mpcView are one object. inflate creates the view and passes it to bind, which can also wrap an
 * existing view.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyPtzControllerView;

public final class ItemPreviewPtzBinding implements ViewBinding {
  @NonNull
  private final MyPtzControllerView rootView;

  @NonNull
  public final MyPtzControllerView mpcView;

  private ItemPreviewPtzBinding(@NonNull MyPtzControllerView rootView,
      @NonNull MyPtzControllerView mpcView) {
    this.rootView = rootView;
    this.mpcView = mpcView;
  }

  @Override
  @NonNull
  public MyPtzControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewPtzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so it can supply layout params. Attaching is done by addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_preview_ptz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewPtzBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view bound. If it is not a MyPtzControllerView, this cast throws
    // ClassCastException.
    MyPtzControllerView mpcView = (MyPtzControllerView) rootView;

    return new ItemPreviewPtzBinding((MyPtzControllerView) rootView, mpcView);
  }
}
