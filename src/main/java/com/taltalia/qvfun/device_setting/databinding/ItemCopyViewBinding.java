/*
 * Binds the item_copy_view layout to a root LinearLayout and one required TextView. inflate loads
 * the layout and calls bind, which treats the root itself as llCopyView and searches its children
 * for tv_item. If tv_item is missing, bind throws a NullPointerException naming it.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ItemCopyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view, not to a separate child, so changes made through it affect the view
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llCopyView;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public static ItemCopyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCopyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_copy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemCopyViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCopyView,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.llCopyView = llCopyView;
    this.tvItem = tvItem;
  }

  @NonNull
  public static ItemCopyViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    LinearLayout ll_copyView = (LinearLayout) rootView;

    // rootView has already been cast by this point, so a root of another type fails with
    // ClassCastException before any child lookup.
    int id;
    missingId: {
      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // rootView and ll_copyView are the same object passed twice, filling both rootView and
      // llCopyView.
      return new ItemCopyViewBinding((LinearLayout) rootView, ll_copyView, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
