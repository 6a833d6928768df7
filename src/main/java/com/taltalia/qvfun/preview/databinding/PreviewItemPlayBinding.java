/*
 * Binds preview_item_play: a FrameLayout root, also exposed as rlItem, holding a Chronometer, four
 * ImageViews, a LinearLayout, a ProgressBar, two MyStrokeTextViews, a TextView and a background
 * View. inflate builds the tree and passes it to bind. bind looks up eleven children by id in a
 * fixed order and throws a NullPointerException naming the first absent one; otherwise every field
 * is set.
 */
package com.taltalia.qvfun.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.view.MyStrokeTextView;

public final class PreviewItemPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer chRecord;

  @NonNull
  public final ImageView ivBatter;

  @NonNull
  public final ImageView ivItemAdd;

  @NonNull
  public final ImageView ivItemPlay;

  @NonNull
  public final ImageView ivItemRefresh;

  @NonNull
  public final LinearLayout llRecordingTime;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * This is the same object as rootView. It comes from the root cast in bind, not from a child
   * lookup.
   */
  @NonNull
  public final FrameLayout rlItem;

  @NonNull
  public final MyStrokeTextView tvChannel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MyStrokeTextView tvTime;

  /**
   * Typed as a plain View, so a view of any type carrying v_background's id satisfies the lookup.
   */
  @NonNull
  public final View vBackground;

  private PreviewItemPlayBinding(@NonNull FrameLayout rootView, @NonNull Chronometer chRecord,
      @NonNull ImageView ivBatter, @NonNull ImageView ivItemAdd, @NonNull ImageView ivItemPlay,
      @NonNull ImageView ivItemRefresh, @NonNull LinearLayout llRecordingTime,
      @NonNull ProgressBar progressbar, @NonNull FrameLayout rlItem,
      @NonNull MyStrokeTextView tvChannel, @NonNull TextView tvStatus,
      @NonNull MyStrokeTextView tvTime, @NonNull View vBackground) {
    this.rootView = rootView;
    this.chRecord = chRecord;
    this.ivBatter = ivBatter;
    this.ivItemAdd = ivItemAdd;
    this.ivItemPlay = ivItemPlay;
    this.ivItemRefresh = ivItemRefresh;
    this.llRecordingTime = llRecordingTime;
    this.progressbar = progressbar;
    this.rlItem = rlItem;
    this.tvChannel = tvChannel;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the parent supply layout params. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.preview_item_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemPlayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break leaves this block with id holding the child that was not found. The constructor call
    // is reached only when all eleven lookups succeed.
    missingId: {
      // The lookup order decides which id is reported. For example, with both ch_record and
      // tv_time missing, the exception names ch_record.
      id = R.id.ch_record;
      Chronometer chRecord = ViewBindings.findChildViewById(rootView, id);
      if (chRecord == null) {
        break missingId;
      }

      id = R.id.iv_batter;
      ImageView ivBatter = ViewBindings.findChildViewById(rootView, id);
      if (ivBatter == null) {
        break missingId;
      }

      id = R.id.iv_item_add;
      ImageView ivItemAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAdd == null) {
        break missingId;
      }

      id = R.id.iv_item_play;
      ImageView ivItemPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivItemPlay == null) {
        break missingId;
      }

      id = R.id.iv_item_refresh;
      ImageView ivItemRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRefresh == null) {
        break missingId;
      }

      id = R.id.ll_recording_time;
      LinearLayout llRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingTime == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The root cast sits between the progressbar and tv_channel lookups. A root that is not a
      // FrameLayout therefore throws ClassCastException only after the first seven children are
      // found, before tv_channel is searched.
      FrameLayout rlItem = (FrameLayout) rootView;

      id = R.id.tv_channel;
      MyStrokeTextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyStrokeTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as rlItem, so both fields
      // refer to the same FrameLayout.
      return new PreviewItemPlayBinding((FrameLayout) rootView, chRecord, ivBatter, ivItemAdd,
          ivItemPlay, ivItemRefresh, llRecordingTime, progressbar, rlItem, tvChannel, tvStatus,
          tvTime, vBackground);
    }
    // Maps the stored id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
