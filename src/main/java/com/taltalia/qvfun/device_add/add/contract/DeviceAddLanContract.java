/*
 * Contract for adding a device found on the LAN. It uses the plain framework interfaces rather
 * than the add-flow ones, so the presenter receives the device through addDevice and the view
 * hears only of success.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

/**
 * Adds a device found on the LAN.
 */
public interface DeviceAddLanContract {

    interface Model extends IModel {
    }

    interface View extends IView {

        void addDeviceSuccess();
    }

    interface Presenter extends IPresenter {

        void addDevice(DeviceAddInfo deviceAddInfo);
    }
}
