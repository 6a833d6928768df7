/*
 * MVP contract for the device detail screen. The presenter reads the current state and fills in
 * the device info. The view shows battery, IP address, model, uid and firmware version, and can
 * show or hide several of those rows individually. The model loads all device info and the upgrade
 * status.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public interface DeviceDetailContract {

    interface Presenter extends IDevicePresenter {
        void queryCurrentState();

        void showDeviceInfo();
    }

    interface View extends IDeviceView {
        void showBatterInfo(int batterDrawable, int batterValue);

        void showIpAddressInfo(boolean isClick, String ip);

        void showModelInfo(String model);

        /**
         * which: 0 model, 1 IP address, 2 version, 3 battery.
         */
        void showOrHideView(int which, boolean isShow);

        void showUid(String uid);

        void showVersionInfo(int status, boolean isClickable, String version);
    }

    interface Model extends IDeviceModel {
        void getDeviceAllInfo(SimpleLoadListener listener);

        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);
    }
}
