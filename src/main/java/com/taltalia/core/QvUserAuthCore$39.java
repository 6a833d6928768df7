package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsDefaultSharePermissionModify after the auth check. Every path ends by clearing
 * mFriendsDefaultSharePermissionCallBack.
 */
class QvUserAuthCore$39 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final QvUserAuthCore.ResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$deviceType;
        final String val$permissionIds;

        QvUserAuthCore$39(QvUserAuthCore qvUserAuthCore, String str, Integer num, String str2, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$deviceType = num;
            this.val$permissionIds = str2;
            this.val$callBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The failure message must parse as an integer. A null or non-numeric message throws
            // before the field is reset.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsDefaultSharePermissionCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsDefaultSharePermissionModify(this.val$deviceId, this.val$deviceType, this.val$permissionIds, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mFriendsDefaultSharePermissionCallBack = null;
            });
        }
    }
