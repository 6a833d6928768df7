/*
 * MVP contract for the rooms of a smart-switch device. The presenter loads, adds, deletes and
 * renames rooms. The model does both adding and deleting through the single roomSetting call, and
 * renaming through a QvDeviceModifySmartSwitchName request. The view shows the room list, the
 * refresh state and the number of a deleted room.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;

public interface DeviceRoomContract {

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();

        void addRoom(String roomName);

        void deleteRoom(int roomNumber);

        /**
         * nameMap: the names to put back if the device refuses, keyed by room number.
         */
        void modifyDeviceRoomName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap);
    }

    interface View extends IDeviceView {
        void showRooms(QvDeviceSmartSwitchInfo info);

        void showRefresh(boolean refreshing);

        void showDeleteSuccess(int number);

        void refreshData();
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);

        /**
         * add true adds a room named roomName, false deletes room roomNumber.
         */
        void roomSetting(boolean add, String roomName, int roomNumber, SimpleLoadListener listener);

        /**
         * DeviceRoomAdapter.getDeviceModifySmartSwitchName builds a request of this type, holding
         * one type-1 rename per changed room.
         */
        void modifyDeviceRoomName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener);
    }
}
