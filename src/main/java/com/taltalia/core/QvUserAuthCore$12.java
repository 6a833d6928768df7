package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Unbinds qvDevice once the auth check succeeds. Unlike bind and status query, it passes the
 * request's error code through unchanged.
 */
class QvUserAuthCore$12
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvDevice qvDevice;
  final QvUserAuthCore.DevUnbindCallBack callBack;
  
  QvUserAuthCore$12(QvUserAuthCore core, QvDevice qvDevice, QvUserAuthCore.DevUnbindCallBack callBack)
  {
    this.core = core;
    this.qvDevice = qvDevice;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // A non-numeric message makes parseInt throw before the field is cleared.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mDevUnbindCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().unbindDevice(this.qvDevice, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mDevUnbindCallBack = null;
    });
  }
}
