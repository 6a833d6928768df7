package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Loads the new-friends list after the auth check succeeds. It clears mGetNewFriendsListCallBack,
 * not mGetFriendsListCallBack, despite the callback type.
 */
class QvUserAuthCore$27
  implements QvUserAuthCore.CheckAuthCallBack
{
  final QvUserAuthCore core;
  final QvUserAuthCore.GetFriendsListCallBack callBack;
  
  QvUserAuthCore$27(QvUserAuthCore core, QvUserAuthCore.GetFriendsListCallBack callBack)
  {
    this.core = core;
    this.callBack = callBack;
  }
  
  @Override
  public void onFail(Throwable throwable)
  {
    this.callBack.onFail(Integer.parseInt(throwable.getMessage()));
    this.core.mGetNewFriendsListCallBack = null;
  }
  
  @Override
  public void onSuccess()
  {
    HttpUserAuthManager.getInstance().getNewFriendsList(errorCode -> {
      this.callBack.onFail(errorCode);
      this.core.mGetNewFriendsListCallBack = null;
    });
  }
}
