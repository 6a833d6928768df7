/*
 * Binds the room-list screen's ConstraintLayout layout to an add button, an image and hint text,
 * an included title bar, a room recycler view and a swipe-refresh container. inflate builds the
 * tree and bind validates it, looking up six required children by id in a fixed order. Only a
 * complete lookup reaches the private constructor. Any gap raises a NullPointerException naming
 * that resource.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  /**
   * ivNoRoom and tvNoRoomHint are required like the rest, and bind throws if either id is absent
   * from the layout.
   */
  @NonNull
  public final ImageView ivNoRoom;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNoRoomHint;

  private ActivityDeviceRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd, @NonNull ImageView ivNoRoom, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvRoomList, @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNoRoomHint) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivNoRoom = ivNoRoom;
    this.publicoTitlebar = publicoTitlebar;
    this.rvRoomList = rvRoomList;
    this.srlMain = srlMain;
    this.tvNoRoomHint = tvNoRoomHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the root take layout params from the parent's
    // type without being added to it yet.
    View root = inflater.inflate(R.layout.activity_device_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Suppose btn_add and iv_no_room are present and publico_titlebar is missing. The break then
      // leaves id at publico_titlebar, and the later lookups never run.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_no_room;
      ImageView ivNoRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRoom == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_no_room_hint;
      TextView tvNoRoomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRoomHint == null) {
        break missingId;
      }

      return new ActivityDeviceRoomBinding((ConstraintLayout) rootView, btnAdd, ivNoRoom, publicoTitlebar, rvRoomList, srlMain, tvNoRoomHint);
    }
    // getResourceName maps the held id to its full resource name for the message. The exception is
    // a NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
