/*
 * Declares the MVP roles of the sign-up code screen. As in the reset flow, the model's signUp,
 * login and sendAuthCode take no account and work on the AccountInfo set through setAccountInfo.
 * The view is told of a failed login, a resent code or a finished sign-up.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the sign-up verify-code screen.
 */
public interface AccountSignUpVerifyContract {
    interface Model extends IModel {
        void signUp(String authCode, SimpleLoadListener listener);

        void login(SimpleLoadListener listener);

        void sendAuthCode(SimpleLoadListener listener);

        void setAccountInfo(AccountInfo accountInfo);
    }

    interface View extends IView {
        void showLoginFail();

        void showRetrySuccess();

        void showSignUpSuccess();
    }

    interface Presenter extends IPresenter {
        /**
         * Only the code is needed here; the account and password ride in the AccountInfo.
         */
        void signUp(String authCode);

        void retry();

        void setAccountInfo(AccountInfo accountInfo);
    }
}
