package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Edits the memo name for a friend after the auth check succeeds.
 */
class QvUserAuthCore$28
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String accountId;
  final String account;
  final String memoName;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$28(QvUserAuthCore core, String accountId, String account, String memoName, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.accountId = accountId;
    this.account = account;
    this.memoName = memoName;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    // Clears mFriendsMemoEditCallBack after the caller sees the code. A non-numeric message throws
    // first and skips the clear.
    this.core.mFriendsMemoEditCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().FriendsMemoEdit(this.accountId, this.account, this.memoName, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsMemoEditCallBack = null;
    });
  }
}
