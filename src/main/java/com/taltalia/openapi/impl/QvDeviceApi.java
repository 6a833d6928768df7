/*
 * Implements the SDK's device-control interface as one shared instance. Each method turns a
 * caller's request into a call on a device backend and reports the outcome to a LoadListener or
 * SimpleLoadListener. Most methods get an RxJava Observable from QvDeviceCore,
 * HttpDeviceJsonManager or HttpDeviceManager and pass it, with the listener, to the inherited
 * doRxJavaFunction. A smaller group opens a per-call QvDeviceCgiCtrlCore through doDeviceControl,
 * which creates the control, runs the request and deletes the control before the listener is
 * called. Several methods adjust input first, such as encoding passwords, Base64-encoding names or
 * shifting channel numbers, and several remap backend error codes to SDK codes.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.QvBaseImpl;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.HttpDeviceJsonManager;
import com.taltalia.qvweb.device.HttpDeviceManager;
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
import com.taltalia.qvweb.device.bean.respond.GetDeviceAlarmAbilityByCgiResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetAllInfo;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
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
import com.taltalia.qvweb.publico.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, because the constructor is private. The class holds no
 * per-request fields, so every call carries its own QvDevice and listener and no state is shared
 * between calls.
 */
public class QvDeviceApi extends QvBaseImpl implements QvDeviceInterface {

    /**
     * Private so that SingletonHolder creates the only instance.
     */
    private QvDeviceApi(){}

