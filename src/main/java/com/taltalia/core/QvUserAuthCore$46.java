package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Requests an invitation code through shareDeviceGetInvisitationCode after the auth check. It
 * clears mShareDeviceGetInvitationCodeCallBack.
 */
class QvUserAuthCore$46 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final QvUserAuthCore.DeviceResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$iIsHsDevice;

        QvUserAuthCore$46(QvUserAuthCore qvUserAuthCore, String str, Integer num, QvUserAuthCore.DeviceResponseCallBack deviceResponseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$iIsHsDevice = num;
            this.val$callBack = deviceResponseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The message must parse as an integer code, or the reset below never runs.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mShareDeviceGetInvitationCodeCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // The completion code goes to the caller before the pending field is cleared.
            HttpUserAuthManager.getInstance().shareDeviceGetInvisitationCode(this.val$deviceId, this.val$iIsHsDevice, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mShareDeviceGetInvitationCodeCallBack = null;
            });
        }
    }
