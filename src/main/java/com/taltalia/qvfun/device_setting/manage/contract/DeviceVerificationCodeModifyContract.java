package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceVerificationCodeModifyContract {

    /**
     * Told when the device's state changes after a new admin password (the device logs in again).
     */
    interface DeviceStateChangeListener {
        void onChange();
    }

    interface Presenter extends IDevicePresenter {
        /**
         * modifyType: 1 the unlock password, any other the admin password (3 its first setting).
         */
        void setDevice(int modifyType);

        void modify(String oldPassword, String newPassword);
    }

    interface View extends IDeviceView {
        void showModifySuccess();

        void showOrHideOldPassword(boolean isShow);

        void setDeviceStateChangeListener(DeviceStateChangeListener deviceStateChangeListener);
    }

    interface Model extends IDeviceModel {
        void modify(String oldPassword, String newPassword, SimpleLoadListener listener);

        void modifyUnlock(String oldPassword, String newPassword, SimpleLoadListener listener);
    }
}
