/*
 * Gives typed access to the views of the feedback layout: the submit button, the send-log check
 * box, the title and body fields, the device spinner and the included title bar. inflate inflates
 * the layout, attaches it to the parent only on request, and then calls bind. bind looks up the
 * seven children one by one and passes them to the private constructor. A missing child stops the
 * lookups and becomes a NullPointerException that carries its resource name. The object owns no
 * state beyond these final references.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of activity_app_report. Every field is found once in bind, so none is null after
 * construction.
 */
public final class ActivityAppReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CheckBox cbSendLog;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final EditText etMain;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final Spinner spDevice;

  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not applied; callers that need them
    // should pass the container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that the returned view is this layout's root rather than the parent;
    // attaching is done below as a separate step.
    View root = inflater.inflate(R.layout.activity_app_report, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityAppReportBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull CheckBox cbSendLog, @NonNull ConstraintLayout clBackground, @NonNull EditText etMain,
      @NonNull EditText etTitle, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull Spinner spDevice) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.cbSendLog = cbSendLog;
    this.clBackground = clBackground;
    this.etMain = etMain;
    this.etTitle = etTitle;
    this.publicoTitlebar = publicoTitlebar;
    this.spDevice = spDevice;
  }

  @NonNull
  public static ActivityAppReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups stop at the first miss. For example, if et_main is absent, bt_submit,
    // cb_send_log and cl_background have already been found, id holds et_main, and et_title and
    // the views after it are never searched.
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.cb_send_log;
      CheckBox cbSendLog = ViewBindings.findChildViewById(rootView, id);
      if (cbSendLog == null) {
        break missingId;
      }

      id = R.id.cl_background;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.et_main;
      EditText etMain = ViewBindings.findChildViewById(rootView, id);
      if (etMain == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar binding is built before sp_device is checked, so a missing spinner throws
      // after this inner binding already exists, and that binding is then dropped.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sp_device;
      Spinner spDevice = ViewBindings.findChildViewById(rootView, id);
      if (spDevice == null) {
        break missingId;
      }

      // The root must be this layout's LinearLayout, or the cast fails.
      return new ActivityAppReportBinding((LinearLayout) rootView, btSubmit, cbSendLog,
          clBackground, etMain, etTitle, binding_publicoTitlebar, spDevice);
    }
    // The message is built from id as it was when the break happened, so it names exactly the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
