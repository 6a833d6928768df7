/*
 * Binds a custom dialog layout with an animation view, a title and two text-view choices. inflate
 * builds the tree and passes it to bind, which resolves each required ID in order and treats the
 * root itself as the background container. If any looked-up view is absent, bind throws with that
 * view's resource name.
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

import com.airbnb.lottie.LottieAnimationView;
import com.taltalia.qvfun.device_setting.R;

/**
 * The same LinearLayout object is exposed twice, through getRoot and through llBackground.
 */
public final class CustomSoundMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavIcon;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView yes;

  private CustomSoundMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lavIcon, @NonNull LinearLayout llBackground, @NonNull TextView no, @NonNull TextView title, @NonNull TextView yes) {
    this.rootView = rootView;
    this.lavIcon = lavIcon;
    this.llBackground = llBackground;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSoundMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSoundMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters apply, but attaching is done by hand below, and only on
    // request.
    View root = inflater.inflate(R.layout.custom_sound_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSoundMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lav_icon;
      LottieAnimationView lavIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavIcon == null) {
        break missingId;
      }

      // llBackground is the root itself, so it is taken by cast, not searched among the children,
      // and id is left unchanged. Because this cast runs before the remaining lookups, a root of
      // the wrong type fails here with ClassCastException before no, title or yes are checked.
      LinearLayout llBackground = (LinearLayout) rootView;

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // rootView and llBackground are passed as the same object.
      return new CustomSoundMessageDialogBinding((LinearLayout) rootView, lavIcon, llBackground, no, title, yes);
    }
    // Reached only through a break from a lookup, so id names lav_icon, no, title or yes, never
    // the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
