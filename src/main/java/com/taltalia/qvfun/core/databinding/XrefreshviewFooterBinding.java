/*
 * Wraps the views of the refresh footer layout in typed fields. `inflate` builds the layout
 * without attaching it, adds it to the parent only when asked, then passes the root to `bind`.
 * `bind` looks up each required child by id and throws if any is missing. The root must be a
 * `LinearLayout`, because `bind` casts it when building the instance.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

/**
 * Instances come only from `bind`, because the constructor is private, so every field is non-null
 * once an object exists.
 */
public final class XrefreshviewFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout xrefreshviewFooterContent;

  @NonNull
  public final TextView xrefreshviewFooterHintTextview;

  @NonNull
  public final ProgressBar xrefreshviewFooterProgressbar;

  private XrefreshviewFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout xrefreshviewFooterContent,
      @NonNull TextView xrefreshviewFooterHintTextview,
      @NonNull ProgressBar xrefreshviewFooterProgressbar) {
    this.rootView = rootView;
    this.xrefreshviewFooterContent = xrefreshviewFooterContent;
    this.xrefreshviewFooterHintTextview = xrefreshviewFooterHintTextview;
    this.xrefreshviewFooterProgressbar = xrefreshviewFooterProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XrefreshviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets `parent` supply layout
    // params while `bind` still receives the footer root itself; `attachToParent` true needs a
    // non-null `parent`.
    View root = inflater.inflate(R.layout.xrefreshview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XrefreshviewFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in `id` before the lookup, so a break leaves `id` pointing at the
    // first view that was not found.
    missingId: {
      id = R.id.xrefreshview_footer_content;
      RelativeLayout xrefreshviewFooterContent = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterContent == null) {
        break missingId;
      }

      id = R.id.xrefreshview_footer_hint_textview;
      TextView xrefreshviewFooterHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterHintTextview == null) {
        break missingId;
      }

      id = R.id.xrefreshview_footer_progressbar;
      ProgressBar xrefreshviewFooterProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewFooterProgressbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a `LinearLayout`; any other root type
      // throws `ClassCastException` here after all three lookups succeed.
      return new XrefreshviewFooterBinding((LinearLayout) rootView, xrefreshviewFooterContent,
          xrefreshviewFooterHintTextview, xrefreshviewFooterProgressbar);
    }
    // Reached only through a break. `getResourceName` turns the failing id into its full resource
    // name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
