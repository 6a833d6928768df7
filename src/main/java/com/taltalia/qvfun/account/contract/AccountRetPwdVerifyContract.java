/*
 * Declares the MVP roles of the password-reset code screen. The model's reset, login and
 * sendAuthCode take no account, so the model works on the one handed in through setAccountInfo,
 * which the presenter's own setAccountInfo passes on. The view hears of a code error as a string
 * resource, a failed login, a finished reset or a resent code.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the password-reset verify-code screen.
 */
public interface AccountRetPwdVerifyContract {
    interface Model extends IModel {
        void reset(String authCode, String newPassword, SimpleLoadListener listener);

        void login(SimpleLoadListener listener);

        void sendAuthCode(SimpleLoadListener listener);

        void setAccountInfo(AccountInfo accountInfo);
    }

    interface View extends IView {
        /**
         * error is a string resource.
         */
        void showCodeError(int error);

        void showLoginFail();

        void showResetSuccess();

        void showRetrySuccess();
    }

    interface Presenter extends IPresenter {
        void setAccountInfo(AccountInfo accountInfo);

        /**
         * The presenter gets the code and the new password; the model's reset takes the same two
         * with a listener.
         */
        void reset(String authCode, String newPassword);

        void retry();
    }
}
