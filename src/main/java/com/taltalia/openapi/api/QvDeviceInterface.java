/*
 * Declares the operations a caller can run against a QvDevice: connection checks and login, unlock
 * credentials, PTZ, alarms, network, video, audio, storage and upgrade settings. Nearly every
 * method takes the QvDevice first and returns void. Each of those hands its outcome either to a
 * LoadListener typed with the result or to a SimpleLoadListener, which carries no type argument.
 * Four methods instead return a value directly and declare IOException:
 * getCreateFingerPrintResult, getCreateRFIDResult, getUpgradeProcess and getStorageFormatProcess;
 * the first three also have listener-based overloads. Many operations come as overloads whose
 * wider form adds an explicit channel, id or type argument.
 */
package com.taltalia.openapi.api;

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
 * 设备集成接口
 */
public interface QvDeviceInterface {

    /*
    * check is connectable
    * */
    void checkDeviceConnectable(String peerId, int timeout, String proxy, SimpleLoadListener listener);

    /**
     * Unlike checkDeviceConnectable, takes a whole QvDevice with no explicit timeout or proxy. It
     * reports through a LoadListener typed with QvDevice, so the outcome can carry a device object
     * back instead of only a status.
     */
    void checkDeviceConnectableWithInfo(QvDevice qvDevice, LoadListener<QvDevice> listener);

    /**
     * Needs no QvDevice, and its only argument is the listener, which receives a List<QvDevice>.
     * That makes it one of the few entry points that can be used before any device object exists.
     */
    void scanDevices(LoadListener<List<QvDevice>> loadListener);

    /*
    * add ipc
    * */
    void loginDevice(QvDevice qvDevice, String proxy, int timeout, SimpleLoadListener listener);

    /*
    * logout
    * */
    void logoutDevice(QvDevice qvDevice, String proxy, int timeout, SimpleLoadListener listener);

    /**
     * Takes a DeviceUnBindRequest alongside the device, but reports only through a
     * SimpleLoadListener, so no response body is exposed by this signature.
     */
    void setDeviceUnBindState(QvDevice qvDevice, DeviceUnBindRequest request, SimpleLoadListener listener);

