package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;

/**
 * Runs FriendsCancelDeviceShare after the auth check. Every path ends by clearing the outer
 * mFriendsCancelDeviceShareCallBack.
 */
class QvUserAuthCore$35 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final FriendsCancelDeviceShareReqContent.FriendsContent val$content;
        final String val$deviceId;
        final Integer val$iIsHsDevice;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$35(QvUserAuthCore qvUserAuthCore, String str, Integer num, FriendsCancelDeviceShareReqContent.FriendsContent friendsContent, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$iIsHsDevice = num;
            this.val$content = friendsContent;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The failure message must be a decimal error code. Integer.parseInt throws otherwise,
            // and the reset is skipped.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsCancelDeviceShareCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // The FriendsContent object is passed by reference. Changes the caller makes before
            // the request runs are seen by it.
            HttpUserAuthManager.getInstance().FriendsCancelDeviceShare(this.val$deviceId, this.val$iIsHsDevice, this.val$content, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsCancelDeviceShareCallBack = null;
            });
        }
    }
