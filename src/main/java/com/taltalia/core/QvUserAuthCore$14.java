package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Free-registers qvDevice with pwd after the auth check succeeds. Both paths notify the caller
 * first, then clear mUserFreeRegisterCallBack.
 */
class QvUserAuthCore$14
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvDevice qvDevice;
  final String pwd;
  final QvUserAuthCore.UserFreeRegisterCallBack callBack;
  
  QvUserAuthCore$14(QvUserAuthCore core, QvDevice qvDevice, String pwd, QvUserAuthCore.UserFreeRegisterCallBack callBack)
  {
    this.core = core;
    this.qvDevice = qvDevice;
    this.pwd = pwd;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // A parse error thrown here would skip the clear.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mUserFreeRegisterCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().userFreeRegister(this.qvDevice, this.pwd, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mUserFreeRegisterCallBack = null;
    });
  }
}
