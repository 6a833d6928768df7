package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockConfigContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

/**
 * The password check goes to the device; quick and biological unlock are switches kept on the
 * device record of this phone.
 */
public class DeviceUnlockConfigModel extends BaseDeviceModel implements DeviceUnlockConfigContract.Model {

    @Override
    public void checkUnlockPassword(String password, LoadListener<Boolean> loadListener) {
        QvDeviceSDK.getInstance().checkUnlockPassword(uid, password, loadListener);
    }

    @Override
    public void setQuickUnlockStatus(boolean isQuickUnlockEnable) {
        getDevice().setDeviceSwitchStateNoPasswordUnlock(isQuickUnlockEnable);
        getDevice().update();
    }

    @Override
    public void setBiologicalUnlockStatus(boolean isBiologicalUnlockEnable) {
        getDevice().setDeviceSwitchStateBiologicalUnlock(isBiologicalUnlockEnable);
        getDevice().update();
    }
}
