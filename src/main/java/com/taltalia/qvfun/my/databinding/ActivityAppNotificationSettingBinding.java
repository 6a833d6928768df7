/*
 * Gives typed access to the views of the notification setting layout. inflate inflates the layout,
 * adds its root to the parent only when asked, and then calls bind. bind looks up each required
 * child by id, in a fixed order, and passes them all to the private constructor. The title bar is
 * an included layout, so bind wraps the view it finds in its own PublicoIncludeTitleBinding. If
 * any child is missing, bind leaves the labelled block and throws, naming the id that was not
 * found.
 */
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
 * Holds the views of activity_app_notification_setting. Every field is found once in bind, so none
 * is null after construction.
 */
public final class ActivityAppNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyOptionView ovNotDisturb;

  @NonNull
  public final MyOptionView ovPushResSwitch;

  @NonNull
  public final MyOptionView ovRing;

  @NonNull
  public final MyOptionView ovSound;

  @NonNull
  public final MyOptionView ovVibration;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public static ActivityAppNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build the root's layout params from, so
    // the layout params set on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so that the layout's own root comes back rather than the
    // parent; the optional add is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_app_notification_setting, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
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

  private ActivityAppNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MyOptionView ovNotDisturb, @NonNull MyOptionView ovPushResSwitch,
      @NonNull MyOptionView ovRing, @NonNull MyOptionView ovSound,
      @NonNull MyOptionView ovVibration, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.ovNotDisturb = ovNotDisturb;
    this.ovPushResSwitch = ovPushResSwitch;
    this.ovRing = ovRing;
    this.ovSound = ovSound;
    this.ovVibration = ovVibration;
    this.publicoTitlebar = publicoTitlebar;
  }

  @NonNull
  public static ActivityAppNotificationSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it still holds the view that failed; for
    // example, with ov_ring absent the exception names ov_ring and the views after it are never
    // looked up.
    missingId: {
      id = R.id.ov_not_disturb;
      MyOptionView ovNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ovNotDisturb == null) {
        break missingId;
      }

      id = R.id.ov_push_res_switch;
      MyOptionView ovPushResSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ovPushResSwitch == null) {
        break missingId;
      }

      id = R.id.ov_ring;
      MyOptionView ovRing = ViewBindings.findChildViewById(rootView, id);
      if (ovRing == null) {
        break missingId;
      }

      id = R.id.ov_sound;
      MyOptionView ovSound = ViewBindings.findChildViewById(rootView, id);
      if (ovSound == null) {
        break missingId;
      }

      id = R.id.ov_vibration;
      MyOptionView ovVibration = ViewBindings.findChildViewById(rootView, id);
      if (ovVibration == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      // The include is found as a plain View; only PublicoIncludeTitleBinding.bind resolves its
      // inner views.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      // The root must be this layout's LinearLayout, or the cast fails.
      return new ActivityAppNotificationSettingBinding((LinearLayout) rootView, ovNotDisturb,
          ovPushResSwitch, ovRing, ovSound, ovVibration, binding_publicoTitlebar);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the id
    // without a lookup table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
