package com.taltalia.core;

import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Resets the user's password by type after the auth check succeeds. The request's error code goes
 * to onFail unchanged.
 */
class QvUserAuthCore$17
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvUser user;
  final String type;
  final QvUserAuthCore.CallBack callBack;
  
  QvUserAuthCore$17(QvUserAuthCore core, QvUser user, String type, QvUserAuthCore.CallBack callBack)
  {
    this.core = core;
    this.user = user;
    this.type = type;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // Clears the shared mCallBack.
    this.core.mCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().resetUserPwd(this.user, this.type, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mCallBack = null;
    });
  }
}
