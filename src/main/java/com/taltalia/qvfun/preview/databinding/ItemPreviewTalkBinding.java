/*
 * Binds item_preview_talk: a ConstraintLayout root, also exposed as clTalk, holding two
 * MyImageCardViews, an ImageView, a Space and a hint TextView. inflate builds the tree and passes
 * it to bind. bind casts the root, then finds the five children by id in a fixed order. A binding
 * is returned only when all five are present; otherwise it throws, naming the first one missing.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.view.MyImageCardView;

public final class ItemPreviewTalkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTalk;

  @NonNull
  public final MyImageCardView ivTalkInner;

  @NonNull
  public final MyImageCardView ivTalkOuter;

  @NonNull
  public final ImageView ivTalking;

  @NonNull
  public final Space sBottomMiddle;

  @NonNull
  public final TextView tvTalkHint;

  private ItemPreviewTalkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTalk, @NonNull MyImageCardView ivTalkInner,
      @NonNull MyImageCardView ivTalkOuter, @NonNull ImageView ivTalking,
      @NonNull Space sBottomMiddle, @NonNull TextView tvTalkHint) {
    this.rootView = rootView;
    this.clTalk = clTalk;
    this.ivTalkInner = ivTalkInner;
    this.ivTalkOuter = ivTalkOuter;
    this.ivTalking = ivTalking;
    this.sBottomMiddle = sBottomMiddle;
    this.tvTalkHint = tvTalkHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_preview_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewTalkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break leaves this block with id still holding the missing view's id. Only a complete set
    // of children reaches the return inside it.
    missingId: {
      // Unlike the single-view bindings, there is no explicit null check before this cast. A root
      // that is not a ConstraintLayout throws ClassCastException before any lookup runs.
      ConstraintLayout clTalk = (ConstraintLayout) rootView;

      id = R.id.iv_talk_inner;
      // The lookups run in a fixed order. For example, if both iv_talking and tv_talk_hint are
      // absent, the exception names iv_talking.
      MyImageCardView ivTalkInner = ViewBindings.findChildViewById(rootView, id);
      if (ivTalkInner == null) {
        break missingId;
      }

      id = R.id.iv_talk_outer;
      MyImageCardView ivTalkOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivTalkOuter == null) {
        break missingId;
      }

      id = R.id.iv_talking;
      ImageView ivTalking = ViewBindings.findChildViewById(rootView, id);
      if (ivTalking == null) {
        break missingId;
      }

      id = R.id.s_bottom_middle;
      Space sBottomMiddle = ViewBindings.findChildViewById(rootView, id);
      if (sBottomMiddle == null) {
        break missingId;
      }

      id = R.id.tv_talk_hint;
      TextView tvTalkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkHint == null) {
        break missingId;
      }

      return new ItemPreviewTalkBinding((ConstraintLayout) rootView, clTalk, ivTalkInner,
          ivTalkOuter, ivTalking, sBottomMiddle, tvTalkHint);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
