/*
 * Binds the fragment_friend_all_share layout, whose root is a FrameLayout, to three typed fields:
 * a RecyclerView, a SwipeRefreshLayout and a TextView. Both inflate methods end in bind, which
 * looks up each view by id and throws, naming the first missing one, so a returned binding has all
 * three fields set.
 */
package com.taltalia.qvfun.login_share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.login_share.R;

public final class FragmentFriendAllShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlMain;

  @NonNull
  public final TextView tvNoRecord;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private FragmentFriendAllShareBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlMain, @NonNull TextView tvNoRecord) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlMain = srlMain;
    this.tvNoRecord = tvNoRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendAllShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind receives the FrameLayout
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_friend_all_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendAllShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rv_list;
      // rv_list is looked up first, so if rv_list and tv_no_record are both absent, the message
      // names rv_list.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srl_main;
      SwipeRefreshLayout srlMain = ViewBindings.findChildViewById(rootView, id);
      if (srlMain == null) {
        break missingId;
      }

      id = R.id.tv_no_record;
      TextView tvNoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecord == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; the cast follows the lookups, so a wrong root type fails
      // here with a ClassCastException.
      return new FragmentFriendAllShareBinding((FrameLayout) rootView, rvList, srlMain,
          tvNoRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
