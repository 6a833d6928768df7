/*
 * Binds multi_full_screen_operate_bar: a ConstraintLayout root, also exposed as
 * clHorizontalOperateLayout, holding a FrameLayout, two ImageViews, a MyMenuScrollPanel and four
 * ViewStub placeholders. inflate builds the tree and passes it to bind. bind checks each required
 * child by id in a fixed order and throws, naming the first one absent. A binding therefore exists
 * only when all nine public fields are filled.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.widget.MyMenuScrollPanel;

public final class MultiFullScreenOperateBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHorizontalOperateLayout;

  @NonNull
  public final FrameLayout flHFunction;

  @NonNull
  public final ImageView ivFullBack;

  @NonNull
  public final ImageView ivFullSetting;

  @NonNull
  public final MyMenuScrollPanel mspHControl;

  /**
   * These four stub fields keep pointing at the ViewStub objects themselves. A stub that has been
   * inflated is replaced in the tree by the view it produced, which has to be reached through the
   * stub's inflate result rather than through these fields.
   */
  @NonNull
  public final ViewStub vsHPtz;

  @NonNull
  public final ViewStub vsHSipUnlock;

  @NonNull
  public final ViewStub vsHTalk;

  @NonNull
  public final ViewStub vsHUnlock;

  private MultiFullScreenOperateBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHorizontalOperateLayout, @NonNull FrameLayout flHFunction,
      @NonNull ImageView ivFullBack, @NonNull ImageView ivFullSetting,
      @NonNull MyMenuScrollPanel mspHControl, @NonNull ViewStub vsHPtz,
      @NonNull ViewStub vsHSipUnlock, @NonNull ViewStub vsHTalk, @NonNull ViewStub vsHUnlock) {
    this.rootView = rootView;
    this.clHorizontalOperateLayout = clHorizontalOperateLayout;
    this.flHFunction = flHFunction;
    this.ivFullBack = ivFullBack;
    this.ivFullSetting = ivFullSetting;
    this.mspHControl = mspHControl;
    this.vsHPtz = vsHPtz;
    this.vsHSipUnlock = vsHSipUnlock;
    this.vsHTalk = vsHTalk;
    this.vsHUnlock = vsHUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent. A
    // true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.multi_full_screen_operate_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiFullScreenOperateBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view. Only when all
    // eight lookups succeed is the return inside the block reached.
    missingId: {
      // This cast comes before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout clHorizontalOperateLayout = (ConstraintLayout) rootView;

      id = R.id.fl_h_function;
      FrameLayout flHFunction = ViewBindings.findChildViewById(rootView, id);
      if (flHFunction == null) {
        break missingId;
      }

      id = R.id.iv_full_back;
      ImageView ivFullBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFullBack == null) {
        break missingId;
      }

      id = R.id.iv_full_setting;
      ImageView ivFullSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivFullSetting == null) {
        break missingId;
      }

      id = R.id.msp_h_control;
      MyMenuScrollPanel mspHControl = ViewBindings.findChildViewById(rootView, id);
      if (mspHControl == null) {
        break missingId;
      }

      // Stubs are looked up like ordinary children. If a stub has already been inflated, it is no
      // longer in the tree and this lookup cannot return it, so bind has to see the stubs before
      // they are inflated.
      id = R.id.vs_h_ptz;
      ViewStub vsHPtz = ViewBindings.findChildViewById(rootView, id);
      if (vsHPtz == null) {
        break missingId;
      }

      id = R.id.vs_h_sip_unlock;
      ViewStub vsHSipUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsHSipUnlock == null) {
        break missingId;
      }

      id = R.id.vs_h_talk;
      ViewStub vsHTalk = ViewBindings.findChildViewById(rootView, id);
      if (vsHTalk == null) {
        break missingId;
      }

      id = R.id.vs_h_unlock;
      ViewStub vsHUnlock = ViewBindings.findChildViewById(rootView, id);
      if (vsHUnlock == null) {
        break missingId;
      }

      return new MultiFullScreenOperateBarBinding((ConstraintLayout) rootView,
          clHorizontalOperateLayout, flHFunction, ivFullBack, ivFullSetting, mspHControl, vsHPtz,
          vsHSipUnlock, vsHTalk, vsHUnlock);
    }
    // Resolves the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
