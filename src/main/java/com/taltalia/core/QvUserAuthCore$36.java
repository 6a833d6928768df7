package com.taltalia.core;

import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Runs AccountinfoModify with the new nickname after the auth check. It clears
 * mModifyAccountInfoCallBack.
 */
class QvUserAuthCore$36 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final String val$nickname;
        final QvUserAuthCore.ResponseCallBack val$responseCallBack;

        QvUserAuthCore$36(QvUserAuthCore qvUserAuthCore, String str, QvUserAuthCore.ResponseCallBack responseCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$nickname = str;
            this.val$responseCallBack = responseCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            // The error code comes from parsing the message. A non-numeric message throws before
            // the reset.
            this.val$responseCallBack.onFail(Integer.parseInt(th.getMessage()));
            this.this$0.mModifyAccountInfoCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            HttpUserAuthManager.getInstance().AccountinfoModify(this.val$nickname, i -> {
                this.val$responseCallBack.onFail(i);
                this.this$0.mModifyAccountInfoCallBack = null;
            });
        }
    }
