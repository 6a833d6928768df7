/*
 * MVP contract for renaming one smart switch and its channels. The presenter takes the room and
 * switch numbers with the new names. The model sends a single QvDeviceModifySmartSwitchName
 * request, and the view is told when it succeeds.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;

public interface DeviceModifySmartSwitchNameContract {

    interface Presenter extends IDevicePresenter {
        /**
         * names[0] is the switch's name, names[1..] its channels'.
         */
        void editName(int roomNumber, int switchNumber, String[] names);
    }

    interface View extends IDeviceView {
        void showModifyNameSuccess();
    }

    interface Model extends IDeviceModel {
        void modifySwitchName(QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener);
    }
}
