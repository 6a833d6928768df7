package com.taltalia.qvweb.device;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSecureAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetRecordConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemGeneralResp;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpDeviceManager extends HttpBaseManager {

    /**
     * The instance is created once, when getInstance first loads this holder class, relying on JVM
     * class initialization instead of explicit locking.
     */
    private static class SingletonHolder {
        private static final HttpDeviceManager instance = new HttpDeviceManager();
    }

    public static HttpDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Emits exactly one converted value and completes, or signals a single error: a device error
     * is passed through convertCgiError, and a missing content, channel or record config becomes
     * -7. The body must be present.
     */
    private void dealGetRecordConfigResp(ObservableEmitter<QvDeviceRecordConfigInfo> emitter, GetRecordConfigResp getRecordConfigResp) {
        int errorCode = 0;
        GetRecordConfigResp.Body body = getRecordConfigResp.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getChannel() == null || body.getContent().getChannel().getRecordconfig() == null) {
            // Set here and raised below so every missing-field case reports the same -7 code.
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceRecordConfigInfo deviceRecordConfigInfo = getRecordConfigResp.convertToQvDeviceRecordConfigInfo();
        emitter.onNext(deviceRecordConfigInfo);
        emitter.onComplete();
    }

    /**
     * Same contract as the record-config handler, with -7 when content, system or ability is
     * missing.
     */
    private void dealGetSystemAbilityInfoResp(ObservableEmitter<QvDeviceAbilityInfo> emitter, SystemAbilityInfoResp respBodyBodyBean) {
        int errorCode = 0;
        SystemAbilityInfoResp.Body body = respBodyBodyBean.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getAbility() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceAbilityInfo deviceAbilityInfo = respBodyBodyBean.convertToQvDeviceAbilityInfo();
        emitter.onNext(deviceAbilityInfo);
        emitter.onComplete();
    }

    /**
     * Same contract as the record-config handler, with -7 when content, system or general is
     * missing.
     */
    private void dealGetSystemGeneralResp(ObservableEmitter<QvDeviceGeneralSettingInfo> emitter, GetSystemGeneralResp systemGeneralResp) {
        int errorCode = 0;
        GetSystemGeneralResp.Body body = systemGeneralResp.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getGeneral() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceGeneralSettingInfo deviceGeneralSettingInfo = systemGeneralResp.convertToQvDeviceGeneralSettingInfo();
        emitter.onNext(deviceGeneralSettingInfo);
        emitter.onComplete();
    }

    /**
     * Matching is exact and case-sensitive; an unknown status gives -1 and a null status throws,
     * as a switch on a String does.
     */
    private int getTfCardState(String status) {
        switch (status) {
            case "normal":
                return 4;
            case "error":
                return 2;
            case "sleep":
                return 3;
            case "notformatted":
                return 1;
            case "nodisk":
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Enabled is true when the string contains "true" anywhere, and a null enabled value throws.
     */
    private QvDeviceAlarmProgramInfo getDeviceAlarmProgramInfo(GetAlarmProgramResp.AlarmProgramTime time, int curDay) {
        QvDeviceAlarmProgramInfo alarmProgramInfo = new QvDeviceAlarmProgramInfo();
        alarmProgramInfo.setDay(curDay);
        alarmProgramInfo.setStartTime(time.getStart());
        alarmProgramInfo.setEndTime(time.getEnd());
        alarmProgramInfo.setEnabled(time.getEnabled().contains("true"));
        return alarmProgramInfo;
    }

    /**
     * Produces six entries in time1..time6 order, so list position 0 holds time1; every time slot
     * must be non-null.
     */
    private QvDeviceVSUAlarmProgramInfo getDeviceVSUAlarmProgramInfo(GetAlarmProgramResp.Day day, int curDay) {
        QvDeviceVSUAlarmProgramInfo deviceVSUAlarmProgramInfo = new QvDeviceVSUAlarmProgramInfo();
        deviceVSUAlarmProgramInfo.setDay(curDay);
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime1().getEnabled().contains("true"), day.getTime1().getStart(), day.getTime1().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime2().getEnabled().contains("true"), day.getTime2().getStart(), day.getTime2().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime3().getEnabled().contains("true"), day.getTime3().getStart(), day.getTime3().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime4().getEnabled().contains("true"), day.getTime4().getStart(), day.getTime4().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime5().getEnabled().contains("true"), day.getTime5().getStart(), day.getTime5().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime6().getEnabled().contains("true"), day.getTime6().getStart(), day.getTime6().getEnd()));
        return deviceVSUAlarmProgramInfo;
    }

    private QvDeviceVSUAlarmProgramInfo getFishEyeDeviceVSUAlarmProgramInfo(GetFishEyeAlarmProgramResp.Day day, int curDay) {
        QvDeviceVSUAlarmProgramInfo deviceVSUAlarmProgramInfo = new QvDeviceVSUAlarmProgramInfo();
        deviceVSUAlarmProgramInfo.setDay(curDay);
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime1().getEnabled().contains("true"), day.getTime1().getStart(), day.getTime1().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime2().getEnabled().contains("true"), day.getTime2().getStart(), day.getTime2().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime3().getEnabled().contains("true"), day.getTime3().getStart(), day.getTime3().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime4().getEnabled().contains("true"), day.getTime4().getStart(), day.getTime4().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime5().getEnabled().contains("true"), day.getTime5().getStart(), day.getTime5().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime6().getEnabled().contains("true"), day.getTime6().getStart(), day.getTime6().getEnd()));
        return deviceVSUAlarmProgramInfo;
    }


    // Builds the week list in Sunday (0) .. Saturday (6) order; a missing day is added as null
    private List<QvDeviceVSUAlarmProgramInfo> fishEyeSccheduleInfo(GetFishEyeAlarmProgramResp.Schedule schedule) {
        List<QvDeviceVSUAlarmProgramInfo> list = new ArrayList<>();

        GetFishEyeAlarmProgramResp.Day day1 = schedule.getMonday();
        GetFishEyeAlarmProgramResp.Day day2 = schedule.getTuesday();
        GetFishEyeAlarmProgramResp.Day day3 = schedule.getWednesday();
        GetFishEyeAlarmProgramResp.Day day4 = schedule.getThursday();
        GetFishEyeAlarmProgramResp.Day day5 = schedule.getFriday();
        GetFishEyeAlarmProgramResp.Day day6 = schedule.getSaturday();
        GetFishEyeAlarmProgramResp.Day day7 = schedule.getSunday();
        if (day7 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day7, 0));
        } else {
            list.add(null);
        }
        if (day1 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day1, 1));
        } else {
            list.add(null);
        }
        if (day2 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day2, 2));
        } else {
            list.add(null);
        }
        if (day3 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day3, 3));
        } else {
            list.add(null);
        }
        if (day4 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day4, 4));
        } else {
            list.add(null);
        }
        if (day5 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day5, 5));
        } else {
            list.add(null);
        }
        if (day6 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day6, 6));
        } else {
            list.add(null);
        }
        return list;
    }

    /**
     * A null schedule yields an empty list rather than seven nulls, so callers that index by day
     * number must check the size first.
     */
    private List<QvDeviceVSUAlarmProgramInfo> sccheduleInfo(GetAlarmProgramResp.Schedule schedule) {
        List<QvDeviceVSUAlarmProgramInfo> list = new ArrayList<>();
        if (schedule == null) {
            return list;
        }
        GetAlarmProgramResp.Day day1 = schedule.getMonday();
        GetAlarmProgramResp.Day day2 = schedule.getTuesday();
        GetAlarmProgramResp.Day day3 = schedule.getWednesday();
        GetAlarmProgramResp.Day day4 = schedule.getThursday();
        GetAlarmProgramResp.Day day5 = schedule.getFriday();
        GetAlarmProgramResp.Day day6 = schedule.getSaturday();
        GetAlarmProgramResp.Day day7 = schedule.getSunday();
        if (day7 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day7, 0));
        } else {
            list.add(null);
        }
        if (day1 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day1, 1));
        } else {
            list.add(null);
        }
        if (day2 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day2, 2));
        } else {
            list.add(null);
        }
        if (day3 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day3, 3));
        } else {
            list.add(null);
        }
        if (day4 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day4, 4));
        } else {
            list.add(null);
        }
        if (day5 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day5, 5));
        } else {
            list.add(null);
        }
        if (day6 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day6, 6));
        } else {
            list.add(null);
        }
        return list;
    }

    /**
     * Copies at most the first six schedules into time1..time6 in list order; entries beyond six
     * are dropped and unused slots keep the defaults of a new Day. A null list returns an empty
     * Day, but day itself must not be null.
     */
    private AlarmProgramScheduleContent.Day generateAlarmProgram(QvAlarmConfig.Day day) {
        AlarmProgramScheduleContent.Day result = new AlarmProgramScheduleContent.Day();

        List<QvAlarmConfig.Schedule> scheduleList = day.getScheduleList();

        if (scheduleList == null) return result;

        if (scheduleList.size() >= 1) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(0);
            AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime1(time1);
        }

        if (scheduleList.size() >= 2) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(1);
            AlarmProgramScheduleContent.Time time2 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime2(time2);
        }

        if (scheduleList.size() >= 3) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(2);
            AlarmProgramScheduleContent.Time time3 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime3(time3);
        }

        if (scheduleList.size() >= 4) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(3);
            AlarmProgramScheduleContent.Time time4 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime4(time4);
        }

        if (scheduleList.size() >= 5) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(4);
            AlarmProgramScheduleContent.Time time5 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime5(time5);
        }

        if (scheduleList.size() >= 6) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(5);
            AlarmProgramScheduleContent.Time time6 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime6(time6);
        }
        return result;
    }

    /**
     * Appends one day with exactly six schedules numbered 1..6 to qvDayList; all six times in the
     * response day must be present or this throws.
     */
    private void setMotionAlarmInfo(List<QvAlarmConfig.Day> qvDayList, int curDay, GetAlarmProgramResp.Day day) {
        QvAlarmConfig.Day qvDay = new QvAlarmConfig.Day(curDay);
        GetAlarmProgramResp.AlarmProgramTime time1 = day.getTime1();
        List<QvAlarmConfig.Schedule> scheduleList = new ArrayList<>(7);
        QvAlarmConfig.Schedule qvSchedule1 = new QvAlarmConfig.Schedule(isCgiTrue(time1.getEnabled()), 1, time1.getStart(), time1.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time2 = day.getTime2();
        QvAlarmConfig.Schedule qvSchedule2 = new QvAlarmConfig.Schedule(isCgiTrue(time2.getEnabled()), 2, time2.getStart(), time2.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time3 = day.getTime3();
        QvAlarmConfig.Schedule qvSchedule3 = new QvAlarmConfig.Schedule(isCgiTrue(time3.getEnabled()), 3, time3.getStart(), time3.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time4 = day.getTime4();
        QvAlarmConfig.Schedule qvSchedule4 = new QvAlarmConfig.Schedule(isCgiTrue(time4.getEnabled()), 4, time4.getStart(), time4.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time5 = day.getTime5();
        QvAlarmConfig.Schedule qvSchedule5 = new QvAlarmConfig.Schedule(isCgiTrue(time5.getEnabled()), 5, time5.getStart(), time5.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time6 = day.getTime6();
        QvAlarmConfig.Schedule qvSchedule6 = new QvAlarmConfig.Schedule(isCgiTrue(time6.getEnabled()), 6, time6.getStart(), time6.getEnd());

        scheduleList.add(qvSchedule1);
        scheduleList.add(qvSchedule2);
        scheduleList.add(qvSchedule3);
        scheduleList.add(qvSchedule4);
        scheduleList.add(qvSchedule5);
        scheduleList.add(qvSchedule6);
        qvDay.setScheduleList(scheduleList);
        qvDayList.add(qvDay);
    }

    /**
     * Besides building the returned item, this overwrites the video program on deviceAllInfo on
     * every call, so when called once per day the last day's type decides it.
     */
    private QvDeviceVideoProgramInfo setVideoProgramTime(QvDeviceAllInfo deviceAllInfo, DeviceAllInfoResp.VideoTime videoTime, int curDay) {
        QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
        String type = videoTime.getType();
        // The record type string maps differently depending on timed-and-alarm recording support
        if (deviceAllInfo.isSupportTimedAndAlarmRecording()) {
            if ("md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(1);
            } else if ("standard,md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(2);
            } else {
                deviceAllInfo.setVideoProgram(0);
            }
        } else {
            if ("standard".equals(type)) {
                deviceAllInfo.setVideoProgram(2);
            } else if ("md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(1);
            } else {
                deviceAllInfo.setVideoProgram(0);
            }
        }

        info.setDay(curDay);
        info.setStartTime(videoTime.getStart());
        info.setEndTime(videoTime.getEnd());
        return info;
    }

    private QvDeviceVideoProgramInfo getVideoProgramInfo(VideoProgramResp.VideoTime time, int curDay) {
        QvDeviceVideoProgramInfo info= new QvDeviceVideoProgramInfo();
        info.setDay(curDay);
        info.setStartTime(time.getStart());
        info.setEndTime(time.getEnd());
        String type = time.getType();
        // Only "standard" maps to 2; every other value, including null or an unknown string, maps
        // to 1.
        if("standard".equals(type)){
            info.setType(2);
        }else if ("md,alarm".equals(type)) {
            info.setType(1);
        } else {
            info.setType(1);
        }
        return info;
    }

    /**
     * The preset list is built inside flatMap, so it is rebuilt on each subscription; an empty
     * name list still sends a request, and a null list makes the mapper throw, which RxJava
     * delivers as onError.
     */
    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> pointNameList) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> {
                    List<DeletePTZPresetContent.Preset> presetList = new ArrayList<>();
                    for (String pointName : pointNameList) {
                        presetList.add(new DeletePTZPresetContent.Preset(pointName));
                    }

                    return qvDeviceApi.deletePTZPreset(DeviceRequestHelp.deletePTZPreset(device, presetList));
                })
                .flatMap(getComRespFunction());
    }

    /**
     * The device error field is emitted as the value instead of being turned into onError, so
     * callers must test the number themselves; a response without a body fails the stream.
     */
    public Observable<Integer> checkUnlockPassword(QvDevice device, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> qvDeviceApi.checkUnlockPassword(DeviceRequestHelp.CheckUnlockPassword(device, password)))
                .map(checkUnlockPasswordResp -> checkUnlockPasswordResp.getBody().getError());
    }

    /**
     * type and time are passed to the request unchanged; the response goes through the shared
     * response function.
     */
    public Observable<Integer> deviceUnlock(QvDevice device, int type, int time, String userName, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> qvDeviceApi.deviceUnlock(DeviceRequestHelp.deviceUnlock(device, type, time, userName, password)))
                .flatMap(getComRespFunction());
    }

    /**
     * The auth string is user name, salt and a secret joined with ':'; the secret is the password
     * for high-security devices and for LAN or local non-IoT devices, and the data encode key
     * otherwise. The response must carry a body and content, since the salt is read without
     * checks.
     */
    private static String handleDeviceSecureInfo(QvDevice device, String pwd, DeviceSecureAbilityInfoResp secureAbilityInfoResp) {
        String salt = secureAbilityInfoResp.getBody().getContent().getSalt();
        String userName = device.getUsername();
        // On LAN or local mode, IoT and VDP devices authenticate with the fixed user name below
        // instead of the device's own user name.
        if ((device.isLanConnect()||device.isLocalMode()) && (device.isIotDevice()||device.isVdpDevice())){
            userName = "adminapp2";
        }
        String userPwd = device.getPassword();
        String encodeKey = device.getDataEncodeKey();

        //当设备是高安全的设备
        String authStr = null;
        if (device.isHsDevice()) {
            authStr = userName + ":" + salt + ":" + userPwd;
        } else {
            // 如果是局域网接入，加密方式跟高安全的一样
            if (device.isLanConnect() || device.isLocalMode()) {
                // 目前物联网的密码加密是用encodekey
                if (device.isIotDevice()) {
                    authStr = userName + ":" + salt + ":" + encodeKey;
                } else {
                    authStr = userName + ":" + salt + ":" + userPwd;
                }
            } else {
                authStr = userName + ":" + salt + ":" + encodeKey;
            }
        }

        return QvDeviceSDK.getInstance().sslAes256EncryptForAuthVSU(pwd, authStr);
    }

    /**
     * Sorts in place using the start time's compare; Collections.sort is stable, so files with
     * equal start times keep their relative order. A null list is ignored, but a null element or
     * start time throws.
     */
    private void sortQvMediaFile(List<QvMediaFile> allList) {
        if (allList == null) return;

        Collections.sort(allList, (o1, o2) -> o1.getStartTime().compare(o2.getStartTime()));
    }
}
