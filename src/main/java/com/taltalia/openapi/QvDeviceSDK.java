package com.taltalia.openapi;
import android.text.TextUtils;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmStatusInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import java.util.List;

/**
 * 设备与设备配置管理Api
 */
public class QvDeviceSDK extends QvBaseSDK {

    /**
     * ON is 0 and OFF is 1, the reverse of a boolean-style mapping. Send these constants rather
     * than true/false converted to int.
     */
    public static final int INFRARED_LIGHT_MODE_ON = 0;//ON
    public static final int INFRARED_LIGHT_MODE_OFF = 1;//OFF
    public static final int INFRARED_LIGHT_MODE_AUTO = 2;//auto

    private static final int API_TYPE_COMMON = 0;
    private static final int API_TYPE_LT= 1;
    private static final int API_TYPE_IOT_CONTROL = 2;
    /**
     * Mode values for add (1) and delete (2); they do not start at 0.
     */
    public static final int SMART_MODE_ADD = 1;
    public static final int SMART_MODE_DELETE = 2;
    private boolean isPlayVoice;

    /**
     * 签入IOT设备
     */
    public void loginDevice(String deviceUmid, String phone, int controlMode, SimpleLoadListener listener) {
        // The listener is passed directly, so login results are not retried or remapped here. The
        // same holds for logout.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.loginDevice(device, phone, controlMode, listener));
    }

