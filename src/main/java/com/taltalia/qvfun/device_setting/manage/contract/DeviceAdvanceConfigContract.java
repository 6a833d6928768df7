/*
 * Declares the interfaces of the advanced settings screen and the integer keys that identify its
 * rows.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;

public interface DeviceAdvanceConfigContract {
    /**
     * Row keys run from 0 to 12 and are used as the type argument of showOrHideView. A repeated
     * value would make two rows impossible to tell apart.
     */
    int TYPE_PASSWORD_MODIFY = 0;
    int TYPE_UNLOCK_CONFIG = 1;
    int TYPE_WIFI_CONFIG = 2;
    int TYPE_TALK_MODE = 3;
    int TYPE_TIME_SYC = 4;
    int TYPE_SHORTCUT = 5;
    int TYPE_THUMBNAIL = 6;
    int TYPE_SOUND = 7;
    int TYPE_ADD_CAM_TO_MONITOR = 8;
    int TYPE_SIP_CONFIG = 9;
    int TYPE_CALL_TIME = 10;
    int TYPE_OPEN_CONFIRMATION = 11;
    int TYPE_DTMF_CONFIG = 12;

    interface Presenter extends IDevicePresenter {
        void setTalkMode(int type);

        void timeSync();

        void wifiConfig();

        void queryCurrentState();
    }

    interface View extends IDeviceView {
        void showTalkMode(int type);

        void showWifiConfig(DeviceAddInfo addInfo);

        void showOrHideView(int type, boolean show);
    }

    interface Model extends IDeviceModel {
        /**
         * Unlike timeSync, this takes no listener and returns nothing, so no completion result
         * comes back through this interface.
         */
        void setTalkMode(int type);

        void timeSync(SimpleLoadListener loadListener);
    }
}
