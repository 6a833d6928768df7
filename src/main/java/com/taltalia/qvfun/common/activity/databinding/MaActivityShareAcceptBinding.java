/*
 * Binds the views of the share accept layout into typed fields. inflate builds the layout and then
 * calls bind, which looks up nine required child views in a fixed order and wraps the included
 * title bar in its own PublicoIncludeTitleBinding. It then passes them all to the private
 * constructor, or throws naming the first one not found. The root itself is not looked up but
 * cast.
 */
package com.taltalia.qvfun.common.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.common.activity.R;

/**
 * Holds the views of ma_activity_share_accept. Every field is found once in bind, so none is null after
 * construction.
 */
public final class MaActivityShareAcceptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final EditText etName;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvAccountId;

  @NonNull
  public final TextView tvAccountIdHint;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeHint;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaActivityShareAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters.
    // attachToParent then adds it explicitly, and a null parent at that point throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.ma_activity_share_accept, parent, false);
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

  /**
   * Private, so every instance comes from bind after each view has been found.
   */
  private MaActivityShareAcceptBinding(@NonNull LinearLayout rootView, @NonNull Button btAccept, @NonNull EditText etName, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvAccountId, @NonNull TextView tvAccountIdHint, @NonNull TextView tvCode, @NonNull TextView tvCodeHint, @NonNull TextView tvDeviceName, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.etName = etName;
    this.publicoTitlebar = publicoTitlebar;
    this.tvAccountId = tvAccountId;
    this.tvAccountIdHint = tvAccountIdHint;
    this.tvCode = tvCode;
    this.tvCodeHint = tvCodeHint;
    this.tvDeviceName = tvDeviceName;
    this.tvUid = tvUid;
  }

  @NonNull
  public static MaActivityShareAcceptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block skips the return and reaches the throw with id still set to the
    // lookup that failed, so only the first missing view is reported even if several are absent.
    // For example, with tv_code and tv_uid both missing, the message ends in id/tv_code.
    missingId: {
      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.publico_titlebar;
      View publicoTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebar == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to its own binding class; the field holds
      // that binding, not the view.
      PublicoIncludeTitleBinding binding_publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebar);

      id = R.id.tv_account_id;
      TextView tvAccountId = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountId == null) {
        break missingId;
      }

      id = R.id.tv_account_id_hint;
      TextView tvAccountIdHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountIdHint == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_hint;
      TextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a layout with another root type throws
      // ClassCastException here.
      return new MaActivityShareAcceptBinding((LinearLayout) rootView, btAccept, etName, binding_publicoTitlebar, tvAccountId, tvAccountIdHint, tvCode, tvCodeHint, tvDeviceName, tvUid);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // id in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
