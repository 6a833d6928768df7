/*
 * Renames a smart switch: the rename request goes as is, with the inherited uid, to the device
 * SDK, and the listener gets the result. The room and channel models send their renames through
 * the same SDK call.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceModifySmartSwitchNameContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

public class DeviceModifySmartSwitchNameModel extends BaseDeviceModel implements DeviceModifySmartSwitchNameContract.Model {

    @Override
    public void modifySwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().modifySmartSwitchName(uid, qvDeviceModifySmartSwitchName, listener);
    }
}
