/*
 * Each device method takes the QvDevice first and passes its arguments, in the same order except
 * where a comment says otherwise, to one backend singleton fetched through getInstance on every
 * call. Most calls go to HttpDeviceManager. ptzReSet, setAudioRecording and setNetWorkMode go to
 * HttpDeviceJsonManager, setQvAlarmEventList goes to QvNetDeviceCoreHelper, and
 * getLanSearchDevices reads from QvJniApi. The class has no fields, so its methods share no state
 * and need no call order of their own. Overloads that add chNo pass it through to the matching
 * backend overload, and several methods with different names here reach the same backend method.
 */
package com.taltalia.core;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.HttpDeviceJsonManager;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemConfigDefaultContent;
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaIntrusionInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp;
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
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;

import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.jni.QvJniApi;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;

/**
 * Rx client for device settings over CGI. Each call hands the device on to HttpDeviceManager (or
 * HttpDeviceJsonManager) and returns its Observable unchanged; nothing is subscribed here.
 * Exactly one instance exists; it is built the first time getInstance is called.
 */
public class QvDeviceCore {

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private QvDeviceCore() {
    }

    /**
     * The JVM initialises this holder class only when getInstance first reads it, and class
     * initialisation runs once even under concurrent access, so the instance is built lazily
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static final QvDeviceCore instance = new QvDeviceCore();
    }

    /**
     * Every caller receives the same object; because it holds no state, sharing it across threads
     * carries no per-instance data.
     */
    public static QvDeviceCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Devices found by the LAN search, read straight from the native search list.
     */
    public List<QvDevice> getLanSearchDevices() {
        // Unlike the other methods, this returns a plain List at once rather than an Observable.
        return QvJniApi.getLanSearchDevices();
    }

    /**
     * Alarm events are written through the native CGI helper; the emitted value is its result
     * code.
     */
    public Observable<Integer> setQvAlarmEventList(QvDevice device, int chNo, List<QvAlarmEvent> list) {
        // This is the only method routed to QvNetDeviceCoreHelper; chNo and the event list are
        // handed on unchanged.
        return QvNetDeviceCoreHelper.getInstance().setQvAlarmEventList(device, chNo, list);
    }

    /**
     * Sends the time zone alone; no device time goes with it.
     */
    public Observable<Integer> setTimeZone(QvDevice device, String timeZone) {
        // timeType is passed as null here; the three-argument setTimeZone further down sends a
        // caller-chosen timeType to the same backend method.
        return HttpDeviceManager.getInstance().setTimeZone(device, timeZone, null);
    }

    public Observable<Integer> checkUnlockPassword(QvDevice device, String pwd) {
        return HttpDeviceManager.getInstance().checkUnlockPassword(device, pwd);
    }

