/*
 * Empty contract for the category grid: the screen, model and presenter share only what the
 * add-flow base interfaces give them, which is the device being added and the add type.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.device_add.add.common.IDeviceAddModel;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddPresenter;
import com.taltalia.qvfun.device_add.add.common.IDeviceAddView;

/**
 * The grid of device categories to add by hand.
 */
public interface DeviceAddTypeSelectContract {

    interface Model extends IDeviceAddModel {
    }

    interface View extends IDeviceAddView {
    }

    interface Presenter extends IDeviceAddPresenter {
    }
}
