/*
 * Binds the activity_device_modify_smart_switch_name layout, exposing 17 views as public final
 * fields. These include five MyEditText fields, four ImageView buttons, the layouts around them,
 * two plain View lines and the included title bar. The inflate overloads inflate the layout and
 * pass its root to bind. bind takes the root itself as clMain and looks up every other view as a
 * child, stopping at the first id that is missing. The NullPointerException it then throws names
 * that id's resource. Because clMain is the root, clMain and getRoot() return the same object.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.MyEditText;

public final class ActivityDeviceModifySmartSwitchNameBinding implements ViewBinding {
  /**
   * Private; the same object is also published as clMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSave;

  /**
   * Not looked up by id: bind assigns the root view itself to this field.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * The four et_name_* fields are checked in alphabetical order of their ids (four, one, three,
   * two), not in numeric order.
   */
  @NonNull
  public final MyEditText etNameFour;

  @NonNull
  public final MyEditText etNameOne;

  @NonNull
  public final MyEditText etNameThree;

  @NonNull
  public final MyEditText etNameTwo;

  @NonNull
  public final MyEditText etSwitchName;

  @NonNull
  public final ImageView ivSwitchButtonFour;

  @NonNull
  public final ImageView ivSwitchButtonOne;

  @NonNull
  public final ImageView ivSwitchButtonThree;

  @NonNull
  public final ImageView ivSwitchButtonTwo;

  @NonNull
  public final LinearLayout llSwitchMain;

  @NonNull
  public final LinearLayout llSwitchThreeFour;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlSwitchButtonTwo;

  /**
   * Typed only as View, so callers who need anything beyond View methods must cast.
   */
  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View vLineTwo;

  /**
   * Private, so instances come only from bind, which checks every view except clMain for null;
   * clMain is the root that was passed in.
   */
  private ActivityDeviceModifySmartSwitchNameBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSave, @NonNull ConstraintLayout clMain, @NonNull MyEditText etNameFour, @NonNull MyEditText etNameOne, @NonNull MyEditText etNameThree, @NonNull MyEditText etNameTwo, @NonNull MyEditText etSwitchName, @NonNull ImageView ivSwitchButtonFour, @NonNull ImageView ivSwitchButtonOne, @NonNull ImageView ivSwitchButtonThree, @NonNull ImageView ivSwitchButtonTwo, @NonNull LinearLayout llSwitchMain, @NonNull LinearLayout llSwitchThreeFour, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RelativeLayout rlSwitchButtonTwo, @NonNull View vCenterLine, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.clMain = clMain;
    this.etNameFour = etNameFour;
    this.etNameOne = etNameOne;
    this.etNameThree = etNameThree;
    this.etNameTwo = etNameTwo;
    this.etSwitchName = etSwitchName;
    this.ivSwitchButtonFour = ivSwitchButtonFour;
    this.ivSwitchButtonOne = ivSwitchButtonOne;
    this.ivSwitchButtonThree = ivSwitchButtonThree;
    this.ivSwitchButtonTwo = ivSwitchButtonTwo;
    this.llSwitchMain = llSwitchMain;
    this.llSwitchThreeFour = llSwitchThreeFour;
    this.publicoTitlebar = publicoTitlebar;
    this.rlSwitchButtonTwo = rlSwitchButtonTwo;
    this.vCenterLine = vCenterLine;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the returned view is the layout root, which bind searches and
    // also uses as clMain.
    View root = inflater.inflate(R.layout.activity_device_modify_smart_switch_name, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceModifySmartSwitchNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that fails breaks to the throw, with id set to the id that failed.
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The root is taken directly without a null check or a lookup, so it cannot cause a
      // missing-id failure. If it is not a ConstraintLayout, this cast throws ClassCastException
      // right after bt_save is found.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // Example: if et_name_one and et_name_two are both absent, et_name_one is checked first, so
      // it is the id reported.
      id = R.id.et_name_four;
      MyEditText etNameFour = ViewBindings.findChildViewById(rootView, id);
      if (etNameFour == null) {
        break missingId;
      }

      id = R.id.et_name_one;
      MyEditText etNameOne = ViewBindings.findChildViewById(rootView, id);
      if (etNameOne == null) {
        break missingId;
      }

      id = R.id.et_name_three;
      MyEditText etNameThree = ViewBindings.findChildViewById(rootView, id);
      if (etNameThree == null) {
        break missingId;
      }

      id = R.id.et_name_two;
      MyEditText etNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (etNameTwo == null) {
        break missingId;
      }

      id = R.id.et_switch_name;
      MyEditText etSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (etSwitchName == null) {
        break missingId;
      }

      // The four switch-button images are checked in the order four, one, three, two, after all
      // five MyEditText fields.
      id = R.id.iv_switch_button_four;
      ImageView ivSwitchButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonFour == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_one;
      ImageView ivSwitchButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonOne == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_three;
      ImageView ivSwitchButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonThree == null) {
        break missingId;
      }

      id = R.id.iv_switch_button_two;
      ImageView ivSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.ll_switch_main;
      LinearLayout llSwitchMain = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchMain == null) {
        break missingId;
      }

      id = R.id.ll_switch_three_four;
      LinearLayout llSwitchThreeFour = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchThreeFour == null) {
        break missingId;
      }

      // The title bar is found as a plain View and wrapped by its own binding. This happens before
      // rl_switch_button_two and the two line views are checked.
      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rl_switch_button_two;
      RelativeLayout rlSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonTwo == null) {
        break missingId;
      }

      // The two line views are found as plain View, so the only thing checked about them is that a
      // view with the id exists.
      id = R.id.v_center_line;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      // The root is cast again here. After the earlier cast to clMain it cannot fail, and both
      // casts yield the same object.
      return new ActivityDeviceModifySmartSwitchNameBinding((ConstraintLayout) rootView, btSave, clMain, etNameFour, etNameOne, etNameThree, etNameTwo, etSwitchName, ivSwitchButtonFour, ivSwitchButtonOne, ivSwitchButtonThree, ivSwitchButtonTwo, llSwitchMain, llSwitchThreeFour, publicoTitlebar, rlSwitchButtonTwo, vCenterLine, vLineTwo);
    }
    // Resolves the failed id to its resource name. For example, a missing v_line_two is reported
    // only if every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
