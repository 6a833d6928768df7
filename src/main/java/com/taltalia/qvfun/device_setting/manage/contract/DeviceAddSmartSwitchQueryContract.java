/*
 * MVP contract for waiting on a newly added smart switch. The presenter queries the add state for
 * a room. The view shows a countdown, then whether a switch was found, already bound or missing.
 * The model supplies the device's room data.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

public interface DeviceAddSmartSwitchQueryContract {

    interface Presenter extends IDevicePresenter {
        void queryAddState(QvDeviceSmartSwitchInfo.Room room);
    }

    interface View extends IDeviceView {
        /**
         * time: the seconds left.
         */
        void showAddLoading(int time);

        /**
         * The device reports the switch as bound elsewhere.
         */
        void showDeviceAdded();

        void showFoundSwitch(int number);

        void showNoFoundSwitch();
    }

    interface Model extends IDeviceModel {
        void getRoomsInfo(LoadListener<QvDeviceSmartSwitchInfo> listener);
    }
}
