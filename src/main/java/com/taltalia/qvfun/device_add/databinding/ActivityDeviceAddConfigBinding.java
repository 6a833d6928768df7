/*
 * View binding for the activity_device_add_config layout. It exposes the root ConstraintLayout,
 * seven buttons, a name editor, an icon, two hint text views, the included title bar binding and
 * an optional guideline. inflate always inflates detached, adds the root to the parent only on
 * request, and then calls bind. bind looks up each child by ID and throws a NullPointerException
 * naming the first required one that is missing. gMid is the one view that is never checked and
 * may be null.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.view.MyClearEditView;

@SuppressWarnings("unused")
public final class ActivityDeviceAddConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so any other root type
   * throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btBed;

  @NonNull
  public final Button btFront;

  @NonNull
  public final Button btGarden;

  @NonNull
  public final Button btLiving;

  @NonNull
  public final Button btOffice;

  @NonNull
  public final Button btSave;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to it instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  /**
   * Typed as MyClearEditView, so the et_name element must be that class or a subclass for the
   * lookup's cast to succeed.
   */
  @NonNull
  public final MyClearEditView etName;

  /**
   * This is the only child that may be null. Code reading gMid must check it before use.
   */
  @Nullable
  public final Guideline gMid;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvNameHint;

  @NonNull
  public final TextView tvSuggestionHint;

  /**
   * The parameter order must match the argument order in bind, because every parameter except gMid
   * is a non-null view.
   */
  private ActivityDeviceAddConfigBinding(@NonNull ConstraintLayout rootView, @NonNull Button btBack,
      @NonNull Button btBed, @NonNull Button btFront, @NonNull Button btGarden,
      @NonNull Button btLiving, @NonNull Button btOffice, @NonNull Button btSave,
      @NonNull ConstraintLayout clBackground, @NonNull MyClearEditView etName,
      @Nullable Guideline gMid, @NonNull ImageView ivIcon,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvNameHint,
      @NonNull TextView tvSuggestionHint) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btBed = btBed;
    this.btFront = btFront;
    this.btGarden = btGarden;
    this.btLiving = btLiving;
    this.btOffice = btOffice;
    this.btSave = btSave;
    this.clBackground = clBackground;
    this.etName = etName;
    this.gMid = gMid;
    this.ivIcon = ivIcon;
    this.publicoTitlebar = publicoTitlebar;
    this.tvNameHint = tvNameHint;
    this.tvSuggestionHint = tvSuggestionHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params during inflation, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_device_add_config, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, despite its nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceAddConfigBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    // Each break out of this labeled block leaves id holding the first ID that was not found.
    missingId: {
      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_bed;
      Button btBed = ViewBindings.findChildViewById(rootView, id);
      if (btBed == null) {
        break missingId;
      }

      id = R.id.bt_front;
      Button btFront = ViewBindings.findChildViewById(rootView, id);
      if (btFront == null) {
        break missingId;
      }

      id = R.id.bt_garden;
      Button btGarden = ViewBindings.findChildViewById(rootView, id);
      if (btGarden == null) {
        break missingId;
      }

      id = R.id.bt_living;
      Button btLiving = ViewBindings.findChildViewById(rootView, id);
      if (btLiving == null) {
        break missingId;
      }

      id = R.id.bt_office;
      Button btOffice = ViewBindings.findChildViewById(rootView, id);
      if (btOffice == null) {
        break missingId;
      }

      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      // The root is cast and used directly, so there is no lookup or null check for clBackground.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      id = R.id.et_name;
      MyClearEditView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.g_mid;
      // Unlike every other child, a missing guideline does not break out. gMid is simply left
      // null.
      Guideline gMid = ViewBindings.findChildViewById(rootView, id);

      // id is reassigned here, so a later failure never reports g_mid as the missing view.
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
      // The included title bar is wrapped in its own binding and exposed as publicoTitlebar.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_name_hint;
      TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHint == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_hint;
      TextView tvSuggestionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionHint == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. gMid is passed through even when it is
      // null.
      return new ActivityDeviceAddConfigBinding((ConstraintLayout) rootView, btBack, btBed, btFront,
          btGarden, btLiving, btOffice, btSave, clBackground, etName, gMid, ivIcon,
          binding_publicoTitlebar, tvNameHint, tvSuggestionHint);
    }
    // Converts the numeric ID into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
