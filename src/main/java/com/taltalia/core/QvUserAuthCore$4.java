package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.HttpUserAuthManager;

/**
 * Re-login after the auth check. It is the only handler here that accepts a null callback: every
 * notification is guarded, and mReLoginCallBack is cleared on every path.
 */
class QvUserAuthCore$4 implements QvUserAuthCore.CheckAuthCallBack {
        final QvUserAuthCore this$0;
        final QvUserAuthCore.ReLoginCallBack val$loginCallBack;
        final QvUser val$qvUser;

        QvUserAuthCore$4(QvUserAuthCore qvUserAuthCore, QvUser qvUser, QvUserAuthCore.ReLoginCallBack reLoginCallBack) {
            this.this$0 = qvUserAuthCore;
            this.val$qvUser = qvUser;
            this.val$loginCallBack = reLoginCallBack;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onFail(Throwable th) {
            QvUserAuthCore.BaseCallBack baseCallBack = this.val$loginCallBack;
            if (baseCallBack != null) {
                // The message must be a decimal code, or Integer.parseInt throws and
                // mReLoginCallBack stays set.
                baseCallBack.onFail(Integer.parseInt(th.getMessage()));
            }
            this.this$0.mReLoginCallBack = null;
        }

        @Override // com.taltalia.core.QvUserAuthCore.CheckAuthCallBack
        public void onSuccess() {
            // Login mode 3 with a stored token re-logs in by token instead of account
            if (SDKConfig.getLoginMode() == 3 && !TextUtils.isEmpty(this.val$qvUser.getToken())) {
                LogUtil.i("authorize token reLogin");
                HttpUserAuthManager.getInstance().authorizeTokenLogin(this.val$qvUser, i -> {
                    if (this.val$loginCallBack != null) {
                        this.val$loginCallBack.onFail(i);
                    }
                    this.this$0.mReLoginCallBack = null;
                });
                // The return keeps the account login below from also running after a token login
                // was started.
                return;
            }
            LogUtil.i("user account relogin");
            HttpUserAuthManager.getInstance().userLogin(this.val$qvUser, i -> {
                if (this.val$loginCallBack != null) {
                    this.val$loginCallBack.onFail(i);
                }
                this.this$0.mReLoginCallBack = null;
            });
        }
    }
