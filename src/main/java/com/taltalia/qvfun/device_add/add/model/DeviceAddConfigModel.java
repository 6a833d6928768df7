/*
 * Carries out the post-add configuration calls through the SDKs, reporting each outcome to a
 * SimpleLoadListener.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceAddConfigModel extends BaseDeviceModel implements DeviceAddConfigContract.Model {

    @Override
    public void addCamToMonitor(String uid, String channelName, SimpleLoadListener listener) {
        // this.uid is the model's own device, and the parameter uid is the channel device bound to
        // it under channelName.
        QvDeviceSDK.getInstance().bindChannelDevice(this.uid, uid, channelName, listener);
    }

    @Override
    public void modifyDeviceName(String deviceName, SimpleLoadListener callBack) {
        // A LAN-added device skips the remote rename, and the callback gets result 0 straight
        // away.
        if (!getDevice().isLanAddType()) {
            QvOpenSDK.getInstance().deviceModifyName(uid, deviceName, callBack);
        } else {
            callBack.onResult(0);
        }
    }

}
