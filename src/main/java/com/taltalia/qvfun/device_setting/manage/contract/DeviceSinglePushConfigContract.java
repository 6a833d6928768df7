/*
 * Declares interfaces for turning each alarm push type of a device on or off, keyed by integer
 * type.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.DeviceAlarmState;

public interface DeviceSinglePushConfigContract {
    /**
     * Keys run from 0 to 12, and their numbers differ from DeviceAlarmConfigContract. For example,
     * TYPE_CRY is 3 here but 1 there, so the two sets must not be mixed.
     */
    int TYPE_MOTION = 0;
    int TYPE_CALL = 1;
    int TYPE_ZONE = 2;
    int TYPE_CRY = 3;
    int TYPE_HUMAN = 4;
    int TYPE_PIR = 5;
    int TYPE_TAMPER = 6;
    int TYPE_DEVICE_RESET = 7;
    int TYPE_SMD_VEHC = 8;
    int TYPE_SMD_PEDS = 9;
    int TYPE_UNLOCK_ALARM = 10;
    int TYPE_F1_ALARM = 11;
    int TYPE_UNLOCK_FAIL_ALARM = 12;

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        /**
         * Takes only the type and no target value.
         */
        void pushSwitch(int type);

    }

    interface View extends IDeviceView {
        void showOrHideView(int type, boolean show);

        void showPushStatus(int type, boolean status);

    }

    interface Model extends IDeviceModel {
        void getAlarmState(SimpleLoadListener loadListener);

        /**
         * Sends a complete DeviceAlarmState rather than a single type and value.
         */
        void setAlarmState(DeviceAlarmState alarmState, SimpleLoadListener loadListener);
    }
}
