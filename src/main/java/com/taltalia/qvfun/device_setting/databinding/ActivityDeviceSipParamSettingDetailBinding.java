/*
 * Binds the SIP parameter detail form layout to typed fields. It exposes a delete button, a
 * CardView, twelve EditTexts, six ConstraintLayout Group helpers, two TextViews and an included
 * title bar, plus the root itself a second time as llBackground. inflate always delegates to bind.
 * bind searches for twenty-three of the fields by id in a fixed order and throws on the first one
 * absent. llBackground needs no search because it is the root.
 */
package com.taltalia.qvfun.device_setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.common.databinding.PublicoIncludeTitleBinding;
import com.taltalia.qvfun.device_setting.R;

public final class ActivityDeviceSipParamSettingDetailBinding implements ViewBinding {
  /**
   * Root of the tree; the same object is also published as llBackground.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final CardView cvDtmf;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etIp1;

  @NonNull
  public final EditText etIp2;

  @NonNull
  public final EditText etLack1Content;

  @NonNull
  public final EditText etLack2Content;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etSever;

  @NonNull
  public final EditText etSeverAccount;

  @NonNull
  public final EditText etSeverPassword;

  /**
   * A ConstraintLayout Group, not a container: changing its visibility applies that visibility to
   * every view it references, so a set of fields can be shown or hidden in one call.
   */
  @NonNull
  public final Group gAccount;

  @NonNull
  public final Group gIp;

  @NonNull
  public final Group gIp1;

  @NonNull
  public final Group gIp2;

  @NonNull
  public final Group gName;

  @NonNull
  public final Group gServerMode;

