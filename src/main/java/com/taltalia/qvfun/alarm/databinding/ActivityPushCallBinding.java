/*
 * Binds the push-call activity layout to typed fields. inflate expands activity_push_call and
 * optionally attaches it. bind then looks up each of the thirteen child views by id and passes
 * them, with the root, to the private constructor. A missing view stops binding with a
 * NullPointerException naming its resource, so no binding is ever built with a field left unset.
 */
package com.taltalia.qvfun.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.publico.widget.SipUnlockLayout;

public final class ActivityPushCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivRefuse;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final LinearLayout llTalk;

  @NonNull
  public final SipUnlockLayout sipUnlock;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View vAcceptAfter;

  @NonNull
  public final View vAcceptBefore;

  @NonNull
  public final View vBlank0;

  @NonNull
  public final View vBlank1;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityPushCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivRefuse, @NonNull ImageView ivTalk,
      @NonNull ImageView ivTrack, @NonNull LinearLayout llTalk,
      @NonNull SipUnlockLayout sipUnlock, @NonNull TextView tvDeviceName,
      @NonNull TextView tvStatus, @NonNull View vAcceptAfter, @NonNull View vAcceptBefore,
      @NonNull View vBlank0, @NonNull View vBlank1) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivRefuse = ivRefuse;
    this.ivTalk = ivTalk;
    this.ivTrack = ivTrack;
    this.llTalk = llTalk;
    this.sipUnlock = sipUnlock;
    this.tvDeviceName = tvDeviceName;
    this.tvStatus = tvStatus;
    this.vAcceptAfter = vAcceptAfter;
    this.vAcceptBefore = vAcceptBefore;
    this.vBlank0 = vBlank0;
    this.vBlank1 = vBlank1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then adds the view itself when asked, so bind
    // receives the layout root rather than the parent; a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_push_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view so the failing id can be reported.
    int id;
    // For example, if iv_refuse is missing, ivAccept and ivDeviceIcon have been found, id holds
    // R.id.iv_refuse, and the remaining ten lookups are never tried.
    missingId: {
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_refuse;
      ImageView ivRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivRefuse == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_track;
      ImageView ivTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrack == null) {
        break missingId;
      }

      id = R.id.ll_talk;
      LinearLayout llTalk = ViewBindings.findChildViewById(rootView, id);
      if (llTalk == null) {
        break missingId;
      }

      id = R.id.sip_unlock;
      SipUnlockLayout sipUnlock = ViewBindings.findChildViewById(rootView, id);
      if (sipUnlock == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.v_accept_after;
      View vAcceptAfter = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptAfter == null) {
        break missingId;
      }

      id = R.id.v_accept_before;
      View vAcceptBefore = ViewBindings.findChildViewById(rootView, id);
      if (vAcceptBefore == null) {
        break missingId;
      }

      id = R.id.v_blank0;
      View vBlank0 = ViewBindings.findChildViewById(rootView, id);
      if (vBlank0 == null) {
        break missingId;
      }

      id = R.id.v_blank1;
      View vBlank1 = ViewBindings.findChildViewById(rootView, id);
      if (vBlank1 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded.
      return new ActivityPushCallBinding((LinearLayout) rootView, ivAccept, ivDeviceIcon, ivRefuse,
          ivTalk, ivTrack, llTalk, sipUnlock, tvDeviceName, tvStatus, vAcceptAfter, vAcceptBefore,
          vBlank0, vBlank1);
    }
    // Reached only by a break, with id holding the lookup that failed; getResourceName turns it
    // into a readable name for the message and throws Resources.NotFoundException if the id has no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
