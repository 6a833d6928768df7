package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Issues FriendsDeviceShared for deviceId after the auth check succeeds. It takes a
 * GetFriendsListCallBack but clears mFriendsDeviceSharedCallBack.
 */
class QvUserAuthCore$30
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String deviceId;
  /**
   * This is boxed, so a null is passed through to the request.
   */
  final Integer isHsDevice;
  final QvUserAuthCore.GetFriendsListCallBack callBack;
  
  QvUserAuthCore$30(QvUserAuthCore core, String deviceId, Integer isHsDevice, QvUserAuthCore.GetFriendsListCallBack callBack)
  {
    this.core = core;
    this.deviceId = deviceId;
    this.isHsDevice = isHsDevice;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mFriendsDeviceSharedCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().FriendsDeviceShared(this.deviceId, this.isHsDevice, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsDeviceSharedCallBack = null;
    });
  }
}
