package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Sends a friend request with a memo name and message once the auth check succeeds. On either
 * path, mFriendsAddCallBack is cleared after the caller is notified.
 */
class QvUserAuthCore$23
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String accountId;
  final String account;
  final String memoName;
  final String applyMsg;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$23(QvUserAuthCore core, String accountId, String account, String memoName, String applyMsg, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.accountId = accountId;
    this.account = account;
    this.memoName = memoName;
    this.applyMsg = applyMsg;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // A non-numeric message throws here.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mFriendsAddCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().FriendsAdd(this.accountId, this.account, this.memoName, this.applyMsg, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsAddCallBack = null;
    });
  }
}
