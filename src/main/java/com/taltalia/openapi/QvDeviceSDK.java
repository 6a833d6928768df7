package com.taltalia.openapi;
import android.os.SystemClock;
import android.text.TextUtils;
import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.CheckSimpleCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvDeviceApi;
import com.taltalia.openapi.impl.QvDeviceIotControlApi;
import com.taltalia.openapi.impl.QvDeviceLtApi;
import com.taltalia.openapi.impl.QvDeviceOldApi;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvFingerPrintRecordResultCallBack;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.QvRFIDRecordResultCallBack;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SDKUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.publico.utils.QvTimeZone;
import com.taltalia.publico.utils.VoiceConfigUtil;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.DeviceRequestHelp;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceChannelStateContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmChannelContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmContent;
import com.taltalia.qvweb.device.bean.json.respond.HdrConfig;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.DeviceUnBindRequest;
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkSipContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemConfigDefaultContent;
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAudioCodecInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkSipInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaIntrusionInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAutoRebootResp;
import com.taltalia.qvweb.device.bean.respond.GetChannelManagementResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetAllInfo;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemNewAbilityInfoResp;
import com.taltalia.qvweb.device.entity.FpsRangeInfo;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAlarmStatusInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpdateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo;
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo;
import com.taltalia.qvweb.device.entity.QvGetNameplateFilterInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import com.taltalia.qvweb.device.entity.QvPrivatePasswordInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvUploadRingtoneListInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 设备与设备配置管理Api
 * 设备相关SDK，设备设置等相关接口
 */
@SuppressWarnings({"unused"})
public class QvDeviceSDK extends QvBaseSDK {

    // Public int codes 0, 1 and 2 for the infrared light mode, labelled on, off and auto by the
    // inline notes.
    public static final int INFRARED_LIGHT_MODE_ON = 0;//ON
    public static final int INFRARED_LIGHT_MODE_OFF = 1;//OFF
    public static final int INFRARED_LIGHT_MODE_AUTO = 2;//auto

    // Selectors for getDeviceApi(QvDevice, int). Value 1 forces QvDeviceLtApi and 2 forces
    // QvDeviceIotControlApi. Value 0, or any other value, chooses between QvDeviceOldApi and
    // QvDeviceApi from the device's useOldApi flag.
    private static final int API_TYPE_COMMON = 0;
    private static final int API_TYPE_LT= 1;
    private static final int API_TYPE_IOT_CONTROL = 2;
    public static final int SMART_MODE_ADD = 1;
    public static final int SMART_MODE_DELETE = 2;
    // Set by configWifiByVoiceStart and cleared by configWifiByVoiceStop, so that a second
    // sound-wave start first stops the playback already running. It is plain state on the shared
    // singleton, with no synchronization around reads and writes.
    private boolean isPlayVoice;

    /**
     * 签入IOT设备
     */
    public void loginDevice(String deviceUmid, String phone, int controlMode, SimpleLoadListener listener) {
        // Runs the default check (stream-port flag false, one retry) and hands phone and
        // controlMode to the interface the check selected. The reply goes to the listener
        // unwrapped, so a -10011 from the device is delivered as-is rather than retried.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.loginDevice(device, phone, controlMode, listener));
    }

    /**
     * 签出IOT设备
     */
    public void logoutDevice(String deviceUmid, String phone, int controlMode, SimpleLoadListener listener) {
        // Works like loginDevice. A lookup failure and the device's reply both arrive on the same
        // listener, and nothing here retries the logout once the check has passed.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.logoutDevice(device, phone, controlMode, listener));
    }

    /**
     * 生成安全码
     */
    public String makeSecurityCode(int deviceID, String messageId, String clientID) {
        // Passes the three values straight to the native security-code generator and returns its
        // string. The four-argument overload further down adds an algorithm version and a
        // timestamp.
        return QvJniUntil.MakeSecurityCode(deviceID, messageId, clientID);
    }

