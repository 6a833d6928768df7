package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the login screen.
 */
public interface LoginContract {
    interface Model extends IModel {
        /**
         * The account of the last login, or empty.
         */
        String getUserName();

        /**
         * The saved password of the last login, or empty.
         */
        String getPwd();

        void login(String account, String pwd, SimpleLoadListener listener);

        void noLoginInit(SimpleLoadListener listener);
    }

    interface View extends IView {
        void showLoading(boolean cancelable);

        void showLoginSuc();

        /**
         * Fills the password field with the mask that stands for the saved password.
         */
        void showMaskPwd();

        void watchPwdEditChanged();

        void showUserName(String userName);
    }

    interface Presenter extends IPresenter {
        void init();

        void requestLogin(String account, String pwd);

        void noLogin();
    }
}