  /**
   * Not a separate child: bind assigns it the root itself, so it and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llBackground;

  @NonNull
  public final PublicoIncludeTitleBinding publicoTitlebar;

  @NonNull
  public final TextView tvDtmf;

  @NonNull
  public final TextView tvTcpUdpEdit;

  /**
   * Private and reached only through bind. The argument order here must match the new-expression
   * at the end of bind, because many parameters share the type EditText or Group and a swap would
   * compile yet bind the wrong views.
   */
  private ActivityDeviceSipParamSettingDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDelete, @NonNull CardView cvDtmf, @NonNull EditText etAccount, @NonNull EditText etIp, @NonNull EditText etIp1, @NonNull EditText etIp2, @NonNull EditText etLack1Content, @NonNull EditText etLack2Content, @NonNull EditText etName, @NonNull EditText etPort, @NonNull EditText etRemark, @NonNull EditText etSever, @NonNull EditText etSeverAccount, @NonNull EditText etSeverPassword, @NonNull Group gAccount, @NonNull Group gIp, @NonNull Group gIp1, @NonNull Group gIp2, @NonNull Group gName, @NonNull Group gServerMode, @NonNull ConstraintLayout llBackground, @NonNull PublicoIncludeTitleBinding publicoTitlebar, @NonNull TextView tvDtmf, @NonNull TextView tvTcpUdpEdit) {
    this.rootView = rootView;
    this.btDelete = btDelete;
    this.cvDtmf = cvDtmf;
    this.etAccount = etAccount;
    this.etIp = etIp;
    this.etIp1 = etIp1;
    this.etIp2 = etIp2;
    this.etLack1Content = etLack1Content;
    this.etLack2Content = etLack2Content;
    this.etName = etName;
    this.etPort = etPort;
    this.etRemark = etRemark;
    this.etSever = etSever;
    this.etSeverAccount = etSeverAccount;
    this.etSeverPassword = etSeverPassword;
    this.gAccount = gAccount;
    this.gIp = gIp;
    this.gIp1 = gIp1;
    this.gIp2 = gIp2;
    this.gName = gName;
    this.gServerMode = gServerMode;
    this.llBackground = llBackground;
    this.publicoTitlebar = publicoTitlebar;
    this.tvDtmf = tvDtmf;
    this.tvTcpUdpEdit = tvTcpUdpEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSipParamSettingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSipParamSettingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, is returned; if
    // attachToParent is true, the addView below attaches it, and parent must then not be null.
    View root = inflater.inflate(R.layout.activity_device_sip_param_setting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSipParamSettingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; success returns from within it, so the lines
    // after the block form the failure path only.
    missingId: {
      id = R.id.bt_delete;
      // Lookups run top to bottom and the first absent view ends the search, so each call reports
      // at most one missing id.
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.cv_dtmf;
      CardView cvDtmf = ViewBindings.findChildViewById(rootView, id);
      if (cvDtmf == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_ip1;
      EditText etIp1 = ViewBindings.findChildViewById(rootView, id);
      if (etIp1 == null) {
        break missingId;
      }

      id = R.id.et_ip2;
      EditText etIp2 = ViewBindings.findChildViewById(rootView, id);
      if (etIp2 == null) {
        break missingId;
      }

      id = R.id.et_lack1_content;
      EditText etLack1Content = ViewBindings.findChildViewById(rootView, id);
      if (etLack1Content == null) {
        break missingId;
      }

      id = R.id.et_lack2_content;
      EditText etLack2Content = ViewBindings.findChildViewById(rootView, id);
      if (etLack2Content == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.et_sever;
      EditText etSever = ViewBindings.findChildViewById(rootView, id);
      if (etSever == null) {
        break missingId;
      }

      id = R.id.et_sever_account;
      EditText etSeverAccount = ViewBindings.findChildViewById(rootView, id);
      if (etSeverAccount == null) {
        break missingId;
      }

      id = R.id.et_sever_password;
      EditText etSeverPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSeverPassword == null) {
        break missingId;
      }

      id = R.id.g_account;
      // Group is a View subclass, so it is found by id like any other widget even though it draws
      // nothing.
      Group gAccount = ViewBindings.findChildViewById(rootView, id);
      if (gAccount == null) {
        break missingId;
      }

      id = R.id.g_ip;
      Group gIp = ViewBindings.findChildViewById(rootView, id);
      if (gIp == null) {
        break missingId;
      }

      id = R.id.g_ip1;
      Group gIp1 = ViewBindings.findChildViewById(rootView, id);
      if (gIp1 == null) {
        break missingId;
      }

      id = R.id.g_ip2;
      Group gIp2 = ViewBindings.findChildViewById(rootView, id);
      if (gIp2 == null) {
        break missingId;
      }

      id = R.id.g_name;
      Group gName = ViewBindings.findChildViewById(rootView, id);
      if (gName == null) {
        break missingId;
      }

      id = R.id.g_server_mode;
      Group gServerMode = ViewBindings.findChildViewById(rootView, id);
      if (gServerMode == null) {
        break missingId;
      }

      // No lookup is needed since this is the root, so id is not reassigned; a root that is not a
      // ConstraintLayout throws ClassCastException here, ahead of the remaining lookups.
      ConstraintLayout llBackground = (ConstraintLayout) rootView;

      id = R.id.publico_titlebar;
      View publicoTitlebarView = ViewBindings.findChildViewById(rootView, id);
      if (publicoTitlebarView == null) {
        break missingId;
      }
      // The included title bar is found as a plain View, then wrapped in its own binding class.
      PublicoIncludeTitleBinding publicoTitlebar = PublicoIncludeTitleBinding.bind(publicoTitlebarView);

      id = R.id.tv_dtmf;
      TextView tvDtmf = ViewBindings.findChildViewById(rootView, id);
      if (tvDtmf == null) {
        break missingId;
      }

      id = R.id.tv_tcp_udp_edit;
      TextView tvTcpUdpEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTcpUdpEdit == null) {
        break missingId;
      }

      // The first argument and llBackground are the same object, both cast from rootView.
      return new ActivityDeviceSipParamSettingDetailBinding((ConstraintLayout) rootView, btDelete, cvDtmf, etAccount, etIp, etIp1, etIp2, etLack1Content, etLack2Content, etName, etPort, etRemark, etSever, etSeverAccount, etSeverPassword, gAccount, gIp, gIp1, gIp2, gName, gServerMode, llBackground, publicoTitlebar, tvDtmf, tvTcpUdpEdit);
    }
    // Converts the failing numeric id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
