/*
 * Binds the add-failure hint layout to its title and three hint lines. inflate loads
 * R.layout.view_device_add_fail_hint without attaching it and passes the root to bind. bind finds
 * tv_hint1, tv_hint2, tv_hint3 and tv_title in that order under a LinearLayout root. All four are
 * required, and the first absent one is named in the exception. The title is searched last even
 * though it is declared last among the fields, so a layout missing both a hint and the title
 * reports the hint.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_add.R;

public final class ViewDeviceAddFailHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  @NonNull
  public final TextView tvTitle;

  private ViewDeviceAddFailHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint1,
      @NonNull TextView tvHint2, @NonNull TextView tvHint3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; the caller is responsible for adding getRoot() to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind works on the layout root. The root is attached by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_device_add_fail_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceAddFailHintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id holds the lookup in progress, so the break carries the missing id out of the block. For
    // example, with tv_hint2 and tv_title both absent, tv_hint1 passes, id becomes R.id.tv_hint2
    // and the block exits there.
    missingId: {
      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_hint3;
      TextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      // Reached only when all three hints were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new ViewDeviceAddFailHintBinding((LinearLayout) rootView, tvHint1, tvHint2, tvHint3,
          tvTitle);
    }
    // Builds the readable resource name for the exception from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
