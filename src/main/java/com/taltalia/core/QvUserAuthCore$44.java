package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesNewContent;

/**
 * Same request name as QvUserAuthCore$43, but it takes
 * FriendsCancelSharedDevicesNewContent.Devices. Both clear the same
 * mFriendsCancelSharedDevicesCallBack.
 */
class QvUserAuthCore$44 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;
        final FriendsCancelSharedDevicesNewContent.Devices val$shareDevice;

        QvUserAuthCore$44(QvUserAuthCore qvUserAuthCore, String str, String str2, FriendsCancelSharedDevicesNewContent.Devices devices, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$account = str2;
            this.val$shareDevice = devices;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // Integer.parseInt needs a numeric message; otherwise it throws before the reset.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsCancelSharedDevicesCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // The Devices type declared on the field picks the overload, so changing it changes
            // which request is sent.
            HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(this.val$accountId, this.val$account, this.val$shareDevice, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsCancelSharedDevicesCallBack = null;
            });
        }
    }
