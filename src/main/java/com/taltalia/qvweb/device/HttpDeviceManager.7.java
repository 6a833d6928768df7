package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetCryingDetectionResp;
import com.taltalia.qvweb.device.entity.CellularNetworkInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCryingDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps device web API calls as Observables. Each call gets the API for the device, sends a
 * request built by DeviceRequestHelp, and turns a non-zero body error into onError.
 */
public class HttpDeviceManager extends HttpBaseManager {

    /**
     * Reads crying detection state. A success response without settings still emits the defaults.
     */
    public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getCryingDetection(DeviceRequestHelp.getCryingDetection(device)))
                .flatMap(getCryingDetectionRespResp -> Observable.create(emitter -> {
                    // The defaults, disabled with sensitivity 1, are emitted whenever a success
                    // response lacks the content or crydetection node.
                    QvDeviceCryingDetectionInfo crydetectionInfo = new QvDeviceCryingDetectionInfo(false, 1);
                    int errorCode = getCryingDetectionRespResp.getBody().getError();
                    // Only error code 0 yields a value. Any other code ends the stream through
                    // EmitterUtils with that raw code.
                    if (errorCode == 0) {
                        GetCryingDetectionResp.Content content = getCryingDetectionRespResp.getBody().getContent();
                        if (content != null) {
                            GetCryingDetectionResp.Crydetection crydetection = content.getCrydetection();
                            if (crydetection != null) {
                                crydetectionInfo.setEnabled(crydetection.isEnabled());
                                crydetectionInfo.setSensitivity(crydetection.getSensitivity());
                            }
                        }
                        emitter.onNext(crydetectionInfo);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, errorCode);
                    }
                }));
    }

    /**
     * Fetches the full device state in one request and flattens it into a QvDeviceAllInfo.
     */
    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    // A non-zero error ends the stream with that code, and no partially filled
                    // info is emitted.
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        // Each section of the content is optional. Missing sections leave the
                        // matching fields at the defaults of QvDeviceAllInfo unless a fallback is
                        // set explicitly below.
                        QvDeviceAllInfo qvDeviceAllInfo = new QvDeviceAllInfo();
                        DeviceAllInfoResp.Content content = deviceAllInfoRespResp.getBody().getContent();


                        if (content.getStatus() != null) {
                            if (content.getStatus().getAudiocodec() != null) {
                                qvDeviceAllInfo.setAudiocodec(content.getStatus().getAudiocodec());
                            }
                        }


                        if (content.getStatus() != null) {
                            if (content.getStatus().getNetworkmode() != null) {
                                qvDeviceAllInfo.setNetworkmode(new QvDeviceAllInfo.Networkmode(content.getStatus().getNetworkmode().getSupportmode(), content.getStatus().getNetworkmode().getCurrentmode()));
                            }
                        }

                        DeviceAllInfoResp.Mirror mirror = content.getMirror();
                        // A missing mirror node passes an empty string to getScreenFlipState
                        // instead of null.
                        qvDeviceAllInfo.setScreenFilpState(getScreenFlipState(mirror != null ? content.getMirror().getValue() : ""));

                        // A missing rotate node is mapped to an empty string, because switching on
                        // a null String would throw. Only the exact values "r90", "r180" and
                        // "r270" give a non-zero angle; anything else gives 0.
                        switch (content.getRotate() == null ? "" : content.getRotate().getValue()) {
                            case "r90":
                                qvDeviceAllInfo.setScreenFilpAngle(90);
                                break;
                            case "r180":
                                qvDeviceAllInfo.setScreenFilpAngle(180);
                                break;
                            case "r270":
                                qvDeviceAllInfo.setScreenFilpAngle(270);
                                break;
                            default:
                                qvDeviceAllInfo.setScreenFilpAngle(0);
                                break;
                        }
                        // A missing vionoff node passes an empty string to getVideoSwitchState.
                        qvDeviceAllInfo.setVideoSwitchState(getVideoSwitchState(content.getVionoff() != null ? content.getVionoff().getValue() : ""));

                        if (content.getTfCard() != null) {
                            // The match against "true" is exact and case-sensitive, so "TRUE"
                            // counts as not formatting.
                            boolean isFormatting = content.getTfCard().getFormatting().equals("true");
                            qvDeviceAllInfo.setFormatting(isFormatting);
                            // The per-disk list is built only while the card is not formatting.
                            // Totals are copied in both cases, so during formatting the list stays
                            // unset while the sums are still filled.
                            if (!isFormatting) {
                                List<QvDeviceAllInfo.Info> data = new ArrayList<>();
                                for (DeviceAllInfoResp.Data s : content.getTfCard().getDataList().getDataList()) {
                                    QvDeviceAllInfo.Info info = new QvDeviceAllInfo.Info(s.getExist().equals("true"), s.getDiskId(),
                                            getTfCardState(s.getStatus()), s.getTotal(), s.getFree());
                                    data.add(info);
                                }
                                qvDeviceAllInfo.setTfCardInfoList(data);
                            }
                            qvDeviceAllInfo.setTotalSum(content.getTfCard().getTotalSum());
                            qvDeviceAllInfo.setFreeSum(content.getTfCard().getFreeSum());
                        }

                        if (content.getInfo() != null) {
                            qvDeviceAllInfo.setMac(content.getInfo().getMac());
                            qvDeviceAllInfo.setVersion(content.getInfo().getVersion());
                            qvDeviceAllInfo.setReleaseDate(content.getInfo().getReleaseDate());
                            qvDeviceAllInfo.setModel(content.getInfo().getModel());
                            qvDeviceAllInfo.setBlemac(content.getInfo().getBlemac());
                        }

                        qvDeviceAllInfo.setFps(content.getFps());
                        qvDeviceAllInfo.setFpsMode(content.getFpsMode());

                        DeviceAllInfoResp.Time time = content.getTime();
                        if (time != null) {
                            String time_zone = time.getTimeZone();
                            String datetime = time.getDatetime();
                            DeviceAllInfoResp.Dstset dstset = time.getDstset();
                            // A null or empty time zone is stored as an empty string, so the
                            // stored value is never null.
                            qvDeviceAllInfo.setTimeZone(TextUtils.isEmpty(time_zone) ? "" : time_zone);
                            // Summer time settings are attached only when a dstset node exists.
                            // Start and end are each copied only if present, so either may stay
                            // unset.
                            if (dstset != null) {
                                QvDeviceSummerTime qvDeviceSummerTime = new QvDeviceSummerTime();
                                qvDeviceSummerTime.setEnabled(dstset.isEnabled());
                                qvDeviceSummerTime.setType(dstset.getType().getValue());
                                qvDeviceSummerTime.setSupported(dstset.getType().getSupported());
                                DeviceAllInfoResp.Start start = dstset.getStart();
                                if (start != null) {
                                    qvDeviceSummerTime.setStartYear(start.getYear());
                                    qvDeviceSummerTime.setStartMonth(dstset.getStart().getMonth());
                                    qvDeviceSummerTime.setStartDay(start.getDay());
                                    qvDeviceSummerTime.setStartWeek(start.getWeek());
                                    qvDeviceSummerTime.setStartHour(start.getHour());
                                    qvDeviceSummerTime.setStartMinute(start.getMinute());
                                    qvDeviceSummerTime.setStartWeekday(start.getDay());
                                }
                                DeviceAllInfoResp.End end = dstset.getEnd();
                                if (end != null) {
                                    qvDeviceSummerTime.setEndYear(end.getYear());
                                    qvDeviceSummerTime.setEndMonth(end.getMonth());
                                    qvDeviceSummerTime.setEndDay(end.getDay());
                                    qvDeviceSummerTime.setEndWeek(end.getWeek());
                                    qvDeviceSummerTime.setEndHour(end.getHour());
                                    qvDeviceSummerTime.setEndMinute(end.getMinute());
                                    qvDeviceSummerTime.setEndWeekday(end.getDay());
                                }
                                qvDeviceAllInfo.setQvDeviceSummerTime(qvDeviceSummerTime);
                            }
                        }


                        if (content.getStatus() != null) {
                            qvDeviceAllInfo.setSupportTimedAndAlarmRecording(getBooleanValue(content.getStatus().getTimedAndAlarmRecording()));
                        }


                        // A missing summer time node is stored as an empty string.
                        qvDeviceAllInfo.setSummerTime((content.getSummertime() != null) ? content.getSummertime().getValue() : "");

                        if (content.getChannel() != null) {
                            qvDeviceAllInfo.setChannelId(content.getChannel().getId());
                            DeviceAllInfoResp.MotionDetection motionDetection = content.getChannel().getMotionDetection();
                            if (motionDetection != null) {
                                        // Enabled is true only for the exact string "true".
                                        qvDeviceAllInfo.setMotionDetectionEnabled(motionDetection.getEnabled().equals("true"));
                                        qvDeviceAllInfo.setMotionDetectionSensitivity(motionDetection.getSensitivity());
                                        qvDeviceAllInfo.setMotionDetectionRange(motionDetection.getRange());
                                        qvDeviceAllInfo.setMotionAlarmConfig(new QvAlarmConfig(motionDetection.getEnabled().equals("true"), motionDetection.getSensitivity(),motionDetection.getWhistleEnable(),motionDetection.getAlarmLightEnable()));
                            }else {
                                // Without a motion detection node the alarm config is disabled,
                                // sensitivity 0, and whistle and light null. The separate motion
                                // enabled, sensitivity and range fields are not touched.
                                qvDeviceAllInfo.setMotionAlarmConfig(new QvAlarmConfig(false, 0,null,null));
                            }

                            DeviceAllInfoResp.RecordConfig recordResp = content.getChannel().getRecordconfig();
                            if (recordResp != null) {
                                String recordcontrol = recordResp.getRecordcontrol();
                                // Only "manual" and "schedule" are recognised. Any other value
                                // sets program 0, the same as manual. The schedule branch builds
                                // per-day entries and does not call setVideoProgram here.
                                if (recordcontrol.equals("manual")) {
                                    qvDeviceAllInfo.setVideoProgram(0);
                                } else if (recordcontrol.equals("schedule")) {
                                    DeviceAllInfoResp.Schedule schedule = content.getChannel().getRecordconfig().getSchedule();
                                    DeviceAllInfoResp.Monday monday = schedule.getMonday();
                                    DeviceAllInfoResp.Tuesday tuesday = schedule.getTuesday();
                                    DeviceAllInfoResp.Wednesday wednesday = schedule.getWednesday();
                                    DeviceAllInfoResp.Thursday thursday = schedule.getThursday();
                                    DeviceAllInfoResp.Friday friday = schedule.getFriday();
                                    DeviceAllInfoResp.Saturday saturday = schedule.getSaturday();
                                    DeviceAllInfoResp.Sunday sunday = schedule.getSunday();
                                    List<QvDeviceVideoProgramInfo> qvDeviceVideoProgramInfos = new ArrayList<>();
                                    // In schedule mode the list always holds seven entries, Monday
                                    // at index 0 through Sunday at index 6, with day numbers 1 to
                                    // 7 passed along. A missing day adds null, so callers must
                                    // null-check each entry rather than rely on the list size.
                                    if (monday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, monday.getTime(), 1));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (tuesday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, tuesday.getTime(), 2));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (wednesday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, wednesday.getTime(), 3));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (thursday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, thursday.getTime(), 4));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (friday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, friday.getTime(), 5));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (saturday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, saturday.getTime(), 6));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (sunday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, sunday.getTime(), 7));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    qvDeviceAllInfo.setVideoProgramInfos(qvDeviceVideoProgramInfos);
                                } else {
                                    qvDeviceAllInfo.setVideoProgram(0);
                                }
                            }
                        }

                        qvDeviceAllInfo.setUpgradeStatus(content.getUpgradeStatus());
                        // Missing latest version and release time are stored as empty strings, so
                        // both are never null.
                        qvDeviceAllInfo.setLatestVersion((content.getLatestVersion() != null) ? content.getLatestVersion() : "");
                        qvDeviceAllInfo.setLatestReleaseDate((content.getLatestReleaseTime() != null) ? content.getLatestReleaseTime() : "");
                        qvDeviceAllInfo.setDataEncodeKey(content.getKey());
                        qvDeviceAllInfo.setDevAbility(content.getDevability());
                        // For IoT devices the key is also written onto the QvDevice passed in, so
                        // this call changes the caller's device object as well as the returned
                        // info.
                        if (device.isIotDevice())
                            device.setDataEncodeKey(content.getKey());

                        DeviceAllInfoResp.MoveDetection moveDetection = content.getMoveDetection();
                        // A missing move detection node counts as disabled.
                        qvDeviceAllInfo.setMoveDetection(moveDetection != null && moveDetection.isEnabled());

                        DeviceAllInfoResp.Crydetection crydetection = content.getCrydetection();
                        if (crydetection != null) {
                            qvDeviceAllInfo.setCryingDetection(crydetection.isEnabled());
                            qvDeviceAllInfo.setCryDetectionSensitivity(crydetection.getSensitivity());
                        }

                        DeviceAllInfoResp.Humandetection humandetection = content.getHumandetection();
                        if (humandetection != null) {
                            qvDeviceAllInfo.setHumanDetection(humandetection.isEnabled());
                            qvDeviceAllInfo.setHumanDetectionAlarmConfig(new QvAlarmConfig(humandetection.isEnabled(), null,humandetection.getWhistleEnable(),humandetection.getAlarmLightEnable()));
                        }else {
                            // Without a human detection node the alarm config is fully disabled.
                            // Sensitivity is null in both branches because this node carries none.
                            qvDeviceAllInfo.setHumanDetectionAlarmConfig(new QvAlarmConfig(false,null,null,null));
                        }

                        DeviceAllInfoResp.HumanTrace humantrace = content.getHumantrace();
                        // A missing human trace node counts as disabled.
                        qvDeviceAllInfo.setHumanTraceInfo(humantrace != null && humantrace.isEnabled());

                        DeviceAllInfoResp.LedStatus ledStatus = content.getLedstatus();
                        // The LED counts as on only for the value "led_on". A missing node counts
                        // as off.
                        qvDeviceAllInfo.setLedStatus(ledStatus != null && ledStatus.getValue().equals("led_on"));

                        if (content.getNetWork() != null) {
                            QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
                            // DHCP is matched case-insensitively, unlike the other string flags in
                            // this method, which need an exact match.
                            configInfo.setDHCPMode("true".equalsIgnoreCase(content.getNetWork().getDhcp()));
                            configInfo.setIp(content.getNetWork().getAddress());
                            configInfo.setGatWay(content.getNetWork().getGateWay());
                            configInfo.setSubMask(content.getNetWork().getSubMask());
                            qvDeviceAllInfo.setNetworkConfigInfo(configInfo);
                        }

                        if (content.getWifiInfo() != null) {
                            qvDeviceAllInfo.setSsid(content.getWifiInfo().getSsid());
                            // The connection is treated as wired only when the Wi-Fi mode is
                            // "lan".
                            qvDeviceAllInfo.setCurrentNetworkWired("lan".equals(content.getWifiInfo().getMode()));
                            // A non-numeric RSSI is only logged, and RSSI is left unset. The SSID
                            // and wired flag above are still applied.
                            try {
                                qvDeviceAllInfo.setRssi(Integer.parseInt(content.getWifiInfo().getRssi()));
                            } catch (Exception e) {
                                LogUtil.i(e.toString());
                            }
                        }

                        if (content.getInfraredLight() != null && content.getInfraredLight().getMode() != null) {
                            String infraredLight = content.getInfraredLight().getMode();
                            // on maps to 0, off to 1 and auto to 2. Any other mode leaves the
                            // infrared mode unset rather than defaulting it.
                            switch (infraredLight) {
                                case "on":
                                    qvDeviceAllInfo.setInfraredLightMode(0);
                                    break;
                                case "off":
                                    qvDeviceAllInfo.setInfraredLightMode(1);
                                    break;
                                case "auto":
                                    qvDeviceAllInfo.setInfraredLightMode(2);
                                    break;
                            }
                        }

                        DeviceAllInfoResp.IotCallStatus iotCallStatus = content.getIotcallstate();
                        // The IoT call state is true only for "on". A missing node gives false.
                        qvDeviceAllInfo.setIotCallStatus(iotCallStatus != null && iotCallStatus.getValue().equals("on"));

                        qvDeviceAllInfo.setOnvifpwd(content.getOnvifpwd());

                        if (content.getStatus() != null) {
                            qvDeviceAllInfo.setSupportVolumeConfig(getBooleanValue(content.getStatus().getVolume()));
                            qvDeviceAllInfo.setSupportHumanDetection(getBooleanValue(content.getStatus().getHumandete()));
                            qvDeviceAllInfo.setSupportMotionDetection(getBooleanValue(content.getStatus().getDetetionInfo()));
                            qvDeviceAllInfo.setSupportCallConfig(getBooleanValue(content.getStatus().getCalling()));
                            qvDeviceAllInfo.setSupportLockTime(getBooleanValue(content.getStatus().getLockstatus()));
                            qvDeviceAllInfo.setSupportSmdPeds(getBooleanValue(content.getStatus().getSmdPeds()));
                            qvDeviceAllInfo.setSupportSmdVehc(getBooleanValue(content.getStatus().getSmdVehc()));
                            qvDeviceAllInfo.setSupportBabySitter(getBooleanValue(content.getStatus().getBabySitter()));
                            qvDeviceAllInfo.setSupportEnhancePtzRange(getBooleanValue(content.getStatus().getEnhancePtzRange()));
                            qvDeviceAllInfo.setSummerTimeConfig(getBooleanValue(content.getStatus().getSummertimeconfig()));
                            qvDeviceAllInfo.setSupportTFCardConfig(getBooleanValue(content.getStatus().getTfCard()));
                            // This flag is passed through raw, not via getBooleanValue like the
                            // neighbouring status flags.
                            qvDeviceAllInfo.setNotSupportVideoSwitch(content.getStatus().getNs_vionoff());
                            qvDeviceAllInfo.setSupportIotCall(getBooleanValue(content.getStatus().getIotcalling()));
                            qvDeviceAllInfo.setSupportPrivacyMode(getBooleanValue(content.getStatus().getPrivacymode()));
                            qvDeviceAllInfo.setSupportNightVision(getBooleanValue(content.getStatus().getNightvision()));
                            qvDeviceAllInfo.setSupportHdr(getBooleanValue(content.getStatus().getHdr()));
                            qvDeviceAllInfo.setSupportNeedAesPwd(getBooleanValue(content.getStatus().getNeedAesPwd()));
                            qvDeviceAllInfo.setSupportPettracking(getBooleanValue(content.getStatus().getPettracking()));
                        }

                        if (content.getCellularNetworkInfo() != null){
                            CellularNetworkInfo networkInfo = new CellularNetworkInfo();
                            networkInfo.version = content.getCellularNetworkInfo().version;
                            networkInfo.ICCID = content.getCellularNetworkInfo().ICCID;
                            networkInfo.MCC = content.getCellularNetworkInfo().MCC;
                            networkInfo.MNC = content.getCellularNetworkInfo().MNC;
                            networkInfo.IMEI = content.getCellularNetworkInfo().IMEI;
                            networkInfo.Signal = content.getCellularNetworkInfo().Signal;
                            qvDeviceAllInfo.setCellularNetworkInfo(networkInfo);
                        }

                        qvDeviceAllInfo.setSecurityBaseline(content.getSecurityBaseline());

                        emitter.onNext(qvDeviceAllInfo);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Returns the raw all-info response after the error check, without mapping it into
     * QvDeviceAllInfo and without the IoT key copy.
     */
    public Observable<DeviceAllInfoResp> getDeviceAllInfoIot(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        emitter.onNext(deviceAllInfoRespResp);
                        emitter.onComplete();
                    }
                }));
    }
    /**
     * Fetches DDNS settings for the given DDNS type and emits the response unchanged on success.
     */
    public Observable<DeviceDDNSInfoResp> getDeviceDDNSInfo(QvDevice device, int ddnsType) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceDDNSInfo(DeviceRequestHelp.getDeviceDDNSInfo(device,ddnsType)))
                .flatMap(deviceDDNSInfoRespResp -> Observable.create(emitter -> {
                    try {
                        // A null response or body is reported as error code -7 instead of being
                        // dereferenced.
                        if (deviceDDNSInfoRespResp==null || deviceDDNSInfoRespResp.getBody() == null){
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceDDNSInfoRespResp.getBody().getError() != 0){
                            // Unlike the other calls in this class, the device error code is
                            // converted through convertCgiError before it is passed to the
                            // emitter.
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceDDNSInfoRespResp.getBody().getError()));
                        }else {
                            emitter.onNext(deviceDDNSInfoRespResp);
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }

                }));
    }

    /**
     * Emits the fill light channel settings for one channel.
     */
    public Observable<DeviceFillLightModeResp.Body.Content.Channel> getDeviceFillLightModeState(QvDevice device,int channelId) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceFillLightModeState(DeviceRequestHelp.getDeviceFillLightModeState(device,channelId)))
                .flatMap(deviceFillLightBeanResp -> Observable.create(emitter -> {
                    DeviceFillLightModeResp.Body body = deviceFillLightBeanResp.body;
                    int error = body.error;
                    if (error == 0) {
                        DeviceFillLightModeResp.Body.Content content = body.content;
                        // A success response without content returns without emitting. Subscribers
                        // then receive neither a value nor a terminal event from this stream.
                        if(content == null) {
                            return;
                        }
                        DeviceFillLightModeResp.Body.Content.Channel channel = content.channel;
                        emitter.onNext(channel);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, error);
                    }
                }));
    }

    /**
     * Emits the fisheye channel settings of the device.
     */
    public Observable<DeviceFishEyeSettingResp.Body.Content.Channel> getDeviceFisheyeState(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(webApi -> webApi.getDeviceFishEyeState(DeviceRequestHelp.getDeviceFishEyeState(device)))
                .flatMap(deviceFishEyeStateRespResp -> Observable.create(emitter -> {
                    DeviceFishEyeSettingResp.Body body = deviceFishEyeStateRespResp.body;
                    int error = body.error;
                    if (error == 0) {
                        DeviceFishEyeSettingResp.Body.Content content = body.content;
                        // Same as the fill light call: with no content nothing is emitted and the
                        // stream gets no completion or error.
                        if(content == null) {
                            return;
                        }
                        DeviceFishEyeSettingResp.Body.Content.Channel channel = content.channel;
                        emitter.onNext(channel);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, error);
                    }
                }));
    }

    /**
     * Emits MAC, version, release date and model taken from the info node of a successful
     * response.
     */
    public Observable<QvDeviceInfo> getDeviceInfo(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceInfo(DeviceRequestHelp.getDeviceInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        DeviceInfoResp.Info info = deviceAllInfoRespResp.getBody().getContent().getInfo();
                        emitter.onNext(new QvDeviceInfo(info.getMac(), info.getVersion(), info.getReleaseDate(), info.getModel()));
                        emitter.onComplete();
                    }
                }));
    }

}
