/*
 * Gives typed, non-null access to the views of the smart switch channel screen so callers need not
 * look each one up by ID. Callers get an instance from inflate, which builds the layout and then
 * calls bind, or from bind on a view tree they already have. bind looks up every required view
 * under the root and wraps the included title bar in its own binding. It then passes them all to
 * the private constructor. If a required view cannot be found, construction fails with a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * view.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.MyEditText;

/**
 * Holds four parallel sets of channel views, numbered one to four: an edit field, a name text, a
 * switch image and its container. It also holds the shared buttons, the refresh layout and the
 * divider views. Every field is final and is set once in the constructor.
 */
public final class ActivityDeviceSmartSwitchChannelBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot; the cast in bind means the layout's top view must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btChangeName;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btSave;

  @NonNull
  public final MyEditText etNameFour;

  @NonNull
  public final MyEditText etNameOne;

  @NonNull
  public final MyEditText etNameThree;

  @NonNull
  public final MyEditText etNameTwo;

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

  /**
   * Stored as the included layout's binding rather than the raw view, so callers reach the title
   * bar's children through that binding's own fields.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RelativeLayout rlSwitchButtonFour;

  @NonNull
  public final RelativeLayout rlSwitchButtonOne;

  @NonNull
  public final RelativeLayout rlSwitchButtonThree;

  @NonNull
  public final RelativeLayout rlSwitchButtonTwo;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNameFour;

  @NonNull
  public final TextView tvNameOne;

  @NonNull
  public final TextView tvNameThree;

  @NonNull
  public final TextView tvNameTwo;

  @NonNull
  public final View vCenterLine;

  @NonNull
  public final View vLineTwo;

  /**
   * Private so that instances come only from bind, which has already checked every required
   * argument for null.
   */
  private ActivityDeviceSmartSwitchChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btChangeName, @NonNull Button btDelete, @NonNull Button btSave,
      @NonNull MyEditText etNameFour, @NonNull MyEditText etNameOne,
      @NonNull MyEditText etNameThree, @NonNull MyEditText etNameTwo,
      @NonNull ImageView ivSwitchButtonFour, @NonNull ImageView ivSwitchButtonOne,
      @NonNull ImageView ivSwitchButtonThree, @NonNull ImageView ivSwitchButtonTwo,
      @NonNull LinearLayout llSwitchMain, @NonNull LinearLayout llSwitchThreeFour,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull RelativeLayout rlSwitchButtonFour, @NonNull RelativeLayout rlSwitchButtonOne,
      @NonNull RelativeLayout rlSwitchButtonThree, @NonNull RelativeLayout rlSwitchButtonTwo,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNameFour,
      @NonNull TextView tvNameOne, @NonNull TextView tvNameThree, @NonNull TextView tvNameTwo,
      @NonNull View vCenterLine, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.btChangeName = btChangeName;
    this.btDelete = btDelete;
    this.btSave = btSave;
    this.etNameFour = etNameFour;
    this.etNameOne = etNameOne;
    this.etNameThree = etNameThree;
    this.etNameTwo = etNameTwo;
    this.ivSwitchButtonFour = ivSwitchButtonFour;
    this.ivSwitchButtonOne = ivSwitchButtonOne;
    this.ivSwitchButtonThree = ivSwitchButtonThree;
    this.ivSwitchButtonTwo = ivSwitchButtonTwo;
    this.llSwitchMain = llSwitchMain;
    this.llSwitchThreeFour = llSwitchThreeFour;
    this.publicoTitlebar = publicoTitlebar;
    this.rlSwitchButtonFour = rlSwitchButtonFour;
    this.rlSwitchButtonOne = rlSwitchButtonOne;
    this.rlSwitchButtonThree = rlSwitchButtonThree;
    this.rlSwitchButtonTwo = rlSwitchButtonTwo;
    this.srlMain = srlMain;
    this.tvNameFour = tvNameFour;
    this.tvNameOne = tvNameOne;
    this.tvNameThree = tvNameThree;
    this.tvNameTwo = tvNameTwo;
    this.vCenterLine = vCenterLine;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it. attachToRoot is false so
    // that inflate returns the layout's own root rather than the parent, which bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.activity_device_smart_switch_channel, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSmartSwitchChannelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup stores its ID in id before searching, so a labeled break leaves the block with
    // id naming the view that was not found. The success path returns from inside the block and
    // never reaches the throw below.
    missingId: {
      id = R.id.bt_change_name;
      // findChildViewById searches only the descendants of rootView. Its generic return type is
      // inferred from the local variable, so a view of the wrong class under this ID fails here
      // with a ClassCastException instead of returning null.
      Button btChangeName = ViewBindings.findChildViewById(rootView, id);
      if (btChangeName == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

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

      id = R.id.publico_titlebar;
      // Looked up as a plain View because only the included layout's binding needs to know its
      // inner structure.
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // Reached only once the title bar view exists, so the nested bind always gets a real view.
      // Its resulting binding, not the raw view, is what the constructor receives.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rl_switch_button_four;
      RelativeLayout rlSwitchButtonFour = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonFour == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_one;
      RelativeLayout rlSwitchButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonOne == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_three;
      RelativeLayout rlSwitchButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonThree == null) {
        break missingId;
      }

      id = R.id.rl_switch_button_two;
      RelativeLayout rlSwitchButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchButtonTwo == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_name_four;
      TextView tvNameFour = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFour == null) {
        break missingId;
      }

      id = R.id.tv_name_one;
      TextView tvNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOne == null) {
        break missingId;
      }

      id = R.id.tv_name_three;
      TextView tvNameThree = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThree == null) {
        break missingId;
      }

      id = R.id.tv_name_two;
      TextView tvNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTwo == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a ConstraintLayout. Views are passed in the
      // constructor's parameter order, which follows the field declarations.
      return new ActivityDeviceSmartSwitchChannelBinding((ConstraintLayout) rootView, btChangeName,
          btDelete, btSave, etNameFour, etNameOne, etNameThree, etNameTwo, ivSwitchButtonFour,
          ivSwitchButtonOne, ivSwitchButtonThree, ivSwitchButtonTwo, llSwitchMain,
          llSwitchThreeFour, binding_publicoTitlebar, rlSwitchButtonFour, rlSwitchButtonOne,
          rlSwitchButtonThree, rlSwitchButtonTwo, srlMain, tvNameFour, tvNameOne, tvNameThree,
          tvNameTwo, vCenterLine, vLineTwo);
    }
    // getResourceName turns the numeric ID into package:id/entry form. For example, if
    // bt_change_name exists but bt_delete does not, the message is the fixed prefix followed by
    // the package name and :id/bt_delete. Checks run in alphabetical ID order, so when several
    // views are absent only the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
