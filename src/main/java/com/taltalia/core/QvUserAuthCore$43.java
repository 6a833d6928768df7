package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;

/**
 * Runs FriendsCancelSharedDevices with FriendsCancelSharedDevicesContent.Devices. It shares
 * mFriendsCancelSharedDevicesCallBack with QvUserAuthCore$44.
 */
class QvUserAuthCore$43 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$account;
        final String val$accountId;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;
        final FriendsCancelSharedDevicesContent.Devices val$shareDevice;

        QvUserAuthCore$43(QvUserAuthCore qvUserAuthCore, String str, String str2, FriendsCancelSharedDevicesContent.Devices devices, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$accountId = str;
            this.val$account = str2;
            this.val$shareDevice = devices;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The failure message must be a decimal error code, or the field stays set.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mFriendsCancelSharedDevicesCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // The static type of val$shareDevice chooses which FriendsCancelSharedDevices overload
            // runs.
            HttpUserAuthManager.getInstance().FriendsCancelSharedDevices(this.val$accountId, this.val$account, this.val$shareDevice, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mFriendsCancelSharedDevicesCallBack = null;
            });
        }
    }