    /**
     * 签出IOT设备
     */
    public void logoutDevice(String deviceUmid, String phone, int controlMode, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.logoutDevice(device, phone, controlMode, listener));
    }

    /**
     * 生成安全码
     */
    public String makeSecurityCode(int deviceID, String messageId, String clientID) {
        // Runs synchronously in native code, with no device lookup and no listener.
        return QvJniUntil.MakeSecurityCode(deviceID, messageId, clientID);
    }

    public void modifyAuthCode(String deviceUmid, String authCode, String newAuthCode, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> {
            // An empty account id is sent as "0", so the device call always gets a non-empty
            // value.
            String accountId = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            // Lt devices get the caller's listener as is. They skip the retry check, the
            // error-code remapping and the local cache update done in the other branch.
            if (device.isLtDevice()) {
                deviceInterface.modifyAuthCode(device, accountId, authCode, newAuthCode, listener);
            } else {
                deviceInterface.modifyAuthCode(device, accountId, authCode, newAuthCode, checkRet((SimpleLoadListener) resultCode -> {
                    // The device's -24 is reported to the caller as -10010. Callers see only the
                    // remapped code.
                    if (resultCode == -24) {
                        resultCode = -10010;
                    } else if (resultCode == 0) {
                        // On success the in-memory device takes the new code first, so later calls
                        // on this object use it even if the local-mode steps below are skipped.
                        device.setAuthCode(newAuthCode);
                        if (device.isLocalMode()) {
                            // The IP cache entry is keyed by the old code, encoded the same way as
                            // device passwords. This must use the old authCode, not newAuthCode,
                            // or the stale entry stays.
                            QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(authCode));
                            QvDeviceBean_Table.updateDeviceBeanInfo(device, deviceBean -> deviceBean.setAuthCode(newAuthCode));
                        }
                    }
                    // This runs exactly once for every result that reaches this branch, including
                    // success and the remapped -10010. A retry triggered inside checkRet never
                    // gets here.
                    listener.onResult(resultCode);
                }, retryCount));
            }
        });
    }

    /**
     * 检查CGI返回值，需要重试时进行重试，否则回调结果
     */
    private SimpleLoadListener checkCgiRet(QvDevice qvDevice, SimpleLoadListener simpleLoadListener, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        // Wraps a listener so that a CGI result either starts a retry or is passed through, never
        // both. The retry decision comes from checkCgiRetIsNeedRetry.
        return ret -> {
            LogUtil.d("checkCgiRet ret = " + ret);
            if (checkCgiRetIsNeedRetry(onRetryCallBack, ret)) {
                dealCheckCgiRetOnRetry(qvDevice, onRetryCallBack, ret);
            } else {
                simpleLoadListener.onResult(ret);
            }
        };
    }

    /**
     * Retries only while a retry callback exists and its count is above zero. Only -10011 and
     * -10025 trigger a retry; every other code, including success, goes straight to the listener.
     */
    private SimpleLoadListener checkRet(SimpleLoadListener simpleLoadListener, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        return ret -> {
            if (onRetryCallBack == null || onRetryCallBack.getCount() <= 0) {
                simpleLoadListener.onResult(ret);
            } else {
                if (ret == -10011 || ret == -10025) {
                    // On a retry the listener is not called here; the caller hears from the
                    // retried attempt instead.
                    onRetryCallBack.onRetry(ret);
                } else {
                    simpleLoadListener.onResult(ret);
                }
            }
        };
    }

    /**
     * Fallback after a failed call. Only Hs devices are asked about transparent ability; any other
     * device reports the original error at once.
     */
    private <T> void checkUseOldApi(QvDevice qvDevice, LoadListener<T> listener, CheckCallBack deviceInterface, CheckCallBack.OnRetryCallBack onRetryCallBack, Throwable e) {
        if (qvDevice.isHsDevice()) {
            LogUtil.printStackTrace(e);
            // The query result is handled on the Android main thread, so the listener and the
            // re-run check are called there.
            QvDeviceCtrlCoreHelper.getInstance().queryTransparentAbility(qvDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QvResult<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull QvResult<String> stringQvResult) {
                            if (stringQvResult.retSuccess()) {// 支持 透传 走旧接口
                                // The flag and base data must be set before getDeviceApi runs,
                                // because the API is chosen again from this same device object.
                                // The original callback is then re-run with the same retry
                                // callback.
                                qvDevice.setUseOldApi(true);
                                qvDevice.setTransparentBasedata(stringQvResult.getResult());
                                deviceInterface.onCheck(getDeviceApi(qvDevice), qvDevice, onRetryCallBack);
                            } else {
                                // Only the failure code is forwarded, wrapped in an empty
                                // QvResult. The stack trace logged above is not passed to the
                                // listener.
                                listener.onResult(new QvResult<>(stringQvResult.getCode()));
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dealWithError(e, listener);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            dealWithError(e, listener);
        }
    }

    /**
     * Same as the full overload with 1 as the extra argument.
     */
    public void configWifiByApEx(String ssid, String password, String apName, String devAddress, LoadListener<QvSetWifiRetInfo> loadListener) {
        configWifiByApEx(ssid, password, apName, devAddress, 1, loadListener);
    }

    /**
     * 获得IP设备在线状态接口
     */
    public void getIpAddDeviceOnLineState(String deviceUmid, LoadListener<Integer> loadListener) {
        checkDevice(deviceUmid, loadListener, (deviceInterface, device, retryCount) -> deviceInterface.getIpAddDeviceOnLineState(device, loadListener));
    }

    public void checkDevice(String deviceUmid, SimpleLoadListener listener, CheckCallBack callBack) {
        // Uses Boolean.FALSE for the flag of the four-argument checkDevice.
        checkDevice(deviceUmid, Boolean.FALSE, listener, callBack);
    }

    /**
     * Builds a throwaway device from the umid and auth code instead of looking one up. The fixed
     * username and the encoded auth code serve as login credentials. The auth code itself is also
     * kept on the device.
     */
    public <T> void checkDirectDevice(String deviceUmid, String authCode, LoadListener<T> listener, CheckCallBack callBack) {
        QvDevice device = new QvDevice();
        device.setUmid(deviceUmid);
        device.setUsername("adminapp2");
        device.setPassword(QvEncrypt.EncodeDevicePassword(authCode));
        device.setAuthCode(authCode);
        // Same port check arguments as the public checkPort overload below, so direct and stored
        // devices are checked the same way.
        checkPort(device, false, 1, listener, callBack);
    }

    public <T> void checkPort(QvDevice device, LoadListener<T> listener, CheckCallBack callBack) {
        checkPort(device, false, 1, listener, callBack);
    }

    public void createUnlockQrCodeInfo(String deviceUmid, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        // Both middle arguments of the full overload are null.
        createUnlockQrCodeInfo(deviceUmid, null, null, info, listener);
    }

    public void deviceHoldOpenUnlock(String deviceUmid, int lockId, int channel, String password, int holdTime, LoadListener<Integer> listener) {
        // The second-to-last argument of the full overload is null.
        deviceHoldOpenUnlock(deviceUmid, lockId, channel, password, holdTime, null, listener);
    }

    public void deviceUnlock(String deviceUmid, int lockId, int channel, String password, SimpleLoadListener listener) {
        // The second-to-last argument of the full overload is null.
        deviceUnlock(deviceUmid, lockId, channel, password, null, listener);
    }

    public void getAlarmChannel(String deviceUmid, LoadListener<QvAlarmChannelInfo> listener) {
        // Retried through checkRet, so only the two retry codes repeat the call.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getAlarmChannel(device, checkRet(listener, retryCount)));
    }

    public void getAlarmDetailConfig(String deviceUmid, int channel, LoadListener<QvAlarmConfig> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getAlarmConfig(device, channel, checkRet(listener, retryCount)));
    }

    public void getAlarmEventList(String deviceUmid, int channel, LoadListener<List<QvAlarmEvent>> listener) {
        // Defaults the flag of the full overload to true.
        getAlarmEventList(deviceUmid, channel, true, listener);
    }

    @Deprecated
    public void getAlarmOutConfig(String deviceUmid, LoadListener<List<QvAlarmOut>> listener) {
        // Uses -1 as the channel in the channel-aware overload.
        getAlarmOutConfig(deviceUmid, -1, listener);
    }

    public void getAlarmVoiceFile(String deviceUmid, QvAlarmVoiceInfo info, LoadListener<DeviceAlarmAudioInfoResp> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getAlarmVoiceFile(device, info, listener));
    }

    /**
     * 获取通道个数
     */
    public void getChannelNum(String deviceUmid, LoadListener<Integer> listener) {
        // Uses checkCgiRet, so retries follow the CGI rules rather than checkRet's fixed codes.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getChannelNum(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getDeviceAbility(String deviceUmid, LoadListener<DeviceSystemAudioResp> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getDeviceAbility(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getDeviceAlarmEventList(String deviceUmid, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getDeviceAlarmEventList(device, checkCgiRet(device, listener, retryCount)));
    }

    public QvDeviceInterface getDeviceApi() {
        // A null device is passed, so the API is chosen without any device-specific state such as
        // the old-API flag.
        return getDeviceApi(null);
    }

    public void getDeviceGeneralSettingInfo(String deviceUmid, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getDeviceGeneralSettingInfo(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getIpcNewAlarmOutConfig(String deviceUmid, int channel, String type, LoadListener<NewAlarmOutInfo> listener) {
        // No retry wrapper; the result goes straight to the listener. The same is true for every
        // method here that passes listener directly.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getIpcNewAlarmOutConfig(device, channel, type, listener));
    }

    public void getNewAlarmOutConfig(String deviceUmid, int channel, String type, String subType, LoadListener<NewAlarmOutInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getNewAlarmOutConfig(device, channel, type, subType, listener));
    }

    public void getRecordSearch(String deviceUmid, long time, int channel, int recordType, int streamType, LoadListener<String> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getRecordSearch(device, time, channel, recordType, streamType, checkCgiRet(device, listener, retryCount)));
    }

    public void getResetInfo(String deviceUmid, LoadListener<QvResetInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getResetInfo(device, checkRet(listener, retryCount)));
    }

    public void getSmartLightInfo(String deviceUmid, int channel, LoadListener<QvDeviceSmartLightInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getSmartLightInfo(device, channel, checkRet(listener, retryCount)));
    }

    public void getSoundLightConfig(String deviceUmid, int channel, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getSoundLightConfig(device, channel, listener));
    }

    public void getStorageInfo(String deviceUmid, LoadListener<QvDeviceStorageInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getStorageInfo(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getSystemAudioAbility(String deviceUmid, LoadListener<Integer> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getSystemAudioAbility(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getSystemInfo(String deviceUmid, LoadListener<QvSystemInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getSystemInfo(device, checkCgiRet(device, listener, retryCount)));
    }

    public void getTempPwdUnlockInfo(String deviceUmid, LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        // Both middle arguments of the full overload are null.
        getTempPwdUnlockInfo(deviceUmid, null, null, listener);
    }

    public void getUnlockQrCodeInfo(String deviceUmid, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        // Both middle arguments of the full overload are null.
        getUnlockQrCodeInfo(deviceUmid, null, null, listener);
    }

    public QvObservable getUpgradeProcess(String deviceUmid, QvProgressCallBack callBack) {
        // Defaults the second argument of the full overload to 1000L.
        return getUpgradeProcess(deviceUmid, 1000L, callBack);
    }

    public void getUpgradeStatus(String deviceUmid, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getUpgradeStatus(device, checkRet(listener, retryCount)));
    }

    public void getUpgradeVersion(String deviceUmid, LoadListener<QvDeviceLatestVersionInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getUpgradeVersion(device, checkRet(listener, retryCount)));
    }

    public void getVideoConfigurationFpsInfo(String deviceUmid, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getVideoConfigurationFPSInfo(device, content, checkCgiRet(device, listener, retryCount)));
    }

    public void getVsuNetworkConfig(String deviceUmid, String type, LoadListener<List<QvNetworkConfigInfo>> listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.getVsuNetworkConfig(device, type, checkRet(listener, retryCount)));
    }

    public void setAlarmInputInfo(String deviceUmid, QvAlarmInputInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setAlarmInputInfo(device, info, checkCgiRet(device, listener, retryCount)));
    }

    public void setAlarmMotionDetectionV(String deviceUmid, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setAlarmMotionDetectionV(device, info, checkCgiRet(device, listener, retryCount)));
    }

    @Deprecated
    public void setAlarmOutConfig(String deviceUmid, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        // Uses -1 as the channel in the channel-aware overload.
        setAlarmOutConfig(deviceUmid, -1, alarmOut, listener);
    }

    public void setAlarmStatus(String deviceUmid, int status, String devId, SimpleLoadListener listener) {
        // Adapts the typed overload to a SimpleLoadListener. Only the result code is forwarded and
        // the QvAlarmStatusInfo payload is dropped.
        setAlarmStatus(deviceUmid, status, devId, (LoadListener<QvAlarmStatusInfo>) result -> listener.onResult(result.getCode()));
    }

    public void setAlarmVoiceConfig(String deviceUmid, QvAlarmVoiceInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setAlarmVoiceConfig(device, info, listener));
    }

    public void setAudioCodecInfo(String deviceUmid, SetAudioCodecInfoContent content, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setAudioCodecInfo(device, content, listener));
    }

    public void setDeviceFillLightModeState(String deviceUmid, DeviceFillLightModeRequest request, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setDeviceFillLightModeState(device, request, listener));
    }

    public void setDeviceGeneralSettingInfo(String deviceUmid, QvDeviceGeneralSettingInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setDeviceGeneralSettingInfo(device, info, checkCgiRet(device, listener, retryCount)));
    }

    public void setDeviceVsuRecordConfigInfo(String deviceUmid, List<QvDeviceRecordConfigInfo> infoList, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setDeviceVsuRecordConfigInfo(device, infoList, checkCgiRet(device, listener, retryCount)));
    }

    public void setHumanDetection(String deviceUmid, boolean enable, SimpleLoadListener listener) {
        // Only the enable flag is filled; the other three QvAlarmConfig fields are passed as null.
        setHumanDetection(deviceUmid, new QvAlarmConfig(Boolean.valueOf(enable), null, null, null), listener);
    }

    public void setMotionDetection(String deviceUmid, boolean enable, int sensitivity, SimpleLoadListener listener) {
        // Enable and sensitivity are filled, the last two QvAlarmConfig fields are null. The
        // sensitivity is passed without any range check here.
        setMotionDetection(deviceUmid, new QvAlarmConfig(Boolean.valueOf(enable), Integer.valueOf(sensitivity), null, null), listener);
    }

    public void setNetworkConfiguration(String deviceUmid, int type, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        // The result first passes the retry check, then goes through networkConfigResult with the
        // umid, which decides what the caller's listener receives.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setNetworkConfiguration(device, type, info,
                checkRet((SimpleLoadListener) retCode -> networkConfigResult(deviceUmid, listener, retCode), retryCount)));
    }

    public void setScreenFlipState(String deviceUmid, int channel, int state, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setScreenFlipState(device, channel, state, checkRet(listener, retryCount)));
    }

    public void setSmartLightInfo(String deviceUmid, String mode, int channel, int state, long duration, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setSmartLightInfo(device, mode, channel, state, duration, checkRet(listener, retryCount)));
    }

    public void setSoundLightConfig(String deviceUmid, QvDeviceSoundLightControlInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setSoundLightConfig(device, info, listener));
    }

    public void setVSUAlarmProgram(String deviceUmid, List<QvDeviceVSUAlarmProgramInfo> infoList, int mode, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setVSUAlarmProgram(device, infoList, mode, checkRet(listener, retryCount)));
    }

    public void setVideoConfigurationInfo(String deviceUmid, QvVideoConfigInfo.Channel channel, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setVideoConfigurationInfo(device, channel, checkCgiRet(device, listener, retryCount)));
    }

    public void setVideoLostOrVideoShelterInfo(String deviceUmid, int type, QvAlarmVideoLostInfo info, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCount) -> deviceInterface.setVideoLostOrVideoShelterInfo(device, type, info, checkCgiRet(device, listener, retryCount)));
    }

    public void setVideoProgram(String deviceUmid, int mode, List<QvDeviceVideoProgramInfo> infoList, SimpleLoadListener listener) {
        // Defaults the boolean argument of the full overload to false.
        setVideoProgram(deviceUmid, mode, false, infoList, listener);
    }

}
