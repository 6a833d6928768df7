package com.taltalia.qvfun.account.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.User;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * MVP contract of the account settings screen.
 */
public interface MeSettingContract {
    interface Model extends IModel {
        void logout(SimpleLoadListener listener);

        void clearLocalData();

        void modifyNickName(String nickname, SimpleLoadListener listener);
    }

    interface View extends IView {
        /**
         * Asks the user to confirm the logout.
         */
        void logout();

        void showLogoutSuccess();

        void showNick(String nickName);

        /**
         * Shows or hides what only an account has (nickname, password, account deletion).
         */
        void showOrHideAccountInfo(boolean isShow);

        void showUsername(String username);
    }

    interface Presenter extends IPresenter {
        /**
         * user may be null.
         */
        void queryInfo(User user);

        void modifyNickName(String nickname);

        void logout();
    }
}
