/*
 * Unbinds or renames the current device, and skips the server rename for LAN-added devices.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

public class DeviceConfigModel extends BaseDeviceModel implements DeviceConfigContract.Model {

    @Override
    public void deleteDevice(SimpleLoadListener listener) {
        // Unbinding takes the whole device object rather than the uid, and goes through the shared
        // helper.
        DeviceHelper.getInstance().unbindDevice(getDevice(), listener);
    }

    @Override
    public void modifyDeviceName(String name, SimpleLoadListener listener) {
        // LAN-added devices are not renamed on the server
        if (getDevice().isLanAddType()){
            // Reports code 0 at once, inside this call, with no network request.
            listener.onResult(0);
            return;
        }
        QvOpenSDK.getInstance().deviceModifyName(uid, name, listener);
    }

}