    /**
     * Builds a temporary QvDevice from the given address and account and sends the Wi-Fi settings
     * through HttpDeviceManager.setWifiInfoEx. Its result reaches the listener as a
     * QvSetWifiRetInfo. The public configWifiByAp calls this once or twice, with different
     * accounts, against a scanned or fallback address.
     */
    private void configWifiByAp(String ip, int port, String ssid, String wifiPass, String user, String pass, LoadListener<QvSetWifiRetInfo> listener){
        QvDevice device = new QvDevice();
        device.setIp(ip);
        // A port of 0 falls back to SDKConst.DEVICE_DEFAULT_CGI_PORT. For example, 0 becomes the
        // SDK default CGI port, while 8080 is used as given.
        device.setCgiPort(port == 0 ? SDKConst.DEVICE_DEFAULT_CGI_PORT : port);
        device.setUsername(user);
        device.setPassword(pass);
        // Fixed at 1 for every call through this helper, whichever account and password the caller
        // passes in.
        device.setTypeOfPwdEncrypted(1);
        // String.getBytes() uses the platform default charset, so non-ASCII SSIDs are
        // Base64-encoded from those bytes. A null ssid or wifiPass throws NullPointerException
        // here, before any request starts.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setWifiInfoEx(device,
                Base64.encode(ssid.getBytes()), Base64.encode(wifiPass.getBytes())));
    }

    /**
     * Callback shape for doDeviceControl requests with an integer result. The lambda receives an
     * open control core and the listener it must call to finish. That listener deletes the core
     * before forwarding the code.
     */
    interface SimpleDeviceControlCallBack {
        void onControl(QvDeviceCgiCtrlCore deviceCore, SimpleLoadListener listener);
    }

    /**
     * 获取设备信息
     */
    @Override
    public void getSystemInfo(QvDevice device, LoadListener<QvSystemInfo> listener) {
        // Runs through doDeviceControl on channel -1. The system-info request runs on the opened
        // core, and the core is deleted before the caller's listener receives the QvResult.
        doDeviceControl(device, listener, (core, callback) -> core.getSystemInfo(callback));
    }

    /**
     * Same request as the overload above, but the control core is opened on chNo instead of the
     * default channel -1.
     */
    @Override
    public void getSystemInfo(QvDevice device, int chNo, LoadListener<QvSystemInfo> listener) {
        doDeviceControl(device, chNo, listener, (core, callback) -> core.getSystemInfo(callback));
    }

    /**
     * Unlike getSystemInfo, this path uses no control core. It subscribes the CGI-based Observable
     * from QvDeviceCore for the given channel.
     */
    @Override
    public void getSystemInfoByCgi(QvDevice device, int chNo, LoadListener<QvSystemInfo> listener) {
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getSystemInfoByCgi(device, chNo));
    }

    /**
     * timeZone and timeType are passed unchanged to QvDeviceCore. The overload below sends only
     * the zone string.
     */
    @Override
    public void setTimeZone(QvDevice device, String timeZone, String timeType, SimpleLoadListener listener) {
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setTimeZone(device, timeZone, timeType));
    }

    @Override
    public void setTimeZone(QvDevice device, String timezone, SimpleLoadListener listener) {
        // Sends only the zone string, through the two-argument QvDeviceCore.setTimeZone.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setTimeZone(device, timezone));
    }

    /**
     * 开锁，支持加密的设备上传加密后的密码
     */
    @Override
    public void deviceUnlock(QvDevice device, int actor, int delay, String password, String userId, SimpleLoadListener listener) {
        // The ability comes from QvOpenSDK for this device. A null ability is treated the same as
        // an ability without the support status checked next.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        // Support status 24 decides whether the password is encoded with
        // QvEncrypt.EncodeDevicePassword before it is sent or passed as typed.
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        // The caller's listener is wrapped by QvOpenComHelper.dealWithUnlockResult, so results
        // arrive in the form that helper produces, not as the raw code from QvDeviceCore.
        doRxJavaFunction(device, QvOpenComHelper.dealWithUnlockResult(listener), QvDeviceCore.getInstance().deviceUnlock(device, actor, delay,
                isSupport ? QvEncrypt.EncodeDevicePassword(password) : password, userId));
    }

    /**
     * 设置wifi配置信息，wifi名称和密码Base64编码后做参数
     */
    @Override
    public void setWifiInfo(QvDevice device, String wifiName, String password, SimpleLoadListener listener) {
        // Both the Wi-Fi name and the password are Base64-encoded from default-charset bytes
        // before QvDeviceCore sees them. A null argument throws NullPointerException before the
        // request is built.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceWifiInfo(device, Base64.encode(wifiName.getBytes()),
                Base64.encode(password.getBytes())));
    }

    /**
     * 重启设备
     */
    @Override
    public void deviceReboot(QvDevice device, SimpleLoadListener listener) {
        // The method reference matches SimpleDeviceControlCallBack. deviceReboot receives the
        // wrapping listener, so the core is deleted as soon as the reboot result arrives.
        doDeviceControl(device, listener, QvDeviceCgiCtrlCore::deviceReboot);
    }

    /**
     * 设置设备指示灯状态
     */
    @Override
    public void deviceSetLedState(QvDevice device, boolean isOpen, SimpleLoadListener listener) {
        // isOpen is captured by the lambda and handed to the core with the wrapping listener. The
        // caller sees the code only after the core has been deleted.
        doDeviceControl(device, listener, (core, callback) -> core.deviceSetLedState(isOpen, callback));
    }

    @Override
    public void getDeviceCallTimeInfo(QvDevice device, Integer source, LoadListener<QvDeviceCallTimeInfo> listener) {
        // source is an Integer and is forwarded unchanged, so null reaches HttpDeviceJsonManager
        // as null.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceCallTimeInfo(device, source));
    }

    /**
     * Typed counterpart of SimpleDeviceControlCallBack, for core requests whose result is a
     * QvResult carrying a value of type T.
     */
    interface DeviceControlCallBack<T> {
        void onControl(QvDeviceCgiCtrlCore core, LoadListener<T> listener);
    }

    /**
     * Convenience overload for device-wide commands. It opens the core on channel -1.
     */
    private void doDeviceControl(QvDevice device, SimpleLoadListener listener, SimpleDeviceControlCallBack callBack) {
        doDeviceControl(device, -1, listener, callBack);
    }

    /**
     * Typed convenience overload, also on channel -1. getAllChannelType, getChannelNum and the
     * long-time getRecordSearch use it.
     */
    private <T> void doDeviceControl(QvDevice device, LoadListener<T> listener, DeviceControlCallBack<T> callBack) {
        doDeviceControl(device, -1, listener, callBack);
    }

    /**
     * Owns exactly one QvDeviceCgiCtrlCore per call. createCgiCtrl must return 0 before the
     * callback runs; any other code is reported to the listener as is. In both the failure and the
     * success path, deleteDeviceCtrlCore runs before the caller's listener is invoked.
     */
    private void doDeviceControl(QvDevice device,int channel, SimpleLoadListener listener, SimpleDeviceControlCallBack callBack) {
        QvDeviceCgiCtrlCore core = new QvDeviceCgiCtrlCore(device,channel);
        // A nonzero code means the control could not be set up. That code becomes the listener's
        // result and the callback never runs.
        int code = core.createCgiCtrl();
        if(code != 0){
            // The core is deleted even when creation failed, so nothing allocated by createCgiCtrl
            // outlives this call.
            core.deleteDeviceCtrlCore();
            listener.onResult(code);
            return;
        }
        // The callback must use this wrapping listener. If it called the caller's listener
        // directly, deleteDeviceCtrlCore would never run for this core.
        callBack.onControl(core, i -> {
            core.deleteDeviceCtrlCore();
            listener.onResult(i);
        });
    }

    /**
     * Same lifecycle as the integer version. A creation failure is wrapped as new QvResult<>(code)
     * with no value.
     */
    private <T> void doDeviceControl(QvDevice device,int channel, LoadListener<T> listener, DeviceControlCallBack<T> callBack) {
        QvDeviceCgiCtrlCore core = new QvDeviceCgiCtrlCore(device, channel);
        int code = core.createCgiCtrl();
        if(code != 0){
            core.deleteDeviceCtrlCore();
            listener.onResult(new QvResult<>(code));
            return;
        }
        // Deletion comes before forwarding, so by the time the caller's listener runs, this core
        // has already been released.
        callBack.onControl(core, qvresult -> {
            core.deleteDeviceCtrlCore();
            listener.onResult(qvresult);
        });
    }

    /**
     * Holder idiom: the JVM initialises this nested class on first access from getInstance. The
     * single instance is therefore created lazily and thread-safely without explicit locking.
     */
    private static class SingletonHolder {
        private static final QvDeviceApi instance = new QvDeviceApi();
    }

    /**
     * Returns the same instance on every call.
     */
    public static QvDeviceApi getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void addBroadCastInfo(QvDevice device,int channel, DeviceBroadCastInfoContentRequest addBroadCastInfoContentRequest, SimpleLoadListener listener) {
        // The channel and request body go unchanged to HttpDeviceJsonManager. The listener gets
        // the integer code from its Observable.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addBroadCastInfo(device, channel,addBroadCastInfoContentRequest));
    }

    @Override
    public void deleteBroadCastInfo(QvDevice device,int channel, DeviceBroadCastInfoContentRequest deleteBroadCastInfoContentRequest, SimpleLoadListener listener) {
        // Deletes the broadcast entry described by the request body on the given channel. The
        // listener receives only a result code.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteBroadCastInfo(device, channel, deleteBroadCastInfoContentRequest));
    }

    @Override
    public void getBroadCastListInfo(QvDevice device, int channel, LoadListener<DeviceBroadCastListContent> listener) {
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getBroadCastListInfo(device));
    }

    @Override
    public void modifyBroadCastInfo(QvDevice device, int channel, DeviceBroadCastInfoContentRequest modifyBroadCastInfoContentRequest, SimpleLoadListener listener) {
        // Modify takes the same request type as add and delete. Which entry changes is carried
        // inside the request body.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyBroadCastInfo(device, channel, modifyBroadCastInfoContentRequest));
    }

    @Override
    public void getBroadCastInfo(QvDevice device, int channel, int id,  LoadListener<DeviceBroadCastInfoContent> listener) {
        // Looks up one broadcast entry by numeric id on the given channel and delivers it as
        // DeviceBroadCastInfoContent.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getBroadCastInfo(device, channel, id));
    }

    @Override
    public void getHdrConfig(QvDevice device, LoadListener<HdrConfig> listener) {
        // Reads the HDR setting as an HdrConfig object through the JSON manager, with no channel
        // argument.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getHdrConfig(device));
    }

    @Override
    public void setHdrConfig(QvDevice device, int hdrState, SimpleLoadListener listener) {
        // hdrState is forwarded as an int without any range check in this class.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setHdrConfig(device, hdrState));
    }

    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {
        // Reads the frame rate as a plain Integer through the JSON manager. setFps below uses a
        // QvDeviceFpsInfo and QvDeviceCore instead.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getFpsEx(device));
    }

    @Override
    public void setFpsEx(QvDevice device, int fps, SimpleLoadListener listener) {
        // Writes a single fps value. Compare setFps, which sends a QvDeviceFpsInfo for a channel.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setFpsEx(device, fps));
    }

    @Override
    public void setFps(QvDevice device, QvDeviceFpsInfo fpsInfo, int chNo, SimpleLoadListener listener) {
        // Channel-specific frame-rate setting through QvDeviceCore, taking the structured
        // QvDeviceFpsInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setFps(device, fpsInfo, chNo));
    }

    @Override
    public void setInfraredLight(QvDevice device, int mode, SimpleLoadListener listener) {
        // mode is passed through as an int to the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setInfraredLight(device, mode));
    }

    @Override
    public void getFpsRangeInfo(QvDevice device, String chNo, String mediaType, LoadListener<FpsRangeInfo> listener) {
        // chNo and mediaType are strings here and are forwarded as given to HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getFpsRangeInfo(device, chNo, mediaType));
    }

    @Override
    public void getAlarmChannel(QvDevice device, LoadListener<QvAlarmChannelInfo> listener) {
        // Device-wide form of the alarm-channel read. The overload below adds chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmChannel(device));
    }

    @Override
    public void getAlarmChannel(QvDevice device, int chNo, LoadListener<QvAlarmChannelInfo> listener) {
        // Same read as above, limited to chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmChannel(device, chNo));
    }

    @Override
    public void setAlarmChannel(QvDevice device, String chNo, String enable, SimpleLoadListener listener) {
        // Both chNo and enable are strings and reach QvDeviceCore unchanged.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmChannel(device, chNo, enable));
    }

    @Override
    public void setIotSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo soundLightControlInfo, SimpleLoadListener listener) {
        // Sends the whole QvDeviceSoundLightControlInfo through HttpDeviceManager.
        // getIotSoundLightConfig reads it back by devId.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setIotSoundLightConfig(device, soundLightControlInfo));
    }

    @Override
    public void getIotSoundLightConfig(QvDevice device, int devId, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        // devId selects which IoT sub-device's sound-and-light settings are read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getIotSoundLightConfig(device, devId));
    }

    @Override
    public void getAlarmConfig(QvDevice device, int chNo, LoadListener<QvAlarmConfig> listener) {
        // Two-argument alarm-config read on chNo. The overload further down adds an alarmType.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAlarmConfig(device, chNo));
    }

    @Override
    public void setAlarmConfig(QvDevice device, QvAlarmConfig info, SimpleLoadListener listener) {
        // The channel to write travels inside the QvAlarmConfig object; no separate chNo is
        // passed.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setAlarmConfig(device, info));
    }

    @Override
    public void getIAlarmConfig(QvDevice device, int chNo, int type, LoadListener<QvAlarmConfig> listener) {
        // Reads the I-prefixed alarm configuration for the given channel and type.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getIAlarmConfig(device, chNo, type));
    }

    @Override
    public void setIAlarmConfig(QvDevice device, QvAlarmConfig info, SimpleLoadListener listener) {
        // Writes the I-prefixed configuration. As with setAlarmConfig, the target is described by
        // the info object.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setIAlarmConfig(device, info));
    }

    @Override
    public void setLightStatus(QvDevice device, int status, SimpleLoadListener listener) {
        // status is sent as an int to the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setLightStatus(device, status));
    }

    /**
     * 局域网搜索设备
     */
    @Override
    public void scanDevices(LoadListener<List<QvDevice>> listener) {
        // The search runs inside Observable.create, subscribed on Schedulers.io so it stays off
        // the caller's thread. Results are observed on the Android main thread.
        Observable.create((ObservableEmitter<List<QvDevice>> e) -> {
            List<QvDevice> deviceList = QvDeviceCore.getInstance().getLanSearchDevices();
            // Logging only. The list is emitted unchanged after every device has been written to
            // the log.
            for (QvDevice device : deviceList) {
                LogUtil.i("device: type"+ device.getDevName() + " oemId = " + device.getOemid() + " port = " + device.getCgiPort() + " ip = " + device.getIp() + " passwordSHA256 = " + device.getPasswordSHA256() + " uid = "+ device.getUmid() );
            }
            // The whole list is emitted once, then the stream completes.
            e.onNext(deviceList);
            e.onComplete();
        }).subscribeOn(Schedulers.io()) // 指定为子线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定回调方法执行在主线程
                .subscribe(new Observer<List<QvDevice>>() { // 开始订阅
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<QvDevice> devList) {
                        // The code is always 0, so an empty list also arrives as success. The
                        // public configWifiByAp detects "no device" by the list size.
                        listener.onResult(new QvResult<>(0, devList));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void checkDeviceConnectable(String ip, int port, String password, SimpleLoadListener listener) {
        // Builds a temporary QvDevice holding only the address, the port and a fixed application
        // account. The password is encoded with QvEncrypt.EncodeDevicePassword. Requesting the
        // device secret with it then serves as a reachability and credential test.
        QvDevice device = new QvDevice();
        device.setIp(ip);
        device.setUsername("adminapp2");
        device.setPassword(QvEncrypt.EncodeDevicePassword(password));
        device.setCgiPort(port);
        // observeOn moves the callbacks to the main thread. Which thread runs the request itself
        // is up to the Observable that QvDeviceCore returns.
        QvDeviceCore.getInstance().getDeviceSecret(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvDevice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(QvDevice qvDevice) {
                        // Any emitted device counts as success and is reported as code 0. The
                        // device object itself is not passed on.
                        listener.onResult(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message is exactly "401" is reported as 401. Every other
                        // error is logged with its stack trace and reported as -1. Putting the
                        // literal on the left keeps the comparison safe when getMessage() returns
                        // null.
                        if("401".equals(e.getMessage())){
                            LogUtil.i("auth code error");
                            listener.onResult(401);
                            return;
                        }
                        LogUtil.printStackTrace(e);
                        listener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void checkDeviceConnectableWithInfo(QvDevice device, LoadListener<QvDevice> listener) {
        // Same check as checkDeviceConnectable, but it uses the caller's QvDevice with whatever
        // credentials it already holds, and it returns the device QvDeviceCore emits.
        QvDeviceCore.getInstance().getDeviceSecret(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvDevice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(QvDevice qvDevice) {
                        // On success the emitted QvDevice is wrapped with the value-taking
                        // QvResult constructor, so the caller gets it back.
                        listener.onResult(new QvResult<>(qvDevice));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors map as in checkDeviceConnectable: "401" becomes QvResult code
                        // 401, and anything else becomes code -1 with no value.
                        if("401".equals(e.getMessage())){
                            LogUtil.i("auth code error");
                            listener.onResult(new QvResult<>(401));
                            return;
                        }
                        LogUtil.printStackTrace(e);
                        listener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getDeviceAllInfo(QvDevice device, LoadListener<QvDeviceAllInfo> listener) {
        // Reads the combined device information as QvDeviceAllInfo. getChannelNum also calls this
        // to pick up the device ability string.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAllInfo(device));
    }

    @Override
    public void getDeviceAllInfoIot(QvDevice device, LoadListener<DeviceAllInfoResp> listener) {
        // IoT variant of the combined read. Its result type is the raw response DeviceAllInfoResp,
        // not QvDeviceAllInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAllInfoIot(device));
    }

    @Override
    public void getDeviceAbilityInfo(QvDevice device, LoadListener<QvDeviceAbilityInfo> listener) {
        // Reads the ability description through QvDeviceCore. This is separate from the QvOpenSDK
        // ability lookup used to decide password encoding.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAbilityInfo(device));
    }

    @Override
    public void getDeviceLightInfo(QvDevice device, LoadListener<QvDeviceLightInfo> listener) {
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceLightInfo(device));
    }

    @Override
    public void setDeviceAutoUnlockInfo(QvDevice device, QvDeviceAutoUnlockSettingInfo deviceAutoUnlockSettingInfo, SimpleLoadListener listener) {
        // The whole settings object is sent through the JSON manager. The listener gets only a
        // code.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceAutoUnlockInfo(device, deviceAutoUnlockSettingInfo));
    }

    @Override
    public void getDeviceAutoUnlockInfo(QvDevice device, Integer page, Integer pageSize, LoadListener<QvDeviceAutoUnlockInfo> listener) {
        // page and pageSize are Integers and are forwarded unchanged, including null.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceAutoUnlockInfo(device, page, pageSize));
    }

    @Override
    public void setDeviceCallTime(QvDevice device, int callNo, int time, SimpleLoadListener listener) {
        // callNo picks the call entry and time is its new duration value, both passed through as
        // ints.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceCallTime(device, callNo, time));
    }

    @Override
    public void getDeviceNetworkHttpsStateInfo(QvDevice device, int chNo, LoadListener<DeviceNetworkHttpsInfoResp> listener) {
        // Reads the HTTPS state of chNo as the raw DeviceNetworkHttpsInfoResp.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetworkHttpsStateInfo(device, chNo));
    }

    @Override
    public void setDeviceNetworkHttpsStateInfo(QvDevice device, int chNo, SetNetWorkHttpsInfoContent info, SimpleLoadListener listener) {
        // Writes the HTTPS settings in info for chNo through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceNetworkHttpsStateInfo(device, chNo, info));
    }

    @Override
    public void createFingerPrint(QvDevice device, QvDeviceFingerPrintListInfo.FingerPrint fingerPrint, LoadListener<String> listener) {
        // Backend code -2 is rewritten to -10047 on the same QvResult object before forwarding.
        // Every other code, success included, passes through unchanged along with its value.
        doRxJavaFunction(device, r -> {
            if(r.getCode() == -2){
                r.setCode(-10047);
            }
            listener.onResult(r);
        }, HttpDeviceJsonManager.getInstance().createFingerPrint(device, fingerPrint));
    }

    @Override
    public void deleteFingerPrintsInfo(QvDevice device, List<String > idList, SimpleLoadListener listener) {
        // idList is forwarded as given. An empty list is sent to the backend rather than being
        // short-circuited here.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteFingerPrintsInfo(device, idList));
    }

    @Override
    public void getFingerPrintList(QvDevice device, Integer npDevice, LoadListener<QvDeviceFingerPrintListInfo> listener) {
        // npDevice is an Integer forwarded unchanged to the list request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getFingerPrintList(device, npDevice));
    }

    /**
     * 根据ID返回创建指纹的结果
     */
    @Override
    public void getCreateFingerPrintResult(QvDevice device, String id, LoadListener<Integer> listener) {
        // Asynchronous form: it uses the Observable-returning getCreateFingerPrintResult1. The
        // overload below calls getCreateFingerPrintResult and returns its result directly.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getCreateFingerPrintResult1(device, id));
    }

    @Override
    public QvResult<Integer> getCreateFingerPrintResult(QvDevice device, String id) throws IOException {
        // Runs on the calling thread and returns the QvResult itself. Any IOException from the
        // request propagates to the caller.
        return HttpDeviceJsonManager.getInstance().getCreateFingerPrintResult(device, id);
    }

    @Override
    public void getAlarmProgram(QvDevice device, LoadListener<List<QvDeviceAlarmProgramInfo>> listener) {
        // The program list is read through QvDeviceCore.getAlarmMotiondetectionSchedule, so what
        // the caller gets is that schedule.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmMotiondetectionSchedule(device));
    }

    @Override
    public void setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> programInfoList, SimpleLoadListener listener) {
        // Sends the whole program list. setAlarmProgramEx below instead takes a QvAlarmConfig
        // through HttpDeviceManager.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmProgram(device, programInfoList));
    }

    @Override
    public void setAlarmMotionDetectionContentSupportMutex(QvDevice device, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        // Sends the motion-detection settings through the mutex-aware QvDeviceCore request. The
        // channel is taken from info.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmMotionDetectionContentSupportMutex(device, info));
    }

    @Override
    public void getAlarmMotionDetectionV(QvDevice device, int chNo, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        // Reads the V-form motion-detection settings for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmMotionDetectionV(device, chNo));
    }

    @Override
    public void setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        // Writes V-form settings without a separate channel. The overload below adds chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmMotionDetectionV(device, info));
    }

    @Override
    public void setAlarmMotionDetectionV(QvDevice device, int chNo, QvAlarmMotionDetectionVInfo info, SimpleLoadListener listener) {
        // Same write as above, with chNo passed explicitly to QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmMotionDetectionV(device, chNo, info));
    }

    @Override
    public void getfishEyeAlarmMotionDetectionV(QvDevice device, int chNo, LoadListener<QvAlarmMotionDetectionVInfo> listener) {
        // Fisheye variant of getAlarmMotionDetectionV. It uses its own QvDeviceCore request but
        // returns the same info type.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getfishEyeAlarmMotionDetectionV(device, chNo));
    }

    @Override
    public void getAlarmVideoLostV(QvDevice device, int chNo, LoadListener<QvAlarmVideoLostVInfo> listener) {
        // Reads the video-lost settings of chNo in V form.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmVideoLostV(device, chNo));
    }

    @Override
    public void setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info, SimpleLoadListener listener) {
        // Writes video-lost settings. The target channel is carried by info.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmVideoLostV(device, info));
    }

    /**
     * Integer-result adapter. It forwards the listener and the Observable to the inherited
     * two-argument doRxJavaFunction, which handles subscription and delivery.
     */
    private void doRxJavaFunction(QvDevice device, SimpleLoadListener listener, Observable<Integer> observable){
        doRxJavaFunction(listener, observable);
    }

    /**
     * Typed adapter: same forwarding, for Observables that emit a value of type T.
     */
    private <T> void doRxJavaFunction(QvDevice device, LoadListener<T> listener, Observable<T> observable){
        doRxJavaFunction(listener, observable);
    }

    /**
     * For Observables that already emit QvResult<T>, this delegates to
     * QvOpenComHelper.doRxJavaFunctionByQvResult instead of the base class. setAlarmStatus uses
     * this path.
     */
    private <T> void doRxJavaFunctionByQvResult(QvDevice device, LoadListener<T> listener, Observable<QvResult<T>> observable){
        QvOpenComHelper.doRxJavaFunctionByQvResult(listener, observable);
    }

    @Override
    public void getAlarmConfig(QvDevice device, int chNo, int alarmType, LoadListener<QvAlarmConfig> listener) {
        // Three-argument form: alarmType selects which alarm's configuration is read for chNo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAlarmConfig(device, chNo, alarmType));
    }

    @Override
    public void getAlarmRecord(QvDevice device, QvSearchParam info, LoadListener<QvSearchMedia> listener) {
        // Protocol type 0 reads alarm recordings through getDeviceRecordAlarm. Any other protocol
        // type uses getAlarmRecordEx with the same search parameters.
        if (device.getProtocolType() == 0){
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceRecordAlarm(device, info));
        } else {
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmRecordEx(device, info));
        }
    }

    @Override
    public void getAlarmProgramEx(QvDevice device, LoadListener<QvAlarmConfig> listener) {
        // Reads the schedule as a QvAlarmConfig through HttpDeviceManager. getAlarmProgram reads a
        // list through QvDeviceCore instead.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmMotionDetectionScheduleEx(device));
    }

    @Override
    public void setAlarmProgramEx(QvDevice device, QvAlarmConfig info, SimpleLoadListener listener) {
        // Writes the schedule held in info through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmProgramEx(device, info));
    }

    @Override
    public void checkUnlockPassword(QvDevice device, String pwd, SimpleLoadListener listener) {
        // pwd goes to QvDeviceCore as passed, and the listener receives its integer result.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().checkUnlockPassword(device, pwd));
    }

    @Override
    public void resetOpenDoorPassword(QvDevice device, String defalutPwd, String newPwd, SimpleLoadListener listener) {
        // Both the default and the new password are forwarded unchanged to QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().resetOpenDoorPassword(device, defalutPwd, newPwd));
    }

    @Override
    public void getSmartLightInfo(QvDevice device, LoadListener<List<QvSmartLightInfo>> listener) {
        // List form through the JSON manager. The chNo overload below returns a single
        // QvDeviceSmartLightInfo from QvDeviceCore.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getSmartLightInfo(device));
    }

    @Override
    public void getSmartLightInfo(QvDevice device, int chNo, LoadListener<QvDeviceSmartLightInfo> listener) {
        // Channel form through QvDeviceCore, with a different result type from the list form
        // above.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getSmartLightInfo(device, chNo));
    }

    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> list, SimpleLoadListener listener) {
        // Writes the whole list back through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setSmartLightInfo(device, list));
    }

    @Override
    public void setSmartLightInfo(QvDevice device, String chNo, int mode, int duration, long time, SimpleLoadListener listener) {
        // chNo is a string here. mode, duration and the long time value go to QvDeviceCore
        // unchanged.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSmartLightInfo(device, chNo, mode, duration, time));
    }

    @Override
    public void setSmartLightMode(QvDevice device, int chNo, int mode, int value, SimpleLoadListener listener) {
        // Sets a mode and its value for chNo. It takes no duration or time, unlike
        // setSmartLightInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSmartLightMode(device, chNo, mode, value));
    }

    @Override
    public void getIsSupportSmartLight(QvDevice device, int chNo, LoadListener<GetIsSupportSmartLightResp> listener) {
        // Returns the raw support response for chNo, leaving the caller to interpret it.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getIsSupportSmartLight(device, chNo));
    }

    @Override
    public void getChannelState(QvDevice device, LoadListener<DeviceChannelStateContentResp> listener) {
        // Reads the state of all channels in one response.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getChannelState(device));
    }

    @Override
    public void getOnvifDevices(QvDevice device, LoadListener<List<QvOnvifDeviceInfo>> listener) {
        // Lists the ONVIF devices attached to this device.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getOnvifDevices(device));
    }

    @Override
    public void getOnvifPwd(QvDevice device, LoadListener<String> listener) {
        // Reads the ONVIF password as a String result.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getOnvifPwd(device));
    }

    @Override
    public void deleteOnvifDevices(QvDevice device, List<String> idList, SimpleLoadListener listener) {
        // Deletes by id. idList is forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteOnvifDevices(device, idList));
    }

    @Override
    public void setOnvifPwd(QvDevice device, String pwd, SimpleLoadListener listener) {
        // pwd is sent unchanged to the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setOnvifPwd(device, pwd));
    }

    @Override
    public void setNetWorkMode(QvDevice device, int mode, SimpleLoadListener listener) {
        // mode is forwarded as an int to QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setNetWorkMode(device, mode));
    }

    /**
     * 获取设备通道数
     */
    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        // Chains two requests. The channel count comes from the control core. For non-HS devices,
        // the full device info is then fetched so its ability string can be stored on the caller's
        // QvDevice. The listener always receives the count result, so a failed ability fetch never
        // turns a successful count into an error.
        doDeviceControl(device, listener, (core, callback) -> core.getChannelNum(chlRes -> {
            // A failed count is forwarded at once and no ability fetch is attempted.
            if (!chlRes.retSuccess()) {
                callback.onResult(chlRes);
                return;
            }

            // HS设备无需再获取设备能力
            if (device.isHsDevice()) {
                callback.onResult(chlRes);
            } else {
                // The core opened by doDeviceControl stays open during this nested call. The
                // callback that deletes it runs only after the nested result has arrived.
                QvDeviceApi.this.getDeviceAllInfo(device, devRes -> {
                    // The ability string is copied only when the request succeeded and the string
                    // is non-empty. TextUtils.isEmpty treats null and the empty string alike.
                    if (devRes.retSuccess() && !TextUtils.isEmpty(devRes.getResult().getDevAbility())) {
                        LogUtil.i("set qv protocol ability");
                        // Writes onto the caller's device object, so it still carries the ability
                        // string after this method returns.
                        device.setTransparentBasedata(devRes.getResult().getDevAbility());
                    }
                    callback.onResult(chlRes);
                });
            }
        }));
    }

    @Override
    public void getChannelNumNew(QvDevice device, LoadListener<Integer> listener) {
        // Alternative channel-count request that goes straight through QvDeviceCore, without a
        // control core or a follow-up ability fetch.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().getChannelNumNew(device));
    }

    @Override
    public void getChannelManagement(QvDevice device, int chNo, LoadListener<GetChannelManagementResp> listener) {
        // Reads the channel-management settings of chNo as the raw response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getChannelManagement(device, chNo));
    }

    @Override
    public void setChannelManagement(QvDevice device, int chNo, int value, SimpleLoadListener listener) {
        // value is sent as an int for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setChannelManagement(device, chNo, value));
    }

    /**
     * 执行升级
     */
    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener listener) {
        // Starts the upgrade through QvDeviceCore.setDeviceUpgrade. Progress and status are read
        // with the getUpgradeProcess and getUpgradeStatus methods.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().setDeviceUpgrade(device));
    }

    /**
     * 获取设备网络配置
     */
    @Override
    public void getNetworkConfig(QvDevice device, LoadListener<QvNetworkConfigInfo> listener) {
        // Converts the QvDevice emitted by getDeviceNetworkConfig into a QvNetworkConfigInfo. A
        // failed result is reported with its code only and no config object.
        doRxJavaFunction(device, r -> {
            if(!r.retSuccess()){
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }

            QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
            QvDevice rd = r.getResult();
            // The DHCP state is written to both DHCPMode and dhcp. Likewise ip is filled from
            // getIp and ipaddress from getIpAddress, so both naming schemes of the config object
            // are populated.
            configInfo.setDHCPMode(rd.isDhcp());
            configInfo.setIp(rd.getIp());
            configInfo.setGateway(rd.getGateway());
            configInfo.setSubMask(rd.getSubmask());
            configInfo.setName(rd.getName());
            configInfo.setDhcp(rd.isDhcp());
            configInfo.setIpaddress(rd.getIpAddress());
            configInfo.setMac(rd.getMac());
            configInfo.setDns(rd.getDns());
            configInfo.setSecondarydns(rd.getSecondarydns());
            configInfo.setNetWorkRTSPPort(rd.getNetWorkRTSPPort());
            configInfo.setNetWorkHttpPort(rd.getNetWorkHttpPort());
            configInfo.setNetWorkHttpsPort(rd.getNetWorkHttpsPort());
            // Success always carries a freshly built config object. The QvDevice from the response
            // is not handed to the caller.
            listener.onResult(new QvResult<>(configInfo));
        }, QvDeviceCore.getInstance().getDeviceNetworkConfig(device));
    }

    /**
     * 获取VSU设备多网卡网络配置
     */
    @Override
    public void getVsuNetworkConfig(QvDevice device, String dualNetworkCardStr, LoadListener<List<QvNetworkConfigInfo>> listener) {
        // Same field conversion as getNetworkConfig, applied to every QvDevice in the list
        // returned for the given dual-network-card string. It produces one config per element, in
        // the same order.
        doRxJavaFunction(device, r -> {
            if(!r.retSuccess()){
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }
            List<QvNetworkConfigInfo> qvNetworkConfigInfoList = new ArrayList<>();
            List<QvDevice> rd = r.getResult();
            // An empty response list becomes a successful empty list.
            for(int i = 0;i< rd.size();i++)
            {
                QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
                configInfo.setDHCPMode(rd.get(i).isDhcp());
                configInfo.setIp(rd.get(i).getIp());
                configInfo.setGateway(rd.get(i).getGateway());
                configInfo.setSubMask(rd.get(i).getSubmask());
                configInfo.setName(rd.get(i).getName());
                configInfo.setDhcp(rd.get(i).isDhcp());
                configInfo.setIpaddress(rd.get(i).getIpAddress());
                configInfo.setMac(rd.get(i).getMac());
                configInfo.setDns(rd.get(i).getDns());
                configInfo.setSecondarydns(rd.get(i).getSecondarydns());
                configInfo.setNetWorkRTSPPort(rd.get(i).getNetWorkRTSPPort());
                configInfo.setNetWorkHttpPort(rd.get(i).getNetWorkHttpPort());
                configInfo.setNetWorkHttpsPort(rd.get(i).getNetWorkHttpsPort());
                // The dual-card string is copied only when non-null. Otherwise the config keeps
                // whatever default it was created with.
                if(rd.get(i).getDualNetworkCardStr() != null)
                    configInfo.setDualNetworkCardStr(rd.get(i).getDualNetworkCardStr());
                qvNetworkConfigInfoList.add(configInfo);
            }
            listener.onResult(new QvResult<>(qvNetworkConfigInfoList));

        }, QvDeviceCore.getInstance().getDeviceVsuNetworkConfig(device,dualNetworkCardStr));
    }

    @Override
    public void getVsuNetworkConfig(QvDevice device, String dualNetworkCardStr, int chNo, LoadListener<List<QvNetworkConfigInfo>> listener) {
        // Identical conversion to the overload above. The only difference is that chNo is also
        // passed to the QvDeviceCore request.
        doRxJavaFunction(device, r -> {
            if(!r.retSuccess()){
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }
            List<QvNetworkConfigInfo> qvNetworkConfigInfoList = new ArrayList<>();
            List<QvDevice> rd = r.getResult();
            for(int i = 0;i< rd.size();i++)
            {
                QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
                configInfo.setDHCPMode(rd.get(i).isDhcp());
                configInfo.setIp(rd.get(i).getIp());
                configInfo.setGateway(rd.get(i).getGateway());
                configInfo.setSubMask(rd.get(i).getSubmask());
                configInfo.setName(rd.get(i).getName());
                configInfo.setDhcp(rd.get(i).isDhcp());
                configInfo.setIpaddress(rd.get(i).getIpAddress());
                configInfo.setMac(rd.get(i).getMac());
                configInfo.setDns(rd.get(i).getDns());
                configInfo.setSecondarydns(rd.get(i).getSecondarydns());
                configInfo.setNetWorkRTSPPort(rd.get(i).getNetWorkRTSPPort());
                configInfo.setNetWorkHttpPort(rd.get(i).getNetWorkHttpPort());
                configInfo.setNetWorkHttpsPort(rd.get(i).getNetWorkHttpsPort());
                if(rd.get(i).getDualNetworkCardStr() != null)
                    configInfo.setDualNetworkCardStr(rd.get(i).getDualNetworkCardStr());
                qvNetworkConfigInfoList.add(configInfo);
            }
            listener.onResult(new QvResult<>(qvNetworkConfigInfoList));

        }, QvDeviceCore.getInstance().getDeviceVsuNetworkConfig(device,dualNetworkCardStr,chNo));
    }

    /**
     * 设置设备网络配置
     */
    @Override
    public void setNetworkConfig(QvDevice device, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener listener) {
        // Fields are set on the object returned by device.getNewInstance(), not on the passed
        // device, and that object is what QvDeviceCore receives.
        QvDevice copy = device.getNewInstance();
        copy.setDhcp(networkConfigInfo.isDHCPMode());
        // This overload reads the address from getIp and the gateway from getGatWay.
        // setNetworkConfigEx reads getIpaddress and getGateway instead, so callers must fill the
        // fields that match the method they call.
        copy.setIpAddress(networkConfigInfo.getIp());
        copy.setGateway(networkConfigInfo.getGatWay());
        copy.setSubmask(networkConfigInfo.getSubMask());
        copy.setDns(networkConfigInfo.getDns());
        copy.setSecondarydns(networkConfigInfo.getSecondarydns());
        copy.setNetWorkRTSPPort(networkConfigInfo.getNetWorkRTSPPort());
        copy.setNetWorkHttpPort(networkConfigInfo.getNetWorkHttpPort());
        copy.setNetWorkHttpsPort(networkConfigInfo.getNetWorkHttpsPort());
        doRxJavaFunction(copy, listener, QvDeviceCore.getInstance().setDeviceNetworkConfig(copy));
    }

    @Override
    public void setNetworkConfigEx(QvDevice device, QvNetworkConfigInfo qvNetworkConfigInfo, SimpleLoadListener listener) {

        // Same as setNetworkConfig, except DHCP comes from isDhcp rather than isDHCPMode, and the
        // address and gateway come from getIpaddress and getGateway.
        QvDevice copy = device.getNewInstance();
        copy.setDhcp(qvNetworkConfigInfo.isDhcp());
        copy.setIpAddress(qvNetworkConfigInfo.getIpaddress());
        copy.setGateway(qvNetworkConfigInfo.getGateway());
        copy.setSubmask(qvNetworkConfigInfo.getSubMask());
        copy.setDns(qvNetworkConfigInfo.getDns());
        copy.setSecondarydns(qvNetworkConfigInfo.getSecondarydns());
        copy.setNetWorkRTSPPort(qvNetworkConfigInfo.getNetWorkRTSPPort());
        copy.setNetWorkHttpPort(qvNetworkConfigInfo.getNetWorkHttpPort());
        copy.setNetWorkHttpsPort(qvNetworkConfigInfo.getNetWorkHttpsPort());
        doRxJavaFunction(copy, listener, QvDeviceCore.getInstance().setDeviceNetworkConfig(copy));
    }

    @Override
    public void setNetworkConfiguration(QvDevice device, int chNo, QvNetworkConfigInfo configInfo, SimpleLoadListener listener) {
        // Also copies name and MAC, which setNetworkConfig does not. It sends through
        // setDeviceNetworkConfiguration with chNo.
        QvDevice copy = device.getNewInstance();
        copy.setName(configInfo.getName());
        copy.setDhcp(configInfo.isDhcp());
        copy.setIpAddress(configInfo.getIpaddress());
        copy.setMac(configInfo.getMac());
        copy.setSubmask(configInfo.getSubMask());
        copy.setGateway(configInfo.getGateway());
        copy.setDns(configInfo.getDns());
        copy.setSecondarydns(configInfo.getSecondarydns());
        copy.setNetWorkRTSPPort(configInfo.getNetWorkRTSPPort());
        copy.setNetWorkHttpPort(configInfo.getNetWorkHttpPort());
        copy.setNetWorkHttpsPort(configInfo.getNetWorkHttpsPort());
        // The dual-card string is set only when present, so a null value does not overwrite the
        // one on the new instance.
        if (configInfo.getDualNetworkCardStr() != null) {
            copy.setDualNetworkCardStr(configInfo.getDualNetworkCardStr());
        }
        // The CGI scheme is taken from the passed device and set on the new instance before the
        // request is built.
        copy.setCgiScheme(device.getCgiScheme());
        doRxJavaFunction(copy, listener, QvDeviceCore.getInstance().setDeviceNetworkConfiguration(copy, chNo));
    }

    @Override
    public void setNetworkConfiguration(QvDevice device, int chNo, int index, QvNetworkConfigInfo configInfo, SimpleLoadListener listener) {
        // This overload writes every field onto the caller's device itself. After the call, that
        // QvDevice carries the new network values whether or not the request succeeds.
        device.setName(configInfo.getName());
        device.setDhcp(configInfo.isDhcp());
        device.setIpAddress(configInfo.getIpaddress());
        device.setMac(configInfo.getMac());
        device.setSubmask(configInfo.getSubMask());
        device.setGateway(configInfo.getGateway());
        device.setDns(configInfo.getDns());
        device.setSecondarydns(configInfo.getSecondarydns());
        device.setNetWorkRTSPPort(configInfo.getNetWorkRTSPPort());
        device.setNetWorkHttpPort(configInfo.getNetWorkHttpPort());
        device.setNetWorkHttpsPort(configInfo.getNetWorkHttpsPort());
        if (configInfo.getDualNetworkCardStr() != null) {
            device.setDualNetworkCardStr(configInfo.getDualNetworkCardStr());
        }
        device.setCgiScheme(device.getCgiScheme());
        // index is forwarded together with chNo to the three-argument
        // setDeviceNetworkConfiguration.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceNetworkConfiguration(device, chNo, index));
    }

    /**
     * 修改设备授权码
     * @param oldCode 以前的密码
     * @param newCode 新密码
     */
    @Override
    public void modifyAuthCode(QvDevice device, String oldName, String oldCode, String newCode, SimpleLoadListener listener) {
        // When support status 24 is present, both the old and the new code are encoded with
        // QvEncrypt.EncodeDevicePassword. The raw newCode and the isSupport flag are passed as
        // well, so QvDeviceCore receives both forms.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        // map(qvSetWifiRet -> 0) turns any emitted value into 0, so the listener sees 0 for every
        // emitted result. Errors stay on the Observable's error path.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().modifyDevOuterAuthCode(device, oldName,
                isSupport ? QvEncrypt.EncodeDevicePassword(oldCode) : oldCode,
                isSupport ? QvEncrypt.EncodeDevicePassword(newCode) : newCode,
                isSupport, newCode).map(qvSetWifiRet -> 0));
    }

    @Override
    public void modifyAuthCode(QvDevice device, String oldName, String oldCode, String newCode, boolean flag, SimpleLoadListener listener) {
        // Same encoding as the four-string overload, with flag appended to the QvDeviceCore call.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().modifyDevOuterAuthCode(device, oldName,
                isSupport ? QvEncrypt.EncodeDevicePassword(oldCode) : oldCode,
                isSupport ? QvEncrypt.EncodeDevicePassword(newCode) : newCode,
                isSupport, newCode, flag).map(qvSetWifiRet -> 0));
    }

    /**
     * @param devState 设备的状态
     */
    @Override
    public void modifyAuthCode(QvDevice device, String oldName, String oldCode, String newCode, int devState, SimpleLoadListener listener) {
        // Same encoding, with devState appended. Any emitted value is mapped to 0 for the
        // listener.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().modifyDevOuterAuthCode(device, oldName,
                isSupport ? QvEncrypt.EncodeDevicePassword(oldCode) : oldCode,
                isSupport ? QvEncrypt.EncodeDevicePassword(newCode) : newCode,
                isSupport, newCode, devState).map(qvSetWifiRet -> 0));
    }

    @Override
    public void modifyAuthCode(QvDevice device, String oldName, String oldCode, String newCode, String newAuthCode, int devState, SimpleLoadListener listener) {
        // Same encoding. newAuthCode is passed unencoded alongside devState.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().modifyDevOuterAuthCode(device, oldName,
                isSupport ? QvEncrypt.EncodeDevicePassword(oldCode) : oldCode,
                isSupport ? QvEncrypt.EncodeDevicePassword(newCode) : newCode,
                isSupport, newCode, newAuthCode, devState).map(qvSetWifiRet -> 0));
    }

    @Override
    public void setVsuNetworkAllConfigInfo(QvDevice device,int devid, QvNetworkConfigurationInfo qvNetworkConfigurationInfo, SimpleLoadListener listener) {
        // devid and the full configuration object go to QvDeviceCore as given.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVsuNetworkAllConfigInfo(device,devid,qvNetworkConfigurationInfo));
    }

    @Override
    public void getVsuNetworkAllConfigInfo(QvDevice device, String dualNetworkCardStr,int chNo, LoadListener<GetNetworkConfigResp> listener) {
        // Reads the whole VSU network configuration for the given card string and chNo as the raw
        // response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getVsuNetworkAllConfigInfo(device,dualNetworkCardStr,chNo));
    }

    @Override
    public void setDeviceNetworkAccessControlInfo(QvDevice device,int devId, SetNetWorkAccessControlInfoContent content, SimpleLoadListener listener) {
        // Writes the access-control content for devId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceNetworkAccessControlInfo(device,devId,content));
    }

    @Override
    public void getDeviceNetworkAccessControlInfo(QvDevice device,int devId, LoadListener<DeviceNetworkAccessControlInfoResp> listener) {
        // Reads the access-control settings of devId as the raw response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetworkAccessControlInfo(device,devId));
    }

    @Override
    public void getDeviceNetWorkCloud(QvDevice device, LoadListener<String> listener) {
        // Cloud read that returns a String, not a structured object.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetWorkCloud(device));
    }

    @Override
    public void getDeviceNetWorkCloudQrcode(QvDevice device, LoadListener<String> listener) {
        // QR-code form of the cloud read, also delivered as a String.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetWorkCloudqrcode(device));
    }

    @Override
    public void setDeviceNetworkCloudInfo(QvDevice device, int devId, SetNetworkCloudContent content, SimpleLoadListener listener) {
        // Writes cloud settings for devId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceNetworkCloudInfo(device,devId, content));
    }

    @Override
    public void getDeviceNetworkCloudInfo(QvDevice device, int devId, LoadListener<DeviceNetworkCloud> listener) {
        // Structured cloud read for devId, returned as DeviceNetworkCloud.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetworkCloudInfo(device,devId));
    }

    @Override
    public void getDeviceNetworkEmailInfo(QvDevice device, int chNo, LoadListener<DeviceNetworkEmailInfoResp.Network> listener) {
        // Returns only the Network part of the email response for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceNetworkEmailInfo(device, chNo));
    }

    @Override
    public void setDeviceNetworkEmailInfo(QvDevice device, int chNo, DeviceNetworkEmailInfoResp.Network network, SimpleLoadListener listener) {
        // Writes the Network part back for chNo, the same type the read above returns.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceNetworkEmailInfo(device, chNo, network));
    }

    @Override
    public void getDeviceNetworkMqttInfo(QvDevice device, LoadListener<DeviceNetworkMqttInfoResp.Network> listener) {
        // MQTT read through the JSON manager. There is no channel argument.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceNetworkMqttInfo(device));
    }

    @Override
    public void setDeviceNetworkMqttInfo(QvDevice device, DeviceNetworkMqttInfoResp.Network network, SimpleLoadListener listener) {
        // Writes the MQTT Network part through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceNetworkMqttInfo(device, network));
    }

    @Override
    public void getDeviceNetworkSipInfo(QvDevice device, LoadListener<DeviceNetworkSipInfoResp.Network> listener) {
        // SIP read through the JSON manager's getDeviceNetWorkSipInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceNetWorkSipInfo(device));
    }

    @Override
    public void setDeviceNetworkSipInfo(QvDevice device, SetNetworkSipContent content, SimpleLoadListener listener) {
        // SIP write takes a request content type, not the Network type the read returns.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceNetworkSipInfo(device, content));
    }

    @Override
    public void getNetWorkNtpInfo(QvDevice device, int chNo, LoadListener<DeviceNetworkNtpResp.Ntp> listener) {
        // Returns the Ntp part for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getNetWorkNtpInfo(device, chNo));
    }

    @Override
    public void setNetWorkNtpInfo(QvDevice device, int chNo, DeviceNetworkNtpResp.Ntp ntp, SimpleLoadListener listener) {
        // Writes the Ntp part for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setNetWorkNtpInfo(device, chNo, ntp));
    }

    @Override
    public void getDeviceSystemInfo(QvDevice device, LoadListener<Integer> listener) {
        // The system info arrives here only as an Integer. getSystemInfo returns the full
        // QvSystemInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSystemInfo(device));
    }

    /**
     * 获取设备SD卡存储空间信息
     */
    @Override
    public void getStorageInfo(QvDevice device, LoadListener<QvDeviceStorageInfo> listener) {
        // Device-wide storage read through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getStorageInfo(device));
    }

    @Override
    public void getStorageInfo(QvDevice device, int chNo, LoadListener<QvDeviceStorageInfo> listener) {
        // Channel form of the storage read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getStorageInfo(device, chNo));
    }

    /**
     * 格式化设备SD卡
     */
    @Override
    public void formatDeviceStorage(QvDevice device, int chNo, SimpleLoadListener listener) {
        // Formats through QvDeviceCore.setDeviceTfCardFormat for chNo. getStorageFormatProcess
        // reads the progress.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceTfCardFormat(device, chNo));
    }

    /**
     * 恢复出厂设置
     */
    @Override
    public void setSystemConfigFactory(QvDevice device, int chNo, SimpleLoadListener listener) {
        // Factory reset through QvDeviceCore for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSystemConfigFactory(device, chNo));
    }

    /**
     * 恢复默认设置
     */
    @Override
    public void setSystemConfigDefault(QvDevice device, int chNo, SetSystemConfigDefaultContent.System.Config config, SimpleLoadListener listener) {
        // Default restore for chNo. config says which parts are restored.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSystemConfigDefault(device, chNo, config));
    }

    /**
     * 设置子设备名称
     */
    @Override
    public void setSubDeviceName(QvDevice device, String id, String name, SimpleLoadListener listener) {
        // The cast to SimpleLoadListener selects the integer overload of doRxJavaFunction for the
        // lambda. Code -103 is reported as -10023 and every other code unchanged.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -103){
                listener.onResult(-10023);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().setSubDeviceName(device, id, name));
    }

    @Override
    public void smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl qvDeviceSmartSwitchControl, SimpleLoadListener listener) {
        // Code -104 is reported as -10024. Every other code, including 0, passes through.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -104){
                listener.onResult(-10024);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().smartSwitchControl(device, qvDeviceSmartSwitchControl));
    }

    @Override
    public void setSmartRelayStatus(QvDevice device, String id, int status, SimpleLoadListener listener) {
        // status is an int and id names the relay, both forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setSmartRelayStatus(device, id, status));
    }

    /**
     * 获取提示音开关信息
     */
    @Override
    public void getDeviceTipSound(QvDevice device, LoadListener<QvGetDeviceTipSoundContentInfo> listener) {
        // Returns the switch state as QvGetDeviceTipSoundContentInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceTipSound(device));
    }

    /**
     * 设置提示音开关
     */
    @Override
    public void setDeviceTipSound(QvDevice device, int code, SimpleLoadListener listener) {
        // code is the new switch value, passed through as an int.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceTipSound(device, code));
    }

    /**
     * 获取卡列表
     */
    @Override
    public void getRFIDList(QvDevice device, Integer numPerPage, LoadListener<QvDeviceRFIDListInfo> listener) {
        // numPerPage is an Integer forwarded unchanged, including null.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getRFIDList(device, numPerPage));
    }

    /**
     * 增加卡
     */
    @Override
    public void createRFID(QvDevice device, QvDeviceRFIDListInfo.RFID rfid, LoadListener<String> listener) {
        // Same remap as createFingerPrint: -2 becomes -10047 on the same result, and every other
        // code passes through.
        doRxJavaFunction(device, r -> {
            if(r.getCode() == -2){
                r.setCode(-10047);
            }
            listener.onResult(r);
        }, HttpDeviceJsonManager.getInstance().createRFID(device, rfid));
    }

    /**
     * 设置卡信息
     */
    @Override
    public void modifyRFIDInfo(QvDevice device, QvDeviceRFIDListInfo.RFID rfid, SimpleLoadListener listener) {
        // The whole RFID object is sent, and it identifies the card to change.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyRFIDInfo(device, rfid));
    }

    /**
     * 修改二维码解锁名称
     */
    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName qvDeviceModifyUnlockQrCodeName, SimpleLoadListener listener) {
        // The name object carries both the QR code's identity and its new name.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyUnlockQrCodeName(device, qvDeviceModifyUnlockQrCodeName));
    }

    /**
     * 删除临时密码
     */
    @Override
    public void deleteTempPwdUnlockInfo(QvDevice device, List<String> tempPwdIdList, SimpleLoadListener listener) {
        // Deletes the temporary passwords whose ids are listed.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteDeviceTempPwdUnlockInfo(device, tempPwdIdList));
    }

    /**
     * 删除接近卡
     */
    @Override
    public void deleteProxCardUnlockInfo(QvDevice device, List<String> proxIdList, SimpleLoadListener listener) {
        // Deletes the proximity cards whose ids are listed.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteDeviceProxCardUnlockInfo(device, proxIdList));
    }

    /**
     * 修改智能房间信息
     */
    @Override
    public void modifyDeviceRoomName(QvDevice device, List<QvDeviceModifyRoomName> modifyRoomNameList, SimpleLoadListener listener) {
        // Sends the whole list of room renames in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyDeviceRoomName(device, modifyRoomNameList));
    }

    /**
     * 修改智能房间灯名称
     */
    @Override
    public void modifyDeviceRoomLightName(QvDevice device, List<QvDeviceModifyRoomLightName> roomLightNameList, SimpleLoadListener listener) {
        // Sends every light rename in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyDeviceRoomLightName(device, roomLightNameList));
    }

    @Override
    public void addOrDeleteRoom(QvDevice device, boolean isAdd, String name, int roomId, SimpleLoadListener listener) {
        // isAdd chooses between adding a room with name and deleting the room with roomId. Both
        // values are always sent.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addOrDeleteRoom(device, isAdd, name, roomId));
    }

    /**
     * 删除卡
     */
    @Override
    public void deleteRFIDsInfo(QvDevice device, List<String> rfids, SimpleLoadListener listener) {
        // Deletes the listed card ids in one request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteRFIDsInfo(device, rfids));
    }

    /**
     * 删除智能开关
     */
    @Override
    public void deleteSmartSwitch(QvDevice device, int smartSwitchInfoType, int smartSwitchInfoId, SimpleLoadListener listener) {
        // Both type and id are needed to identify the switch to remove.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteSmartSwitch(device, smartSwitchInfoType, smartSwitchInfoId));
    }


    /**
     * 删除二维码
     */
    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> id, SimpleLoadListener listener) {
        // Deletes every listed QR-code id.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteUnlockQrCodes(device, id));
    }

    /**
     * 添加智能开关
     */
    @Override
    public void addSmartSwitch(QvDevice device, int chNo, SimpleLoadListener listener) {
        // Adds the switch on chNo through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addSmartSwitch(device, chNo));
    }

    /**
     * 获取所有通道类型
     */
    @Override
    public void getAllChannelType(QvDevice device, LoadListener<List<QvDevice.Channel>> listener) {
        // Typed doDeviceControl on channel -1. The method reference matches DeviceControlCallBack
        // for a list of channels.
        doDeviceControl(device, listener, QvDeviceCgiCtrlCore::getAllChannelType);
    }

    /**
     * 查询设备语音包信息
     */
    @Override
    public void getVoiceInfo(QvDevice device, LoadListener<QvDeviceVoiceInfo> listener) {
        // Code -15 is rewritten to -10030 on the same result. Other codes and any value pass
        // through.
        doRxJavaFunction(device, r -> {
            if(r.getCode() == -15){
                r.setCode(-10030);
            }
            listener.onResult(r);
        }, HttpDeviceJsonManager.getInstance().getVoiceInfo(device));
    }

    @Override
    public void setVoiceInfo(QvDevice device, int id, int value, SimpleLoadListener listener) {
        // id selects the voice entry and value is its new setting.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVoiceInfo(device, id, value));
    }

    /**
     * 删除语音包
     */
    @Override
    public void deleteVoiceInfo(QvDevice device, List<QvDeviceVoiceInfo.File> id, SimpleLoadListener listener) {
        // The File entries themselves identify what to delete.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteVoiceInfo(device, id));
    }

    /**
     * 修改语音包的别名
     */
    @Override
    public void modifyVoiceInfoName(QvDevice device, List<QvDeviceVoiceInfo.File> files, SimpleLoadListener listener) {
        // Each File entry carries its new alias.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyVoiceInfoName(device, files));
    }

    @Override
    public void getVolumeInfo(QvDevice device, LoadListener<QvDeviceVolumeInfo> listener) {
        // Reads all volume settings as one object.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getVolumeInfo(device));
    }

    @Override
    public void setVolumeInfo(QvDevice device, QvDeviceVolumeInfo volumeInfo, SimpleLoadListener listener) {
        // Writes the whole volume object back.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVolumeInfo(device, volumeInfo));
    }

    /**
     * 查询临时密码
     */
    @Override
    public void getTempPwdUnlockInfo(QvDevice device, Integer npDevice, Integer npPage, LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        // npDevice and npPage are Integers forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getTempPwdUnlockInfo(device, npDevice, npPage));
    }

    /**
     * 创建临时密码
     */
    @Override
    public void createTempPwdUnlockInfo(QvDevice device, QvDeviceCreateTempPwdUnlockInfo qvDeviceCreateTempPwdUnlockInfo, LoadListener<String> listener) {
        // The listener receives the String result of the create request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().createTempPwdUnlockInfo(device, qvDeviceCreateTempPwdUnlockInfo));
    }

    /**
     * 得到已经添加的智能开关
     */
    @Override
    public void getDeviceSmartSwitchInfo(QvDevice device, LoadListener<QvDeviceSmartSwitchInfo> listener) {
        // Lists the smart switches already added, as QvDeviceSmartSwitchInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceSmartSwitchInfo(device));
    }

    /**
     * 智能开关与设备绑定
     */
    @Override
    public void bindChannelDevice(QvDevice device, String netId, String name, SimpleLoadListener listener) {
        // netId and name are forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().bindChannelDevice(device, netId, name));
    }

    /**
     * 修改智能开关信息
     */
    @Override
    public void modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName, SimpleLoadListener listener) {
        // Sends the rename object to the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifySmartSwitchName(device, qvDeviceModifySmartSwitchName));
    }

    @Override
    public void callElevator(QvDevice device, int floor, SimpleLoadListener listener) {
        // floor is forwarded as an int.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().callElevator(device, floor));
    }

    @Override
    public void closeDefenseZoneAlarmTriggered(QvDevice device, String id, SimpleLoadListener listener) {
        // id names the defence zone whose triggered alarm is closed.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().closeDefenseZoneAlarmTriggered(device, id));
    }

    /**
     * 删除人脸信息
     */
    @Override
    public void deleteFaceUnlockInfo(QvDevice device, List<String> tempPwdIdList, SimpleLoadListener listener) {
        // Deletes the listed face ids.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteFaceUnlockInfo(device, tempPwdIdList));
    }

    /**
     * 获取接近卡列表
     */
    @Override
    public void getProxCardUnlockInfo(QvDevice device, LoadListener<QvDeviceProxCardUnlockInfo> listener) {
        // Lists proximity cards through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getProxCardUnlockInfo(device));
    }

    /**
     * 创建接近卡
     */
    @Override
    public void createProxCardUnlockInfo(QvDevice device, QvDeviceCreateProxCardUnlockInfo info, LoadListener<String> listener) {
        // Returns the String result of the create request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().createProxCardUnlockInfo(device, info));
    }

    /**
     * 创建开锁二维码
     */
    @Override
    public void createUnlockQrCodeInfo(QvDevice device, String start, String count, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        // start and count are strings forwarded with the create info. The response type carries
        // the created codes.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().createUnlockQrCodeInfo(device, start, count, info));
    }

    /**
     * 录像控制方式下通道号从0开始
     */
    @Override
    public void getRecord(QvDevice device, boolean isRecordControl, QvSearchParam info, LoadListener<QvSearchMedia> listener) {
        // Adjustments are made on the object from info.newInstance(). The channel number is still
        // read from the original info.
        QvSearchParam copy = info.newInstance();
        int chNo = info.getChNo();
        // In record-control mode the channel is shifted down by one, e.g. chNo 3 becomes 2.
        // Otherwise it is kept as given.
        copy.setChNo(isRecordControl ? chNo - 1 : chNo);
        // Support status 40 together with mediaType 1 forces streamType to 1 whenever another
        // stream type was asked for. For example, mediaType 1 with streamType 2 is searched as
        // streamType 1.
        boolean isSupport = device.getQvDeviceAbility().getSupportStatus(40);
        if(copy.getMediaType() == 1 && copy.getStreamType() != 1 && isSupport) {
            LogUtil.i("only support main stream record, change stream type");
            copy.setStreamType(1);
        }
        // When the stored preference asks for the Ex search, the original channel number is put
        // back on the copy, undoing the record-control shift, and getRecordEx is used regardless
        // of isRecordControl. Otherwise record-control searches use getRecord and all others use
        // getRecordEx.
        if (SpUtil.getInstance().isRecordUseEx()){
            copy.setChNo(info.getChNo());
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecordEx(device, copy));
        } else if (isRecordControl){
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecord(device, copy));
        } else {
            doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecordEx(device, copy));
        }
    }

    /**
     * 获取录像文件地址
     */
    @Override
    public void getRecordFileUrl(QvDevice device, QvMediaFile file, LoadListener<String> listener) {
        // Returns the URL for the given media file as a String.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getRecordFileUrl(device, file));
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, String identifyId, String npPage, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        // identifyId and npPage are strings forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getUnlockQrCodeInfo(device, identifyId, npPage));
    }

    /**
     * 获取重置信息
     */
    @Override
    public void getResetInfo(QvDevice device, LoadListener<QvResetInfo> listener) {
        // The reset info is read through the JSON manager's getResetCode.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getResetCode(device));
    }

    /**
     * 修改人脸内容
     */
    @Override
    public void modifyFaceUnlockInfo(QvDevice device, QvDeviceFaceUnlockListInfo.Facepics facepics, SimpleLoadListener listener) {
        // The Facepics object identifies the face entry and carries its new content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyFaceUnlockInfo(device, facepics));
    }

    /**
     * 上传人脸资料
     */
    @Override
    public void uploadFaceUnlockFile(QvDevice device, String size, String type, QvDeviceCreateUnlockFaceInfo info, String imgName, File file, LoadListener<String> listener) {
        // Uploads the file with its size, type, info and image name as given. The String result
        // comes from the upload request.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().uploadFaceUnlockFile(device, size, type, info, imgName, file));
    }

    /**
     * 请求得到人脸信息
     */
    @Override
    public void getFaceUnlockInfo(QvDevice device, String start, String pageSize, LoadListener<QvDeviceFaceUnlockListInfo> listener) {
        // start and pageSize are strings used for paging.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getFaceUnlockInfo(device, start, pageSize));
    }

    /**
     * 获取人脸的图片
     */
    @Override
    public void getFaceFileUrl(QvDevice device, String id, LoadListener<String> listener) {
        // Returns the image URL for the face id.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getFaceFileUrl(device, id));
    }

    /**
     * 根据ID返回创建卡的结果
     */
    @Override
    public void getCreateRFIDResult(QvDevice device, String id, LoadListener<Integer> listener) {
        // Asynchronous form using getCreateRFIDResult1. The overload below returns the result
        // synchronously.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getCreateRFIDResult1(device, id));
    }

    @Override
    public QvResult<Integer> getCreateRFIDResult(QvDevice device, String id) throws IOException {
        // Runs on the calling thread. IOException from the request propagates to the caller.
        return HttpDeviceJsonManager.getInstance().getCreateRFIDResult(device, id);
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener) {
        // Reads attachment info through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAttachmentInfo(device));
    }

    /**
     * 修改开锁密码
     */
    @Override
    public void modifyUnlockPassword(QvDevice device, String oldPwd, String newPwd, SimpleLoadListener listener) {
        // Both passwords are encoded when support status 24 is present, the same rule deviceUnlock
        // uses.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setUnlockPassword(device, isSupport ? QvEncrypt.EncodeDevicePassword(oldPwd) : oldPwd,
                isSupport ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd));
    }


    @Override
    public void uploadRingtoneFile(QvDevice device, Integer ringSize, String md5, String fileName, File file, LoadListener<String> listener) {
        // Sends ringSize, md5 and fileName with the file. The String result comes from the upload.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().uploadRingtoneFile(device, ringSize, md5, fileName, file));
    }

    @Override
    public void getUploadRingtoneList(QvDevice device, LoadListener<QvUploadRingtoneListInfo> listener) {
        // Lists uploaded ringtones.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getUploadRingtoneList(device));
    }

    @Override
    public void getRingtoneFileUrl(QvDevice device, String id, LoadListener<String> listener) {
        // Returns the URL for ringtone id.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getRingtoneFileUrl(device, id));
    }

    @Override
    public void modifyRingtoneInfo(QvDevice device, String id, String name, SimpleLoadListener listener) {
        // Renames ringtone id to name.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().modifyRingtoneInfo(device, id, name));
    }

    /**
     * 删除铃声
     */
    @Override
    public void deleteRingtoneInfo(QvDevice device, List<String> idList, SimpleLoadListener listener) {
        // Deletes the listed ringtone ids.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteRingtoneInfo(device, idList));
    }

    /**
     * 移动侦测
     */
    @Override
    public void setMoveDetectionInfo(QvDevice device, boolean isOpen, SimpleLoadListener listener) {
        // isOpen is forwarded as a boolean to QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setMoveDetectionInfo(device, isOpen));
    }

    /**
     * 复制移动侦测配置到其他通道
     */
    @Override
    public void setCopyToAlarmMotionDetection(QvDevice device, List<String> copy_chno, int chno, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener listener) {
        // chno is the source channel whose settings, given in the info object, are copied to each
        // channel in copy_chno.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().setCopyToAlarmMotionDetection(device, copy_chno, chno, qvAlarmMotionDetectionVInfo));
    }

    @Override
    public void setCopyToAlarmInput(QvDevice device, int chNo, List<QvAlarmInputInfo> list, SimpleLoadListener listener) {
        // Copies the listed alarm-input settings, with chNo as the source.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmInput(device, chNo, list));
    }

    @Override
    public void setCopyToAlarmSmartAreaIntrusion(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaIntrusionInfoContent content, SimpleLoadListener listener) {
        // Copies area-intrusion content from chNo to the channels in copyChNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmSmartAreaIntrusion(device, chNo, copyChNo, content));
    }

    @Override
    public void setCopyToAlarmSmartAreaLineCrossing(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaLineCrossingContent content, SimpleLoadListener listener) {
        // Same copy pattern for line crossing.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmSmartAreaLineCrossing(device, chNo, copyChNo, content));
    }

    @Override
    public void setCopyToAlarmSmartAreaRegionEntrance(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaRegionEntranceInfoContent content, SimpleLoadListener listener) {
        // Same copy pattern for region entrance.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmSmartAreaRegionEntrance(device, chNo, copyChNo, content));
    }

    @Override
    public void setCopyToAlarmSmartAreaRegionExiting(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaRegionExitInfoContent content, SimpleLoadListener listener) {
        // Same copy pattern for region exit.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmSmartAreaRegionExiting(device, chNo, copyChNo, content));
    }

    @Override
    public void setCopyToAlarmVideoLost(QvDevice device, int chNo, List<String> copyChNo, int type, QvAlarmVideoLostInfo info, SimpleLoadListener listener) {
        // type selects which video-lost style configuration is copied.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToAlarmVideoLost(device, chNo, copyChNo, type, info));
    }

    @Override
    public void setCopyToEventHandler(QvDevice device, int chNo, int type, List<String> copyChNo, AlarmEventhandlerContent content, SimpleLoadListener listener) {
        // Copies event-handler content for the given type to every channel in copyChNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCopyToEventHandler(device, chNo, type, copyChNo, content));
    }

    /**
     * 更新临时密码
     */
    @Override
    public void updateTempPwdUnlockInfo(QvDevice device, List<QvDeviceUpdateTempPwdUnlockInfo> qvDeviceUpdateTempPwdUnlockInfo, SimpleLoadListener listener) {
        // Code -9 is reported as 100000003. Every other code passes through unchanged.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -9){
                listener.onResult(100000003);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().updateDeviceTempPwdUnlockInfo(device, qvDeviceUpdateTempPwdUnlockInfo));
    }

    /**
     * 获取升级进度
     */
    @Override
    public int getUpgradeProcess(QvDevice device) throws IOException {
        // Synchronous form. It returns the progress value from getDeviceUpgradeDirectProcess on
        // the calling thread and lets IOException propagate.
        return QvDeviceCore.getInstance().getDeviceUpgradeDirectProcess(device);
    }

    /**
     * 获取升级进度
     */
    @Override
    public void getUpgradeProcess(QvDevice device, LoadListener<Integer> listener) {
        // Asynchronous progress read through getDeviceUpgradeProcess.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeProcess(device));
    }

    @Override
    public void getUpgradeProcess(QvDevice device, int chNo, LoadListener<Integer> listener) {
        // Channel form of the progress read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeProcess(device, chNo));
    }

    /**
     * 获取设备升级状态
     */
    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Reads upgrade status as QvDeviceUpgradeStatusInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeStatus(device));
    }

    @Override
    public void getUpgradeStatus(QvDevice device, int chNo, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        // Channel form of the status read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUpgradeStatus(device, chNo));
    }

    /**
     * 获取设备最新版本
     */
    @Override
    public void getUpgradeVersion(QvDevice device, LoadListener<QvDeviceLatestVersionInfo> listener) {
        // Reads the latest available version through QvDeviceCore.getDeviceLatestVersion.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceLatestVersion(device));
    }

    @Override
    public void getUpgradeVersion(QvDevice device, int devtype, LoadListener<QvDeviceLatestVersionInfo> listener) {
        // devtype is forwarded to select the version query.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceLatestVersion(device, devtype));
    }

    /**
     * 获取语音文件地址
     */
    @Override
    public void getVoiceFileUrl(QvDevice device, QvDeviceVoiceInfo.File file, LoadListener<String> listener) {
        // Uses the JSON manager's getAudioFileUrl for the given voice file.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAudioFileUrl(device, file));
    }

    @Override
    public void getVideoConfigurationInfo(QvDevice device, Boolean isPartial, String channelNum, LoadListener<QvVideoConfigInfo> listener) {
        // isPartial is a Boolean and channelNum a string, both passed through unchanged.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoConfigInfo(device, isPartial, channelNum));
    }

    @Override
    public void setVideoConfigurationInfo(QvDevice device, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener listener) {
        // Writes one channel's video configuration. The overload below adds an explicit chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoConfigInfo(device, channelInfo));
    }

    @Override
    public void setVideoConfigurationInfo(QvDevice device, int chNo, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener listener) {
        // Same write with chNo passed to HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoConfigInfo(device, chNo, channelInfo));
    }

    @Override
    public void getVideoConfigurationFPSInfo(QvDevice device, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        // content describes the frame-rate query. The result lists the channel frame rates.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoConfigFpsInfo(device, content));
    }

    @Override
    public void getVideoConfigurationFPSInfo(QvDevice device, int chNo, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        // Channel form of the frame-rate query.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoConfigFpsInfo(device, chNo, content));
    }

    @Override
    @Deprecated
    public void getAlarmOutConfig(QvDevice device, LoadListener<List<QvAlarmOut>> listener) {
        // Kept for older callers. It is equivalent to the channel overload with -1, the same
        // default doDeviceControl uses.
        getAlarmOutConfig(device, -1, listener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, int channel, LoadListener<List<QvAlarmOut>> listener) {
        // The channel opens the core. getAlarmOutConfig receives only the wrapping listener.
        doDeviceControl(device, channel, listener, QvDeviceCgiCtrlCore::getAlarmOutConfig);
    }

    @Override
    @Deprecated
    public void setAlarmOutConfig(QvDevice device, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        // Deprecated form, routed to channel -1.
        setAlarmOutConfig(device, -1, alarmOut, listener);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, int channel, QvAlarmOut alarmOut, SimpleLoadListener listener) {
        // alarmOut is captured by the lambda and applied on the core opened for channel.
        doDeviceControl(device, channel, listener, (core, callback) -> core.setAlarmOutConfig(alarmOut, callback));
    }

    @Override
    public void getIpcNewAlarmOutConfig(QvDevice device, int chNo, String type, LoadListener<NewAlarmOutInfo> listener) {
        // chNo and type go to QvDeviceCore's IPC request.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getIpcNewAlarmOutConfig(device, chNo, type));
    }

    @Override
    public void getNewAlarmOutConfig(QvDevice device, int chNo, String type, String id, LoadListener<NewAlarmOutInfo> listener) {
        // Same result type as the IPC read, but through the JSON manager with an extra id.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getNewAlarmOutConfig(device, chNo, type, id));
    }

    @Override
    public void setNewAlarmOutConfig(QvDevice device, int chNo, int id, int value, String type, SimpleLoadListener listener) {
        // id, value and type identify and set one output for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setNewAlarmOutConfig(device, chNo, id, value, type));
    }

    @Override
    public void getAlarmEventList(QvDevice device, int chNo, LoadListener<List<QvAlarmEvent>> listener) {
        // Defaults flag to true for callers that do not pass it.
        getAlarmEventList(device, chNo, true, listener);
    }

    @Override
    public void getAlarmEventList(QvDevice device, int chNo, boolean flag, LoadListener<List<QvAlarmEvent>> listener) {
        // chNo is used twice: to open the control core on that channel and as an argument to
        // getAlarmEventList.
        doDeviceControl(device, chNo, listener, (core, callback) -> core.getAlarmEventList(chNo, flag, callback));
    }

    @Override
    public void setAlarmEventList(QvDevice device, int chNo, List<QvAlarmEvent> list, SimpleLoadListener listener) {
        // Writes the whole event list for chNo through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setQvAlarmEventList(device, chNo, list));
    }

    @Override
    public void getAlarmEventHandler(QvDevice device, int chNo, int type, LoadListener<AlarmEventhandlerContent> listener) {
        // type selects the handler read for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAlarmEventHandler(device, chNo, type));
    }

    @Override
    public void setAlarmEventHandler(QvDevice device, int chNo, int type, AlarmEventhandlerContent content, SimpleLoadListener listener) {
        // Writes the handler content for chNo and type.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmEventHandler(device, chNo, type, content));
    }

    /**
     * 获取所有告警事件列表
     */
    @Override
    public void getDeviceAlarmEventList(QvDevice device, int chNo, LoadListener<List<QvAlarmEvent>> listener) {
        // Channel form of the all-events read through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAlarmEventList(device, chNo));
    }

    @Override
    public void getDeviceAlarmEventList(QvDevice device, LoadListener<List<QvAlarmEvent>> listener) {
        // Device-wide form of the same read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceAlarmEventList(device));
    }

    @Override
    public void getDeviceGeneralSettingInfo(QvDevice device, int chNo, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        // Channel form of the general-settings read.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceGeneralSettingInfo(device, chNo));
    }

    @Override
    public void getDeviceGeneralSettingInfo(QvDevice device, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        // Device-wide form.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceGeneralSettingInfo(device));
    }

    @Override
    public void setDeviceGeneralSettingInfo(QvDevice device, int chNo, QvDeviceGeneralSettingInfo info, SimpleLoadListener listener) {
        // Writes settings for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceGeneralSettingInfo(device, chNo, info));
    }

    @Override
    public void setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info, SimpleLoadListener listener) {
        // Device-wide write.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceGeneralSettingInfo(device, info));
    }

    @Override
    public void getFishEyeDeviceOsdInfo(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        // Sends the same QvDeviceCore.getDeviceTimeTitle request as getDeviceTimeTitle below, so
        // both return the same list.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceTimeTitle(device));
    }

    @Override
    public void getDeviceTimeTitle(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        // Reads the time-title list through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceTimeTitle(device));
    }

    /**
     * 设置人形追踪
     */
    @Override
    public void setHumanTrace(QvDevice device, boolean isOpen, SimpleLoadListener listener) {
        // isOpen is forwarded to setHumanTraceInfo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setHumanTraceInfo(device,  isOpen));
    }

    @Override
    public void getAlarmEventListByCgi(QvDevice device,int chNo, LoadListener<List<QvAlarmEvent>> listener){
        // Turns the device's alarm ability flags into a list of QvAlarmEvent entries, each marked
        // true. Errors come from three layers: the transport result code, a null result or body
        // (reported as -1), and the body's own error field, which becomes the result code when
        // nonzero.
        doRxJavaFunction(device, r -> {
            if (!r.retSuccess()){
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }
            if (r.getResult() == null || r.getResult().getBody() == null){
                listener.onResult(new QvResult<>(-1));
                return;
            }
            // 外层的错误码
            int error = r.getResult().getBody().getError();
            if (error != 0){
                listener.onResult(new QvResult<>(r.getResult().getBody().getError()));
                return;
            }
            // The ability object sits under the body content. A null ability yields an empty
            // success list, not an error.
            GetDeviceAlarmAbilityByCgiResp.Ability ability = r.getResult().getBody().getContent().getAbility();

            List<QvAlarmEvent> result = new ArrayList<>();
            if (ability == null){
                listener.onResult(new QvResult<>(result));
                return;
            }
            // Each flag equal to 1 adds one event, and any other value adds nothing. This method
            // fixes the event number for each flag, e.g. motion detection gives 0, video lost 1
            // and video shelter 2.
            if (ability.getMotionDetection() == 1){
                result.add(new QvAlarmEvent(0,true));
            }
            if (ability.getVideoLost() == 1){
                result.add(new QvAlarmEvent(1,true));
            }
            if (ability.getVideoShelter() == 1){
                result.add(new QvAlarmEvent(2,true));
            }
            if (ability.getCrossLine() == 1){
                result.add(new QvAlarmEvent(3,true));
            }
            if (ability.getAreaIntrusion() == 1){
                result.add(new QvAlarmEvent(4,true));
            }
            if (ability.getAreaIn() == 1){
                result.add(new QvAlarmEvent(5,true));
            }
            if (ability.getAreaOut() == 1){
                result.add(new QvAlarmEvent(6,true));
            }
            if (ability.getAreaMove() == 1){
                result.add(new QvAlarmEvent(7,true));
            }
            if (ability.getAreaLeft() == 1){
                result.add(new QvAlarmEvent(8,true));
            }
            if (ability.getAreaLose() == 1){
                result.add(new QvAlarmEvent(9,true));
            }
            if (ability.getFaceDetect() == 1){
                result.add(new QvAlarmEvent(10,true));
            }
            // Wander, park and crowd are appended as 13, 12 and 11 in that order. The list follows
            // the order of these checks, not the event numbers.
            if (ability.getAreaWander() == 1){
                result.add(new QvAlarmEvent(13,true));
            }

            if (ability.getAreaPark() == 1){
                result.add(new QvAlarmEvent(12,true));
            }

            if (ability.getAreaCrowd() == 1){
                result.add(new QvAlarmEvent(11,true));
            }

            if (ability.getDefocus() == 1){
                result.add(new QvAlarmEvent(14,true));
            }

            if (ability.getSuddenSceneChange() == 1){
                result.add(new QvAlarmEvent(15,true));
            }

            if (ability.getAudioException() == 1){
                result.add(new QvAlarmEvent(16,true));
            }
            if (ability.getAudio_up() == 1){
                result.add(new QvAlarmEvent(17,true));
            }
            if (ability.getAudio_down() == 1){
                result.add(new QvAlarmEvent(18,true));
            }

            if (ability.getPedsDetection() == 1){
                result.add(new QvAlarmEvent(19,true));
            }

            if (ability.getVehcDetection() == 1){
                result.add(new QvAlarmEvent(20,true));
            }

            if (ability.getLpr_detection() == 1){
                result.add(new QvAlarmEvent(21,true));
            }

            if (ability.getSmdPeds() == 1){
                result.add(new QvAlarmEvent(22,true));
            }

            if (ability.getSmdVehc() == 1){
                result.add(new QvAlarmEvent(23,true));
            }

            if (ability.getPpCrossLinePeds() == 1){
                result.add(new QvAlarmEvent(24,true));
            }

            if (ability.getPpCrossLineVehc() == 1){
                result.add(new QvAlarmEvent(25,true));
            }

            if (ability.getPpAreaIntrusionPeds() == 1){
                result.add(new QvAlarmEvent(26,true));
            }

            if (ability.getPpAreaIntrusionVehc() == 1){
                result.add(new QvAlarmEvent(27,true));
            }

            if (ability.getPpAreaInPeds() == 1){
                result.add(new QvAlarmEvent(28,true));
            }
            if (ability.getPpAreaInVehc() == 1){
                result.add(new QvAlarmEvent(29,true));
            }

            if (ability.getPpAreaOutPeds() == 1){
                result.add(new QvAlarmEvent(30,true));
            }
            if (ability.getPpAreaOutVehc() == 1){
                result.add(new QvAlarmEvent(31,true));
            }

            // Numbers 32 to 34 and 37 are added at the end of the method, after 51 and the TrueN
            // block. Consumers that need numeric order must sort the list.
            if (ability.getAppeventnetabort() == 1){
                result.add(new QvAlarmEvent(35,true));
            }

            if (ability.getIp_conflict() == 1){
                result.add(new QvAlarmEvent(36,true));
            }

            if (ability.getSmdBike() == 1){
                result.add(new QvAlarmEvent(38,true));
            }

            if (ability.getPpcrossline_bike() == 1){
                result.add(new QvAlarmEvent(39,true));
            }
            if (ability.getPpareaintrusion_bike() == 1){
                result.add(new QvAlarmEvent(40,true));
            }
            if (ability.getPpareain_bike() == 1){
                result.add(new QvAlarmEvent(41,true));
            }
            if (ability.getPpareaout_bike() == 1){
                result.add(new QvAlarmEvent(42,true));
            }
            if (ability.getPeoplecounting() == 1){
                result.add(new QvAlarmEvent(43,true));
            }

            if (ability.getLine_cross_count() == 1){
                result.add(new QvAlarmEvent(44,true));
            }
            if (ability.getArea_crowd_ex() == 1){
                result.add(new QvAlarmEvent(45,true));
            }
            if (ability.getIpc_alarm_input() == 1){
                result.add(new QvAlarmEvent(50,true));
            }

            if (ability.getLpr_general() == 1){
                result.add(new QvAlarmEvent(90,true));
            }

            if (ability.getLpr_blocklist() == 1){
                result.add(new QvAlarmEvent(91,true));
            }

            if (ability.getLpr_allowlist() == 1){
                result.add(new QvAlarmEvent(92,true));
            }

            if (ability.getLpr_suc_rec() == 1){
                result.add(new QvAlarmEvent(93,true));
            }

            if (ability.getLpr_str_plate() == 1){
                result.add(new QvAlarmEvent(94,true));
            }
            //报警输入
            if (ability.getSensor() == 1){
                result.add(new QvAlarmEvent(51,true));
            }

            // Audio detection adds two events, 46 and 47.
            if (ability.getAudiodetection() == 1){
                result.add(new QvAlarmEvent(46,true));
                result.add(new QvAlarmEvent(47,true));
            }
            // The TrueN flag adds fifteen consecutive events, 95 through 109.
            if (ability.getIsTrueN() == 1){
                result.add(new QvAlarmEvent(95,true));
                result.add(new QvAlarmEvent(96,true));
                result.add(new QvAlarmEvent(97,true));
                result.add(new QvAlarmEvent(98,true));
                result.add(new QvAlarmEvent(99,true));
                result.add(new QvAlarmEvent(100,true));
                result.add(new QvAlarmEvent(101,true));
                result.add(new QvAlarmEvent(102,true));
                result.add(new QvAlarmEvent(103,true));
                result.add(new QvAlarmEvent(104,true));
                result.add(new QvAlarmEvent(105,true));
                result.add(new QvAlarmEvent(106,true));
                result.add(new QvAlarmEvent(107,true));
                result.add(new QvAlarmEvent(108,true));
                result.add(new QvAlarmEvent(109,true));
            }

            // Storage-related events are checked last: SMART 37, no recordable 33, hard-disk error
            // 34 and no space 32.
            if (ability.getSMART() == 1){
                result.add(new QvAlarmEvent(37,true));
            }
            if (ability.getNoRecordable() == 1){
                result.add(new QvAlarmEvent(33,true));
            }
            if (ability.getHardDiskError() == 1){
                result.add(new QvAlarmEvent(34,true));
            }
            if (ability.getNo_space() == 1){
                result.add(new QvAlarmEvent(32,true));
            }
            // Example: a body with error 0 where only motionDetection and sensor are 1 yields
            // events [0, 51].
            listener.onResult(new QvResult<>(result));
        }, QvDeviceCore.getInstance().getAlarmEventListByCgi(device, chNo));
    }

    @Override
    public void getAlarmVoiceFile(QvDevice device, QvAlarmVoiceInfo qvAlarmVoiceInfo,
                                 LoadListener<DeviceAlarmAudioInfoResp> listener){
        // The voice info selects the file to read. The result is the raw audio response.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmVoiceFile(device, qvAlarmVoiceInfo));
    }

    @Override
    public void getAlarmVoiceFile(QvDevice device, int chNo, QvAlarmVoiceInfo qvAlarmVoiceInfo,
                                 LoadListener<DeviceAlarmAudioInfoResp> listener){
        // Channel form of the same read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmVoiceFile(device, chNo, qvAlarmVoiceInfo));
    }

    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfoList, SimpleLoadListener listener) {
        // Writes the whole list of record configs.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVsuRecordConfigInfo(device, deviceRecordConfigInfoList));
    }

    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, int chNo, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfoList, SimpleLoadListener listener) {
        // Channel form of the list write.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVsuRecordConfigInfo(device, chNo, deviceRecordConfigInfoList));
    }

    /**
     * 获取格式化进度
     */
    @Override
    public int getStorageFormatProcess(QvDevice device,int chNo) throws IOException {
        // Synchronous progress read for a format started with formatDeviceStorage. IOException
        // propagates to the caller.
        return QvDeviceCore.getInstance().getTfCardFormatProcess(device,chNo);
    }

    @Override
    public void setDeviceUserInfo(QvDevice device,int devId,SetUserInfoContent setUserInfoContent,SimpleLoadListener listener){
        // devId and the content go to QvDeviceCore unchanged.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().setDeviceUserInfo(device, devId, setUserInfoContent));
    }

    @Override
    public void getDeviceUserInfo(QvDevice device, int chNo, LoadListener<DeviceUserInfoResp> listener) {
        // Reads the user info of chNo as the raw response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUserInfo(device, chNo));
    }

    @Override
    public void setDeviceUserDeleteInfo(QvDevice device, int devId, SetUserDeleteInfoContent setUserDeleteInfoContent, SimpleLoadListener listener) {
        // Deletes the users described by the content on devId.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().setDeviceUserDeleteInfo(device, devId, setUserDeleteInfoContent));
    }

    @Override
    public void setDeviceUserAuthInfo(QvDevice device, int devId, SetUserAuthInfoContent userAuthInfoContent,  SimpleLoadListener listener) {
        // Writes authorisation content for devId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceUserAuthInfo(device, devId, userAuthInfoContent));
    }

    @Override
    public void getDeviceUserAuthInfo(QvDevice device,int devId, LoadListener<DeviceUserAuthInfoResp> listener) {
        // Reads authorisation info for devId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUserAuthInfo(device,devId));
    }

    @Override
    public void getDeviceUserGroupInfo(QvDevice device,int devId,LoadListener<DeviceUserGroupInfoResp> listener) {
        // Reads user groups for devId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceUserGroupInfo(device,devId));
    }

    @Override
    public void setDeviceAddUserInfo(QvDevice device, int devId, SetAddUserInfoContent setAddUserInfoContent, SimpleLoadListener listener) {
        // Adds the user described by the content on devId.
        doRxJavaFunction(device, listener,  QvDeviceCore.getInstance().setDeviceAddUserInfo(device, devId, setAddUserInfoContent));
    }

    @Override
    public void getDeviceSecureAbilityInfo(QvDevice device, int chNo, String type, LoadListener<String> listener) {
        // type selects the security ability queried for chNo. The result arrives as a String.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSecureAbilityInfo(device, chNo, type));
    }

    @Override
    public void setSummerTime(QvDevice device, boolean isOpen, SimpleLoadListener listener) {
        // true is sent as 1 and false as 0.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setSummerTime(device, isOpen ? 1 : 0));
    }

    @Override
    public void setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo record, SimpleLoadListener listener) {
        // The record object carries its own channel.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceRecordConfigInfo(device, record));
    }

    @Override
    public void getDeviceRecordConfigInfo(QvDevice device, int chNo, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // Reads the record config of chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceRecordConfigInfo(device, chNo));
    }

    @Override
    public void getDeviceRecordConfigInfoEx(QvDevice device, int chNo, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // Ex form of the same read, through its own QvDeviceCore request.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceRecordConfigInfoEx(device, chNo));
    }

    @Override
    public void setF1State(QvDevice device, String password, SimpleLoadListener listener) {
        // Same password handling as deviceUnlock: encoded when support status 24 is present, with
        // the listener wrapped by dealWithUnlockResult.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, QvOpenComHelper.dealWithUnlockResult(listener), QvDeviceCore.getInstance().setF1State(device, isSupport ? QvEncrypt.EncodeDevicePassword(password) : password));
    }
    /**
     * 配置第三方告警通知
     */
    @Override
    public void setPushMessageInfo(QvDevice device, QvAlarmQueryThirdPushInfo qvAlarmQueryThirdPushInfo, SimpleLoadListener listener) {
        // Writes through the JSON manager's setThirdPushConfigInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setThirdPushConfigInfo(device, qvAlarmQueryThirdPushInfo));
    }
    /**
     * 获取第三方告警通知
     */
    @Override
    public void getPushMessageInfo(QvDevice device, LoadListener<QvAlarmQueryThirdPushInfo> listener) {
        // Reads through getThirdPushConfigInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getThirdPushConfigInfo(device));
    }

    /**
     * 设置SIP Param是否启用
     */
    @Override
    public void setSIPParamEnable(QvDevice device, String usrName, boolean useSip, SimpleLoadListener listener) {
        // Code -2 is reported as -10047, the same mapping used for fingerprint and card creation.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -2){
                listener.onResult(-10047);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().setSIPParamEnable(device, usrName, useSip));
    }
    /**
     * 获取所有SIP Param
     */
    @Override
    public void getSIPParamList(QvDevice device, LoadListener<QvDeviceSIPParamListInfo> listener) {
        // Lists all SIP parameter sets.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getSIPParamList(device));
    }
    /**
     * 删除SIP Param
     */
    @Override
    public void deleteSIPParamInfo(QvDevice device, List<String> usrNameList, SimpleLoadListener listener) {
        // Deletes by user name. The list is forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().deleteSIPParamInfo(device, usrNameList));
    }

    /**
     * 创建SIP参数
     */
    @Override
    public void createSIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo sipParam, SimpleLoadListener listener) {
        // Code -2 becomes -10047 and -3 becomes -10048. Any other code passes through.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -2){
                listener.onResult(-10047);
                return;
            }
            if(i == -3){
                listener.onResult(-10048);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().createSIPParamInfo(device, sipParam));
    }

    /**
     * modify SIP参数
     */
    @Override
    public void modifySIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo sipParam, SimpleLoadListener listener) {
        // Only -3 is remapped, to -10048. Unlike createSIPParamInfo, code -2 passes through
        // unchanged.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -3){
                listener.onResult(-10048);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().modifySIPParamInfo(device, sipParam));
    }

    @Override
    public void setSIPParamMaster(QvDevice device, String usrName, boolean isMaster, SimpleLoadListener listener) {
        // isMaster is forwarded as a boolean for the named user.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setSIPParamMaster(device, usrName, isMaster));
    }

    /**
     * 添加onvif设备
     */
    @Override
    public void addOnvifDevice(QvDevice device, QvOnvifDeviceInfo onvifDeviceInfo, LoadListener<String> listener) {
        // Successful results pass through with their value. Failure -9 becomes -10045 and -10
        // becomes -10047, in new QvResult objects that carry no value. Other failures are
        // forwarded unchanged.
        doRxJavaFunction(device, qr ->{
            if(qr.retSuccess()){
                listener.onResult(qr);
                return;
            }
            int code = qr.getCode();
            if(code == -9){
                listener.onResult(new QvResult<>(-10045));
            }else if(code == -10){
                listener.onResult(new QvResult<>(-10047));
            }else {
                listener.onResult(qr);
            }
        }, HttpDeviceJsonManager.getInstance().addOnvifDevice(device, onvifDeviceInfo));
    }

    @Override
    public void setAudioRecording(QvDevice device, int channel, int recordType, SimpleLoadListener listener)
    {
        // channel and recordType go to QvDeviceCore unchanged.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAudioRecording(device, channel, recordType));
    }


    @Override
    public void setCardFormat(QvDevice device, String cardSection, SimpleLoadListener listener)
    {
        // cardSection is a string naming the part of the card to format.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCardFormat(device, cardSection));
    }

    /**
     * 更新ptz预置位，名称Base64编码
     */
    @Override
    public void updatePTZPreset(QvDevice device, int channel, String name, int id, SimpleLoadListener listener)
    {
        // The name is Base64-encoded from default-charset bytes before the update, matching the
        // decoding in getPTZPreset.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().updatePTZPreset(device, channel, Base64.encode(name.getBytes()), id));
    }

    @Override
    public void setPlayAlarmAudio(QvDevice device, int id, SimpleLoadListener listener)
    {
        // id selects the alarm audio to play.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setPlayAlarmAudio(device, id));
    }

    @Override
    public void getPlayAlarmAudio(QvDevice device, int id, LoadListener<ComRes> listener)
    {
        // Reads the play state of id as ComRes.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getPlayAlarmAudio(device, id));
    }

    @Override
    public void getAlarmVoiceConfig(QvDevice device, int chNo, LoadListener<QvDeviceAlarmVoiceInfo> listener) {
        // Reads alarm-voice settings for chNo through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmVoiceConfig(device, chNo));
    }

    @Override
    public void setAlarmVoiceConfig(QvDevice device, QvAlarmVoiceInfo info, SimpleLoadListener listener) {
        // Device-wide write. The channel overload follows.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmVoiceConfig(device, info));
    }

    @Override
    public void setAlarmVoiceConfig(QvDevice device, int chNo, QvAlarmVoiceInfo info, SimpleLoadListener listener) {
        // Channel form of the alarm-voice write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmVoiceConfig(device, chNo, info));
    }

    @Override
    public void getAlarmInputInfo(QvDevice device, int chNo, LoadListener<List<QvAlarmInputInfo>> listener) {
        // Reads every alarm input of chNo as a list.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAlarmInputConfigInfo(device, chNo));
    }

    @Override
    public void setAlarmInputInfo(QvDevice device, QvAlarmInputInfo info, SimpleLoadListener listener) {
        // Writes one alarm input. The channel is carried by info.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmInputConfigInfo(device, info));
    }

    @Override
    public void setAlarmInputInfo(QvDevice device, int chNo, QvAlarmInputInfo info, SimpleLoadListener listener) {
        // Same write with an explicit chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAlarmInputConfigInfo(device, chNo, info));
    }

    @Override
    public void getShareNvrAlarmInputInfo(QvDevice device, int chNo, int id, boolean flag, LoadListener<List<QvAlarmInputInfo>> listener) {
        // id and flag select the shared NVR input read for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getShareNvrAlarmInputInfo(device, chNo, id, flag));
    }

    @Override
    public void getAudioCodecInfo(QvDevice device, int chNo, LoadListener<DeviceAudioCodecInfoResp> listener) {
        // Reads audio codec settings of chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getAudioCodecInfo(device, chNo));
    }

    @Override
    public void setAudioCodecInfo(QvDevice device, SetAudioCodecInfoContent content, SimpleLoadListener listener) {
        // Device-wide codec write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAudioCodecInfo(device, content));
    }

    @Override
    public void setAudioCodecInfo(QvDevice device, int chNo, SetAudioCodecInfoContent content, SimpleLoadListener listener) {
        // Channel form of the codec write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setAudioCodecInfo(device, chNo, content));
    }

    @Override
    public void setPrivatePassword(QvDevice device, String oldPwd, String newPwd, SimpleLoadListener listener) {
        // Both passwords go to the JSON manager as given, without the support-24 encoding used by
        // other password methods.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setPrivatePassword(device, oldPwd, newPwd));
    }

    @Override
    public void getPrivatePassword(QvDevice device, String start, String pageSize, LoadListener<QvPrivatePasswordInfo> listener) {
        // start and pageSize are strings used for paging.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getPrivatePassword(device, start, pageSize));
    }

    /**
     * 更新onvif设备
     */
    @Override
    public void updateOnvifDevice(QvDevice device, QvOnvifDeviceInfo onvifDeviceInfo, SimpleLoadListener listener) {
        // Code -9 is reported as -10045, the same mapping addOnvifDevice uses.
        doRxJavaFunction(device, (SimpleLoadListener) i -> {
            if(i == -9){
                listener.onResult(-10045);
                return;
            }
            listener.onResult(i);
        }, HttpDeviceJsonManager.getInstance().updateOnvifDevice(device, onvifDeviceInfo));
    }

    @Override
    public void setMotionDetection(QvDevice device, QvAlarmConfig info, SimpleLoadListener listener) {
        // Sends the sensitivity part of info through setMotionDetectionSensitivity.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setMotionDetectionSensitivity(device, info));
    }

    @Override
    public void setHumanDetection(QvDevice device, QvAlarmConfig info, SimpleLoadListener listener) {
        // Sends the human-detection part of info through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setHumanDetection(device, info));
    }

    @Override
    public void setCryDetection(QvDevice device, boolean enable, int sensitivity, SimpleLoadListener listener) {
        // setCryDetection and setCryingDetection send the identical
        // QvDeviceCore.setCryingDetection request.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCryingDetection(device, enable, sensitivity));
    }

    @Override
    public void setCryingDetection(QvDevice device, boolean enable, int sensitivity, SimpleLoadListener listener) {
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setCryingDetection(device, enable, sensitivity));
    }

    @Override
    public void setAlarmSmdOrPpEnable(QvDevice device, int  alarmProgramType, boolean enable, int chNo, SimpleLoadListener listener) {
        // alarmProgramType selects which program to enable or disable on chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAlarmSmdOrPpEnable(device, alarmProgramType, enable, chNo));
    }

    @Override
    public void getSoundLightConfig(QvDevice device, int chNo, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        // Reads sound-and-light settings for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getSoundLightConfig(device, chNo));
    }

    @Override
    public void getSoundLightConfig(QvDevice device, int chNo, int type, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        // type narrows the read for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getSoundLightConfig(device, chNo, type));
    }

    @Override
    public void setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo lightControlInfo, SimpleLoadListener listener) {
        // Writes settings. The channel is carried by the info object.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setSoundLightConfig(device, lightControlInfo));
    }

    @Override
    public void setSoundLightConfig(QvDevice device, int chNo, QvDeviceSoundLightControlInfo lightControlInfo, SimpleLoadListener listener) {
        // Channel form of the write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setSoundLightConfig(device, chNo, lightControlInfo));
    }

    @Override
    public void ptzReSet(QvDevice device, int tag, SimpleLoadListener listener) {
        // tag is forwarded as an int to ptzReSet.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().ptzReSet(device, tag));
    }

    @Override
    public void getVSUAlarmProgram(QvDevice device, int alarmProgramType, int channelId, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        // Reads through getVSUAlarmMotiondetectionSchedule for the program type and channel id.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getVSUAlarmMotiondetectionSchedule(device, alarmProgramType, channelId));
    }

    @Override
    public void getFishEyeVSUAlarmProgram(QvDevice device, int alarmProgramType, int channelId, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        // Fisheye form with the same arguments and result type.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getFishEyeVSUAlarmProgram(device, alarmProgramType, channelId));
    }

    @Override
    public void setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> programInfoList, int channelId, SimpleLoadListener listener) {
        // Writes the list for channelId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVSUAlarmProgram(device, programInfoList, channelId));
    }

    @Override
    public void setVSUAlarmProgram(QvDevice device, int chNo, List<QvDeviceVSUAlarmProgramInfo> programInfoList, int channelId, SimpleLoadListener listener) {
        // chNo is passed in addition to channelId.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVSUAlarmProgram(device, chNo, programInfoList, channelId));
    }

    @Override
    public void getVSUAlarmProgramTruen(QvDevice device, int alarmProgramType, int channelId, LoadListener<QvDeviceTruenScheduleInfo> listener) {
        // Reads the TrueN-style schedule through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVSUAlarmMotionDetectionTruenSchedule(device, alarmProgramType, channelId));
    }

    @Override
    public void setVSUAlarmProgramTruen(QvDevice device, int alarmProgramType, QvDeviceTruenScheduleInfo info, int channelId, SimpleLoadListener listener) {
        // Writes the TrueN-style schedule for the program type and channel id.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVSUAlarmMotiondetectionScheduleTruen(device, alarmProgramType, info, channelId));
    }

    @Override
    public void getAutoRebootConfig(QvDevice device, LoadListener<GetAutoRebootResp> listener)
    {
        // Reads the auto-reboot settings as the raw response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getAutoRebootConfig(device));
    }

    @Override
    public void setAutoRebootConfig(QvDevice device, int rebootType, String rebootTime, SimpleLoadListener listener)
    {
        // rebootType and the rebootTime string are passed unchanged.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setAutoRebootConfig(device, rebootType, rebootTime));
    }

    @Override
    public void setScreenFlipState(QvDevice device, int type, SimpleLoadListener listener) {
        // type is the flip mode, sent device-wide.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setScreenFlipState(device, type));
    }

    @Override
    public void setScreenFlipState(QvDevice device, int chNo, int type, SimpleLoadListener listener) {
        // Channel form of the flip setting.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setScreenFlipState(device, chNo, type));
    }

    @Override
    public void addVoiceFile(QvDevice device, String md5, File file, SimpleLoadListener listener) {
        // Uploads the file with its md5 through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().addVoiceFile(device, md5, file));
    }

    @Override
    public void getSystemAudioAbility(QvDevice device, int channel, LoadListener<Integer> listener) {
        // Channel form of the audio ability read, returned as an Integer.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getSystemAudioAbility(device, channel));
    }

    @Override
    public void getSystemAudioAbility(QvDevice device, LoadListener<Integer> listener) {
        // Device-wide audio ability read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getSystemAudioAbility(device));
    }

    @Override
    public void getDeviceAbility(QvDevice device, LoadListener<DeviceSystemAudioResp> listener) {
        // Reads the ability response from HttpDeviceManager. This is separate from the
        // QvOpenSDK.getDeviceAbility lookup used elsewhere in this class to decide password
        // encoding.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getDeviceAbility(device));
    }

    @Override
    public void getDeviceAbility(QvDevice device, int channel, LoadListener<DeviceSystemAudioResp> listener) {
        // Channel form of the same HTTP ability read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getDeviceAbility(device, channel));
    }

    @Override
    public void getVideoLostOrVideoShelterInfo(QvDevice device, int chlNo, int type, LoadListener<QvAlarmVideoLostInfo> listener) {
        // type chooses between video-lost and video-shelter settings for chlNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getVideoLostOrVideoShelterConfigInfo(device, chlNo, type));
    }

    @Override
    public void getFishEyeVideoLostOrVideoShelterInfo(QvDevice device, int chlNo, int type, LoadListener<QvAlarmVideoLostInfo> listener) {
        // Fisheye form of the same read.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getFishEyeVideoLostOrVideoShelterInfo(device, chlNo, type));
    }

    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice device, int chNo, QvAlarmVideoLostInfo info, SimpleLoadListener listener) {
        // Writes the info for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoLostOrVideoShelterConfigInfo(device, chNo, info));
    }

    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice device, int chNo, int type, QvAlarmVideoLostInfo info, SimpleLoadListener listener) {
        // Writes with type given explicitly.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setVideoLostOrVideoShelterConfigInfo(device, chNo, type, info));
    }

    @Override
    public void setVideoSwitchState(QvDevice device, int switchState, SimpleLoadListener listener){
        // switchState is forwarded as an int.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setVideoSwitchState(device, switchState));
    }
    @Override
    public void getVideoSurveillance(QvDevice device, int chlNo, LoadListener<DeviceVideoSurveillanceContent> listener) {
        // Reads surveillance settings for chlNo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getVideoSurveillance(device, chlNo));
    }
    @Override
    public void setVideoSurveillance(QvDevice device, DeviceVideoSurveillanceContent deviceVideoSurveillanceContent, SimpleLoadListener listener) {
        // Writes the content object as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVideoSurveillance(device, deviceVideoSurveillanceContent));
    }

    @Override
    public void setVideoSurveillanceCopy(QvDevice device, DeviceVideoSurveillanceContent  deviceVideoSurveillanceContent, SimpleLoadListener listener) {
        // Copy form of the write, which takes the same content type.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setVideoSurveillanceCopy(device, deviceVideoSurveillanceContent));
    }

    @Override
    public void getAiEvent(QvDevice device, int  channel, LoadListener<DeviceAiEventContent> listener) {
        // Reads AI event settings for channel.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAiEvent(device, channel));
    }

    @Override
    public void getObjectDetection(QvDevice device, int  channel, LoadListener<DeviceObjectDetectionContent> listener) {
        // Reads object-detection settings for channel.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getObjectDetection(device, channel));
    }

    @Override
    public void setAiEvent(QvDevice device, DeviceAiEventContent aiEventContent, SimpleLoadListener listener) {
        // Writes AI event content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setAiEvent(device, aiEventContent));
    }

    @Override
    public void setObjectDetection(QvDevice device, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener listener) {
        // Writes object-detection content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setObjectDetection(device, objectDetectionContent));
    }

    @Override
    public void setObjectDetectionCopy(QvDevice device, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener listener) {
        // Copy form of the object-detection write.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setObjectDetectionCopy(device, objectDetectionContent));
    }

    @Override
    public void setDeviceDDNSInfo(QvDevice device, int chNo, SetDDNSInfoContent ddnsInfoContent, SimpleLoadListener listener) {
        // Writes DDNS content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceDDNSInfo(device,chNo,ddnsInfoContent));
    }

    @Override
    public void getDeviceDDNSInfo(QvDevice device, int chNo, LoadListener<DeviceDDNSInfoResp> listener) {
        // Reads DDNS settings for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceDDNSInfo(device,chNo));
    }

    @Override
    public void getDeviceQrCode(QvDevice device, LoadListener<String> listener){
        // Returns the device QR code as a String.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceQrCode(device));
    }

    /**
     * 通过AP模式配置wifi，未搜索到设备时使用默认地址
     */
    @Override
    public void configWifiByAp(String uid, String password, String ssid, String wifiPassword, LoadListener<QvSetWifiRetInfo> listener) {
        // Starts with a LAN scan and configures only the first device found. If none is found, it
        // targets a fixed fallback address on the default CGI port, first with the application
        // account and encoded password and, if that fails, once more with the device's default
        // account. The second attempt's result goes straight to the caller.
        scanDevices(result -> {
            // scanDevices only calls back with code 0 and a list, so an empty list is the "not
            // found" case.
            if (result.getResult().size() == 0) {
                String ip = "192.168.111.1";
                // First attempt at the fallback address. Its result is forwarded only if it
                // succeeded.
                QvDeviceApi.this.configWifiByAp(ip, SDKConst.DEVICE_DEFAULT_CGI_PORT, ssid, wifiPassword, "adminapp2", QvEncrypt.EncodeDevicePassword(password), result1 -> {
                    if (result1.retSuccess()) {
                        listener.onResult(result1);
                        return;
                    }
                    // Second attempt with the same address and Wi-Fi values but the default
                    // account. Its result reaches the caller unchanged.
                    QvDeviceApi.this.configWifiByAp(ip, SDKConst.DEVICE_DEFAULT_CGI_PORT, ssid, wifiPassword, "admin", "admin", listener);
                });
                return;
            }
            // Only the first scanned device is used, even when the scan finds several.
            QvDevice device = result.getResult().get(0);
            // A password-hash flag of 1 selects the application account with the encoded password.
            // Any other value selects the default account.
            if (device.getPasswordSHA256() == 1){
                QvDeviceApi.this.configWifiByAp(device.getIp(), device.getCgiPort(), ssid, wifiPassword, "adminapp2", QvEncrypt.EncodeDevicePassword(password), listener);
                // These credentials are written to the scanned QvDevice after the request is
                // dispatched. The request itself already received its own values.
                device.setUsername("adminapp2");
                device.setPassword(QvEncrypt.EncodeDevicePassword(password));
                return;
            }
            QvDeviceApi.this.configWifiByAp(device.getIp(), device.getCgiPort(), ssid, wifiPassword, "admin", "admin", listener);
        });
    }

    @Override
    public void getLockConfigInfo(QvDevice device, LoadListener<List<QvDeviceLockInfo>> listener) {
        // Reads every lock entry as a list.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getLockInfo(device));
    }

    @Override
    public void setLockConfigInfo(QvDevice device, List<QvDeviceLockInfo> shuttle, SimpleLoadListener listener) {
        // Writes the whole lock list back.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setLockInfo(device, shuttle));
    }

    @Override
    public void deviceHoldOpenUnlock(QvDevice device, int actor, int delay, String password, int multiLockType, String userId, LoadListener<Integer> listener){
        // Encodes the password when support status 24 is present. Backend codes -7, -6, -5, -4 and
        // -3 are then remapped to -10041, -10040, -10039, -10029 and -10028 on the same QvResult.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunction(device, (LoadListener<Integer>) r -> {
            int code = r.getCode();
            // Unlisted codes, including 0, fall to default and pass through. For example, -4 from
            // the device reaches the caller as -10029.
            switch (code){
                case -7:
                    r.setCode(-10041);
                    break;
                case -6:
                    r.setCode(-10040);
                    break;
                case -5:
                    r.setCode(-10039);
                    break;
                case -4:
                    r.setCode(-10029);
                    break;
                case -3:
                    r.setCode(-10028);
                    break;
                default:
                    break;
            }
            listener.onResult(r);
        }, HttpDeviceJsonManager.getInstance().deviceHoldOpenUnlock(device,actor, delay, isSupport ? QvEncrypt.EncodeDevicePassword(password) : password, multiLockType,userId));
    }

    @Override
    public void loginDevice(QvDevice device, String userId, int inUse, SimpleLoadListener listener) {
        // userId and inUse are forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().loginDevice(device, userId, inUse));
    }

    @Override
    public void logoutDevice(QvDevice device, String userId, int state, SimpleLoadListener listener) {
        // userId and state are forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().logoutDevice(device, userId, state));
    }

    @Override
    public void setBroadCastPriority(QvDevice device, SetDeviceBroadCastPriorityContent deviceBroadCastPriorityContent, SimpleLoadListener listener) {
        // Writes the priority content as given.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setBroadCastPriority(device, deviceBroadCastPriorityContent));
    }

    @Override
    public void getBroadCastPriority(QvDevice device, LoadListener<DeviceBroadCastPriorityContent> listener) {
        // Reads the priority settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getBroadCastPriority(device));
    }

    @Override
    public void getChannelType(QvDevice device, int chNo, LoadListener<Integer> listener){
        // chNo both opens the core and is passed to getChannelType.
        doDeviceControl(device, chNo, listener, (core, callback) -> core.getChannelType(chNo, callback));
    }

    @Override
    public void getDTMFInfo(QvDevice device, LoadListener<QvGetDTMFInfoContentInfo> listener){
        // Reads DTMF settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDTMFInfo(device));
    }

    @Override
    public void setDTMFInfo(QvDevice device, String dtmfInfoKey, String dtmfInfoValue, SimpleLoadListener listener){
        // Sends one key-value pair.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDTMFInfo(device, dtmfInfoKey, dtmfInfoValue));
    }

    @Override
    public void getRecordSearch(QvDevice device, long startTime, int channel, int mediaType, int streamType, LoadListener<String> listener) {
        // The support status 40 check runs inside the callback, after the core has opened, and is
        // handed to the core with the search values. The core is opened on the default channel -1,
        // while channel goes only to getRecordSearch.
        doDeviceControl(device, listener, (core, callback) -> {
            boolean isSupport = device.getQvDeviceAbility().getSupportStatus(40);
            core.getRecordSearch(startTime, channel,isSupport,mediaType,streamType, callback);
        });
    }

    @Override
    public void getRecordSearch(QvDevice device, String startTime, int channel, String mediaType, String streamType, LoadListener<String> listener) {
        // String-typed overload through QvDeviceCore, with no control core.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getRecordSearch(device, startTime, channel, mediaType, streamType));
    }

    @Override
    public void setPTZPreset(QvDevice device, String name, SimpleLoadListener listener) {
        // name is passed unchanged here, unlike addPTZPreset and updatePTZPreset, which
        // Base64-encode it.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setPTZPresetPosition(device, name));
    }

    @Override
    public void addPTZPreset(QvDevice device, String name, LoadListener<String> listener) {
        // Base64-encodes the name from default-charset bytes. The listener receives the String
        // result of setPTZPresetEx.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setPTZPresetEx(device, Base64.encode(name.getBytes())));
    }

    @Override
    public void deletePTZPreset(QvDevice device, List<String> idList, SimpleLoadListener listener) {
        // Deletes the listed preset ids.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().deletePTZPreset(device, idList));
    }

    @Override
    public void getPTZPreset(QvDevice device, LoadListener<List<QvPTZPresetInfo>> listener) {
        // Any nonzero code is forwarded without a list. Otherwise each preset becomes a
        // QvPTZPresetInfo with its id and its name Base64-decoded using the platform default
        // charset.
        doRxJavaFunction(device, r -> {
            if (r.getCode() != 0) {
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }
            List<QvPTZPresetInfo> presetList = new ArrayList<>();
            for (GetPTZPresetResp.Preset preset : r.getResult()) {
                QvPTZPresetInfo info = new QvPTZPresetInfo();
                info.setId(preset.getPresetId());
                // 预置位名称为Base64编码
                try {
                    // A name that fails to decode is logged and left unset, but the preset is
                    // still added with its id, so the list has one entry per preset in the
                    // response.
                    info.setName(new String(Base64.decode(preset.getPresetName())));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
                presetList.add(info);
            }
            listener.onResult(new QvResult<>(presetList));
        }, QvDeviceCore.getInstance().getPTZPreset(device));
    }

    @Override
    public void getPTZPresetAllInfo(QvDevice device, LoadListener<GetPTZPresetAllInfo> listener) {
        // Decodes names in place on the returned object. A name that fails to decode keeps its
        // original encoded value.
        doRxJavaFunction(device, r -> {
            if (r.getCode() != 0) {
                listener.onResult(new QvResult<>(r.getCode()));
                return;
            }
            GetPTZPresetAllInfo presetAllInfo = r.getResult();
            for (QvPTZPresetInfo info : presetAllInfo.getPresetList()) {
                try {
                    info.setName(new String(Base64.decode(info.getName())));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                }
            }
            listener.onResult(new QvResult<>(presetAllInfo));
        }, QvDeviceCore.getInstance().getPTZPresetAllInfo(device));
    }

    @Override
    public void addPreset(QvDevice device, int channel, int id, SimpleLoadListener listener) {
        // channel both opens the core and is passed to addPreset with the preset id.
        doDeviceControl(device, channel, listener, (core, callback) -> core.addPreset(channel, id, callback));
    }

    @Override
    public void deletePreset(QvDevice device, int channel, int id, SimpleLoadListener listener) {
        // Same channel use as addPreset.
        doDeviceControl(device, channel, listener, (core, callback) -> core.deletePreset(channel, id, callback));
    }

    @Override
    public void setPtzTourStart(QvDevice device,int channel,int tour_id, SimpleLoadListener listener){
        // Starts tour_id on channel through HttpDeviceManager.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setPtzTourStart(device,channel,tour_id));
    }

    @Override
    public void setPtzTourStop(QvDevice device,int channel,int tour_id, SimpleLoadListener listener){
        // Stops tour_id on channel.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setPtzTourStop(device,channel,tour_id));
    }

    @Override
    public void getDeviceFisheyeState(QvDevice device, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> listener) {
        // Returns the Channel part of the fisheye response.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getDeviceFisheyeState(device));
    }

    @Override
    public void setDeviceFisheyeState(QvDevice device, int chn, String stream,String installMode, SimpleLoadListener listener) {
        // chn, stream and installMode are forwarded as given.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setDeviceFisheyeState(device,chn,stream,installMode));
    }

    @Override
    public void setDeviceFisheyeStateV2(QvDevice device, int chn, String stream,String installMode, SimpleLoadListener listener) {
        // V2 request with the same arguments.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setDeviceFisheyeStateV2(device,chn,stream,installMode));
    }

    @Override
    public void setVideoProgram(QvDevice device, int recordType, boolean isPullOut, List<QvDeviceVideoProgramInfo> list, SimpleLoadListener listener) {
        // Builds a VideoProgramContent with one channel and one record config, then sends it
        // through setDeviceVideoProgram. recordType 0 without isPullOut gives manual control with
        // no schedule; every other combination attaches a schedule built from list.
        VideoProgramContent ve = new VideoProgramContent();
        VideoProgramContent.Channel channel = new VideoProgramContent.Channel();
        ve.setChannel(channel);
        VideoProgramContent.Recordconfig recordconfig = new VideoProgramContent.Recordconfig();
        channel.setRecordconfig(recordconfig);
        if(recordType == 0 && !isPullOut){
            recordconfig.setRecordcontrol("manual");
        }else {
            // Inside the schedule branch, recordType 0 still means manual control and any other
            // value means schedule.
            if(recordType == 0){
                recordconfig.setRecordcontrol("manual");
            }else {
                recordconfig.setRecordcontrol("schedule");
            }
            VideoProgramContent.Schedule schedule = new VideoProgramContent.Schedule();
            recordconfig.setSchedule(schedule);
            for(int i = 0; i < list.size(); i++){
                QvDeviceVideoProgramInfo pgm = list.get(i);
                // Null entries in the list are skipped.
                if (pgm != null) {
                    VideoProgramContent.VideoTime vTime = new VideoProgramContent.VideoTime();
                    // Event types per window: recordType 1 gives "md,alarm"; 2 gives
                    // "standard,md,alarm" when pulled out and "standard" otherwise; 0 gives
                    // "md,alarm". Other values leave the type unset.
                    if (recordType == 1) {
                        vTime.setType("md,alarm");
                    } else if (recordType == 2) {
                        if (isPullOut) {
                            vTime.setType("standard,md,alarm");
                        } else {
                            vTime.setType("standard");
                        }
                    } else if (recordType == 0) {
                        vTime.setType("md,alarm");
                    }
                    // Times are hh:mm with seconds appended. The start always gets ":00"; the end
                    // gets ":59" only when it is exactly "23:59". For example, 08:00–23:59 becomes
                    // 08:00:00–23:59:59, while 08:00–18:30 ends at 18:30:00.
                    vTime.setStart(pgm.getStartTime() + ":00");
                    String endTm = pgm.getEndTime().equals("23:59") ? pgm.getEndTime() + ":59" : pgm.getEndTime() + ":00";
                    vTime.setEnd(endTm);
                    // day 1 to 7 selects Monday to Sunday. Any other value leaves the window out
                    // of the schedule.
                    int day = pgm.getDay();
                    if (day == 1) {
                        VideoProgramContent.Monday monday = new VideoProgramContent.Monday();
                        monday.setTime(vTime);
                        schedule.setMonday(monday);
                    } else if (day == 2) {
                        VideoProgramContent.Tuesday tuesday = new VideoProgramContent.Tuesday();
                        tuesday.setTime(vTime);
                        schedule.setTuesday(tuesday);
                    } else if (day == 3) {
                        VideoProgramContent.Wednesday wednesday = new VideoProgramContent.Wednesday();
                        wednesday.setTime(vTime);
                        schedule.setWednesday(wednesday);
                    } else if (day == 4) {
                        VideoProgramContent.Thursday thursday = new VideoProgramContent.Thursday();
                        thursday.setTime(vTime);
                        schedule.setThursday(thursday);
                    } else if (day == 5) {
                        VideoProgramContent.Friday friday = new VideoProgramContent.Friday();
                        friday.setTime(vTime);
                        schedule.setFriday(friday);
                    } else if (day == 6) {
                        VideoProgramContent.Saturday saturday = new VideoProgramContent.Saturday();
                        saturday.setTime(vTime);
                        schedule.setSaturday(saturday);
                    } else if (day == 7) {
                        VideoProgramContent.Sunday sunday = new VideoProgramContent.Sunday();
                        sunday.setTime(vTime);
                        schedule.setSunday(sunday);
                    }
                }
            }
        }
        // The content is sent even when the schedule is empty or absent.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVideoProgram(device, ve));
    }

    @Override
    public void setVideoProgramIot(QvDevice device, VideoProgramContent content, SimpleLoadListener listener) {
        // Sends caller-built content unchanged, skipping the construction done in setVideoProgram.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceVideoProgram(device, content));
    }

    @Override
    public void getDevicePtzSpeed(QvDevice device, LoadListener<QvDevicePanTiltControlState> listener) {
        // Reads PTZ state, including speed, through getPTZState.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getPTZState(device));
    }

    @Override
    public void setDevicePtzSpeed(QvDevice device, int speed, SimpleLoadListener listener) {
        // speed is forwarded as an int.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setPTZSpeed(device, speed));
    }

    @Override
    public void getEnhancePtzRangeState(QvDevice device, LoadListener<QvEnhancePtzRangeState> listener) {
        // Reads the range state through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getEnhancePtzRangeState(device));
    }

    @Override
    public void setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState state, SimpleLoadListener listener) {
        // Writes the state object back.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setEnhancePtzRangeState(device, state));
    }

    @Override
    public void getDeviceNightVision(QvDevice device, LoadListener<DeviceNightVisionContent> listener) {
        // Reads night-vision settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceNightVision(device));
    }

    @Override
    public void setDeviceNightVision(QvDevice device, DeviceNightVisionContent content, SimpleLoadListener listener) {
        // Writes night-vision content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceNightVision(device, content));
    }

    @Override
    public void getDevicePrivacyMode(QvDevice device, LoadListener<DevicePrivacyModeContent> listener) {
        // Reads privacy-mode settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDevicePrivacyMode(device));
    }

    @Override
    public void setDevicePrivacyMode(QvDevice device, DevicePrivacyModeContent content, SimpleLoadListener listener) {
        // Writes privacy-mode content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDevicePrivacyMode(device, content));
    }

    @Override
    public void getDeviceWorkMode(QvDevice device, LoadListener<DeviceWorkModeContent> listener) {
        // Reads work-mode settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceWorkMode(device));
    }

    @Override
    public void setDeviceWorkMode(QvDevice device, DeviceWorkModeContent content, SimpleLoadListener listener) {
        // Writes work-mode content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceWorkMode(device, content));
    }

    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> listener) {
        // Reads the babysitter state.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getBabysitterState(device));
    }

    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState state, SimpleLoadListener listener) {
        // Writes the babysitter state.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setBabysitterState(device, state));
    }

    @Override
    public void getPIRConfig(QvDevice device, LoadListener<QvDevicePIRConfigInfo> listener) {
        // Reads the PIR configuration.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getPIRConfig(device));
    }

    @Override
    public void setPIRConfig(QvDevice device, QvDevicePIRConfigInfo info, SimpleLoadListener listener) {
        // Writes the PIR configuration.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setPIRConfig(device, info));
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener) {
        // Reads hardware info through the JSON manager.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getHardwareInfo(device));
    }

    @Override
    public void getWifiList(QvDevice device, LoadListener<List<QvDeviceWifiInfo>> listener) {
        // Reads available Wi-Fi networks through QvDeviceCore.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getWifiList(device));
    }

    @Override
    public void getNameplateFilterInfo(QvDevice device, LoadListener<QvGetNameplateFilterInfo> listener) {
        // Reads the nameplate filter info.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getNameplateFilterInfo(device));
    }

    @Override
    public void setNameplate(QvDevice device, String name, SimpleLoadListener listener) {
        // name is forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setNameplate(device, name));
    }

    @Override
    public void setIotDeviceCallConfig(QvDevice device, String config, SimpleLoadListener listener) {
        // config is a string forwarded unchanged.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setIotDeviceCallConfig(device, config));
    }

    @Override
    public void getIpAddDeviceOnLineState(QvDevice device, LoadListener<Integer> listener) {
        // Online state of an IP-added device, delivered as an Integer.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getIpAddDeviceOnLineState(device));
    }

    @Override
    public void getIpDeviceHeader(QvDevice device, LoadListener<GetIpDeviceHeaderResp> listener) {
        // Reads the IP device header as the raw response.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getIpDeviceHeader(device));
    }

    @Override
    public void getDeviceSmartAreaIntrusion(QvDevice device, int chNo, LoadListener<DeviceSmartAreaIntrusionInfoResp> listener) {
        // Reads area-intrusion settings of chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSmartAreaIntrusion(device, chNo));
    }

    @Override
    public void setDeviceSmartAreaIntrusion(QvDevice device, int chNo, AlarmSmartAreaIntrusionInfoContent content, SimpleLoadListener listener) {
        // Writes area-intrusion content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceSmartAreaIntrusion(device, chNo, content));
    }

    @Override
    public void getDeviceSmartAreaLineCrossing(QvDevice device, int chNo, LoadListener<AlarmSmartAreaLineCrossingContent> listener) {
        // Reads line-crossing content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSmartAreaLineCrossing(device, chNo));
    }

    @Override
    public void setDeviceSmartAreaLineCrossing(QvDevice device, int chNo, AlarmSmartAreaLineCrossingContent content, SimpleLoadListener listener) {
        // Writes line-crossing content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceSmartAreaLineCrossing(device, chNo, content));
    }

    @Override
    public void getDeviceSmartAreaRegionEntrance(QvDevice device, int chNo, LoadListener<AlarmSmartAreaRegionEntranceInfoContent> listener) {
        // Reads region-entrance content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSmartAreaRegionEntrance(device, chNo));
    }

    @Override
    public void setDeviceSmartAreaRegionEntrance(QvDevice device, int chNo, AlarmSmartAreaRegionEntranceInfoContent content, SimpleLoadListener listener) {
        // Writes region-entrance content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceSmartAreaRegionEntrance(device, chNo, content));
    }

    @Override
    public void getDeviceSmartAreaRegionExiting(QvDevice device, int chNo, LoadListener<AlarmSmartAreaRegionExitInfoContent> listener) {
        // Reads region-exit content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSmartAreaRegionExiting(device, chNo));
    }

    @Override
    public void setDeviceSmartAreaRegionExiting(QvDevice device, int chNo, AlarmSmartAreaRegionExitInfoContent content, SimpleLoadListener listener) {
        // Writes region-exit content for chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().setDeviceSmartAreaRegionExiting(device, chNo, content));
    }

    @Override
    public void getDeviceSmartPlanInfo(QvDevice device, int chNo, LoadListener<DeviceSmartPlanInfoResp> listener) {
        // Reads the smart plan of chNo.
        doRxJavaFunction(device, listener, QvDeviceCore.getInstance().getDeviceSmartPlanInfo(device, chNo));
    }

    /**
     * 设置布撤防状态，支持加密的设备上传加密后的密码
     */
    @Override
    public void setAlarmStatus(QvDevice device, int status, String password, LoadListener<QvAlarmStatusInfo> listener) {
        // Encodes the password when support status 24 is present and sends it through
        // HttpDeviceJsonManager.setAlarmStatus. That Observable already emits QvResult, which is
        // why doRxJavaFunctionByQvResult is used.
        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
        boolean isSupport = ability != null && ability.getSupportStatus(24);
        doRxJavaFunctionByQvResult(device, r -> {
            int code = r.getCode();
            // -3 becomes -10028 and -5 becomes -10037 on the same result. Each branch calls the
            // listener exactly once.
            switch (code){
                case -3:
                    r.setCode(-10028);
                    listener.onResult(r);
                    break;
                case -5:
                    r.setCode(-10037);
                    listener.onResult(r);
                    break;
                default:
                    listener.onResult(r);
                    break;
            }
        }, HttpDeviceJsonManager.getInstance().setAlarmStatus(device, status, isSupport ? QvEncrypt.EncodeDevicePassword(password) : password));
    }

    @Override
    public void getAlarmDisarm(QvDevice device, LoadListener<GetAlarmDisarmContent> listener) {
        // Reads arm and disarm info through getAlarmDisarmInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAlarmDisarmInfo(device));
    }

    @Override
    public void setAlarmDisarm(QvDevice device, SetAlarmDisarmRequest requestContent, SimpleLoadListener listener) {
        // Writes the request content through setAlarmDisarmInfo.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setAlarmDisarmInfo(device, requestContent));
    }

    @Override
    public void getAlarmDisarmNumber(QvDevice device, LoadListener<GetAlarmDisarmChannelContent> listener) {
        // Reads the channel count through getAlarmDisarmChannel.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getAlarmDisarmChannel(device));
    }

    @Override
    public void getDeviceNetworkDot1xInfo(QvDevice device, LoadListener<DeviceNetworkDot1xContent> listener) {
        // Reads the 802.1X settings.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().getDeviceNetworkDot1xInfo(device));
    }

    @Override
    public void setDeviceNetworkDot1xInfo(QvDevice device, DeviceNetworkDot1xContent content, SimpleLoadListener listener) {
        // Writes the 802.1X content.
        doRxJavaFunction(device, listener, HttpDeviceJsonManager.getInstance().setDeviceNetworkDot1xInfo(device, content));
    }

    @Override
    public void getDeviceFillLightModeState(QvDevice device, int chNo, LoadListener<DeviceFillLightModeResp.Body.Content.Channel> listener) {
        // Returns the Channel part of the fill-light response for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getDeviceFillLightModeState(device, chNo));
    }

    @Override
    public void setDeviceFillLightModeState(QvDevice device, DeviceFillLightModeRequest content, SimpleLoadListener listener) {
        // Device-wide fill-light write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setDeviceFillLightModeState(device, content));
    }

    @Override
    public void setDeviceFillLightModeState(QvDevice device, int chNo, DeviceFillLightModeRequest content, SimpleLoadListener listener) {
        // Channel form of the fill-light write.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setDeviceFillLightModeState(device, chNo, content));
    }

    @Override
    public void getIsSupportFillLightModeInfo(QvDevice device, int chNo, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> listener) {
        // Returns the Channel part of the support response for chNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getIsSupportFillLightModeInfo(device, chNo));
    }

    @Override
    public void getNvrIsSupportFillLightModeInfo(QvDevice device, int chNo, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> listener) {
        // NVR form that returns the Content part of the same response type.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getNvrIsSupportFillLightModeInfo(device, chNo));
    }

    @Override
    public void getIsSupportAlarmVoiceInfo(QvDevice device, int chlNo, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener) {
        // Returns the Ability part for chlNo.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().getIsSupportAlarmVoiceInfo(device, chlNo));
    }

    @Override
    public void setDeviceUnBindState(QvDevice device, DeviceUnBindRequest request, SimpleLoadListener listener) {
        // Sends the unbind request through HttpDeviceManager.setDeviceUnbindState.
        doRxJavaFunction(device, listener, HttpDeviceManager.getInstance().setDeviceUnbindState(device, request));
    }

}
