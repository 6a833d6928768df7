package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetWifiListResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every call first obtains a DeviceApi for the given device from RetrofitUtil, then sends one
 * request (two for setDebugSyncTime), and emits the result downstream.
 */
public class HttpDeviceManager extends HttpBaseManager {
    //////////////////////////////http api///////////////////////////
    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        // Emits the device's Wi-Fi scan list. Entries without an SSID are dropped, so the list can
        // be shorter than the device's own list, or empty.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getWifiList(DeviceRequestHelp.getWifiList(device)))
                .flatMap(getWifiInfoResponse -> Observable.<List<QvDeviceWifiInfo>>create(emitter -> {
                    GetWifiListResp.Body body = getWifiInfoResponse.getBody();
                    // A non-zero device error fails the stream with that code, and no partial list
                    // is emitted.
                    if (body.getError() != 0) {
                        EmitterUtils.onError(emitter, body.getError());
                        return;
                    }

                    GetWifiListResp.Content content = body.getContent();
                    // The capacity is the full reported count. Skipped entries leave unused slots,
                    // which is harmless.
                    List<QvDeviceWifiInfo> wifiInfos = new ArrayList<>(content.getWifiList().size());
                    for (GetWifiListResp.Wifi tmpWifi : content.getWifiList()) {
                        // Entries with a null or empty SSID are skipped before any field is
                        // copied.
                        if (TextUtils.isEmpty(tmpWifi.getSsid())) {
                            continue;
                        }
                        QvDeviceWifiInfo wifi = new QvDeviceWifiInfo();
                        wifi.setId(tmpWifi.getId());
                        wifi.setSsid(tmpWifi.getSsid());
                        // The RSSI arrives as text. If it does not parse (null, blank or
                        // non-numeric), the entry is still kept, with RSSI left at whatever
                        // QvDeviceWifiInfo defaults to.
                        try {
                            int rssi = Integer.parseInt(tmpWifi.getRssi());
                            wifi.setRssi(rssi);
                        } catch (Exception e) {
                            LogUtil.i(e.toString());
                        }
                        // Only an encrypt value of "1" (any case) marks the network as not
                        // encrypted. Every other value, including null, is treated as encrypted.
                        wifi.setEncrypt("1".equalsIgnoreCase(tmpWifi.getEncrypt()) ? false : true);
                        wifiInfos.add(wifi);
                    }
                    emitter.onNext(wifiInfos);
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> setChannelManagement(QvDevice device, int channelId, int type) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setChannelManagement(DeviceRequestHelp.setChannelManagement(device,
                        channelId, type)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceFisheyeState(QvDevice device, int channelId, String cmd, String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceFisheyeState(DeviceRequestHelp.setDeviceFishEyeState(device, channelId, cmd, state)))
                .flatMap(getComRespFunction(false));
    }

    public Observable<Integer> setDeviceFisheyeStateV2(QvDevice device, int channelId, String cmd, String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceFisheyeState(DeviceRequestHelp.setDeviceFishEyeStateV2(device, channelId, cmd, state)))
                .flatMap(getComRespFunction(false));
    }

    public Observable<Integer> loginDevice(QvDevice device, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.loginDevice(DeviceRequestHelp.LoginDevice(device, password)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> logoutDevice(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.logoutDevice(DeviceRequestHelp.LogoutDevice(device)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> openLock(QvDevice device, int mode, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.openLock(DeviceRequestHelp.openLock(device, mode, password)))
                .flatMap(getComRespFunction());
    }

    /**
     * Unlike the other setters, this maps the device's error field straight to the emitted value
     * and skips getComRespFunction. A non-zero code arrives through onNext, so callers must check
     * it. A null body fails the stream.
     */
    public Observable<Integer> resetOpenDoorPassword(QvDevice device, String oldPassword, String newPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.resetOpenDoorPassword(DeviceRequestHelp.resetOpenDoorPassword(device, oldPassword, newPassword)))
                .map(res -> res.getBody().getError());
    }

    public Observable<Integer> setDeviceConnectMode(QvDevice device, int mode) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceConnectMode(DeviceRequestHelp.setConnectMode(device, mode)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setAlarmEventHandler(QvDevice device, int channelId, int alarmId, AlarmEventhandlerContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmEventHandler(DeviceRequestHelp.setAlarmEventHandler(device, channelId, alarmId, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToEventHandler(QvDevice device, int sourceChannelId, int alarmId, List<String> addChannelId, AlarmEventhandlerContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmEventHandler(DeviceRequestHelp.setCopyToEventHandler(device, sourceChannelId, alarmId, addChannelId, content)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Emits the whole response rather than an error code. A null response or body fails with -7. A
     * non-zero device error is passed through QvNetDeviceCoreHelper.convertCgiError before failing
     * the stream.
     */
    public Observable<GetNetworkConfigResp> getVsuNetworkAllConfigInfo(QvDevice device, String subcmd, int changeCount) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfigEx(device, subcmd, changeCount)))
                .flatMap(networkConfigResponse -> Observable.create(emitter -> {
                    try {
                        if (networkConfigResponse == null || networkConfigResponse.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (networkConfigResponse.getBody().getError() != 0) {
                            int error = networkConfigResponse.getBody().getError();
                            int convertCgiError = QvNetDeviceCoreHelper.convertCgiError(error);
                            EmitterUtils.onError(emitter, convertCgiError);
                            return;
                        }
                        emitter.onNext(networkConfigResponse);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Anything thrown while inspecting the response is routed to onError, so
                        // the subscriber never sees an unhandled exception from this block.
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<Integer> setDeviceNetworkAccessControlInfo(QvDevice device, int changeCount, SetNetWorkAccessControlInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkAccessControlInfo(DeviceRequestHelp.setDeviceNetworkAccessControlInfo(device, changeCount, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceDDNSInfo(QvDevice device, int changeCount, SetDDNSInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceDDNSInfo(DeviceRequestHelp.setDeviceDDNSInfo(device, changeCount, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceAddUserInfo(QvDevice device, int changeId, SetAddUserInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceAddUserInfo(DeviceRequestHelp.setDeviceAddUserInfo(device, changeId, content)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Two-step time exchange. First a "send" request carries the local time at sending. Only if
     * the device answers with error 0 is a second "recv" request sent, carrying the local time
     * after that answer. The result of the second request is what reaches getComRespFunction.
     */
    public Observable<Integer> setDebugSyncTime(QvDevice device) {
        // Timestamps include milliseconds after a space, in the pattern "yyyy-MM-dd HH:mm:ss SSS".
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The formatter is local
        // to this call, so no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat mSimpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.ENGLISH);
        // One-element array so both lambdas can share the DeviceApi obtained in the first step.
        // The second request must go through that same instance.
        final DeviceApi[] api = new DeviceApi[1];
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> {
                    // Time is taken when the request is built, not when the method is called.
                    String sendTime = mSimpleDateFormatter.format(new Date());
                    api[0] = deviceApi;
                    return deviceApi.setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "send", sendTime));
                })
                .flatMap(comResqModel -> {
                    // If the first step fails, the second request is never sent. The error code
                    // becomes the Throwable's message as a decimal string, for example "5".
                    if (comResqModel.getBody().getError() != 0) {
                        // 请求失败
                        return Observable.error(new Throwable(String.valueOf(comResqModel.getBody().getError())));
                    } else {
                        // 请求成功
                        String sendTime = mSimpleDateFormatter.format(new Date());
                        return api[0].setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "recv", sendTime));
                    }
                })
                .flatMap(getComRespFunction());
    }

    /**
     * Builds a motion-detection schedule where each list entry fills one weekday's first time slot
     * (time1 only). Here day numbering runs 0 = Sunday, 1 = Monday … 6 = Saturday. Other values
     * are ignored. Days not in the list stay unset. If two entries name the same day, the later
     * one wins.
     */
    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> list) {
        // The request content is built eagerly, when this method is called. Changes to the list
        // after the call do not affect what is sent.
        AlarmProgramScheduleContent content = new AlarmProgramScheduleContent();
        AlarmProgramScheduleContent.Channel channel = new AlarmProgramScheduleContent.Channel();
        AlarmProgramScheduleContent.Motiondetection motiondetection = new AlarmProgramScheduleContent.Motiondetection();
        AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
        motiondetection.setSchedule(schedule);
        channel.setMotiondetection(motiondetection);
        content.setChannel(channel);

        for (int i = 0; i < list.size(); i++) {
            QvDeviceAlarmProgramInfo info = list.get(i);
            // The enabled flag is sent as its string form via concatenation, for example 1 becomes
            // "1" and true becomes "true", depending on getEnabled's type.
            int startday = info.getDay();
            if (startday == 1) {
                //Monday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setMonday(day);
            } else if (startday == 2) {
                //Tuesday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setTuesday(day);
            } else if (startday == 3) {
                //Wednesday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setWednesday(day);
            } else if (startday == 4) {
                //Thursday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setThursday(day);
            } else if (startday == 5) {
                //Friday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setFriday(day);
            } else if (startday == 6) {
                //Saturday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setSaturday(day);
            } else if (startday == 0) {
                //Sunday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setSunday(day);
            }
        }

        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, content)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setAlarmSmdOrPpEnable(QvDevice device, int alarmType, boolean enable, int time) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmSmdOrPpEnable(DeviceRequestHelp.setAlarmSmdOrPpEnable(device, alarmType, enable, time)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmMotionDetectionContentSupportMutex(QvDevice device, QvAlarmMotionDetectionVInfo contentSupportMutex) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionContentSupportMutex(device, contentSupportMutex)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo videoLostVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmVideoLostV(DeviceRequestHelp.setAlarmVideoLostV(device, videoLostVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmChannel(QvDevice device, String alarmSchedule, String scheduleConfig) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmChannel(DeviceRequestHelp.setAlarmChannelInfo(device, alarmSchedule, scheduleConfig)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Same request as setAlarmProgram, but note the different day numbering: week 0 = Monday … 6 =
     * Sunday. Do not unify the two switches without checking both callers. Values outside 0–6 are
     * skipped. A repeated week overwrites the earlier one.
     */
    public Observable<Integer> setAlarmProgramEx(QvDevice device, QvAlarmConfig alarmConfig) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> {
                    // Content is built inside flatMap, so alarmConfig is read when the DeviceApi
                    // arrives, not when this method is called.
                    AlarmProgramScheduleContent content = new AlarmProgramScheduleContent();
                    AlarmProgramScheduleContent.Channel channel = new AlarmProgramScheduleContent.Channel();
                    AlarmProgramScheduleContent.Motiondetection motionDetection = new AlarmProgramScheduleContent.Motiondetection();
                    AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
                    motionDetection.setSchedule(schedule);
                    channel.setMotiondetection(motionDetection);
                    content.setChannel(channel);

                    for (QvAlarmConfig.Day dayData : alarmConfig.getDayList()) {
                        int week = dayData.getWeek();
                        // Each day's slots come from generateAlarmProgram, which is inherited from
                        // HttpBaseManager.
                        switch (week) {
                            case 0:
                                //Monday
                                schedule.setMonday(generateAlarmProgram(dayData));
                                break;
                            case 1:
                                //Tuesday
                                schedule.setTuesday(generateAlarmProgram(dayData));
                                break;
                            case 2:
                                //Wednesday
                                schedule.setWednesday(generateAlarmProgram(dayData));
                                break;
                            case 3:
                                //Thursday
                                schedule.setThursday(generateAlarmProgram(dayData));
                                break;
                            case 4:
                                //Friday
                                schedule.setFriday(generateAlarmProgram(dayData));
                                break;
                            case 5:
                                //Saturday
                                schedule.setSaturday(generateAlarmProgram(dayData));
                                break;
                            case 6:
                                //Sunday
                                schedule.setSunday(generateAlarmProgram(dayData));
                                break;
                        }
                    }

                    return qvDeviceApi.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, content));
                })
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setCopyToAlarmInput(QvDevice device, int id, List<QvAlarmInputInfo> list) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmInputInfo(DeviceRequestHelp.setCopyToAlarmInput(device, id, list)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Response parsing and error handling are left to dealGetFishEyeAlarmMotionDetectionVResp,
     * which receives the emitter directly and must signal onNext/onComplete or onError itself.
     */
    public Observable<QvAlarmMotionDetectionVInfo> getfishEyeAlarmMotionDetectionV(QvDevice device, int id) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getfishEyeAlarmMotionDetectionV(DeviceRequestHelp.getAlarmMotionDetectionV(device, id)))
                .flatMap(resp -> Observable.create(emitter -> dealGetFishEyeAlarmMotionDetectionVResp(emitter, resp)));
    }

    public Observable<Integer> setCopyToAlarmMotionDetection(QvDevice device, List<String> channelIds, int id, QvAlarmMotionDetectionVInfo motionDetectionVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setCopyToAlarmMotionDetection(device, channelIds, id, motionDetectionVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmVideoLost(QvDevice device, int id, List<String> channelIds, int type, QvAlarmVideoLostInfo lostVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmVideoLostV(DeviceRequestHelp.setCopyToAlarmVideoLost(device, id, channelIds, type, lostVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaIntrusion(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaIntrusionInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaIntrusion(DeviceRequestHelp.setCopyToAlarmSmartAreaIntrusion(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaLineCrossing(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaLineCrossingContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaLineCrossing(DeviceRequestHelp.setCopyToAlarmSmartAreaLineCrossing(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionEntrance(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionEntranceInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionEntrance(DeviceRequestHelp.setCopyToAlarmSmartAreaRegionEntrance(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionExiting(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionExitInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionExiting(DeviceRequestHelp.setCopyToAlarmSmartAreaRegionExiting(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAutoRebootConfig(QvDevice device, int enable, String content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAutoRebootConfig(DeviceRequestHelp.setAutoRebootConfig(device, enable, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCryingDetection(QvDevice device, boolean enable, int sensibility) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> {
                    // The content wraps enable and sensibility unchanged. No range check on
                    // sensibility is done here.
                    SetCryingDetectionContent content = new SetCryingDetectionContent(new SetCryingDetectionContent.Crydetection(enable, sensibility));
                    return api.setCryingDetection(DeviceRequestHelp.setCryingDetection(device, content));
                })
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setCardFormat(QvDevice device, String ip) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setCardFormat(DeviceRequestHelp.setCardFormat(device, ip)))
                .flatMap(getComRespFunction());
    }

}
