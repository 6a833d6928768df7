/*
 * queryMeInfo fills the view with the user's name and account, the device count, the mode and the
 * share-manager entry. The push resource state is queried and switched as a plain boolean through
 * listener callbacks, and the mobile-network switch is set by the presenter.
 */
package com.taltalia.qvfun.my.contract;

import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.entity.User;

/**
 * MVP contract of the Me tab.
 */
public interface MainMeContract {
    interface Model extends IModel {
        void queryAlarmPushResState(LoadListener<Boolean> listener);

        void switchAlarmPushResState(boolean pushResState, SimpleLoadListener listener);
    }

    interface View extends IView {
        void showMobileNetworkSwitch(boolean isSwitchOn);

        void showUsername(String userName, String account);

        void showDeviceCount(int siteCount);

        /**
         * 0 not logged in, 1 logged in with an account, 2 logged in in no-login mode.
         */
        void showMode(int mode);

        /**
         * The flag passed along is whether the user is a tourist.
         */
        void showShareManager(boolean isTourist);

        void showPushResState(boolean isSwitchOn);
    }

    interface Presenter extends IPresenter {
        void queryConfigInfo();

        void queryMeInfo(User user);

        void shareManager();

        void switchPushResState();

        void setMobileNetworkSwitchState();
    }
}
