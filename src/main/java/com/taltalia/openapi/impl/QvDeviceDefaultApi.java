/*
 * Gives every operation of QvDeviceInterface a default reply that needs no device. Each method
 * leaves its arguments unread and hands back the code -10 before it returns. There are two reply
 * shapes: a SimpleLoadListener receives the bare int, and a LoadListener receives a QvResult built
 * from that int alone, with no data object passed. A few methods instead return the code directly.
 * The class holds no fields, so nothing carries over between calls and no call order is required.
 * A subclass replaces only the methods its device type handles, and it must override each overload
 * separately, because each overload has its own body here.
 */
package com.taltalia.openapi.impl;

import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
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
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Base of the device APIs that serve only part of QvDeviceInterface (old-protocol, LT and IoT
 * devices): every call that a subclass does not override answers -10, not supported.
 */
public class QvDeviceDefaultApi implements QvDeviceInterface {
    /**
     * The peerId, timeout and proxy are never read, so a null peerId or a zero timeout gets the
     * same answer. onResult is invoked directly inside this call, once, before the method returns.
     * A null listener therefore throws NullPointerException at once rather than failing later.
     */
    @Override
    public void checkDeviceConnectable(String peerId, int timeout, String proxy, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Unlike the SimpleLoadListener form above, this variant wraps the code in a QvResult, so the
     * listener sees -10 as a result code with no QvDevice supplied to it. The qvDevice argument is
     * neither read nor changed.
     */
    @Override
    public void checkDeviceConnectableWithInfo(QvDevice qvDevice, LoadListener<QvDevice> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No discovery is started and no list is built. The LoadListener gets a QvResult made from -10
     * alone, so a caller that reads a device list from the result should branch on the code first.
     */
    @Override
    public void scanDevices(LoadListener<List<QvDevice>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No session is opened. A later logoutDevice on this class therefore has nothing to close, and
     * it answers -10 in the same way.
     */
    @Override
    public void loginDevice(QvDevice qvDevice, String proxy, int timeout, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Like loginDevice, the proxy and timeout are ignored. The reply arrives inside the call, so
     * any timeout the caller sets around it can never fire first.
     */
    @Override
    public void logoutDevice(QvDevice qvDevice, String proxy, int timeout, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The unbind request object is not inspected. An empty or null DeviceUnBindRequest gives the
     * same -10, and no bind state is touched.
     */
    @Override
    public void setDeviceUnBindState(QvDevice qvDevice, DeviceUnBindRequest request, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * There are four modifyAuthCode overloads, each with its own body. A subclass that overrides
     * only this one still answers -10 from the channel, extra and flag forms. The old and new
     * codes are never compared.
     */
    @Override
    public void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Channel-scoped form. No range check is made, so any channel number, including a negative
     * one, reaches the same -10.
     */
    @Override
    public void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, int channel, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Both extra and channel are ignored; a null extra string does not change the outcome.
     */
    @Override
    public void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, String extra, int channel, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The boolean flag has no effect: true and false both yield -10.
     */
    @Override
    public void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, boolean flag, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The File is neither opened nor read, so a path that does not exist raises no IOException.
     * The listener gets a QvResult built from -10, and no String value is supplied.
     */
    @Override
    public void uploadFaceUnlockFile(QvDevice qvDevice, String userId, String faceId, QvDeviceCreateUnlockFaceInfo info, String checkPass, File file, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The faceId list is not iterated. An empty list and a list of fifty ids both produce a single
     * -10 callback, not one per id, and nothing is removed.
     */
    @Override
    public void deleteFaceUnlockInfo(QvDevice qvDevice, List<String> faceId, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * userId and faceId filter nothing. No QvDeviceFaceUnlockListInfo is passed to the result, so
     * code that reads the list from the result must check the code before using the data.
     */
    @Override
    public void getFaceUnlockInfo(QvDevice qvDevice, String userId, String faceId, LoadListener<QvDeviceFaceUnlockListInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The fileName is not resolved. The QvResult carries only -10, with no String value.
     */
    @Override
    public void getFaceFileUrl(QvDevice qvDevice, String fileName, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The Facepics entry passed in is left unchanged and is not sent anywhere; the caller only
     * learns -10.
     */
    @Override
    public void modifyFaceUnlockInfo(QvDevice qvDevice, QvDeviceFaceUnlockListInfo.Facepics faceInfo, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The fingerprint entry is ignored and no id String is produced, only -10. A caller that
     * chains this with getCreateFingerPrintResult therefore has no task id to pass on and should
     * stop at the code.
     */
    @Override
    public void createFingerPrint(QvDevice qvDevice, QvDeviceFingerPrintListInfo.FingerPrint fingerPrint, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * Synchronous overload: it returns the QvResult instead of calling a listener, so it has no
     * callback and does not wait. Every taskId, null included, gets a newly built QvResult holding
     * -10.
     */
    @Override
    public QvResult<Integer> getCreateFingerPrintResult(QvDevice qvDevice, String taskId) {
        return new QvResult<>(-10);
    }

    /**
     * Listener form of the same query. Both forms give -10, so switching between them does not
     * change what the caller sees.
     */
    @Override
    public void getCreateFingerPrintResult(QvDevice qvDevice, String taskId, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The fingerprintId list is not walked, so duplicates or null entries inside it cause no
     * error, and one -10 callback follows.
     */
    @Override
    public void deleteFingerPrintsInfo(QvDevice qvDevice, List<String> fingerprintId, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * userId is a boxed Integer that is never unboxed here, so passing null cannot raise the
     * NullPointerException that unboxing would.
     */
    @Override
    public void getFingerPrintList(QvDevice qvDevice, Integer userId, LoadListener<QvDeviceFingerPrintListInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Same shape as createFingerPrint: the RFID entry is not read and no id String comes back with
     * the -10.
     */
    @Override
    public void createRFID(QvDevice qvDevice, QvDeviceRFIDListInfo.RFID rfid, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * Listener form of the RFID result query. It is declared before its synchronous twin, but
     * declaration order has no effect on which overload Java picks; the argument types decide.
     */
    @Override
    public void getCreateRFIDResult(QvDevice qvDevice, String rfidId, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * A new QvResult is built on each call, so two calls never share one result object. rfidId is
     * unused, and null is accepted.
     */
    @Override
    public QvResult<Integer> getCreateRFIDResult(QvDevice qvDevice, String rfidId) {
        return new QvResult<>(-10);
    }

    /**
     * Nothing is deleted. Repeating the call with the same ids keeps giving -10, because no state
     * records earlier calls.
     */
    @Override
    public void deleteRFIDsInfo(QvDevice qvDevice, List<String> rfidId, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * userId may be null, since the Integer is never unboxed. The result holds no
     * QvDeviceRFIDListInfo.
     */
    @Override
    public void getRFIDList(QvDevice qvDevice, Integer userId, LoadListener<QvDeviceRFIDListInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The RFID fields are not copied or validated, and the object passed in is left as it was.
     */
    @Override
    public void modifyRFIDInfo(QvDevice qvDevice, QvDeviceRFIDListInfo.RFID rfid, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Neither qrcodeId nor roomNumber is checked, so an empty room number is accepted. The
     * listener gets a QvResult from -10 without a QvDeviceCreateUnlockQrCodeInfoResp.
     */
    @Override
    public void createUnlockQrCodeInfo(QvDevice qvDevice, String qrcodeId, String roomNumber, QvDeviceCreateUnlockQrCodeInfo createUnlockQrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The same two lookup keys are ignored here, and the reply holds no QvDeviceUnlockQrCodeInfo.
     */
    @Override
    public void getUnlockQrCodeInfo(QvDevice qvDevice, String qrcodeId, String roomNumber, LoadListener<QvDeviceUnlockQrCodeInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The rename object is not read, so a null name inside it cannot fail this call.
     */
    @Override
    public void modifyUnlockQrCodeName(QvDevice qvDevice, QvDeviceModifyUnlockQrCodeName qrcodeName, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * An empty qrcodeId list still produces one -10 callback. The method does not return early for
     * an empty input, because it never looks at the list.
     */
    @Override
    public void deleteUnlockQrCodes(QvDevice qvDevice, List<String> qrcodeId, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The card details are ignored and no card id String is produced; the code -10 is the only
     * output.
     */
    @Override
    public void createProxCardUnlockInfo(QvDevice qvDevice, QvDeviceCreateProxCardUnlockInfo proxCardUnlockInfo, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The listener receives -10 with no QvDeviceProxCardUnlockInfo to read.
     */
    @Override
    public void getProxCardUnlockInfo(QvDevice qvDevice, LoadListener<QvDeviceProxCardUnlockInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * cardId entries are not iterated, so the list size has no effect on the single callback.
     */
    @Override
    public void deleteProxCardUnlockInfo(QvDevice qvDevice, List<String> cardId, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The temporary password object is not read, so its contents cannot be checked or stored.
     */
    @Override
    public void createTempPwdUnlockInfo(QvDevice qvDevice, QvDeviceCreateTempPwdUnlockInfo tempPwdUnlockInfo, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * battery and isActive are Integer filters that are never unboxed, so passing null for either
     * causes no NullPointerException.
     */
    @Override
    public void getTempPwdUnlockInfo(QvDevice qvDevice, Integer battery, Integer isActive, LoadListener<QvDeviceTempPwdUnlockInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Deletion is skipped entirely, and the callback fires once whatever the list holds.
     */
    @Override
    public void deleteTempPwdUnlockInfo(QvDevice qvDevice, List<String> tempPwdId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The update list is not walked; an empty list and a long one both lead to exactly one -10
     * callback.
     */
    @Override
    public void updateTempPwdUnlockInfo(QvDevice qvDevice, List<QvDeviceUpdateTempPwdUnlockInfo> updateTempPwdInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and type are Integers that are never unboxed, so nulls are accepted. The result has no
     * QvDeviceAutoUnlockInfo.
     */
    @Override
    public void getDeviceAutoUnlockInfo(QvDevice qvDevice, Integer id, Integer type, LoadListener<QvDeviceAutoUnlockInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The settings object is ignored and the device keeps whatever auto-unlock setting it had.
     */
    @Override
    public void setDeviceAutoUnlockInfo(QvDevice qvDevice, QvDeviceAutoUnlockSettingInfo settingInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No probe is sent. The QvResult carries -10 and no Integer state value.
     */
    @Override
    public void getIpAddDeviceOnLineState(QvDevice qvDevice, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The reply carries no GetIpDeviceHeaderResp, so callers should read the code before any
     * header fields.
     */
    @Override
    public void getIpDeviceHeader(QvDevice qvDevice, LoadListener<GetIpDeviceHeaderResp> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The ONVIF device description is not read and no id String is created.
     */
    @Override
    public void addOnvifDevice(QvDevice qvDevice, QvOnvifDeviceInfo onvifDevice, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The id list is ignored, so ids that were never added give the same -10 as real ones.
     */
    @Override
    public void deleteOnvifDevices(QvDevice qvDevice, List<String> id, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The updated description is discarded unchanged.
     */
    @Override
    public void updateOnvifDevice(QvDevice qvDevice, QvOnvifDeviceInfo onvifDevice, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No list is produced, not even an empty one. The QvResult is built only from -10, so callers
     * should not expect a list object from it.
     */
    @Override
    public void getOnvifDevices(QvDevice qvDevice, LoadListener<List<QvOnvifDeviceInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No password String is produced; the listener gets only the code.
     */
    @Override
    public void getOnvifPwd(QvDevice qvDevice, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The password String is discarded without being stored, so no copy of it stays in this
     * object.
     */
    @Override
    public void setOnvifPwd(QvDevice qvDevice, String pwd, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * chnNum and type are both ignored, so an out-of-range channel gets the same -10 as a valid
     * one.
     */
    @Override
    public void getDeviceSecureAbilityInfo(QvDevice qvDevice, int chnNum, String type, LoadListener<String> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The preset name is not checked for length or duplicates, and no preset id String is
     * produced.
     */
    @Override
    public void addPTZPreset(QvDevice qvDevice, String name, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * ptzPresetId is a String here, unlike the int in updatePTZPreset. Neither form is parsed, so
     * a non-numeric id causes no NumberFormatException.
     */
    @Override
    public void setPTZPreset(QvDevice qvDevice, String ptzPresetId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * updatePtzType selects no branch. Every combination of id, text and type returns -10.
     */
    @Override
    public void updatePTZPreset(QvDevice qvDevice, int ptzPresetId, String updatePtz, int updatePtzType, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The reset id is ignored; no position changes.
     */
    @Override
    public void ptzReSet(QvDevice qvDevice, int ptzResetId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Tour start and stop share no state. Stopping a tour that was never started also answers -10.
     */
    @Override
    public void setPtzTourStart(QvDevice qvDevice, int channel, int tourId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel and tourId are ignored, as in setPtzTourStart.
     */
    @Override
    public void setPtzTourStop(QvDevice qvDevice, int channel, int tourId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No preset list is built, so the listener receives the code without a List.
     */
    @Override
    public void getPTZPreset(QvDevice qvDevice, LoadListener<List<QvPTZPresetInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The list of preset ids is not walked; duplicates cause no extra callbacks.
     */
    @Override
    public void deletePTZPreset(QvDevice qvDevice, List<String> deletePTZPresetId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * tf has no effect: enabling and disabling both report -10.
     */
    @Override
    public void setMoveDetectionInfo(QvDevice qvDevice, boolean tf, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Reading and writing the PIR configuration both answer at once. A get-modify-set sequence
     * built on this class stops at the first call.
     */
    @Override
    public void getPIRConfig(QvDevice qvDevice, LoadListener<QvDevicePIRConfigInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The PIR object is not validated, so out-of-range values inside it raise nothing.
     */
    @Override
    public void setPIRConfig(QvDevice qvDevice, QvDevicePIRConfigInfo info, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The result holds only the code, so no lock entries are available from it.
     */
    @Override
    public void getLockConfigInfo(QvDevice qvDevice, LoadListener<List<QvDeviceLockInfo>> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The infoList is not iterated; an empty list is treated like any other.
     */
    @Override
    public void setLockConfigInfo(QvDevice qvDevice, List<QvDeviceLockInfo> infoList, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The reply carries no DevicePrivacyModeContent.
     */
    @Override
    public void getDevicePrivacyMode(QvDevice qvDevice, LoadListener<DevicePrivacyModeContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The content object is left unread and unchanged.
     */
    @Override
    public void setDevicePrivacyMode(QvDevice qvDevice, DevicePrivacyModeContent content, SimpleLoadListener qvSimpleLoadListener) {
        qvSimpleLoadListener.onResult(-10);
    }

    /**
     * Same get/set pairing as privacy mode: the getter supplies no content and the setter ignores
     * its content.
     */
    @Override
    public void getDeviceNightVision(QvDevice qvDevice, LoadListener<DeviceNightVisionContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The DeviceNightVisionContent argument is not read; the callback gets -10.
     */
    @Override
    public void setDeviceNightVision(QvDevice qvDevice, DeviceNightVisionContent content, SimpleLoadListener qvSimpleLoadListener) {
        qvSimpleLoadListener.onResult(-10);
    }

    /**
     * No tip sound information is produced with the code.
     */
    @Override
    public void getDeviceTipSound(QvDevice qvDevice, LoadListener<QvGetDeviceTipSoundContentInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * content is a plain int, so no null case exists. Every value, including zero, returns -10.
     */
    @Override
    public void setDeviceTipSound(QvDevice qvDevice, int content, SimpleLoadListener qvSimpleLoadListener) {
        qvSimpleLoadListener.onResult(-10);
    }

    /**
     * channel is not range-checked, and the result carries no DeviceObjectDetectionContent.
     */
    @Override
    public void getObjectDetection(QvDevice qvDevice, int channel, LoadListener<DeviceObjectDetectionContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The detection settings are ignored.
     */
    @Override
    public void setObjectDetection(QvDevice qvDevice, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The copy variant has its own body, so overriding setObjectDetection alone leaves this one at
     * -10.
     */
    @Override
    public void setObjectDetectionCopy(QvDevice qvDevice, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel is ignored, and no DeviceAiEventContent comes back with the code.
     */
    @Override
    public void getAiEvent(QvDevice qvDevice, int channel, LoadListener<DeviceAiEventContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The AI event settings passed in are not sent or kept.
     */
    @Override
    public void setAiEvent(QvDevice qvDevice, DeviceAiEventContent aiEventContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The video surveillance reader answers with the code only.
     */
    @Override
    public void getVideoSurveillance(QvDevice qvDevice, int channel, LoadListener<DeviceVideoSurveillanceContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The content argument is unread; null is accepted.
     */
    @Override
    public void setVideoSurveillance(QvDevice qvDevice, DeviceVideoSurveillanceContent videoSurveillanceContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Like setObjectDetectionCopy, this copy form needs its own override to do anything other than
     * report -10.
     */
    @Override
    public void setVideoSurveillanceCopy(QvDevice qvDevice, DeviceVideoSurveillanceContent videoSurveillanceContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The QvAlarmConfig is not read, so whatever channel or index it holds has no effect.
     */
    @Override
    public void setMotionDetection(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener qvSimpleLoadListener) {
        qvSimpleLoadListener.onResult(-10);
    }

    /**
     * Shares the QvAlarmConfig argument type with setMotionDetection, but the two are separate
     * methods, so each needs its own override.
     */
    @Override
    public void setIAlarmConfig(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener qvSimpleLoadListener) {
        qvSimpleLoadListener.onResult(-10);
    }

    /**
     * channel and index are both ignored; for example, channel 3 and index 0 give the same -10 as
     * channel 0 and index 0.
     */
    @Override
    public void getIAlarmConfig(QvDevice qvDevice, int channel, int index, LoadListener<QvAlarmConfig> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No hardware query is made, and the result holds no QvDeviceHardwareInfo.
     */
    @Override
    public void getHardwareInfo(QvDevice qvDevice, LoadListener<QvDeviceHardwareInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two getSystemInfo overloads exist. This one without a channel answers exactly like the
     * channel form below.
     */
    @Override
    public void getSystemInfo(QvDevice qvDevice, LoadListener<QvSystemInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The channel is not checked. A caller switching overloads still gets -10.
     */
    @Override
    public void getSystemInfo(QvDevice qvDevice, int channel, LoadListener<QvSystemInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The CGI variant has its own body too, and also returns only the code.
     */
    @Override
    public void getSystemInfoByCgi(QvDevice qvDevice, int channel, LoadListener<QvSystemInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setAudioCodecInfo overloads exist, with and without a type. Both discard the bean.
     */
    @Override
    public void setAudioCodecInfo(QvDevice qvDevice, SetAudioCodecInfoContent bean, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * type has no effect; every value gives -10.
     */
    @Override
    public void setAudioCodecInfo(QvDevice qvDevice, int type, SetAudioCodecInfoContent bean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * type is ignored, and the result has no DeviceAudioCodecInfoResp.
     */
    @Override
    public void getAudioCodecInfo(QvDevice qvDevice, int type, LoadListener<DeviceAudioCodecInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Both getAlarmOutConfig overloads give no list, only the code.
     */
    @Override
    public void getAlarmOutConfig(QvDevice qvDevice, LoadListener<List<QvAlarmOut>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The channel argument adds nothing here; the reply matches the overload without it.
     */
    @Override
    public void getAlarmOutConfig(QvDevice qvDevice, int channel, LoadListener<List<QvAlarmOut>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The search parameters are not used, so no QvSearchMedia is built, not even an empty one.
     */
    @Override
    public void getAlarmRecord(QvDevice qvDevice, QvSearchParam param, LoadListener<QvSearchMedia> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The CGI form ignores id just as the plain form does.
     */
    @Override
    public void getAlarmEventListByCgi(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * usePac changes nothing: true and false both yield -10.
     */
    @Override
    public void getAlarmEventList(QvDevice qvDevice, int id, boolean usePac, LoadListener<List<QvAlarmEvent>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Overload without usePac; it has its own body, not a call to the usePac form.
     */
    @Override
    public void getAlarmEventList(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Device-level event list reader; no list accompanies the -10.
     */
    @Override
    public void getDeviceAlarmEventList(QvDevice qvDevice, LoadListener<List<QvAlarmEvent>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The id argument is ignored, and the reply matches the form without it.
     */
    @Override
    public void getDeviceAlarmEventList(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The event list is not sent, so a null list is accepted.
     */
    @Override
    public void setAlarmEventList(QvDevice qvDevice, int id, List<QvAlarmEvent> list, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * enable, eventType, the target list and the handler content are all ignored. Copying to ten
     * targets gives one -10 callback, not ten.
     */
    @Override
    public void setCopyToEventHandler(QvDevice qvDevice, int enable, int eventType, List<String> list, AlarmEventhandlerContent handlerContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel and eventType pick nothing; the reply has no AlarmEventhandlerContent.
     */
    @Override
    public void getAlarmEventHandler(QvDevice qvDevice, int channel, int eventType, LoadListener<AlarmEventhandlerContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The handler content is discarded. enable is an int, so zero, one or any other value behaves
     * the same.
     */
    @Override
    public void setAlarmEventHandler(QvDevice qvDevice, int enable, int eventType, AlarmEventhandlerContent handlerContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The result has no fisheye channel entry attached.
     */
    @Override
    public void getDeviceFisheyeState(QvDevice qvDevice, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No arm or disarm state is read; the reply holds only the code.
     */
    @Override
    public void getAlarmDisarm(QvDevice qvDevice, LoadListener<GetAlarmDisarmContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The request object is not sent, so the device's arm state is untouched.
     */
    @Override
    public void setAlarmDisarm(QvDevice qvDevice, SetAlarmDisarmRequest setAlarmDisarmRequest, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The result carries no GetAlarmDisarmChannelContent.
     */
    @Override
    public void getAlarmDisarmNumber(QvDevice qvDevice, LoadListener<GetAlarmDisarmChannelContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The zone id String is ignored; null or empty ids give -10.
     */
    @Override
    public void closeDefenseZoneAlarmTriggered(QvDevice qvDevice, String id, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * mountingModel and installType are not parsed, so unknown values raise nothing.
     */
    @Override
    public void setDeviceFisheyeState(QvDevice qvDevice, int channelId, String mountingModel, String installType, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The V2 form is separate from setDeviceFisheyeState and needs its own override.
     */
    @Override
    public void setDeviceFisheyeStateV2(QvDevice qvDevice, int channelId, String mountingModel, String installType, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The reply supplies no DeviceWorkModeContent.
     */
    @Override
    public void getDeviceWorkMode(QvDevice qvDevice, LoadListener<DeviceWorkModeContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The bean is ignored and the work mode is left unchanged.
     */
    @Override
    public void setDeviceWorkMode(QvDevice qvDevice, DeviceWorkModeContent bean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Two setAlarmOutConfig overloads exist, with and without channelId. Both drop the QvAlarmOut.
     */
    @Override
    public void setAlarmOutConfig(QvDevice qvDevice, QvAlarmOut qvAlarmOut, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channelId is not range-checked.
     */
    @Override
    public void setAlarmOutConfig(QvDevice qvDevice, int channelId, QvAlarmOut qvAlarmOut, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The media file is not resolved, and no URL String is supplied.
     */
    @Override
    public void getRecordFileUrl(QvDevice qvDevice, QvMediaFile qvMediaFile, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * String-typed search. None of the four strings is parsed, so malformed times cause no
     * exception.
     */
    @Override
    public void getRecordSearch(QvDevice qvDevice, String startTime, int type, String fileName, String seq, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * Numeric twin of the search above. A startTime of zero or a negative seq still gives -10,
     * since nothing is read.
     */
    @Override
    public void getRecordSearch(QvDevice qvDevice, long startTime, int type, int fileName, int seq, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No Integer ability value is produced.
     */
    @Override
    public void getSystemAudioAbility(QvDevice qvDevice, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channelId is ignored, matching the overload without it.
     */
    @Override
    public void getSystemAudioAbility(QvDevice qvDevice, int channelId, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The DeviceSystemAudioResp type is shared with getSystemAudioAbility, but these are separate
     * methods, and each reports -10.
     */
    @Override
    public void getDeviceAbility(QvDevice qvDevice, LoadListener<DeviceSystemAudioResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The channel form answers identically.
     */
    @Override
    public void getDeviceAbility(QvDevice qvDevice, int channel, LoadListener<DeviceSystemAudioResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The motion detection reader gives no QvAlarmMotionDetectionVInfo.
     */
    @Override
    public void getAlarmMotionDetectionV(QvDevice qvDevice, int channel, LoadListener<QvAlarmMotionDetectionVInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The fisheye variant has its own body, so overriding getAlarmMotionDetectionV does not cover
     * it.
     */
    @Override
    public void getfishEyeAlarmMotionDetectionV(QvDevice qvDevice, int channel, LoadListener<QvAlarmMotionDetectionVInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The info object is not read or changed.
     */
    @Override
    public void setAlarmMotionDetectionV(QvDevice qvDevice, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel is ignored, and the info is dropped, as in the overload without it.
     */
    @Override
    public void setAlarmMotionDetectionV(QvDevice qvDevice, int channel, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * cameraType, isSmartAnalysis and channel are all ignored; every combination reports -10.
     */
    @Override
    public void setAlarmSmdOrPpEnable(QvDevice qvDevice, int cameraType, boolean isSmartAnalysis, int channel, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No program list is produced.
     */
    @Override
    public void getAlarmProgram(QvDevice qvDevice, LoadListener<List<QvDeviceAlarmProgramInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel and index are ignored, and the listener gets no List.
     */
    @Override
    public void getVSUAlarmProgram(QvDevice qvDevice, int channel, int index, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The schedule list is not walked, and index is unused.
     */
    @Override
    public void setVSUAlarmProgram(QvDevice qvDevice, List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList, int index, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Channel form; the same -10 follows whatever the list holds.
     */
    @Override
    public void setVSUAlarmProgram(QvDevice qvDevice, int channel, List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList, int index, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The result carries no QvDeviceTruenScheduleInfo.
     */
    @Override
    public void getVSUAlarmProgramTruen(QvDevice qvDevice, int channel, int index, LoadListener<QvDeviceTruenScheduleInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * scheduleInfo, channel and index are ignored.
     */
    @Override
    public void setVSUAlarmProgramTruen(QvDevice qvDevice, int channel, QvDeviceTruenScheduleInfo scheduleInfo, int index, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The program list passed in is left unread.
     */
    @Override
    public void setAlarmProgram(QvDevice qvDevice, List<QvDeviceAlarmProgramInfo> qvDeviceAlarmProgramInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The Ex reader returns only the code, with no QvAlarmConfig.
     */
    @Override
    public void getAlarmProgramEx(QvDevice qvDevice, LoadListener<QvAlarmConfig> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The Ex writer ignores its config, like setAlarmConfig.
     */
    @Override
    public void setAlarmProgramEx(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Two getAlarmChannel overloads exist; neither produces QvAlarmChannelInfo.
     */
    @Override
    public void getAlarmChannel(QvDevice qvDevice, LoadListener<QvAlarmChannelInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * type has no effect.
     */
    @Override
    public void getAlarmChannel(QvDevice qvDevice, int type, LoadListener<QvAlarmChannelInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id and channel are Strings that are not parsed; non-numeric text causes no exception.
     */
    @Override
    public void setAlarmChannel(QvDevice qvDevice, String id, String channel, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * type is ignored. The reply matches the overload that also takes a channel.
     */
    @Override
    public void getAlarmConfig(QvDevice qvDevice, int type, LoadListener<QvAlarmConfig> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Both type and channel are ignored.
     */
    @Override
    public void getAlarmConfig(QvDevice qvDevice, int type, int channel, LoadListener<QvAlarmConfig> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The config object is dropped without being sent.
     */
    @Override
    public void setAlarmConfig(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Both int selectors are ignored. Asking for video loss or for shelter gives the same -10.
     */
    @Override
    public void getVideoLostOrVideoShelterInfo(QvDevice qvDevice, int lostVideoOrVideoShelter, int lostFlag, LoadListener<QvAlarmVideoLostInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * mSupportChannel is ignored.
     */
    @Override
    public void getAlarmVideoLostV(QvDevice qvDevice, int mSupportChannel, LoadListener<QvAlarmVideoLostVInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * A setter that replies through a LoadListener. It still supplies no QvAlarmStatusInfo, only
     * the code.
     */
    @Override
    public void setAlarmStatus(QvDevice qvDevice, int mSupportChannel, String channel, LoadListener<QvAlarmStatusInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The video-loss settings are not sent.
     */
    @Override
    public void setAlarmVideoLostV(QvDevice qvDevice, QvAlarmVideoLostVInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Two setAlarmInputInfo overloads exist; each ignores the QvAlarmInputInfo it receives.
     */
    @Override
    public void setAlarmInputInfo(QvDevice qvDevice, QvAlarmInputInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The channel form behaves identically.
     */
    @Override
    public void setAlarmInputInfo(QvDevice qvDevice, int channel, QvAlarmInputInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * streamType is accepted but has no effect. This overload needs its own override, separate
     * from the three-argument form.
     */
    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice qvDevice, int streamType, int lostVideoOrVideoShelter, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The form without streamType; lostVideoOrVideoShelter is ignored as well.
     */
    @Override
    public void setVideoLostOrVideoShelterInfo(QvDevice qvDevice, int lostVideoOrVideoShelter, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No list of alarm inputs comes back.
     */
    @Override
    public void getAlarmInputInfo(QvDevice qvDevice, int channel, LoadListener<List<QvAlarmInputInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The copy list is ignored. An empty list and a full one both yield one -10.
     */
    @Override
    public void setCopyToAlarmInput(QvDevice qvDevice, int channel, List<QvAlarmInputInfo> list, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The result supplies no DeviceNetworkHttpsInfoResp.
     */
    @Override
    public void getDeviceNetworkHttpsStateInfo(QvDevice qvDevice, int channel, LoadListener<DeviceNetworkHttpsInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The HTTPS content bean is not sent, and channel is ignored.
     */
    @Override
    public void setDeviceNetworkHttpsStateInfo(QvDevice qvDevice, int channel, SetNetWorkHttpsInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The three user readers that follow each answer with the code only, and they need separate
     * overrides.
     */
    @Override
    public void getDeviceUserAuthInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserAuthInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No DeviceUserGroupInfoResp is attached.
     */
    @Override
    public void getDeviceUserGroupInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserGroupInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No DeviceUserInfoResp is attached.
     */
    @Override
    public void getDeviceUserInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The result has no channel state content.
     */
    @Override
    public void getChannelState(QvDevice qvDevice, LoadListener<DeviceChannelStateContentResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel and id are ignored, and no NewAlarmOutInfo is produced.
     */
    @Override
    public void getIpcNewAlarmOutConfig(QvDevice qvDevice, int channel, String id, LoadListener<NewAlarmOutInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * type is ignored along with channel and id.
     */
    @Override
    public void getNewAlarmOutConfig(QvDevice qvDevice, int channel, String id, String type, LoadListener<NewAlarmOutInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * mode and value are plain ints that are never read; for example, mode 1 with value 0 gives
     * the same -10 as any other pair.
     */
    @Override
    public void setNewAlarmOutConfig(QvDevice qvDevice, int channel, int mode, int value, String id, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The target list, enable flag and video-loss info are all ignored; one callback follows.
     */
    @Override
    public void setCopyToAlarmVideoLost(QvDevice qvDevice, int channel, List<String> list, int enable, QvAlarmVideoLostInfo qvAlarmVideoLostInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The four smart-area copy methods that start here share this shape. None reads its list or
     * content, and each needs its own override.
     */
    @Override
    public void setCopyToAlarmSmartAreaIntrusion(QvDevice qvDevice, int channel, List<String> list, AlarmSmartAreaIntrusionInfoContent info, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Line-crossing copy; the content is dropped.
     */
    @Override
    public void setCopyToAlarmSmartAreaLineCrossing(QvDevice qvDevice, int channel, List<String> list, AlarmSmartAreaLineCrossingContent content, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Region-entrance copy; the content is dropped.
     */
    @Override
    public void setCopyToAlarmSmartAreaRegionEntrance(QvDevice qvDevice, int channel, List<String> list, AlarmSmartAreaRegionEntranceInfoContent content, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Region-exit copy; the content is dropped.
     */
    @Override
    public void setCopyToAlarmSmartAreaRegionExiting(QvDevice qvDevice, int channel, List<String> list, AlarmSmartAreaRegionExitInfoContent content, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * tag is unused. The motion detection info and the list are ignored.
     */
    @Override
    public void setCopyToAlarmMotionDetection(QvDevice qvDevice, List<String> list, int tag, QvAlarmMotionDetectionVInfo info, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The info object is not checked against other settings, since nothing is read.
     */
    @Override
    public void setAlarmMotionDetectionContentSupportMutex(QvDevice qvDevice, QvAlarmMotionDetectionVInfo info, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * flag is accepted but has no effect. This overload is separate from the one without flag.
     */
    @Override
    public void setNetworkConfiguration(QvDevice qvDevice, int channel, int flag, QvNetworkConfigInfo qvNetworkConfigInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The overload without flag also drops the config.
     */
    @Override
    public void setNetworkConfiguration(QvDevice qvDevice, int channel, QvNetworkConfigInfo qvNetworkConfigInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The configuration object is not sent.
     */
    @Override
    public void setVsuNetworkAllConfigInfo(QvDevice qvDevice, int channel, QvNetworkConfigurationInfo ConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and channel are ignored, and no GetNetworkConfigResp is attached.
     */
    @Override
    public void getVsuNetworkAllConfigInfo(QvDevice qvDevice, String id, int channel, LoadListener<GetNetworkConfigResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * type and channel pick nothing, and no broadcast content is produced.
     */
    @Override
    public void getBroadCastInfo(QvDevice qvDevice, int type, int channel, LoadListener<DeviceBroadCastInfoContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The list reader gives the code without a list content object.
     */
    @Override
    public void getBroadCastListInfo(QvDevice qvDevice, int channel, LoadListener<DeviceBroadCastListContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No priority content is attached.
     */
    @Override
    public void getBroadCastPriority(QvDevice qvDevice, LoadListener<DeviceBroadCastPriorityContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Add, delete and modify broadcast all ignore the request, so no broadcast list changes
     * between them.
     */
    @Override
    public void addBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Deleting an entry that was never added also yields -10.
     */
    @Override
    public void deleteBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The request is dropped unchanged.
     */
    @Override
    public void modifyBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The four smart-area readers from here on give no content objects, only the code.
     */
    @Override
    public void getDeviceSmartAreaIntrusion(QvDevice qvDevice, int channel, LoadListener<DeviceSmartAreaIntrusionInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getDeviceSmartAreaLineCrossing(QvDevice qvDevice, int channel, LoadListener<AlarmSmartAreaLineCrossingContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getDeviceSmartAreaRegionEntrance(QvDevice qvDevice, int channel, LoadListener<AlarmSmartAreaRegionEntranceInfoContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getDeviceSmartAreaRegionExiting(QvDevice qvDevice, int channel, LoadListener<AlarmSmartAreaRegionExitInfoContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The setters from here on pair with the readers above. Each drops its content bean, so a
     * write followed by a read returns no data.
     */
    @Override
    public void setDeviceSmartAreaIntrusion(QvDevice qvDevice, int channel, AlarmSmartAreaIntrusionInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The line-crossing bean is not sent.
     */
    @Override
    public void setDeviceSmartAreaLineCrossing(QvDevice qvDevice, int channel, AlarmSmartAreaLineCrossingContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The region-entrance bean is not sent.
     */
    @Override
    public void setDeviceSmartAreaRegionEntrance(QvDevice qvDevice, int channel, AlarmSmartAreaRegionEntranceInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The region-exit bean is not sent.
     */
    @Override
    public void setDeviceSmartAreaRegionExiting(QvDevice qvDevice, int channel, AlarmSmartAreaRegionExitInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The reply has no 802.1X content.
     */
    @Override
    public void getDeviceNetworkDot1xInfo(QvDevice qvDevice, LoadListener<DeviceNetworkDot1xContent> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The content is not sent.
     */
    @Override
    public void setDeviceNetworkDot1xInfo(QvDevice qvDevice, DeviceNetworkDot1xContent content, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No smart plan info is attached.
     */
    @Override
    public void getDeviceSmartPlanInfo(QvDevice qvDevice, int channel, LoadListener<DeviceSmartPlanInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Email settings are ignored; note that the setter takes the Network part of the response type
     * as its input.
     */
    @Override
    public void setDeviceNetworkEmailInfo(QvDevice qvDevice, int channel, DeviceNetworkEmailInfoResp.Network info, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel is ignored and no Network object is returned.
     */
    @Override
    public void getDeviceNetworkEmailInfo(QvDevice qvDevice, int channel, LoadListener<DeviceNetworkEmailInfoResp.Network> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No MQTT Network object is attached to the result.
     */
    @Override
    public void getDeviceNetworkMqttInfo(QvDevice qvDevice, LoadListener<DeviceNetworkMqttInfoResp.Network> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The MQTT settings passed in are discarded.
     */
    @Override
    public void setDeviceNetworkMqttInfo(QvDevice qvDevice, DeviceNetworkMqttInfoResp.Network info, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * getDeviceAllInfo and getDeviceAllInfoIot produce different result types, but both carry only
     * -10.
     */
    @Override
    public void getDeviceAllInfo(QvDevice qvDevice, LoadListener<QvDeviceAllInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The IoT variant has its own body and needs its own override.
     */
    @Override
    public void getDeviceAllInfoIot(QvDevice qvDevice, LoadListener<DeviceAllInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No Integer value is produced.
     */
    @Override
    public void getDeviceSystemInfo(QvDevice qvDevice, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The result has no QvDeviceAbilityInfo, so ability checks built on it see only the code.
     */
    @Override
    public void getDeviceAbilityInfo(QvDevice qvDevice, LoadListener<QvDeviceAbilityInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two getStorageInfo overloads exist; neither supplies QvDeviceStorageInfo.
     */
    @Override
    public void getStorageInfo(QvDevice qvDevice, LoadListener<QvDeviceStorageInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id is ignored.
     */
    @Override
    public void getStorageInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceStorageInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No QvResetInfo is attached.
     */
    @Override
    public void getResetInfo(QvDevice qvDevice, LoadListener<QvResetInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id and value are plain ints that are never read, so a value of zero gives the same result as
     * any other.
     */
    @Override
    public void setVoiceInfo(QvDevice qvDevice, int id, int value, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No QvDeviceVolumeInfo is attached.
     */
    @Override
    public void getVolumeInfo(QvDevice qvDevice, LoadListener<QvDeviceVolumeInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The volume object is ignored.
     */
    @Override
    public void setVolumeInfo(QvDevice qvDevice, QvDeviceVolumeInfo status, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Two getUpgradeVersion overloads exist; both give no version info.
     */
    @Override
    public void getUpgradeVersion(QvDevice qvDevice, LoadListener<QvDeviceLatestVersionInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getUpgradeVersion(QvDevice qvDevice, int channel, LoadListener<QvDeviceLatestVersionInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Listener form of the progress query. The synchronous overload below returns the same -10 as
     * a plain int.
     */
    @Override
    public void getUpgradeProcess(QvDevice qvDevice, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Returns the code directly as an int instead of a QvResult. A polling caller receives -10 at
     * once on each call, with no wait.
     */
    @Override
    public int getUpgradeProcess(QvDevice qvDevice) {
        return -10;
    }

    /**
     * No QvDeviceUpgradeStatusInfo is attached.
     */
    @Override
    public void getUpgradeStatus(QvDevice qvDevice, LoadListener<QvDeviceUpgradeStatusInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getUpgradeStatus(QvDevice qvDevice, int channel, LoadListener<QvDeviceUpgradeStatusInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No upgrade starts, so later progress or status queries on this class still report -10.
     */
    @Override
    public void startUpgrade(QvDevice qvDevice, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel is ignored, and no Integer type is produced.
     */
    @Override
    public void getChannelType(QvDevice qvDevice, int channel, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No channel list is attached.
     */
    @Override
    public void getAllChannelType(QvDevice qvDevice, LoadListener<List<QvDevice.Channel>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * getChannelNum and getChannelNumNew are separate methods; both give the code only.
     */
    @Override
    public void getChannelNum(QvDevice qvDevice, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The New variant needs its own override.
     */
    @Override
    public void getChannelNumNew(QvDevice qvDevice, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No QvDeviceLightInfo is attached.
     */
    @Override
    public void getDeviceLightInfo(QvDevice qvDevice, LoadListener<QvDeviceLightInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No voice file list is attached.
     */
    @Override
    public void getVoiceInfo(QvDevice qvDevice, LoadListener<QvDeviceVoiceInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored, and no fill-light channel entry is attached.
     */
    @Override
    public void getDeviceFillLightModeState(QvDevice qvDevice, int channel, LoadListener<DeviceFillLightModeResp.Body.Content.Channel> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setDeviceFillLightModeState overloads exist, with and without channel; both drop the
     * request.
     */
    @Override
    public void setDeviceFillLightModeState(QvDevice qvDevice, int channel, DeviceFillLightModeRequest deviceFillLightModeRequest, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The overload without channel behaves identically.
     */
    @Override
    public void setDeviceFillLightModeState(QvDevice qvDevice, DeviceFillLightModeRequest deviceFillLightModeRequest, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The auth content bean is not sent.
     */
    @Override
    public void setDeviceUserAuthInfo(QvDevice qvDevice, int channel, SetUserAuthInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The user content bean is not sent.
     */
    @Override
    public void setDeviceUserInfo(QvDevice qvDevice, int channel, SetUserInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No user is added, so a later read on this class still returns only -10.
     */
    @Override
    public void setDeviceAddUserInfo(QvDevice qvDevice, int channel, SetAddUserInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No user is removed.
     */
    @Override
    public void setDeviceUserDeleteInfo(QvDevice qvDevice, int channel, SetUserDeleteInfoContent contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The push settings object is not sent.
     */
    @Override
    public void setPushMessageInfo(QvDevice qvDevice, QvAlarmQueryThirdPushInfo ThirdPushInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No push info is attached.
     */
    @Override
    public void getPushMessageInfo(QvDevice qvDevice, LoadListener<QvAlarmQueryThirdPushInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No QvNetworkConfigInfo is attached.
     */
    @Override
    public void getNetworkConfig(QvDevice qvDevice, LoadListener<QvNetworkConfigInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * setNetworkConfig and setNetworkConfigEx take the same argument types but are separate; each
     * needs its own override.
     */
    @Override
    public void setNetworkConfig(QvDevice qvDevice, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The Ex form also drops its config.
     */
    @Override
    public void setNetworkConfigEx(QvDevice qvDevice, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Two getVsuNetworkConfig overloads exist, with and without channel; neither gives a List.
     */
    @Override
    public void getVsuNetworkConfig(QvDevice qvDevice, String id, int channel, LoadListener<List<QvNetworkConfigInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id is ignored.
     */
    @Override
    public void getVsuNetworkConfig(QvDevice qvDevice, String id, LoadListener<List<QvNetworkConfigInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * substream is a boxed Boolean that is never unboxed, so null causes no NullPointerException.
     */
    @Override
    public void getVideoConfigurationInfo(QvDevice qvDevice, Boolean substream, String id, LoadListener<QvVideoConfigInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setVideoConfigurationInfo overloads exist; each ignores the channel info.
     */
    @Override
    public void setVideoConfigurationInfo(QvDevice qvDevice, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The channel int is ignored.
     */
    @Override
    public void setVideoConfigurationInfo(QvDevice qvDevice, int channel, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The content object is not read, and no QvChannelFpsInfo is attached.
     */
    @Override
    public void getVideoConfigurationFPSInfo(QvDevice qvDevice, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored, as in the overload above.
     */
    @Override
    public void getVideoConfigurationFPSInfo(QvDevice qvDevice, int channel, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * enable and the program list are ignored; true and false give the same -10.
     */
    @Override
    public void setVideoProgram(QvDevice qvDevice, int channel, boolean enable, List<QvDeviceVideoProgramInfo> programInfoList, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The IoT content is not sent.
     */
    @Override
    public void setVideoProgramIot(QvDevice qvDevice, VideoProgramContent content, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Any state value, including zero, gives -10.
     */
    @Override
    public void setVideoSwitchState(QvDevice qvDevice, int state, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * A third getUpgradeProcess overload, with a channel; it also replies -10 through the
     * listener.
     */
    @Override
    public void getUpgradeProcess(QvDevice qvDevice, int channel, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two getSmartLightInfo overloads exist, one with an id and one returning a list; both give
     * the code only.
     */
    @Override
    public void getSmartLightInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceSmartLightInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No list is attached.
     */
    @Override
    public void getSmartLightInfo(QvDevice qvDevice, LoadListener<List<QvSmartLightInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Three sound-light readers exist: with cmd, without cmd, and the IoT one. cmd is ignored
     * here.
     */
    @Override
    public void getSoundLightConfig(QvDevice qvDevice, int channel, int cmd, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The form without cmd answers the same way.
     */
    @Override
    public void getSoundLightConfig(QvDevice qvDevice, int channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The IoT reader is separate and needs its own override.
     */
    @Override
    public void getIotSoundLightConfig(QvDevice qvDevice, int channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setSoundLightConfig overloads and one IoT setter exist; each drops the config.
     */
    @Override
    public void setSoundLightConfig(QvDevice qvDevice, int channel, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The form without channel behaves the same.
     */
    @Override
    public void setSoundLightConfig(QvDevice qvDevice, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The IoT setter drops its config as well.
     */
    @Override
    public void setIotSoundLightConfig(QvDevice qvDevice, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The QvAlarmConfig passed in is ignored.
     */
    @Override
    public void setHumanDetection(QvDevice qvDevice, QvAlarmConfig info, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * enable has no effect.
     */
    @Override
    public void setHumanTrace(QvDevice qvDevice, boolean enable, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The status String is not parsed.
     */
    @Override
    public void setF1State(QvDevice qvDevice, String status, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channel, chnnelCount and usePac are all ignored; no list is attached.
     */
    @Override
    public void getShareNvrAlarmInputInfo(QvDevice qvDevice, int channel, int chnnelCount, boolean usePac, LoadListener<List<QvAlarmInputInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id is ignored, and no switch is added.
     */
    @Override
    public void addSmartSwitch(QvDevice qvDevice, int id, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The control object is not sent.
     */
    @Override
    public void smartSwitchControl(QvDevice qvDevice, QvDeviceSmartSwitchControl info, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and gpi are ignored.
     */
    @Override
    public void deleteSmartSwitch(QvDevice qvDevice, int id, int gpi, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No switch info is attached.
     */
    @Override
    public void getDeviceSmartSwitchInfo(QvDevice qvDevice, LoadListener<QvDeviceSmartSwitchInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The rename object is dropped.
     */
    @Override
    public void modifySmartSwitchName(QvDevice qvDevice, QvDeviceModifySmartSwitchName info, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * isAddRoom picks no branch: adding and deleting both give -10.
     */
    @Override
    public void addOrDeleteRoom(QvDevice qvDevice, boolean isAddRoom, String roomName, int roomId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The list of room names is not walked.
     */
    @Override
    public void modifyDeviceRoomName(QvDevice qvDevice, List<QvDeviceModifyRoomName> roomInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The list of light names is not walked.
     */
    @Override
    public void modifyDeviceRoomLightName(QvDevice qvDevice, List<QvDeviceModifyRoomLightName> roomInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * nums and bools are plain ints that are never read.
     */
    @Override
    public void setAudioRecording(QvDevice qvDevice, int nums, int bools, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No reboot is sent, so the device keeps running.
     */
    @Override
    public void deviceReboot(QvDevice qvDevice, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * resolution and video are not parsed, and no FpsRangeInfo is attached.
     */
    @Override
    public void getFpsRangeInfo(QvDevice device, String resolution, String video, LoadListener<FpsRangeInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * Neither the fps int nor fpsInfo is checked; an fps of zero or a negative value gives -10.
     */
    @Override
    public void setFps(QvDevice device, QvDeviceFpsInfo fpsInfo, int fps, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * No Integer frame rate is attached.
     */
    @Override
    public void getFpsEx(QvDevice device, LoadListener<Integer> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * fps is ignored.
     */
    @Override
    public void setFpsEx(QvDevice device, int fps, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The only method with no QvDevice argument. ssid, pwd, account and type are all ignored, and
     * no QvSetWifiRetInfo is attached.
     */
    @Override
    public void configWifiByAp(String ssid, String pwd, String account, String type, LoadListener<QvSetWifiRetInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No Wi-Fi list is attached.
     */
    @Override
    public void getWifiList(QvDevice device, LoadListener<List<QvDeviceWifiInfo>> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * ssid and pwd are dropped and not stored.
     */
    @Override
    public void setWifiInfo(QvDevice device, String ssid, String pwd, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The file is not opened, and Id, IsShared and expiredTimeStamp are ignored; no String value
     * is supplied.
     */
    @Override
    public void uploadRingtoneFile(QvDevice device, Integer Id, String IsShared, String expiredTimeStamp, File file, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No DTMF content is attached.
     */
    @Override
    public void getDTMFInfo(QvDevice qvDevice, LoadListener<QvGetDTMFInfoContentInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id and value are not parsed.
     */
    @Override
    public void setDTMFInfo(QvDevice qvDevice, String id, String value, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Two setTimeZone overloads exist, with one or two strings; neither parses its text.
     */
    @Override
    public void setTimeZone(QvDevice qvDevice, String format, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * time and type are ignored.
     */
    @Override
    public void setTimeZone(QvDevice device, String time, String type, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * enableDst has no effect.
     */
    @Override
    public void setSummerTime(QvDevice qvDevice, boolean enableDst, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The file list is not walked.
     */
    @Override
    public void deleteRingtoneInfo(QvDevice device, List<String> deleteFileList, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * channel is ignored, and no ComRes is attached.
     */
    @Override
    public void getPlayAlarmAudio(QvDevice qvDevice, int channel, LoadListener<ComRes> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No audio is played.
     */
    @Override
    public void setPlayAlarmAudio(QvDevice qvDevice, int channel, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * No preset info is attached.
     */
    @Override
    public void getPTZPresetAllInfo(QvDevice device, LoadListener<GetPTZPresetAllInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No title list is attached.
     */
    @Override
    public void getDeviceTimeTitle(QvDevice qvDevice, LoadListener<List<QvDeviceTimeTitleInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The cloud reader and its QR code variant each give no String.
     */
    @Override
    public void getDeviceNetWorkCloud(QvDevice qvDevice, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No QR code String is attached.
     */
    @Override
    public void getDeviceNetWorkCloudQrcode(QvDevice qvDevice, LoadListener<String> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * No GetAutoRebootResp is attached.
     */
    @Override
    public void getAutoRebootConfig(QvDevice device, LoadListener<GetAutoRebootResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * type and time are ignored; the time String is not parsed.
     */
    @Override
    public void setAutoRebootConfig(QvDevice device, int type, String time, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * account and pwd are not stored.
     */
    @Override
    public void setPrivatePassword(QvDevice device, String account, String pwd, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * This reader also takes account and pwd, but it does not check them and attaches no
     * QvPrivatePasswordInfo.
     */
    @Override
    public void getPrivatePassword(QvDevice device, String account, String pwd, LoadListener<QvPrivatePasswordInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id and guid are ignored.
     */
    @Override
    public void bindChannelDevice(QvDevice device, String id, String guid, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * No range state is attached.
     */
    @Override
    public void getEnhancePtzRangeState(QvDevice device, LoadListener<QvEnhancePtzRangeState> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The state object is ignored.
     */
    @Override
    public void setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState state, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The nameplate String is not checked.
     */
    @Override
    public void setNameplate(QvDevice device, String nameplate, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No filter info is attached.
     */
    @Override
    public void getNameplateFilterInfo(QvDevice device, LoadListener<QvGetNameplateFilterInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * mode, channel and eventType are ignored.
     */
    @Override
    public void setSmartLightMode(QvDevice device, int mode, int channel, int eventType, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * mode is ignored.
     */
    @Override
    public void setLightStatus(QvDevice device, int mode, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and status are ignored.
     */
    @Override
    public void setSmartRelayStatus(QvDevice device, String id, int status, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The two setSmartLightInfo overloads differ in shape, one taking single fields and one a
     * list; both give -10. modeOff is a long, but no arithmetic is done on it.
     */
    @Override
    public void setSmartLightInfo(QvDevice device, String name, int state, int modeOn, long modeOff, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The list is not walked.
     */
    @Override
    public void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> lightInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Neither password is compared or stored.
     */
    @Override
    public void modifyUnlockPassword(QvDevice device, String oldPassword, String newPassword, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * account and newPassword are ignored.
     */
    @Override
    public void resetOpenDoorPassword(QvDevice device, String account, String newPassword, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * managerUserName is ignored, and no card is formatted.
     */
    @Override
    public void setCardFormat(QvDevice device, String managerUserName, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and the content are ignored.
     */
    @Override
    public void setDeviceNetworkAccessControlInfo(QvDevice device, int id, SetNetWorkAccessControlInfoContent infoContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No DDNS info is attached.
     */
    @Override
    public void getDeviceDDNSInfo(QvDevice device, int id, LoadListener<DeviceDDNSInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The DDNS content is not sent.
     */
    @Override
    public void setDeviceDDNSInfo(QvDevice device, int id, SetDDNSInfoContent infoContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The cloud content is not sent.
     */
    @Override
    public void setDeviceNetworkCloudInfo(QvDevice device, int id, SetNetworkCloudContent infoContent, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No pan-tilt state is attached.
     */
    @Override
    public void getDevicePtzSpeed(QvDevice device, LoadListener<QvDevicePanTiltControlState> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Any speed state value gives -10.
     */
    @Override
    public void setDevicePtzSpeed(QvDevice device, int state, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * setCryDetection and setCryingDetection are separate methods with different argument orders;
     * each needs its own override.
     */
    @Override
    public void setCryDetection(QvDevice qvDevice, boolean state, int type, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No QR code String is attached.
     */
    @Override
    public void getDeviceQrCode(QvDevice qvDevice, LoadListener<String> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored, and no GetIsSupportSmartLightResp is attached.
     */
    @Override
    public void getIsSupportSmartLight(QvDevice qvDevice, int channel, LoadListener<GetIsSupportSmartLightResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * nvrUid is ignored, and no password is checked.
     */
    @Override
    public void checkUnlockPassword(QvDevice qvDevice, String nvrUid, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * A hold-open unlock that replies through LoadListener rather than SimpleLoadListener.
     * unlockType, unlockVSU, nvrUid, timeoutValue and extra are all ignored, and no Integer value
     * is attached.
     */
    @Override
    public void deviceHoldOpenUnlock(QvDevice qvDevice, int unlockType, int unlockVSU, String nvrUid, int timeoutValue, String extra, LoadListener<Integer> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Same inputs as the hold-open form minus the timeout. Nothing is unlocked.
     */
    @Override
    public void deviceUnlock(QvDevice qvDevice, int unlockType, int unlockVSU, String nvrUid, String extra, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The file list is not walked.
     */
    @Override
    public void deleteVoiceInfo(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The rename list is not walked.
     */
    @Override
    public void modifyVoiceInfoName(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The file entry is not resolved, and no URL String is attached.
     */
    @Override
    public void getVoiceFileUrl(QvDevice qvDevice, QvDeviceVoiceInfo.File file, LoadListener<String> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * usePac and the search params are ignored; no QvSearchMedia is built.
     */
    @Override
    public void getRecord(QvDevice qvDevice, boolean usePac, QvSearchParam param, LoadListener<QvSearchMedia> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * create and modify SIP take the same QvDeviceCreateSIPParamInfo type but are separate
     * methods; both drop it.
     */
    @Override
    public void createSIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo createSIPParamInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The SIP info is not sent.
     */
    @Override
    public void modifySIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo createSIPParamInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * No SIP list is attached.
     */
    @Override
    public void getSIPParamList(QvDevice device, LoadListener<QvDeviceSIPParamListInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * enable has no effect.
     */
    @Override
    public void setSIPParamEnable(QvDevice device, String id, boolean enable, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * auth has no effect, and id is ignored.
     */
    @Override
    public void setSIPParamMaster(QvDevice device, String id, boolean auth, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The sequence id list is not walked.
     */
    @Override
    public void deleteSIPParamInfo(QvDevice device, List<String> sipSequenceId, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * No ringtone list is attached.
     */
    @Override
    public void getUploadRingtoneList(QvDevice device, LoadListener<QvUploadRingtoneListInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * fileName is not resolved.
     */
    @Override
    public void getRingtoneFileUrl(QvDevice device, String fileName, LoadListener<String> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * oldName and newName are not compared.
     */
    @Override
    public void modifyRingtoneInfo(QvDevice device, String oldName, String newName, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * alarmType is ignored, and no QvDeviceAlarmVoiceInfo is attached.
     */
    @Override
    public void getAlarmVoiceConfig(QvDevice device, int alarmType, LoadListener<QvDeviceAlarmVoiceInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setAlarmVoiceConfig overloads exist; both drop the voice info.
     */
    @Override
    public void setAlarmVoiceConfig(QvDevice device, QvAlarmVoiceInfo alarmVoiceInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * channel is ignored.
     */
    @Override
    public void setAlarmVoiceConfig(QvDevice device, int channel, QvAlarmVoiceInfo alarmVoiceInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Two getAlarmVoiceFile overloads exist; neither attaches a DeviceAlarmAudioInfoResp.
     */
    @Override
    public void getAlarmVoiceFile(QvDevice device, QvAlarmVoiceInfo alarmVoiceInfo, LoadListener<DeviceAlarmAudioInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void getAlarmVoiceFile(QvDevice device, int channel, QvAlarmVoiceInfo alarmVoiceInfo, LoadListener<DeviceAlarmAudioInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The File is not opened, so a missing path raises nothing, and type is ignored.
     */
    @Override
    public void addVoiceFile(QvDevice device, String type, File file, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The record config is not sent.
     */
    @Override
    public void setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * channelId is ignored.
     */
    @Override
    public void getDeviceRecordConfigInfo(QvDevice device, int channelId, LoadListener<QvDeviceRecordConfigInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The Ex reader needs its own override, separate from getDeviceRecordConfigInfo.
     */
    @Override
    public void getDeviceRecordConfigInfoEx(QvDevice device, int channelId, LoadListener<QvDeviceRecordConfigInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setDeviceVsuRecordConfigInfo overloads exist; neither walks its list.
     */
    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id is ignored.
     */
    @Override
    public void setDeviceVsuRecordConfigInfo(QvDevice device, int id, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No attachment info is attached.
     */
    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * No HdrConfig is attached.
     */
    @Override
    public void getHdrConfig(QvDevice qvDevice, LoadListener<HdrConfig> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel is ignored.
     */
    @Override
    public void setHdrConfig(QvDevice qvDevice, int channel, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The babysitter state is not sent.
     */
    @Override
    public void setBabysitterState(QvDevice device, QvBabysitterState babysitterState, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * configInfo is not parsed.
     */
    @Override
    public void setIotDeviceCallConfig(QvDevice device, String configInfo, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * No QvBabysitterState is attached.
     */
    @Override
    public void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id is ignored, and no access control info is attached.
     */
    @Override
    public void getDeviceNetworkAccessControlInfo(QvDevice qvDevice, int id, LoadListener<DeviceNetworkAccessControlInfoResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channelId and status are ignored.
     */
    @Override
    public void setChannelManagement(QvDevice device, int channelId, int status, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * No GetChannelManagementResp is attached.
     */
    @Override
    public void getChannelManagement(QvDevice device, int channelId, LoadListener<GetChannelManagementResp> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * device_no is ignored.
     */
    @Override
    public void callElevator(QvDevice device, int device_no, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Two getDeviceGeneralSettingInfo overloads exist; neither attaches settings.
     */
    @Override
    public void getDeviceGeneralSettingInfo(QvDevice qvDevice, LoadListener<QvDeviceGeneralSettingInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * id is ignored.
     */
    @Override
    public void getDeviceGeneralSettingInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceGeneralSettingInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Two setDeviceGeneralSettingInfo overloads exist; each drops the settings.
     */
    @Override
    public void setDeviceGeneralSettingInfo(QvDevice qvDevice, QvDeviceGeneralSettingInfo generalSetting, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * id is ignored.
     */
    @Override
    public void setDeviceGeneralSettingInfo(QvDevice qvDevice, int id, QvDeviceGeneralSettingInfo generalSetting, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * Two setScreenFlipState overloads exist; mode is ignored.
     */
    @Override
    public void setScreenFlipState(QvDevice qvDevice, int mode, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * id and mode are ignored.
     */
    @Override
    public void setScreenFlipState(QvDevice qvDevice, int id, int mode, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * channelId is ignored, and no DeviceNetworkCloud is attached.
     */
    @Override
    public void getDeviceNetworkCloudInfo(QvDevice qvDevice, int channelId, LoadListener<DeviceNetworkCloud> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * type is ignored.
     */
    @Override
    public void setInfraredLight(QvDevice qvDevice, int type, SimpleLoadListener loadListener) {
        loadListener.onResult(-10);
    }

    /**
     * The channel-level support reader attaches no Channel entry.
     */
    @Override
    public void getIsSupportFillLightModeInfo(QvDevice qvDevice, int type, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The NVR form returns the Content level of the same response type, but it also carries only
     * -10.
     */
    @Override
    public void getNvrIsSupportFillLightModeInfo(QvDevice qvDevice, int type, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * state and channelId are ignored.
     */
    @Override
    public void setCryingDetection(QvDevice qvDevice, boolean state, int channelId, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and the system config are ignored.
     */
    @Override
    public void setSystemConfigDefault(QvDevice qvDevice, int id, SetSystemConfigDefaultContent.System.Config systemConfig, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id is ignored, and no Ntp object is attached.
     */
    @Override
    public void getNetWorkNtpInfo(QvDevice qvDevice, int id, LoadListener<DeviceNetworkNtpResp.Ntp> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    /**
     * The Ntp settings are not sent.
     */
    @Override
    public void setNetWorkNtpInfo(QvDevice qvDevice, int id, DeviceNetworkNtpResp.Ntp ntpInfo, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * type is ignored, and no factory reset is sent.
     */
    @Override
    public void setSystemConfigFactory(QvDevice device, int type, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No SIP Network object is attached.
     */
    @Override
    public void getDeviceNetworkSipInfo(QvDevice device, LoadListener<DeviceNetworkSipInfoResp.Network> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * The SIP content is not sent.
     */
    @Override
    public void setDeviceNetworkSipInfo(QvDevice device, SetNetworkSipContent content, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * enable has no effect.
     */
    @Override
    public void deviceSetLedState(QvDevice device, boolean enable, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The int named peerId is ignored, and no Ability object is attached.
     */
    @Override
    public void getIsSupportAlarmVoiceInfo(QvDevice device, int peerId, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * interfaceChoose is ignored.
     */
    @Override
    public void setNetWorkMode(QvDevice device, int interfaceChoose, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * No title list is attached.
     */
    @Override
    public void getFishEyeDeviceOsdInfo(QvDevice device, LoadListener<List<QvDeviceTimeTitleInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel and index are ignored; the fisheye form needs its own override.
     */
    @Override
    public void getFishEyeVSUAlarmProgram(QvDevice device, int channel, int index, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * Both int selectors are ignored.
     */
    @Override
    public void getFishEyeVideoLostOrVideoShelterInfo(QvDevice device, int lostVideoOrVideoShelter, int lostFlag, LoadListener<QvAlarmVideoLostInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * value is an Integer that is never unboxed, so null is accepted.
     */
    @Override
    public void getDeviceCallTimeInfo(QvDevice device, Integer value, LoadListener<QvDeviceCallTimeInfo> loadListener) {
        loadListener.onResult(new QvResult<>(-10));
    }

    /**
     * channel and contentBean are plain ints that are never read.
     */
    @Override
    public void setDeviceCallTime(QvDevice device, int channel, int contentBean, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * id and name are ignored.
     */
    @Override
    public void setSubDeviceName(QvDevice device, String id, String name, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * addPreset and deletePreset both ignore protocol and type.
     */
    @Override
    public void deletePreset(QvDevice device, int protocol, int type, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No preset is added.
     */
    @Override
    public void addPreset(QvDevice device, int protocol, int type, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * The priority content is not sent.
     */
    @Override
    public void setBroadCastPriority(QvDevice device, SetDeviceBroadCastPriorityContent broadCastPriority, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * No format is started, so the progress query below has nothing to track.
     */
    @Override
    public void formatDeviceStorage(QvDevice device, int id, SimpleLoadListener simpleLoadListener) {
        simpleLoadListener.onResult(-10);
    }

    /**
     * Like the synchronous getUpgradeProcess, this returns the int -10 directly, and id is
     * ignored.
     */
    @Override
    public int getStorageFormatProcess(QvDevice device, int id) {
        return -10;
    }
}