    /**
     * First of four overloads that all take an account, the old code and the new code. This one
     * names no channel; the others add an int channel, an extra string with a channel, or a
     * boolean flag.
     */
    void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, SimpleLoadListener listener);
    /**
     * Same credential change as the five-argument form, with an int channel index added before the
     * listener.
     */
    void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, int channel, SimpleLoadListener listener);
    /**
     * Adds a free-form extra string ahead of the channel. Its accepted contents are not fixed by
     * the signature.
     */
    void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, String extra, int channel, SimpleLoadListener listener);
    /**
     * The boolean flag is the only difference from the five-argument form. Overload resolution
     * picks this method whenever a boolean is passed in that position, and the int-channel form
     * when an int is passed.
     */
    void modifyAuthCode(QvDevice qvDevice, String account, String oldCode, String newCode, boolean flag, SimpleLoadListener listener);

    /*
    * face unlock
    * */
    void uploadFaceUnlockFile(QvDevice qvDevice, String userId, String faceId, QvDeviceCreateUnlockFaceInfo info, String checkPass, File file, LoadListener<String> listener);
    /**
     * Accepts a List of face id strings, so several entries can be removed in one call. The
     * fingerprint, RFID, QR code, prox card and temporary password delete methods use the same
     * list-of-string-ids shape.
     */
    void deleteFaceUnlockInfo(QvDevice qvDevice, List<String> faceId,  SimpleLoadListener listener);
    /**
     * Filters by userId and faceId strings and yields a QvDeviceFaceUnlockListInfo.
     * modifyFaceUnlockInfo takes that class's nested Facepics type, so entries from this result
     * can be edited and passed back.
     */
    void getFaceUnlockInfo(QvDevice qvDevice, String userId, String faceId, LoadListener<QvDeviceFaceUnlockListInfo> listener);
    /**
     * Resolves a plain file name string to a String delivered through the listener. It does not
     * take a Facepics entry.
     */
    void getFaceFileUrl(QvDevice qvDevice, String fileName, LoadListener<String> listener);
    /**
     * Takes a single QvDeviceFaceUnlockListInfo.Facepics, which is the element type exposed by
     * getFaceUnlockInfo's result.
     */
    void modifyFaceUnlockInfo(QvDevice qvDevice, QvDeviceFaceUnlockListInfo.Facepics faceInfo,  SimpleLoadListener listener);

    /*
    * finger print unlock
    * */
    void createFingerPrint(QvDevice qvDevice, QvDeviceFingerPrintListInfo.FingerPrint fingerPrint, LoadListener<String> listener);
    /**
     * Blocking counterpart of the listener overload on the next line. It returns a
     * QvResult<Integer> directly, and I/O failure surfaces as a checked IOException the caller
     * must handle. The taskId is a String; among the fingerprint methods, only createFingerPrint
     * gives its listener a String.
     */
    QvResult<Integer> getCreateFingerPrintResult(QvDevice qvDevice, String taskId) throws IOException;
    /**
     * Listener form of the same query. It reports a bare Integer instead of a QvResult wrapper and
     * declares no checked exception.
     */
    void getCreateFingerPrintResult(QvDevice qvDevice, String taskId, LoadListener<Integer> listener);
    /**
     * Removes fingerprints by a List of id strings, so one call can delete several.
     */
    void deleteFingerPrintsInfo(QvDevice qvDevice, List<String> fingerprintId,  SimpleLoadListener listener);
    /**
     * The user filter is a boxed Integer, unlike the String userId used by the face lookup, so
     * null can be passed where an int could not.
     */
    void getFingerPrintList(QvDevice qvDevice, Integer userId, LoadListener<QvDeviceFingerPrintListInfo> loadListener);

    /*
    * card unlock
    * */
    void createRFID(QvDevice qvDevice, QvDeviceRFIDListInfo.RFID rfid, LoadListener<String>listener);
    /**
     * Mirrors getCreateFingerPrintResult: an Integer result queried by a String id. The blocking
     * overload on the next line returns it wrapped in QvResult.
     */
    void getCreateRFIDResult(QvDevice qvDevice, String rfidId, LoadListener<Integer> listener);
    /**
     * Returns the result directly as a QvResult<Integer> and declares IOException, so the caller
     * handles I/O failure itself instead of through a listener.
     */
    QvResult<Integer> getCreateRFIDResult(QvDevice qvDevice, String rfidId) throws IOException;
    /**
     * Deletes by a List of RFID id strings.
     */
    void deleteRFIDsInfo(QvDevice qvDevice, List<String> rfidId, SimpleLoadListener listener);
    /**
     * Takes a boxed Integer userId, like getFingerPrintList. It yields the RFID list, whose nested
     * RFID type is also the input of createRFID and modifyRFIDInfo.
     */
    void getRFIDList(QvDevice qvDevice, Integer userId, LoadListener<QvDeviceRFIDListInfo> listener);
    /**
     * Takes one nested QvDeviceRFIDListInfo.RFID entry, the same type that createRFID accepts.
     */
    void modifyRFIDInfo(QvDevice qvDevice, QvDeviceRFIDListInfo.RFID rfid, SimpleLoadListener listener);

    /*
    * QRCode unlock
    * */
    void createUnlockQrCodeInfo(QvDevice qvDevice, String qrcodeId, String roomNumber, QvDeviceCreateUnlockQrCodeInfo createUnlockQrCodeInfo, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> loadListener);
    /**
     * Looks up by the same qrcodeId and roomNumber pair that createUnlockQrCodeInfo takes. It
     * returns QvDeviceUnlockQrCodeInfo, not the create response type.
     */
    void getUnlockQrCodeInfo(QvDevice qvDevice, String qrcodeId, String roomNumber, LoadListener<QvDeviceUnlockQrCodeInfo>loadListener);
    /**
     * Renaming goes through a dedicated QvDeviceModifyUnlockQrCodeName object instead of separate
     * id and name strings.
     */
    void modifyUnlockQrCodeName(QvDevice qvDevice, QvDeviceModifyUnlockQrCodeName qrcodeName, SimpleLoadListener simpleLoadListener);
    /**
     * Deletes QR codes by a List of id strings.
     */
    void deleteUnlockQrCodes(QvDevice qvDevice, List<String> qrcodeId, SimpleLoadListener listener);

    /*
    * prox unlock
    * */
    void createProxCardUnlockInfo(QvDevice qvDevice, QvDeviceCreateProxCardUnlockInfo proxCardUnlockInfo, LoadListener<String>listener);
    /**
     * Takes no filter beyond the device; all prox card data comes back in one
     * QvDeviceProxCardUnlockInfo.
     */
    void getProxCardUnlockInfo(QvDevice qvDevice,  LoadListener<QvDeviceProxCardUnlockInfo>listener);
    /**
     * Deletes prox cards by a List of card id strings.
     */
    void deleteProxCardUnlockInfo(QvDevice qvDevice, List<String> cardId,  SimpleLoadListener listener);

    /*
    * tempPwd unlock
    * */
    void createTempPwdUnlockInfo(QvDevice qvDevice, QvDeviceCreateTempPwdUnlockInfo tempPwdUnlockInfo,LoadListener<String> listener);
    /**
     * Both filters, battery and isActive, are boxed Integers, so null is accepted for either. The
     * signature does not restrict which numeric values are meaningful.
     */
    void getTempPwdUnlockInfo(QvDevice qvDevice, Integer battery, Integer isActive, LoadListener<QvDeviceTempPwdUnlockInfo> loadListener);
    /**
     * Deletes temporary passwords by a List of id strings.
     */
    void deleteTempPwdUnlockInfo(QvDevice qvDevice, List<String> tempPwdId, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a List of QvDeviceUpdateTempPwdUnlockInfo, so several temporary passwords can be
     * updated in one call.
     */
    void updateTempPwdUnlockInfo(QvDevice qvDevice, List<QvDeviceUpdateTempPwdUnlockInfo> updateTempPwdInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Both id and type are boxed Integers. setDeviceAutoUnlockInfo takes
     * QvDeviceAutoUnlockSettingInfo, which is not the type this getter yields.
     */
    void getDeviceAutoUnlockInfo(QvDevice qvDevice, Integer id, Integer type, LoadListener<QvDeviceAutoUnlockInfo> loadListener);
    /**
     * Writes auto-unlock settings from a QvDeviceAutoUnlockSettingInfo and reports only through a
     * SimpleLoadListener.
     */
    void setDeviceAutoUnlockInfo(QvDevice qvDevice, QvDeviceAutoUnlockSettingInfo settingInfo, SimpleLoadListener simpleLoadListener);

    /*
    * addIpDevice
    * */
    void getIpAddDeviceOnLineState(QvDevice qvDevice,LoadListener<Integer> listener);
    /**
     * Returns GetIpDeviceHeaderResp, a response-bean type, while the Onvif methods below work on
     * QvOnvifDeviceInfo entities.
     */
    void getIpDeviceHeader(QvDevice qvDevice, LoadListener<GetIpDeviceHeaderResp> listener);
    /**
     * Adding an Onvif device reports a String to its listener. Updating and deleting report
     * through a SimpleLoadListener, and deletion takes a List of id strings.
     */
    void addOnvifDevice(QvDevice qvDevice, QvOnvifDeviceInfo onvifDevice, LoadListener<String> listener);
    /**
     * Removes several Onvif entries in one call by their string ids.
     */
    void deleteOnvifDevices(QvDevice qvDevice, List<String> id, SimpleLoadListener simpleLoadListener);
    /**
     * Takes the same QvOnvifDeviceInfo type that addOnvifDevice and getOnvifDevices use.
     */
    void updateOnvifDevice(QvDevice qvDevice, QvOnvifDeviceInfo onvifDevice, SimpleLoadListener simpleLoadListener);
    /**
     * Yields every entry at once as a List<QvOnvifDeviceInfo>.
     */
    void getOnvifDevices(QvDevice qvDevice, LoadListener<List<QvOnvifDeviceInfo>> loadListener);
    /**
     * Getter half of a string-valued pair; setOnvifPwd writes the plain string back.
     */
    void getOnvifPwd(QvDevice qvDevice, LoadListener<String> listener);
    /**
     * Takes the new value as a plain String and reports through a SimpleLoadListener.
     */
    void setOnvifPwd(QvDevice qvDevice, String pwd, SimpleLoadListener listener);
    /**
     * Takes an int chnNum and a type string and yields a plain String rather than a typed bean.
     */
    void getDeviceSecureAbilityInfo(QvDevice qvDevice, int chnNum, String type, LoadListener<String> loadListener);
    /**
     * Creating a preset takes only a name and yields a String. setPTZPreset takes a String id, but
     * updatePTZPreset and ptzReSet take int ids, so callers moving between them must convert the
     * id themselves.
     */
    void addPTZPreset(QvDevice qvDevice, String name, LoadListener<String> listener);
    /**
     * Takes the preset id as a String, unlike the int id in updatePTZPreset and ptzReSet.
     */
    void setPTZPreset(QvDevice qvDevice, String ptzPresetId, SimpleLoadListener simpleLoadListener);
    /**
     * Besides the int preset id, takes an updatePtz string and an updatePtzType int. The signature
     * does not tie particular type values to particular string contents.
     */
    void updatePTZPreset(QvDevice qvDevice,int ptzPresetId, String updatePtz, int updatePtzType, SimpleLoadListener simpleLoadListener);
    /**
     * Takes an int ptzResetId and reports only through a SimpleLoadListener.
     */
    void ptzReSet(QvDevice qvDevice, int ptzResetId, SimpleLoadListener simpleLoadListener);
    /**
     * setPtzTourStart and setPtzTourStop share the same argument list of channel and tourId.
     */
    void setPtzTourStart(QvDevice qvDevice, int channel, int tourId, SimpleLoadListener simpleLoadListener);
    /**
     * Stopping takes the same channel and tourId pair as starting.
     */
    void setPtzTourStop(QvDevice qvDevice, int channel, int tourId, SimpleLoadListener simpleLoadListener);
    /**
     * Returns presets as a List<QvPTZPresetInfo>. getPTZPresetAllInfo further down yields a
     * GetPTZPresetAllInfo bean instead.
     */
    void getPTZPreset(QvDevice qvDevice, LoadListener<List<QvPTZPresetInfo>> loadListener);
    /**
     * Deletes presets by a List of string ids.
     */
    void deletePTZPreset(QvDevice qvDevice, List<String> deletePTZPresetId, SimpleLoadListener simpleLoadListener);

    /**
     * A single boolean switch with no channel argument.
     */
    void setMoveDetectionInfo(QvDevice qvDevice, boolean tf, SimpleLoadListener simpleLoadListener);
    /**
     * PIR get and set use the same QvDevicePIRConfigInfo type, so a fetched object can be edited
     * and passed to setPIRConfig.
     */
    void getPIRConfig(QvDevice qvDevice, LoadListener<QvDevicePIRConfigInfo> listener);
    void setPIRConfig(QvDevice qvDevice, QvDevicePIRConfigInfo info, SimpleLoadListener listener);
    /**
     * Lock configuration is read and written as a List<QvDeviceLockInfo>, so the setter takes the
     * whole list, not one entry.
     */
    void getLockConfigInfo(QvDevice qvDevice, LoadListener<List<QvDeviceLockInfo>> listener);
    void setLockConfigInfo(QvDevice qvDevice, List<QvDeviceLockInfo> infoList, SimpleLoadListener listener);
    /**
     * Reads privacy mode as a DevicePrivacyModeContent, the same type setDevicePrivacyMode
     * accepts.
     */
    void getDevicePrivacyMode(QvDevice qvDevice, LoadListener<DevicePrivacyModeContent> loadListener);
    void setDevicePrivacyMode(QvDevice qvDevice, DevicePrivacyModeContent content, SimpleLoadListener qvSimpleLoadListener);
    /**
     * Night vision uses the same DeviceNightVisionContent type in both directions.
     */
    void getDeviceNightVision(QvDevice qvDevice, LoadListener<DeviceNightVisionContent> loadListener);
    void setDeviceNightVision(QvDevice qvDevice, DeviceNightVisionContent content, SimpleLoadListener qvSimpleLoadListener);
    /**
     * The read returns QvGetDeviceTipSoundContentInfo, but setDeviceTipSound takes a bare int.
     * Callers therefore pick the needed value out of the result themselves.
     */
    void getDeviceTipSound(QvDevice qvDevice, LoadListener<QvGetDeviceTipSoundContentInfo> loadListener);
    void setDeviceTipSound(QvDevice qvDevice, int content, SimpleLoadListener qvSimpleLoadListener);
    /**
     * Reading is per channel, but setObjectDetection and setObjectDetectionCopy take only the
     * content object and no separate channel argument.
     */
    void getObjectDetection(QvDevice qvDevice,int channel, LoadListener<DeviceObjectDetectionContent> loadListener);
    void setObjectDetection(QvDevice qvDevice, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener simpleLoadListener);
    /**
     * Has exactly the same parameter list as setObjectDetection, so which behaviour runs depends
     * only on which method name is called.
     */
    void setObjectDetectionCopy(QvDevice qvDevice, DeviceObjectDetectionContent objectDetectionContent, SimpleLoadListener simpleLoadListener);
    /**
     * Per-channel read of a DeviceAiEventContent; setAiEvent takes that content back with no
     * channel argument.
     */
    void getAiEvent(QvDevice qvDevice, int channel, LoadListener<DeviceAiEventContent> loadListener);
    void setAiEvent(QvDevice qvDevice, DeviceAiEventContent aiEventContent, SimpleLoadListener simpleLoadListener);
    /**
     * Per-channel read; both setters below take only the DeviceVideoSurveillanceContent.
     */
    void getVideoSurveillance(QvDevice qvDevice, int channel, LoadListener<DeviceVideoSurveillanceContent> loadListener);
    void setVideoSurveillance(QvDevice qvDevice, DeviceVideoSurveillanceContent videoSurveillanceContent, SimpleLoadListener simpleLoadListener);
    /**
     * Has the same parameter list as setVideoSurveillance, so the two are told apart only by name.
     */
    void setVideoSurveillanceCopy(QvDevice qvDevice, DeviceVideoSurveillanceContent videoSurveillanceContent, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a QvAlarmConfig. The same class is also the input of setIAlarmConfig,
     * setAlarmProgramEx, setAlarmConfig and setHumanDetection.
     */
    void setMotionDetection(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener qvSimpleLoadListener);
    //设置IMotion phone notification on/off
    void setIAlarmConfig(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener qvSimpleLoadListener);
    //获取IMotion phone notification on/off
    void getIAlarmConfig(QvDevice qvDevice, int channel, int index, LoadListener<QvAlarmConfig> loadListener);

    /**
     * Takes no channel and yields a QvDeviceHardwareInfo.
     */
    void getHardwareInfo(QvDevice qvDevice, LoadListener<QvDeviceHardwareInfo> loadListener);

    /**
     * First of three ways to obtain a QvSystemInfo: with no channel, with a channel, or with a
     * channel through getSystemInfoByCgi. All three deliver the same type.
     */
    void getSystemInfo(QvDevice qvDevice, LoadListener<QvSystemInfo> loadListener);
    void getSystemInfo(QvDevice qvDevice, int channel, LoadListener<QvSystemInfo> loadListener);
    /**
     * Has the same parameter list as the channel overload of getSystemInfo but a different name,
     * so callers choose between them explicitly.
     */
    void getSystemInfoByCgi(QvDevice qvDevice, int channel, LoadListener<QvSystemInfo> loadListener);

    /**
     * 设置设备音频信息
     */
    void setAudioCodecInfo(QvDevice qvDevice, SetAudioCodecInfoContent bean, SimpleLoadListener listener);
    /**
     * The only setter overload that adds an int type argument. getAudioCodecInfo also takes an int
     * type.
     */
    void setAudioCodecInfo(QvDevice qvDevice, int type, SetAudioCodecInfoContent bean, SimpleLoadListener simpleLoadListener);

    /**
     * 获取设备音频信息
     */
    void getAudioCodecInfo(QvDevice qvDevice, int type, LoadListener<DeviceAudioCodecInfoResp> loadListener);

    /**
     * Deprecated in favour of the channel overload below. The annotation makes compilers warn at
     * each call site, yet every implementing class must still provide the method.
     */
    @Deprecated
    void getAlarmOutConfig(QvDevice qvDevice, LoadListener<List<QvAlarmOut>> loadListener);
    //获取单个报警输出配置
    void getAlarmOutConfig(QvDevice qvDevice, int channel, LoadListener<List<QvAlarmOut>> loadListener);

    /**
     * Takes a QvSearchParam and yields a QvSearchMedia. getRecord uses the same pair of types and
     * adds a usePac flag.
     */
    void getAlarmRecord(QvDevice qvDevice, QvSearchParam param, LoadListener<QvSearchMedia> loadListener);
    /*@ 获取后门事件 **/
    void getAlarmEventListByCgi(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener);


    /**
     * Overload with a boolean usePac. getRecord and getShareNvrAlarmInputInfo carry a flag of the
     * same name.
     */
    void getAlarmEventList(QvDevice qvDevice, int id, boolean usePac, LoadListener<List<QvAlarmEvent>> loadListener);

    /**
     * Same id-based lookup as the overload above, without the usePac flag.
     */
    void getAlarmEventList(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener);

    /**
     * Has a no-id form and, on the next declaration, an int id form; both yield a
     * List<QvAlarmEvent>.
     */
    void getDeviceAlarmEventList(QvDevice qvDevice, LoadListener<List<QvAlarmEvent>> loadListener);

    /**
     * The id overload of getDeviceAlarmEventList.
     */
    void getDeviceAlarmEventList(QvDevice qvDevice, int id, LoadListener<List<QvAlarmEvent>> loadListener);

    /**
     * Writes a whole List<QvAlarmEvent> for an id. That is the element type returned by the event
     * getters, so a list read by id can be edited and written back.
     */
    void setAlarmEventList(QvDevice qvDevice, int id, List<QvAlarmEvent> list, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an enable int, an event type, a List of target strings and an
     * AlarmEventhandlerContent. The list is the only parameter that setAlarmEventHandler lacks.
     */
    void setCopyToEventHandler(QvDevice qvDevice, int enable, int eventType, List<String> list, AlarmEventhandlerContent handlerContent, SimpleLoadListener simpleLoadListener);

    /**
     * Reading is keyed by channel and event type, but setAlarmEventHandler takes no channel
     * argument.
     */
    void getAlarmEventHandler(QvDevice qvDevice, int channel, int eventType, LoadListener<AlarmEventhandlerContent> loadListener);

    /**
     * Takes enable as an int, not a boolean, alongside the event type and handler content.
     */
    void setAlarmEventHandler(QvDevice qvDevice, int enable, int eventType, AlarmEventhandlerContent handlerContent, SimpleLoadListener simpleLoadListener);

    /**
     * The result type is the nested DeviceFishEyeSettingResp.Body.Content.Channel, so the listener
     * receives a single channel entry, not the whole response.
     */
    void getDeviceFisheyeState(QvDevice qvDevice, LoadListener<DeviceFishEyeSettingResp.Body.Content.Channel> loadListener);
    /**
     * Yields a GetAlarmDisarmContent. setAlarmDisarm takes a different request type.
     */
    void getAlarmDisarm(QvDevice qvDevice, LoadListener<GetAlarmDisarmContent> loadListener);
    /**
     * Writes with a SetAlarmDisarmRequest, a request bean distinct from the GetAlarmDisarmContent
     * the getter yields.
     */
    void setAlarmDisarm(QvDevice qvDevice, SetAlarmDisarmRequest setAlarmDisarmRequest, SimpleLoadListener simpleLoadListener);
    /**
     * Yields GetAlarmDisarmChannelContent and takes no channel argument.
     */
    void getAlarmDisarmNumber(QvDevice qvDevice, LoadListener<GetAlarmDisarmChannelContent> loadListener);
    /**
     * Takes a String id and reports only through a SimpleLoadListener.
     */
    void closeDefenseZoneAlarmTriggered(QvDevice qvDevice, String id, SimpleLoadListener simpleLoadListener);
    /**
     * Takes an int channelId and two strings, mountingModel and installType.
     */
    void setDeviceFisheyeState(QvDevice qvDevice, int channelId, String mountingModel, String installType, SimpleLoadListener simpleLoadListener);

    /**
     * V2 variant with parameters identical to setDeviceFisheyeState, so the two are told apart
     * only by name.
     */
    void setDeviceFisheyeStateV2(QvDevice qvDevice, int channelId, String mountingModel, String installType, SimpleLoadListener simpleLoadListener);
    /**
     * Work mode is read as a DeviceWorkModeContent, the same type setDeviceWorkMode accepts.
     */
    void getDeviceWorkMode(QvDevice qvDevice, LoadListener<DeviceWorkModeContent> loadListener);
    void setDeviceWorkMode(QvDevice qvDevice, DeviceWorkModeContent bean, SimpleLoadListener simpleLoadListener);

    /**
     * Deprecated like the no-channel getAlarmOutConfig. The channel overload below takes an int
     * channelId before the QvAlarmOut.
     */
    @Deprecated
    void setAlarmOutConfig(QvDevice qvDevice, QvAlarmOut qvAlarmOut, SimpleLoadListener simpleLoadListener);
    //设置单个报警输出
    void setAlarmOutConfig(QvDevice qvDevice, int channelId, QvAlarmOut qvAlarmOut, SimpleLoadListener simpleLoadListener);

    /**
     * 获取录像文件的在线播放地址
     */
    void getRecordFileUrl(QvDevice qvDevice, QvMediaFile qvMediaFile, LoadListener<String> listener);

    /**
     * 获取录像文件的在线播放地址
     */
    void getRecordSearch(QvDevice qvDevice, String startTime, int type, String fileName, String seq, LoadListener<String> listener);

    /**
     * 获取录像文件的在线播放地址
     */
    void getRecordSearch(QvDevice qvDevice, long startTime, int type, int fileName, int seq, LoadListener<String> listener);

    /**
     * Yields an Integer ability value; the next overload adds an int channelId.
     */
    void getSystemAudioAbility(QvDevice qvDevice, LoadListener<Integer> loadListener);
    void getSystemAudioAbility(QvDevice qvDevice, int channelId, LoadListener<Integer> loadListener);

   /**
    * Yields a DeviceSystemAudioResp with no channel; the overload below adds an int channel.
    */
   void getDeviceAbility(QvDevice qvDevice,LoadListener<DeviceSystemAudioResp> loadListener);
   void getDeviceAbility(QvDevice qvDevice, int channel, LoadListener<DeviceSystemAudioResp> loadListener);

    /**
     * Per-channel read of a QvAlarmMotionDetectionVInfo. getfishEyeAlarmMotionDetectionV has the
     * same parameters and result type.
     */
    void getAlarmMotionDetectionV(QvDevice qvDevice, int channel, LoadListener<QvAlarmMotionDetectionVInfo> loadListener);
    /**
     * Same parameters and result type as getAlarmMotionDetectionV under a different name.
     */
    void getfishEyeAlarmMotionDetectionV(QvDevice qvDevice, int channel, LoadListener<QvAlarmMotionDetectionVInfo> loadListener);

    /**
     * The channel is not a separate argument here; the next overload takes it as an int ahead of
     * the info object.
     */
    void setAlarmMotionDetectionV(QvDevice qvDevice, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener simpleLoadListener);
    void setAlarmMotionDetectionV(QvDevice qvDevice, int channel, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a cameraType int, an isSmartAnalysis boolean and a channel, and reports only through a
     * SimpleLoadListener.
     */
    void setAlarmSmdOrPpEnable(QvDevice qvDevice, int cameraType, boolean isSmartAnalysis, int channel, SimpleLoadListener simpleLoadListener);
    /**
     * Yields a List<QvDeviceAlarmProgramInfo>, the same list type setAlarmProgram takes.
     */
    void getAlarmProgram(QvDevice qvDevice, LoadListener<List<QvDeviceAlarmProgramInfo>> loadListener);

    /**
     * Takes a channel and an index. setVSUAlarmProgram has overloads with and without a channel,
     * and both take the index.
     */
    void getVSUAlarmProgram(QvDevice qvDevice,int channel,int index,LoadListener<List<QvDeviceVSUAlarmProgramInfo>> loadListener);

    /**
     * Takes the whole schedule list plus an index, with no channel.
     */
    void setVSUAlarmProgram(QvDevice qvDevice, List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList,int index,SimpleLoadListener loadListener);
    /**
     * Same as the previous overload, with an int channel before the list.
     */
    void setVSUAlarmProgram(QvDevice qvDevice, int channel, List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList,int index,SimpleLoadListener loadListener);

    /**
     * Truen schedule read by channel and index, yielding a single QvDeviceTruenScheduleInfo
     * instead of a list.
     */
    void getVSUAlarmProgramTruen(QvDevice qvDevice, int channel, int index, LoadListener<QvDeviceTruenScheduleInfo> loadListener);
    /**
     * Takes the same QvDeviceTruenScheduleInfo type the getter yields, plus channel and index.
     */
    void setVSUAlarmProgramTruen(QvDevice qvDevice, int channel, QvDeviceTruenScheduleInfo scheduleInfo, int index, SimpleLoadListener loadListener);

    /**
     * Writes the full List<QvDeviceAlarmProgramInfo>, the type getAlarmProgram yields.
     */
    void setAlarmProgram(QvDevice qvDevice, List<QvDeviceAlarmProgramInfo> qvDeviceAlarmProgramInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Yields a QvAlarmConfig with no channel or type argument.
     */
    void getAlarmProgramEx(QvDevice qvDevice, LoadListener<QvAlarmConfig> loadListener);
    void setAlarmProgramEx(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener simpleLoadListener);
    /**
     * Has no-argument and int type overloads, both yielding QvAlarmChannelInfo.
     */
    void getAlarmChannel(QvDevice qvDevice, LoadListener<QvAlarmChannelInfo> loadListener);
    void getAlarmChannel(QvDevice qvDevice, int type, LoadListener<QvAlarmChannelInfo> loadListener);
    /**
     * Both id and channel are Strings here, unlike the int channels used almost everywhere else in
     * this interface.
     */
    void setAlarmChannel(QvDevice qvDevice, String id, String channel, SimpleLoadListener simpleLoadListener);
    /**
     * The four-argument overload takes int type before int channel. Both are ints, so swapping
     * them still compiles.
     */
    void getAlarmConfig(QvDevice qvDevice, int type, LoadListener<QvAlarmConfig> loadListener);
    void getAlarmConfig(QvDevice qvDevice, int type, int channel, LoadListener<QvAlarmConfig> loadListener);
    /**
     * Takes a QvAlarmConfig with no separate type or channel argument.
     */
    void setAlarmConfig(QvDevice qvDevice, QvAlarmConfig qvAlarmConfig, SimpleLoadListener simpleLoadListener);
    //@获取一体机视频丢失配置
    void getVideoLostOrVideoShelterInfo(QvDevice qvDevice,int lostVideoOrVideoShelter, int lostFlag, LoadListener<QvAlarmVideoLostInfo> loadListener);
    /**
     * Takes an int mSupportChannel and yields a QvAlarmVideoLostVInfo, the same type
     * setAlarmVideoLostV accepts.
     */
    void getAlarmVideoLostV (QvDevice qvDevice,int mSupportChannel, LoadListener<QvAlarmVideoLostVInfo> loadListener);
    //@获取分布式录像机通道视频丢失状态
    void setAlarmStatus(QvDevice qvDevice,int mSupportChannel, String channel, LoadListener<QvAlarmStatusInfo> loadListener);
    /**
     * Writes the QvAlarmVideoLostVInfo read by getAlarmVideoLostV.
     */
    void setAlarmVideoLostV(QvDevice qvDevice, QvAlarmVideoLostVInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Two overloads take a QvAlarmInputInfo; the second adds an int channel before it.
     */
    void setAlarmInputInfo(QvDevice qvDevice, QvAlarmInputInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener);
    void setAlarmInputInfo(QvDevice qvDevice, int channel, QvAlarmInputInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener);
    //@设置一体机视频丢失配置鱼眼
    void setVideoLostOrVideoShelterInfo(QvDevice qvDevice, int streamType, int lostVideoOrVideoShelter, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener);
    //@设置一体机视频丢失配置
    void setVideoLostOrVideoShelterInfo(QvDevice qvDevice, int lostVideoOrVideoShelter, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Yields a List<QvAlarmInputInfo> for a channel. setCopyToAlarmInput takes a list of the same
     * element type.
     */
    void getAlarmInputInfo(QvDevice qvDevice, int channel, LoadListener<List<QvAlarmInputInfo>> loadListener);
    /**
     * Takes a channel and a List<QvAlarmInputInfo>, unlike the other setCopyTo methods, which take
     * string target lists.
     */
    void setCopyToAlarmInput(QvDevice qvDevice, int channel, List<QvAlarmInputInfo> list, SimpleLoadListener simpleLoadListener);

    /* **获取HTTPS信息**/
    void getDeviceNetworkHttpsStateInfo(QvDevice qvDevice,int channel, LoadListener<DeviceNetworkHttpsInfoResp> loadListener);
    /**
     * Takes a channel and a SetNetWorkHttpsInfoContent, a different type from the
     * DeviceNetworkHttpsInfoResp the getter yields.
     */
    void setDeviceNetworkHttpsStateInfo(QvDevice qvDevice, int channel, SetNetWorkHttpsInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    /* **获取用户权限列表**/
    void getDeviceUserAuthInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserAuthInfoResp> loadListener);
    /* **获取用户组信息**/
    void getDeviceUserGroupInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserGroupInfoResp> loadListener);
    /* **获取用户信息**/
    void getDeviceUserInfo(QvDevice qvDevice, int channel, LoadListener<DeviceUserInfoResp> loadListener);
    /* **获取通道状态信息**/
    void getChannelState(QvDevice qvDevice, LoadListener<DeviceChannelStateContentResp>loadListener);
    /**
     * Takes a channel and a String id. getNewAlarmOutConfig below adds a String type, and both
     * yield NewAlarmOutInfo.
     */
    void getIpcNewAlarmOutConfig(QvDevice qvDevice, int channel,String id, LoadListener<NewAlarmOutInfo> loadListener);
    /**
     * Same result type as getIpcNewAlarmOutConfig, with an extra String type argument.
     */
    void getNewAlarmOutConfig(QvDevice qvDevice, int channel, String id, String type, LoadListener<NewAlarmOutInfo> loadListener);
    /**
     * Writing takes mode and value ints plus a String id, not a NewAlarmOutInfo object.
     */
    void setNewAlarmOutConfig(QvDevice qvDevice, int channel, int mode, int value,String id,  SimpleLoadListener loadListener);
    /**
     * Takes a channel, a List of target strings, an enable int and the QvAlarmVideoLostInfo to
     * apply.
     */
    void setCopyToAlarmVideoLost(QvDevice qvDevice, int channel, List<String> list,int enable, QvAlarmVideoLostInfo qvAlarmVideoLostInfo,SimpleLoadListener loadListener);
    /**
     * Each of the four smart-area copy methods takes a channel, a List of target strings and the
     * matching smart-area content type.
     */
    void setCopyToAlarmSmartAreaIntrusion(QvDevice qvDevice, int channel, List<String> list,AlarmSmartAreaIntrusionInfoContent info,SimpleLoadListener loadListener);
    void setCopyToAlarmSmartAreaLineCrossing(QvDevice qvDevice, int channel, List<String> list,AlarmSmartAreaLineCrossingContent content,SimpleLoadListener loadListener);
    void setCopyToAlarmSmartAreaRegionEntrance(QvDevice qvDevice, int channel, List<String> list,AlarmSmartAreaRegionEntranceInfoContent content,SimpleLoadListener loadListener);
    void setCopyToAlarmSmartAreaRegionExiting(QvDevice qvDevice, int channel, List<String> list,AlarmSmartAreaRegionExitInfoContent content,SimpleLoadListener loadListener);
    /**
     * Takes an int tag in the position where the other copy methods take a channel, and places it
     * after the list.
     */
    void setCopyToAlarmMotionDetection(QvDevice qvDevice, List<String> list, int tag,QvAlarmMotionDetectionVInfo info,SimpleLoadListener loadListener);
    //报警页面防区设置保存设备设置
    void setAlarmMotionDetectionContentSupportMutex(QvDevice qvDevice,QvAlarmMotionDetectionVInfo info,SimpleLoadListener loadListener);
    //@设置网络信息
    void setNetworkConfiguration(QvDevice qvDevice, int channel,int flag,QvNetworkConfigInfo qvNetworkConfigInfo,SimpleLoadListener loadListener);
    /**
     * Same as the overload above without the int flag.
     */
    void setNetworkConfiguration(QvDevice qvDevice, int channel,QvNetworkConfigInfo qvNetworkConfigInfo,SimpleLoadListener loadListener);
    //@设置分布式录像机网络信息
    void setVsuNetworkAllConfigInfo(QvDevice qvDevice, int channel, QvNetworkConfigurationInfo ConfigInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Yields a GetNetworkConfigResp, while setVsuNetworkAllConfigInfo takes a
     * QvNetworkConfigurationInfo, so the result cannot be passed straight back.
     */
    void getVsuNetworkAllConfigInfo(QvDevice qvDevice, String id, int channel, LoadListener<GetNetworkConfigResp> loadListener);
    /**
     * Takes an int type before the channel and yields a DeviceBroadCastInfoContent.
     */
    void getBroadCastInfo(QvDevice qvDevice,int type, int channel, LoadListener<DeviceBroadCastInfoContent> loadListener);
    /**
     * Per-channel list of broadcast entries as a DeviceBroadCastListContent.
     */
    void getBroadCastListInfo(QvDevice qvDevice, int channel, LoadListener<DeviceBroadCastListContent> loadListener);
    /**
     * Yields a DeviceBroadCastPriorityContent. setBroadCastPriority takes a
     * SetDeviceBroadCastPriorityContent instead.
     */
    void getBroadCastPriority(QvDevice qvDevice, LoadListener<DeviceBroadCastPriorityContent> loadListener);
    /**
     * Add, delete and modify share one parameter list: a channel and a
     * DeviceBroadCastInfoContentRequest.
     */
    void addBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener);
    void deleteBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener);
    void modifyBroadCastInfo(QvDevice qvDevice, int channel, DeviceBroadCastInfoContentRequest request, SimpleLoadListener simpleLoadListener);

    /**
     * The intrusion getter yields DeviceSmartAreaIntrusionInfoResp, but its setter takes
     * AlarmSmartAreaIntrusionInfoContent. The line-crossing, entrance and exiting getters yield
     * the same type their setters take.
     */
    void getDeviceSmartAreaIntrusion(QvDevice qvDevice,int channel,LoadListener<DeviceSmartAreaIntrusionInfoResp> loadListener);
    void getDeviceSmartAreaLineCrossing(QvDevice qvDevice,int channel,LoadListener<AlarmSmartAreaLineCrossingContent> loadListener);
    void getDeviceSmartAreaRegionEntrance(QvDevice qvDevice,int channel,LoadListener<AlarmSmartAreaRegionEntranceInfoContent> loadListener);
    void getDeviceSmartAreaRegionExiting(QvDevice qvDevice,int channel,LoadListener<AlarmSmartAreaRegionExitInfoContent> loadListener);
    /**
     * Takes an AlarmSmartAreaIntrusionInfoContent, not the response type
     * getDeviceSmartAreaIntrusion yields.
     */
    void setDeviceSmartAreaIntrusion(QvDevice qvDevice, int channel, AlarmSmartAreaIntrusionInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    void setDeviceSmartAreaLineCrossing(QvDevice qvDevice, int channel, AlarmSmartAreaLineCrossingContent contentBean, SimpleLoadListener simpleLoadListener);
    void setDeviceSmartAreaRegionEntrance(QvDevice qvDevice, int channel, AlarmSmartAreaRegionEntranceInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    void setDeviceSmartAreaRegionExiting(QvDevice qvDevice, int channel, AlarmSmartAreaRegionExitInfoContent contentBean, SimpleLoadListener simpleLoadListener);

    /**
     * Dot1x settings use DeviceNetworkDot1xContent in both directions.
     */
    void getDeviceNetworkDot1xInfo(QvDevice qvDevice,LoadListener<DeviceNetworkDot1xContent> loadListener);
    void setDeviceNetworkDot1xInfo(QvDevice qvDevice,DeviceNetworkDot1xContent content, SimpleLoadListener simpleLoadListener);

    //@获取设备方案配置信息
    void getDeviceSmartPlanInfo(QvDevice qvDevice,int channel,LoadListener<DeviceSmartPlanInfoResp> loadListener);

    //@ 设置设备SMTP 邮箱信息
    void setDeviceNetworkEmailInfo(QvDevice qvDevice,int channel, DeviceNetworkEmailInfoResp.Network info, SimpleLoadListener simpleLoadListener);
    //@ 获取设备 SMTP 邮箱信息
    void getDeviceNetworkEmailInfo(QvDevice qvDevice,int channel, LoadListener<DeviceNetworkEmailInfoResp.Network> loadListener);

    //@ 获取设备Mqtt信息
    void getDeviceNetworkMqttInfo(QvDevice qvDevice, LoadListener<DeviceNetworkMqttInfoResp.Network> loadListener);
    //@ 设置设备 Mqtt 信息
    void setDeviceNetworkMqttInfo(QvDevice qvDevice, DeviceNetworkMqttInfoResp.Network info, SimpleLoadListener simpleLoadListener);

    //@ 获取设备全部信息
    void getDeviceAllInfo(QvDevice qvDevice, LoadListener<QvDeviceAllInfo> loadListener);
    /**
     * Yields a DeviceAllInfoResp. getDeviceAllInfo yields a QvDeviceAllInfo instead.
     */
    void getDeviceAllInfoIot(QvDevice qvDevice, LoadListener<DeviceAllInfoResp> loadListener);
    /**
     * Yields a bare Integer with no channel argument.
     */
    void getDeviceSystemInfo(QvDevice qvDevice, LoadListener<Integer> loadListener);

    /**
     * Yields a QvDeviceAbilityInfo for the whole device, with no channel.
     */
    void getDeviceAbilityInfo(QvDevice qvDevice, LoadListener<QvDeviceAbilityInfo> loadListener);
    //@ 单独获取设备只读 storage 信息
    void getStorageInfo(QvDevice qvDevice, LoadListener<QvDeviceStorageInfo> loadListener);
    /**
     * Overload of getStorageInfo that adds an int id.
     */
    void getStorageInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceStorageInfo> loadListener);
    //@ 单独获取设备只读重置状态信息
    void getResetInfo(QvDevice qvDevice, LoadListener<QvResetInfo> loadListener);
    //@ 设置设备语音信息
    void setVoiceInfo(QvDevice qvDevice,int id, int value, SimpleLoadListener simpleLoadListener);
    /**
     * Volume uses QvDeviceVolumeInfo in both directions, so a fetched object can be edited and
     * passed to setVolumeInfo.
     */
    void getVolumeInfo(QvDevice qvDevice, LoadListener<QvDeviceVolumeInfo> loadListener);
    void setVolumeInfo(QvDevice qvDevice, QvDeviceVolumeInfo status, SimpleLoadListener simpleLoadListener);
    //@ 获取设备只读版本信息
    void getUpgradeVersion(QvDevice qvDevice, LoadListener<QvDeviceLatestVersionInfo> loadListener);
    /**
     * Channel overload of getUpgradeVersion, yielding the same QvDeviceLatestVersionInfo.
     */
    void getUpgradeVersion(QvDevice qvDevice,int channel, LoadListener<QvDeviceLatestVersionInfo> loadListener);
    /**
     * getUpgradeProcess has three forms: this listener one with no channel, the blocking int one
     * on the next line, and a listener form with a channel further down.
     */
    void getUpgradeProcess(QvDevice qvDevice, LoadListener<Integer> loadListener);
    /**
     * Returns the progress as an int directly and declares IOException, so the caller handles I/O
     * failure itself.
     */
    int getUpgradeProcess(QvDevice qvDevice) throws IOException;
    //@ 获取设备只读升级状态信息
    void getUpgradeStatus(QvDevice qvDevice, LoadListener<QvDeviceUpgradeStatusInfo> loadListener);
    /**
     * Channel overload of getUpgradeStatus.
     */
    void getUpgradeStatus(QvDevice qvDevice, int channel, LoadListener<QvDeviceUpgradeStatusInfo> loadListener);
    /**
     * Takes no version or channel argument and reports only through a SimpleLoadListener.
     */
    void startUpgrade(QvDevice qvDevice, SimpleLoadListener simpleLoadListener);
    //@ 获取分布式录像机单个通道类型
    void getChannelType(QvDevice qvDevice, int channel, LoadListener<Integer> loadListener);
    //@ 获取设备下分布式录像机/或IPC的所有通道类型
    void getAllChannelType(QvDevice qvDevice, LoadListener<List<QvDevice.Channel>> loadListener);
    //@ 获取设备下通道的数量(包含IPC和分布式录像机等所有通道)
    void getChannelNum(QvDevice qvDevice, LoadListener<Integer> loadListener);
    /**
     * Same parameter list and result type as getChannelNum, so the two are told apart only by
     * name.
     */
    void getChannelNumNew(QvDevice qvDevice, LoadListener<Integer> loadListener);
    //@ 获取只读静态照片配置 以视频的形式返回
    void getDeviceLightInfo(QvDevice qvDevice, LoadListener<QvDeviceLightInfo> loadListener);
    //@ 获取语音设备信息
    void getVoiceInfo(QvDevice qvDevice, LoadListener<QvDeviceVoiceInfo> loadListener);
    /**
     * Yields a single nested DeviceFillLightModeResp.Body.Content.Channel entry for the given
     * channel.
     */
    void getDeviceFillLightModeState(QvDevice qvDevice, int channel, LoadListener<DeviceFillLightModeResp.Body.Content.Channel> loadListener);
    /**
     * Two setter overloads take a DeviceFillLightModeRequest; this one adds an int channel.
     */
    void setDeviceFillLightModeState(QvDevice qvDevice, int channel, DeviceFillLightModeRequest deviceFillLightModeRequest, SimpleLoadListener simpleLoadListener);
    void setDeviceFillLightModeState(QvDevice qvDevice,  DeviceFillLightModeRequest deviceFillLightModeRequest, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a channel and a SetUserAuthInfoContent.
     */
    void setDeviceUserAuthInfo(QvDevice qvDevice, int channel, SetUserAuthInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    /**
     * Each user setter takes a channel and its own content type: user info, add user and delete
     * user.
     */
    void setDeviceUserInfo(QvDevice qvDevice,int channel, SetUserInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    //@设置用户信息
    void setDeviceAddUserInfo(QvDevice qvDevice,int channel, SetAddUserInfoContent contentBean, SimpleLoadListener simpleLoadListener);
    /**
     * Deletion takes a SetUserDeleteInfoContent instead of a list of ids.
     */
    void setDeviceUserDeleteInfo(QvDevice qvDevice, int channel, SetUserDeleteInfoContent contentBean, SimpleLoadListener simpleLoadListener);

    //@系统参数第三方推送设置信息
    void setPushMessageInfo(QvDevice qvDevice,QvAlarmQueryThirdPushInfo ThirdPushInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Yields the same QvAlarmQueryThirdPushInfo type that setPushMessageInfo takes.
     */
    void getPushMessageInfo(QvDevice qvDevice, LoadListener<QvAlarmQueryThirdPushInfo> loadListener);
    //@获取网络配置信息
    void getNetworkConfig(QvDevice qvDevice, LoadListener<QvNetworkConfigInfo> loadListener);
    //@设置网络配置信息
    void setNetworkConfig(QvDevice qvDevice, QvNetworkConfigInfo networkConfigInfo,SimpleLoadListener simpleLoadListener);

    //@设置网络配置信息
    void setNetworkConfigEx(QvDevice qvDevice, QvNetworkConfigInfo networkConfigInfo,SimpleLoadListener simpleLoadListener);

    //@获取分布式录像机网络配置信息
    void getVsuNetworkConfig(QvDevice qvDevice,String id, int channel, LoadListener<List<QvNetworkConfigInfo>> loadListener);
    /**
     * Same as the overload above without the int channel.
     */
    void getVsuNetworkConfig(QvDevice qvDevice, String id, LoadListener<List<QvNetworkConfigInfo>> loadListener);
    //@ 获取设备的视频配置信息
    void getVideoConfigurationInfo(QvDevice qvDevice,Boolean substream,String id, LoadListener<QvVideoConfigInfo> loadListener);
    /**
     * Two setter overloads take one QvVideoConfigInfo.Channel; the next adds an explicit int
     * channel.
     */
    void setVideoConfigurationInfo(QvDevice qvDevice, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener simpleLoadListener);
    void setVideoConfigurationInfo(QvDevice qvDevice, int channel, QvVideoConfigInfo.Channel channelInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a QvChannelFpsInfo.Content as the query and yields a QvChannelFpsInfo; the next
     * overload adds an int channel.
     */
    void getVideoConfigurationFPSInfo(QvDevice qvDevice, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> loadListener);
    void getVideoConfigurationFPSInfo(QvDevice qvDevice, int channel, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> loadListener);
    /**
     * Takes a channel, a boolean enable and a List<QvDeviceVideoProgramInfo>. setVideoProgramIot
     * instead takes one VideoProgramContent.
     */
    void setVideoProgram(QvDevice qvDevice, int channel, boolean enable, List<QvDeviceVideoProgramInfo> programInfoList, SimpleLoadListener simpleLoadListener);
    /**
     * Takes only a VideoProgramContent, with no channel or enable arguments.
     */
    void setVideoProgramIot(QvDevice qvDevice, VideoProgramContent content, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a single int state.
     */
    void setVideoSwitchState(QvDevice qvDevice, int state, SimpleLoadListener simpleLoadListener);
    /**
     * Channel form of getUpgradeProcess, yielding an Integer through the listener.
     */
    void getUpgradeProcess(QvDevice qvDevice, int channel, LoadListener<Integer> loadListener);
    //@获取智能灯设备操作
    void getSmartLightInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceSmartLightInfo> loadListener);
    /**
     * Without an id this yields a List<QvSmartLightInfo>; the id overload yields a single
     * QvDeviceSmartLightInfo.
     */
    void getSmartLightInfo(QvDevice qvDevice, LoadListener<List<QvSmartLightInfo>> loadListener);
    /**
     * Three getters share the QvDeviceSoundLightControlInfo result: with channel and cmd, with
     * channel only, and the Iot form with channel.
     */
    void getSoundLightConfig(QvDevice qvDevice, int channel, int cmd, LoadListener<QvDeviceSoundLightControlInfo> loadListener);
    void getSoundLightConfig(QvDevice qvDevice, int channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener);
    void getIotSoundLightConfig(QvDevice qvDevice, int channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener);
    /**
     * Setter overloads with and without an int channel, plus setIotSoundLightConfig, all take a
     * QvDeviceSoundLightControlInfo.
     */
    void setSoundLightConfig(QvDevice qvDevice, int channel, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener);
    void setSoundLightConfig(QvDevice qvDevice, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener);
    void setIotSoundLightConfig(QvDevice qvDevice, QvDeviceSoundLightControlInfo config, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a QvAlarmConfig, the same type used by setMotionDetection and setAlarmConfig.
     */
    void setHumanDetection(QvDevice qvDevice, QvAlarmConfig info, SimpleLoadListener simpleLoadListener);
    /**
     * A single boolean switch with no channel argument.
     */
    void setHumanTrace(QvDevice qvDevice, boolean enable, SimpleLoadListener simpleLoadListener);

    /**
     * Takes the status as a String.
     */
    void setF1State(QvDevice qvDevice, String status, SimpleLoadListener simpleLoadListener);

    /*
    * nvr include
    * */
    void getShareNvrAlarmInputInfo(QvDevice qvDevice, int channel, int chnnelCount, boolean usePac, LoadListener<List<QvAlarmInputInfo>> loadListener);

    /**
     * Adding takes only an int id, while deleteSmartSwitch takes both id and gpi.
     */
    void addSmartSwitch(QvDevice qvDevice, int id, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a QvDeviceSmartSwitchControl and reports only through a SimpleLoadListener.
     */
    void smartSwitchControl(QvDevice qvDevice, QvDeviceSmartSwitchControl info, SimpleLoadListener simpleLoadListener);
    /**
     * Deletion needs both id and gpi.
     */
    void deleteSmartSwitch(QvDevice qvDevice, int id, int gpi, SimpleLoadListener simpleLoadListener);
    /**
     * Yields all switch data as one QvDeviceSmartSwitchInfo.
     */
    void getDeviceSmartSwitchInfo(QvDevice qvDevice, LoadListener<QvDeviceSmartSwitchInfo> loadListener);
    void modifySmartSwitchName(QvDevice qvDevice, QvDeviceModifySmartSwitchName info, SimpleLoadListener simpleLoadListener);
    /**
     * One method covers both adding and deleting a room, selected by isAddRoom. roomName and
     * roomId are passed in either case.
     */
    void addOrDeleteRoom(QvDevice qvDevice, boolean isAddRoom, String roomName, int roomId, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a List of QvDeviceModifyRoomName, so several rooms can be renamed in one call.
     */
    void modifyDeviceRoomName(QvDevice qvDevice, List<QvDeviceModifyRoomName> roomInfo, SimpleLoadListener simpleLoadListener);
    /**
     * Takes a List of QvDeviceModifyRoomLightName for batch renaming.
     */
    void modifyDeviceRoomLightName(QvDevice qvDevice, List<QvDeviceModifyRoomLightName> roomInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Takes two ints named nums and bools.
     */
    void setAudioRecording(QvDevice qvDevice, int nums, int bools, SimpleLoadListener simpleLoadListener);
    /**
     * Takes only the device and reports through a SimpleLoadListener.
     */
    void deviceReboot(QvDevice qvDevice, SimpleLoadListener simpleLoadListener);

    /**
     * 获取设备支持的常用分辨率和帧率
     *
     * @param resolution 分辨率
     * @param video      视频编码格式
     */
    void getFpsRangeInfo(QvDevice device, String resolution, String video, LoadListener<FpsRangeInfo> listener);

    /**
     * @param fpsInfo 分辨率信息
     * @param fps     设置帧率
     */
    void setFps(QvDevice device, QvDeviceFpsInfo fpsInfo, int fps, SimpleLoadListener listener);

    /**
     * 获取设备帧率
     *
     * @param listener 帧率数值
     */
    void getFpsEx(QvDevice device, LoadListener<Integer> listener);

    /**
     * 设置设备帧率
     *
     * @param fps      帧率数值
     */
    void setFpsEx(QvDevice device, int fps, SimpleLoadListener listener);

    /**
     * Takes no QvDevice: ssid, password, account and type strings are the only inputs. The
     * listener receives a QvSetWifiRetInfo.
     */
    void configWifiByAp(String ssid, String pwd, String account, String type, LoadListener<QvSetWifiRetInfo> listener);

    /**
     * Yields a List<QvDeviceWifiInfo>. setWifiInfo writes an ssid and password as plain strings.
     */
    void getWifiList(QvDevice device, LoadListener<List<QvDeviceWifiInfo>> listener);

    /**
     * Takes the ssid and password as plain strings, not a QvDeviceWifiInfo.
     */
    void setWifiInfo(QvDevice device, String ssid, String pwd, SimpleLoadListener listener);

    /**
     * 上传铃声到设备
     */
    void uploadRingtoneFile(QvDevice device, Integer Id, String IsShared, String expiredTimeStamp, File file, LoadListener<String> listener);

    /**
     * Yields a QvGetDTMFInfoContentInfo. setDTMFInfo takes id and value strings instead.
     */
    void getDTMFInfo(QvDevice qvDevice, LoadListener<QvGetDTMFInfoContentInfo> loadListener);

    /**
     * Takes id and value as Strings.
     */
    void setDTMFInfo(QvDevice qvDevice, String id, String value, SimpleLoadListener loadListener);

    /**
     * One-string overload taking a format; the next overload takes separate time and type strings.
     */
    void setTimeZone(QvDevice qvDevice, String format, SimpleLoadListener loadListener);

    /**
     * Two-string overload of setTimeZone. Both arguments are Strings, so their order is not
     * checked by the compiler.
     */
    void setTimeZone(QvDevice device, String time, String type, SimpleLoadListener listener);

    /**
     * A single boolean enableDst with no channel.
     */
    void setSummerTime(QvDevice qvDevice, boolean enableDst, SimpleLoadListener loadListener);

    /**
     * 删除铃声
     *
     * @param deleteFileList 删除的铃声id
     */
    void deleteRingtoneInfo(QvDevice device, List<String> deleteFileList, SimpleLoadListener listener);


    /**
     * Yields a ComRes for a channel. setPlayAlarmAudio takes only the channel.
     */
    void getPlayAlarmAudio(QvDevice qvDevice, int channel, LoadListener<ComRes> loadListener);

    /**
     * Takes only the channel and reports through a SimpleLoadListener.
     */
    void setPlayAlarmAudio(QvDevice qvDevice, int channel, SimpleLoadListener loadListener);

    /**
     * Yields a GetPTZPresetAllInfo bean, unlike getPTZPreset's List<QvPTZPresetInfo>.
     */
    void getPTZPresetAllInfo(QvDevice device, LoadListener<GetPTZPresetAllInfo> listener);

    /**
     * Yields a List<QvDeviceTimeTitleInfo>, the same type getFishEyeDeviceOsdInfo yields.
     */
    void getDeviceTimeTitle(QvDevice qvDevice,LoadListener<List<QvDeviceTimeTitleInfo>> loadListener);

    /**
     * Both cloud getters on this and the next declaration yield a plain String.
     */
    void getDeviceNetWorkCloud(QvDevice qvDevice, LoadListener<String> listener);

    /**
     * Yields a String and takes no argument beyond the device.
     */
    void getDeviceNetWorkCloudQrcode(QvDevice qvDevice, LoadListener<String> listener);

    /*
    * 获取自动重启配置信息
    * */
    void getAutoRebootConfig(QvDevice device, LoadListener<GetAutoRebootResp> loadListener);

    /*
    * 设置自动重启配置信息
    * */
    void setAutoRebootConfig(QvDevice device, int type, String time, SimpleLoadListener simpleLoadListener);

    /**
     * Takes account and pwd strings. getPrivatePassword takes the same pair and yields a
     * QvPrivatePasswordInfo.
     */
    void setPrivatePassword(QvDevice device, String account, String pwd, SimpleLoadListener loadListener);

    /**
     * The public modifier is implicit on interface methods, so it changes nothing here. Takes the
     * same account and pwd strings as setPrivatePassword.
     */
    public void getPrivatePassword(QvDevice device, String account, String pwd, LoadListener<QvPrivatePasswordInfo> loadListener );
    /**
     * 添加通道类配信息
     *
     * @param id      通道的 ID 或唯一编号
     * @param guid    设备的 GUID
     */
    public void bindChannelDevice(QvDevice device, String id, String guid, SimpleLoadListener listener);

    /*
    * enhance ptz setting
    * */
    void getEnhancePtzRangeState(QvDevice device, LoadListener<QvEnhancePtzRangeState> loadListener);

    /**
     * Takes the same QvEnhancePtzRangeState type that getEnhancePtzRangeState yields.
     */
    void setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState state, SimpleLoadListener listener);


    /**
     * Takes the nameplate as a String. getNameplateFilterInfo yields a QvGetNameplateFilterInfo.
     */
    void setNameplate(QvDevice device, String nameplate, SimpleLoadListener simpleLoadListener);

    /**
     * Takes no argument beyond the device.
     */
    void getNameplateFilterInfo(QvDevice device, LoadListener<QvGetNameplateFilterInfo> loadListener);

    /**
     * Takes mode, channel and eventType ints, in that order; all three are ints, so swapping them
     * still compiles.
     */
    void setSmartLightMode(QvDevice device, int mode, int channel, int eventType, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a single int mode with no channel.
     */
    void setLightStatus(QvDevice device, int mode, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a String id and an int status.
     */
    void setSmartRelayStatus(QvDevice device, String id, int status, SimpleLoadListener simpleLoadListener);

    /**
     * Scalar overload taking name, state, an int modeOn and a long modeOff. The list overload
     * below takes QvSmartLightInfo entries, the element type the no-id getSmartLightInfo yields.
     */
    void setSmartLightInfo(QvDevice device, String name, int state, int modeOn, long modeOff, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a List<QvSmartLightInfo>.
     */
    void setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> lightInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Takes the old and new passwords as Strings.
     */
    void modifyUnlockPassword(QvDevice device, String oldPassword, String newPassword, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an account and a new password, but no old password, unlike modifyUnlockPassword.
     */
    void resetOpenDoorPassword(QvDevice device, String account, String newPassword, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a managerUserName string.
     */
    void setCardFormat(QvDevice device, String managerUserName, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an int id and a SetNetWorkAccessControlInfoContent. getDeviceNetworkAccessControlInfo
     * yields a different response type.
     */
    void setDeviceNetworkAccessControlInfo(QvDevice device, int id, SetNetWorkAccessControlInfoContent infoContent, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an int id and yields a DeviceDDNSInfoResp. The setter takes SetDDNSInfoContent.
     */
    void getDeviceDDNSInfo(QvDevice device, int id, LoadListener<DeviceDDNSInfoResp> loadListener);

    /**
     * Takes an int id and a SetDDNSInfoContent.
     */
    void setDeviceDDNSInfo(QvDevice device, int id, SetDDNSInfoContent infoContent, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an int id and a SetNetworkCloudContent. getDeviceNetworkCloudInfo yields a
     * DeviceNetworkCloud.
     */
    void setDeviceNetworkCloudInfo(QvDevice device, int id, SetNetworkCloudContent infoContent, SimpleLoadListener simpleLoadListener);

    /**
     * Speed is read as a QvDevicePanTiltControlState but written by setDevicePtzSpeed as a bare
     * int state.
     */
    void getDevicePtzSpeed(QvDevice device, LoadListener<QvDevicePanTiltControlState> loadListener);

    /**
     * Takes a single int state.
     */
    void setDevicePtzSpeed(QvDevice device, int state, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a boolean state and an int type. setCryingDetection takes a boolean state and an int
     * channelId.
     */
    void setCryDetection(QvDevice qvDevice,boolean state, int type, SimpleLoadListener simpleLoadListener);

    /**
     * Yields a String with no argument beyond the device.
     */
    void getDeviceQrCode(QvDevice qvDevice,LoadListener<String> loadListener);

    /**
     * Takes a channel and yields a GetIsSupportSmartLightResp.
     */
    void getIsSupportSmartLight(QvDevice qvDevice, int channel, LoadListener<GetIsSupportSmartLightResp> loadListener);

    /**
     * Takes only an nvrUid string besides the device.
     */
    void checkUnlockPassword(QvDevice qvDevice,String nvrUid ,SimpleLoadListener simpleLoadListener);

    /**
     * Arguments match deviceUnlock in order, with an int timeoutValue inserted before extra. This
     * method reports an Integer, whereas deviceUnlock reports only through a SimpleLoadListener.
     */
    void deviceHoldOpenUnlock(QvDevice qvDevice, int unlockType, int unlockVSU, String nvrUid, int timeoutValue, String extra, LoadListener<Integer> loadListener);

    /**
     * Takes unlockType, unlockVSU, nvrUid and extra in the same order as deviceHoldOpenUnlock,
     * without the timeout.
     */
    void deviceUnlock(QvDevice qvDevice, int unlockType, int unlockVSU, String nvrUid, String extra, SimpleLoadListener simpleLoadListener);

    /**
     * Deletion and renaming both take a List of QvDeviceVoiceInfo.File, the nested type exposed by
     * getVoiceInfo's result.
     */
    void deleteVoiceInfo(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> fileList,SimpleLoadListener simpleLoadListener);

    /**
     * Takes the same List of QvDeviceVoiceInfo.File as deleteVoiceInfo.
     */
    void modifyVoiceInfoName(QvDevice qvDevice, List<QvDeviceVoiceInfo.File> fileList, SimpleLoadListener simpleLoadListener);

    /**
     * Takes one QvDeviceVoiceInfo.File and yields a String.
     */
    void getVoiceFileUrl(QvDevice qvDevice, QvDeviceVoiceInfo.File file, LoadListener<String> loadListener);

    /**
     * Same QvSearchParam to QvSearchMedia shape as getAlarmRecord, with a boolean usePac placed
     * before the param.
     */
    void getRecord(QvDevice qvDevice, boolean usePac, QvSearchParam param, LoadListener<QvSearchMedia> loadListener);

    /**
     * Create and modify take the same QvDeviceCreateSIPParamInfo type.
     */
    void createSIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo createSIPParamInfo, SimpleLoadListener loadListener);

    /**
     * Modifying takes the same type as createSIPParamInfo.
     */
    void modifySIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo createSIPParamInfo, SimpleLoadListener loadListener);

    /**
     * Yields all entries as one QvDeviceSIPParamListInfo.
     */
    void getSIPParamList(QvDevice device, LoadListener<QvDeviceSIPParamListInfo> loadListener);

    /**
     * Takes a String id and a boolean enable.
     */
    void setSIPParamEnable(QvDevice device, String id, boolean enable, SimpleLoadListener loadListener);

    /**
     * Takes a String id and a boolean named auth.
     */
    void setSIPParamMaster(QvDevice device, String id, boolean auth, SimpleLoadListener loadListener);

    /**
     * Deletes by a List of sequence id strings.
     */
    void deleteSIPParamInfo(QvDevice device, List<String> sipSequenceId, SimpleLoadListener loadListener);

    /**
     * Yields all uploaded ringtones as one QvUploadRingtoneListInfo.
     */
    void getUploadRingtoneList(QvDevice device, LoadListener<QvUploadRingtoneListInfo> loadListener);

    /**
     * Resolves a file name string to a String.
     */
    void getRingtoneFileUrl(QvDevice device, String fileName, LoadListener<String> loadListener);

    /**
     * Renaming identifies the ringtone by its old name instead of an id.
     */
    void modifyRingtoneInfo(QvDevice device, String oldName, String newName, SimpleLoadListener loadListener);

    /**
     * The getter takes an int alarmType and yields QvDeviceAlarmVoiceInfo, while the setters take
     * QvAlarmVoiceInfo, a different class.
     */
    void getAlarmVoiceConfig(QvDevice device, int alarmType, LoadListener<QvDeviceAlarmVoiceInfo> loadListener);

    /**
     * Two setter overloads take a QvAlarmVoiceInfo; the next one adds an int channel.
     */
    void setAlarmVoiceConfig(QvDevice device, QvAlarmVoiceInfo alarmVoiceInfo, SimpleLoadListener loadListener);

    void setAlarmVoiceConfig(QvDevice device, int channel, QvAlarmVoiceInfo alarmVoiceInfo, SimpleLoadListener loadListener);

    /**
     * Takes a QvAlarmVoiceInfo as the query and yields a DeviceAlarmAudioInfoResp; the next
     * overload adds an int channel before it.
     */
    void getAlarmVoiceFile(QvDevice device, QvAlarmVoiceInfo alarmVoiceInfo,LoadListener<DeviceAlarmAudioInfoResp> loadListener);
    void getAlarmVoiceFile(QvDevice device, int channel,QvAlarmVoiceInfo alarmVoiceInfo, LoadListener<DeviceAlarmAudioInfoResp> loadListener);

    /**
     * Takes a type string and a java.io.File and reports through a SimpleLoadListener.
     */
    void addVoiceFile(QvDevice device, String type, File file, SimpleLoadListener simpleLoadListener);

    /**
     * Takes the same QvDeviceRecordConfigInfo type that getDeviceRecordConfigInfo yields.
     */
    void setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an int channelId and yields a QvDeviceRecordConfigInfo.
     */
    void getDeviceRecordConfigInfo(QvDevice device, int channelId, LoadListener<QvDeviceRecordConfigInfo> loadListener);

    /**
     * Same parameter list and result type as getDeviceRecordConfigInfo, so the two are told apart
     * only by name.
     */
    void getDeviceRecordConfigInfoEx(QvDevice device, int channelId, LoadListener<QvDeviceRecordConfigInfo> loadListener);
    /**
     * Takes a List<QvDeviceRecordConfigInfo>; the next overload adds an int id.
     */
    void setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener);
    void setDeviceVsuRecordConfigInfo(QvDevice device, int id, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfo, SimpleLoadListener simpleLoadListener);

    /**
     * Yields a QvDeviceAttachmentInfo with no channel argument.
     */
    void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> loadListener);

    /**
     * Yields an HdrConfig, but setHdrConfig takes only a channel and no HdrConfig object.
     */
    void getHdrConfig(QvDevice qvDevice, LoadListener<HdrConfig> loadListener);

    /**
     * Takes only an int channel besides the device.
     */
    void setHdrConfig(QvDevice qvDevice,int channel, SimpleLoadListener simpleLoadListener);

    /**
     * Takes the same QvBabysitterState type that getBabysitterState yields.
     */
    void setBabysitterState(QvDevice device, QvBabysitterState babysitterState, SimpleLoadListener loadListener);

    /**
     * Takes the configuration as one String.
     */
    void setIotDeviceCallConfig(QvDevice device, String configInfo, SimpleLoadListener loadListener);

    /**
     * Yields a QvBabysitterState.
     */
    void getBabysitterState(QvDevice device, LoadListener<QvBabysitterState> loadListener);

    /**
     * Takes an int id and yields a DeviceNetworkAccessControlInfoResp.
     */
    void getDeviceNetworkAccessControlInfo(QvDevice qvDevice, int id, LoadListener<DeviceNetworkAccessControlInfoResp> loadListener);

    /**
     * Takes channelId and status ints. getChannelManagement yields a GetChannelManagementResp.
     */
    void setChannelManagement(QvDevice device, int channelId, int status, SimpleLoadListener loadListener);

    /**
     * Takes an int channelId.
     */
    void getChannelManagement(QvDevice device, int channelId, LoadListener<GetChannelManagementResp> loadListener);

    /**
     * Takes a single int named device_no.
     */
    void callElevator(QvDevice device, int device_no, SimpleLoadListener loadListener);

    /**
     * Getter and setter each have a no-id form and an int id form, all using
     * QvDeviceGeneralSettingInfo.
     */
    void getDeviceGeneralSettingInfo(QvDevice qvDevice, LoadListener<QvDeviceGeneralSettingInfo> loadListener);

    /**
     * Int id overload of getDeviceGeneralSettingInfo.
     */
    void getDeviceGeneralSettingInfo(QvDevice qvDevice, int id, LoadListener<QvDeviceGeneralSettingInfo> loadListener);

    /**
     * Takes a QvDeviceGeneralSettingInfo, the type the getters yield.
     */
    void setDeviceGeneralSettingInfo(QvDevice qvDevice, QvDeviceGeneralSettingInfo generalSetting, SimpleLoadListener loadListener);

    /**
     * Int id overload of setDeviceGeneralSettingInfo.
     */
    void setDeviceGeneralSettingInfo(QvDevice qvDevice, int id, QvDeviceGeneralSettingInfo generalSetting, SimpleLoadListener loadListener);

    /**
     * Takes an int mode; the next overload adds an int id before it.
     */
    void setScreenFlipState(QvDevice qvDevice, int mode,SimpleLoadListener loadListener);
    /**
     * Both id and mode are ints, so swapping them still compiles.
     */
    void setScreenFlipState(QvDevice qvDevice, int id,int mode,SimpleLoadListener loadListener);

    /**
     * Takes an int channelId and yields a DeviceNetworkCloud.
     */
    void getDeviceNetworkCloudInfo(QvDevice qvDevice,int channelId, LoadListener<DeviceNetworkCloud> listener);

    /**
     * Takes a single int type.
     */
    void setInfraredLight(QvDevice qvDevice, int type, SimpleLoadListener loadListener);
    /**
     * Yields one nested DeviceIsSupportFillLightModeResp.Body.Content.Channel. The Nvr variant
     * yields the enclosing Content instead.
     */
    void getIsSupportFillLightModeInfo(QvDevice qvDevice, int type, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> loadListener);
    /**
     * Takes the same int type as getIsSupportFillLightModeInfo but yields the Body.Content level.
     */
    void getNvrIsSupportFillLightModeInfo(QvDevice qvDevice,int type, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> loadListener);

    /**
     * Takes a boolean state and an int channelId.
     */
    void setCryingDetection(QvDevice qvDevice,boolean state, int channelId, SimpleLoadListener simpleLoadListener);

   /**
    * Takes an int id and the nested SetSystemConfigDefaultContent.System.Config.
    */
   void setSystemConfigDefault(QvDevice qvDevice, int id, SetSystemConfigDefaultContent.System.Config systemConfig, SimpleLoadListener simpleLoadListener);

   /**
    * NTP settings use the nested DeviceNetworkNtpResp.Ntp type in both directions, each keyed by
    * an int id.
    */
   void getNetWorkNtpInfo(QvDevice qvDevice, int id, LoadListener<DeviceNetworkNtpResp.Ntp> listener);

   /**
    * Takes the same DeviceNetworkNtpResp.Ntp type that getNetWorkNtpInfo yields.
    */
   void setNetWorkNtpInfo(QvDevice qvDevice,int id,DeviceNetworkNtpResp.Ntp ntpInfo, SimpleLoadListener listener);

   /**
    * Takes a single int type.
    */
   void setSystemConfigFactory(QvDevice device, int type, SimpleLoadListener simpleLoadListener);

   /**
    * Yields a DeviceNetworkSipInfoResp.Network, but setDeviceNetworkSipInfo takes a
    * SetNetworkSipContent.
    */
   void getDeviceNetworkSipInfo(QvDevice device, LoadListener<DeviceNetworkSipInfoResp.Network> loadListener);

   /**
    * Takes a SetNetworkSipContent and no id.
    */
   void setDeviceNetworkSipInfo(QvDevice device, SetNetworkSipContent content, SimpleLoadListener simpleLoadListener);

   /**
    * Takes a single boolean enable.
    */
   void deviceSetLedState(QvDevice device, boolean enable, SimpleLoadListener simpleLoadListener);

   /**
    * peerId is an int here, while checkDeviceConnectable takes peerId as a String.
    */
   void getIsSupportAlarmVoiceInfo(QvDevice device, int peerId, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> loadListener);

   /**
    * Takes a single int named interfaceChoose.
    */
   void setNetWorkMode(QvDevice device, int interfaceChoose, SimpleLoadListener listener);

    /**
     * Yields the same List<QvDeviceTimeTitleInfo> type as getDeviceTimeTitle.
     */
    void getFishEyeDeviceOsdInfo(QvDevice device,LoadListener<List<QvDeviceTimeTitleInfo>> loadListener);

    /**
     * Same parameters and result type as getVSUAlarmProgram under a different name.
     */
    void getFishEyeVSUAlarmProgram(QvDevice device, int channel, int index, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> loadListener);

    /**
     * Same parameters and result type as getVideoLostOrVideoShelterInfo under a different name.
     */
    void getFishEyeVideoLostOrVideoShelterInfo(QvDevice device,int lostVideoOrVideoShelter, int lostFlag, LoadListener<QvAlarmVideoLostInfo> loadListener);

    /**
     * Takes a boxed Integer value, so null can be passed, and yields a QvDeviceCallTimeInfo.
     */
    void getDeviceCallTimeInfo(QvDevice device, Integer value, LoadListener<QvDeviceCallTimeInfo> loadListener);

    /**
     * Takes channel and an int named contentBean, not a content object.
     */
    void setDeviceCallTime(QvDevice device,int channel, int contentBean, SimpleLoadListener simpleLoadListener);

    /**
     * Takes String id and name arguments; both are Strings, so their order is not checked by the
     * compiler.
     */
    void setSubDeviceName(QvDevice device, String id, String name,  SimpleLoadListener simpleLoadListener);

    /**
     * addPreset and deletePreset share protocol and type ints and take no name or id, unlike
     * addPTZPreset and deletePTZPreset.
     */
    void deletePreset(QvDevice device, int protocol, int type, SimpleLoadListener simpleLoadListener);

    /**
     * Same parameter list as deletePreset.
     */
    void addPreset(QvDevice device, int protocol, int type, SimpleLoadListener simpleLoadListener);

    /**
     * Takes a SetDeviceBroadCastPriorityContent, not the DeviceBroadCastPriorityContent that
     * getBroadCastPriority yields.
     */
    void setBroadCastPriority(QvDevice device, SetDeviceBroadCastPriorityContent broadCastPriority, SimpleLoadListener simpleLoadListener);

    /**
     * Takes an int id. getStorageFormatProcess takes the same id.
     */
    void formatDeviceStorage(QvDevice device, int id, SimpleLoadListener simpleLoadListener);

    /**
     * Returns the progress as an int directly and declares IOException. Unlike getUpgradeProcess,
     * it has no listener-based overload here.
     */
    int getStorageFormatProcess(QvDevice device, int id) throws IOException;

}
