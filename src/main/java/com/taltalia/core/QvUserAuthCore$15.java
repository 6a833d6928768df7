package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Changes the password after the auth check succeeds. The request's error code is passed to onFail
 * as given.
 */
class QvUserAuthCore$15
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String oldPassword;
  final String newPassword;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$15(QvUserAuthCore core, String oldPassword, String newPassword, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.oldPassword = oldPassword;
    this.newPassword = newPassword;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // Clears the mCallBack field that several other requests also set and clear.
    this.core.mCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().passwordModify(this.oldPassword, this.newPassword, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
