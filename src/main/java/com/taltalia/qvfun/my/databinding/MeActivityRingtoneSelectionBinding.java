/*
 * Binds the views of me_activity_ringtone_selection: a retry button, a failure panel, the included
 * title bar and a RecyclerView for the list. inflate builds the tree from that layout and passes
 * its root to bind, which may also be called on a tree that already exists. bind finds the four
 * views by id in that order and builds the holder; a missing id ends the search with a
 * NullPointerException that names it.
 */
package com.taltalia.qvfun.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.my.R;

/**
 * Holds the views of me_activity_ringtone_selection. Every field is found once in bind, so none is
 * null after construction.
 */
public final class MeActivityRingtoneSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ConstraintLayout clFail;

  /**
   * Holds the included title bar's binding, not a view, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final RecyclerView rvRingtoneList;

  @NonNull
  public static MeActivityRingtoneSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeActivityRingtoneSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the call returns this layout's root for bind; parent only supplies
    // layout params, and must be non-null when attachToParent is true because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.me_activity_ringtone_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private MeActivityRingtoneSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btRetry, @NonNull ConstraintLayout clFail,
      @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull RecyclerView rvRingtoneList) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.clFail = clFail;
    this.publicoTitlebar = publicoTitlebar;
    this.rvRingtoneList = rvRingtoneList;
  }

  @NonNull
  public static MeActivityRingtoneSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every search first stores its id, so after a break id still holds the lookup that failed.
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.cl_fail;
      ConstraintLayout clFail = ViewBindings.findChildViewById(rootView, id);
      if (clFail == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped by its own binding.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.rv_ringtone_list;
      RecyclerView rvRingtoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtoneList == null) {
        break missingId;
      }

      // The root must be this layout's LinearLayout, or the cast fails.
      return new MeActivityRingtoneSelectionBinding((LinearLayout) rootView, btRetry, clFail,
          binding_publicoTitlebar, rvRingtoneList);
    }
    // For example, if cl_fail were absent, bt_retry is found, the second search breaks with id set
    // to R.id.cl_fail, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
