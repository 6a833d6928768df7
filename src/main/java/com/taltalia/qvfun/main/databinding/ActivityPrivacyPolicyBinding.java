/*
 * Holds typed references to the views of the privacy-policy layout: a ConstraintLayout root with
 * agree and disagree buttons, an icon, a hint text and an included title bar. Both inflate
 * overloads pass the inflated root to bind, which finds each child by id and builds the instance
 * through the private constructor. After a successful bind every field is set once and is
 * non-null.
 */
package com.taltalia.qvfun.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.main.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAgree;

  @NonNull
  public final Button btDisagree;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Unlike the other fields this is a nested binding for the included title bar, so the title
   * bar's own views are reached through it.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is never attached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here and attaching is done by hand afterwards, so a true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAgree,
      @NonNull Button btDisagree, @NonNull ImageView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btAgree = btAgree;
    this.btDisagree = btDisagree;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvHint = tvHint;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks out of this labeled block with id still holding that
    // view's id; the method returns only when all five are found.
    missingId: {
      id = R.id.bt_agree;
      Button btAgree = ViewBindings.findChildViewById(rootView, id);
      if (btAgree == null) {
        break missingId;
      }

      id = R.id.bt_disagree;
      Button btDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btDisagree == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding, whose bind does its own lookups and can
      // fail on its own.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, btAgree, btDisagree,
          ivIcon, binding_publicoTitlebar, tvHint);
    }
    // The id is turned into its resource name for the message; only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
