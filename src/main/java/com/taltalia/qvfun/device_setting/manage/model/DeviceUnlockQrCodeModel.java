/*
 * Fetches the current device's unlock QR code info through the device SDK. The server URL and
 * environment strings are passed through unchanged, together with the inherited uid and the
 * caller's listener.
 */
package com.taltalia.qvfun.device_setting.manage.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeContract;
import com.taltalia.qvfun.publico.base.BaseDeviceModel;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

public class DeviceUnlockQrCodeModel extends BaseDeviceModel implements DeviceUnlockQrCodeContract.Model {

    @Override
    public void getUnlockQrCode(String serverUrl, String environment, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        QvDeviceSDK.getInstance().getUnlockQrCodeInfo(uid, serverUrl, environment, listener);
    }
}
