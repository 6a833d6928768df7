/*
 * Binds the web user help layout, an included title bar and a WebView under a LinearLayout root,
 * into typed fields. inflate creates the layout and hands its root to bind. bind finds both
 * children, wraps the title bar in PublicoIncludeTitleBinding and builds the binding, or throws a
 * NullPointerException naming the view not found.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

/**
 * Holds the views of ma_activity_web_user_help. Every field is found once in bind, so none is null after
 * construction.
 */
public final class MaActivityWebUserHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final WebView webview;

  @NonNull
  public static MaActivityWebUserHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityWebUserHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching only gives the root its layout parameters. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.ma_activity_web_user_help, parent, false);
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

  private MaActivityWebUserHelpBinding(@NonNull LinearLayout rootView, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.publicoTitlebar = publicoTitlebar;
    this.webview = webview;
  }

  @NonNull
  public static MaActivityWebUserHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The title bar is looked up first, so if both views are missing the message names
    // publico_titlebar. If only webview is missing, id is R.id.webview at the break and the
    // message ends in id/webview.
    missingId: {
      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new MaActivityWebUserHelpBinding((LinearLayout) rootView, binding_publicoTitlebar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
