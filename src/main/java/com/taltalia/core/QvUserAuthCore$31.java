package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

import java.util.List;

/**
 * Runs FriendsDeviceAddShare only after the auth check passes. Both outcomes notify the caller
 * first and then clear the outer mFriendsAddShareCallBack.
 */
class QvUserAuthCore$31 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$deviceId;
        final boolean val$iAutoBeFriend;
        final Integer val$iIsHsDevice;
        final List val$list;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$31(QvUserAuthCore qvUserAuthCore, String str, boolean z, Integer num, List list, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$iAutoBeFriend = z;
            this.val$iIsHsDevice = num;
            this.val$list = list;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The failure message must be a decimal error code. Integer.parseInt throws on a null
            // or non-numeric message, and then the field reset below never runs.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsAddShareCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // The completion code goes to the caller's onFail, and only then is the pending field
            // reset.
            HttpUserAuthManager.getInstance().FriendsDeviceAddShare(this.val$deviceId, this.val$iAutoBeFriend, this.val$iIsHsDevice, this.val$list, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsAddShareCallBack = null;
            });
        }
    }
