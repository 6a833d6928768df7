/*
 * Password change model: modify sends the old and new auth code and modifyUnlock the old and new
 * unlock password, each to the device SDK on the inherited uid with the listener passed through.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceVerificationCodeModifyContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;

public class DeviceVerifyCodeModifyModel extends BaseDeviceModel implements DeviceVerificationCodeModifyContract.Model {

    @Override
    public void modify(String oldPassword, String newPassword, SimpleLoadListener listener) {
        // The passwords are not checked here; the device answers through the listener.
        QvDeviceSDK.getInstance().modifyAuthCode(uid, oldPassword, newPassword, listener);
    }

    @Override
    public void modifyUnlock(String oldPassword, String newPassword, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().modifyUnlockPassword(uid, oldPassword, newPassword, listener);
    }
}
