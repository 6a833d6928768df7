/*
 * Declares the MVP roles of the first password-reset screen, where the code is sent to an account
 * by email or phone.
 */
package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.account.model.bean.AccountInfo;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the first password-reset screen (the account).
 */
public interface AccountRetPwdContract {
    /**
     * The presenter gets only the account string, so it has to choose the mode itself before
     * calling this model.
     */
    interface Model extends IModel {
        /**
         * mode 0: email, 1: phone number.
         */
        void sendAuthCode(int mode, String account, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * The account the code was sent to comes back to the view as an AccountInfo.
         */
        void showSendSuccess(AccountInfo accountInfo);
    }

    interface Presenter extends IPresenter {
        void sendAuthCode(String account);
    }
}
