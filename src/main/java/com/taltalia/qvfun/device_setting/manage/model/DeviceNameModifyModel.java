/*
 * Renames a device passed in by the caller, since this model extends the plain base model and
 * keeps no device of its own. LAN-added devices are answered locally.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceNameModifyContract;
import com.taltalia.qvfun.publico.entity.Device;

public class DeviceNameModifyModel extends BaseModel implements DeviceNameModifyContract.Model {

    @Override
    public void modifyDeviceName(Device device, String name, SimpleLoadListener listener) {
        // LAN-added devices are not renamed on the server
        if (device.isLanAddType()){
            listener.onResult(0);
            return;
        }
        // The device's cid is the SDK key here.
        QvOpenSDK.getInstance().deviceModifyName(device.getCid(), name, listener);
    }

}
