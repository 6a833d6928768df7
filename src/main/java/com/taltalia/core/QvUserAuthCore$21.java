package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Renames device uid after the auth check succeeds. isHsDevice is boxed, so a null reaches
 * deviceModifyName as is.
 */
class QvUserAuthCore$21
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String uid;
  final String name;
  final Integer isHsDevice;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$21(QvUserAuthCore core, String uid, String name, Integer isHsDevice, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.uid = uid;
    this.name = name;
    this.isHsDevice = isHsDevice;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // Only mDeviceModifyNameResponseCallBack is cleared, not the channel-rename field.
    this.core.mDeviceModifyNameResponseCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().deviceModifyName(this.uid, this.name, this.isHsDevice, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mDeviceModifyNameResponseCallBack = null;
    });
  }
}