    /**
     * The whole id list goes to the backend in one call; ids are Strings here, while
     * updatePTZPreset takes an int id.
     */
    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> idList) {
        return HttpDeviceManager.getInstance().deletePTZPreset(device, idList);
    }

    /**
     * password and userId are handed on as userId then password, the reverse of this method's own
     * parameter order, so keep that swap if either signature changes.
     */
    public Observable<Integer> deviceUnlock(QvDevice device, int actor, int delay, String password, String userId) {
        return HttpDeviceManager.getInstance().deviceUnlock(device, actor, delay, userId, password);
    }

    /**
     * Without chNo this calls the backend's device-level overload; the next method adds a channel.
     */
    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device) {
        return HttpDeviceManager.getInstance().getAlarmChannel(device);
    }

    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getAlarmChannel(device, chNo);
    }

    /**
     * Forwards to getAlarmMotionDetectionEventHandler, passing type through; the setter
     * counterpart is setAlarmEventHandler.
     */
    public Observable<AlarmEventhandlerContent> getAlarmEventHandler(QvDevice device, int chNo, int type) {
        return HttpDeviceManager.getInstance().getAlarmMotionDetectionEventHandler(device, chNo, type);
    }

    /**
     * Emits the backend's raw GetDeviceAlarmAbilityByCgiResp for one channel, not a converted
     * entity.
     */
    public Observable<GetDeviceAlarmAbilityByCgiResp> getAlarmEventListByCgi(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getAlarmEventListByCgi(device, chNo);
    }

    public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getAlarmMotionDetectionV(device, chNo);
    }

    /**
     * Emits a list of QvDeviceAlarmProgramInfo; setAlarmProgram accepts a list of the same type to
     * write it back.
     */
    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(QvDevice device) {
        return HttpDeviceManager.getInstance().getAlarmMotiondetectionSchedule(device);
    }

    /**
     * Calls getRecordAlarmMessage with the same arguments as getDeviceRecordAlarm, so the two
     * methods give the same result.
     */
    public Observable<QvSearchMedia> getAlarmRecordEx(QvDevice device, QvSearchParam info) {
        return HttpDeviceManager.getInstance().getRecordAlarmMessage(device, info);
    }

    public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getAlarmVideoLostV(device, chNo);
    }

    public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getAttachmentInfo(device);
    }

    /**
     * Pairs with setAutoRebootConfig, which writes a reboot type and a time string.
     */
    public Observable<GetAutoRebootResp> getAutoRebootConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().getAutoRebootConfig(device);
    }

    public Observable<GetChannelManagementResp> getChannelManagement(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getChannelManagement(device, chNo);
    }

    /**
     * Emits an Integer taken from the backend's getChannelNumNew.
     */
    public Observable<Integer> getChannelNumNew(QvDevice device) {
        return HttpDeviceManager.getInstance().getChannelNumNew(device);
    }

    /**
     * Forwards to the backend method named getSystemAbilityInfo.
     */
    public Observable<QvDeviceAbilityInfo> getDeviceAbilityInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getSystemAbilityInfo(device);
    }

    /**
     * The overload with chNo below reads one channel; this one passes only the device.
     */
    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAlarmEventList(device);
    }

    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceAlarmEventList(device, chNo);
    }

    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAllInfo(device);
    }

    /**
     * Emits the backend's raw DeviceAllInfoResp rather than the QvDeviceAllInfo of
     * getDeviceAllInfo above.
     */
    public Observable<DeviceAllInfoResp> getDeviceAllInfoIot(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceAllInfoIot(device);
    }

    public Observable<DeviceDDNSInfoResp> getDeviceDDNSInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceDDNSInfo(device, chNo);
    }

    /**
     * Pairs with setDeviceGeneralSettingInfo, which takes the same QvDeviceGeneralSettingInfo
     * type, with or without chNo.
     */
    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceGeneralSettingInfo(device);
    }

    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceGeneralSettingInfo(device, chNo);
    }

    /**
     * The overload below adds devtype, an int passed straight to the backend.
     */
    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceLatestVersion(device);
    }

    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device, int devtype) {
        return HttpDeviceManager.getInstance().getDeviceLatestVersion(device, devtype);
    }

    /**
     * Forwards to the backend method spelled getDeviceNetWorkCLoud, with a capital L; search for
     * that spelling when tracing it.
     */
    public Observable<String> getDeviceNetWorkCloud(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceNetWorkCLoud(device);
    }

    /**
     * Emits a String, as getDeviceQrCode does, but through a different backend method.
     */
    public Observable<String> getDeviceNetWorkCloudqrcode(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceNetWorkCloudqrcode(device);
    }

    /**
     * The second argument is an int named devId here; it is passed as is.
     */
    public Observable<DeviceNetworkAccessControlInfoResp> getDeviceNetworkAccessControlInfo(QvDevice device, int devId) {
        return HttpDeviceManager.getInstance().getDeviceNetworkAccessControlInfo(device, devId);
    }

    /**
     * Pairs with setDeviceNetworkCloudInfo, which writes a SetNetworkCloudContent under the same
     * int devId.
     */
    public Observable<DeviceNetworkCloud> getDeviceNetworkCloudInfo(QvDevice device, int devId) {
        return HttpDeviceManager.getInstance().getDeviceNetworkCloudInfo(device, devId);
    }

    /**
     * Emits a QvDevice rather than a settings object; setDeviceNetworkConfig takes only the device
     * when writing.
     */
    public Observable<QvDevice> getDeviceNetworkConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceNetworkConfig(device);
    }

    /**
     * Emits the nested Network type, which setDeviceNetworkEmailInfo accepts to write the settings
     * back.
     */
    public Observable<DeviceNetworkEmailInfoResp.Network> getDeviceNetworkEmailInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceNetworkEmailInfo(device, chNo);
    }

    /**
     * Reads a DeviceNetworkHttpsInfoResp; the setter takes a different type,
     * SetNetWorkHttpsInfoContent.
     */
    public Observable<DeviceNetworkHttpsInfoResp> getDeviceNetworkHttpsStateInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceNetworkHttpsStateInfo(device, chNo);
    }

    public Observable<String> getDeviceQrCode(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceQrCode(device);
    }

    public Observable<QvSearchMedia> getDeviceRecordAlarm(QvDevice device, QvSearchParam info) {
        return HttpDeviceManager.getInstance().getRecordAlarmMessage(device, info);
    }

    /**
     * Pairs with setDeviceRecordConfigInfo, which writes a QvDeviceRecordConfigInfo without a chNo
     * argument.
     */
    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceRecordConfigInfo(device, chNo);
    }

    /**
     * Calls the same backend method with the same arguments as getDeviceRecordConfigInfo above, so
     * the two are interchangeable.
     */
    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfoEx(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceRecordConfigInfo(device, chNo);
    }

    /**
     * Emits a QvDevice, as the modifyDevOuterAuthCode overloads do.
     */
    public Observable<QvDevice> getDeviceSecret(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceSecret(device);
    }

    /**
     * The type String is handed to the backend unchanged, and the result arrives as a String.
     */
    public Observable<String> getDeviceSecureAbilityInfo(QvDevice device, int chNo, String type) {
        return HttpDeviceManager.getInstance().getDeviceSecureAbilityInfo(device, chNo, type);
    }

    /**
     * The four smart-area getters each read one channel; each has a setter and a copy-to method
     * that take the same content type, except intrusion, which reads a Resp type and writes
     * AlarmSmartAreaIntrusionInfoContent.
     */
    public Observable<DeviceSmartAreaIntrusionInfoResp> getDeviceSmartAreaIntrusion(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceSmartAreaIntrusion(device, chNo);
    }

    public Observable<AlarmSmartAreaLineCrossingContent> getDeviceSmartAreaLineCrossing(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceSmartAreaLineCrossing(device, chNo);
    }

    public Observable<AlarmSmartAreaRegionEntranceInfoContent> getDeviceSmartAreaRegionEntrance(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceSmartAreaRegionEntrance(device, chNo);
    }

    public Observable<AlarmSmartAreaRegionExitInfoContent> getDeviceSmartAreaRegionExiting(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceSmartAreaRegionExiting(device, chNo);
    }

    public Observable<DeviceSmartPlanInfoResp> getDeviceSmartPlanInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceSmartPlanInfo(device, chNo);
    }

    /**
     * Emits an Integer, unlike getSystemInfoByCgi further down, which emits a QvSystemInfo for one
     * channel.
     */
    public Observable<Integer> getDeviceSystemInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceSystemInfo(device);
    }

    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceTimeTitle(device);
    }

    /**
     * Returns the int directly instead of through an Observable, so the caller waits for it and
     * must handle IOException itself.
     */
    public int getDeviceUpgradeDirectProcess(QvDevice device) throws IOException {
        return HttpDeviceManager.getInstance().getDeviceUpgradeDirectProcess(device);
    }

    /**
     * The overload with chNo below forwards to the backend's channel overload.
     */
    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeProcess(device);
    }

    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeProcess(device, chNo);
    }

    /**
     * Emits a QvDeviceUpgradeStatusInfo; getDeviceUpgradeProcess above emits a plain Integer.
     */
    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeStatus(device);
    }

    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceUpgradeStatus(device, chNo);
    }

    /**
     * The user, group and user-info getters take an int devId or chNo as their second argument and
     * emit the backend's Resp objects unchanged.
     */
    public Observable<DeviceUserAuthInfoResp> getDeviceUserAuthInfo(QvDevice device, int devId) {
        return HttpDeviceManager.getInstance().getDeviceUserAuthInfo(device, devId);
    }

    public Observable<DeviceUserGroupInfoResp> getDeviceUserGroupInfo(QvDevice device, int devId) {
        return HttpDeviceManager.getInstance().getDeviceUserGroupInfo(device, devId);
    }

    public Observable<DeviceUserInfoResp> getDeviceUserInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceUserInfo(device, chNo);
    }

    /**
     * Forwards to getDeviceNetworkConfigEx and emits a list of QvDevice; dualNetworkCardStr is
     * passed as given.
     */
    public Observable<List<QvDevice>> getDeviceVsuNetworkConfig(QvDevice device, String dualNetworkCardStr) {
        return HttpDeviceManager.getInstance().getDeviceNetworkConfigEx(device, dualNetworkCardStr);
    }

    /**
     * The same call as the overload above, with chNo appended last.
     */
    public Observable<List<QvDevice>> getDeviceVsuNetworkConfig(QvDevice device, String dualNetworkCardStr, int chNo) {
        return HttpDeviceManager.getInstance().getDeviceNetworkConfigEx(device, dualNetworkCardStr, chNo);
    }

    /**
     * Forwards to getFishEyeVSUAlarmMotiondetectionSchedule, with alarmProgramType before
     * channelId.
     */
    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getFishEyeVSUAlarmProgram(QvDevice device, int alarmProgramType, int channelId) {
        return HttpDeviceManager.getInstance().getFishEyeVSUAlarmMotiondetectionSchedule(device, alarmProgramType, channelId);
    }

    /**
     * Emits an Integer from the backend's getIpAddDeviceOnLineState.
     */
    public Observable<Integer> getIpAddDeviceOnLineState(QvDevice device) {
        return HttpDeviceManager.getInstance().getIpAddDeviceOnLineState(device);
    }

    public Observable<GetIpDeviceHeaderResp> getIpDeviceHeader(QvDevice device) {
        return HttpDeviceManager.getInstance().getIpDeviceHeader(device);
    }

    /**
     * The chNo and type String pass through; setNewAlarmOutConfig writes with the same chNo and
     * type plus an id and a value.
     */
    public Observable<NewAlarmOutInfo> getIpcNewAlarmOutConfig(QvDevice device, int chNo, String type) {
        return HttpDeviceManager.getInstance().getIpcNewAlarmOutConfig(device, chNo, type);
    }

    public Observable<GetIsSupportSmartLightResp> getIsSupportSmartLight(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getIsSupportSmartLight(device, chNo);
    }

    /**
     * Emits the nested Ntp type, which setNetWorkNtpInfo accepts for the same chNo.
     */
    public Observable<DeviceNetworkNtpResp.Ntp> getNetWorkNtpInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getNetWorkNtpInfo(device, chNo);
    }

    /**
     * Emits a list of presets; getPTZPresetAllInfo below emits a GetPTZPresetAllInfo instead.
     */
    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZPreset(device);
    }

    public Observable<GetPTZPresetAllInfo> getPTZPresetAllInfo(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZPresetAllInfo(device);
    }

    public Observable<QvDevicePanTiltControlState> getPTZState(QvDevice device) {
        return HttpDeviceManager.getInstance().getPTZState(device);
    }

    /**
     * Emits the backend's ComRes for the given audio id; setPlayAlarmAudio writes an id and emits
     * an Integer.
     */
    public Observable<ComRes> getPlayAlarmAudio(QvDevice device, int id) {
        return HttpDeviceManager.getInstance().getPlayAlarmAudio(device, id);
    }

    /**
     * getRecord and getRecordEx both call getRecordMessage with the same arguments, so either can
     * be used.
     */
    public Observable<QvSearchMedia> getRecord(QvDevice device, QvSearchParam param) {
        return HttpDeviceManager.getInstance().getRecordMessage(device, param);
    }

    public Observable<QvSearchMedia> getRecordEx(QvDevice device, QvSearchParam param) {
        return HttpDeviceManager.getInstance().getRecordMessage(device, param);
    }

    /**
     * The start time and the media and stream types are Strings here and pass through unchanged;
     * the result is a String.
     */
    public Observable<String> getRecordSearch(QvDevice device, String startTime, int channel, String mediaType, String streamType) {
        return HttpDeviceManager.getInstance().getRecordSearch(device, startTime, channel, mediaType, streamType);
    }

    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getSmartLightInfo(device, chNo);
    }

    /**
     * Emits a QvSystemInfo for the channel given.
     */
    public Observable<QvSystemInfo> getSystemInfoByCgi(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getSystemInfoByCgi(device, chNo);
    }

    /**
     * Returns the int directly, as getDeviceUpgradeDirectProcess does, so the caller waits for it
     * and must handle IOException.
     */
    public int getTfCardFormatProcess(QvDevice device, int chNo) throws IOException {
        return HttpDeviceManager.getInstance().getTfCardFormatProcess(device, chNo);
    }

    /**
     * Keeps the argument order alarmProgramType, then channelId, as the fisheye variant does.
     */
    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getVSUAlarmMotiondetectionSchedule(QvDevice device, int alarmProgramType, int channelId) {
        return HttpDeviceManager.getInstance().getVSUAlarmMotiondetectionSchedule(device, alarmProgramType, channelId);
    }

    /**
     * Pairs with setVsuNetworkAllConfigInfo, which writes a QvNetworkConfigurationInfo under an
     * int devid.
     */
    public Observable<GetNetworkConfigResp> getVsuNetworkAllConfigInfo(QvDevice device, String dualNetworkCardStr, int chNo) {
        return HttpDeviceManager.getInstance().getVsuNetworkAllConfigInfo(device, dualNetworkCardStr, chNo);
    }

    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        return HttpDeviceManager.getInstance().getWifiList(device);
    }

    /**
     * The fisheye read emits the same QvAlarmMotionDetectionVInfo type as
     * getAlarmMotionDetectionV.
     */
    public Observable<QvAlarmMotionDetectionVInfo> getfishEyeAlarmMotionDetectionV(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().getfishEyeAlarmMotionDetectionV(device, chNo);
    }

    /**
     * The four modifyDevOuterAuthCode overloads differ in their arguments: this one takes six, the
     * next two take seven, and the last takes eight. Each forwards to the backend overload with
     * the same signature.
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String username, String oldPassword, String newPassword, boolean flag, String md5Code) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, username, oldPassword, newPassword, flag, md5Code);
    }

    /**
     * This overload and the next both take seven arguments and differ only in the last: a boolean
     * here, an int there. A call ending in true therefore lands here, and a call ending in 1 lands
     * on the next.
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String username, String oldAuthCode, String passwordNew, boolean isDefault, String authcode, boolean isUseSecureAbility) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, username, oldAuthCode, passwordNew, isDefault, authcode, isUseSecureAbility);
    }

    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String username, String oldPassword, String newPassword, boolean flag, String md5Code, int version) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, username, oldPassword, newPassword, flag, md5Code, version);
    }

    /**
     * Takes two old passwords, the old auth code, a flag, two new passwords and an int priority,
     * all passed on in the same order.
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String oldDevicePwd, String oldConfigPwd, String oldAuthCode, boolean isUpdateAuthCode, String newDevicePwd, String newConfigPwd, int priority) {
        return HttpDeviceManager.getInstance().modifyDevOuterAuthCode(device, oldDevicePwd, oldConfigPwd, oldAuthCode, isUpdateAuthCode, newDevicePwd, newConfigPwd, priority);
    }

    /**
     * One of the three calls routed to HttpDeviceJsonManager; tag is passed as is.
     */
    public Observable<Integer> ptzReSet(QvDevice device, int tag) {
        return HttpDeviceJsonManager.getInstance().ptzReSet(device, tag);
    }

    /**
     * The parameter name defalutPwd is kept as written; both strings are passed on unchanged.
     */
    public Observable<Integer> resetOpenDoorPassword(QvDevice device, String defalutPwd, String newPwd) {
        return HttpDeviceManager.getInstance().resetOpenDoorPassword(device, defalutPwd, newPwd);
    }

    /**
     * Here chNo and enable are Strings, not the int and boolean used elsewhere, and are passed
     * unchanged.
     */
    public Observable<Integer> setAlarmChannel(QvDevice device, String chNo, String enable) {
        return HttpDeviceManager.getInstance().setAlarmChannel(device, chNo, enable);
    }

    /**
     * Counterpart of getAlarmEventHandler; the same chNo and type pick what content writes to.
     */
    public Observable<Integer> setAlarmEventHandler(QvDevice device, int chNo, int type, AlarmEventhandlerContent content) {
        return HttpDeviceManager.getInstance().setAlarmEventHandler(device, chNo, type, content);
    }

    /**
     * Takes only the device and the info; the channel used is whatever the backend reads from
     * them.
     */
    public Observable<Integer> setAlarmMotionDetectionContentSupportMutex(QvDevice device, QvAlarmMotionDetectionVInfo info) {
        return HttpDeviceManager.getInstance().setAlarmMotionDetectionContentSupportMutex(device, info);
    }

    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo info) {
        return HttpDeviceManager.getInstance().setAlarmMotionDetectionV(device, info);
    }

    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, int chNo, QvAlarmMotionDetectionVInfo info) {
        return HttpDeviceManager.getInstance().setAlarmMotionDetectionV(device, chNo, info);
    }

    /**
     * Writes a list in one call; getAlarmMotiondetectionSchedule emits the same list type.
     */
    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> programInfoList) {
        return HttpDeviceManager.getInstance().setAlarmProgram(device, programInfoList);
    }

    /**
     * Puts chNo last, after the boolean enable.
     */
    public Observable<Integer> setAlarmSmdOrPpEnable(QvDevice device, int alarmProgramType, boolean enable, int chNo) {
        return HttpDeviceManager.getInstance().setAlarmSmdOrPpEnable(device, alarmProgramType, enable, chNo);
    }

    /**
     * No chNo argument; the copy variant setCopyToAlarmVideoLost takes a channel, a list and a
     * type.
     */
    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo info) {
        return HttpDeviceManager.getInstance().setAlarmVideoLostV(device, info);
    }

    /**
     * Routed to HttpDeviceJsonManager; channel and recordType are ints passed as is.
     */
    public Observable<Integer> setAudioRecording(QvDevice device, int channel, int recordType) {
        return HttpDeviceJsonManager.getInstance().setAudioRecording(device, channel, recordType);
    }

    public Observable<Integer> setAutoRebootConfig(QvDevice device, int rebootType, String rebootTime) {
        return HttpDeviceManager.getInstance().setAutoRebootConfig(device, rebootType, rebootTime);
    }

    /**
     * cardSection is a String; setDeviceTfCardFormat formats by int chNo through a different
     * backend method.
     */
    public Observable<Integer> setCardFormat(QvDevice device, String cardSection) {
        return HttpDeviceManager.getInstance().setCardFormat(device, cardSection);
    }

    public Observable<Integer> setChannelManagement(QvDevice device, int chNo, int value) {
        return HttpDeviceManager.getInstance().setChannelManagement(device, chNo, value);
    }

    /**
     * The copy-to methods take a String list next to an int chNo. This one takes a list of
     * QvAlarmInputInfo instead.
     */
    public Observable<Integer> setCopyToAlarmInput(QvDevice device, int chNo, List<QvAlarmInputInfo> list) {
        return HttpDeviceManager.getInstance().setCopyToAlarmInput(device, chNo, list);
    }

    /**
     * The String list comes before chno here, unlike the other copy-to methods, where chNo leads.
     */
    public Observable<Integer> setCopyToAlarmMotionDetection(QvDevice device, List<String> copy_chno, int chno, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo) {
        return HttpDeviceManager.getInstance().setCopyToAlarmMotionDetection(device, copy_chno, chno, qvAlarmMotionDetectionVInfo);
    }

    public Observable<Integer> setCopyToAlarmSmartAreaIntrusion(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaIntrusionInfoContent content) {
        return HttpDeviceManager.getInstance().setCopyToAlarmSmartAreaIntrusion(device, chNo, copyChNo, content);
    }

    public Observable<Integer> setCopyToAlarmSmartAreaLineCrossing(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaLineCrossingContent content) {
        return HttpDeviceManager.getInstance().setCopyToAlarmSmartAreaLineCrossing(device, chNo, copyChNo, content);
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionEntrance(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaRegionEntranceInfoContent content) {
        return HttpDeviceManager.getInstance().setCopyToAlarmSmartAreaRegionEntrance(device, chNo, copyChNo, content);
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionExiting(QvDevice device, int chNo, List<String> copyChNo, AlarmSmartAreaRegionExitInfoContent content) {
        return HttpDeviceManager.getInstance().setCopyToAlarmSmartAreaRegionExiting(device, chNo, copyChNo, content);
    }

    /**
     * The int type sits between the channel list and the info, matching the backend signature.
     */
    public Observable<Integer> setCopyToAlarmVideoLost(QvDevice device, int chNo, List<String> copyChNo, int type, QvAlarmVideoLostInfo info) {
        return HttpDeviceManager.getInstance().setCopyToAlarmVideoLost(device, chNo, copyChNo, type, info);
    }

    /**
     * chNo and type come before the channel list here, the reverse of setCopyToAlarmVideoLost.
     */
    public Observable<Integer> setCopyToEventHandler(QvDevice device, int chNo, int type, List<String> copyChNo, AlarmEventhandlerContent content) {
        return HttpDeviceManager.getInstance().setCopyToEventHandler(device, chNo, type, copyChNo, content);
    }

    /**
     * Takes no chNo; enable and an int sensitivity go to the backend as given.
     */
    public Observable<Integer> setCryingDetection(QvDevice device, boolean enable, int sensitivity) {
        return HttpDeviceManager.getInstance().setCryingDetection(device, enable, sensitivity);
    }

    /**
     * The add, delete, change and auth writers for device users each take an int devId and a
     * content bean of their own type.
     */
    public Observable<Integer> setDeviceAddUserInfo(QvDevice device, int devId, SetAddUserInfoContent setAddUserInfoContent) {
        return HttpDeviceManager.getInstance().setDeviceAddUserInfo(device, devId, setAddUserInfoContent);
    }

    public Observable<Integer> setDeviceDDNSInfo(QvDevice device, int chNo, SetDDNSInfoContent ddnsInfoContent) {
        return HttpDeviceManager.getInstance().setDeviceDDNSInfo(device, chNo, ddnsInfoContent);
    }

    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo info) {
        return HttpDeviceManager.getInstance().setDeviceGeneralSettingInfo(device, info);
    }

    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, int chNo, QvDeviceGeneralSettingInfo info) {
        return HttpDeviceManager.getInstance().setDeviceGeneralSettingInfo(device, chNo, info);
    }

    public Observable<Integer> setDeviceNetworkAccessControlInfo(QvDevice device, int devId, SetNetWorkAccessControlInfoContent content) {
        return HttpDeviceManager.getInstance().setDeviceNetworkAccessControlInfo(device, devId, content);
    }

    public Observable<Integer> setDeviceNetworkCloudInfo(QvDevice device, int devId, SetNetworkCloudContent content) {
        return HttpDeviceManager.getInstance().setDeviceNetworkCloudInfo(device, devId, content);
    }

    /**
     * Takes only the device, so any values written must come from the QvDevice passed in.
     */
    public Observable<Integer> setDeviceNetworkConfig(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfig(device);
    }

    public Observable<Integer> setDeviceNetworkConfiguration(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfiguration(device, chNo);
    }

    /**
     * Adds an int index after chNo; otherwise the same as the overload above.
     */
    public Observable<Integer> setDeviceNetworkConfiguration(QvDevice device, int chNo, int index) {
        return HttpDeviceManager.getInstance().setDeviceNetworkConfiguration(device, chNo, index);
    }

    public Observable<Integer> setDeviceNetworkEmailInfo(QvDevice device, int chNo, DeviceNetworkEmailInfoResp.Network network) {
        return HttpDeviceManager.getInstance().setDeviceNetworkEmailInfo(device, chNo, network);
    }

    public Observable<Integer> setDeviceNetworkHttpsStateInfo(QvDevice device, int chNo, SetNetWorkHttpsInfoContent info) {
        return HttpDeviceManager.getInstance().setDeviceNetworkHttpsStateInfo(device, chNo, info);
    }

    /**
     * No chNo; the VSU variants below write a list of QvDeviceRecordConfigInfo, with an optional
     * chNo.
     */
    public Observable<Integer> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo record) {
        return HttpDeviceManager.getInstance().setDeviceRecordConfigInfo(device, record);
    }

    public Observable<Integer> setDeviceSmartAreaIntrusion(QvDevice device, int chNo, AlarmSmartAreaIntrusionInfoContent content) {
        return HttpDeviceManager.getInstance().setDeviceSmartAreaIntrusion(device, chNo, content);
    }

    public Observable<Integer> setDeviceSmartAreaLineCrossing(QvDevice device, int chNo, AlarmSmartAreaLineCrossingContent content) {
        return HttpDeviceManager.getInstance().setDeviceSmartAreaLineCrossing(device, chNo, content);
    }

    public Observable<Integer> setDeviceSmartAreaRegionEntrance(QvDevice device, int chNo, AlarmSmartAreaRegionEntranceInfoContent content) {
        return HttpDeviceManager.getInstance().setDeviceSmartAreaRegionEntrance(device, chNo, content);
    }

    public Observable<Integer> setDeviceSmartAreaRegionExiting(QvDevice device, int chNo, AlarmSmartAreaRegionExitInfoContent content) {
        return HttpDeviceManager.getInstance().setDeviceSmartAreaRegionExiting(device, chNo, content);
    }

    /**
     * Formats by int chNo; setCardFormat takes a String section instead.
     */
    public Observable<Integer> setDeviceTfCardFormat(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().setDeviceTfCardFormat(device, chNo);
    }

    /**
     * Only the device is passed; getDeviceUpgradeProcess and getDeviceUpgradeStatus read the
     * upgrade's state.
     */
    public Observable<Integer> setDeviceUpgrade(QvDevice device) {
        return HttpDeviceManager.getInstance().setDeviceUpgrade(device);
    }

    public Observable<Integer> setDeviceUserAuthInfo(QvDevice device, int devId, SetUserAuthInfoContent userAuthInfoContent) {
        return HttpDeviceManager.getInstance().setDeviceUserAuthInfo(device, devId, userAuthInfoContent);
    }

    public Observable<Integer> setDeviceUserDeleteInfo(QvDevice device, int devId, SetUserDeleteInfoContent setUserDeleteInfoContent) {
        return HttpDeviceManager.getInstance().setDeviceUserDeleteInfo(device, devId, setUserDeleteInfoContent);
    }

    public Observable<Integer> setDeviceUserInfo(QvDevice device, int devId, SetUserInfoContent setUserInfoContent) {
        return HttpDeviceManager.getInstance().setDeviceUserInfo(device, devId, setUserInfoContent);
    }

    /**
     * Forwards to the backend method named setVideoProgram.
     */
    public Observable<Integer> setDeviceVideoProgram(QvDevice device, VideoProgramContent content) {
        return HttpDeviceManager.getInstance().setVideoProgram(device, content);
    }

    public Observable<Integer> setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfoList) {
        return HttpDeviceManager.getInstance().setDeviceVsuRecordConfigInfo(device, deviceRecordConfigInfoList);
    }

    public Observable<Integer> setDeviceVsuRecordConfigInfo(QvDevice device, int chNo, List<QvDeviceRecordConfigInfo> deviceRecordConfigInfoList) {
        return HttpDeviceManager.getInstance().setDeviceVsuRecordConfigInfo(device, chNo, deviceRecordConfigInfoList);
    }

    /**
     * Forwards to the backend method named setWifiInfo, with the SSID before the password.
     */
    public Observable<Integer> setDeviceWifiInfo(QvDevice device, String wifiSsid, String wifiPassword) {
        return HttpDeviceManager.getInstance().setWifiInfo(device, wifiSsid, wifiPassword);
    }

    /**
     * The state is a String and is passed on unchanged.
     */
    public Observable<Integer> setF1State(QvDevice device, String state) {
        return HttpDeviceManager.getInstance().setF1State(device, state);
    }

    /**
     * chNo comes last here, after fpsInfo.
     */
    public Observable<Integer> setFps(QvDevice device, QvDeviceFpsInfo fpsInfo, int chNo) {
        return HttpDeviceManager.getInstance().setFps(device, fpsInfo, chNo);
    }

    public Observable<Integer> setHumanTraceInfo(QvDevice device, boolean isOpen) {
        return HttpDeviceManager.getInstance().setHumanTraceInfo(device, isOpen);
    }

    public Observable<Integer> setMoveDetectionInfo(QvDevice device, boolean isOpen) {
        return HttpDeviceManager.getInstance().setMoveDetectionInfo(device, isOpen);
    }

    /**
     * Routed to HttpDeviceJsonManager; mode is an int passed as is.
     */
    public Observable<Integer> setNetWorkMode(QvDevice device, int mode) {
        return HttpDeviceJsonManager.getInstance().setNetWorkMode(device, mode);
    }

    public Observable<Integer> setNetWorkNtpInfo(QvDevice device, int chNo, DeviceNetworkNtpResp.Ntp ntp) {
        return HttpDeviceManager.getInstance().setNetWorkNtpInfo(device, chNo, ntp);
    }

    public Observable<Integer> setNewAlarmOutConfig(QvDevice device, int chNo, int id, int value, String type) {
        return HttpDeviceManager.getInstance().setNewAlarmOutConfig(device, chNo, id, value, type);
    }

    public Observable<Integer> setPTZPresetPosition(QvDevice device, String name) {
        return HttpDeviceManager.getInstance().setPTZPresetPosition(device, name);
    }

    public Observable<Integer> setPTZSpeed(QvDevice device, int speed) {
        return HttpDeviceManager.getInstance().setPTZSpeed(device, speed);
    }

    public Observable<Integer> setPlayAlarmAudio(QvDevice device, int id) {
        return HttpDeviceManager.getInstance().setPlayAlarmAudio(device, id);
    }

    public Observable<Integer> setScreenFlipState(QvDevice device, int type) {
        return HttpDeviceManager.getInstance().setScreenFlipState(device, type);
    }

    public Observable<Integer> setScreenFlipState(QvDevice device, int chNo, int type) {
        return HttpDeviceManager.getInstance().setScreenFlipState(device, chNo, type);
    }

    /**
     * Here chNo is a String and time a long; setSmartLightMode below takes an int chNo.
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, String chNo, int mode, int duration, long time) {
        return HttpDeviceManager.getInstance().setSmartLightInfo(device, chNo, mode, duration, time);
    }

    public Observable<Integer> setSmartLightMode(QvDevice device, int chNo, int mode, int value) {
        return HttpDeviceManager.getInstance().setSmartLightMode(device, chNo, mode, value);
    }

    public Observable<Integer> setSummerTime(QvDevice device, int state) {
        return HttpDeviceManager.getInstance().getSummerTimeState(device, state);
    }

    /**
     * config is the nested SetSystemConfigDefaultContent.System.Config type, passed with an int
     * chNo.
     */
    public Observable<Integer> setSystemConfigDefault(QvDevice device, int chNo, SetSystemConfigDefaultContent.System.Config config) {
        return HttpDeviceManager.getInstance().setSystemConfigDefault(device, chNo, config);
    }

    public Observable<Integer> setSystemConfigFactory(QvDevice device, int chNo) {
        return HttpDeviceManager.getInstance().setSystemConfigFactory(device, chNo);
    }

    /**
     * Unlike the two-argument setTimeZone, this sends the caller's timeType, which may differ from
     * null.
     */
    public Observable<Integer> setTimeZone(QvDevice device, String timeZone, String timeType) {
        return HttpDeviceManager.getInstance().setTimeZone(device, timeZone, timeType);
    }

    public Observable<Integer> setUnlockPassword(QvDevice device, String oldPassword, String newPassword) {
        return HttpDeviceManager.getInstance().setUnlockPassword(device, oldPassword, newPassword);
    }

    /**
     * Forwards to setVSUAlarmMotiondetectionSchedule, with the list before channelId.
     */
    public Observable<Integer> setVSUAlarmProgram(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> programInfoList, int channelId) {
        return HttpDeviceManager.getInstance().setVSUAlarmMotiondetectionSchedule(device, programInfoList, channelId);
    }

    /**
     * Adds chNo in front of the list; otherwise the same as the overload above.
     */
    public Observable<Integer> setVSUAlarmProgram(QvDevice device, int chNo, List<QvDeviceVSUAlarmProgramInfo> programInfoList, int channelId) {
        return HttpDeviceManager.getInstance().setVSUAlarmMotiondetectionSchedule(device, chNo, programInfoList, channelId);
    }

    public Observable<Integer> setVideoSwitchState(QvDevice device, int switchState) {
        return HttpDeviceManager.getInstance().setVideoSwitchState(device, switchState);
    }

    public Observable<Integer> setVsuNetworkAllConfigInfo(QvDevice device, int devid, QvNetworkConfigurationInfo qvNetworkConfigurationInfo) {
        return HttpDeviceManager.getInstance().setVsuNetworkAllConfigInfo(device, devid, qvNetworkConfigurationInfo);
    }

    /**
     * The channel, the position String and the int id go to the backend in that order.
     */
    public Observable<Integer> updatePTZPreset(QvDevice device, int channel, String position, int id) {
        return HttpDeviceManager.getInstance().updatePTZPreset(device, channel, position, id);
    }
}
