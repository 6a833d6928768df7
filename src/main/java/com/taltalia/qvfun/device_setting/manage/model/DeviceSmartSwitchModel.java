/*
 * Smart switch model: reads rooms and switches, adds a switch to a room, deletes one by room and
 * switch number, and renames, each as one device SDK call on the inherited uid with the listener
 * passed through.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceSmartSwitchContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceSmartSwitchModel extends BaseDeviceModel implements DeviceSmartSwitchContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceSmartSwitchInfo(uid, listener);
    }

    @Override
    public void addSmartSwitch(int roomNumber, SimpleLoadListener listener) {
        // Only the room number is sent; the number of the new switch is not chosen here.
        QvDeviceSDK.getInstance().addSmartSwitch(uid, roomNumber, listener);
    }

    @Override
    public void deleteSmartSwitch(int roomNumber, int switchNumber, SimpleLoadListener listener) {
        // Same delete call as the channel model, keyed by room and switch number.
        QvDeviceSDK.getInstance().deleteSmartSwitch(uid, roomNumber, switchNumber, listener);
    }

    @Override
    public void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().modifySmartSwitchName(uid, qvDeviceModifySmartSwitchName, listener);
    }
}
