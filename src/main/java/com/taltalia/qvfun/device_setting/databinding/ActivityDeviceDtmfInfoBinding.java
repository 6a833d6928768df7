/*
 * Binds the activity_device_dtmf_info layout: one button, two EditText fields and the included
 * title bar. The inflate overloads inflate the layout and pass its root to bind. bind checks each
 * view in turn and builds the instance only when all four are found; otherwise it throws, naming
 * the first missing id.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceDtmfInfoBinding implements ViewBinding {
  /**
   * Kept private and returned as a LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btEdit;

  @NonNull
  public final EditText etLack1Content;

  @NonNull
  public final EditText etLack2Content;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  /**
   * Private; bind is the only caller and has already checked each argument for null.
   */
  private ActivityDeviceDtmfInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btEdit, @NonNull EditText etLack1Content, @NonNull EditText etLack2Content, @NonNull PublicoIncludeTitleBinding publicoTitlebar) {
    this.rootView = rootView;
    this.btEdit = btEdit;
    this.etLack1Content = etLack1Content;
    this.etLack2Content = etLack2Content;
    this.publicoTitlebar = publicoTitlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDtmfInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDtmfInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which is what bind needs to
    // search.
    View root = inflater.inflate(R.layout.activity_device_dtmf_info, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDtmfInfoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break out of this block reports exactly the view that was
    // missing.
    missingId: {
      id = R.id.bt_edit;
      Button btEdit = ViewBindings.findChildViewById(rootView, id);
      if (btEdit == null) {
        break missingId;
      }

      // et_lack1_content is checked before et_lack2_content; if both are absent, the exception
      // names the first.
      id = R.id.et_lack1_content;
      EditText etLack1Content = ViewBindings.findChildViewById(rootView, id);
      if (etLack1Content == null) {
        break missingId;
      }

      id = R.id.et_lack2_content;
      EditText etLack2Content = ViewBindings.findChildViewById(rootView, id);
      if (etLack2Content == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The title bar is found as a plain View and wrapped by its own binding only after the other
      // three views are confirmed.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityDeviceDtmfInfoBinding((LinearLayout) rootView, btEdit, etLack1Content, etLack2Content, publicoTitlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
