package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

  /**
   * Runs after an auth check. On success it sends the accept-invitation request with the captured
   * fields. On every path it clears core.mShareDeviceAcceptInvitationCallBack.
   */
  class QvUserAuthCore$47 implements QvUserAuthCore.CheckAuthCallBack {
  final QvUserAuthCore core;
  final String deviceId;
  final Integer isHsDevice;
  final String ownId;
  final String invitationCode;
  final String wayFrom;
  final QvUserAuthCore.ResponseCallBack callBack;

  QvUserAuthCore$47(QvUserAuthCore core, String deviceId, Integer isHsDevice, String ownId, String invitationCode, String wayFrom, QvUserAuthCore.ResponseCallBack callBack) {
    this.core = core;
    this.deviceId = deviceId;
    this.isHsDevice = isHsDevice;
    this.ownId = ownId;
    this.invitationCode = invitationCode;
    this.wayFrom = wayFrom;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable) {
    // The failure message must be a decimal integer. Other text makes parseInt throw before the
    // callback slot is cleared.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mShareDeviceAcceptInvitationCallBack = null;
  }
  
  @Override
  public void onSuccess() {
    HttpUserAuthManager httpUserAuthManager = HttpUserAuthManager.getInstance();
    String str1 = this.deviceId;
    Integer integer = this.isHsDevice;
    String str2 = this.ownId;
    String str3 = this.invitationCode;
    String str4 = this.wayFrom;
    // Every result code from this request goes to callBack.onFail unchanged, so the receiver tells
    // outcomes apart by the code.
    httpUserAuthManager.shareDeviceAcceptInvisitationCode(str1, integer, str2, str3, str4, code -> {
      this.callBack.onFail(code);
      this.core.mShareDeviceAcceptInvitationCallBack = null;
    });
  }
}
