package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

import java.util.List;

/**
 * Runs friendDeleteDevice, the lower-case variant, after the auth check. It shares
 * mFriendsDeleteDeviceCallBack with QvUserAuthCore$33.
 */
class QvUserAuthCore$34 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final List val$item;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$34(QvUserAuthCore qvUserAuthCore, List list, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$item = list;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // A null or non-numeric message makes Integer.parseInt throw, so the field stays set.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsDeleteDeviceCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().friendDeleteDevice(this.val$item, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsDeleteDeviceCallBack = null;
            });
        }
    }
