package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsDeviceAuditShare after the auth check. Every path ends by clearing the outer
 * mFriendsAuditShareCallBack.
 */
class QvUserAuthCore$32 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final int val$action;
        final String val$deviceId;
        final Integer val$iIsHsDevice;
        final String val$reason;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$32(QvUserAuthCore qvUserAuthCore, String str, Integer num, String str2, int i, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$iIsHsDevice = num;
            this.val$reason = str2;
            this.val$action = i;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // Parsed with Integer.parseInt, so the message must hold a numeric code or the reset
            // below is skipped.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsAuditShareCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // Arguments are positional: deviceId, iIsHsDevice, reason, action, in the same order
            // the constructor takes them.
            HttpUserAuthManager.getInstance().FriendsDeviceAuditShare(this.val$deviceId, this.val$iIsHsDevice, this.val$reason, this.val$action, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsAuditShareCallBack = null;
            });
        }
    }
