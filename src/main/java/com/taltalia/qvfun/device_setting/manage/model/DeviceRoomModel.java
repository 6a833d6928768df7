/*
 * Room model: reads rooms and switches, adds or deletes a room, and renames one, each as a single
 * device SDK call on the inherited uid with the listener passed through. Add and delete share
 * addOrDeleteRoom, chosen by the add flag.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceRoomContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public class DeviceRoomModel extends BaseDeviceModel implements DeviceRoomContract.Model {

    @Override
    public void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener) {
        QvDeviceSDK.getInstance().getDeviceSmartSwitchInfo(uid, listener);
    }

    @Override
    public void roomSetting(boolean add, String roomName, int roomNumber, SimpleLoadListener listener) {
        // Both roomName and roomNumber go with either action; which of them the device uses for
        // each is up to the SDK.
        QvDeviceSDK.getInstance().addOrDeleteRoom(uid, add, roomName, roomNumber, listener);
    }

    @Override
    public void modifyDeviceRoomName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener) {
        // Rooms are renamed with the smart-switch rename command (entries of type 1).
        QvDeviceSDK.getInstance().modifySmartSwitchName(uid, qvDeviceModifySmartSwitchName, listener);
    }
}
