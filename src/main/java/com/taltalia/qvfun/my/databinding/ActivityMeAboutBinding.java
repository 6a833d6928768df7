/*
 * Binds the views of activity_me_about into one holder: inflate builds the tree from that layout
 * and hands its root to bind, while code that already has the tree can call bind directly. bind
 * looks up the icon, the background layout, the included title bar and five text views by id, in a
 * fixed order, and passes them to the private constructor. A layout missing any of these ids fails
 * at once with a NullPointerException naming that id, so a broken layout is caught when the screen
 * is bound rather than when a view is first used.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of activity_me_about. Every field is found once in bind, so none is null after
 * construction.
 */
public final class ActivityMeAboutBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot typed as LinearLayout, so callers get the top of the
   * tree without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBackground;

  /**
   * Unlike the other fields this holds the binding of the included title bar, not a view, so the
   * title bar's own child views are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTime;

  /**
   * Shorthand for inflating with no parent: the root's layout params in the XML are then not
   * applied from a parent, and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static ActivityMeAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to resolve the root's layout params, and inflation is always
    // unattached so that the call returns this layout's root and not the parent; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_me_about, parent, false);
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

  private ActivityMeAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull TextView tvAppName, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTerms,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAppName = tvAppName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTerms = tvTerms;
    this.tvVersion = tvVersion;
    this.tvVersionTime = tvVersionTime;
  }

  @NonNull
  public static ActivityMeAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // first view that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_time;
      TextView tvVersionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTime == null) {
        break missingId;
      }

      // The root must be this layout's LinearLayout, or the cast fails.
      return new ActivityMeAboutBinding((LinearLayout) rootView, ivIcon, llBackground,
          binding_publicoTitlebar, tvAppName, tvPrivacyPolicy, tvTerms, tvVersion, tvVersionTime);
    }
    // For example, if the layout had no tv_terms, the first five lookups succeed, id is
    // R.id.tv_terms here, and the message ends with its full resource name, in the form
    // package:id/tv_terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
