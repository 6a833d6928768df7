package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;

/**
 * Runs FriendsAddSharedDevices after the auth check. It clears mFriendsAddSharedDevicesCallBack
 * after notifying the caller.
 */
class QvUserAuthCore$42 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final int val$beFriend;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;
        final FriendsAddSharedDevicesReqContent.Devices val$shareDevice;

        /**
         * accountId and account are both Strings passed by position, so swapping them compiles
         * silently. beFriend is an int and is forwarded unchanged.
         */
        QvUserAuthCore$42(QvUserAuthCore qvUserAuthCore, String str, String str2, FriendsAddSharedDevicesReqContent.Devices devices, int i, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$account = str2;
            this.val$shareDevice = devices;
            this.val$beFriend = i;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // A non-numeric message makes Integer.parseInt throw before the reset.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsAddSharedDevicesCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsAddSharedDevices(this.val$accountId, this.val$account, this.val$shareDevice, this.val$beFriend, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsAddSharedDevicesCallBack = null;
            });
        }
    }
