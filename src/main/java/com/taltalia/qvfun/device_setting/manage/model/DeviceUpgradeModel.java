/*
 * Upgrade model: the status read goes through DeviceManagerHelper, while the progress query and
 * the upgrade start are direct device SDK calls on the inherited uid.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.qvfun.device_setting.manage.common.DeviceManagerHelper;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUpgradeContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceUpgradeModel extends BaseDeviceModel implements DeviceUpgradeContract.Model {

    @Override
    public void getUpgradeStatus(LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Keeps the latest version on the Device, which the presenter shows.
        DeviceManagerHelper.getUpgradeStatus(getDevice(), listener);
    }

    @Override
    public QvObservable getUpgradeProcess(QvProgressCallBack callBack) {
        // Returns the SDK's QvObservable as is, with progress reported through the callback.
        return QvDeviceSDK.getInstance().getUpgradeProcess(uid, callBack);
    }

    @Override
    public QvObservable setDeviceUpgrade(QvProgressCallBack callBack) {
        // Starts the upgrade the same way, so the caller gets both the QvObservable and the
        // callback.
        return QvDeviceSDK.getInstance().startUpgrade(uid, callBack);
    }
}
