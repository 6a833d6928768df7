/*
 * Binds the views of fragment_me: an account card, nine option rows, the included title bar and
 * three text views. Both inflate overloads build the tree from that layout and end in bind, which
 * may also be called on a tree that already exists. bind searches for each view by id in field
 * order and passes all fourteen to the private constructor. The lookups share one int id, so when
 * any is missing the block is left, nothing is built, and the NullPointerException names exactly
 * that id.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of fragment_me. Every field is found once in bind, so none is null after
 * construction.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvAccount;

  @NonNull
  public final MyOptionView ovAbout;

  @NonNull
  public final MyOptionView ovAlbum;

  @NonNull
  public final MyOptionView ovHelp;

  @NonNull
  public final MyOptionView ovMobileNetworkHint;

  @NonNull
  public final MyOptionView ovNotification;

  @NonNull
  public final MyOptionView ovPushResSwitch;

  @NonNull
  public final MyOptionView ovShare;

  @NonNull
  public final MyOptionView ovSiteManager;

  @NonNull
  public final MyOptionView ovTools;

  /**
   * Holds the binding of the included title bar rather than a view; its inner views are reached
   * through this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotLoginIn;

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root in a
   * container itself.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns this layout's root, which bind needs; parent
    // only supplies layout params, and must be non-null whenever attachToParent is true because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same LinearLayout that bind cast from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to get an instance and every instance has passed all fourteen
   * lookups.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAccount,
      @NonNull MyOptionView ovAbout, @NonNull MyOptionView ovAlbum, @NonNull MyOptionView ovHelp,
      @NonNull MyOptionView ovMobileNetworkHint, @NonNull MyOptionView ovNotification,
      @NonNull MyOptionView ovPushResSwitch, @NonNull MyOptionView ovShare,
      @NonNull MyOptionView ovSiteManager, @NonNull MyOptionView ovTools,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvAccount,
      @NonNull TextView tvName, @NonNull TextView tvNotLoginIn) {
    this.rootView = rootView;
    this.cvAccount = cvAccount;
    this.ovAbout = ovAbout;
    this.ovAlbum = ovAlbum;
    this.ovHelp = ovHelp;
    this.ovMobileNetworkHint = ovMobileNetworkHint;
    this.ovNotification = ovNotification;
    this.ovPushResSwitch = ovPushResSwitch;
    this.ovShare = ovShare;
    this.ovSiteManager = ovSiteManager;
    this.ovTools = ovTools;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvNotLoginIn = tvNotLoginIn;
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search so that, after a break, it still names the view whose
    // lookup failed.
    missingId: {
      // The searches run in field order and stop at the first failure, so only one missing id is
      // ever reported even if several are absent.
      id = R.id.cv_account;
      CardView cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.ov_about;
      MyOptionView ovAbout = ViewBindings.findChildViewById(rootView, id);
      if (ovAbout == null) {
        break missingId;
      }

      id = R.id.ov_album;
      MyOptionView ovAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ovAlbum == null) {
        break missingId;
      }

      id = R.id.ov_help;
      MyOptionView ovHelp = ViewBindings.findChildViewById(rootView, id);
      if (ovHelp == null) {
        break missingId;
      }

      id = R.id.ov_mobile_network_hint;
      MyOptionView ovMobileNetworkHint = ViewBindings.findChildViewById(rootView, id);
      if (ovMobileNetworkHint == null) {
        break missingId;
      }

      id = R.id.ov_notification;
      MyOptionView ovNotification = ViewBindings.findChildViewById(rootView, id);
      if (ovNotification == null) {
        break missingId;
      }

      id = R.id.ov_push_res_switch;
      MyOptionView ovPushResSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovPushResSwitch == null) {
        break missingId;
      }

      id = R.id.ov_share;
      MyOptionView ovShare = ViewBindings.findChildViewById(rootView, id);
      if (ovShare == null) {
        break missingId;
      }

      id = R.id.ov_site_manager;
      MyOptionView ovSiteManager = ViewBindings.findChildViewById(rootView, id);
      if (ovSiteManager == null) {
        break missingId;
      }

      id = R.id.ov_tools;
      MyOptionView ovTools = ViewBindings.findChildViewById(rootView, id);
      if (ovTools == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped by its own binding, which binds the
      // title bar's inner views.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_login_in;
      TextView tvNotLoginIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginIn == null) {
        break missingId;
      }

      // The root must be this layout's LinearLayout, or the cast fails.
      return new FragmentMeBinding((LinearLayout) rootView, cvAccount, ovAbout, ovAlbum, ovHelp,
          ovMobileNetworkHint, ovNotification, ovPushResSwitch, ovShare, ovSiteManager, ovTools,
          binding_publicoTitlebar, tvAccount, tvName, tvNotLoginIn);
    }
    // Worked case: if both ov_share and tv_name were missing, the six lookups before ov_share
    // succeed, the seventh breaks, and the message names ov_share; tv_name is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
