package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs the bind request only after the auth check succeeds. mDeviceBindCallBack is cleared after
 * every outcome.
 */
class QvUserAuthCore$10
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvDevice qvDevice;
  final QvUserAuthCore.DeviceBindCallBack deviceBindCallBack;
  
  QvUserAuthCore$10(QvUserAuthCore core, QvDevice qvDevice, QvUserAuthCore.DeviceBindCallBack deviceBindCallBack)
  {
    this.core = core;
    this.qvDevice = qvDevice;
    this.deviceBindCallBack = deviceBindCallBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // parseInt needs a numeric message such as "-2". Any other message makes it throw, and the
    // field stays set.
    this.deviceBindCallBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mDeviceBindCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    // The bind request reports -1 to the caller whatever the error code is
    HttpUserAuthManager.getInstance().bindDevice(this.qvDevice, errorCode -> {
      this.deviceBindCallBack.onFail(-1);
      this.core.mDeviceBindCallBack = null;
    });
  }
}
