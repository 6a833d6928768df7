package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Renames channel channelId on device umid after the auth check succeeds.
 */
class QvUserAuthCore$22
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String umid;
  final int channelId;
  final String channelName;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$22(QvUserAuthCore core, String umid, int channelId, String channelName, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.umid = umid;
    this.channelId = channelId;
    this.channelName = channelName;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // Clears mDeviceModifyChannelResponseCallBack after notifying the caller. The device-rename
    // field is untouched.
    this.core.mDeviceModifyChannelResponseCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    // The request's error code is forwarded unchanged.
    HttpUserAuthManager.getInstance().deviceModifyChannel(this.umid, this.channelId, this.channelName, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mDeviceModifyChannelResponseCallBack = null;
    });
  }
}
