package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Resets the password by phone, using account, authCode and password, only after the auth check
 * succeeds.
 */
class QvUserAuthCore$18
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String account;
  final String authCode;
  final String password;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$18(QvUserAuthCore core, String account, String authCode, String password, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.account = account;
    this.authCode = authCode;
    this.password = password;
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
    // The code reaches the caller before mCallBack is cleared. Other requests share mCallBack.
    HttpUserAuthManager.getInstance().resetUserPwdByPhone(this.account, this.authCode, this.password, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
