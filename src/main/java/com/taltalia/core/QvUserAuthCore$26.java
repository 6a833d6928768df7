package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Loads the friends list once the auth check succeeds. After either outcome,
 * mGetFriendsListCallBack is cleared following the caller's onFail.
 */
class QvUserAuthCore$26
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvUserAuthCore.GetFriendsCallBack callBack;
  
  QvUserAuthCore$26(QvUserAuthCore core, QvUserAuthCore.GetFriendsCallBack callBack)
  {
    this.core = core;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mGetFriendsListCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().getFriendsList(errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mGetFriendsListCallBack = null;
    });
  }
}