    // Changes a device's auth code. The listener is given to the lookup as well, so a failed
    // lookup reaches it unchanged. Only non-Lt replies go through the code mapping and local cache
    // refresh below.
    public void modifyAuthCode(String deviceUmid, String authCode, String newAuthCode, SimpleLoadListener listener) {
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> {
            // An empty SDKVariates.ACCOUNT_ID is replaced by the string "0", so the device always
            // receives some account id.
            String accountId = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            if (device.isLtDevice()) {
                deviceInterface.modifyAuthCode(device, accountId, authCode, newAuthCode, listener);
            } else {
                // checkRet sits outside the mapping. With a retry left, a -10011 or -10025 reply
                // restarts the check and never reaches this lambda. Any other code comes here: -24
                // is reported as -10010, and 0 commits the new code to the in-memory device.
                deviceInterface.modifyAuthCode(device, accountId, authCode, newAuthCode, checkRet((SimpleLoadListener) resultCode -> {
                    if (resultCode == -24) {
                        resultCode = -10010;
                    } else if (resultCode == 0) {
                        device.setAuthCode(newAuthCode);
                        if (device.isLocalMode()) {
                            // The IP cache entry is keyed by the device IP and the encoded old
                            // code, so authCode rather than newAuthCode identifies the entry to
                            // drop. The stored device row is then rewritten with the new code.
                            // Only local-mode devices get this treatment.
                            QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(authCode));
                            QvDeviceBean_Table.updateDeviceBeanInfo(device, deviceBean -> deviceBean.setAuthCode(newAuthCode));
                        }
                    }
                    listener.onResult(resultCode);
                }, retryCallBack));
            }
        });
    }

    /**
     * 检查CGI返回值，需要重试时进行重试，否则回调结果
     */
    private SimpleLoadListener checkCgiRet(QvDevice qvDevice, SimpleLoadListener simpleLoadListener, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        // Logs every code and asks checkCgiRetIsNeedRetry whether to retry. For example, with a
        // retry count of 1 a -10007 reply goes to dealCheckCgiRetOnRetry instead of the caller.
        // With a count of 0 the same -10007 reaches simpleLoadListener.
        return ret -> {
            LogUtil.d("checkCgiRet ret = " + ret);
            if (checkCgiRetIsNeedRetry(onRetryCallBack, ret)) {
                dealCheckCgiRetOnRetry(qvDevice, onRetryCallBack, ret);
            } else {
                simpleLoadListener.onResult(ret);
            }
        };
    }

    // Narrower than checkCgiRet: only -10011 and -10025 trigger onRetry, and only while getCount()
    // is above zero. A null retry callback lets every code through. Unlike checkCgiRet, it never
    // resets the device's CGI scheme and type before retrying.
    private SimpleLoadListener checkRet(SimpleLoadListener simpleLoadListener, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        return ret -> {
            if (onRetryCallBack == null || onRetryCallBack.getCount() <= 0) {
                simpleLoadListener.onResult(ret);
            } else {
                if (ret == -10011 || ret == -10025) {
                    onRetryCallBack.onRetry(ret);
                } else {
                    simpleLoadListener.onResult(ret);
                }
            }
        };
    }

    // Fallback reached when the CGI ability queries fail. An HS device is probed for
    // transparent-protocol support and, if it has it, is switched to the old API and sent through
    // the check callback again. Any other device reports e through dealWithError, which yields -1
    // when e is null.
    private <T> void checkUseOldApi(QvDevice qvDevice, LoadListener<T> listener, CheckCallBack deviceInterface, CheckCallBack.OnRetryCallBack onRetryCallBack, Throwable e) {
        if (qvDevice.isHsDevice()) {
            // e is null when checkPort arrives here with a zero CGI port. The trace is only logged
            // and does not affect the outcome.
            LogUtil.printStackTrace(e);
            QvDeviceCtrlCoreHelper.getInstance().queryTransparentAbility(qvDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QvResult<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull QvResult<String> stringQvResult) {
                            if (stringQvResult.retSuccess()) {// 支持 透传 走旧接口
                                // Setting useOldApi first matters: getDeviceApi two lines down
                                // then returns QvDeviceOldApi. Later checkPort calls on this
                                // device also treat its port as the stream port.
                                qvDevice.setUseOldApi(true);
                                qvDevice.setTransparentBasedata(stringQvResult.getResult());
                                deviceInterface.onCheck(getDeviceApi(qvDevice), qvDevice, onRetryCallBack);
                            } else {
                                // A device without transparent support ends the request with the
                                // query's own code. No retry is attempted from here.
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

    // Defaults the wifi type to 1, which takes the common-API branch of the six-argument form.
    // apName and devAddress are passed in the positions that form names dns1 and dns2.
    public void configWifiByApEx(String ssid, String password, String apName, String devAddress, LoadListener<QvSetWifiRetInfo> loadListener) {
        configWifiByApEx(ssid, password, apName, devAddress, 1, loadListener);
    }

    /**
     * 获得IP设备在线状态接口
     */
    public void getIpAddDeviceOnLineState(String deviceUmid, LoadListener<Integer> loadListener) {
        // Runs the full check before asking the selected interface for the online state. The
        // overload taking a QvDevice skips the check and always uses QvDeviceApi.
        checkDevice(deviceUmid, loadListener, (deviceInterface, device, retryCallBack) -> deviceInterface.getIpAddDeviceOnLineState(device, loadListener));
    }

    // Entry point for int-only listeners. Boolean.FALSE selects the four-argument
    // SimpleLoadListener overload, which adapts the listener into a LoadListener that forwards
    // only the result code.
    public void checkDevice(String deviceUmid, SimpleLoadListener listener, CheckCallBack callBack) {
        checkDevice(deviceUmid, Boolean.FALSE, listener, callBack);
    }

    // Builds a new QvDevice from only the umid and auth code, with a fixed user name and the
    // encoded code as password. It goes straight to checkPort on the CGI port with one retry,
    // skipping the device lookup, so the remaining fields keep their QvDevice defaults.
    public <T> void checkDirectDevice(String deviceUmid, String authCode, LoadListener<T> listener, CheckCallBack callBack) {
        QvDevice device = new QvDevice();
        device.setUmid(deviceUmid);
        device.setUsername("adminapp2");
        device.setPassword(QvEncrypt.EncodeDevicePassword(authCode));
        device.setAuthCode(authCode);
        checkPort(device, false, 1, listener, callBack);
    }

    // Checks a device the caller already holds: it uses the CGI port unless the device is on the
    // old API, and allows one retry.
    public <T> void checkPort(QvDevice device, LoadListener<T> listener, CheckCallBack callBack) {
        checkPort(device, false, 1, listener, callBack);
    }

    public void createUnlockQrCodeInfo(String deviceUmid, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        // Uses null for both the resource id and the room id. The interface receives them
        // unchanged.
        createUnlockQrCodeInfo(deviceUmid, null, null, info, listener);
    }

    public void deviceHoldOpenUnlock(String deviceUmid, int lockId, int channel, String password, int holdTime, LoadListener<Integer> listener) {
        // Adds null as the sixth argument, which selects the seven-argument overload. By position,
        // lockId becomes channel, channel becomes unlockType, password becomes userId, holdTime
        // becomes opType, and the password slot receives null.
        deviceHoldOpenUnlock(deviceUmid, lockId, channel, password, holdTime, null, listener);
    }

    public void deviceUnlock(String deviceUmid, int lockId, int channel, String password, SimpleLoadListener listener) {
        // Adds null before the listener, which selects the six-argument deviceUnlock. By position,
        // lockId becomes channel, channel becomes unlockType, password becomes userId, and the
        // password argument is null.
        deviceUnlock(deviceUmid, lockId, channel, password, null, listener);
    }

    public void getAlarmChannel(String deviceUmid, LoadListener<QvAlarmChannelInfo> listener) {
        // Whole-device form, with no channel argument. With a retry left, a -10011 reply makes
        // checkPort clear the cached port of a remote device and connect again.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getAlarmChannel(device, checkRet(listener, retryCallBack)));
    }

    public void getAlarmDetailConfig(String deviceUmid, int channel, LoadListener<QvAlarmConfig> listener) {
        // Forwards the channel to getAlarmConfig. checkRet gives -10011 and -10025 one further
        // attempt before the listener sees them.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getAlarmConfig(device, channel, checkRet(listener, retryCallBack)));
    }

    public void getAlarmEventList(String deviceUmid, int channel, LoadListener<List<QvAlarmEvent>> listener) {
        // Defaults jsonOutput to true, so the CGI-checked overload below does the work.
        getAlarmEventList(deviceUmid, channel, true, listener);
    }

    @Deprecated
    public void getAlarmOutConfig(String deviceUmid, LoadListener<List<QvAlarmOut>> listener) {
        // Channel -1 is passed unchanged to the zero-based overload. That overload wraps the reply
        // in checkCgiRet.
        getAlarmOutConfig(deviceUmid, -1, listener);
    }

    public void getAlarmVoiceFile(String deviceUmid, QvAlarmVoiceInfo info, LoadListener<DeviceAlarmAudioInfoResp> listener) {
        // The voice-file reply goes straight to the listener, so no error code triggers a retry
        // after the check.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getAlarmVoiceFile(device, info, listener));
    }

    /**
     * 获取通道个数
     */
    public void getChannelNum(String deviceUmid, LoadListener<Integer> listener) {
        // checkCgiRet widens the retry set to -1, -10007, -10011 and -10025. For a VSU device it
        // also resets the negotiated CGI scheme and type before the check runs again.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getChannelNum(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getDeviceAbility(String deviceUmid, LoadListener<DeviceSystemAudioResp> listener) {
        // The result type is DeviceSystemAudioResp. With a retry left, a CGI failure code makes
        // the connection be rebuilt instead of reaching the listener.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getDeviceAbility(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getDeviceAlarmEventList(String deviceUmid, LoadListener<List<QvAlarmEvent>> listener) {
        // Whole-device alarm event list. The overload further down adds a zero-based channel and
        // uses the same CGI retry rules.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getDeviceAlarmEventList(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public QvDeviceInterface getDeviceApi() {
        // Passing a null device always yields QvDeviceApi: neither forced type applies, and the
        // useOldApi test needs a device.
        return getDeviceApi(null);
    }

    public void getDeviceGeneralSettingInfo(String deviceUmid, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        // General settings are read with checkCgiRet, so a remote device hit by -10011 may also
        // lose its cached CGI port before the retry.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getDeviceGeneralSettingInfo(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getIpcNewAlarmOutConfig(String deviceUmid, int channel, String type, LoadListener<NewAlarmOutInfo> listener) {
        // The reply goes to the listener unwrapped. A lookup failure arrives on the same listener
        // with a null result.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getIpcNewAlarmOutConfig(device, channel, type, listener));
    }

    public void getNewAlarmOutConfig(String deviceUmid, int channel, String type, String subType, LoadListener<NewAlarmOutInfo> listener) {
        // Same pattern as getIpcNewAlarmOutConfig but through getNewAlarmOutConfig, with both the
        // type and subType strings passed.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getNewAlarmOutConfig(device, channel, type, subType, listener));
    }

    public void getRecordSearch(String deviceUmid, long time, int channel, int recordType, int streamType, LoadListener<String> listener) {
        // The long-time form uses checkCgiRet, while the string-time overload further down uses
        // the narrower checkRet.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getRecordSearch(device, time, channel, recordType, streamType, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getResetInfo(String deviceUmid, LoadListener<QvResetInfo> listener) {
        // Resolves the device through the normal lookup. The overload taking lanIp instead builds
        // a device through checkDirectDevice.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getResetInfo(device, checkRet(listener, retryCallBack)));
    }

    public void getSmartLightInfo(String deviceUmid, int channel, LoadListener<QvDeviceSmartLightInfo> listener) {
        // Channel-specific smart light read. Only -10011 and -10025 are retried, and only once.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getSmartLightInfo(device, channel, checkRet(listener, retryCallBack)));
    }

    public void getSoundLightConfig(String deviceUmid, int channel, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        // Sound and light config read with no retry wrapper: every device code reaches the
        // listener.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getSoundLightConfig(device, channel, listener));
    }

    public void getStorageInfo(String deviceUmid, LoadListener<QvDeviceStorageInfo> listener) {
        // Storage info goes through checkCgiRet, so -1 from a failed CGI call counts as retryable
        // here.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getStorageInfo(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getSystemAudioAbility(String deviceUmid, LoadListener<Integer> listener) {
        // Audio ability is an Integer, read with CGI-level retry on -1, -10007, -10011 and -10025.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getSystemAudioAbility(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getSystemInfo(String deviceUmid, LoadListener<QvSystemInfo> listener) {
        // The system info read uses the same CGI retry rules as the other whole-device CGI
        // getters.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getSystemInfo(device, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getTempPwdUnlockInfo(String deviceUmid, LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        // Null countdown and expiry are passed through, leaving their handling to the device
        // interface.
        getTempPwdUnlockInfo(deviceUmid, null, null, listener);
    }

    public void getUnlockQrCodeInfo(String deviceUmid, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        // Null qrUrl and userId are forwarded to the four-argument form.
        getUnlockQrCodeInfo(deviceUmid, null, null, listener);
    }

    public QvObservable getUpgradeProcess(String deviceUmid, QvProgressCallBack callBack) {
        // Polls once a second (1000 ms) by default.
        return getUpgradeProcess(deviceUmid, 1000L, callBack);
    }

    public void getUpgradeStatus(String deviceUmid, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // The upgrade status reply is retried once on -10011 or -10025 before it reaches the
        // listener.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getUpgradeStatus(device, checkRet(listener, retryCallBack)));
    }

    public void getUpgradeVersion(String deviceUmid, LoadListener<QvDeviceLatestVersionInfo> listener) {
        // Latest-version lookup, with the same single checkRet retry.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getUpgradeVersion(device, checkRet(listener, retryCallBack)));
    }

    public void getVideoConfigurationFpsInfo(String deviceUmid, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        // FPS configuration with CGI retry. The content object is passed through unchanged.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getVideoConfigurationFPSInfo(device, content, checkCgiRet(device, listener, retryCallBack)));
    }

    public void getVsuNetworkConfig(String deviceUmid, String type, LoadListener<List<QvNetworkConfigInfo>> listener) {
        // VSU network config by type string, using checkRet.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.getVsuNetworkConfig(device, type, checkRet(listener, retryCallBack)));
    }

    public void setAlarmInputInfo(String deviceUmid, QvAlarmInputInfo info, SimpleLoadListener listener) {
        // The alarm input write uses checkCgiRet. A VSU device retried after a CGI error
        // renegotiates HTTP or HTTPS and the CGI type.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setAlarmInputInfo(device, info, checkCgiRet(device, listener, retryCallBack)));
    }

    public void setAlarmMotionDetectionV(String deviceUmid, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        // The motion detection write uses the same CGI retry rules as setAlarmInputInfo.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setAlarmMotionDetectionV(device, info, checkCgiRet(device, listener, retryCallBack)));
    }

    @Deprecated
    public void setAlarmOutConfig(String deviceUmid, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        // Uses channel -1 with the four-argument form.
        setAlarmOutConfig(deviceUmid, -1, alarmOut, listener);
    }

    public void setAlarmStatus(String deviceUmid, int status, String devId, SimpleLoadListener listener) {
        // Adapts the int listener into a LoadListener that forwards only the code and drops the
        // QvAlarmStatusInfo payload.
        setAlarmStatus(deviceUmid, status, devId, (LoadListener<QvAlarmStatusInfo>) result -> listener.onResult(result.getCode()));
    }

    public void setAlarmVoiceConfig(String deviceUmid, QvAlarmVoiceInfo info, SimpleLoadListener listener) {
        // The alarm voice config write goes through without a retry wrapper.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setAlarmVoiceConfig(device, info, listener));
    }

    public void setAudioCodecInfo(String deviceUmid, SetAudioCodecInfoContent content, SimpleLoadListener listener) {
        // The audio codec write is unwrapped: the device code goes straight to the listener.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setAudioCodecInfo(device, content, listener));
    }

    public void setDeviceFillLightModeState(String deviceUmid, DeviceFillLightModeRequest request, SimpleLoadListener listener) {
        // The fill-light mode write is unwrapped and has no retry after the check.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setDeviceFillLightModeState(device, request, listener));
    }

    public void setDeviceGeneralSettingInfo(String deviceUmid, QvDeviceGeneralSettingInfo info, SimpleLoadListener listener) {
        // The general settings write uses checkCgiRet.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setDeviceGeneralSettingInfo(device, info, checkCgiRet(device, listener, retryCallBack)));
    }

    public void setDeviceVsuRecordConfigInfo(String deviceUmid, List<QvDeviceRecordConfigInfo> infoList, SimpleLoadListener listener) {
        // The VSU record configuration list is written with CGI retry.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setDeviceVsuRecordConfigInfo(device, infoList, checkCgiRet(device, listener, retryCallBack)));
    }

    public void setHumanDetection(String deviceUmid, boolean enable, SimpleLoadListener listener) {
        // Only the first QvAlarmConfig field is set; the other three are null.
        setHumanDetection(deviceUmid, new QvAlarmConfig(Boolean.valueOf(enable), null, null, null), listener);
    }

    public void setMotionDetection(String deviceUmid, boolean enable, int sensitivity, SimpleLoadListener listener) {
        // Sets the enable flag and sensitivity and leaves the last two QvAlarmConfig fields null.
        setMotionDetection(deviceUmid, new QvAlarmConfig(Boolean.valueOf(enable), Integer.valueOf(sensitivity), null, null), listener);
    }

    public void setNetworkConfiguration(String deviceUmid, int type, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        // Success is routed through networkConfigResult, which may hold the result back five
        // seconds. checkRet sits outside, so retries skip that delay.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setNetworkConfiguration(device, type, info,
                checkRet((SimpleLoadListener) retCode -> networkConfigResult(deviceUmid, listener, retCode), retryCallBack)));
    }

    public void setScreenFlipState(String deviceUmid, int channel, int state, SimpleLoadListener listener) {
        // The screen flip write uses the single -10011/-10025 retry.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setScreenFlipState(device, channel, state, checkRet(listener, retryCallBack)));
    }

    public void setSmartLightInfo(String deviceUmid, String mode, int channel, int state, long duration, SimpleLoadListener listener) {
        // mode, state and duration go to the interface together, with checkRet around the reply.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setSmartLightInfo(device, mode, channel, state, duration, checkRet(listener, retryCallBack)));
    }

    public void setSoundLightConfig(String deviceUmid, QvDeviceSoundLightControlInfo info, SimpleLoadListener listener) {
        // The sound and light write is unwrapped.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setSoundLightConfig(device, info, listener));
    }

    public void setVSUAlarmProgram(String deviceUmid, List<QvDeviceVSUAlarmProgramInfo> infoList, int mode, SimpleLoadListener listener) {
        // The VSU alarm program list and mode are written with checkRet.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setVSUAlarmProgram(device, infoList, mode, checkRet(listener, retryCallBack)));
    }

    public void setVideoConfigurationInfo(String deviceUmid, QvVideoConfigInfo.Channel channel, SimpleLoadListener listener) {
        // The video configuration write for one channel object uses checkCgiRet.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setVideoConfigurationInfo(device, channel, checkCgiRet(device, listener, retryCallBack)));
    }

    public void setVideoLostOrVideoShelterInfo(String deviceUmid, int type, QvAlarmVideoLostInfo info, SimpleLoadListener listener) {
        // The video lost or shelter write uses checkCgiRet, with the type selecting which alarm is
        // written.
        checkDevice(deviceUmid, listener, (deviceInterface, device, retryCallBack) -> deviceInterface.setVideoLostOrVideoShelterInfo(device, type, info, checkCgiRet(device, listener, retryCallBack)));
    }

    public void setVideoProgram(String deviceUmid, int mode, List<QvDeviceVideoProgramInfo> infoList, SimpleLoadListener listener) {
        // Defaults unchanged to false.
        setVideoProgram(deviceUmid, mode, false, infoList, listener);
    }


    public QvObservable startGetCreateFingerPrintResult(String deviceId, String fingerNum, QvFingerPrintRecordResultCallBack callBack) {
        // A fresh QvObservable is created per call and returned, so the caller can stop this poll.
        QvObservable qvObservable = new QvObservable();
        startGetCreateFingerPrintResult(deviceId, fingerNum, System.currentTimeMillis(), qvObservable, callBack);
        return qvObservable;
    }

    public QvObservable startGetCreateRFIDResult(String deviceId, String rfidNum, QvRFIDRecordResultCallBack callBack) {
        // Same as the fingerprint starter, but polls getCreateRFIDResult with rfidNum as the task
        // id.
        QvObservable qvObservable = new QvObservable();
        startGetCreateRFIDResult(deviceId, rfidNum, System.currentTimeMillis(), qvObservable, callBack);
        return qvObservable;

    }

    public QvObservable startUpgrade(String deviceId, QvProgressCallBack callBack) {
        // Default poll interval of 1000 ms after the upgrade command succeeds.
        return startUpgrade(deviceId, 1000L, callBack);
    }

    // Private so that getInstance is the only source of instances.
    private QvDeviceSDK() {
    }

    // Generic version of checkCgiRet for payload listeners: only result.getCode() decides between
    // retrying and delivering the whole QvResult.
    private <T> LoadListener<T> checkCgiRet(QvDevice device, LoadListener<T> listener, CheckCallBack.OnRetryCallBack retryCallBack) {
        return result -> {
            int ret = result.getCode();
            LogUtil.d("checkCgiRet ret = " + ret);
            if (checkCgiRetIsNeedRetry(retryCallBack, ret)) {
                dealCheckCgiRetOnRetry(device, retryCallBack, ret);
            } else {
                listener.onResult(result);
            }
        };
    }

    // Generic checkRet: the payload is delivered untouched unless the code is -10011 or -10025 and
    // a retry is left.
    private <T> LoadListener<T> checkRet(LoadListener<T> listener, CheckCallBack.OnRetryCallBack retryCallBack) {
        return result -> {
            if (retryCallBack != null && retryCallBack.getCount() > 0) {
                int ret = result.getCode();
                if (ret == -10011 || ret == -10025) {
                    retryCallBack.onRetry(ret);
                } else {
                    listener.onResult(result);
                }
            } else {
                listener.onResult(result);
            }
        };
    }

    public void checkDevice(String umid, Boolean isLocal, SimpleLoadListener listener, CheckCallBack callBack) {
        // Adapts an int listener. A lookup failure reaches it as just the code, and the payload is
        // dropped.
        checkDevice(umid, isLocal, (LoadListener<Object>) result -> listener.onResult(result.getCode()), callBack);
    }

    // Fills in the device's address and port, then runs callBack or continues to CGI negotiation.
    // checkCount is how many retries remain: each retry calls checkPort with one fewer. So 1
    // allows one extra attempt, and 0 makes checkRet and checkCgiRet let every code through.
    public <T> void checkPort(QvDevice device, boolean isStreamPort, int checkCount, LoadListener<T> listener, CheckCallBack callBack) {
        // A device on the old API always uses the stream port. After checkUseOldApi sets that
        // flag, a retry looks up the stream port even if the first attempt asked for the CGI port.
        final boolean correctIsStreamPort = device.isUseOldApi() || isStreamPort;
        // Retry hook handed to callBack and to the checkRet/checkCgiRet wrappers. It captures this
        // device, listener and callBack, so a retry reuses the same QvDevice object with whatever
        // fields earlier steps changed.
        CheckCallBack.OnRetryCallBack retryCallBack = new CheckCallBack.OnRetryCallBack() {

            @Override
            public int getCount() {
                return checkCount;
            }

            @Override
            public void onRetry(int ret) {
                LogUtil.i("checkDevice: retry");
                // Only -10011 clears state. For a remote device, the CGI scheme goes back to
                // unknown (-1), the type to 0, and the cached stream or CGI port is deleted so the
                // next attempt queries a fresh one. Other codes such as -10025 retry with the
                // cached values.
                if (ret == -10011) {
                    if (!device.isLocalMode()) {
                        device.setCgiScheme(-1);
                        device.setCgiType(0);
                        if (correctIsStreamPort) {
                            NetworkPortUtil.deletePort(device.getUmid());
                        } else {
                            NetworkPortUtil.deleteCgiPort(device.getUmid());
                        }
                    }
                }

                // Re-runs with the flag already combined with useOldApi and one retry fewer. For
                // example, a first call with checkCount 1 retries with 0, after which no wrapper
                // retries again.
                checkPort(device, correctIsStreamPort, checkCount - 1, listener, callBack);
            }
        };

        // Remote devices reached by umid go through online status and P2P port resolution. Local
        // and share-access-IP devices take the else branch, which only resolves the host name.
        if (!device.isLocalMode() && !device.isShareAccessIpDevice()) {
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                //将当前设备存储到历史设备记录表中
                QvDevicePreConnectHelper.getInstance().saveConnectRecord(device.getUmid());
                // LAN probing needs a non-empty auth code. Without one, or for a shared device
                // while share permission management is on, the code goes straight to P2P.
                if (!TextUtils.isEmpty(device.getAuthCode())
                        && (!SDKConfig.SUPPORT_SHARE_PERMISSION_MANAGE
                        || !device.isShareDevice())) { //在线校验只有在自己拥有权限的设备上才能做，别人分享的设备不能做校验
                    QvDeviceOnlineStatus onlineStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getUmid());
                    // The LAN path is tried only when the online status reports a direct mode
                    // above 0 and LAN presence. The probe then uses the reported local IP and port
                    // together with the auth code.
                    if (onlineStatus != null && onlineStatus.getDirectMode() > 0 && onlineStatus.isLanOnline()) {
                        // 使用局域网的直连方式
                        getDeviceApi(device).checkDeviceConnectable(onlineStatus.getLocalIp(), onlineStatus.getLocalPort(), device.getAuthCode(), retCode -> {
                            // A zero from the probe commits the LAN address and ports. Any other
                            // code falls back to P2P, whose port lookup sleeps between attempts.
                            if (retCode == 0) {
                                setDeviceLocalConnect(e, device, correctIsStreamPort, onlineStatus);
                            } else {
                                // fall back to P2P on an io thread
                                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                                    // The P2P result is pushed through the outer emitter e. The
                                    // inner observable only carries a placeholder 1 that its empty
                                    // observer ignores.
                                    setDeviceP2pConnect(e, device, correctIsStreamPort);
                                    emitter.onNext(1);
                                    emitter.onComplete();
                                }).subscribeOn(Schedulers.io())
                                        .subscribe(new Observer<Integer>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
                                            }

                                            @Override
                                            public void onNext(@NonNull Integer integer) {
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable throwable) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        });
                    }else {
                        // No LAN status is usable, so the P2P port lookup runs on this io thread
                        // and blocks until a port appears or the attempts run out.
                        setDeviceP2pConnect(e, device, correctIsStreamPort);
                    }
                }else {
                    // Without an auth code, or for a shared device under permission management,
                    // P2P is used with no LAN probe.
                    setDeviceP2pConnect(e, device, correctIsStreamPort);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // The emitted integer is ignored. The decision uses the port just
                            // written to the device: stream or CGI according to the flag.
                            int port;
                            if (correctIsStreamPort) {
                                port = device.getPort();
                            } else {
                                port = device.getCgiPort();
                            }
                            // A stream request with a positive port is finished here. A CGI
                            // request with a port still needs its scheme and type settled by
                            // checkCgiSchemeAndType.
                            if (correctIsStreamPort && port > 0) {
                                callBack.onCheck(getDeviceApi(device), device, retryCallBack);
                            } else if (!correctIsStreamPort && port > 0) {
                                checkCgiSchemeAndType(device, listener, callBack, retryCallBack);
                            } else {
                                // A port of 0 or below is an error result.
                                // NetworkPortUtil.parseGetPortRet decides whether it can be
                                // retried and which code to report.
                                NetworkPortUtil.PortInfo portInfo = NetworkPortUtil.parseGetPortRet(port);
                                if (portInfo.isCanRetry()) {
                                    // A retryable zero CGI port leads to checkUseOldApi, in case
                                    // the device only speaks the old protocol. A retryable stream
                                    // port, or a non-zero value, ends with an offline code
                                    // instead.
                                    if (port == 0 && !correctIsStreamPort) {
                                        checkUseOldApi(device, listener, callBack, retryCallBack, null);
                                    } else {
                                        // -10008 is reported when the P2P manager says
                                        // isConnectUst() but the device is not P2P online;
                                        // otherwise -10007 is reported. Both end the request at
                                        // once.
                                        listener.onResult(
                                                new QvResult<>(SDKVariates.getP2PManager().isConnectUst()
                                                        && !QvOnlineDeviceHelper.getInstance().isP2pOnline(device.getUmid())
                                                        ? -10008
                                                        : -10007));
                                    }
                                } else {
                                    // A port failure that cannot be retried reports the code
                                    // parseGetPortRet attaches to it.
                                    listener.onResult(new QvResult<>(portInfo.getCode()));
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.printStackTrace(e);
                            // Any throwable from the io block becomes -1 whatever its type,
                            // without going through dealWithError's mapping.
                            listener.onResult(new QvResult<>(-1));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                // The configured IP is kept. The resolved address is stored separately in
                // parsedIp, and queryDomainParsedIp may leave it null once its attempts run out.
                device.setParsedIp(queryDomainParsedIp(device.getIp()));
                e.onNext(0);
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // No port lookup happens here: the configured ports are used as they
                            // are, and CGI calls still go through scheme and type negotiation.
                            if (correctIsStreamPort) {
                                callBack.onCheck(getDeviceApi(device), device, retryCallBack);
                            } else {
                                checkCgiSchemeAndType(device, listener, callBack, retryCallBack);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    // Type 3 bypasses LAN search. For the other types, lanSearchReset runs both before the request
    // and again when its result arrives, and then the result is forwarded unchanged.
    public void configWifiByApEx(String ssid, String password, String dns1, String dns2, int wifiType, LoadListener<QvSetWifiRetInfo> listener) {
        // type 3 goes through the LT device api
        if (wifiType == 3) {
            QvDeviceLtApi.getInstance().configWifiByApEx(ssid, password, dns1, dns2, listener);
        } else {
            QvOnlineDeviceHelper.getInstance().lanSearchReset();
            getDeviceApi().configWifiByAp(ssid, password, dns1, dns2, result -> {
                QvOnlineDeviceHelper.getInstance().lanSearchReset();
                listener.onResult(result);
            });
        }
    }

    // Passes resource and room ids through with checkRet. The response object reaches the listener
    // only when no retry is taken.
    public void createUnlockQrCodeInfo(String umid, String strResourceId, String strRoomId, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> callBackResponse = checkRet(listener, retryCallBack);
            qdi.createUnlockQrCodeInfo(device, strResourceId, strRoomId, info, callBackResponse);
        });
    }

    // Both the check and the unlock use the same listener. A retryable code from the device
    // restarts the check once instead of reaching it.
    public void deviceHoldOpenUnlock(String deviceId, int channel, int unlockType, String userId, int opType, String password, LoadListener<Integer> listener) {
        checkDevice(deviceId, listener, (qdi, device, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkRet(listener, retryCallBack);
            qdi.deviceHoldOpenUnlock(device, channel,unlockType,userId,opType,password,callBackResponse);
        });
    }

    // Parameters go through in order to the interface. The reply passes checkRet, and a lookup
    // failure arrives unmapped.
    public void deviceUnlock(String deviceId, int channel,int unlockType, String userId,  String password,SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (qdi, device, retryCallBack) -> {
            SimpleLoadListener callBackResponse = checkRet(listener, retryCallBack);
            qdi.deviceUnlock(device, channel,unlockType,userId,password,callBackResponse);
        });
    }

    // The zero-based channel goes to getAlarmChannel, with checkRet around the reply.
    public void getAlarmChannel(String umid, int zeroBaseChannel, LoadListener<QvAlarmChannelInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvAlarmChannelInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getAlarmChannel(device, zeroBaseChannel, callBackResponse);
        });
    }

    // alarmType picks the alarm and zeroBaseChannel the channel, both passed straight to
    // getAlarmConfig.
    public void getAlarmDetailConfig(String umid, int alarmType, int zeroBaseChannel, LoadListener<QvAlarmConfig> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvAlarmConfig> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getAlarmConfig(device, alarmType, zeroBaseChannel, callBackResponse);
        });
    }

    // The event list uses checkCgiRet. A -1 from the CGI layer with a retry left restarts the
    // whole check instead of reaching the listener.
    public void getAlarmEventList(String umid, int zeroBaseChannel, boolean jsonOutput, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmEvent>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getAlarmEventList(device, zeroBaseChannel, jsonOutput, callBackResponse);
        });
    }

    // The alarm outputs for one zero-based channel are read with CGI-level retry.
    public void getAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<List<QvAlarmOut>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmOut>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getAlarmOutConfig(device, zeroBaseChannel, callBackResponse);
        });
    }

    // fileFromType and requestInfo are forwarded, and the reply is unwrapped.
    public void getAlarmVoiceFile(String umid, int fileFromType, QvAlarmVoiceInfo requestInfo, LoadListener<DeviceAlarmAudioInfoResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            qdi.getAlarmVoiceFile(device, fileFromType, requestInfo, listener);
        });
    }

    // Skips the device lookup and checks the given QvDevice's CGI port directly. Retries then
    // reuse that same object.
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        checkPort(device, listener, (qdi, qvDevice, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkCgiRet(qvDevice, listener, retryCallBack);
            qdi.getChannelNum(qvDevice, callBackResponse);
        });
    }

    // The ability read for one zero-based channel uses checkCgiRet.
    public void getDeviceAbility(String umid, int channelOfZeroBased, LoadListener<DeviceSystemAudioResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<DeviceSystemAudioResp> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceAbility(device, channelOfZeroBased, callBackResponse);
        });
    }

    // The per-channel alarm event list uses the same CGI retry rules as the whole-device form.
    public void getDeviceAlarmEventList(String umid, int zeroBaseChannel, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmEvent>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceAlarmEventList(device, zeroBaseChannel, callBackResponse);
        });
    }

    // A device flagged useOldApi gets QvDeviceOldApi. Anything else, including null, gets
    // QvDeviceApi.
    public QvDeviceInterface getDeviceApi(QvDevice device) {
        // This is shorthand for the two-argument form with API_TYPE_COMMON as the second argument.
        return getDeviceApi(device, API_TYPE_COMMON);
    }

    // General settings for one zero-based channel are read with checkCgiRet.
    public void getDeviceGeneralSettingInfo(String umid, int zeroBaseChannel, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceGeneralSettingInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceGeneralSettingInfo(device, zeroBaseChannel, callBackResponse);
        });
    }

    // No check and no retry: the common QvDeviceApi is called with the caller's device as-is.
    public void getIpAddDeviceOnLineState(QvDevice device, LoadListener<Integer> listener) {
        getDeviceApi().getIpAddDeviceOnLineState(device, listener);
    }

    // An empty type string is sent.
    public void getIpcNewAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<NewAlarmOutInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            qdi.getIpcNewAlarmOutConfig(device, zeroBaseChannel, "", listener);
        });
    }

    // Empty type and subType strings are sent.
    public void getNewAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<NewAlarmOutInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            qdi.getNewAlarmOutConfig(device, zeroBaseChannel, "", "", listener);
        });
    }

    // The string time range and event type are forwarded. This form uses checkRet rather than
    // checkCgiRet.
    public void getRecordSearch(String umid, String stStartTime, int zeroBaseChannel, String stEndTime, String eventType, LoadListener<String> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<String> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getRecordSearch(device, stStartTime, zeroBaseChannel, stEndTime, eventType, callBackResponse);
        });
    }

    public void getResetInfo(String umid, String lanIp, LoadListener<QvResetInfo> listener) {
        // checkDirectDevice receives lanIp in its auth-code position, so the temporary device's
        // password is derived from lanIp.
        checkDirectDevice(umid, lanIp, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvResetInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getResetInfo(device, callBackResponse);
        });
    }

    // The list form of the smart light read covers all lights in one reply.
    public void getSmartLightInfo(String umid, LoadListener<List<QvSmartLightInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvSmartLightInfo>> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getSmartLightInfo(device, callBackResponse);
        });
    }

    // lightSubType narrows the read. The reply is unwrapped.
    public void getSoundLightConfig(String umid,int zeroBaseChannel,int lightSubType, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            qdi.getSoundLightConfig(device, zeroBaseChannel,lightSubType, listener);
        });
    }

    // operaSubType selects what storage info is read. The reply uses CGI retry.
    public void getStorageInfo(String umid, int operaSubType, LoadListener<QvDeviceStorageInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceStorageInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getStorageInfo(device, operaSubType, callBackResponse);
        });
    }

    // The audio ability for a zero-based channel, read with CGI retry.
    public void getSystemAudioAbility(String umid, int channelOfZeroBased, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getSystemAudioAbility(device, channelOfZeroBased, callBackResponse);
        });
    }

    // systemInfoType selects the info block. The reply uses CGI retry.
    public void getSystemInfo(String umid, int systemInfoType, LoadListener<QvSystemInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvSystemInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getSystemInfo(device, systemInfoType, callBackResponse);
        });
    }

    // countdown and expires may be null, as the two-argument form passes them.
    public void getTempPwdUnlockInfo(String umid, Integer countdown, Integer expires, LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceTempPwdUnlockInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getTempPwdUnlockInfo(device, countdown, expires, callBackResponse);
        });
    }

    // qrUrl and userId may be null, as the two-argument form passes them.
    public void getUnlockQrCodeInfo(String umid, String qrUrl, String userId, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceUnlockQrCodeInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUnlockQrCodeInfo(device, qrUrl, userId, callBackResponse);
        });
    }

    public QvObservable getUpgradeProcess(String deviceId, long pollInterval, QvProgressCallBack callBack) {
        // Starts only the polling loop of the five-argument startUpgrade, without sending an
        // upgrade command, and returns the handle that stops it.
        QvObservable qvObservable = new QvObservable();
        startUpgrade(deviceId, System.currentTimeMillis(), pollInterval, qvObservable, callBack);
        return qvObservable;
    }

    // The upgrade status for one channel uses checkRet.
    public void getUpgradeStatus(String umid, int channel, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceUpgradeStatusInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUpgradeStatus(device, channel, callBackResponse);
        });
    }

    // The latest version for one channel uses checkRet.
    public void getUpgradeVersion(String umid, int channel, LoadListener<QvDeviceLatestVersionInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceLatestVersionInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUpgradeVersion(device, channel, callBackResponse);
        });
    }

    // FPS info for a zero-based channel, read with CGI retry.
    public void getVideoConfigurationFpsInfo(String umid, int channelOfZeroBased, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvChannelFpsInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getVideoConfigurationFPSInfo(device, channelOfZeroBased, content, callBackResponse);
        });
    }

    // commandString and channel go to getVsuNetworkConfig with checkRet.
    public void getVsuNetworkConfig(String umid, String commandString, int channel, LoadListener<List<QvNetworkConfigInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvNetworkConfigInfo>> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getVsuNetworkConfig(device, commandString, channel, callBackResponse);
        });
    }

    // Goes straight to QvDeviceApi with the given device, with no lookup and no retry.
    public void loginDevice(QvDevice device, String deviceUserId, int permissionType, SimpleLoadListener listener) {
        getDeviceApi().loginDevice(device, deviceUserId, permissionType, listener);
    }

    // Goes straight to QvDeviceApi for logout, the counterpart of the loginDevice just above.
    public void logoutDevice(QvDevice device, String deviceUserId, int permissionType, SimpleLoadListener listener) {
        getDeviceApi().logoutDevice(device, deviceUserId, permissionType, listener);
    }

    // Native security-code generation with an explicit algorithm version and timestamp.
    public String makeSecurityCode(int algVersion, String text, String key, int timestamp) {
        return QvJniUntil.MakeSecurityCode(algVersion, text, key, timestamp);
    }

    // Adds isCgiSetting to the device call. The -24 to -10010 mapping and the local cache refresh
    // match the four-argument form. Lt devices take the five-argument interface call and skip
    // both.
    public void modifyAuthCode(String umid, String oldAuthCode, String newAuthCode, boolean isCgiSetting, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            String deviceId = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            if (device.isLtDevice()) {
                qdi.modifyAuthCode(device, deviceId, oldAuthCode, newAuthCode, listener);
            } else {
                SimpleLoadListener callBackResponse = checkRet((SimpleLoadListener) code -> {
                    if (code == -24) {
                        code = -10010;
                    } else if (code == 0) {
                        device.setAuthCode(newAuthCode);
                        if (device.isLocalMode()) {
                            QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldAuthCode));
                            QvDeviceBean_Table.updateDeviceBeanInfo(device, bean -> bean.setAuthCode(newAuthCode));
                        }
                    }
                    listener.onResult(code);
                }, retryCallBack);
                qdi.modifyAuthCode(device, deviceId, oldAuthCode, newAuthCode, isCgiSetting, callBackResponse);
            }
        });
    }

    // The alarm input for a zero-based channel is written with CGI retry.
    public void setAlarmInputInfo(String umid, int zeroBaseChannel, QvAlarmInputInfo inputInfo, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            SimpleLoadListener callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.setAlarmInputInfo(device, zeroBaseChannel, inputInfo, callBackResponse);
        });
    }


    // index selects the motion detection block. The reply uses CGI retry.
    public void setAlarmMotionDetectionV(String deviceId, int index, QvAlarmMotionDetectionVInfo alarmMotionDetectionVInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setAlarmMotionDetectionV(device, index, alarmMotionDetectionVInfo, checkedListener);
        });
    }

    // The alarm output write for one index uses checkRet, not the CGI retry rules.
    public void setAlarmOutConfig(String deviceId, int index, QvAlarmOut alarmOut, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setAlarmOutConfig(device, index, alarmOut, checkedListener);
        });
    }

    // The alarm status reply carries a QvAlarmStatusInfo, which is retried only on -10011 or
    // -10025.
    public void setAlarmStatus(String deviceId, int index, String alarmStatus, LoadListener<QvAlarmStatusInfo> loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            LoadListener<QvAlarmStatusInfo> checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setAlarmStatus(device, index, alarmStatus, checkedListener);
        });
    }

    // The voice config for one index is unwrapped.
    public void setAlarmVoiceConfig(String deviceId, int index, QvAlarmVoiceInfo voiceInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setAlarmVoiceConfig(device, index, voiceInfo, loadListener));
    }

    // The codec write for a block index is unwrapped.
    public void setAudioCodecInfo(String deviceId, int blockIndex, SetAudioCodecInfoContent audioCodecInfoContent, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setAudioCodecInfo(device, blockIndex, audioCodecInfoContent, loadListener));
    }

    // The fill-light write for a block index is unwrapped.
    public void setDeviceFillLightModeState(String deviceId, int blockIndex, DeviceFillLightModeRequest fillLightModeRequest, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setDeviceFillLightModeState(device, blockIndex, fillLightModeRequest, loadListener));
    }

    // The general settings for a block index use CGI retry.
    public void setDeviceGeneralSettingInfo(String deviceId, int blockIndex, QvDeviceGeneralSettingInfo deviceGeneralSettingInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setDeviceGeneralSettingInfo(device, blockIndex, deviceGeneralSettingInfo, checkedListener);
        });
    }

    // The record configuration list for a block index uses CGI retry.
    public void setDeviceVsuRecordConfigInfo(String deviceId, int blockIndex, List<QvDeviceRecordConfigInfo> configInfoList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setDeviceVsuRecordConfigInfo(device, blockIndex, configInfoList, checkedListener);
        });
    }

    public void setNetworkConfiguration(String deviceId, int blockIndex, int networkType, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            // Success handling is built first and then wrapped by checkRet, so retryable codes
            // bypass networkConfigResult's port reset and five-second delay.
            SimpleLoadListener checkEnd = code -> networkConfigResult(deviceId, loadListener, code);
            checkEnd = checkRet(checkEnd, retryCallBack);
            qvDeviceApi.setNetworkConfiguration(device, blockIndex, networkType, networkConfigInfo, checkEnd);
        });
    }

    // The flip state for a block index uses checkRet.
    public void setScreenFlipState(String deviceId, int blockIndex, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setScreenFlipState(device, blockIndex, checkedListener);
        });
    }

    // Writes the whole smart light list in one request, with checkRet around the reply.
    public void setSmartLightInfo(String deviceId, List<QvSmartLightInfo> infoList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setSmartLightInfo(device, infoList, checkedListener);
        });
    }

    // The sound and light write for a block index is unwrapped.
    public void setSoundLightConfig(String deviceId, int blockIndex, QvDeviceSoundLightControlInfo soundLightControlInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setSoundLightConfig(device, blockIndex, soundLightControlInfo, loadListener));
    }

    // actionFlag travels with the program list, and the reply uses checkRet.
    public void setVSUAlarmProgram(String deviceId, int blockIndex, List<QvDeviceVSUAlarmProgramInfo> alarmProgramInfoList, int actionFlag, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setVSUAlarmProgram(device, blockIndex, alarmProgramInfoList, actionFlag, checkedListener);
        });
    }

    // The channel video config for a block index uses CGI retry.
    public void setVideoConfigurationInfo(String deviceId, int blockIndex, QvVideoConfigInfo.Channel channel, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setVideoConfigurationInfo(device, blockIndex, channel, checkedListener);
        });
    }

    // enable and status go with the video lost info, and the reply uses CGI retry.
    public void setVideoLostOrVideoShelterInfo(String deviceId, int enable, int status, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setVideoLostOrVideoShelterInfo(device, enable, status, alarmVideoLostInfo, checkedListener);
        });
    }

    // unchanged is passed through to the interface, and the reply uses checkRet.
    public void setVideoProgram(String deviceId, int blockIndex, boolean unchanged, List<QvDeviceVideoProgramInfo> videoProgramList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setVideoProgram(device, blockIndex, unchanged, videoProgramList, checkedListener);
        });
    }

    public QvObservable startUpgrade(String deviceId, long delayTime, QvProgressCallBack callBack) {
        // Returned before any result arrives. A stop on it suppresses every later callback,
        // including the ones from the polling started on success.
        QvObservable observable = new QvObservable();
        checkDevice(deviceId, (LoadListener<Object>) result -> {
            if (observable.isStop()) return;
            // A lookup result of 0 is ignored here, because success is reported by the upgrade
            // command's own reply.
            if (result.getCode() != 0) callBack.onFail(result.getCode());
        }, (qvDeviceApi, device, retryCallBack) -> {
            // Stopping before the check finishes prevents the upgrade command from being sent.
            if (observable.isStop()) return;
            qvDeviceApi.startUpgrade(device, checkRet((SimpleLoadListener) code -> {
                if (observable.isStop()) return;
                if (code == 0) {
                    // On a 0 reply the poller starts before onSuccess is called. Its first read
                    // waits delayTime, so onSuccess always comes before any onProgress.
                    startUpgrade(deviceId, System.currentTimeMillis(), delayTime, observable, callBack);
                    callBack.onSuccess();
                } else {
                    callBack.onFail(code);
                }
            }, retryCallBack));
        });
        return observable;
    }

    // Polls an RFID enrolment task once a second until it leaves states 1 and 3. Terminal state 0
    // calls onSuccess, and any other state, for example 2, calls onFail(2). startTime is accepted
    // but not read.
    final void startGetCreateRFIDResult(String deviceId, String taskId, long startTime, QvObservable observable, QvRFIDRecordResultCallBack callBack) {
        checkDevice(deviceId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // poll until the device leaves the intermediate states 1 and 3
            while (!observable.isStop()) {
                QvResult<Integer> qvResult;
                try {
                    // Sleeping comes before the first query, so the first result arrives about one
                    // second after the check succeeds.
                    Thread.sleep(1000);
                    // A stop during the sleep returns without another query or emission.
                    if (observable.isStop()) return;
                    qvResult = qvDeviceApi.getCreateRFIDResult(device, taskId);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    EmitterUtils.onError(emitter, e);
                    return;
                }
                // -10025 schedules a retry of the whole check and ends this loop. The retried
                // check runs this lambda again, which starts a fresh poll.
                if (qvResult.getCode() == -10025) {
                    callRetry(retryCallBack);
                    emitter.onComplete();
                    return;
                }
                // Any other non-zero code ends polling with an error. The observer turns it back
                // into a code through dealWithError.
                if (qvResult.getCode() != 0) {
                    EmitterUtils.onError(emitter, qvResult.getCode());
                    return;
                }
                Integer result = qvResult.getResult();
                int state = result;
                // States 1 and 3 keep the loop going. Any other state is emitted once as the final
                // value.
                if (state != 1 && state != 3) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }
                // Intermediate states are emitted too, but the observer drops them.
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        // Values 1 and 3 are silently skipped, so the callback only hears the
                        // final outcome.
                        if (observable.isStop() || result == 1 || result == 3) return;
                        if (result == 0) {
                            callBack.onSuccess();
                            return;
                        }
                        callBack.onFail(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (observable.isStop()) return;
                        // A timeout, a connect failure or an error message holding a number
                        // becomes that SDK code through dealWithError.
                        callBack.onFail(dealWithError(e).getCode());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public <T> void checkDevice(String deviceId, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        // Entry point for payload listeners: Boolean.FALSE leads to the stream-port flag false and
        // a retry count of 1.
        checkDevice(deviceId, Boolean.FALSE, loadListener, checkCallBack);
    }

    public <T> void checkDevice(String deviceId, boolean useOldApi, int ntpCheckFlag, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        // Despite the parameter names, useOldApi arrives at dealWithCheckDeviceResult as queryPort
        // and then as checkPort's stream-port flag, and ntpCheckFlag becomes the retry count. The
        // two-argument checkDevice's QvResult<QvDevice> feeds that method.
        checkDevice(deviceId, result -> dealWithCheckDeviceResult(useOldApi, ntpCheckFlag, loadListener, checkCallBack, result));
    }

    // Unlike the four-argument checkDirectDevice, no password is set here, and useOldApi becomes
    // checkPort's stream-port flag.
    public <T> void checkDirectDevice(String umid, String authCode, boolean useOldApi, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setUsername("adminapp2");
        device.setAuthCode(authCode);
        checkPort(device, useOldApi, 1, loadListener, checkCallBack);
    }

    public <T> void checkDevice(String deviceId, Boolean useOldApi, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        // Fixes the retry count at 1. Overload resolution sends a Boolean argument to the
        // boxed-Boolean method below.
        checkDevice(deviceId, useOldApi, 1, loadListener, checkCallBack);
    }

    public <T> void checkDevice(String deviceId, Boolean useOldApi, int ntpCheckFlag, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        boolean isUseOldApi;
        // A null Boolean, as getAlarmRecord passes, means the stored protocol decides: protocol 1
        // gives true, anything else false.
        if (useOldApi == null) {
            // without an explicit choice, the stored device protocol decides
            isUseOldApi = QvVariates.getDeviceProtocol(deviceId) == 1;
        } else {
            isUseOldApi = useOldApi;
        }
        checkDevice(deviceId, isUseOldApi, ntpCheckFlag, loadListener, checkCallBack);
    }

    public void getUpgradeProcess(String deviceId, LoadListener<Integer> loadListener) {
        // The polling-style progress read, here as a single request with checkRet around the
        // Integer reply.
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.getUpgradeProcess(device, checkRet(loadListener, retryCallBack)));
    }

    public void getUpgradeProcess(String deviceId, int index, LoadListener<Integer> loadListener) {
        // index is forwarded with the progress request, and the reply uses checkRet.
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            LoadListener<Integer> checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.getUpgradeProcess(device, index, checkedListener);
        });
    }

    // deviceSafeSettingType is forwarded. On success a local IoT device also gets a new stored
    // password and a ModifyDevicePasswordCache holding the new password, encode key, plain code
    // and expiry.
    public void modifyAuthCode(String loginId, String oldPwd, String newPwd, int deviceSafeSettingType, SimpleLoadListener simpleLoadListener) {
        checkDevice(loginId, simpleLoadListener, (qvDeviceApi, device, retryCallBack) -> {
            String user = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            if (device.isLtDevice()) {
                qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, simpleLoadListener);
                return;
            }
            qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, deviceSafeSettingType, checkRet((SimpleLoadListener) code -> {
                // -24 maps to -10010. Unlike the other overloads the checks are not exclusive, but
                // a mapped code is never 0, so the success branch cannot run for it.
                if (code == -24) code = -10010;
                if (code == 0) {
                    device.setAuthCode(newPwd);
                    if (device.isLocalMode()) {
                        // The ability is read before the stored row is updated. The closure below
                        // uses it to decide whether the device supports encoded passwords (ability
                        // 24).
                        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
                        QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldPwd));

                        QvDeviceBean_Table.updateDeviceBeanInfo(device, info -> {
                            info.setAuthCode(newPwd);
                            if (device.isIotDevice()) {
                                // A missing ability counts as no encoding support, so the plain
                                // new code is stored as the password.
                                boolean isSupportPwdEncode = ability != null && ability.getSupportStatus(24);
                                device.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                info.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                // The cache captures device.getPassword() after the line above has
                                // set it, so it holds the encoded or plain form chosen there.
                                device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(device.getPassword(), device.getDataEncodeKey(),
                                        newPwd, device.getPwdExpiredTime()));
                            }
                        });
                    }
                }
                simpleLoadListener.onResult(code);
            }, retryCallBack));
        });
    }

    // Same flow as the previous overload, with extraInfo added to the device call. It refreshes
    // the password but does not build a ModifyDevicePasswordCache.
    public void modifyAuthCode(String loginId, String oldPwd, String newPwd, String extraInfo, int deviceSafeSettingType, SimpleLoadListener simpleLoadListener) {
        checkDevice(loginId, simpleLoadListener, (qvDeviceApi, device, retryCallBack) -> {
            String user = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            if (device.isLtDevice()) {
                qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, simpleLoadListener);
                return;
            }
            qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, extraInfo, deviceSafeSettingType, checkRet((SimpleLoadListener) code -> {
                if (code == -24) code = -10010;
                if (code == 0) {
                    device.setAuthCode(newPwd);
                    if (device.isLocalMode()) {
                        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
                        QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldPwd));

                        QvDeviceBean_Table.updateDeviceBeanInfo(device, info -> {
                            info.setAuthCode(newPwd);
                            if (device.isIotDevice()) {
                                boolean isSupportPwdEncode = ability != null && ability.getSupportStatus(24);
                                device.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                info.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                            }
                        });
                    }
                }
                simpleLoadListener.onResult(code);
            }, retryCallBack));
        });
    }

    // The full QvAlarmConfig is sent, and the reply uses checkRet.
    public void setHumanDetection(String loginId, QvAlarmConfig config, SimpleLoadListener result) {
        checkDevice(loginId, result, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(result, retryCallBack);
            qvDeviceApi.setHumanDetection(device, config, checkedListener);
        });
    }

    // The full QvAlarmConfig is sent as the motion detection config, with checkRet.
    public void setMotionDetection(String loginId, QvAlarmConfig config, SimpleLoadListener listener) {
        checkDevice(loginId, listener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(listener, retryCallBack);
            qvDeviceApi.setMotionDetection(device, config, checkedListener);
        });
    }

    // Fingerprint enrolment poll, identical in timing and states to the RFID poll. It queries
    // getCreateFingerPrintResult with taskId every second and reports only the terminal outcome.
    public void startGetCreateFingerPrintResult(String loginId, String taskId, long startTime, QvObservable observable, QvFingerPrintRecordResultCallBack callBack) {
        checkDevice(loginId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // poll until the device leaves the intermediate states 1 and 3
            while (!observable.isStop()) {
                QvResult<Integer> qvResult;
                try {
                    // One second between queries. A stop during the wait ends the loop before the
                    // next query.
                    Thread.sleep(1000);
                    if (observable.isStop()) return;
                    qvResult = qvDeviceApi.getCreateFingerPrintResult(device, taskId);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    EmitterUtils.onError(emitter, e);
                    return;
                }
                // A -10025 reply ends this loop and asks the check to run again once callRetry
                // fires. The repeated check then starts a new poll.
                if (qvResult.getCode() == -10025) {
                    callRetry(retryCallBack);
                    emitter.onComplete();
                    return;
                }
                if (qvResult.getCode() != 0) {
                    EmitterUtils.onError(emitter, qvResult.getCode());
                    return;
                }
                Integer result = qvResult.getResult();
                int state = result;
                // 1 and 3 are the only states that keep polling. For example, a sequence 1, 1, 0
                // yields one onSuccess after about three seconds.
                if (state != 1 && state != 3) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        // Intermediate states are filtered again here, and a stopped observable
                        // silences the final result as well.
                        if (observable.isStop() || result == 1 || result == 3) return;
                        if (result == 0) {
                            callBack.onSuccess();
                            return;
                        }
                        callBack.onFail(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (observable.isStop()) return;
                        callBack.onFail(dealWithError(e).getCode());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    // Upgrade progress poller. Lt devices hand off to QvDeviceLtApi.startLtUpgrade with startTime.
    // Other devices read getUpgradeProcess every delayTime ms and report values 0 to 99 and a
    // final -2 through onProgress.
    final void startUpgrade(String loginId, long startTime, long delayTime, QvObservable observable, QvProgressCallBack callBack) {
        checkDevice(loginId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> {
            if (observable.isStop()) return;
            // Only the Lt path uses startTime and receives the observable directly.
            if (device.isLtDevice()) {
                QvDeviceLtApi.getInstance().startLtUpgrade(device, startTime, observable, callBack);
                return;
            }
            // The loop never checks the observable, so polling continues until a terminal value; a
            // stop only silences the observer.
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                int result;
                while (true) {
                    try {
                        // The sleep comes first, so with delayTime 1000 the first progress value
                        // arrives about one second after subscription.
                        Thread.sleep(delayTime);
                        result = qvDeviceApi.getUpgradeProcess(device);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                        EmitterUtils.onError(emitter, e);
                        return;
                    }
                    // -10025 restarts the check after callRetry and completes this loop. The
                    // re-run check starts a fresh loop through this same lambda.
                    if (result == -10025) {
                        callRetry(retryCallBack);
                        emitter.onComplete();
                        return;
                    } else if (result >= 0 && result < 100) {
                        emitter.onNext(result);
                    } else break;
                }
                // -2 and 100 both mean the upgrade has finished
                if (result == -2 || result == 100) {
                    emitter.onNext(-2);
                    emitter.onComplete();
                } else {
                    // Any other out-of-range value, such as -1 or 101, becomes an error carrying
                    // that number.
                    EmitterUtils.onError(emitter, result);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull Integer result) {
                            if (observable.isStop()) return;
                            // Receives 0 to 99 while upgrading and then -2 as the completion
                            // marker, whether the device reported -2 or 100.
                            callBack.onProgress(result);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (observable.isStop()) return;
                            callBack.onFail(dealWithError(e).getCode());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    /**
     * API_TYPE_LT always selects the Lt API and API_TYPE_IOT_CONTROL the IoT control API, whatever the
     * device says. For any other type a null device falls back to QvDeviceApi.
     */
    public QvDeviceInterface getDeviceApi(QvDevice device, int apiType) {
        // The explicit type wins over the device state, so Lt and IoT control choices made by
        // dealWithCheckDeviceResult hold even for devices flagged useOldApi.
        if (apiType == API_TYPE_LT) return QvDeviceLtApi.getInstance();
        if (apiType == API_TYPE_IOT_CONTROL) return QvDeviceIotControlApi.getInstance();
        return device != null && device.isUseOldApi() ? QvDeviceOldApi.getInstance() : QvDeviceApi.getInstance();
    }

    // Four-argument variant used by requestNewAbility. It probes transparent support on any device
    // type, not only HS, and reports query errors through dealWithError.
    private <T> void checkUseOldApi(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        QvDeviceCtrlCoreHelper.getInstance().queryTransparentAbility(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull QvResult<String> result) {
                        // On success the device is switched to the old API, and the check callback
                        // runs with QvDeviceOldApi from getDeviceApi.
                        if (result.retSuccess()) {
                            device.setUseOldApi(true);
                            device.setTransparentBasedata(result.getResult());
                            checkCallBack.onCheck(getDeviceApi(device), device, onRetryCallBack);
                        } else {
                            // The ability query's own code ends the request without any retry.
                            loadListener.onResult(new QvResult<>(result.getCode()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealWithError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Retry is allowed only with a callback that still has count left, and only for -1, -10007,
    // -10011 or -10025. For example, -10012 from a TimeoutException never retries.
    private boolean checkCgiRetIsNeedRetry(CheckCallBack.OnRetryCallBack retryCallBack, int code) {
        return retryCallBack != null
                && retryCallBack.getCount() > 0
                && (code == -1
                || code == -10007
                || code == -10011
                || code == -10025);
    }

    private void callRetry(CheckCallBack.OnRetryCallBack retryCallBack) {
        // Always reports -10025, so checkPort's hook keeps the cached port, since it clears ports
        // only for -10011. It hands RxJavaUtils.WaitEx2 the value 100L and the retry task.
        RxJavaUtils.WaitEx2(100L, () -> retryCallBack.onRetry(-10025));
    }

    public static QvDeviceSDK getInstance() {
        // SingletonHolder's static field is created when the holder class is first initialized, on
        // the first getInstance call.
        return SingletonHolder.instance;
    }

    // Holder class whose only job is to create the shared instance when first used.
    private static class SingletonHolder {
        private static final QvDeviceSDK instance = new QvDeviceSDK();
    }

    /**
     * 确认设备Cgi协议(http/https)及类型
     */
    public <T> void checkCgiSchemeAndType(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack,
                                          CheckCallBack.OnRetryCallBack retryCallBack) {
        // Negotiation is needed only for HS or VSU devices whose scheme or type is still unknown.
        // Any other device, or one with both values already known, goes straight to the callback.
        boolean isCheckFinished = (!device.isHsDevice() && !device.isVsuDevice())
                || (device.getCgiScheme() != -1 && device.getCgiType() != 0);
        // With ADD_MULTIPLE_ACCOUNT on, share-access-IP devices also need negotiation.
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            isCheckFinished = (!device.isHsDevice() && !device.isVsuDevice() && !device.isShareAccessIpDevice())
                    || (device.getCgiScheme() != -1 && device.getCgiType() != 0);
        }
        if (isCheckFinished) {
            checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
            return;
        }
        // A known scheme skips straight to type detection. checkCgiRet wraps the listener, so
        // codes from checkCgiType can trigger a retry.
        if (device.getCgiScheme() != -1) {
            checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
        } else {
            QvDeviceAbility qvDeviceAbility = device.getQvDeviceAbility();
            // Ability 84 lets the scheme be taken from the cached ability's HTTPS flag without
            // asking the device. This applies to non-HS devices only.
            boolean have84Ability = qvDeviceAbility != null && qvDeviceAbility.getSupportStatus(84);
            if (!SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                if (have84Ability && !device.isHsDevice()) {
                    // The HTTPS flag maps to scheme 1 and its absence to 0. The same values are
                    // set by the query branch below.
                    int protocolType = qvDeviceAbility.isOpenHttpsEnable() ? 1 : 0;
                    Boolean isOpenHttps = !(protocolType == 0);
                    device.setCgiScheme(protocolType);
                    LogUtil.d(("3.x vsu device force cgiScheme to https" + isOpenHttps + ", cgiPort = " + device.getCgiPort()));
                    checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                    return;
                }
            } else {
                if (have84Ability && !device.isHsDevice() && !device.isShareAccessIpDevice()) {
                    int protocolType = qvDeviceAbility.isOpenHttpsEnable() ? 1 : 0;
                    Boolean isOpenHttps = !(protocolType == 0);
                    device.setCgiScheme(protocolType);
                    LogUtil.d(("3.x vsu device force cgiScheme to https" + isOpenHttps + ", cgiPort = " + device.getCgiPort()));
                    checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                    return;
                }
            }

            // No cached hint, so the device is asked directly. Errors here reach the raw listener
            // through dealWithError and are not retried.
            QvDeviceCtrlCoreHelper.getInstance().queryHttpsEnable(device)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer cgiScheme) {
                            // Values other than 0 or 1 mean unknown. The fallback picks 0 for
                            // umids starting with "um" and 1 for all others.
                            if (cgiScheme == 0) {
                                device.setCgiScheme(0);
                            } else if (cgiScheme == 1) {
                                device.setCgiScheme(1);
                            } else {
                                //未知时按umid前缀决定协议
                                if (device.getUmid().startsWith("um")) {
                                    device.setCgiScheme(0);
                                } else {
                                    device.setCgiScheme(1);
                                }
                            }

                            // Local devices need their CGI port set to match the chosen scheme:
                            // the HTTP port for 0 and the HTTPS port for 1.
                            if (device.isLocalMode()) {
                                //直连模式，使用对应协议的端口
                                device.setCgiPort(device.getCgiScheme() == 0 ? device.getHttpPort() : device.getHttpsPort());
                                LogUtil.d(("checkCgiScheme  cgiScheme = " + device.getCgiScheme() + ", cgiPort = " + device.getCgiPort()));
                            }
                            if (device.isShareAccessIpDevice()) {
                                // Share-access-IP devices use the same rule, but a zero configured
                                // port is replaced by SDKConst's default HTTP or CGI port.
                                device.setCgiPort(device.getCgiScheme() == 0 ? (device.getHttpPort() == 0 ? SDKConst.DEVICE_DEFAULT_CGI_HTTP_PORT : device.getHttpPort()) : (device.getHttpsPort() == 0 ? SDKConst.DEVICE_DEFAULT_CGI_PORT : device.getHttpsPort()));
                                LogUtil.d(("checkCgiScheme  cgiScheme = " + device.getCgiScheme() + ", cgiPort = " + device.getCgiPort()));
                            }
                            // The listener passed to checkCgiType is wrapped in checkCgiRet, so a
                            // failed type probe can restart the check.
                            checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dealWithError(e, loadListener);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 查询设备能力集
     */
    private <T> void checkCgiType(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack,
                                  CheckCallBack.OnRetryCallBack retryCallBack) {
        // Only HS devices are probed for a CGI type by default. With ADD_MULTIPLE_ACCOUNT,
        // IP-added and share-access-IP devices are probed too. Other devices go straight to the
        // callback with their current type.
        boolean typeDeviceCheck = device.isHsDevice();
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            typeDeviceCheck = device.isHsDevice() || device.isIpAddDevice() || device.isShareAccessIpDevice();
        }
        if (typeDeviceCheck) {
            // Type 1 is set before the request, so the first probe is built with type-1
            // encryption.
            device.setCgiType(1);
            // RetrofitUtil builds an API for this device, and the system ability request is made
            // from its current credentials and type.
            RetrofitUtil.getDeviceApi(device)
                    .flatMap(api -> api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(device)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SystemAbilityInfoResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull SystemAbilityInfoResp resp) {
                            try {
                                // The CGI error is converted to an SDK code before the encryption
                                // support check decides which branch applies.
                                int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                // The device rejected the first encryption scheme, so the probe is
                                // repeated with a new QvDevice built with 2, the user name, the
                                // password and 2.
                                if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(resp)) {
                                    //不支持某种加密方式，换另一种方式再请求一遍
                                    RetrofitUtil.getDeviceApi(device)
                                            .flatMap(api -> api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(new QvDevice(2, device.getUsername(), device.getPassword(), 2))))
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<SystemAbilityInfoResp>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@NonNull SystemAbilityInfoResp resp) {
                                                    int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                                    // A second rejection moves on to the new-style
                                                    // ability request.
                                                    if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(resp)) {
                                                        //走新的版本
                                                        requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                        return;
                                                    }
                                                    // Type 2 is recorded once the second scheme is
                                                    // accepted, even if the request itself then fails.
                                                    device.setCgiType(2);
                                                    if (result == 0) {
                                                        device.setCgiType(2);
                                                        if (device.isHsDevice()) {
                                                            // For HS devices the returned ability is converted
                                                            // into transparent base data using the chosen type
                                                            // and scheme, for later old-style requests.
                                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                                            device.setTransparentBasedata(transparentBasedata);
                                                        }
                                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                                    } else {
                                                        //走新的版本
                                                        requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    //走新的版本
                                                    requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                } else {
                                    // The first scheme was accepted, so type 1 stands.
                                    device.setCgiType(1);
                                    //支持加密方式
                                    if (result == 0) {
                                        if (device.isHsDevice()) {
                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                            device.setTransparentBasedata(transparentBasedata);
                                        }
                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                    } else {
                                        // An accepted scheme with a failing request ends with that
                                        // code. It goes through checkCgiRet, so -1, -10007, -10011
                                        // or -10025 can still retry.
                                        loadListener.onResult(new QvResult<T>(result));
                                    }
                                }
                            } catch (Exception ex) {
                                // Parsing failures, such as a missing body or content, are
                                // reported through dealWithError.
                                LogUtil.e("checkCgiType fail");
                                dealWithError(ex, loadListener);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            //走新的版本
                            requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Devices that are not probed keep cgiType as it is and proceed straight to the
            // callback.
            checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
        }
    }

    // Second-generation ability probe, tried when the first probe errors or both old schemes fail.
    // It repeats the same two-scheme attempt and falls back to checkUseOldApi when neither scheme
    // works.
    private <T> void requestNewAbility(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack, CheckCallBack.OnRetryCallBack retryCallBack) {
        RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(device)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemNewAbilityInfoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SystemNewAbilityInfoResp resp) {
                        try {
                            // The result code is computed before the new-protocol encryption
                            // support check, as in checkCgiType.
                            int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                            // Rejected under the current type, so the probe is retried with a new
                            // QvDevice built with 2 and the same credentials.
                            if (QvDeviceCgiCtrlCore.isNoSupportNewEncryptProtocol(resp)) {
                                //不支持某种加密方式，需要换另一种方式继续请求一遍
                                RetrofitUtil.getDeviceApi(device)
                                        .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(new QvDevice(2, device.getUsername(), device.getPassword(), 2))))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<SystemNewAbilityInfoResp>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(@NonNull SystemNewAbilityInfoResp resp) {
                                                int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                                // Both schemes were rejected, so the
                                                // transparent-ability probe decides whether the
                                                // device can use the old API.
                                                if (QvDeviceCgiCtrlCore.isNoSupportNewEncryptProtocol(resp)) {
                                                    //两种方式都不支持时走老的流程
                                                    checkUseOldApi(device, loadListener, checkCallBack, retryCallBack);
                                                } else {
                                                    //支持另一种加密方式
                                                    device.setCgiType(2);
                                                    // The second scheme is accepted as type 2. Only a 0
                                                    // result reaches the callback; other codes fall back
                                                    // to checkUseOldApi.
                                                    if (result == 0) {
                                                        if (device.isHsDevice()) {
                                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentNewAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                                            device.setTransparentBasedata(transparentBasedata);
                                                        }
                                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                                    } else {
                                                        //走老的流程
                                                        checkUseOldApi(device, loadListener, checkCallBack, retryCallBack);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                //走老的流程
                                                checkUseOldApi(device, loadListener, checkCallBack, retryCallBack, e);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            } else {
                                // The first scheme works under the new protocol, so type 1 is
                                // kept.
                                device.setCgiType(1);
                                //支持新的加密方式
                                if (result == 0) {
                                    if (device.isHsDevice()) {
                                        String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentNewAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                        device.setTransparentBasedata(transparentBasedata);
                                    }
                                    checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                } else {
                                    // The request failed after the scheme was accepted. The code
                                    // goes to the listener, which may retry if it is the
                                    // checkCgiRet wrapper.
                                    loadListener.onResult(new QvResult<T>(result));
                                }
                            }
                        } catch (Exception ex) {
                            LogUtil.e("checkCgiType fail");
                            dealWithError(ex, loadListener);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        //走老的流程
                        checkUseOldApi(device, loadListener, checkCallBack, retryCallBack, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 处理查询回来的设备状态结果
     */
    private <T> void dealWithCheckDeviceResult(boolean queryPort, int retry, LoadListener<T> loadListener, CheckCallBack checkCallBack, QvResult<QvDevice> qvResult) {
        // A non-zero lookup code is passed on with a null payload. A zero code with no device
        // becomes -10006.
        if (qvResult.getCode() == 0) {
            QvDevice latestDev = qvResult.getResult();
            if (latestDev == null) {
                loadListener.onResult(new QvResult<T>(-10006, null));
            } else {
                // Lt devices skip port checks entirely and use QvDeviceLtApi with a
                // CheckSimpleCallBack.
                if (latestDev.isLtDevice()) {
                    checkCallBack.onCheck(getDeviceApi(latestDev, API_TYPE_LT), latestDev, new CheckSimpleCallBack());
                } else {
                    // IoT-controllable devices use the IoT control API unless the stream-port flag
                    // is set. With the flag set, they go through checkPort like any other device.
                    if (!queryPort && latestDev.isCanIotControl()) {
                        // A retry here leaves the IoT path. With retry 1, a -10011 reply calls
                        // checkPort with count 0, so the second attempt uses the port-based API
                        // and no further retries.
                        checkCallBack.onCheck(getDeviceApi(latestDev, API_TYPE_IOT_CONTROL), latestDev, new CheckCallBack.OnRetryCallBack() {
                            @Override
                            public int getCount() {
                                return retry;
                            }

                            @Override
                            public void onRetry(int errCode) {
                                // -10025 is the code callRetry always sends, so it is not logged
                                // as a failure.
                                if (errCode != -10025) {
                                    LogUtil.i("onRetry: " + errCode);
                                }
                                checkPort(latestDev, queryPort, retry - 1, loadListener, checkCallBack);
                            }
                        });
                    } else {
                        // Port-based path, starting with the full retry count.
                        checkPort(latestDev, queryPort, retry, loadListener, checkCallBack);
                    }
                }
            }
        } else {
            loadListener.onResult(new QvResult<T>(qvResult.getCode(), null));
        }
    }

    /**
     * 拿缓存出来使用
     */
    private void getDeviceWithCache(String umid, LoadListener<QvDevice> loadListener) {
        // A known direct device is preferred. Otherwise a minimal QvDevice is rebuilt from the
        // cache with password, encode key, expiry, auth code and ability info.
        QvDevice device = QvVariates.getDirectDevice(umid);
        LogUtil.i("device is null:" + (device == null));
        if (device == null) {
            QvDeviceCache cache = QvVariates.getDeviceCache(umid);
            LogUtil.i("device cache is null:" + (cache == null));
            if (cache != null) {
                device = new QvDevice();
                device.setUmid(umid);
                device.setPassword(cache.getPassword());
                device.setDataEncodeKey(cache.getDataEncodeKey());
                device.setPwdExpiredTime(cache.getPasswordExpired());
                device.setAuthCode(cache.getAuthCode());
                // The ability is rebuilt from the cached ability info under the same umid, so
                // capability checks on the rebuilt device use cached data.
                device.setQvDeviceAbility((new QvDeviceAbility(umid, cache.getAbilityInfo())));
            }
        }
        if (device != null) {
            loadListener.onResult(new QvResult<QvDevice>(device));
        } else {
            // Neither source knows the umid, so -10006 is reported, the same code used for a
            // missing device after lookup.
            loadListener.onResult(new QvResult<QvDevice>(-10006));
        }
    }

    /**
     * 处理异常
     */
    private <T> void dealWithError(Throwable e, LoadListener<T> loadListener) {
        // Reports the mapped code with no payload.
        loadListener.onResult(dealWithError(e));
    }

    // Maps a throwable to an SDK code. TimeoutException becomes -10012 and ConnectException
    // -10007. A message containing "timed out" gives -10011, and a numeric message such as
    // "-10025" is parsed. Anything else, or a null e, stays -1.
    private <T> QvResult<T> dealWithError(Throwable e) {
        LogUtil.printStackTrace(e);
        int code = -1;
        if (e != null) {
            // java.net.SocketTimeoutException is not a java.util.concurrent.TimeoutException, so
            // it reaches the message check below.
            if (e instanceof TimeoutException) {
                code = -10012;
            } else if (e instanceof ConnectException) {
                code = -10007;
            } else {
                try {
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("timed out")) {
                        code = -10011;
                    } else {
                        // A non-numeric message throws NumberFormatException, which is caught and
                        // logged, leaving the code at -1.
                        code = Integer.parseInt(e.getMessage());
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }
        }
        return new QvResult<T>(code);
    }

    /**
     * 处理retry和接口里面都需要处理的结果
     */
    private void dealCheckCgiRetOnRetry(QvDevice latestDev, CheckCallBack.OnRetryCallBack finalRetry, int errCode) {
        // VSU devices forget their CGI scheme and type, so the retry renegotiates them through
        // checkCgiSchemeAndType.
        if (latestDev.isVsuDevice()) {
            //重置cgi协议和类型，重新协商
            latestDev.setCgiScheme(-1);
            latestDev.setCgiType(0);
        }

        //超时时清除缓存的cgi端口
        if (!latestDev.isLocalMode() && latestDev.getCloudType() == 1 && latestDev.getDeviceModel() == 3 && errCode == -10011) {
            NetworkPortUtil.deleteCgiPort(latestDev.getUmid());
        }

        // Runs only after checkCgiRetIsNeedRetry has approved the code, so finalRetry is non-null
        // and has count left.
        finalRetry.onRetry(errCode);
    }

    /**
     * 局域网连接，使用设备上报的本地地址和端口
     */
    private void setDeviceLocalConnect(ObservableEmitter<Integer> emitter, QvDevice device, boolean isForStream, QvDeviceOnlineStatus status) {
        // Called from checkPort's LAN branch after a successful connectivity probe, with the
        // status that probe used.
        LogUtil.i("local mode");
        device.setIp(status.getLocalIp());
        device.setLanConnect(true);
        // The stream port is the TLS media port when the status supports TLS media, otherwise
        // SDKConst's default stream port. The CGI port is always the reported local port.
        device.setPort(status.isSupportTlsMedia() ? status.tlsMediaPort : SDKConst.DEVICE_DEFAULT_STEAM_PORT);
        device.setCgiPort(status.getLocalPort());
        device.setSupportTls(status.isSupportTlsMedia());
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * P2P连接，查询映射后的端口
     */
    private void setDeviceP2pConnect(ObservableEmitter<Integer> emitter, QvDevice device, boolean isForStream) {
        device.setIp("127.0.0.1");
        device.setLanConnect(false);
        QvDevicePortBean bean = queryDevicePort(device, isForStream);
        // TLS support is updated only for a positive port. A failed lookup keeps the previous TLS
        // flag.
        if (bean.getPort() > 0) {
            device.setSupportTls(bean.getTls());
        }
        // Only one of port and cgiPort is written, chosen by the flag, so the other keeps its
        // earlier value. A failed lookup writes -1, which checkPort then treats as an error.
        if (isForStream) {
            device.setPort(bean.getPort());
        } else {
            device.setCgiPort(bean.getPort());
        }
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * 轮询格式化进度
     */
    final void getFormatProgress(String umid, int formatType, long finalCommandTimeoutMS, QvProgressCallBack qvProgressCallBack) {
        // Polls storage formatting once a second. While the device reports 100 it is still
        // formatting and onProgress(100) repeats. 101 ends with onSuccess, -2 fails with -10017,
        // and any other value fails with that value. finalCommandTimeoutMS is not read.
        LogUtil.i("getFormatProgress: " + umid + " " + formatType);
        checkDevice(umid, (SimpleLoadListener) retCode -> {
            if (retCode != 0) {
                qvProgressCallBack.onFail(retCode);
            }
        }, (deviceApi, dev, retryCallBack) ->
                Observable.create((ObservableEmitter<Integer> emitter) -> {
                    int resultCode;
                    while (true) {
                        try {
                            // The sleep comes first, so the first status arrives about one second
                            // after the check.
                            Thread.sleep(1000L);
                            resultCode = deviceApi.getStorageFormatProcess(dev, formatType);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                            EmitterUtils.onError(emitter, e);
                            return;
                        }
                        // -10025 restarts the check after callRetry, and that check starts a new
                        // poll.
                        if (resultCode == -10025) {
                            callRetry(retryCallBack);
                            emitter.onComplete();
                            return;
                        }
                        // 100 is the only value that continues the loop. Anything else leaves it
                        // for the final decision below.
                        if (resultCode != 100) {
                            break;
                        }
                        emitter.onNext(resultCode);
                    }
                    // For example, 100, 100, 101 gives two onProgress(100) calls and then
                    // onSuccess.
                    if (resultCode == 101) {
                        emitter.onNext(resultCode);
                        emitter.onComplete();
                        return;
                    }
                    // Values other than -2 and 101 end the poll as errors carrying the device
                    // value.
                    if (resultCode != -2) {
                        EmitterUtils.onError(emitter, resultCode);
                        return;
                    }
                    // -2 is reported as -10017.
                    EmitterUtils.onError(emitter, -10017);
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull Integer status) {
                                LogUtil.i("getFormatProgress: next " + status);
                                // 101: the disk is normal again, the format is done
                                if (status == 101) {
                                    qvProgressCallBack.onSuccess();
                                    return;
                                }
                                qvProgressCallBack.onProgress(status);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The error is mapped through dealWithError, and the callback
                                // receives only its code.
                                dealWithError(e, result -> qvProgressCallBack.onFail(result.getCode()));
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    public void checkDeviceConnectable(String umd, int expectStatus, String reqId, SimpleLoadListener listener) {
        // Goes straight to QvDeviceApi with umd, expectStatus and reqId, with no lookup.
        getDeviceApi().checkDeviceConnectable(umd, expectStatus, reqId, listener);
    }

    /**
     * 添加广播信息
     */
    public void addBroadCastInfo(String araUmd, int channelType, DeviceBroadCastInfoContentRequest broadCastInfoContentRequest, SimpleLoadListener listener) {
        // The broadcast info is added with an unwrapped reply.
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.addBroadCastInfo(dev, channelType, broadCastInfoContentRequest, listener));
    }

    /**
     * 绑定通道设备
     */
    public void bindChannelDevice(String araUmd, String channelId, String deviceId, SimpleLoadListener listener) {
        // checkRet runs before the mapping: -9 becomes -10045, -10 becomes -10047, and other codes
        // pass through. Lookup failures reach listener directly, unmapped.
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.bindChannelDevice(dev, channelId, deviceId, checkRet(new SimpleLoadListener() {
            @Override
            public void onResult(int errCode) {
                if (errCode == -9) {
                    listener.onResult(-10045);
                    return;
                } else if (errCode == -10) {
                    listener.onResult(-10047);
                } else {
                    listener.onResult(errCode);
                }
            }
        }, retryCallBack)));
    }

    /**
     * 呼叫电梯
     */
    public void callElevator(String araUmd, int floor, SimpleLoadListener listener) {
        // The floor number is sent to the device, with checkRet around the reply.
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.callElevator(dev, floor, checkRet(listener, retryCallBack)));
    }

    //添加或删除房间
    public void addOrDeleteRoom(String araUmd, boolean isAdd, String roomName, int build, SimpleLoadListener simpleLoadListener) {
        // isAdd chooses between adding and removing the room named roomName in building build.
        // checkRet wraps the reply.
        checkDevice(araUmd, simpleLoadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addOrDeleteRoom(dev, isAdd, roomName, build, checkRet(simpleLoadListener, retryCallBack)));
    }

    //添加开关
    public void addSmartSwitch(String araUmd, int channelNumber, SimpleLoadListener listener) {
        // channelNumber is forwarded, and the reply uses checkRet.
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.addSmartSwitch(dev, channelNumber, checkRet(listener, retryCallBack)));
    }

    /**
     * 添加Onvif设备
     */
    public void addOnvifDevice(String umd, QvOnvifDeviceInfo deviceInfo, LoadListener<String> loadListener) {
        // The device info goes to addOnvifDevice. The String result reaches the listener after
        // checkRet.
        checkDevice(umd, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addOnvifDevice(dev, deviceInfo, checkRet(loadListener, retryCallBack)));
    }

    public void addPTZPreset(String umid, String name, SimpleLoadListener simpleLoadListener) {
        // Adapts an int listener to addPTZPresetEx by dropping the string payload.
        addPTZPresetEx(umid, name, new LoadListener<String>() {
            @Override
            public void onResult(QvResult<String> result) {
                simpleLoadListener.onResult(result.getCode());
            }
        });
    }

    public void addPTZPresetEx(String umid, String name, LoadListener<String> loadListener) {
        // The preset name is sent. The String result goes through checkRet.
        checkDevice(umid, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addPTZPreset(dev, name, checkRet(loadListener, retryCallBack)));
    }

    public void addPreset(String umid, int type, int color, SimpleLoadListener loadListener) {
        // type and color go to addPreset with checkCgiRet, so a VSU device renegotiates its CGI
        // settings on a retryable error.
        checkDevice(umid, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addPreset(dev, type, color, checkCgiRet(dev, loadListener, retryCallBack)));
    }

    /**
     * 添加语音文件
     */
    public void addVoiceFile(String araUmd, String tips, File file, SimpleLoadListener simpleLoadListener) {
        // The tips text and the file are uploaded, with checkRet around the reply.
        checkDevice(araUmd, simpleLoadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addVoiceFile(dev, tips, file, checkRet(simpleLoadListener, retryCallBack)));
    }

    /*
     * Device operations keyed by umid. Most methods resolve the device through checkDevice and then
     * issue one request on qdi. The same listener is passed to both the lookup and the request, so a
     * caller gets one result from whichever step finishes first.
     */

    public <T> void checkDeviceWithCache(String umid, boolean isStreamPortLogin, int streamPortRetryCount,
                                         LoadListener<T> listener, CheckCallBack callBack) {
        // The cached lookup result is handed on together with the stream-port login flag and retry
        // count. dealWithCheckDeviceResult then decides between the listener and callBack.
        getDeviceWithCache(umid, result -> dealWithCheckDeviceResult(isStreamPortLogin, streamPortRetryCount, listener, callBack, result));
    }

    /**
     * 校验开锁密码, 返回码 0 为 true, -3 为 false, 其余作为错误码返回
     */
    public void checkUnlockPassword(String umid, String password, LoadListener<Boolean> resultListener) {
        // This listener serves both the lookup and the device reply, so a lookup failure also goes
        // through the 0/-3 mapping before reaching resultListener.
        SimpleLoadListener listener = result -> {
            if (result == 0) {
                resultListener.onResult(new QvResult<>(Boolean.TRUE));
                return;
            }
            if (result == -3) {
                resultListener.onResult(new QvResult<>(Boolean.FALSE));
                return;
            }
            resultListener.onResult(new QvResult<>(result));
        };
        // The password is encoded with QvEncrypt.EncodeDevicePassword before sending. checkRet
        // sits in front of the mapping, so retryable codes never reach it.
        checkDevice(umid, listener, (qdi, device, callBack) ->
                qdi.checkUnlockPassword(device, QvEncrypt.EncodeDevicePassword(password), checkRet(listener, callBack)));
    }

    public void clean() {
        // Clears the state held by the pre-connect helper.
        QvDevicePreConnectHelper.getInstance().clean();
    }

    public void closeDefenseZoneAlarmTriggered(String umid, String password, SimpleLoadListener listener) {
        // The password is encoded before sending. Device -3 becomes -10010 and -8 becomes -10043;
        // lookup failures skip this mapping.
        checkDevice(umid, listener, (qdi, device, callBack) ->
                qdi.closeDefenseZoneAlarmTriggered(device, QvEncrypt.EncodeDevicePassword(password),
                        checkRet((SimpleLoadListener) result -> {
                            // 转换设备返回的错误码
                            if (result == -3) {
                                listener.onResult(-10010);
                                return;
                            }
                            if (result == -8) {
                                listener.onResult(-10043);
                                return;
                            }
                            listener.onResult(result);
                        }, callBack)));
    }

    /**
     * 启动配网模式
     */
    public void configWifiByAp(String umid, String ssid, String pwd, String encryptionType, SimpleLoadListener listener) {
        // Forwards the four strings in order to the five-argument configWifiByApEx, which uses
        // wifi type 1, and keeps only the result code.
        configWifiByApEx(umid, ssid, pwd, encryptionType, result -> listener.onResult(result.getCode()));
    }

    /**
     * 声波配网
     * <p>
     * 若声波仍在播放则先停止; umid 不足 5 个字符或 ssid 为空时返回 -10004
     */
    public int configWifiByVoiceStart(String umid, String ssid, String pwd) {
        // A start while playback is running stops it first. The flag is then set even if the
        // inputs turn out invalid below.
        if (isPlayVoice) {
            configWifiByVoiceStop();
        }
        isPlayVoice = true;
        int ret = -10004;

        // The port is reset only when the inputs are accepted, before playback begins.
        if (!TextUtils.isEmpty(ssid) && umid != null && umid.length() >= 5) {
            NetworkPortUtil.resetPort(umid);
            // The payload is the last four umid characters followed by pwd. For example, umid
            // "abcde12345" and pwd "p1" give "2345p1".
            VoiceConfigUtil.Play(ssid, umid.substring(umid.length() - 4) + pwd);
            ret = 0;
        }
        return ret;
    }

    /**
     * 停止声波配网
     */
    public void configWifiByVoiceStop() {
        // The flag is cleared before VoiceConfigUtil.Stop, whatever the current playback state.
        isPlayVoice = false;
        VoiceConfigUtil.Stop();
    }

    /**
     * 创建指纹
     */
    public void createFingerPrint(String umid, QvDeviceFingerPrintListInfo.FingerPrint info, LoadListener<String> listener) {
        // A lookup failure reaches listener with a null String. A device reply first passes the
        // checkRet wrapper.
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The listener is wrapped with checkRet before the request is issued, so the reply
            // passes through it on its way to the listener.
            LoadListener<String> callback = checkRet(listener, callBack);
            qdi.createFingerPrint(device, info, callback);
        });
    }

    // The proximity card info is created with checkRet, and the String result goes to the
    // listener.
    public void createProxCardUnlockInfo(String umid, QvDeviceCreateProxCardUnlockInfo info, LoadListener<String> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(listener, callBack);
            qdi.createProxCardUnlockInfo(device, info, callback);
        });
    }

    // The RFID entry is created with checkRet, and its String result is forwarded.
    public void createRFID(String umid, QvDeviceRFIDListInfo.RFID info, LoadListener<String> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(listener, callBack);
            qdi.createRFID(device, info, callback);
        });
    }

    // The SIP parameters are created with checkRet around the code.
    public void createSIPParamInfo(String umid, QvDeviceCreateSIPParamInfo info, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.createSIPParamInfo(device, info, callback);
        });
    }

    // The temporary password unlock is created with a String reply through checkRet.
    public void createTempPwdUnlockInfo(String umid, QvDeviceCreateTempPwdUnlockInfo info, LoadListener<String> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            LoadListener<String> callback = checkRet(listener, callBack);
            qdi.createTempPwdUnlockInfo(device, info, callback);
        });
    }

    /**
     * 解密设备数据
     */
    public String decryptForVSURetrieve(String data, int encryptType, String hCompany) {
        // Native AES-256 decryption for VSU data, with the encryption type and the hCompany string
        // passed straight through.
        return QvJniUntil.sslAes256DecryptForVSU(data, encryptType, hCompany);
    }

    /**
     * 删除广播
     */
    public void deleteBroadCastInfo(String umid, int fileType, DeviceBroadCastInfoContentRequest content, SimpleLoadListener listener) {
        // The reply goes straight to the listener without being wrapped by checkRet, unlike the create
        // and delete methods around it. callBack is not passed on.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.deleteBroadCastInfo(device, fileType, content, listener));
    }

    // Face entries are deleted by id list, with checkRet.
    public void deleteFaceUnlockInfo(String umid, List<String> faceIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteFaceUnlockInfo(device, faceIds, callback);
        });
    }

    // Fingerprints are deleted by id list, with checkRet.
    public void deleteFingerPrintsInfo(String umid, List<String> fingerPrintIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteFingerPrintsInfo(device, fingerPrintIds, callback);
        });
    }

    // ONVIF devices are deleted by list, with checkRet.
    public void deleteOnvifDevices(String umid, List<String> list, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteOnvifDevices(device, list, callback);
        });
    }

    // PTZ presets are deleted by id, with checkRet.
    public void deletePTZPreset(String umid, List<String> presetIdList, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deletePTZPreset(device, presetIdList, callback);
        });
    }

    // speedChn and cruiseId are forwarded, and this delete uses checkCgiRet, unlike its
    // neighbours.
    public void deletePreset(String umid, int speedChn, int cruiseId, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkCgiRet(device, listener, callBack);
            qdi.deletePreset(device, speedChn, cruiseId, callback);
        });
    }

    // Proximity card unlocks are deleted by id, with checkRet.
    public void deleteProxCardUnlockInfo(String umid, List<String> unlockIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteProxCardUnlockInfo(device, unlockIds, callback);
        });
    }

    // RFID entries are deleted by id, with checkRet.
    public void deleteRFIDsInfo(String umid, List<String> rfidIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteRFIDsInfo(device, rfidIds, callback);
        });
    }

    // Ringtones are deleted by id, with checkRet.
    public void deleteRingtoneInfo(String umid, List<String> ringtoneIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteRingtoneInfo(device, ringtoneIds, callback);
        });
    }

    // SIP parameter sets are deleted by id, with checkRet.
    public void deleteSIPParamInfo(String umid, List<String> ids, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteSIPParamInfo(device, ids, callback);
        });
    }

    // One smart switch is deleted by channel and id, with checkRet.
    public void deleteSmartSwitch(String umid, int speedChn, int id, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteSmartSwitch(device, speedChn, id, callback);
        });
    }

    // Temporary password unlocks are deleted by id, with checkRet.
    public void deleteTempPwdUnlockInfo(String umid, List<String> tempPwdIds, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteTempPwdUnlockInfo(device, tempPwdIds, callback);
        });
    }

    // Unlock QR codes are deleted by id, with checkRet.
    public void deleteUnlockQrCodes(String umid, List<String> ids, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteUnlockQrCodes(device, ids, callback);
        });
    }

    // Voice files are deleted by file object, with checkRet.
    public void deleteVoiceInfo(String umid, List<QvDeviceVoiceInfo.File> allFiles, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deleteVoiceInfo(device, allFiles, callback);
        });
    }

    // The LED is switched on or off, with checkRet.
    public void deviceSetLedState(String umid, boolean open, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet(listener, callBack);
            qdi.deviceSetLedState(device, open, callback);
        });
    }

    public void deviceUnlockOnlyShortcut(String umid, int type, int id, String password, SimpleLoadListener listener) {
        // Uses the cache rather than the normal lookup, with the stream-port flag false and one
        // retry. The int listener receives only the lookup code on failure.
        checkDeviceWithCache(umid, false, 1,
                result -> listener.onResult(result.getCode()),
                (qdi, device, callBack) -> {
                    SimpleLoadListener callback = checkRet(listener, callBack);
                    // type and id go into the channel and unlockType positions of deviceUnlock,
                    // with the password as userId and a null final password.
                    qdi.deviceUnlock(device, type, id, password, null, callback);
                });
    }

    /**
     * 格式化设备存储
     */
    public void formatDeviceStorage(String umid, int mask, QvProgressCallBack back) {
        // A failed lookup calls onFail. A successful one sends the format command, and its 0 reply
        // starts getFormatProgress.
        checkDevice(umid, (LoadListener<Object>) result -> {
            if (result.getCode() != 0)
                back.onFail(result.getCode());
        }, (qdi, device, callBack) -> {
            SimpleLoadListener callback = checkRet((SimpleLoadListener) result -> {
                        if (result == 0) {
                            // mask is passed as formatType. The current time fills the timeout
                            // parameter, which the poller does not read.
                            getFormatProgress(umid, mask, System.currentTimeMillis(), back);
                        } else {
                            back.onFail(result);
                        }
                    }
                    , callBack);
            qdi.formatDeviceStorage(device, mask, callback);
        });
    }

    /**
     * The reply goes straight to the listener without a checkRet wrapper. The same holds for the getters
     * below that pass the listener directly.
     */
    public void getAiEvent(String umid, int channelId, LoadListener<DeviceAiEventContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // channelId is forwarded, and the AI event content reaches the listener unchanged.
            qdi.getAiEvent(device, channelId, listener);
        });
    }

    public void getAlarmDisarm(String umid, LoadListener<GetAlarmDisarmContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The alarm disarm state is read for the whole device.
            qdi.getAlarmDisarm(device, listener);
        });
    }

    public void getAlarmDisarmNumber(String umid, LoadListener<GetAlarmDisarmChannelContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // Reads the per-channel disarm data described by GetAlarmDisarmChannelContent.
            qdi.getAlarmDisarmNumber(device, listener);
        });
    }

    public void getAlarmEventHandler(String umid, int channelID, int eventHandlerType, LoadListener<AlarmEventhandlerContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The event handler read uses checkRet, unlike most unwrapped getters nearby.
            LoadListener<AlarmEventhandlerContent> callback = checkRet(listener, callBack);
            qdi.getAlarmEventHandler(device, channelID, eventHandlerType, callback);
        });
    }

    public void getAlarmEventListByCgi(String umid, int chnId, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The CGI alarm event list uses checkCgiRet.
            LoadListener<List<QvAlarmEvent>> callback = checkCgiRet(device, listener, callBack);
            qdi.getAlarmEventListByCgi(device, chnId, callback);
        });
    }

    public void getAlarmInputInfo(String umid, int chnId, LoadListener<List<QvAlarmInputInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The alarm inputs for a channel use checkCgiRet.
            LoadListener<List<QvAlarmInputInfo>> callback = checkCgiRet(device, listener, callBack);
            qdi.getAlarmInputInfo(device, chnId, callback);
        });
    }

    public void getAlarmMotionDetectionV(String umid, int chnIndex, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The motion detection for a channel index uses checkCgiRet.
            LoadListener<QvAlarmMotionDetectionVInfo> callback = checkCgiRet(device, listener, callBack);
            qdi.getAlarmMotionDetectionV(device, chnIndex, callback);
        });
    }

    public void getAlarmProgram(String umid, LoadListener<List<QvDeviceAlarmProgramInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The alarm program list uses checkRet.
            qdi.getAlarmProgram(device, checkRet(listener, callBack));
        });
    }

    public void getAlarmProgramEx(String umid, LoadListener<QvAlarmConfig> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The Ex form returns a QvAlarmConfig rather than a list, with checkRet.
            qdi.getAlarmProgramEx(device, checkRet(listener, callBack));
        });
    }

    public void getAlarmRecord(String umid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // This overload takes an extra argument before the listener, given as null here.
        checkDevice(umid, null, listener, (qdi, device, callBack) -> {
            // The search parameters go to getAlarmRecord, and the QvSearchMedia result passes
            // through checkRet.
            LoadListener<QvSearchMedia> callback = checkRet(listener, callBack);
            qdi.getAlarmRecord(device, param, callback);
        });
    }

    public void getAlarmVideoLostV(String umid, int chnId, LoadListener<QvAlarmVideoLostVInfo> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The video lost V config uses checkCgiRet.
            LoadListener<QvAlarmVideoLostVInfo> callback = checkCgiRet(device, listener, callBack);
            qdi.getAlarmVideoLostV(device, chnId, callback);
        });
    }

    public void getAlarmVoiceConfig(String umid, int chnId, LoadListener<QvDeviceAlarmVoiceInfo> listener) {
        // The alarm voice config read is unwrapped.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getAlarmVoiceConfig(device, chnId, listener));
    }

    public void getAllChannelType(String umid, LoadListener<List<QvDevice.Channel>> listener) {
        // Channel types are listed for the whole device, with checkRet.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getAllChannelType(device, checkRet(listener, callBack)));
    }

    public void getAttachmentInfo(String umid, LoadListener<QvDeviceAttachmentInfo> listener) {
        // The attachment info is read with checkRet.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getAttachmentInfo(device, checkRet(listener, callBack)));
    }

    public void getAudioCodecInfo(String umid, int channelID, LoadListener<DeviceAudioCodecInfoResp> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // Codec info for a channel, with an unwrapped reply.
            qdi.getAudioCodecInfo(device, channelID, listener);
        });
    }

    public void getAutoRebootConfig(String umid, LoadListener<GetAutoRebootResp> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The auto reboot config is read with an unwrapped reply.
            qdi.getAutoRebootConfig(device, listener);
        });
    }

    public void getBabysitterState(String umid, LoadListener<QvBabysitterState> listener) {
        // The babysitter state is read with checkRet.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getBabysitterState(device, checkRet(listener, callBack)));
    }

    public void getBroadCastInfo(String umid, int fileType, int fileId, LoadListener<DeviceBroadCastInfoContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // One broadcast entry is read by type and id, unwrapped.
            qdi.getBroadCastInfo(device, fileType, fileId, listener);
        });
    }

    public void getBroadCastListInfo(String umid, int fileType, LoadListener<DeviceBroadCastListContent> listener) {
        // Broadcasts of one type are listed, unwrapped.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getBroadCastListInfo(device, fileType, listener));
    }

    public void getBroadCastPriority(String umid, LoadListener<DeviceBroadCastPriorityContent> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The broadcast priority is read, unwrapped.
            qdi.getBroadCastPriority(device, listener);
        });
    }

    public void getChannelManagement(String umid, int chnId, LoadListener<GetChannelManagementResp> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // Channel management for a channel is read, unwrapped.
            qdi.getChannelManagement(device, chnId, listener);
        });
    }

    public void getChannelNumNew(QvDevice device, LoadListener<Integer> listener) {
        // Checks the given device's CGI port directly, without a lookup, and then reads the
        // channel count with checkCgiRet.
        checkPort(device, listener, (qdi, device1, callBack) -> {
            LoadListener callback = checkCgiRet(device1, listener, callBack);
            qdi.getChannelNumNew(device1, callback);
        });
    }

    public void getChannelNumNewNoCheckPort(QvDevice device, LoadListener<Integer> listener) {
        // Looks the device up by its umid and reads the count from the device object the lookup
        // returns, not from the argument.
        checkDevice(device.getUmid(), listener, (qdi, device1, callBack) -> {
            LoadListener callback = checkCgiRet(device1, listener, callBack);
            qdi.getChannelNumNew(device1, callback);
        });
    }

    public void getChannelState(String umid, LoadListener<DeviceChannelStateContentResp> listener) {
        // The channel state is read, unwrapped.
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            qdi.getChannelState(device, listener);
        });
    }

    public void getChannelType(String umid, int channelID, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // The type of one channel is read with checkRet.
            LoadListener<Integer> callback = checkRet(listener, callBack);
            qdi.getChannelType(device, channelID, callback);
        });
    }

    public void getCreateFingerPrintResult(String umid, String queueID, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // A single fingerprint task query by queue id. The polling variant above repeats this
            // once a second.
            LoadListener<Integer> callback = checkRet(listener, callBack);
            qdi.getCreateFingerPrintResult(device, queueID, callback);
        });
    }

    public void getCreateRFIDResult(String umid, String queueID, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (qdi, device, callBack) -> {
            // A single RFID task query by queue id, with checkRet.
            LoadListener<Integer> callback = checkRet(listener, callBack);
            qdi.getCreateRFIDResult(device, queueID, callback);
        });
    }

    public void getDTMFInfo(String umid, LoadListener<QvGetDTMFInfoContentInfo> listener) {
        // The DTMF info is read with checkRet.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getDTMFInfo(device, checkRet(listener, callBack)));
    }

    public void getDeviceAbilityInfo(String umid, LoadListener<QvDeviceAbilityInfo> listener) {
        // The ability info is read with checkRet.
        checkDevice(umid, listener, (qdi, device, callBack) -> qdi.getDeviceAbilityInfo(device, checkRet(listener, callBack)));
    }


    public void getDeviceAllInfo(String umid, LoadListener<QvDeviceAllInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> {
            // Lt devices receive the raw listener, so their replies are never retried.
            if (device.isLtDevice()) {
                api.getDeviceAllInfo(device, listener);
                return;
            }

            // The anonymous listener only forwards the result to the caller. Wrapping it in
            // checkRet also hands checkCallBack on with the request.
            api.getDeviceAllInfo(device, checkRet(new LoadListener<QvDeviceAllInfo>() {
                @Override
                public void onResult(QvResult<QvDeviceAllInfo> result) {
                    listener.onResult(result);
                }
            }, checkCallBack));
        });
    }

    public void getDeviceAllInfoIot(String umid, LoadListener<DeviceAllInfoResp> listener) {
        // The method reference forwards results unchanged, with no retry wrapper.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceAllInfoIot(device, listener::onResult));
    }

    public void getDeviceAllInfoNew(QvDevice device, LoadListener<QvDeviceAllInfo> listener) {
        // Looks up by the umid of the given device and forwards the reply without checkRet.
        checkDevice(device.getUmid(), listener, (api, device1, checkCallBack) -> api.getDeviceAllInfo(device1, new LoadListener<QvDeviceAllInfo>() {
            @Override
            public void onResult(QvResult<QvDeviceAllInfo> result) {
                listener.onResult(result);
            }
        }));
    }

    public void getDeviceAutoUnlockInfo(String umid, Integer startIndex, Integer getNum, LoadListener<QvDeviceAutoUnlockInfo> listener) {
        // startIndex and getNum page the auto unlock list, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceAutoUnlockInfo(device, startIndex, getNum, checkRet(listener, checkCallBack)));
    }

    public void getDeviceCallTimeInfo(String umid, Integer callTimes, LoadListener<QvDeviceCallTimeInfo> listener) {
        // callTimes is forwarded, and the reply uses checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceCallTimeInfo(device, callTimes, checkRet(listener, checkCallBack)));
    }

    public void getDeviceDDNSInfo(String umid, int channel, LoadListener<DeviceDDNSInfoResp> listener) {
        // DDNS info for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceDDNSInfo(device, channel, listener));
    }

    public void getDeviceFillLightModeState(String umid, int channel, LoadListener<DeviceFillLightModeResp.Body.Content.Channel> listener) {
        // The fill-light state of one channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceFillLightModeState(device, channel, listener));
    }

    public void getDeviceLightInfo(String umid, LoadListener<QvDeviceLightInfo> listener) {
        // Light info, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceLightInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceNetWorkCloud(String umid, LoadListener<String> listener) {
        // Cloud network info as a String, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetWorkCloud(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceNetWorkCloudQrcode(String umid, LoadListener<String> listener) {
        // The cloud QR code String, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetWorkCloudQrcode(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceNetWorkCloudQrcodeNew(QvDevice device, LoadListener<String> listener) {
        // The caller's device is used directly with QvDeviceApi, with no lookup or retry.
        getDeviceApi().getDeviceNetWorkCloudQrcode(device, listener);
    }

    public void getDeviceNetworkAccessControlInfo(String umid, int channel, LoadListener<DeviceNetworkAccessControlInfoResp> listener) {
        // Access control info for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkAccessControlInfo(device, channel, listener));
    }

    public void getDeviceNetworkCloudInfo(String umid, int channel, LoadListener<DeviceNetworkCloud> listener) {
        // Cloud info for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkCloudInfo(device, channel, listener));
    }

    public void getDeviceNetworkDot1xInfo(String umid, LoadListener<DeviceNetworkDot1xContent> listener) {
        // 802.1X network info, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkDot1xInfo(device, listener));
    }

    public void getDeviceNetworkEmailInfo(String umid, int channel, LoadListener<DeviceNetworkEmailInfoResp.Network> listener) {
        // Email network settings for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkEmailInfo(device, channel, listener));
    }

    public void getDeviceNetworkHttpsStateInfo(String umid, int channel, LoadListener<DeviceNetworkHttpsInfoResp> listener) {
        // HTTPS state for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkHttpsStateInfo(device, channel, listener));
    }

    public void getDeviceNetworkMqttInfo(String umid, LoadListener<DeviceNetworkMqttInfoResp.Network> listener) {
        // MQTT settings, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkMqttInfo(device, listener));
    }

    public void getDeviceNetworkSipInfo(String umid, LoadListener<DeviceNetworkSipInfoResp.Network> listener) {
        // SIP network settings, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkSipInfo(device, listener));
    }

    public void getDeviceNightVision(String umid, LoadListener<DeviceNightVisionContent> listener) {
        // The night vision config, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNightVision(device, listener));
    }

    public void getDevicePrivacyMode(String umid, LoadListener<DevicePrivacyModeContent> listener) {
        // The privacy mode, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDevicePrivacyMode(device, listener));
    }

    public void getDevicePtzSpeed(String umid, LoadListener<QvDevicePanTiltControlState> listener) {
        // The PTZ speed state, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDevicePtzSpeed(device, listener));
    }

    public void getDeviceQrCode(String umid, LoadListener<String> listener) {
        // The device QR code String, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceQrCode(device, listener));
    }

    public void getDeviceRecordConfigInfo(String umid, int channel, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // The record config for a channel uses checkCgiRet.
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceRecordConfigInfo(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getDeviceRecordConfigInfoEx(String umid, int channel, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // The Ex record config read also uses checkCgiRet.
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceRecordConfigInfoEx(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getDeviceSecureAbilityInfo(String umid, int channel, String tag, LoadListener<String> listener) {
        // The secure ability String for a channel and tag, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSecureAbilityInfo(device, channel, tag, listener));
    }

    public void getDeviceSmartAreaIntrusion(String umid, int channel, LoadListener<DeviceSmartAreaIntrusionInfoResp> listener) {
        // The intrusion area config, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaIntrusion(device, channel, listener));
    }

    public void getDeviceSmartAreaLineCrossing(String umid, int channel, LoadListener<AlarmSmartAreaLineCrossingContent> listener) {
        // The line crossing config, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaLineCrossing(device, channel, listener));
    }

    public void getDeviceSmartAreaRegionEntrance(String umid, int channel, LoadListener<AlarmSmartAreaRegionEntranceInfoContent> listener) {
        // The region entrance config, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaRegionEntrance(device, channel, listener));
    }

    public void getDeviceSmartAreaRegionExiting(String umid, int channel, LoadListener<AlarmSmartAreaRegionExitInfoContent> listener) {
        // The region exiting config, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaRegionExiting(device, channel, listener));
    }

    public void getDeviceSmartPlanInfo(String umid, int channel, LoadListener<DeviceSmartPlanInfoResp> listener) {
        // The smart plan for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartPlanInfo(device, channel, listener));
    }

    public void getDeviceSmartSwitchInfo(String umid, LoadListener<QvDeviceSmartSwitchInfo> listener) {
        // The smart switch info, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartSwitchInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceSystemInfo(QvDevice device, LoadListener<Integer> listener) {
        // Ignores the interface chosen by the check and always calls QvDeviceApi, using the device
        // object the lookup returned.
        checkDevice(device.getUmid(), listener, (api, device1, checkCallBack) -> getDeviceApi().getDeviceSystemInfo(device1, listener));
    }

    public void getDeviceTimeTitle(String umid, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        // Time titles are listed with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceTimeTitle(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceTipSound(String umid, LoadListener<QvGetDeviceTipSoundContentInfo> listener) {
        // The tip sound config, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceTipSound(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceUserAuthInfo(String umid, int channel, LoadListener<DeviceUserAuthInfoResp> loadListener) {
        // User auth info for a channel, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getDeviceUserAuthInfo(device, channel, loadListener));
    }

    public void getDeviceUserGroupInfo(String umid, int channel, LoadListener<DeviceUserGroupInfoResp> listener) {
        // User groups for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceUserGroupInfo(device, channel, listener));
    }

    public void getDeviceUserInfo(String umid, int channel, LoadListener<DeviceUserInfoResp> loadListener) {
        // User info for a channel, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getDeviceUserInfo(device, channel, loadListener));
    }

    public void getDeviceWorkMode(String umid, LoadListener<DeviceWorkModeContent> listener) {
        // The work mode, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceWorkMode(device, listener));
    }

    public void getEnhancePtzRangeState(String umid, LoadListener<QvEnhancePtzRangeState> loadListener) {
        // The PTZ range enhancement state, with checkRet.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getEnhancePtzRangeState(device, checkRet(loadListener, checkCallBack)));
    }

    public void getFaceFileUrl(String umid, String FDID, LoadListener<String> listener) {
        // A face image URL for the given FDID, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFaceFileUrl(device, FDID, checkRet(listener, checkCallBack)));
    }

    public void getFaceUnlockInfo(String umid, String Language, String pageIdx, LoadListener<QvDeviceFaceUnlockListInfo> listener) {
        // Face unlock entries for a language and page index, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFaceUnlockInfo(device, Language, pageIdx, checkRet(listener, checkCallBack)));
    }

    public void getFingerPrintList(String umid, Integer index, LoadListener<QvDeviceFingerPrintListInfo> loadListener) {
        // The fingerprint list page for index, with checkRet.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getFingerPrintList(device, index, checkRet(loadListener, checkCallBack)));
    }

    public void getFishEyeVSUAlarmProgram(String umid, int channel, int url, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        // Fisheye VSU alarm programs; channel and url are forwarded, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFishEyeVSUAlarmProgram(device, channel, url, checkRet(listener, checkCallBack)));
    }

    public void getFishEyeVideoLostOrVideoShelterInfo(String umid, int channel, int alarmType, LoadListener<QvAlarmVideoLostInfo> listener) {
        // Fisheye video lost or shelter info uses checkCgiRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFishEyeVideoLostOrVideoShelterInfo(device, channel, alarmType, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getFpsEx(String umid, LoadListener<Integer> listener) {
        // The current FPS as an Integer, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFpsEx(device, checkRet(listener, checkCallBack)));
    }

    public void getFpsRangeInfo(String umid, String encodeType, String channel, LoadListener<FpsRangeInfo> loadListener) {
        // The FPS range for an encode type and channel uses checkCgiRet.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getFpsRangeInfo(device, encodeType, channel, checkCgiRet(device, loadListener, checkCallBack)));
    }

    public void getHardwareInfo(String umid, LoadListener<QvDeviceHardwareInfo> listener) {
        // Hardware info, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getHardwareInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getHdrConfig(String umid, LoadListener<HdrConfig> loadListener) {
        // The HDR config, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getHdrConfig(device, loadListener));
    }

    public void getIAlarmDetailConfig(String umid, int channel, int alarmType, LoadListener<QvAlarmConfig> loadListener) {
        // The IoT alarm config for channel and alarmType, with checkRet.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIAlarmConfig(device, channel, alarmType, checkRet(loadListener, checkCallBack)));
    }

    public void getIotSoundLightConfig(String umid, int Channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        // The IoT sound and light config, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIotSoundLightConfig(device, Channel, loadListener));
    }

    public void getIpDeviceHeader(String umid, LoadListener<GetIpDeviceHeaderResp> loadListener) {
        // The IP device header, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIpDeviceHeader(device, loadListener));
    }

    public void getIsSupportAlarmVoiceInfo(String umid, int channel, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener) {
        // Alarm voice support for a channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportAlarmVoiceInfo(device, channel, listener));
    }

    public void getIsSupportFillLightModeInfo(String umid, int channel, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> listener) {
        // Fill-light support for one channel, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportFillLightModeInfo(device, channel, listener));
    }

    public void getIsSupportSmartLight(String umid, int channel, LoadListener<GetIsSupportSmartLightResp> listener) {
        // Smart light support uses checkCgiRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportSmartLight(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getLockConfigInfo(String umid, LoadListener<List<QvDeviceLockInfo>> listener) {
        // The lock config list, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getLockConfigInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getNameplateFilterInfo(String umid, LoadListener<QvGetNameplateFilterInfo> listener) {
        // The nameplate filter info, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNameplateFilterInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getNetWorkNtpInfo(String umid, int channel, LoadListener<DeviceNetworkNtpResp.Ntp> listener) {
        // NTP settings for a channel, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNetWorkNtpInfo(device, channel, checkRet(listener, checkCallBack)));
    }

    public void getNetworkConfig(String umid, LoadListener<QvNetworkConfigInfo> listener) {
        // The network config, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNetworkConfig(device, checkRet(listener, checkCallBack)));
    }

    public void getNvrIsSupportFillLightModeInfo(String umid, int channel, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> listener) {
        // NVR-level fill-light support, unwrapped.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNvrIsSupportFillLightModeInfo(device, channel, listener));
    }

    public void getObjectDetection(String umid, int channel, LoadListener<DeviceObjectDetectionContent> loadListener) {
        // Object detection for a channel, unwrapped.
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getObjectDetection(device, channel, loadListener));
    }

    public void getOnvifDevices(String umid, LoadListener<List<QvOnvifDeviceInfo>> listener) {
        // The ONVIF device list, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getOnvifDevices(device, checkRet(listener, checkCallBack)));
    }

    public void getOnvifPwd(String umid, LoadListener<String> listener) {
        // The ONVIF password String, with checkRet.
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getOnvifPwd(device, checkRet(listener, checkCallBack)));
    }

    @Deprecated
    public void getPrivatePassword(String uid, String oldPwd, String type, LoadListener<QvPrivatePasswordInfo> listener) {
        // oldPwd and type are forwarded unencoded, with checkRet around the reply.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPrivatePassword(device, oldPwd, type, checkRet(listener, checkCallBack)));
    }

    public void getPTZPreset(String uid, LoadListener<List<QvPTZPresetInfo>> listener) {
        // The PTZ preset list, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPTZPreset(device, checkRet(listener, checkCallBack)));
    }

    public void getPTZPresetAllInfo(String uid, LoadListener<GetPTZPresetAllInfo> listener) {
        // The full PTZ preset info, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPTZPresetAllInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getPushMessageInfo(String uid, LoadListener<QvAlarmQueryThirdPushInfo> listener) {
        // The third-party push info, unwrapped.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPushMessageInfo(device, listener));
    }

    public void getRecord(String uid, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // CGI is assumed unless a known direct device has a non-zero protocol type and lacks
        // ability 89, or has no ability at all. For example, protocol 1 without ability 89 turns
        // CGI off.
        boolean connectWithCgi = true;
        QvDevice qvDevice = QvVariates.getDirectDevice(uid);
        if (qvDevice != null && qvDevice.getProtocolType() != 0
                && (qvDevice.getQvDeviceAbility() == null || !qvDevice.getQvDeviceAbility().getSupportStatus(89))) {
            connectWithCgi = false;
        }
        LogUtil.d("connect cgi mode: " + connectWithCgi);
        final boolean isCgi = connectWithCgi;
        // The negated flag becomes the stream-port flag of the check, so a non-CGI request
        // resolves the stream port instead of negotiating CGI.
        checkDevice(uid, Boolean.valueOf(!connectWithCgi), listener, (qdi, device, checkCallBack) -> {
            qdi.getRecord(device, isCgi, param, checkRet(new LoadListener<QvSearchMedia>() {
                @Override
                public void onResult(QvResult<QvSearchMedia> result) {
                    listener.onResult(result);
                }
            }, checkCallBack));
        });
    }

    public void getRecordFileUrl(String uid, QvMediaFile mediaFile, LoadListener<String> listener) {
        // The URL for one media file, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getRecordFileUrl(device, mediaFile, checkRet(listener, checkCallBack));
        });
    }

    public void getRFIDList(String uid, Integer roomId, LoadListener<QvDeviceRFIDListInfo> listener) {
        // RFID entries for a room, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getRFIDList(device, roomId, checkRet(listener, checkCallBack)));
    }

    public void getProxCardUnlockInfo(String uid, LoadListener<QvDeviceProxCardUnlockInfo> listener) {
        // Proximity card unlocks, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getProxCardUnlockInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getPIRConfig(String uid, LoadListener<QvDevicePIRConfigInfo> listener) {
        // The PIR config, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPIRConfig(device, checkRet(listener, checkCallBack)));
    }

    public void getPreviewPlayAlarmAudio(String uid, int chl, LoadListener<ComRes> listener) {
        // The alarm audio preview reply for a channel, unwrapped.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getPlayAlarmAudio(device, chl, listener));
    }

    public void getSystemInfoByCgi(String uid, int chl, LoadListener<QvSystemInfo> listener) {
        // System info via CGI, but wrapped by checkRet rather than checkCgiRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getSystemInfoByCgi(device, chl, checkRet(listener, checkCallBack));
        });
    }

    public void getUploadRingtoneList(String uid, LoadListener<QvUploadRingtoneListInfo> listener) {
        // The uploaded ringtone list, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getUploadRingtoneList(device, checkRet(listener, checkCallBack));
        });
    }

    public void getRingtoneFileUrl(String uid, String ringtoneId, LoadListener<String> listener) {
        // The URL for one ringtone, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getRingtoneFileUrl(device, ringtoneId, checkRet(listener, checkCallBack));
        });
    }

    public void getfishEyeAlarmMotionDetectionV(String uid, int chl, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        // Fisheye motion detection uses checkCgiRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getfishEyeAlarmMotionDetectionV(device, chl, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getShareNvrAlarmInputInfo(String uid, int chl, int channelType, boolean isCloud, LoadListener<List<QvAlarmInputInfo>> listener) {
        // channelType and isCloud are forwarded with the channel, and the reply uses checkCgiRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getShareNvrAlarmInputInfo(device, chl, channelType, isCloud, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoLostOrVideoShelterInfo(String uid, int chl, int eventType, LoadListener<QvAlarmVideoLostInfo> listener) {
        // The eventType selects lost or shelter, and the reply uses checkCgiRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVideoLostOrVideoShelterInfo(device, chl, eventType, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoConfigurationInfo(String uid, Boolean isMain, String resId, LoadListener<QvVideoConfigInfo> listener) {
        // isMain and resId select the stream and resource, and the reply uses checkCgiRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVideoConfigurationInfo(device, isMain, resId, checkCgiRet(device, listener, checkCallBack));
        });
    }

    public void getVideoSurveillance(String uid, int chl, LoadListener<DeviceVideoSurveillanceContent> listener) {
        // The video surveillance config for a channel, unwrapped.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVideoSurveillance(device, chl, listener));
    }

    public void getWifiList(String uid, LoadListener<List<QvDeviceWifiInfo>> listener) {
        // The Wi-Fi list, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getWifiList(device, checkRet(listener, checkCallBack)));
    }

    public void getVoiceInfo(String uid, LoadListener<QvDeviceVoiceInfo> listener) {
        // The voice file info, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVoiceInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getSIPParamList(String uid, LoadListener<QvDeviceSIPParamListInfo> listener) {
        // The SIP parameter list, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getSIPParamList(device, checkRet(listener, checkCallBack)));
    }

    public void getVolumeInfo(String uid, LoadListener<QvDeviceVolumeInfo> listener) {
        // The volume info, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) ->
                qdi.getVolumeInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getVoiceFileUrl(String uid, QvDeviceVoiceInfo.File file, LoadListener<String> listener) {
        // The URL for one voice file, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVoiceFileUrl(device, file, checkRet(listener, checkCallBack));
        });
    }

    public void getVSUAlarmProgram(String uid, int date, int programNumber, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        // The VSU alarm programs for a date and program number, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVSUAlarmProgram(device, date, programNumber, checkRet(listener, checkCallBack));
        });
    }

    public void getVSUAlarmProgramTruen(String uid, int recordSchedule, int programNumber, LoadListener<QvDeviceTruenScheduleInfo> listener) {
        // The schedule form of the VSU alarm programs, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getVSUAlarmProgramTruen(device, recordSchedule, programNumber, checkRet(listener, checkCallBack));
        });
    }

    public void getVsuNetworkAllConfigInfo(String uid, String realmName, int chl, LoadListener<GetNetworkConfigResp> loadListener) {
        // The full VSU network config for a realm and channel, unwrapped.
        checkDevice(uid, loadListener, (qdi, device, checkCallBack) -> {
            qdi.getVsuNetworkAllConfigInfo(device, realmName, chl, loadListener);
        });
    }

    public void modifySIPParamInfo(String uid, QvDeviceCreateSIPParamInfo qvDeviceCreateSIPParamInfo, SimpleLoadListener listener) {
        // The SIP parameters are modified, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifySIPParamInfo(device, qvDeviceCreateSIPParamInfo, checkRet(listener, checkCallBack));
        });
    }

    public void modifyDeviceRoomName(String uid, List<QvDeviceModifyRoomName> names, SimpleLoadListener listener) {
        // Room names are renamed in bulk, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyDeviceRoomName(device, names, checkRet(listener, checkCallBack));
        });
    }

    public void modifyDeviceRoomLightName(String uid, List<QvDeviceModifyRoomLightName> names, SimpleLoadListener listener) {
        // Room light names are renamed in bulk, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyDeviceRoomLightName(device, names, checkRet(listener, checkCallBack));
        });
    }

    public void modifyUnlockPassword(String uid, String unlockPassword, String unlockType, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            // The new unlock password is sent as given, without encoding. Device -3 is reported as
            // -10010.
            qdi.modifyUnlockPassword(device, unlockPassword, unlockType, checkRet((SimpleLoadListener) result -> {
                if (result == -3) {
                    listener.onResult(-10010);
                } else {
                    listener.onResult(result);
                }
            }, checkCallBack));
        });
    }

    public void modifyUnlockQrCodeName(String uid, QvDeviceModifyUnlockQrCodeName name, SimpleLoadListener listener) {
        // The QR code name is changed, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyUnlockQrCodeName(device, name, checkRet(listener, checkCallBack));
        });
    }

    public void modifyFaceUnlockInfo(String uid, QvDeviceFaceUnlockListInfo.Facepics facepics, SimpleLoadListener listener) {
        // The face entry is modified, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyFaceUnlockInfo(device, facepics, checkRet(listener, checkCallBack));
        });
    }

    public void modifyRingtoneInfo(String uid, String ringtoneId, String info, SimpleLoadListener listener) {
        // The ringtone info is modified, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyRingtoneInfo(device, ringtoneId, info, checkRet(listener, checkCallBack));
        });
    }

    public void modifyRFIDInfo(String uid, QvDeviceRFIDListInfo.RFID rfid, SimpleLoadListener listener) {
        // The RFID entry is modified, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyRFIDInfo(device, rfid, checkRet(listener, checkCallBack));
        });
    }

    public void modifySmartSwitchName(String uid, QvDeviceModifySmartSwitchName modifySmartSwitchName, SimpleLoadListener listener) {
        // The smart switch is renamed, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifySmartSwitchName(device, modifySmartSwitchName, checkRet(listener, checkCallBack));
        });
    }

    public void modifyBroadCastInfo(String uid, int id, DeviceBroadCastInfoContentRequest contentRequest, SimpleLoadListener listener) {
        // The broadcast is modified by id, unwrapped.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.modifyBroadCastInfo(device, id, contentRequest, listener);
        });
    }

    public void modifyVoiceInfoName(String uid, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener listener) {
        // Voice file names are modified, with checkRet.
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.modifyVoiceInfoName(device, fileList, checkRet(listener, checkLevelCallBack)));
    }

    public void queryDeviceFisheyeState(String uid, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> listener) {
        // The fisheye state of one channel, unwrapped.
        checkDevice(uid, listener, (qdi, device, checkCallBack) -> {
            qdi.getDeviceFisheyeState(device, listener);
        });
    }

    // 预连接设备
    public void preConnect(String uid) {
        // SDKUtil.checkUidNeedSplit may change or empty the uid. An empty result skips
        // pre-connecting entirely.
        String CMPT_UID = SDKUtil.checkUidNeedSplit(uid);
        if (TextUtils.isEmpty(CMPT_UID)) return;
        QvDevicePreConnectHelper.getInstance().preConnect(CMPT_UID);
    }

    /**
     * 查询设备端口信息 (CGI异常会直接返回异常端口信息，不可用)
     */
    public QvDevicePortBean queryDeviceCgiPort(@NonNull QvDevice device) {
        // CGI port variant of queryDevicePort. It blocks the calling thread while polling.
        return queryDevicePort(device, false);
    }

    /**
     * 查询设备端口信息 (生成码流地址专用)
     */
    public QvDevicePortBean queryDeviceStreamPort(@NonNull QvDevice device) {
        // Stream port variant of queryDevicePort, with the same blocking loop.
        return queryDevicePort(device, true);
    }

    /**
     * 查询设备端口信息
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public QvDevicePortBean queryDevicePort(@NonNull QvDevice device, boolean stream) {
        // Local devices and cloud type 5 return the stored port and TLS flag immediately. Others
        // poll NetworkPortUtil every 300 ms until a bean appears, and return a bean with port -1
        // if none does.
        QvDevicePortBean portBean;
        if (device.isLocalMode() || device.getCloudType() == 5) {
            portBean = new QvDevicePortBean(stream ? device.getPort() : device.getCgiPort(), device.isSupportTls());
            return portBean;
        }

        QvDeviceOnlineStatus deviceStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getUmid());
        // An unknown status counts as online, so a device without status data gets the longer
        // wait.
        boolean isDevOnLine = (deviceStatus == null || deviceStatus.isP2pOnline()) ? true : false;
        // Offline devices get 9 attempts, about 2.4 s of sleeping. Online ones get
        // CONNECT_DEVICE_TIMEOUT times 3; a value of 10 would give 30 attempts, about 8.7 s.
        int loopNum = isDevOnLine ? SDKConfig.CONNECT_DEVICE_TIMEOUT * 3 : 9;
        portBean = null;
        while (loopNum > 0) {
            portBean = stream ? NetworkPortUtil.getDevicePort(device.getUmid(), isDevOnLine)
                    : NetworkPortUtil.getDevCgiPort(device.getUmid(), isDevOnLine);
            loopNum--;
            // The last attempt does not sleep, so n attempts sleep n-1 times.
            if (null != portBean || loopNum <= 0) {
                break;
            } else {
                SystemClock.sleep(300);
            }
        }

        if (null != portBean) {
            return portBean;
        }
        portBean = new QvDevicePortBean(-1);
        return portBean;
    }

    /**
     * 查询设备端口信息
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public void queryDevicePortNew(@NonNull QvDevice device, LoadListener<String> listLoadListener) {
        // Emits the raw port string from QvDeviceCtrlCoreHelper on the main thread, wrapped as a
        // successful QvResult.
        QvDeviceCtrlCoreHelper.getInstance().deviceQueryPort(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        listLoadListener.onResult(new QvResult<>(s));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取解析IP
     */
    public String queryDomainParsedIp(String devUmid) {
        // Retries name resolution every 300 ms up to CONNECT_DEVICE_TIMEOUT times 3 attempts,
        // blocking the calling thread. The result stays null if every attempt fails.
        String parsedIp = null;
        int loopNum = SDKConfig.CONNECT_DEVICE_TIMEOUT * 3;
        while (loopNum > 0) {
            parsedIp = NetworkPortUtil.queryDomainParsedIp(devUmid, false, true);
            loopNum--;
            if (null != parsedIp || loopNum <= 0) {
                break;
            } else {
                SystemClock.sleep(300);
            }
        }
        return parsedIp;
    }

    public void resetOpenDoorPassword(String uid, String oldPwd, String newPwd, SimpleLoadListener listener) {
        // Both passwords are encoded before sending, with checkRet around the reply.
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.resetOpenDoorPassword(device, QvEncrypt.EncodeDevicePassword(oldPwd), QvEncrypt.EncodeDevicePassword(newPwd), checkRet(listener, checkLevelCallBack)));
    }

    public void scanDevices(LoadListener<List<QvDevice>> listener) {
        // A LAN scan through QvDeviceApi, with no device check.
        getDeviceApi().scanDevices(listener);
    }

    // 网络配置结果
    public void networkConfigResult(String uid, SimpleLoadListener listener, int code) {
        // Only a successful change with SUPPORT_AUTO_LAN_CONNECT resets the port and sets the LAN
        // search time to 5. Failures, or a disabled flag, are delivered at once.
        if (code == 0 && SDKConfig.SUPPORT_AUTO_LAN_CONNECT) {
            NetworkPortUtil.resetPort(uid); // 重置端口
            QvOnlineDeviceHelper.getInstance().setLanSearchTime(5);

            // The result is held back 5 seconds, matching the LAN search time set above, and
            // delivered on the main thread like the device's other results.
            Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    listener.onResult(code);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            listener.onResult(code);
        }
    }

    public void setAlarmDetailConfig(String uid, QvAlarmConfig alarmConfig, SimpleLoadListener listener) {
        // The alarm config is written with checkRet.
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) ->
                qdi.setAlarmConfig(device, alarmConfig, checkRet(listener, checkLevelCallBack)));
    }

    public void setAlarmDisarm(String uid, SetAlarmDisarmRequest setAlarmDisarmRequest, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The disarm request, unwrapped.
            qdi.setAlarmDisarm(device, setAlarmDisarmRequest, listener);
        });
    }

    public void setAlarmChannel(String uid, String type, String json, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The alarm channel JSON of the given type, with checkRet.
            qdi.setAlarmChannel(device, type, json, checkRet(listener, checkLevelCallBack));
        });
    }

    public void setAiEvent(String uid, DeviceAiEventContent contentRequest, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The AI event config, unwrapped.
            qdi.setAiEvent(device, contentRequest, listener);
        });
    }

    public void ptzReSet(String uid, int type, SimpleLoadListener listener) {
        checkDevice(uid, listener, (qdi, device, checkLevelCallBack) -> {
            // The PTZ reset of the given type, with checkRet.
            qdi.ptzReSet(device, type, checkRet(listener, checkLevelCallBack));
        });
    }


    public void setIAlarmDetailConfig(String deviceSN, QvAlarmConfig alarmConfig, SimpleLoadListener listener) {
        // The IoT alarm config is written with checkRet.
        checkDevice(deviceSN, listener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(listener, checkCallBack);
            deviceApi.setIAlarmConfig(device, alarmConfig, retListener);
        });
    }

    /**
     * 设置F1状态
     *
     * @param deviceSN   设备唯一标识
     * @param State      状态
     * @param loadListener 结果回调
     */
    public void setF1State(String deviceSN, String State, SimpleLoadListener loadListener) {
        // The State string is sent unchanged, with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setF1State(device, State, retListener);
        });
    }

    /**
     *SD录像 &CF录像 修改录像配置信息
     *@param deviceSN 设备SN
     *@param reqContent qvDeviceRecordConfigInfo json格式化内容
     * @param loadListener 结果监听
     */
    public void setDeviceRecordConfigInfo(String deviceSN, QvDeviceRecordConfigInfo reqContent, SimpleLoadListener loadListener){
        // SD and CF record config writes use checkCgiRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setDeviceRecordConfigInfo(device, reqContent, retListener);
        });
    }

    // type selects which detection is toggled, with checkRet.
    public void setAlarmSmdOrPpEnable(String deviceSN, int channelID, boolean enable, int type, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmSmdOrPpEnable(device, channelID, enable, type, retListener);
        }));
    }

    // The video lost V config is written with checkCgiRet.
    public void setAlarmVideoLostV(String deviceSN, QvAlarmVideoLostVInfo qvAlarmVideoLostVInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setAlarmVideoLostV(device, qvAlarmVideoLostVInfo, retListener);
        }));
    }

    public void setAlarmMotionDetectionContentSupportMutex(String deviceSN, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo,
                                                           SimpleLoadListener loadListener) {
        // Motion detection with mutual exclusion support uses checkCgiRet.
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setAlarmMotionDetectionContentSupportMutex(device, qvAlarmMotionDetectionVInfo, retListener);
        }));
    }

    public void setDeviceNetworkHttpsStateInfo(String deviceSN, int networkIndex, SetNetWorkHttpsInfoContent reqContent,
                                               SimpleLoadListener loadListener) {
        // The HTTPS state for a network index, unwrapped.
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkHttpsStateInfo(device, networkIndex, reqContent, loadListener)));
    }

    public void setAlarmProgram(String deviceSN, List<QvDeviceAlarmProgramInfo> alarmProgramInfoList, SimpleLoadListener loadListener) {
        // The alarm program list is written with checkRet.
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) ->
                deviceApi.setAlarmProgram(device, alarmProgramInfoList,
                        checkRet(loadListener, checkCallBack))));
    }

    public void setAlarmProgramEx(String deviceSN, QvAlarmConfig alarmConfig, SimpleLoadListener loadListener) {
        // The Ex alarm program is written with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmProgramEx(device, alarmConfig, retListener);
        });
    }

    public void setAlarmEventList(String deviceSN, int eventType, List<QvAlarmEvent> alarmEventList, SimpleLoadListener loadListener) {
        // The event list for an event type is written with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmEventList(device, eventType, alarmEventList, retListener);
        });
    }

    public void setDeviceTipSound(String deviceSN, int remote_type, SimpleLoadListener loadListener) {
        // remote_type is forwarded, with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setDeviceTipSound(device, remote_type, retListener);
        });
    }

    public void setDeviceSmartAreaIntrusion(String deviceSN, int channel, AlarmSmartAreaIntrusionInfoContent content,
                                            SimpleLoadListener loadListener) {
        // The intrusion area for a channel, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceSmartAreaIntrusion(device, channel, content, loadListener));
    }

    public void setCopyToAlarmSmartAreaIntrusion(String deviceSN, int channel, List<String> channelList, AlarmSmartAreaIntrusionInfoContent content,
                                                 SimpleLoadListener loadListener) {
        // Copies the intrusion config to the listed channels, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaIntrusion(device, channel, channelList, content, loadListener));
    }

    public void setDeviceSmartAreaRegionEntrance(String deviceSN, int channel, AlarmSmartAreaRegionEntranceInfoContent content,
                                                 SimpleLoadListener loadListener) {
        // The region entrance for a channel, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceSmartAreaRegionEntrance(device, channel, content, loadListener));
    }

    public void setCopyToAlarmSmartAreaRegionEntrance(String deviceSN, int channel, List<String> channelList, AlarmSmartAreaRegionEntranceInfoContent content,
                                                      SimpleLoadListener loadListener) {
        // Copies the entrance config to the listed channels, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaRegionEntrance(device, channel, channelList, content, loadListener));
    }

    public void setDeviceSmartAreaRegionExiting(String deviceSN, int channel, AlarmSmartAreaRegionExitInfoContent content,
                                                SimpleLoadListener loadListener) {
        // The region exiting for a channel, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceSmartAreaRegionExiting(device, channel, content, loadListener));
    }

    public void setCopyToAlarmSmartAreaRegionExiting(String deviceSN, int channel, List<String> channelList, AlarmSmartAreaRegionExitInfoContent content,
                                                     SimpleLoadListener loadListener) {
        // Copies the exiting config to the listed channels, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaRegionExiting(device, channel, channelList, content, loadListener));
    }

    public void setDeviceSmartAreaLineCrossing(String deviceSN, int channel, AlarmSmartAreaLineCrossingContent content,
                                               SimpleLoadListener loadListener) {
        // Line crossing for a channel, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceSmartAreaLineCrossing(device, channel, content, loadListener));
    }

    public void setCopyToAlarmSmartAreaLineCrossing(String deviceSN, int channel, List<String> channelList, AlarmSmartAreaLineCrossingContent content,
                                                    SimpleLoadListener loadListener) {
        // Copies line crossing to the listed channels, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaLineCrossing(device, channel, channelList, content, loadListener));
    }

    public void setDeviceNetworkEmailInfo(String deviceSN, int networkIndex, DeviceNetworkEmailInfoResp.Network networkEmailInfo,
                                          SimpleLoadListener loadListener) {
        // Email settings for a network index, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkEmailInfo(device, networkIndex, networkEmailInfo, loadListener));
    }

    public void setDeviceNetworkAccessControlInfo(String deviceSN, int networkIndex, SetNetWorkAccessControlInfoContent reqContent,
                                                  SimpleLoadListener loadListener) {
        // Access control for a network index, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkAccessControlInfo(device, networkIndex, reqContent, loadListener));
    }

    public void setDeviceNetworkCloudInfo(String deviceSN, int networkIndex, SetNetworkCloudContent networkCloudContent,
                                          SimpleLoadListener loadListener) {
        // Cloud settings for a network index, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkCloudInfo(device, networkIndex, networkCloudContent, loadListener));
    }

    public void setDeviceNetworkDot1xInfo(String deviceSN, DeviceNetworkDot1xContent dot1xInfo,
                                          SimpleLoadListener loadListener) {
        // 802.1X settings, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkDot1xInfo(device, dot1xInfo, loadListener));
    }

    public void setDeviceNetworkSipInfo(String deviceSN, SetNetworkSipContent networkSipContent,
                                        SimpleLoadListener loadListener) {
        // SIP network settings, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkSipInfo(device, networkSipContent, loadListener));
    }

    public void setDeviceCallTime(String deviceSN, int alarmOutDelay, int prerecordTimeSecond, SimpleLoadListener loadListener) {
        // The alarm output delay and prerecord seconds are written with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setDeviceCallTime(device, alarmOutDelay, prerecordTimeSecond, retListener);
        });
    }

    public void setDeviceUserInfo(String deviceSN, int user_type, SetUserInfoContent reqContent,
                                  SimpleLoadListener loadListener) {
        // The user info of user_type, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceUserInfo(device, user_type, reqContent, loadListener));
    }

    public void setDeviceAddUserInfo(String deviceSN, int user_type, SetAddUserInfoContent reqContent,
                                     SimpleLoadListener loadListener) {
        // Adds a user of user_type, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceAddUserInfo(device, user_type, reqContent, loadListener));
    }

    public void setDeviceUserDeleteInfo(String deviceSN, int user_type, SetUserDeleteInfoContent deviceDeleteContent,
                                        SimpleLoadListener loadListener) {
        // Deletes a user of user_type, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceUserDeleteInfo(device, user_type, deviceDeleteContent, loadListener));
    }

    public void setDeviceUserAuthInfo(String deviceSN, int user_type, SetUserAuthInfoContent userAuthInfoContent,
                                      SimpleLoadListener loadListener) {
        // Writes user auth for user_type, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceUserAuthInfo(device, user_type, userAuthInfoContent, loadListener));
    }

    public void setDTMFInfo(String deviceSN, String time, String status, SimpleLoadListener loadListener) {
        // The DTMF time and status are written with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setDTMFInfo(device, time, status, retListener);
        });
    }

    public void setDeviceWorkMode(String deviceSN, DeviceWorkModeContent deviceWorkModeInfo, SimpleLoadListener loadListener) {
        // The work mode is written, unwrapped.
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceWorkMode(device, deviceWorkModeInfo, loadListener)));
    }

    public void setBroadCastPriority(String deviceSN, SetDeviceBroadCastPriorityContent reqContent, SimpleLoadListener loadListener){
        // The broadcast priority is written, unwrapped.
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setBroadCastPriority(device, reqContent, loadListener)));
    }

    public void setDeviceFisheyeState(String deviceSN, int fisheyeStateID, String FisheyePositionID, String SdkVersion,
                                      SimpleLoadListener loadListener) {
        // Fisheye state and position ids plus the SDK version string, unwrapped.
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceFisheyeState(device, fisheyeStateID, FisheyePositionID, SdkVersion, loadListener)));
    }

    public void setDeviceFisheyeStateV2(String deviceSN, int channelNum, String FisheyeStateID, String FisheyePositionID,
                                        SimpleLoadListener loadListener) {
        // The V2 form takes a channel number and string state id, unwrapped.
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceFisheyeStateV2(device, channelNum, FisheyeStateID, FisheyePositionID, loadListener)));
    }

    public void setDeviceUnbindState(QvDevice device, DeviceUnBindRequest reqContent, SimpleLoadListener loadListener) {
        // QvDeviceApi is used directly with the caller's device, with no check.
        getDeviceApi().setDeviceUnBindState(device, reqContent, loadListener);
    }

    public void setCopyToAlarmVideoLost(String qvDevice, int channel, List<String> copy_channelList, int sensitivity_level,
                                        QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener loadListener) {
        // Copies the video lost config with a sensitivity level to the listed channels, unwrapped.
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmVideoLost(device, channel, copy_channelList, sensitivity_level, alarmVideoLostInfo, loadListener)));
    }

    public void setCopyToAlarmMotionDetection(String qvDevice, List<String> copy_channelList, int sensitivity_level,
                                              QvAlarmMotionDetectionVInfo alarmMotionDetectionInfo, SimpleLoadListener loadListener) {
        // Copies motion detection to the listed channels, unwrapped.
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmMotionDetection(device, copy_channelList, sensitivity_level, alarmMotionDetectionInfo, loadListener)));
    }

    public void setCopyToAlarmInput(String qvDevice, int channel, List<QvAlarmInputInfo> alarmMotionDetectionInfoList,
                                    SimpleLoadListener loadListener) {
        // Copies the alarm input list for a channel, unwrapped.
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmInput(device, channel, alarmMotionDetectionInfoList, loadListener)));
    }

    public void setDevicePrivacyMode(String qvDevice, DevicePrivacyModeContent reqContent, SimpleLoadListener loadListener) {
        // The privacy mode is written, unwrapped.
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDevicePrivacyMode(device, reqContent, loadListener)));
    }

    public void setDevicePtzSpeed(String qvDevice, int speed, SimpleLoadListener loadListener) {
        // The PTZ speed is written, unwrapped.
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDevicePtzSpeed(device, speed, loadListener)));
    }

    public void setInfraredLight(String qvDevice, int value, SimpleLoadListener loadListener) {
        // The infrared light value is written with checkRet.
        checkDevice(qvDevice, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setInfraredLight(device, value, retListener);
        });
    }

    public void setDeviceAutoUnlockInfo(String qvDevice, QvDeviceAutoUnlockSettingInfo autoUnlockSettingInfo,
                                        SimpleLoadListener loadListener) {
        // The auto unlock settings are written with checkRet.
        checkDevice(qvDevice, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setDeviceAutoUnlockInfo(device, autoUnlockSettingInfo, retListener);
        });
    }

    public void setDeviceNightVision(String deviceSN, DeviceNightVisionContent nightVisionContent,
                                     SimpleLoadListener loadListener) {
        // The night vision config is written, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDeviceNightVision(device, nightVisionContent, loadListener));
    }

    public void setCryingDetection(String deviceSN, boolean enable, int sensitivityLevel, SimpleLoadListener loadListener) {
        // The crying detection flag and sensitivity are written with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCryingDetection(device, enable, sensitivityLevel, retListener);
        });
    }

    public void setCardFormat(String deviceSN, String account, SimpleLoadListener loadListener) {
        // The card format is written for an account, with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCardFormat(device, account, retListener);
        });
    }

    public void setIotSoundLightConfig(String deviceSN, QvDeviceSoundLightControlInfo reqContent, SimpleLoadListener loadListener) {
        // The IoT sound and light config is written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setIotSoundLightConfig(device, reqContent, loadListener));
    }

    public void setCryDetection(String deviceSN, boolean enable, int sensitivityLevel, SimpleLoadListener loadListener) {
        // Uses the interface's setCryDetection, a separate call from setCryingDetection above,
        // with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCryDetection(device, enable, sensitivityLevel, retListener);
        });
    }

    public void setBabysitterState(String deviceSN, QvBabysitterState babysitterState, SimpleLoadListener loadListener) {
        // The babysitter state is written with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setBabysitterState(device, babysitterState, retListener);
        });
    }

    public void setDeviceNetworkMqttInfo(String deviceSN, DeviceNetworkMqttInfoResp.Network networkMqttInfo,
                                          SimpleLoadListener loadListener) {
        // MQTT settings are written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkMqttInfo(device, networkMqttInfo, loadListener));
    }

    public void setDeviceDDNSInfo(String deviceSN, int networkIndex, SetDDNSInfoContent reqContent,
                                  SimpleLoadListener loadListener) {
        // DDNS settings for a network index are written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceDDNSInfo(device, networkIndex, reqContent, loadListener));
    }

    public void setHdrConfig(String deviceSN, int hdrStatus, SimpleLoadListener loadListener) {
        // The HDR status is written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setHdrConfig(device, hdrStatus, loadListener));
    }

    public void setFps(String deviceSN, int targetFps, SimpleLoadListener loadListener) {
        int livePreviewValue;
        // Maps the target to a live preview rate: 1 gives 10, 2 gives 1, and 0 or any other value
        // gives 20. For example, targetFps 5 sends 20.
        switch (targetFps) {
            case 1:
                livePreviewValue = 10;
                break;
            case 2:
                livePreviewValue = 1;
                break;
            case 0:
            default:
                livePreviewValue = 20;
                break;
        }
        QvDeviceFpsInfo fpsInfo = new QvDeviceFpsInfo();
        // A single channel entry with values -1 and 1 carries the mapped rate. The device call
        // also receives targetFps itself.
        QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(-1, 1, livePreviewValue);
        List<QvDeviceFpsInfo.Channel> channelList = new ArrayList<>(1);
        channelList.add(channel);
        fpsInfo.setChannelList(channelList);
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setFps(device, fpsInfo, targetFps, retListener);
        });
    }

    public void setFpsEx(String deviceSN, int fps, SimpleLoadListener loadListener) {
        // The raw fps is sent without mapping, with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setFpsEx(device, fps, retListener);
        });
    }

    public void setAudioRecording(String deviceSN, int channelSerialID, int recordInput, SimpleLoadListener loadListener) {
        // The record input for a channel serial id is written with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAudioRecording(device, channelSerialID, recordInput, retListener);
        });
    }

    public void setHumanTrace(String deviceSN, boolean enable, SimpleLoadListener loadListener) {
        // The human tracking flag is written with checkRet.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setHumanTrace(device, enable, retListener);
        });
    }

    public void setDeviceReboot(String deviceSN, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.deviceReboot(device, checkRet((SimpleLoadListener) listener -> {
                    // The port is reset whatever the reboot result, so the next request resolves a
                    // fresh port after the restart.
                    NetworkPortUtil.resetPort(deviceSN);
                    loadListener.onResult(listener);
                }, checkCallBack)));
    }

    public void setEnhancePtzRangeState(String deviceSN, QvEnhancePtzRangeState data, SimpleLoadListener loadListener) {
        // The PTZ range enhancement is written with checkRet.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setEnhancePtzRangeState(device, data, retListener);
        });
    }

    public void setIotDeviceCallConfig(String deviceSN, String callInfoJson, SimpleLoadListener loadListener) {
        // The call config JSON is written, unwrapped.
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setIotDeviceCallConfig(device, callInfoJson, loadListener));
    }

    public void setChannelManagement(String deviceSN, int channel, int maxChannel, SimpleLoadListener loadListener) {
        // The channel and max channel are written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setChannelManagement(device, channel, maxChannel, loadListener));
    }

    public void setAutoRebootConfig(String deviceSN, int day, String time, SimpleLoadListener loadListener) {
        // The reboot day and time are written, unwrapped.
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) ->
                deviceApi.setAutoRebootConfig(device, day, time, loadListener));
    }

    public void setAlarmEventHandler(String deviceSN, int channelSerialID, int eventHandlerType, AlarmEventhandlerContent reqContent,
                                     SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            // The event handler for a channel serial id uses checkCgiRet.
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            qvDeviceInterface.setAlarmEventHandler(device, channelSerialID, eventHandlerType, reqContent, retListener);
        });
    }

    public void setCopyToEventHandler(String deviceSN, int eventHandlerType, int channelID,
                                      List<String> channelNumberList, AlarmEventhandlerContent reqContent, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            // Copies the event handler to the listed channels with checkCgiRet.
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            qvDeviceInterface.setCopyToEventHandler(device, eventHandlerType, channelID, channelNumberList, reqContent, retListener);
        });
    }


    public void setLightStatus(String deviceId, int status, SimpleLoadListener listener) {
        // The light status is written with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setLightStatus(device, status, l);
        });
    }

    public void setLockConfigInfo(String deviceId, List<QvDeviceLockInfo> info, SimpleLoadListener listener) {
        // The lock config list is written with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setLockConfigInfo(device, info, l);
        });
    }

    public void setMoveDetectionInfo(String deviceId, boolean enable, SimpleLoadListener listener) {
        // The move detection flag is written with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setMoveDetectionInfo(device, enable, l);
        });
    }

    public void setNameplate(String deviceId, String nameplateInfo, SimpleLoadListener listener) {
        // The nameplate string is written with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNameplate(device, nameplateInfo, l);
        });
    }

    public void setNetWorkMode(String deviceId, int netWorkMode, SimpleLoadListener listener) {
        // The network mode is written with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNetWorkMode(device,netWorkMode,l);
        });
    }

    public void setNetWorkNtpInfo(String deviceId, int type, DeviceNetworkNtpResp.Ntp info, SimpleLoadListener listener) {
        // NTP settings of the given type are written with checkRet.
        checkDevice(deviceId,listener,(deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setNetWorkNtpInfo(device,type,info,l);
        });
    }

    public void setNetworkConfig(String deviceId, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (device, d, back) -> {
            // As in setNetworkConfiguration, the result handler is wrapped after it is built, so
            // retries bypass the five-second delay.
            SimpleLoadListener l = ret -> networkConfigResult(deviceId, listener, ret);
            l = checkRet(l, back);
            device.setNetworkConfig(d, info, l);
        });
    }

    public void setNetworkConfigEx(String deviceId, QvNetworkConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (device, d, back) -> {
            // The Ex form calls setNetworkConfigEx, with the same delayed success handling.
            SimpleLoadListener  l = ret -> networkConfigResult(deviceId, listener, ret);
            l = checkRet(l, back);
            device.setNetworkConfigEx(d, info, l);
        });
    }

    public void setNewAlarmOutConfig(String deviceId, int index, int type, int id, String deviceName, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The alarm output index, type, id and name are written, unwrapped.
            deviceCache.setNewAlarmOutConfig(device, index, type, id, deviceName, listener);
        });
    }

    public void setObjectDetection(String deviceId, DeviceObjectDetectionContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Calls the interface's setObjectDetection with the content, unwrapped.
            deviceCache.setObjectDetection(device, content, listener);
        });
    }

    public void setObjectDetectionCopy(String deviceId, DeviceObjectDetectionContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Sends the content through the interface's setObjectDetection, unwrapped.
            deviceCache.setObjectDetection(device, content, listener);
        });
    }

    public void setOnvifPwd(String deviceId, String password, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // The ONVIF password is written as given, with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setOnvifPwd(device, password, l);
        });
    }

    public void setPIRConfig(String deviceId, QvDevicePIRConfigInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // The PIR config is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setPIRConfig(device, info, l);
        });
    }

    public void setPTZPreset(String deviceId, String presetIndex, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // Goes to the preset at presetIndex, with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setPTZPreset(device, presetIndex, l);
        });
    }

    public void setPreviewPlayAlarmAudio(String deviceId, int id, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Plays the preview alarm audio with the given id, unwrapped.
            deviceCache.setPlayAlarmAudio(device, id, listener);
        });
    }

    public void setPrivatePassword(String deviceId, String oldPwd, String newPwd, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // result -24 from the device is reported as -10028
            SimpleLoadListener l = ret -> listener.onResult(ret == -24 ? -10028 : ret);
            // The -24 mapping sits inside checkRet, so retryable codes restart the check before
            // any mapping.
            l = checkRet(l, back);
            deviceCache.setPrivatePassword(device, oldPwd, newPwd, l);
        });
    }

    public void setPtzTourStart(String deviceId, int type, int number, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Starts a PTZ tour with checkCgiRet.
            SimpleLoadListener l = checkCgiRet(device, listener, back);
            deviceCache.setPtzTourStart(device, type, number, l);
        });
    }

    public void setPtzTourStop(String deviceId, int type, int number, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Stops a PTZ tour with checkCgiRet.
            SimpleLoadListener l = checkCgiRet(device, listener, back);
            deviceCache.setPtzTourStop(device, type, number, l);
        });
    }

    public void setPushMessageInfo(String deviceId, QvAlarmQueryThirdPushInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The push info is written, unwrapped.
            deviceCache.setPushMessageInfo(device, info, listener);
        });
    }

    public void setSIPParamEnable(String deviceId, String sipId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The SIP enable flag is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSIPParamEnable(device, sipId, enable, l);
        });
    }

    public void setSIPParamMaster(String deviceId, String sipId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The SIP master flag is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSIPParamMaster(device, sipId, enable, l);
        });
    }

    public void setSmartLightMode(String deviceId, int mode, int status, int startTime, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The smart light mode, status and start time are written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSmartLightMode(device, mode, status, startTime, l);
        });
    }

    public void setSmartRelayStatus(String deviceId, String smartRelayId, int status, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // A smart relay status is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSmartRelayStatus(device, smartRelayId, status, l);
        });
    }

    public void setSubDeviceName(String deviceId, String subDeviceId, String deviceName, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // A sub-device name is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSubDeviceName(device, subDeviceId, deviceName, l);
        });
    }

    public void setSummerTime(String deviceId, boolean enable, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // The summer time flag is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSummerTime(device, enable, l);
        });
    }

    public void setSystemConfigDefault(String deviceId, int ipMode,
                                       SetSystemConfigDefaultContent.System.Config config,
                                       SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // Restores the default config with ipMode, with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSystemConfigDefault(device, ipMode, config, l);
        });
    }

    public void setSystemConfigFactory(String deviceId, int ipMode, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // Factory reset with ipMode, with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setSystemConfigFactory(device, ipMode, l);
        });
    }

    public void setTimeZone(String deviceId, String timeZone, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // The time zone string is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setTimeZone(device, timeZone, l);
        });
    }

    public void setVSUAlarmProgramTruen(String deviceId,int type, int number, QvDeviceTruenScheduleInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            // The argument order differs from this method's: info comes before number in the
            // interface call.
            deviceCache.setVSUAlarmProgramTruen(device, type, info, number, l);
        });
    }

    public void setVideoProgramIot(String deviceId, VideoProgramContent content, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            // The IoT video program is written with checkRet.
            deviceCache.setVideoProgramIot(device, content, l);
        });
    }

    public void setVideoSurveillance(String deviceId, DeviceVideoSurveillanceContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The surveillance config is written, unwrapped.
            deviceCache.setVideoSurveillance(device, content, listener);
        });
    }

    public void setVideoSurveillanceCopy(String deviceId, DeviceVideoSurveillanceContent content, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The copy form of the surveillance config, unwrapped.
            deviceCache.setVideoSurveillanceCopy(device, content, listener);
        });
    }

    public void setVideoSwitchState(String deviceId, int id, SimpleLoadListener listener) {
        checkDevice(deviceId,listener,(deviceCache, device,back) -> {
            // The video switch id is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVideoSwitchState(device,id,l);
        });
    }

    public void setVoiceInfo(String deviceId, int index, int volume, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The voice volume for an index is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVoiceInfo(device, index, volume, l);
        });
    }

    public void setVolumeInfo(String deviceId, QvDeviceVolumeInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The volume info is written with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.setVolumeInfo(device, info, l);
        });
    }

    public void setVsuNetworkAllConfigInfo(String deviceId, int ipMode, QvNetworkConfigurationInfo info, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            // The full VSU network config is written, unwrapped.
            deviceCache.setVsuNetworkAllConfigInfo(device,ipMode,info,listener);
        });
    }

    public void setWifiInfo(String deviceId, String ssid, String password, SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = (ret) -> {
                // After a successful Wi-Fi change the port cache is reset, so the next request
                // resolves a fresh port.
                if (ret == 0) {
                    NetworkPortUtil.resetPort(deviceId);
                }
                listener.onResult(ret);
            };
            l = checkRet(l, back);
            deviceCache.setWifiInfo(device, ssid, password, l);
        });
    }

    public void smartSwitchControl(String deviceId, QvDeviceSmartSwitchControl control, SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // The switch control is sent with checkRet.
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.smartSwitchControl(device, control, l);
        });
    }

    public String sslAes256EncryptForAuthVSU(String content, String salt) {
        // Native AES-256 encryption of content with salt, auth variant.
        return QvJniUntil.sslAes256EncryptForAuthVSU(content, salt);
    }

    public String sslAes256EncryptForVSU(String content, String salt) {
        // Native AES-256 encryption of content with salt for VSU.
        return QvJniUntil.sslAes256EncryptForVSU(content, salt);
    }

    public void synchronousPlayback(QvDateTime time,boolean enableRecodeTask) {
        // Starts native synchronized playback at the given time, optionally with the record task.
        QvJniFunc.synchronousPlayback(time,enableRecodeTask);
    }

    public void synchronousPlaybackSeekTime(QvDateTime time) {
        // Seeks native synchronized playback to the given time.
        QvJniFunc.synchronousPlaybackSeekTime(time);
    }

    public void synchronousPlaybackTaskDelete() {
        // Deletes the native synchronized playback task.
        QvJniFunc.synchronousPlaybackTaskDelete();
    }

    public void synchronousPlaybackTaskPause() {
        // Pauses the native synchronized playback task.
        QvJniFunc.synchronousPlaybackTaskPause();
    }

    public void synchronousPlaybackTaskResume() {
        // Resumes the native synchronized playback task.
        QvJniFunc.synchronousPlaybackTaskResume();
    }

    public void timeSync(String deviceId,boolean enableTimeZone,SimpleLoadListener listener) {
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            // Lt devices use QvDeviceLtApi's own time sync, ignoring enableTimeZone.
            if (device.isLtDevice()) {
                QvDeviceLtApi.getInstance().timeSync(device, checkRet(listener, back));
            } else {
                QvDeviceAbility deviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
                QvDateTime dateTime = new QvDateTime(System.currentTimeMillis());
                // Ability 15 selects the extended time zone and a second step setting daylight
                // saving. Devices without it get the plain time zone only.
                if (deviceAbility != null && deviceAbility.getSupportStatus(15)) {
                    deviceCache.setTimeZone(device, QvTimeZone.getCurrentTimeZoneEx(),
                            dateTime.parseXml(), checkRet((SimpleLoadListener) l->{
                                // Summer time is set only after the time zone returns 0. Each step
                                // has its own checkRet, so either step can trigger the retry.
                                if (l != 0) {
                                    listener.onResult(l);
                                } else {
                                    deviceCache.setSummerTime(device,QvTimeZone.isCurrentDayLight(), checkRet(listener, back));
                                }
                            },back));
                } else {
                    deviceCache.setTimeZone(device, QvTimeZone.getCurrentTimeZone(),
                            dateTime.parseXml(), checkRet(listener, back));
                }
            }
        });
    }

    public void updateOnvifDevice(String deviceId, QvOnvifDeviceInfo info, SimpleLoadListener listener) {
        // The ONVIF device is updated with checkRet.
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updateOnvifDevice(device, info, l);
        });
    }

    public void updatePTZPreset(String deviceId, int type, String presetIndex, int status, SimpleLoadListener listener) {
        // The preset type, index and status are written with checkRet.
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updatePTZPreset(device, type, presetIndex, status, l);
        });
    }

    public void updateTempPwdUnlockInfo(String deviceId, List<QvDeviceUpdateTempPwdUnlockInfo> infos, SimpleLoadListener listener) {
        // Temporary password unlocks are updated in bulk with checkRet.
        checkDevice(deviceId,listener, (deviceCache, device, back) -> {
            SimpleLoadListener l = checkRet(listener, back);
            deviceCache.updateTempPwdUnlockInfo(device, infos, l);
        });
    }

    public void uploadFaceUnlockFile(String deviceId, String uniqueID, String pictureID, QvDeviceCreateUnlockFaceInfo createInfo, String magic, File fileData, LoadListener<String> listener) {
        // The face image with its ids, info, magic and file is uploaded, and the String result
        // passes through checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            LoadListener<String> l = checkRet(listener, back);
            deviceCache.uploadFaceUnlockFile(device, uniqueID, pictureID, createInfo, magic, fileData, l);
        });
    }

    public void uploadRingtoneFile(String deviceId, Integer id, String filename, String relativePath, File fileData, LoadListener<String> listener) {
        // The ringtone file with its id, name and path is uploaded, with checkRet.
        checkDevice(deviceId, listener, (deviceCache, device, back) -> {
            LoadListener<String> l = checkRet(listener, back);
            deviceCache.uploadRingtoneFile(device, id, filename, relativePath, fileData, l);
        });
    }
}
