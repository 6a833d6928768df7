/*
 * Declares interfaces for the unlock settings screen. It covers checking the unlock password,
 * switching quick and biometric unlock, and showing or hiding rows keyed 0 to 8.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceUnlockConfigContract {
    int TYPE_QUICK_UNLOCK = 0;
    int TYPE_MODIFY_UNLOCK = 1;
    int TYPE_UNLOCK_QR_CODE = 2;
    int TYPE_BIOLOGICAL_UNLOCK = 3;
    int TYPE_UNLOCK_TIME = 4;
    int TYPE_SHORTCUT_UNLOCK = 5;
    int TYPE_TEMP_PWD_UNLOCK = 6;
    int TYPE_AUTO_UNLOCK = 7;
    int TYPE_PROX_CARD_UNLOCK = 8;

    interface Presenter extends IDevicePresenter {
        void checkPassword(String password);

        void queryCurrentState();

        /**
         * The presenter's switch methods take no argument, while the model setters take the target
         * boolean.
         */
        void switchQuickUnlockStatus();

        void switchBiologicalUnlockStatus();

        void onPasswordCheck();

        void modifyPassword();
    }

    interface View extends IDeviceView {
        void showOrHideView(int type, boolean show);

        void showModifyPassword();

        void showQuickUnlockStatus(boolean status);

        void showBiologicalStatus(boolean status);

        void showPasswordError();
    }

    interface Model extends IDeviceModel {
        /**
         * This is the only model call with a listener, and its result is delivered as a Boolean.
         */
        void checkUnlockPassword(String password, LoadListener<Boolean> loadListener);

        /**
         * These setters take the new value and no listener, so no success or failure comes back
         * through this interface.
         */
        void setQuickUnlockStatus(boolean isQuickUnlockEnable);

        void setBiologicalUnlockStatus(boolean isBiologicalUnlockEnable);
    }
}
