package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmVoiceConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAudioCodecInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetAttachmentsConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetAutoRebootResp;
import com.taltalia.qvweb.device.bean.respond.GetChannelManagementResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAlarmAbilityByCgiResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemInfoResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpDeviceManager extends HttpBaseManager {

    /**
     * Passes the device response through unchanged, with no error-code check. It is the only
     * method here that goes through the XML-error API.
     */
    public Observable<GetDeviceAlarmAbilityByCgiResp> getAlarmEventListByCgi(QvDevice device, int channel) {
        return RetrofitUtil.getDeviceXmlErrorApi(device)
                .flatMap(api -> api.getDeviceAlarmAbilityByCgi(DeviceRequestHelp.getDeviceAlarmAbilityByCgi(device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    emitter.onNext(resp);
                    emitter.onComplete();
                }));
    }

    public Observable<List<QvAlarmInputInfo>> getAlarmInputConfigInfo(QvDevice device, int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmInputInfo(DeviceRequestHelp.getAlarmVideoInputV("get.alarm.alarmin", device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A non-zero device error is forwarded as is. The methods below that call
                    // convertCgiError translate it first.
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                        return;
                    }
                    GetAlarmInputResp.Content content = resp.getBody().getContent();
                    // One output entry per reported channel, in device order. An empty channel
                    // list emits an empty list.
                    List<QvAlarmInputInfo> list = new ArrayList<>(content.getChannel().size());
                    for (int i = 0; i < content.getChannel().size(); i++) {
                        QvAlarmInputInfo info = new QvAlarmInputInfo();
                        GetAlarmInputResp.Channel channelInfo = (GetAlarmInputResp.Channel) content.getChannel().get(i);
                        info.setId(channelInfo.getId());
                        // Without an alarmin block the entry carries only its id.
                        if (channelInfo.getAlarmin() != null) {
                            info.setAlarmin(new QvAlarmInputInfo.Alarmin(
                                    channelInfo.getAlarmin().getEnabled(),
                                    channelInfo.getAlarmin().getType(),
                                    channelInfo.getAlarmin().getName()
                            ));
                        }
                        list.add(info);
                    }
                    emitter.onNext(list);
                    emitter.onComplete();
                }));
    }

    // type 1: motion detection, 2: line crossing, 3: area intrusion, 4: region entrance, otherwise region exiting
    public Observable<AlarmEventhandlerContent> getAlarmMotionDetectionEventHandler(QvDevice device, int channel, int type) {
        // All five branches build the request with getAlarmVideoLostV and differ only in the
        // command string. Each response goes to its own handler, so a new type needs both a
        // command and a handler.
        switch (type) {
            case 1:
                return RetrofitUtil.getDeviceApi(device)
                        .flatMap(api -> api.getAlarmMotionDetectionEventHandler(DeviceRequestHelp.getAlarmVideoLostV("get.alarm.motiondetection.eventhandler", device, channel)))
                        .flatMap(resp -> Observable.create(emitter -> dealGetAlarmVideoLostVResp(emitter, resp)));
            case 2:
                return RetrofitUtil.getDeviceApi(device)
                        .flatMap(api -> api.getAlarmLinecrossingEventHandler(DeviceRequestHelp.getAlarmVideoLostV("get.smart.linecrossing.eventhandler", device, channel)))
                        .flatMap(resp -> Observable.create(emitter -> dealGetAlarmLinecrossingHandler(emitter, resp)));
            case 3:
                return RetrofitUtil.getDeviceApi(device)
                        .flatMap(api -> api.getAlarmAreaintrusionEventHandler(DeviceRequestHelp.getAlarmVideoLostV("get.smart.areaintrusion.eventhandler", device, channel)))
                        .flatMap(resp -> Observable.create(emitter -> dealGetAlarmAreaintrusionHandler(emitter,resp)));
            case 4:
                return RetrofitUtil.getDeviceApi(device)
                        .flatMap(api -> api.getAlarmRegionentranceEventHandler(DeviceRequestHelp.getAlarmVideoLostV("get.smart.regionentrance.eventhandler", device, channel)))
                        .flatMap(resp -> Observable.create(emitter -> dealGetAlarmRegionentranceHandler(emitter, resp)));
        }
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmRegionexitingEventHandler(DeviceRequestHelp.getAlarmVideoLostV("get.smart.regionexiting.eventhandler", device, channel)))
                .flatMap(resp -> Observable.create(emitter -> dealGetAlarmRegionexitingHandler(emitter, resp)));
    }

    public Observable<QvAlarmConfig> getAlarmMotionDetectionScheduleEx(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmProgramSchedule(DeviceRequestHelp.getAlarmProgram(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Any missing level in the response chain throws here. The catch turns it into
                    // an error instead of leaving the stream silent.
                    try {
                        GetAlarmProgramResp.Schedule schedule = resp.getBody().getContent().getChannel().getMotiondetection().getSchedule();
                        QvAlarmConfig config = new QvAlarmConfig();
                        // Days are indexed Monday first: 0 is Monday and 6 is Sunday.
                        // getAlarmMotiondetectionSchedule uses a Sunday-first order for the same
                        // data.
                        ArrayList<QvAlarmConfig.Day> list = new ArrayList<>(7);
                        setMotionAlarmInfo(list, 0, schedule.getMonday());
                        setMotionAlarmInfo(list, 1, schedule.getTuesday());
                        setMotionAlarmInfo(list, 2, schedule.getWednesday());
                        setMotionAlarmInfo(list, 3, schedule.getThursday());
                        setMotionAlarmInfo(list, 4, schedule.getFriday());
                        setMotionAlarmInfo(list, 5, schedule.getSaturday());
                        setMotionAlarmInfo(list, 6, schedule.getSunday());
                        config.setDayList(list);
                        emitter.onNext(config);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<QvAlarmMotionDetectionVInfo> getAlarmMotionDetectionV(QvDevice device, int videoInputId) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmMotionDetectionV(DeviceRequestHelp.getAlarmMotionDetectionV(device, videoInputId)))
                .flatMap(resp -> Observable.create(emitter -> dealGetAlarmMotionDetectionVResp(emitter, resp)));
    }

    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmProgramSchedule(DeviceRequestHelp.getAlarmProgram(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Each level of the response is checked for null before it is read, so a
                    // partial response does not throw inside the emitter.
                    GetAlarmProgramResp.Body body = resp.getBody();
                    if (body != null) {
                        GetAlarmProgramResp.Content content = body.getContent();
                        if (content != null) {
                            GetAlarmProgramResp.Channel channel = content.getChannel();
                            if (channel != null) {
                                GetAlarmProgramResp.Motiondetection motiondetection = channel.getMotiondetection();
                                if (motiondetection != null) {
                                    GetAlarmProgramResp.Schedule schedule = motiondetection.getSchedule();
                                    if (schedule != null) {
                                        // The list always gets seven entries in the order Sunday,
                                        // Monday … Saturday, matching the index passed to
                                        // getDeviceAlarmProgramInfo (Sunday 0, Saturday 6). A day
                                        // missing from the response keeps its slot as null, so
                                        // positions still line up with weekdays.
                                        List<QvDeviceAlarmProgramInfo> list = new ArrayList<>();
                                        GetAlarmProgramResp.Day monday = schedule.getMonday();
                                        GetAlarmProgramResp.Day tuesday = schedule.getTuesday();
                                        GetAlarmProgramResp.Day wednesday = schedule.getWednesday();
                                        GetAlarmProgramResp.Day thursday = schedule.getThursday();
                                        GetAlarmProgramResp.Day friday = schedule.getFriday();
                                        GetAlarmProgramResp.Day saturday = schedule.getSaturday();
                                        GetAlarmProgramResp.Day sunday = schedule.getSunday();
                                        if (sunday != null) {
                                            // Only the time1 range of each day is read.
                                            list.add(getDeviceAlarmProgramInfo(sunday.getTime1(), 0));
                                        } else {
                                            list.add(null);
                                        }
                                        if (monday != null) {
                                            list.add(getDeviceAlarmProgramInfo(monday.getTime1(), 1));
                                        } else {
                                            list.add(null);
                                        }
                                        if (tuesday != null) {
                                            list.add(getDeviceAlarmProgramInfo(tuesday.getTime1(), 2));
                                        } else {
                                            list.add(null);
                                        }
                                        if (wednesday != null) {
                                            list.add(getDeviceAlarmProgramInfo(wednesday.getTime1(), 3));
                                        } else {
                                            list.add(null);
                                        }
                                        if (thursday != null) {
                                            list.add(getDeviceAlarmProgramInfo(thursday.getTime1(), 4));
                                        } else {
                                            list.add(null);
                                        }
                                        if (friday != null) {
                                            list.add(getDeviceAlarmProgramInfo(friday.getTime1(), 5));
                                        } else {
                                            list.add(null);
                                        }
                                        if (saturday != null) {
                                            list.add(getDeviceAlarmProgramInfo(saturday.getTime1(), 6));
                                        } else {
                                            list.add(null);
                                        }
                                        emitter.onNext(list);
                                        emitter.onComplete();
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    public Observable<QvAlarmVideoLostVInfo> getAlarmVideoLostV(QvDevice device, int videoInputId) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmVideoLostV(DeviceRequestHelp.getAlarmVideoLostV("get.alarm.videolost", device, videoInputId)))
                .flatMap(resp -> Observable.create(emitter -> dealGetAlarmVideoLostVResp(emitter, resp)));
    }

    public Observable<QvDeviceAlarmVoiceInfo> getAlarmVoiceConfig(QvDevice device, int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmVoiceInfo(DeviceRequestHelp.getAlarmVoiceConfig(device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A non-zero device error is forwarded without conversion.
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                        return;
                    }
                    QvDeviceAlarmVoiceInfo info = new QvDeviceAlarmVoiceInfo();
                    if (resp.getBody().getContent() != null) {
                        List<DeviceAlarmVoiceConfigResp.ChannelInfo> channelInfos = resp.getBody().getContent().getChannel();
                        // Only the first channel entry of the response is used.
                        DeviceAlarmVoiceConfigResp.ChannelInfo channelInfo = channelInfos.get(0);
                        info.setId(channelInfo.getId());
                        DeviceAlarmVoiceConfigResp.WhistleListInfo listInfo = channelInfo.getWhistlelist();
                        // Nullable fields are copied only when present, so the info object keeps
                        // its own defaults for them.
                        if (listInfo.getAlarmlink() != null) info.setAlarmlink(listInfo.getAlarmlink());
                        info.setFilemax(listInfo.getFilemax());
                        if (listInfo.getFreespace() != null) info.setFreespace(listInfo.getFreespace());
                        if (listInfo.getMaxspace() != null) info.setMaxspace(listInfo.getMaxspace());
                        info.setNamemax(listInfo.getNamemax());
                        info.setFilenum(listInfo.getFilenum());
                        if (listInfo.getUploadmax() != null) info.setUploadmax(listInfo.getUploadmax());
                        List<DeviceAlarmVoiceConfigResp.FileInfo> fileInfos = listInfo.getFile();
                        // Starts empty, so setFileList always gets a list, even when the response
                        // has no files.
                        ArrayList<QvDeviceAlarmVoiceInfo.File> files = new ArrayList<>();
                        if (fileInfos != null) {
                            for (int i = 0; i < fileInfos.size(); i++) {
                                DeviceAlarmVoiceConfigResp.FileInfo fileInfo = fileInfos.get(i);
                                QvDeviceAlarmVoiceInfo.File file = new QvDeviceAlarmVoiceInfo.File(fileInfo.getName(), fileInfo.isReadonly(), fileInfo.getSize());
                                file.setSelect(fileInfo.isSelect());
                                files.add(file);
                            }
                        }
                        info.setFileList(files);
                        emitter.onNext(info);
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<QvDeviceAttachmentInfo> getAttachmentInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> Observable.create(emitter -> {
                    // The call is enqueued with a Retrofit callback rather than returned as an
                    // Observable. Results therefore arrive on Retrofit's callback thread.
                    api.getAttachmentInfo(DeviceRequestHelp.getAttachmentInfo(device)).enqueue(new Callback<GetAttachmentsConfigResp>() {
                        @Override
                        public void onResponse(Call<GetAttachmentsConfigResp> call, Response<GetAttachmentsConfigResp> response) {
                            // A missing outer body, a missing inner body and a non-zero device
                            // error all map to the same error code -7. The device's own code is
                            // not passed on.
                            if (response.body() != null
                                    && response.body().getBody() != null
                                    && response.body().getBody().getError() == 0) {
                                GetAttachmentsConfigResp resp = response.body();
                                QvDeviceAttachmentInfo deviceAttachmentInfo = new QvDeviceAttachmentInfo();
                                // Stays empty when snapshotinfo or its attachment list is absent,
                                // so consumers never get a null list.
                                List<QvDeviceAttachmentInfo.Attachment> attachments = new ArrayList<>();
                                if (resp.getBody().getSnapshotinfo() != null) {
                                    // snapshotEnable is set only when the device sends it.
                                    if (resp.getBody().getSnapshotinfo().getEnabled()  != null) {
                                        deviceAttachmentInfo.setSnapshotEnable(resp.getBody().getSnapshotinfo().getEnabled());
                                    }
                                    List<GetAttachmentsConfigResp.Attachment> list = resp.getBody().getSnapshotinfo().getAttachments();
                                    if (list != null) {
                                        for (GetAttachmentsConfigResp.Attachment a : list) {
                                            QvDeviceAttachmentInfo.Attachment attachment = new QvDeviceAttachmentInfo.Attachment();
                                            attachment.setId(a.getId());
                                            attachment.setType(a.getType());
                                            attachment.setUsername(a.getUsername());
                                            attachment.setServerAddr(a.getServeraddr());
                                            attachment.setServerPort(a.getServerport());
                                            // A null password leaves the attachment's default in
                                            // place instead of overwriting it.
                                            if (a.getPassword() != null) {
                                                attachment.setPassword(a.getPassword());
                                            }
                                            attachments.add(attachment);
                                        }
                                    }
                                }
                                deviceAttachmentInfo.setAttachmentList(attachments);
                                emitter.onNext(deviceAttachmentInfo);
                            } else {
                                EmitterUtils.onError(emitter, -7);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetAttachmentsConfigResp> call, Throwable t) {
                            // A transport failure is passed through as the original Throwable, not
                            // as a numeric code.
                            emitter.onError(t);
                        }
                    });
                }));
    }

    public Observable<DeviceAudioCodecInfoResp> getAudioCodecInfo(QvDevice device, int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAudioCodecInfo(DeviceRequestHelp.getAudioCodecInfo(device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A null response or body is reported as -7. A non-zero device error is
                    // translated by convertCgiError before it is emitted.
                    if (resp == null || resp.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(resp.getBody().getError()));
                        return;
                    }
                    emitter.onNext(resp);
                    emitter.onComplete();
                }));
    }

    public Observable<GetAutoRebootResp> getAutoRebootConfig(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAutoRebootConfig(DeviceRequestHelp.getAutoRebootConfig(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // The try makes any exception thrown while reading the response end the stream
                    // with an error.
                    try {
                        if (resp == null || resp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                        } else {
                            if (resp.getBody().getError() != 0) {
                                EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(resp.getBody().getError()));
                                return;
                            }
                            emitter.onNext(resp);
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<GetChannelManagementResp> getChannelManagement(QvDevice device, int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getChannelManagement(DeviceRequestHelp.getChannelManagement(device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Same checks as getAutoRebootConfig: a null response or body gives -7, and a
                    // device error is converted.
                    try {
                        if (resp == null || resp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                        } else {
                            if (resp.getBody().getError() != 0) {
                                EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(resp.getBody().getError()));
                                return;
                            }
                            emitter.onNext(resp);
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<Integer> getChannelNumNew(QvDevice device) {
        // IP-added and Hs devices are forced to CGI type 1 before the first query. Other devices
        // keep whatever type they already have. The device object is changed in place, so the new
        // type outlasts this call.
        if (device.isIpAddDevice() || device.isHsDevice()) {
            device.setCgiType(1);
        }
        // Without a valid channel number, switch to CGI type 2 and query again
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Each fallback branch sets CGI type 2 before calling the retry. The retry
                    // builds its request from the same device object, so it sees the new type.
                    GetSystemInfoResp.Body body = resp.getBody();
                    if (body == null) {
                        device.setCgiType(2);
                        // blockingFirst holds this emitter until the retry produces a value. The
                        // retry emits 1 on every non-positive or missing-data path, so this only
                        // fails when its request itself fails.
                        emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                        emitter.onComplete();
                        return;
                    }
                    if (body.getError() == 0) {
                        // getContent is not null-checked. A missing content block with error 0
                        // throws, and Observable.create turns that into an error.
                        GetSystemInfoResp.System system = body.getContent().system();
                        if (system != null) {
                            GetSystemInfoResp.Info info = system.getInfo();
                            if (info != null) {
                                // The channel count arrives as a string. A non-numeric value makes
                                // parseInt throw NumberFormatException, which ends the stream with
                                // an error instead of falling back to type 2. For example, "0"
                                // parses to 0 and takes the type-2 retry, while "" or "abc" ends
                                // in an error.
                                int channelNum = Integer.parseInt(info.getChannelnum());
                                // Zero or a negative count is treated like missing data and
                                // triggers the retry.
                                if (channelNum > 0) {
                                    emitter.onNext(channelNum);
                                    emitter.onComplete();
                                } else {
                                    device.setCgiType(2);
                                    emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                                    emitter.onComplete();
                                }
                            } else {
                                device.setCgiType(2);
                                emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                                emitter.onComplete();
                            }
                        } else {
                            device.setCgiType(2);
                            emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                            emitter.onComplete();
                        }
                    } else {
                        device.setCgiType(2);
                        emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                        emitter.onComplete();
                    }
                }));
    }

    // Falls back to one channel when the device reports no valid channel number
    public Observable<Integer> getChannelNumNewRetry(QvDevice device) {
        // This query runs with whatever CGI type the device currently has. getChannelNumNew sets
        // it to 2 before calling.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A missing body yields 1 rather than an error, so callers always get a usable
                    // channel count.
                    GetSystemInfoResp.Body body = resp.getBody();
                    if (body == null) {
                        emitter.onNext(1);
                        emitter.onComplete();
                        return;
                    }
                    // A device error, missing system or info block, or a count of 0 or less all
                    // yield 1. For example, a reported count of "4" emits 4, and "0" emits 1.
                    if (body.getError() == 0) {
                        // getContent is not null-checked. Missing content with error 0 ends the
                        // stream with an error.
                        GetSystemInfoResp.System system = body.getContent().system();
                        if (system != null) {
                            GetSystemInfoResp.Info info = system.getInfo();
                            if (info != null) {
                                // A non-numeric count throws here and ends the stream with an
                                // error instead of yielding 1. That error also reaches
                                // getChannelNumNew through blockingFirst.
                                int channelNum = Integer.parseInt(info.getChannelnum());
                                if (channelNum > 0) {
                                    emitter.onNext(channelNum);
                                } else {
                                    emitter.onNext(1);
                                }
                                emitter.onComplete();
                            } else {
                                emitter.onNext(1);
                                emitter.onComplete();
                            }
                        } else {
                            emitter.onNext(1);
                            emitter.onComplete();
                        }
                    } else {
                        emitter.onNext(1);
                        emitter.onComplete();
                    }
                }));
    }
}
