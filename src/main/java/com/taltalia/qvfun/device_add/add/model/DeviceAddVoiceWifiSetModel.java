/*
 * Model of the sound-wave step: voicePlay starts the SDK's audio playback of the target Wi-Fi for
 * the device's uid, voiceStop ends it, and getDeviceState asks DeviceHelper whether the device is
 * online yet.
 */
package com.taltalia.qvfun.device_add.add.model;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.device_add.add.common.BaseDeviceAddModel;
import com.taltalia.qvfun.device_add.add.contract.DeviceAddVoiceWifiSetContract;
import com.taltalia.qvfun.publico.entity.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;

/**
 * Plays the router's name and password as sound for the device to hear.
 */
public class DeviceAddVoiceWifiSetModel extends BaseDeviceAddModel implements DeviceAddVoiceWifiSetContract.Model {

    @Override
    public void voicePlay() {
        DeviceAddInfo info = getDeviceAddInfo();
        // The SDK's return code is only written to the log and is not returned.
        int ret = QvDeviceSDK.getInstance().configWifiByVoiceStart(info.getUid(), info.getTargetName(), info.getTargetPassword());
        LogUtil.i("voice play ret: " + ret);
    }

    @Override
    public void voiceStop() {
        // Takes no uid, so it stops whatever voice configuration the SDK is playing.
        QvDeviceSDK.getInstance().configWifiByVoiceStop();
    }

    @Override
    public QvDeviceOnlineStatus getDeviceState() {
        return DeviceHelper.getInstance().getDirectDeviceStatus(getDeviceAddInfo());
    }
}
