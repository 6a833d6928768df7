/*
 * Maps the account cancellation hint layout onto typed fields: a button, a scroll view, six text
 * views and a nested binding for the included title bar. inflate creates the view tree and passes
 * it to bind. bind looks up each required id in a fixed order and then calls the private
 * constructor with the results. Nothing is optional, so one absent view aborts the whole bind with
 * an exception naming that view.
 */
package com.taltalia.qvfun.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.account.R;

public final class AccountActivityAccountCancellationHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final ScrollView slMain;

  @NonNull
  public final TextView tvRemind1;

  @NonNull
  public final TextView tvRemind2;

  @NonNull
  public final TextView tvRemind3;

  @NonNull
  public final TextView tvRemind4;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTop;

  private AccountActivityAccountCancellationHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btDelete, @NonNull PublicoIncludeTitleBinding publicoTitlebar,
      @NonNull ScrollView slMain, @NonNull TextView tvRemind1, @NonNull TextView tvRemind2,
      @NonNull TextView tvRemind3, @NonNull TextView tvRemind4, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.publicoTitlebar = publicoTitlebar;
    this.slMain = slMain;
    this.tvRemind1 = tvRemind1;
    this.tvRemind2 = tvRemind2;
    this.tvRemind3 = tvRemind3;
    this.tvRemind4 = tvRemind4;
    this.tvTitle = tvTitle;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityAccountCancellationHintBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and stays detached;
    // the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityAccountCancellationHintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the returned binding is the
    // same in both cases; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.account_activity_account_cancellation_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityAccountCancellationHintBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    // Nine ids are checked in this order, and the first one that finds nothing ends the search, so
    // later missing views go unreported until that one is present.
    missingId: {
      id = R.id.bt_delete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The title bar lookup returns a plain View, which the nested binding resolves into its own
      // fields before the remaining ids are checked.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.sl_main;
      ScrollView slMain = ViewBindings.findChildViewById(rootView, id);
      if (slMain == null) {
        break missingId;
      }

      id = R.id.tv_remind1;
      TextView tvRemind1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind1 == null) {
        break missingId;
      }

      id = R.id.tv_remind2;
      TextView tvRemind2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind2 == null) {
        break missingId;
      }

      id = R.id.tv_remind3;
      TextView tvRemind3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind3 == null) {
        break missingId;
      }

      id = R.id.tv_remind4;
      TextView tvRemind4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_top;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // Succeeds only when the layout's outermost view is a ConstraintLayout, since the cast is
      // not checked beforehand.
      return new AccountActivityAccountCancellationHintBinding((ConstraintLayout) rootView, btDelete,
          binding_publicoTitlebar, slMain, tvRemind1, tvRemind2, tvRemind3, tvRemind4, tvTitle,
          tvTitleTop);
    }
    // getResourceName turns the numeric id back into its resource name for the message, and it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
