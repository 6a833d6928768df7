package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of activity_me_tools. Every field is found once in bind, so none is null after
 * construction.
 */
public final class ActivityMeToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovConfigWifi;

  @NonNull
  public final MyOptionView ovLanPreview;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public static ActivityMeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_me_tools, parent, false);
    // A non-null parent is required whenever attachToParent is true.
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

  private ActivityMeToolsBinding(@NonNull LinearLayout rootView, @NonNull MyOptionView ovConfigWifi,
      @NonNull MyOptionView ovLanPreview, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovConfigWifi = ovConfigWifi;
    this.ovLanPreview = ovLanPreview;
    this.publicoTitlebar = publicoTitlebar;
  }

  @NonNull
  public static ActivityMeToolsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first required view that is not found breaks out of this block with id still holding its
    // ID, so the exception names that view. The lookup order decides which ID gets reported.
    missingId: {
      id = R.id.ov_config_wifi;
      MyOptionView ovConfigWifi = ViewBindings.findChildViewById(rootView, id);
      if (ovConfigWifi == null) {
        break missingId;
      }

      id = R.id.ov_lan_preview;
      MyOptionView ovLanPreview = ViewBindings.findChildViewById(rootView, id);
      if (ovLanPreview == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding over the view just found.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root must be this layout's LinearLayout, or the cast fails.
      return new ActivityMeToolsBinding((LinearLayout) rootView, ovConfigWifi, ovLanPreview,
          binding_publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
