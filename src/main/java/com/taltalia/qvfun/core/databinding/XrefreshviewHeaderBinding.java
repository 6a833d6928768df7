/*
 * Wraps the views of the refresh header layout in typed fields. It works like the footer binding:
 * `inflate` builds the layout unattached, adds it to a parent on request, and calls `bind`. `bind`
 * finds seven children by id in a fixed order and throws for the first one missing. The root
 * `RelativeLayout` is exposed twice, as `getRoot()` and as `xrefreshviewHeaderContent`, so the
 * content view needs no id lookup and the root must be a `RelativeLayout`.
 */
package com.taltalia.qvfun.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.core.R;

/**
 * Instances come only from `bind`, since the constructor is private. Every field therefore refers
 * to a view confirmed present when the binding was created.
 */
public final class XrefreshviewHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout leftImages;

  @NonNull
  public final RelativeLayout rightText;

  @NonNull
  public final ImageView xrefreshviewHeaderArrow;

  /**
   * Holds the same object as `rootView`; `bind` passes the root for both parameters, so changing
   * one of these views changes the other.
   */
  @NonNull
  public final RelativeLayout xrefreshviewHeaderContent;

  @NonNull
  public final TextView xrefreshviewHeaderHintTextview;

  @NonNull
  public final ProgressBar xrefreshviewHeaderProgressbar;

  @NonNull
  public final RelativeLayout xrefreshviewHeaderText;

  @NonNull
  public final TextView xrefreshviewHeaderTime;

  private XrefreshviewHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout leftImages, @NonNull RelativeLayout rightText,
      @NonNull ImageView xrefreshviewHeaderArrow, @NonNull RelativeLayout xrefreshviewHeaderContent,
      @NonNull TextView xrefreshviewHeaderHintTextview,
      @NonNull ProgressBar xrefreshviewHeaderProgressbar,
      @NonNull RelativeLayout xrefreshviewHeaderText, @NonNull TextView xrefreshviewHeaderTime) {
    this.rootView = rootView;
    this.leftImages = leftImages;
    this.rightText = rightText;
    this.xrefreshviewHeaderArrow = xrefreshviewHeaderArrow;
    this.xrefreshviewHeaderContent = xrefreshviewHeaderContent;
    this.xrefreshviewHeaderHintTextview = xrefreshviewHeaderHintTextview;
    this.xrefreshviewHeaderProgressbar = xrefreshviewHeaderProgressbar;
    this.xrefreshviewHeaderText = xrefreshviewHeaderText;
    this.xrefreshviewHeaderTime = xrefreshviewHeaderTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XrefreshviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XrefreshviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets `parent` provide layout
    // params while `bind` gets the header root itself; a true `attachToParent` needs a non-null
    // `parent`.
    View root = inflater.inflate(R.layout.xrefreshview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XrefreshviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // `id` is set before each lookup so that, after a break, the error message names the first
    // view that was not found, checked in the order written here.
    missingId: {
      id = R.id.left_images;
      RelativeLayout leftImages = ViewBindings.findChildViewById(rootView, id);
      if (leftImages == null) {
        break missingId;
      }

      id = R.id.right_text;
      RelativeLayout rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.xrefreshview_header_arrow;
      ImageView xrefreshviewHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewHeaderArrow == null) {
        break missingId;
      }

      // The content view is the root view itself
      RelativeLayout xrefreshviewHeaderContent = (RelativeLayout) rootView;

      // The root cast just above runs before these remaining lookups, so a root that is not a
      // `RelativeLayout` fails with `ClassCastException` rather than the missing-view error.
      id = R.id.xrefreshview_header_hint_textview;
      TextView xrefreshviewHeaderHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewHeaderHintTextview == null) {
        break missingId;
      }

      id = R.id.xrefreshview_header_progressbar;
      ProgressBar xrefreshviewHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.xrefreshview_header_text;
      RelativeLayout xrefreshviewHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewHeaderText == null) {
        break missingId;
      }

      id = R.id.xrefreshview_header_time;
      TextView xrefreshviewHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (xrefreshviewHeaderTime == null) {
        break missingId;
      }

      // The root is passed both as `rootView` and as the content view, which is why the
      // constructor receives nine arguments for eight distinct views.
      return new XrefreshviewHeaderBinding(xrefreshviewHeaderContent, leftImages, rightText,
          xrefreshviewHeaderArrow, xrefreshviewHeaderContent, xrefreshviewHeaderHintTextview,
          xrefreshviewHeaderProgressbar, xrefreshviewHeaderText, xrefreshviewHeaderTime);
    }
    // Reached only through a break; `getResourceName` converts the failing id into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
