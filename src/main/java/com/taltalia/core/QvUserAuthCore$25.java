package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Deletes the friend given by accountId and account after the auth check succeeds. The caller is
 * told first, then mFriendsDeleteCallBack is cleared.
 */
class QvUserAuthCore$25
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String accountId;
  final String account;
  final QvUserAuthCore.ResponseCallBack callBack;
  
  QvUserAuthCore$25(QvUserAuthCore core, String accountId, String account, QvUserAuthCore.ResponseCallBack callBack)
  {
    this.core = core;
    this.accountId = accountId;
    this.account = account;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    // Needs a message that holds an integer.
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mFriendsDeleteCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().FriendsDel(this.accountId, this.account, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsDeleteCallBack = null;
    });
  }
}
