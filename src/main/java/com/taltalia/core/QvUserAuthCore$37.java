package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs FriendsShareTimeModify after the auth check. It clears mFriendsShareTimeCallBack after
 * notifying val$callBack.
 */
class QvUserAuthCore$37 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final QvUserAuthCore.ResponseCallBack val$callBack;
        final String val$deviceId;
        final Integer val$deviceType;
        final String val$periods;
        final String val$weekdays;

        /**
         * Five of the six values are Strings passed by position. Swapping accountId with account,
         * or weekdays with periods, still compiles but sends wrong data.
         */
        QvUserAuthCore$37(QvUserAuthCore qvUserAuthCore, String str, String str2, String str3, Integer num, String str4, String str5, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$account = str2;
            this.val$deviceId = str3;
            this.val$deviceType = num;
            this.val$weekdays = str4;
            this.val$periods = str5;
            this.val$callBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // Integer.parseInt needs a numeric message; otherwise it throws before the reset.
            this.val$callBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsShareTimeCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsShareTimeModify(this.val$accountId, this.val$account, this.val$deviceId, this.val$deviceType, this.val$weekdays, this.val$periods, i -> {
                this.val$callBack.onFail(i);
                this.this$0.mFriendsShareTimeCallBack = null;
            });
        }
    }
