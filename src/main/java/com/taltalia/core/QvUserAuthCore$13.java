package com.taltalia.core;

import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Registers qvUser with activeWay after the auth check succeeds.
 */
class QvUserAuthCore$13
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvUser qvUser;
  final int activeWay;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$13(QvUserAuthCore core, QvUser qvUser, int activeWay, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.qvUser = qvUser;
    this.activeWay = activeWay;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // The password, reset and phone-code requests also use mCallBack, so finishing here clears it
    // for them too.
    this.core.mCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().accountRegister(this.qvUser, this.activeWay, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
