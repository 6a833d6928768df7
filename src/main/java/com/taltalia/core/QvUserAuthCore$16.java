package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Fetches a dynamic password for qvDevice once the auth check succeeds. mDevDynamicPwdGetCallBack
 * is cleared after the caller is notified.
 */
class QvUserAuthCore$16
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvDevice qvDevice;
  final QvUserAuthCore.DevDynamicPwdGetCallBack callBack;
  
  QvUserAuthCore$16(QvUserAuthCore core, QvDevice qvDevice, QvUserAuthCore.DevDynamicPwdGetCallBack callBack)
  {
    this.core = core;
    this.qvDevice = qvDevice;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // Expects a message that holds an integer code.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mDevDynamicPwdGetCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().getDevDynamicPwd(this.qvDevice, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mDevDynamicPwdGetCallBack = null;
    });
  }
}
