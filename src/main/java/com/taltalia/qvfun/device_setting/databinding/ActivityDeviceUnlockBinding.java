/*
 * Holds the unlock screen's layout, whose FrameLayout root contains one required progress bar.
 * inflate builds the tree and passes it to bind, which finds that bar or throws with its resource
 * name.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbUnlock;

  private ActivityDeviceUnlockBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbUnlock) {
    this.rootView = rootView;
    this.pbUnlock = pbUnlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root proper layout parameters; the addView
    // below does the attaching only on request.
    View root = inflater.inflate(R.layout.activity_device_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is the only required view, so this one lookup decides between success and
      // the exception.
      id = R.id.pb_unlock;
      ProgressBar pbUnlock = ViewBindings.findChildViewById(rootView, id);
      if (pbUnlock == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so a root of any other type raises
      // ClassCastException.
      return new ActivityDeviceUnlockBinding((FrameLayout) rootView, pbUnlock);
    }
    // The failing ID is resolved to its resource name to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
