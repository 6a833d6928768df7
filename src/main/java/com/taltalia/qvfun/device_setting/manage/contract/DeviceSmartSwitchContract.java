/*
 * MVP contract for the switches in a smart-switch device's rooms. The presenter and the model each
 * load rooms, add a switch to a room and delete one by room and switch number. Both rename
 * switches with a QvDeviceModifySmartSwitchName request. The view gets refresh state, two kinds of
 * redraw and the deleted switch's number.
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

public interface DeviceSmartSwitchContract {

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();

        /**
         * Only the room is given; no switch number is passed for the new switch.
         */
        void addSmartSwitch(int roomNumber);

        void deleteSmartSwitch(int roomNumber, int switchNumber);

        /**
         * nameMap: the names to put back if the device refuses, keyed by switch number.
         */
        void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap);
    }

    interface View extends IDeviceView {
        void showRefresh(boolean refreshing);

        void refreshData();

        void notifyDataSetChange();

        void showDeleteSuccess(int number);

        /**
         * The device is pairing a new switch: the screen that waits for it comes next.
         */
        void showQuery();
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);

        void addSmartSwitch(int roomNumber, SimpleLoadListener listener);

        void deleteSmartSwitch(int roomNumber, int switchNumber, SimpleLoadListener listener);

        void modifyDeviceSmartSwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener);
    }
}
