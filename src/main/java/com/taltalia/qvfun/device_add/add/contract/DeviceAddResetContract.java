package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

/**
 * Reset guide: shows how to reset the device of its category, then goes on to the Wi-Fi details
 * when the way to configure is known, or lets the user choose it.
 */
public interface DeviceAddResetContract {

    interface Model extends IDeviceAddModel {
    }

    interface View extends IDeviceAddView {

        /**
         * id is the device's category (-100 shows the text-only guide).
         */
        void showHint(int id);

        void showCheckSuccess();

        void showChooseConfigWay();
    }

    interface Presenter extends IDeviceAddPresenter {

        void init();

        void next();
    }
}
