package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

import java.util.List;

/**
 * Runs FriendsDeleteDevice after the auth check. It clears mFriendsDeleteDeviceCallBack, the same
 * field QvUserAuthCore$34 clears.
 */
class QvUserAuthCore$33 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final List val$item;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$33(QvUserAuthCore qvUserAuthCore, List list, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$item = list;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The message must parse as an integer code. Otherwise Integer.parseInt throws before
            // the field is reset.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsDeleteDeviceCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().FriendsDeleteDevice(this.val$item, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsDeleteDeviceCallBack = null;
            });
        }
    }
