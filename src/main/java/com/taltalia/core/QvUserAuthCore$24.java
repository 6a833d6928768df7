package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Answers a friend request for accountId with approve after the auth check succeeds.
 */
class QvUserAuthCore$24
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String accountId;
  final int approve;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$24(QvUserAuthCore core, String accountId, int approve, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.accountId = accountId;
    this.approve = approve;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mFriendsAuthCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    // The error code is forwarded first, then mFriendsAuthCallBack is cleared.
    HttpUserAuthManager.getInstance().FriendsAuth(this.accountId, this.approve, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsAuthCallBack = null;
    });
  }
}
