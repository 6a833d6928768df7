/*
 * Contract for the screen reached after configuration. The Presenter syncs time, binds a camera to
 * a monitor and renames the device. The Model does the same work and reports back through
 * SimpleLoadListener. The View shows that configuration is complete or that a password is needed.
 */
package com.taltalia.qvfun.device_add.add.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;

public interface DeviceAddConfigContract {

    interface View extends IDeviceView {
        void showConfigCompleted();
        void showConfigPassword();
    }

    interface Model extends IDeviceModel {
        void addCamToMonitor(String uid, String channelName, SimpleLoadListener listener);
        void modifyDeviceName(String deviceName, SimpleLoadListener callBack);
    }

    interface Presenter extends IDevicePresenter {
        void initSyncTime();
        void addCamToMonitor(String uid, String channelName);
        void modifyDeviceName(String deviceName);
    }

}
