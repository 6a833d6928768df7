package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Requests phone authentication for account via sendWay once the auth check passes. mCallBack is
 * cleared after each outcome.
 */
class QvUserAuthCore$19
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String account;
  final String sendWay;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$19(QvUserAuthCore core, String account, String sendWay, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.account = account;
    this.sendWay = sendWay;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // parseInt throws on a non-numeric message.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().userAuthByPhone(this.account, this.sendWay, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
