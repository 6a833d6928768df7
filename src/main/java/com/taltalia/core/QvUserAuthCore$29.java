package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Searches for account once the auth check succeeds. The request's code goes to onFail unchanged,
 * then mFriendsSearchCallBack is cleared.
 */
class QvUserAuthCore$29
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final String account;
  final QvUserAuthCore.FriendsSearchCallBack callBack;
  
  QvUserAuthCore$29(QvUserAuthCore core, String account, QvUserAuthCore.FriendsSearchCallBack callBack)
  {
    this.core = core;
    this.account = account;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mFriendsSearchCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().FriendsSearch(this.account, errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mFriendsSearchCallBack = null;
    });
  }
}
