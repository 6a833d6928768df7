/*
 * Asks the SDK for a device's upgrade status and, on success, copies that status onto the Device
 * before handing the result to the listener.
 */
package com.taltalia.qvfun.device_setting.manage.common;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

public class DeviceManagerHelper {
    public static void getUpgradeStatus(Device device, LoadListener<QvDeviceUpgradeStatusInfo> loadListener) {
        QvDeviceSDK.getInstance().getUpgradeStatus(device.getCid(), result -> {
            if (result.retSuccess()) {
                device.setUpgradeStatus(result.getResult().getStatus());
                // An empty version or release time leaves whatever value the device already holds
                // unchanged.
                if (!TextUtils.isEmpty(result.getResult().getVersion())) {
                    device.setLatestVersion(result.getResult().getVersion());
                }
                if (!TextUtils.isEmpty(result.getResult().getTime())) {
                    device.setLatestVersionReleaseTime(result.getResult().getTime());
                }
            }

            // This call also runs on failure, so callers must check retSuccess themselves.
            loadListener.onResult(result);
        });
    }
}
