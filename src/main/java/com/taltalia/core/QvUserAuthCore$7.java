package com.taltalia.core;

import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

  /**
   * Login step after an auth check. Both paths report through loginCallBack.onFail with a code,
   * then clear core.mLoginCallBack.
   */
  class QvUserAuthCore$7 implements QvUserAuthCore.CheckAuthCallBack {
  final QvUserAuthCore core;
  final QvUser qvUser;
  final QvUserAuthCore.LoginCallBack loginCallBack;

  QvUserAuthCore$7(QvUserAuthCore core, QvUser qvUser, QvUserAuthCore.LoginCallBack loginCallBack) {
    this.core = core;
    this.qvUser = qvUser;
    this.loginCallBack = loginCallBack;
  }
  
  @Override
  public void onFail(Throwable throwable) {
    // The message must parse as an integer, or parseInt throws and mLoginCallBack stays set.
    this.loginCallBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mLoginCallBack = null;
  }
  
  @Override
  public void onSuccess() {
    HttpUserAuthManager httpUserAuthManager = HttpUserAuthManager.getInstance();
    QvUser qvUser = this.qvUser;
    httpUserAuthManager.authorizeTokenLogin(qvUser, code -> {
      this.loginCallBack.onFail(code);
      this.core.mLoginCallBack = null;
    });
  }
}
