package com.taltalia.openapi;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvDeviceLtApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvTimeZone;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemConfigDefaultContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpdateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;

import java.io.File;
import java.util.List;

/**
 * Public entry point for device settings. Almost every per-device call goes through checkDevice
 * first, which supplies the device cache, the device and the back value that checkRet or
 * checkCgiRet then wraps around the caller's listener.
 */
public class QvDeviceSDK extends QvBaseSDK {

    /**
     * The instance is built when this holder class is first initialized, not when QvDeviceSDK
     * loads. JVM class initialization runs it once, even with concurrent first callers.
     */
    private static class SingletonHolder {
        private static final QvDeviceSDK instance = new QvDeviceSDK();
    }

    public void setLightStatus(String deviceId, int status, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setLightStatus(device, status, l);
        });
    }

    public void setLockConfigInfo(String deviceId, List<QvDeviceLockInfo> info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setLockConfigInfo(device, info, l);
        });
    }

    public void setMoveDetectionInfo(String deviceId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setMoveDetectionInfo(device, enable, l);
        });
    }

    public void setNameplate(String deviceId, String nameplateInfo, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNameplate(device, nameplateInfo, l);
        });
    }

    public void setNetWorkMode(String deviceId, int netWorkMode, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNetWorkMode(device,netWorkMode,l);
        });
    }

    public void setNetWorkNtpInfo(String deviceId, int type, DeviceNetworkNtpResp.Ntp info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener,(deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNetWorkNtpInfo(device,type,info,l);
        });
    }

    public void setNetworkConfig(String deviceId, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (device, d, back) -> {
            // Every result, success or failure, goes through networkConfigResult with this
            // deviceId before it reaches the caller.
            SimpleLoadListener l = ret -> networkConfigResult(deviceId, listener, ret);
            l = checkRet(l, back);
            device.setNetworkConfig(d, info, l);
        });
    }

    public void setNetworkConfigEx(String deviceId, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (device, d, back) -> {
            // This follows the same result path as setNetworkConfig. Only the cache call differs.
            SimpleLoadListener  l = ret -> networkConfigResult(deviceId, listener, ret);
            l = checkRet(l, back);
            device.setNetworkConfigEx(d, info, l);
        });
    }

    /**
     * The caller's listener goes straight to the cache call, without the checkRet wrapping most
     * setters use, and back is ignored.
     */
    public void setNewAlarmOutConfig(String deviceId, int index, int type, int id, String deviceName, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setNewAlarmOutConfig(device, index, type, id, deviceName, listener);
        });
    }

    /**
     * The listener is passed through unwrapped, as in setNewAlarmOutConfig.
     */
    public void setObjectDetection(String deviceId, DeviceObjectDetectionContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setObjectDetection(device, content, listener);
        });
    }

    public void setObjectDetectionCopy(String deviceId, DeviceObjectDetectionContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setObjectDetection(device, content, listener);
        });
    }

    public void setOnvifPwd(String deviceId, String password, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setOnvifPwd(device, password, l);
        });
    }

    public void setPIRConfig(String deviceId, QvDevicePIRConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setPIRConfig(device, info, l);
        });
    }

    public void setPTZPreset(String deviceId, String presetIndex, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setPTZPreset(device, presetIndex, l);
        });
    }

    public void setPreviewPlayAlarmAudio(String deviceId, int id, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setPlayAlarmAudio(device, id, listener);
        });
    }

    public void setPrivatePassword(String deviceId, String oldPwd, String newPwd, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // result -24 from the device is reported as -10028
            SimpleLoadListener l = ret -> listener.onResult(ret == -24 ? -10028 : ret);
            // The -24 mapping sits inside the checkRet wrapper, so the value passed on from
            // checkRet is the one remapped.
            l = checkRet(l, back);
            deviceCache.setPrivatePassword(device, oldPwd, newPwd, l);
        });
    }

    /**
     * PTZ tour calls use checkCgiRet, which also takes the device, instead of checkRet.
     */
    public void setPtzTourStart(String deviceId, int type, int number, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkCgiRet(device, listener, back);
            deviceCache.setPtzTourStart(device, type, number, l);
        });
    }

    public void setPtzTourStop(String deviceId, int type, int number, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkCgiRet(device, listener, back);
            deviceCache.setPtzTourStop(device, type, number, l);
        });
    }

    /**
     * The listener is passed through unwrapped and back is not used.
     */
    public void setPushMessageInfo(String deviceId, QvAlarmQueryThirdPushInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setPushMessageInfo(device, info, listener);
        });
    }

    public void setSIPParamEnable(String deviceId, String sipId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSIPParamEnable(device, sipId, enable, l);
        });
    }

    public void setSIPParamMaster(String deviceId, String sipId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSIPParamMaster(device, sipId, enable, l);
        });
    }

    public void setSmartLightMode(String deviceId, int mode, int status, int startTime, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSmartLightMode(device, mode, status, startTime, l);
        });
    }

    public void setSmartRelayStatus(String deviceId, String smartRelayId, int status, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSmartRelayStatus(device, smartRelayId, status, l);
        });
    }

    public void setSubDeviceName(String deviceId, String subDeviceId, String deviceName, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSubDeviceName(device, subDeviceId, deviceName, l);
        });
    }

    public void setSummerTime(String deviceId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSummerTime(device, enable, l);
        });
    }

    public void setSystemConfigDefault(String deviceId, int ipMode,
                                       SetSystemConfigDefaultContent.System.Config config,
                                       SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSystemConfigDefault(device, ipMode, config, l);
        });
    }

    public void setSystemConfigFactory(String deviceId, int ipMode, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSystemConfigFactory(device, ipMode, l);
        });
    }

    public void setTimeZone(String deviceId, String timeZone, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setTimeZone(device, timeZone, l);
        });
    }

    /**
     * The cache call takes info before number, the reverse of this method's parameters. Keep that
     * order when editing either side.
     */
    public void setVSUAlarmProgramTruen(String deviceId,int type, int number, QvDeviceTruenScheduleInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVSUAlarmProgramTruen(device, type, info, number, l);
        });
    }

    public void setVideoProgramIot(String deviceId, VideoProgramContent content, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVideoProgramIot(device, content, l);
        });
    }

    /**
     * The listener is passed through unwrapped, and the same holds for the Copy variant below.
     */
    public void setVideoSurveillance(String deviceId, DeviceVideoSurveillanceContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setVideoSurveillance(device, content, listener);
        });
    }

    public void setVideoSurveillanceCopy(String deviceId, DeviceVideoSurveillanceContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setVideoSurveillanceCopy(device, content, listener);
        });
    }

    public void setVideoSwitchState(String deviceId, int id, SimpleLoadListener listener) {
        checkDevice(deviceId,listener,(deviceCache, device,back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVideoSwitchState(device,id,l);
        });
    }

    public void setVoiceInfo(String deviceId, int index, int volume, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVoiceInfo(device, index, volume, l);
        });
    }

    public void setVolumeInfo(String deviceId, QvDeviceVolumeInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVolumeInfo(device, info, l);
        });
    }

    /**
     * The listener is passed through unwrapped, so the raw cache result reaches the caller.
     */
    public void setVsuNetworkAllConfigInfo(String deviceId, int ipMode, QvNetworkConfigurationInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            deviceCache.setVsuNetworkAllConfigInfo(device,ipMode,info,listener);
        });
    }

    public void setWifiInfo(String deviceId, String ssid, String password, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The wrapper is built before checkRet wraps it, so checkRet's handling runs around
            // the port reset and not after the caller's listener.
            SimpleLoadListener l = (ret) -> {
                // Only a result of 0 resets the cached port for this device. On failure the old
                // port stays.
                if (ret == 0) {
                    NetworkPortUtil.resetPort(deviceId);
                }
                // The port is reset before the caller is told, so a caller that reconnects in its
                // callback uses the reset port.
                listener.onResult(ret);
            };
            l = checkRet(l, back);
            deviceCache.setWifiInfo(device, ssid, password, l);
        });
    }

    public void smartSwitchControl(String deviceId, QvDeviceSmartSwitchControl control, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.smartSwitchControl(device, control, l);
        });
    }

    /**
     * This returns the native result at once, with no device lookup and no listener.
     */
    public String sslAes256EncryptForAuthVSU(String content, String salt) {
        return QvJniUntil.sslAes256EncryptForAuthVSU(content, salt);
    }

    public String sslAes256EncryptForVSU(String content, String salt) {
        return QvJniUntil.sslAes256EncryptForVSU(content, salt);
    }

    /**
     * The synchronous playback calls take no device id and skip checkDevice. They act on native
     * playback state and report nothing back.
     */
    public void synchronousPlayback(QvDateTime time,boolean enableRecodeTask) {
        QvJniFunc.synchronousPlayback(time,enableRecodeTask);
    }

    public void synchronousPlaybackSeekTime(QvDateTime time) {
        QvJniFunc.synchronousPlaybackSeekTime(time);
    }

    public void synchronousPlaybackTaskDelete() {
        QvJniFunc.synchronousPlaybackTaskDelete();
    }

    public void synchronousPlaybackTaskPause() {
        QvJniFunc.synchronousPlaybackTaskPause();
    }

    public void synchronousPlaybackTaskResume() {
        QvJniFunc.synchronousPlaybackTaskResume();
    }

    /**
     * The enableTimeZone argument is not read here. The path is chosen only by the device type and
     * the reported ability.
     */
    public void timeSync(String deviceId,boolean enableTimeZone,SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // Lt devices skip the time zone and summer time calls below and use their own
            // timeSync.
            if (device.isLtDevice()) {
                QvDeviceLtApi.getInstance().timeSync(device, checkRet(listener, back));
            } else {
                // A null ability takes the plain branch, the same as a device that lacks support
                // status 15.
                QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
                // The phone clock is read once, before any request, so both branches send the time
                // as it was when timeSync ran.
                QvDateTime dateTime = new QvDateTime(System.currentTimeMillis());
                if (deviceAbility != null && deviceAbility.getSupportStatus(15)) {
                    // The extended time zone is sent first. Summer time is sent only after it
                    // returns 0, so a device never gets a daylight flag without the matching zone.
                    deviceCache.setTimeZone(device, QvTimeZone.getCurrentTimeZoneEx(),
                            dateTime.parseXml(), checkRet((SimpleLoadListener) l->{
                                // A non-zero result from the zone step goes to the caller and ends
                                // the sequence. The summer time request is not sent.
                                if (l != 0) {
                                    listener.onResult(l);
                                } else {
                                    // Only this second call reports to the caller on success, so
                                    // the caller hears once, after both steps.
                                    deviceCache.setSummerTime(device,QvTimeZone.isCurrentDayLight(), checkRet(listener, back));
                                }
                            },back));
                } else {
                    // Devices without the ability get the plain zone string and no separate summer
                    // time call.
                    deviceCache.setTimeZone(device, QvTimeZone.getCurrentTimeZone(),
                            dateTime.parseXml(), checkRet(listener, back));
                }
            }
        });
    }

    public void updateOnvifDevice(String deviceId, QvOnvifDeviceInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updateOnvifDevice(device, info, l);
        });
    }

    public void updatePTZPreset(String deviceId, int type, String presetIndex, int status, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updatePTZPreset(device, type, presetIndex, status, l);
        });
    }

    public void updateTempPwdUnlockInfo(String deviceId, List<QvDeviceUpdateTempPwdUnlockInfo> infos, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updateTempPwdUnlockInfo(device, infos, l);
        });
    }

    /**
     * The String-typed checkRet overload wraps this listener, so the uploaded result value passes
     * through to the caller.
     */
    public void uploadFaceUnlockFile(String deviceId, String uniqueID, String pictureID, QvDeviceCreateUnlockFaceInfo createInfo, String magic, File fileData, LoadListener<String> listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            LoadListener<String> l = checkRet(listener, back);
            deviceCache.uploadFaceUnlockFile(device, uniqueID, pictureID, createInfo, magic, fileData, l);
        });
    }

    /**
     * The same wrapping applies as for uploadFaceUnlockFile. id is a boxed Integer and goes to the
     * cache unchanged, null included.
     */
    public void uploadRingtoneFile(String deviceId, Integer id, String filename, String relativePath, File fileData, LoadListener<String> listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            LoadListener<String> l = checkRet(listener, back);
            deviceCache.uploadRingtoneFile(device, id, filename, relativePath, fileData, l);
        });
    }
}
