package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.GetFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetFingerPrintListContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetIAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.Channel;
import com.taltalia.qvweb.device.bean.json.respond.Facepic;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceFingerPrintListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTipSoundContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetEnhancePtzRangeState;
import com.taltalia.qvweb.device.bean.json.respond.GetFaceUnlockListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifDevicesContentResp;
import com.taltalia.qvweb.device.bean.json.respond.HdrConfig;
import com.taltalia.qvweb.device.bean.json.respond.Lock;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.requset.GetNewAlarmOutContentRequest;
import com.taltalia.qvweb.device.bean.respond.GetNameplateFilterContentResp;
import com.taltalia.qvweb.device.bean.respond.GetNewAlarmOutJsonResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo;
import com.taltalia.qvweb.device.entity.QvGetNameplateFilterInfo;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps device JSON calls: each public method names one device command, sends it through
 * DeviceJsonApi and maps the reply into an app-side type. Calls whose reply comes wrapped in
 * QvBaseJsonRespond go through sendData; calls whose reply is the bare payload go through
 * sendDataJson.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {

    /**
     * Callback for replies wrapped in QvBaseJsonRespond. onSend issues the request, and onRespond
     * turns the payload of type T into the result type R.
     */
    private interface SendCallback<T, R> {
        R onRespond(T t);
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);
    }

    /**
     * Same contract as SendCallback, except the API returns the payload T directly with no
     * QvBaseJsonRespond wrapper around it.
     */
    private interface SendCallbackJson<T, R> {
        R onRespond(T t);
        ObservableSource<T> onSend(DeviceJsonApi api);
    }

    public Observable<QvGetDeviceTipSoundContentInfo> getDeviceTipSound(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceTipSoundContentResp, QvGetDeviceTipSoundContentInfo>() {
            @Override
            public QvGetDeviceTipSoundContentInfo onRespond(GetDeviceTipSoundContentResp data) {
                return new QvGetDeviceTipSoundContentInfo(data.getState(), data.getSupport());
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceTipSoundContentResp>> onSend(DeviceJsonApi api) {
                return api.getDeviceTipSound(DeviceJsonRequestHelp.getCommonRequest(device, "get.tip.sound"));
            }
        });
    }

    public Observable<DeviceWorkModeContent> getDeviceWorkMode(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<DeviceWorkModeContent, DeviceWorkModeContent>() {
            @Override
            public DeviceWorkModeContent onRespond(DeviceWorkModeContent data) {
                return data;
            }

            @Override
            public ObservableSource<DeviceWorkModeContent> onSend(DeviceJsonApi api) {
                return api.getDeviceWorkMode(DeviceJsonRequestHelp.getCommonRequest(device, "get.device.workmode"));
            }
        });
    }

    public Observable<QvEnhancePtzRangeState> getEnhancePtzRangeState(QvDevice device) {
        return sendData(device, new SendCallback<GetEnhancePtzRangeState, QvEnhancePtzRangeState>() {
            @Override
            public QvEnhancePtzRangeState onRespond(GetEnhancePtzRangeState data) {
                return new QvEnhancePtzRangeState(data.getMode());
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetEnhancePtzRangeState>> onSend(DeviceJsonApi api) {
                return api.getEnhancePtzRangeState(DeviceJsonRequestHelp.getCommonRequest(device, "get.enhance.ptz.range"));
            }
        });
    }

    public Observable<String> getFaceFileUrl(QvDevice device, String fileUrl) {
        String url = SDKConfig.CGI_PROTOCOL + "://"
                + device.getUseIp()
                + ":"
                + device.getCgiPort()
                + "/tdkfile/file/"
                + fileUrl;
        return Observable.just(url);
    }

    public Observable<QvDeviceFaceUnlockListInfo> getFaceUnlockInfo(QvDevice device, String affNum, String bldgNum) {
        return sendData(device, new SendCallback<GetFaceUnlockListContentResp, QvDeviceFaceUnlockListInfo>() {
            @Override
            public QvDeviceFaceUnlockListInfo onRespond(GetFaceUnlockListContentResp data) {
                QvDeviceFaceUnlockListInfo info = new QvDeviceFaceUnlockListInfo();

                // A null facepic list leaves the result with no entries. Only this top-level list
                // is null-checked, so each facepic's channel list and each channel's lock list
                // must be non-null.
                if (data.getFacepics() != null) {
                    for (Facepic facepic : data.getFacepics()) {
                        QvDeviceFaceUnlockListInfo.Facepics facepics = new QvDeviceFaceUnlockListInfo.Facepics();
                        facepics.setName(facepic.getName());
                        facepics.setStartTime(facepic.getStarttime());
                        facepics.setEndTime(facepic.getEndtime());
                        facepics.setPicid(facepic.getPicid());

                        // Each entry gets its own new list before channels are added, so entries
                        // never share a list.
                        facepics.setChannels(new ArrayList<>());
                        for (Channel channel : facepic.getChannels()) {
                            QvDeviceFaceUnlockListInfo.Facepics.Channels channels = new QvDeviceFaceUnlockListInfo.Facepics.Channels();
                            channels.setChannelNumber(channel.getNumber());
                            channels.setName(channel.getName());
                            channels.setLocks(new ArrayList<>());

                            for (Lock lock : channel.getLocks()) {
                                QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks locks = new QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks();
                                locks.setLockNumber(lock.getNumber());
                                locks.setName(lock.getName());
                                channels.getLocks().add(locks);
                            }

                            facepics.getChannels().add(channels);
                        }
                        info.getFacepics().add(facepics);
                    }
                }

                return info;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetFaceUnlockListContentResp>> onSend(DeviceJsonApi api) {
                // The affiliation and building numbers are sent unchanged as the request content.
                return api.getFaceUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.facepic.info",
                        new GetFaceUnlockInfoContentReq(affNum, bldgNum)));
            }
        });
    }

    public Observable<QvDeviceFingerPrintListInfo> getFingerPrintList(
            QvDevice device, Integer channel) {
        return sendData(device, new SendCallback<GetDeviceFingerPrintListContentResp, QvDeviceFingerPrintListInfo>() {
            @Override
            public QvDeviceFingerPrintListInfo onRespond(GetDeviceFingerPrintListContentResp data) {
                QvDeviceFingerPrintListInfo qvDeviceFingerPrintListInfo = new QvDeviceFingerPrintListInfo();

                // The info list and the finger list are checked independently. Either one may be
                // missing without affecting the other.
                if (data.getInfo() != null) {
                    for (GetDeviceFingerPrintListContentResp.Info info : data.getInfo()) {
                        QvDeviceFingerPrintListInfo.Info fingerPrintInfo = new QvDeviceFingerPrintListInfo.Info();
                        fingerPrintInfo.setNumber(info.getNumber());
                        fingerPrintInfo.setRemain(info.getRemain());
                        fingerPrintInfo.setMax(info.getMax());
                        qvDeviceFingerPrintListInfo.getInfoList().add(fingerPrintInfo);
                    }
                }

                if (data.getFingers() != null) {
                    for (GetDeviceFingerPrintListContentResp.Finger finger : data.getFingers()) {
                        QvDeviceFingerPrintListInfo.FingerPrint qvFinger = new QvDeviceFingerPrintListInfo.FingerPrint();
                        qvFinger.setName(finger.getName());
                        qvFinger.setFPid(finger.getFpid());

                        qvFinger.setChannels(new ArrayList<>());
                        // Each finger's channel list is not null-checked and must be present
                        // whenever the finger list is.
                        for (GetDeviceFingerPrintListContentResp.Finger.Channel channel : finger.getChannels()) {
                            QvDeviceFingerPrintListInfo.FingerPrint.Channels channels = new QvDeviceFingerPrintListInfo.FingerPrint.Channels();
                            channels.setChannelNumber(channel.getNumber());
                            channels.setName(channel.getName());

                            qvFinger.getChannels().add(channels);
                        }

                        qvDeviceFingerPrintListInfo.getFingerPrints().add(qvFinger);
                    }
                }

                return qvDeviceFingerPrintListInfo;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceFingerPrintListContentResp>> onSend(DeviceJsonApi api) {
                // A null channel sends the command with null content. Any other value is wrapped
                // in a GetFingerPrintListContentReq.
                return api.getFingerPrintList(DeviceJsonRequestHelp.initRequest(device, "get.fp.info", channel == null ? null : new GetFingerPrintListContentReq(channel)));
            }
        });
    }

    public Observable<Integer> getFpsEx(QvDevice device) {
        return sendData(device, new SendCallback<FpsEntity, Integer>() {
            @Override
            public Integer onRespond(FpsEntity data) {
                return data.getMode();
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<FpsEntity>> onSend(DeviceJsonApi api) {
                return api.getFps(DeviceJsonRequestHelp.getCommonRequest(device, "get.fps.mode"));
            }
        });
    }

    public Observable<QvDeviceHardwareInfo> getHardwareInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceHardwareContent, QvDeviceHardwareInfo>() {
            @Override
            public QvDeviceHardwareInfo onRespond(GetDeviceHardwareContent data) {
                QvDeviceHardwareInfo info = new QvDeviceHardwareInfo();
                info.setBatQuality(data.getBatQuantity());
                // The device reports this temperature in tenths of a degree, so 253 becomes 25.3.
                // Dividing by 10.0 keeps the fractional part.
                info.setVoltmeterTemp(data.getVoltameterTemp() / 10.0);
                info.setChargeStatus(data.getChargeStatus());

                // Unknown charge sources are reported as -1
                switch (data.getChargeSource()) {
                    case 0:
                        info.setChargeSource(0);
                        break;
                    case 1:
                        info.setChargeSource(1);
                        break;
                    case 2:
                        info.setChargeSource(2);
                        break;
                    case 3:
                        info.setChargeSource(3);
                        break;
                    default:
                        info.setChargeSource(-1);
                        break;
                }

                // Normalizes the status to a strict 0/1 flag: 1 stays 1, and any other value, such
                // as 2 or -1, becomes 0. This replaces the raw value stored above.
                if (data.getChargeStatus() == 1) {
                    info.setChargeStatus(1);
                } else {
                    info.setChargeStatus(0);
                }

                return info;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceHardwareContent>> onSend(DeviceJsonApi api) {
                // The hardware query builds its request with a dedicated helper and does not use a
                // command string.
                return api.getHardwareInfo(DeviceJsonRequestHelp.getHardware(device));
            }
        });
    }

    public Observable<HdrConfig> getHdrConfig(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<HdrConfig, HdrConfig>() {
            @Override
            public HdrConfig onRespond(HdrConfig data) {
                return data;
            }

            @Override
            public ObservableSource<HdrConfig> onSend(DeviceJsonApi api) {
                return api.getHdrConfig(DeviceJsonRequestHelp.getCommonRequest(device, "get.hdr.config"));
            }
        });
    }

    public Observable<QvAlarmConfig> getIAlarmConfig(QvDevice device, int type, int channelNum) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {
            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent data) {
                // The same alarm type that goes into the request also selects how the reply is
                // converted, so both uses must stay in step.
                return QvDeviceTypeConverter.handleGetAlarmConfig(data, type);
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmConfigContent>> onSend(DeviceJsonApi api) {
                GetIAlarmConfigReqContent content = new GetIAlarmConfigReqContent();
                content.setAlarmType(type);
                content.setChannelNum(channelNum);
                return api.getIAlarmConfig(DeviceJsonRequestHelp.initRequest(device, "get.alarm.iDetailInfo", content));
            }
        });
    }

    public Observable<List<QvDeviceLockInfo>> getLockInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetLockInfoContent, List<QvDeviceLockInfo>>() {
            @Override
            public List<QvDeviceLockInfo> onRespond(GetLockInfoContent data) {
                List<QvDeviceLockInfo> infoList = new ArrayList<>();

                if (data.getLock() != null) {
                    for (GetLockInfoContent.LockBean lockBean : data.getLock()) {
                        QvDeviceLockInfo qvDeviceLockInfo = new QvDeviceLockInfo();
                        // The entry is added before it is filled in. This is fine because the list
                        // holds the same reference that the later setters modify.
                        infoList.add(qvDeviceLockInfo);
                        qvDeviceLockInfo.setId(getIntegerValue(lockBean.getId()));
                        qvDeviceLockInfo.setName(lockBean.getName());

                        // When the lock reports no time range, the entry's time is left unset
                        // rather than given zeroed bounds.
                        if (lockBean.getTime() != null) {
                            QvDeviceLockInfo.Time time = new QvDeviceLockInfo.Time();
                            time.setMin(getDoubleValue(lockBean.getTime().getMin()));
                            time.setMax(getDoubleValue(lockBean.getTime().getMax()));
                            time.setCurrent(getDoubleValue(lockBean.getTime().getValue()));
                            qvDeviceLockInfo.setTime(time);
                        }
                    }
                }

                return infoList;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetLockInfoContent>> onSend(DeviceJsonApi api) {
                return api.getLockInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.lock.status"));
            }
        });
    }

    public Observable<QvGetNameplateFilterInfo> getNameplateFilterInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetNameplateFilterContentResp, QvGetNameplateFilterInfo>() {
            @Override
            public QvGetNameplateFilterInfo onRespond(GetNameplateFilterContentResp data) {
                StringBuilder builder = new StringBuilder();
                // Codes 1, 2 and 3 stand for upper-case letters, lower-case letters and digits
                if (!TextUtils.isEmpty(data.getNormal())) {
                    // normal is a comma-separated list of codes. Codes it does not recognise are
                    // skipped, and the parts are joined with no separator. For example, normal
                    // "1,3" with special "-_" builds "A-Z0-9-_".
                    String[] normal = data.getNormal().split(",");
                    for (String value : normal) {
                        if ("1".equals(value)) {
                            builder.append("A-Z");
                        } else if ("2".equals(value)) {
                            builder.append("a-z");
                        } else if ("3".equals(value)) {
                            builder.append("0-9");
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.getSpecial())) {
                    builder.append(data.getSpecial());
                }

                // Null or empty normal and special values are passed on as "". The third argument
                // is the combined character set built above.
                return new QvGetNameplateFilterInfo(
                        TextUtils.isEmpty(data.getNormal()) ? "" : data.getNormal(),
                        !TextUtils.isEmpty(data.getSpecial()) ? data.getSpecial() : "",
                        builder.toString());
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetNameplateFilterContentResp>> onSend(DeviceJsonApi api) {
                return api.getNameplateFilterInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.np.filter"));
            }
        });
    }

    public Observable<NewAlarmOutInfo> getNewAlarmOutConfig(QvDevice device, int channelNo, String channelName, String deviceName) {
        return sendDataJson(device, new SendCallbackJson<GetNewAlarmOutJsonResp, NewAlarmOutInfo>() {

            @Override
            public ObservableSource<GetNewAlarmOutJsonResp> onSend(DeviceJsonApi api) {
                GetNewAlarmOutContentRequest request = new GetNewAlarmOutContentRequest();
                // -1 means no channel, so the channel field is left unset in the request.
                if(channelNo != -1){
                    request.channel = channelNo;
                }
                // The request always asks for local alarm outputs as well.
                request.local = true;
                return api.getNewAlarmOutConfig(DeviceJsonRequestHelp.initRequest(device, "g.device.almout.param", request));
            }

            @Override
            public NewAlarmOutInfo onRespond(GetNewAlarmOutJsonResp data) {
                NewAlarmOutInfo info = new NewAlarmOutInfo();
                info.channelName = channelName;
                info.deviceName = deviceName;
                // If the device sends no local outputs, localChannelList stays null rather than
                // empty, and callers have to check for both cases.
                if(data.local_alarmout != null){
                    info.localChannelList = new ArrayList<>();
                    for (int i = 0;i < data.local_alarmout.size();i++){
                        NewAlarmOutInfo.LocalChannel localChannel = new NewAlarmOutInfo.LocalChannel();
                        GetNewAlarmOutJsonResp.LocalAlarmoutBean localChannelData = data.local_alarmout.get(i);
                        localChannel.id = localChannelData.id;
                        localChannel.type = localChannelData.type;
                        localChannel.name = localChannelData.name;
                        localChannel.status = localChannelData.status;
                        NewAlarmOutInfo.Delay delay = new NewAlarmOutInfo.Delay();
                        localChannel.delay = delay;
                        // Every local entry must carry a delay object. Its supported range is read
                        // from delay_support.
                        delay.range = localChannelData.delay.delay_support;
                        delay.value = localChannelData.delay.value;
                        info.localChannelList.add(localChannel);
                    }
                }
                // The reply holds a single channel object, which is wrapped in a one-element list.
                // Whenever a channel is present, it is marked as an IPC controlled by the XVR.
                if(data.channel != null){
                    info.channelList = new ArrayList<>();
                    GetNewAlarmOutJsonResp.ChannelBean channelBean = data.channel;
                    NewAlarmOutInfo.Channel channel = new NewAlarmOutInfo.Channel();
                    channel.id = channelBean.id;
                    channel.index = channelBean.index;
                    channel.port = channelBean.port;
                    channel.isXVRControlIPC = true;
                    NewAlarmOutInfo.Alarmout alarmout = new NewAlarmOutInfo.Alarmout();
                    channel.alarmout = alarmout;
                    // When a channel is present, its alarmout and that alarmout's delay must both
                    // be non-null.
                    alarmout.name = channelBean.alarmout.name;
                    alarmout.status = channelBean.alarmout.status;
                    alarmout.delay = new NewAlarmOutInfo.Delay();
                    alarmout.delay.range = channelBean.alarmout.delay.range;
                    alarmout.delay.value = channelBean.alarmout.delay.value;
                    info.channelList.add(channel);
                }
                return info;
            }
        });
    }

    public Observable<DeviceObjectDetectionContent> getObjectDetection(QvDevice device, int channelNo) {
        return sendDataJson(device, new SendCallbackJson<DeviceObjectDetectionContent, DeviceObjectDetectionContent>() {

            @Override
            public DeviceObjectDetectionContent onRespond(DeviceObjectDetectionContent data) {
                return data;
            }

            @Override
            public ObservableSource<DeviceObjectDetectionContent> onSend(DeviceJsonApi api) {
                GetDeviceObjectDetectionContent content = new GetDeviceObjectDetectionContent();
                // Unlike the alarm-out query, the channel number is always sent here, -1 included.
                content.setChannel(channelNo);
                return api.getObjectDetection(DeviceJsonRequestHelp.initRequest(device, "get.objectdetection", content));
            }
        });
    }

    public Observable<List<QvOnvifDeviceInfo>> getOnvifDevices(QvDevice device) {
        return sendData(device, new SendCallback<GetOnvifDevicesContentResp, List<QvOnvifDeviceInfo>>() {
            @Override
            public List<QvOnvifDeviceInfo> onRespond(GetOnvifDevicesContentResp data) {
                // When no device list is present, this returns the shared immutable empty list.
                // Otherwise it returns a new mutable ArrayList, so callers must not add to the
                // result without checking.
                if (data.getDevices() == null) return Collections.emptyList();

                List<QvOnvifDeviceInfo> infoList = new ArrayList<>();

                for (GetOnvifDevicesContentResp.Device d : data.getDevices()) {
                    // Each ONVIF entry is copied field by field, including the user name and
                    // password exactly as the device reported them.
                    QvOnvifDeviceInfo info = new QvOnvifDeviceInfo(
                            d.getId(),
                            d.getName(),
                            d.getUrl(),
                            d.getUserName(),
                            d.getPwd(),
                            d.getStream()
                    );

                    infoList.add(info);
                }

                return infoList;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetOnvifDevicesContentResp>> onSend(DeviceJsonApi api) {
                return api.getOnvifDevices(DeviceJsonRequestHelp.getCommonRequest(device, "get.onvif.device"));
            }
        });
    }
}
