/*
 * Model of the add-smart-switch query screen: it fetches the device's rooms and switches from the
 * device SDK by the inherited uid and passes the listener through unchanged.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddSmartSwitchQueryContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceAddSmartSwitchQueryModel extends BaseDeviceModel implements DeviceAddSmartSwitchQueryContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceSmartSwitchInfo(uid, listener);
    }
}
