/*
 * Switch channel model: reads rooms and switches, deletes a switch by room and switch number,
 * renames a channel and sets a channel's state, each as one device SDK call on the inherited uid.
 * Listeners pass straight through, so results and errors come from the SDK unchanged.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchChannelContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceSmartSwitchChannelModel extends BaseDeviceModel implements DeviceSmartSwitchChannelContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceSmartSwitchInfo(uid, listener);
    }

    @Override
    public void deleteSmartSwitch(int roomNumber, int switchNumber, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().deleteSmartSwitch(uid, roomNumber, switchNumber, listener);
    }

    @Override
    public void modifySwitchChannelName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener) {
        // Same rename call as the switch and room models.
        QvDeviceSDK.getInstance().modifySmartSwitchName(uid, qvDeviceModifySmartSwitchName, listener);
    }

    @Override
    public void setSwitchChannelState(QvDeviceSmartSwitchControl control, SimpleLoadListener listener) {
        // The whole control request is built by the caller; this model adds only the uid.
        QvDeviceSDK.getInstance().smartSwitchControl(uid, control, listener);
    }
}
