/*
 * Lists and deletes the current device's temporary unlock passwords through the device SDK, keyed
 * by the inherited uid, with the caller's listener passed straight through.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceTempPwdUnlockContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.List;

public class DeviceTempPwdUnlockModel extends BaseDeviceModel implements DeviceTempPwdUnlockContract.Model {

    @Override
    public void getTempPwdUnlockInfo(LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        QvDeviceSDK.getInstance().getTempPwdUnlockInfo(uid, listener);
    }

    @Override
    public void deleteUnlockInfo(List<String> ids, SimpleLoadListener listener) {
        // Takes a whole id list, unlike the single-id delete on the add screen, so several entries
        // go in one request.
        QvDeviceSDK.getInstance().deleteTempPwdUnlockInfo(uid, ids, listener);
    }
}
