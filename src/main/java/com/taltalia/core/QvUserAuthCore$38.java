package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsDefaultShareTimeModify after the auth check. It clears
 * mFriendsDefaultShareTimeCallBack.
 */
class QvUserAuthCore$38 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final QvUserAuthCore.ResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$deviceType;
        final String val$periods;
        final String val$weekBitMap;

        /**
         * weekBitMap and periods are both Strings and are passed by position, so exchanging them
         * compiles silently.
         */
        QvUserAuthCore$38(QvUserAuthCore qvUserAuthCore, String str, Integer num, String str2, String str3, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$deviceId = str;
            this.val$deviceType = num;
            this.val$weekBitMap = str2;
            this.val$periods = str3;
            this.val$callBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The message must be a decimal code for Integer.parseInt. Otherwise the reset below
            // is skipped.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsDefaultShareTimeCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsDefaultShareTimeModify(this.val$deviceId, this.val$deviceType, this.val$weekBitMap, this.val$periods, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mFriendsDefaultShareTimeCallBack = null;
            });
        }
    }
