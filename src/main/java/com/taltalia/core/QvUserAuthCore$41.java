package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsGetDefaultSharePermissionAndTime after the auth check and reports through a
 * DeviceResponseCallBack. It clears mFriendsGetDefaultSharePermissionAndTimeCallBack.
 */
class QvUserAuthCore$41 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final QvUserAuthCore.DeviceResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$deviceType;

        QvUserAuthCore$41(QvUserAuthCore qvUserAuthCore, String str, Integer num, QvUserAuthCore.DeviceResponseCallBack deviceResponseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$deviceType = num;
            this.val$callBack = deviceResponseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The message must hold a decimal code; otherwise parsing throws first.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsGetDefaultSharePermissionAndTime(this.val$deviceId, this.val$deviceType, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mFriendsGetDefaultSharePermissionAndTimeCallBack = null;
            });
        }
    }
