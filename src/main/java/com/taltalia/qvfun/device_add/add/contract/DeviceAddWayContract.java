package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

/**
 * The ways to add a device: scan its code, type it in, or search the LAN.
 */
public interface DeviceAddWayContract {

    interface Model extends IDeviceAddModel {
    }

    interface View extends IDeviceAddView {
    }

    interface Presenter extends IDeviceAddPresenter {

        /**
         * Loads the device catalogue unless it is loaded already.
         */
        void queryData();
    }
}
