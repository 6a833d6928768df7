package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Sends a login code to account's phone via sendWay after the auth check succeeds. It shares
 * mCallBack with phone authentication, so either one finishing clears it.
 */
class QvUserAuthCore$20
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String account;
  final String sendWay;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$20(QvUserAuthCore core, String account, String sendWay, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.account = account;
    this.sendWay = sendWay;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().sendLoginMsgAuthCodeToPhone(this.account, this.sendWay, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
