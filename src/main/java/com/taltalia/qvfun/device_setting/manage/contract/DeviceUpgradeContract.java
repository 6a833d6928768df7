/*
 * Firmware upgrade screen contract: the presenter reads the upgrade status and version for the
 * view, then upgrade starts the device upgrade, and the view shows progress, success or failure.
 */
package com.taltalia.qvfun.device_setting.manage.contract;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.publico.base.IDeviceModel;
import com.taltalia.qvfun.publico.base.IDevicePresenter;
import com.taltalia.qvfun.publico.base.IDeviceView;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public interface DeviceUpgradeContract {

    interface Presenter extends IDevicePresenter {
        void queryDeviceInfo();

        void upgrade();
    }

    interface View extends IDeviceView {
        void showDeviceVersion(String version);

        /**
         * 0 an upgrade can start, 1 one is running, 2 the device is on the latest version.
         */
        void showStatus(int status);

        void showUpgradeHint();

        void showUpgradeProcess(int process);

        void showUpgradeFail();

        void showUpgradeSuccess();
    }

    interface Model extends IDeviceModel {
        void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener);

        /**
         * The progress query and the upgrade start both report through a QvProgressCallBack and
         * also return a QvObservable to the caller.
         */
        QvObservable getUpgradeProcess(QvProgressCallBack callBack);

        QvObservable setDeviceUpgrade(QvProgressCallBack callBack);
    }
}
