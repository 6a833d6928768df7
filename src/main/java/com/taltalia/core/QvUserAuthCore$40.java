package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsSharePermissionModify after the auth check. It clears
 * mFriendsSharePermissionCallBack.
 */
class QvUserAuthCore$40 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final QvUserAuthCore.ResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$deviceType;
        final String val$permission;

        /**
         * Order is accountId, deviceType, account, deviceId, permission, with deviceType placed
         * between two Strings. It must match the request call exactly.
         */
        QvUserAuthCore$40(QvUserAuthCore qvUserAuthCore, String str, Integer num, String str2, String str3, String str4, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$deviceType = num;
            this.val$account = str2;
            this.val$deviceId = str3;
            this.val$permission = str4;
            this.val$callBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // Integer.parseInt throws on a null or non-numeric message, which skips the reset.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsSharePermissionCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsSharePermissionModify(this.val$accountId, this.val$deviceType, this.val$account, this.val$deviceId, this.val$permission, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mFriendsSharePermissionCallBack = null;
            });
        }
    }
