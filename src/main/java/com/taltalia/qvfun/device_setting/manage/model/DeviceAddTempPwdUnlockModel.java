/*
 * Wraps the device SDK calls behind the add-temporary-password screen's contract: create an unlock
 * password entry, read the device's attachment info, and delete one entry. Each call passes the
 * inherited uid and hands the caller's listener straight to the SDK.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAddTempPwdUnlockContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;

import java.util.Collections;

public class DeviceAddTempPwdUnlockModel extends BaseDeviceModel implements DeviceAddTempPwdUnlockContract.Model {

    @Override
    public void createTempPwdUnlock(QvDeviceCreateTempPwdUnlockInfo info, LoadListener<String> listener) {
        QvDeviceSDK.getInstance().createTempPwdUnlockInfo(uid, info, listener);
    }

    @Override
    public void getAttachmentInfo(LoadListener<QvDeviceAttachmentInfo> listener) {
        QvDeviceSDK.getInstance().getAttachmentInfo(uid, listener);
    }

    @Override
    public void deleteUnlockInfo(String id, SimpleLoadListener listener) {
        // The SDK deletes by list, so the single id is wrapped in a one-element immutable list.
        QvDeviceSDK.getInstance().deleteTempPwdUnlockInfo(uid, Collections.singletonList(id), listener);
    }
}
