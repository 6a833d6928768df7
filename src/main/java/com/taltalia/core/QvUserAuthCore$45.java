package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Fetches the devices shared with an account after the auth check. It reports through
 * GetDevListCallBack and clears mFriendsGetSharedDevice.
 */
class QvUserAuthCore$45 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final QvUserAuthCore.GetDevListCallBack val$responseCallBack;

        QvUserAuthCore$45(QvUserAuthCore qvUserAuthCore, String str, String str2, QvUserAuthCore.GetDevListCallBack getDevListCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$account = str2;
            this.val$responseCallBack = getDevListCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // A null or non-numeric message makes Integer.parseInt throw, so the field is not
            // reset.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsGetSharedDevice = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsGetSharedDevices(this.val$accountId, this.val$account, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsGetSharedDevice = null;
            });
        }
    }
