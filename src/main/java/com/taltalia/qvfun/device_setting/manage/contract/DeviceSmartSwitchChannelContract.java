/*
 * MVP contract for the channels of one smart switch. The presenter loads the rooms, deletes the
 * switch, renames channels and sets a channel's state. Renames go to the model as one
 * QvDeviceModifySmartSwitchName request. The view gets refresh state, a redraw, name-refresh
 * state, operation success and the number of a deleted switch.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;

public interface DeviceSmartSwitchChannelContract {

    interface Presenter extends IDevicePresenter {
        void getRoomsInfo();

        void deleteSmartSwitch(int roomNumber, int switchNumber);

        /**
         * nameMap: the names to put back if the device refuses, keyed by channel number.
         */
        void modifySwitchChannelName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, HashMap<Integer, String> nameMap);

        /**
         * Takes the SwitchChannel bean from the room info, while the model's setSwitchChannelState
         * takes a QvDeviceSmartSwitchControl instead.
         */
        void setSwitchChannelState(int roomNumber, int switchNumber, QvDeviceSmartSwitchInfo.SwitchChannel switchChannel);
    }

    interface View extends IDeviceView {
        void showRefresh(boolean refreshing);

        void refreshData();

        void showDeleteSuccess(int switchNumber);

        void setRefreshNameState();

        void showOperateSuccess();

        /**
         * The switch's state is still being read: no change is sent yet.
         */
        void showQuerying();
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);

        void deleteSmartSwitch(int roomNumber, int switchNumber, SimpleLoadListener listener);

        void modifySwitchChannelName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener);

        void setSwitchChannelState(QvDeviceSmartSwitchControl control, SimpleLoadListener listener);
    }
}
