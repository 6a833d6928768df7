package com.taltalia.qvweb.device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetSmartLightInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetTimeZoneResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.TfCardInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Every call follows the same pattern: a request built by DeviceRequestHelp is sent through the
 * device API from RetrofitUtil, and the reply is converted in a flatMap. Most methods report a
 * non-zero device error through EmitterUtils.onError and otherwise emit one value and complete.
 */
public class HttpDeviceManager extends HttpBaseManager{

    // 获取分享设备NVR的报警输入信息
    public Observable<List<QvAlarmInputInfo>> getShareNvrAlarmInputInfo(QvDevice qvDevice, int cid, int chId, boolean isSupExt) {
        // The request is built for the "get.alarm.alarmin" action with the share and extension
        // flags passed through.
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmInputInfo(DeviceRequestHelp.getShareNvrAlarmInputInfo("get.alarm.alarmin", qvDevice,cid,chId,isSupExt)))
                .flatMap(getAlarmInputInfoResp -> Observable.create((ObservableOnSubscribe<List<QvAlarmInputInfo>>) emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getAlarmInputInfoResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    GetAlarmInputResp.Content content = getAlarmInputInfoResp.getBody().getContent();
                    // Sized to the channel count, so the result has exactly one entry per channel,
                    // in response order.
                    List<QvAlarmInputInfo> qvAlarmInputInfos = new ArrayList<>(content.getChannel().size());
                    for(int i=0; i<content.getChannel().size(); i++) {
                        QvAlarmInputInfo qvAlarmInputInfo = new QvAlarmInputInfo();
                        GetAlarmInputResp.Channel channel = content.getChannel().get(i);
                        qvAlarmInputInfo.setId(channel.getId());
                        // A channel without an alarmin section yields an entry carrying only its
                        // id.
                        if (channel.getAlarmin() != null) {
                            QvAlarmInputInfo.Alarmin alarmin = new QvAlarmInputInfo.Alarmin(
                                    channel.getAlarmin().getEnabled(),
                                    channel.getAlarmin().getType(),
                                    channel.getAlarmin().getName()
                            );
                            qvAlarmInputInfo.setAlarmin(alarmin);
                        }
                        qvAlarmInputInfos.add(qvAlarmInputInfo);
                    }
                    emitter.onNext(qvAlarmInputInfos);
                    emitter.onComplete();
                }));
    }

    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice qvDevice, int chId) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSmartLightInfo(DeviceRequestHelp.getSmartLightInfo(qvDevice, chId)))
                .flatMap(getSmartLightInfoResp ->  Observable.create((ObservableOnSubscribe<QvDeviceSmartLightInfo>) emitter -> {
                    GetSmartLightInfoResp.Body body = getSmartLightInfoResp.getBody();
                    int error = body.getError();
                    // A non-zero error ends the stream with onError and no value.
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                    } else {
                        GetSmartLightInfoResp.Content content = body.getContent();
                        // Light entries are appended in the order the device lists them.
                        List<QvDeviceSmartLightInfo.LightInfo> lightInfoList = new ArrayList<>(content.getRoom());
                        for (GetSmartLightInfoResp.LightInfo info : content.getList()) {
                            QvDeviceSmartLightInfo.LightInfo lightInfo = new QvDeviceSmartLightInfo.LightInfo(
                                    info.getName(), info.getState(), info.getNum());
                            lightInfoList.add(lightInfo);
                        }
                        QvDeviceSmartLightInfo qvDeviceSmartLightInfo = new QvDeviceSmartLightInfo(
                                content.getRoom(), content.getLightNum(), lightInfoList);
                        emitter.onNext(qvDeviceSmartLightInfo);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Sends the given state through the request built by DeviceRequestHelp.setSummerTime. The
     * reply is mapped by the shared getComRespFunction, so the emitted Integer follows that
     * function's rules.
     */
    public Observable<Integer> getSummerTimeState(QvDevice qvDevice, int state) {

        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.setSummerTimeState(DeviceRequestHelp.setSummerTime(qvDevice, state)))
                .flatMap(getComRespFunction());
    }

    public Observable<QvDeviceAbilityInfo> getSystemAbilityInfo(QvDevice qvDevice) {
        // Only HS devices that are not IPC devices use this request and
        // dealGetSystemAbilityInfoResp. All other devices, including HS IPC devices, go through
        // getNewSystemAbilityInfo.
        if (qvDevice.isHsDevice() && !qvDevice.isIpcDevice()) {
            return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(qvDevice)))
                    .flatMap(systemAbilityInfoResp ->
                            Observable.create(emitter -> dealGetSystemAbilityInfoResp(emitter, systemAbilityInfoResp)));
        } else {
            return getNewSystemAbilityInfo(qvDevice);
        }
    }

    // 获取系统信息
    public Observable<QvSystemInfo> getSystemInfoByCgi(QvDevice qvDevice, int cid) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSystemInfoByCgi(DeviceRequestHelp.getDeviceSystemInfo(qvDevice, cid)))
                .flatMap(getDeviceSystemInfoResp -> Observable.create(emitter ->
                        dealGetDeviceSystemInfo(emitter, getDeviceSystemInfoResp)));
    }

    /**
     * This stream reports the result as a value, not through onError. A missing body or device
     * error -1 both become -10007. Any other code, including 0 for success, is emitted unchanged.
     */
    public Observable<Integer> getSystemInfoNewRetry(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(qvDevice)))
                .flatMap(getSystemInfoResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    GetSystemInfoResp.Body body = getSystemInfoResp.getBody();
                    if (body == null) {
                        emitter.onNext(-10007);
                        emitter.onComplete();
                        return;
                    }
                    int error = body.getError();
                    if (error == -1) {
                        emitter.onNext(-10007);
                        emitter.onComplete();
                    } else {
                        emitter.onNext(error);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Return codes: -101 when the response has no body, the device error when it is non-zero, 100
     * while formatting, -102 when diskId is not listed, 101 when that disk's status is exactly
     * "normal", and -103 for any other status.
     */
    public int getTfCardFormatProcess(QvDevice qvDevice, int diskId) throws IOException {
        // Runs synchronously with execute(), so it blocks the calling thread and throws
        // IOException on transport failure. diskId is not sent with the request; it is only
        // matched against the disks in the response.
        Response<TfCardInfoResp> response = RetrofitUtil.getDirectDeviceApi(qvDevice).getTfCardFormatProcess(DeviceRequestHelp.getTfCardInfo(qvDevice)).execute();
        TfCardInfoResp tfCardInfoResp = response.body();
        if (tfCardInfoResp == null) {
            return -101;
        }
        if (tfCardInfoResp.getBody().getError() != 0) {
            return tfCardInfoResp.getBody().getError();
        }

        // 正在格式化
        if (tfCardInfoResp.getBody().getContent().getFormatting().equals("true")) {
            return 100;
        }

        List<TfCardInfoResp.Data> dataList = tfCardInfoResp.getBody().getContent().getDataList().getDataList();
        int index = -1;
        for (int i=0;i<dataList.size();i++) {
            if (dataList.get(i).getDiskId() == diskId) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return -102;
        }

        if (tfCardInfoResp.getBody().getContent().getDataList().getDataList().get(index).getStatus().equals("normal")) {
            // 硬盘状态正常
            return 101;
        } else {
            // 硬盘状态异常
            return -103;
        }

    }

    // 获取SD卡存储信息
    public Observable<QvDeviceTfCardInfo> getTfCardInfo(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getTfCardInfo(DeviceRequestHelp.getTfCardInfo(qvDevice)))
                .flatMap(getTfCardInfoResp -> Observable.create(
                        emitter -> {
                            if (getTfCardInfoResp.getBody().getError() != 0) {
                                EmitterUtils.onError(emitter, getTfCardInfoResp.getBody().getError());
                            } else {
                                QvDeviceTfCardInfo qvDeviceTfCardInfo = new QvDeviceTfCardInfo();
                                // While formatting, the per-disk list is left unset. The totals
                                // and the formatting flag are still filled in.
                                boolean isFormatting = getTfCardInfoResp.getBody().getContent().getFormatting().equals("true");
                                // 未在格式化流程
                                if (!isFormatting) {
                                    List<QvDeviceTfCardInfo.Info> infoList = new ArrayList<>();
                                    for (TfCardInfoResp.Data data : getTfCardInfoResp.getBody().getContent().getDataList().getDataList()) {
                                        // exist is sent as a string, so only "true" maps to true.
                                        // The status string is mapped through getTfCardState.
                                        QvDeviceTfCardInfo.Info info = new QvDeviceTfCardInfo.Info(data.getExist().equals("true"),
                                                data.getDiskId(),getTfCardState(data.getStatus()),data.getTotal(),data.getFree()
                                        );
                                        infoList.add(info);
                                    }
                                    qvDeviceTfCardInfo.setInfoList(infoList);
                                }
                                // Totals come from the top-level content, not from a sum over the
                                // per-disk entries.
                                qvDeviceTfCardInfo.setFormatting(isFormatting);
                                qvDeviceTfCardInfo.setTotalSum(getTfCardInfoResp.getBody().getContent().getTotalSum());
                                qvDeviceTfCardInfo.setFreeSum(getTfCardInfoResp.getBody().getContent().getFreeSum());
                                emitter.onNext(qvDeviceTfCardInfo);
                                emitter.onComplete();
                            }
                        }
                ));
    }

    public Observable<String> getTimeZone(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getTimeZone(DeviceRequestHelp.getTimeZone(qvDevice)))
                .flatMap(getTimeZoneResp -> Observable.create(emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getTimeZoneResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    GetTimeZoneResp.Time time = getTimeZoneResp.getBody().getContent().getTime();
                    // Joins the zone and the device time with a comma. A zone "A" and a datetime
                    // "B" give "A,B", so callers must split on the comma to get both parts back.
                    String timeZone = time.getTimeZone() + "," + time.getDatetime();
                    emitter.onNext(timeZone);
                    emitter.onComplete();
                }));
    }

    // 获取移动侦测，视频丢失，视频遮挡等时间段
    public Observable<QvDeviceTruenScheduleInfo> getVSUAlarmMotionDetectionTruenSchedule(QvDevice qvDevice, int chId, int alarmState) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(qvDevice, chId, alarmState)))
                .flatMap(getAlarmProgramResp -> Observable.create(emitter -> {

                    GetAlarmProgramResp.Body body = getAlarmProgramResp.getBody();
                    if (body == null) {return;}

                    GetAlarmProgramResp.Content content = body.getContent();
                    if (content == null) {return;}

                    GetAlarmProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {return;}
                    QvDeviceTruenScheduleInfo qvDeviceTruenScheduleInfo = new QvDeviceTruenScheduleInfo();

                    // Only the first non-null section in this order is read. If a response carried
                    // both videolost and motiondetection, only videolost is used, so reordering
                    // these branches changes which schedule is returned.
                    GetAlarmProgramResp.Schedule schedule = null;
                    if (channel.getVideolost() != null) {
                        schedule = channel.getVideolost().getSchedule();
                    } else if (channel.getVideoshelter() != null) {
                        // For video shelter both the plain schedule and the truenschedule are
                        // taken. For motion detection below, only one is taken, and the plain
                        // schedule wins when both are present.
                        schedule = channel.getVideoshelter().getSchedule();
                        qvDeviceTruenScheduleInfo.truenSchedule = channel.getVideoshelter().getTruenschedule();
                    } else if (channel.getMotiondetection() != null) {
                        if (channel.getMotiondetection().getSchedule() != null) {
                            schedule = channel.getMotiondetection().getSchedule();
                        } else if (channel.getMotiondetection().getTruenschedule() != null) {
                            qvDeviceTruenScheduleInfo.truenSchedule = channel.getMotiondetection().getTruenschedule();
                        }
                    } else if (channel.getAlarmin() != null) {
                        schedule = channel.getAlarmin().getSchedule();
                    } else if (channel.getAreaintrusion() != null) {
                        schedule = channel.getAreaintrusion().getSchedule();
                    } else if (channel.getLinecrossing() != null) {
                        schedule = channel.getLinecrossing().getSchedule();
                    } else if (channel.getRegionentrance() != null) {
                        schedule = channel.getRegionentrance().getSchedule();
                    } else if (channel.getRegionexiting() != null) {
                        schedule = channel.getRegionexiting().getSchedule();
                    }

                    if (schedule != null) {
                        // The plain schedule is converted by sccheduleInfo. Only this list and
                        // truenSchedule are filled on the result.
                        List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList = sccheduleInfo(schedule);
                        qvDeviceTruenScheduleInfo.qvDeviceVSUAlarmProgramInfoList = qvDeviceVSUAlarmProgramInfoList;
                    }


                    // Emitted even when no section matched or the section had no schedule. Callers
                    // then get an object whose list and truenSchedule were never set.
                    emitter.onNext(qvDeviceTruenScheduleInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getVSUAlarmMotiondetectionSchedule(QvDevice qvDevice, int chId, int type) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(qvDevice, chId, type)))
                .flatMap(getAlarmProgramResp -> Observable.create(emitter -> {
                    GetAlarmProgramResp.Body body = getAlarmProgramResp.getBody();
                    if (body == null) {
                        return;
                    }
                    GetAlarmProgramResp.Content content = body.getContent();
                    if (content == null) {
                        return;
                    }
                    GetAlarmProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {
                        return;
                    }
                    // Same section priority as getVSUAlarmMotionDetectionTruenSchedule, without
                    // the truenschedule handling.
                    GetAlarmProgramResp.Schedule schedule = null;
                    if (channel.getVideolost() != null) {
                        schedule = channel.getVideolost().getSchedule();
                    } else if (channel.getVideoshelter() != null) {
                        schedule = channel.getVideoshelter().getSchedule();
                    } else if (channel.getMotiondetection() != null) {
                        schedule = channel.getMotiondetection().getSchedule();
                    } else if (channel.getAlarmin() != null) {
                        schedule = channel.getAlarmin().getSchedule();
                    } else if (channel.getAreaintrusion() != null) {
                        schedule = channel.getAreaintrusion().getSchedule();
                    } else if (channel.getLinecrossing() != null) {
                        schedule = channel.getLinecrossing().getSchedule();
                    } else if (channel.getRegionentrance() != null) {
                        schedule = channel.getRegionentrance().getSchedule();
                    } else if (channel.getRegionexiting() != null) {
                        schedule = channel.getRegionexiting().getSchedule();
                    }
                    if (schedule != null) {
                        emitter.onNext(sccheduleInfo(schedule));
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<QvVideoConfigInfo> getVideoConfigInfo(QvDevice qvDevice, Boolean isMobile, String recordType) {

        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoConfigInfo(DeviceRequestHelp.getVideoCodeConfig(qvDevice,isMobile,"get.encode",recordType)))
                .flatMap(getVideoConfigResp -> Observable.create(emitter -> {
                    // A missing response or body is reported as error -7 instead of failing on the
                    // getError() call.
                    if (getVideoConfigResp == null || getVideoConfigResp.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }

                    int error = getVideoConfigResp.getBody().getError();
                    if (error != 0) {
                        // Unlike the other methods here, the device error is converted with
                        // QvNetDeviceCoreHelper.convertCgiError before it is reported.
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(error));
                        return;
                    }
                    List<QvVideoConfigInfo.Channel> list  = new ArrayList<>();
                    QvVideoConfigInfo qvVideoConfigInfo = new QvVideoConfigInfo();
                    qvVideoConfigInfo.setChannel(list);
                    List<GetVideoConfigResp.Channel> channelList = getVideoConfigResp.getBody().getContent().getChannel();
                    // A missing channel list still emits a config whose channel list is empty, not
                    // null.
                    if (channelList != null) {
                        for (int i=0; i<channelList.size(); i++) {
                            QvVideoConfigInfo.Channel qvChannel = new QvVideoConfigInfo.Channel();
                            GetVideoConfigResp.Channel channel = channelList.get(i);
                            qvChannel.setId(channel.getId());
                            // Each stream present on the channel is applied to the same qvChannel,
                            // in the order main, sub, alarm, third. Missing streams are skipped.
                            if (channel.getMainstream() != null) {
                                configStream(channel.getMainstream(), qvChannel);
                            }
                            if (channel.getSubstream() != null) {
                                configStream(channel.getSubstream(), qvChannel);
                            }
                            if (channel.getAlarmstream() != null) {
                                configStream(channel.getAlarmstream(), qvChannel);
                            }
                            if (channel.getThirdstream() != null) {
                                configStream(channel.getThirdstream(), qvChannel);
                            }

                            list.add(qvChannel);
                        }
                    }
                    emitter.onNext(qvVideoConfigInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<QvAlarmVideoLostInfo> getVideoLostOrVideoShelterConfigInfo(QvDevice qvDevice, int type, int chId) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.getVideoLostConfig(qvDevice,type,chId)))
                .flatMap(getVideoLostOrShelterResp -> Observable.create(emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getVideoLostOrShelterResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    QvAlarmVideoLostInfo qvAlarmVideoLostInfo = new QvAlarmVideoLostInfo();

                    GetVideoLostOrShelterResp.Content content = getVideoLostOrShelterResp.getBody().getContent();
                    // A response without a channel still succeeds, emitting info with neither
                    // videolost nor videoshelter set.
                    if (content.getChannel() == null) {
                        emitter.onNext(qvAlarmVideoLostInfo);
                        emitter.onComplete();
                        return;
                    }

                    // Videolost and videoshelter are read independently, so either, both or
                    // neither may be set on the result.
                    if (content.getChannel().getVideolost() != null) {
                        QvAlarmVideoLostInfo.Videolost videolost = new QvAlarmVideoLostInfo.Videolost(
                                content.getChannel().getVideolost().isEnabled());
                        qvAlarmVideoLostInfo.setVideolost(videolost);
                    }
                    if (content.getChannel().getVideoshelter() != null) {
                        QvAlarmVideoLostInfo.Videoshelter videoshelter = new QvAlarmVideoLostInfo.Videoshelter(
                                content.getChannel().getVideoshelter().isEnabled(),
                                content.getChannel().getVideoshelter().getSensitivity()
                        );
                        qvAlarmVideoLostInfo.setVideoshelter(videoshelter);
                    }
                    emitter.onNext(qvAlarmVideoLostInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoProgram(DeviceRequestHelp.getDeviceVideoProgram(qvDevice)))
                .flatMap(videoProgramResp -> Observable.create(emitter -> {
                    VideoProgramResp.Body body = videoProgramResp.getBody();
                    if (body == null) {return;}
                    VideoProgramResp.Content content = body.getContent();
                    if (content == null) {return;}
                    VideoProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {return;}
                    VideoProgramResp.Recordconfig recordconfig = channel.getRecordconfig();
                    if (recordconfig == null) {return;}
                    VideoProgramResp.Schedule schedule = recordconfig.getSchedule();
                    if (schedule == null) {return;}
                    // Always holds seven entries in weekday order: index 0 is Monday (day 1) and
                    // index 6 is Sunday (day 7). A day missing from the schedule keeps its slot as
                    // null, so callers must index by position and check each entry for null.
                    List<QvDeviceVideoProgramInfo> QvDeviceVideoProgramInfoList = new ArrayList<>();
                    VideoProgramResp.Monday monday = schedule.getMonday();
                    VideoProgramResp.Tuesday tuesday = schedule.getTuesday();
                    VideoProgramResp.Wednesday wednesday = schedule.getWednesday();
                    VideoProgramResp.Thursday thursday = schedule.getThursday();
                    VideoProgramResp.Friday friday = schedule.getFriday();
                    VideoProgramResp.Saturday saturday = schedule.getSaturday();
                    VideoProgramResp.Sunday sunday = schedule.getSunday();
                    if (monday != null) {
                        // The second argument is the weekday number stored with the entry, 1 for
                        // Monday through 7 for Sunday.
                        QvDeviceVideoProgramInfo qvDeviceMondayVideoProgramInfo = getVideoProgramInfo(monday.getTime(), 1);
                        QvDeviceVideoProgramInfoList.add(qvDeviceMondayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (tuesday != null) {
                        QvDeviceVideoProgramInfo qvDeviceTuesdayVideoProgramInfo = getVideoProgramInfo(tuesday.getTime(), 2);
                        QvDeviceVideoProgramInfoList.add(qvDeviceTuesdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (wednesday != null) {
                        QvDeviceVideoProgramInfo qvDeviceWednesdayVideoProgramInfo = getVideoProgramInfo(wednesday.getTime(), 3);
                        QvDeviceVideoProgramInfoList.add(qvDeviceWednesdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (thursday != null) {
                        QvDeviceVideoProgramInfo qvDeviceThursdayVideoProgramInfo = getVideoProgramInfo(thursday.getTime(), 4);
                        QvDeviceVideoProgramInfoList.add(qvDeviceThursdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (friday != null) {
                        QvDeviceVideoProgramInfo qvDeviceFridayVideoProgramInfo = getVideoProgramInfo(friday.getTime(), 5);
                        QvDeviceVideoProgramInfoList.add(qvDeviceFridayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (saturday != null) {
                        QvDeviceVideoProgramInfo qvDeviceSaturdayVideoProgramInfo = getVideoProgramInfo(saturday.getTime(), 6);
                        QvDeviceVideoProgramInfoList.add(qvDeviceSaturdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (sunday != null) {
                        QvDeviceVideoProgramInfo qvDeviceSundayVideoProgramInfo = getVideoProgramInfo(sunday.getTime(), 7);
                        QvDeviceVideoProgramInfoList.add(qvDeviceSundayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }

                    emitter.onNext(QvDeviceVideoProgramInfoList);
                    emitter.onComplete();
                }));
    }
}
