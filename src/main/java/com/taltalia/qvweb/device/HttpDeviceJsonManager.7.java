package com.taltalia.qvweb.device;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.AddDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.request.CreateRFIDContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateSIPParamContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.ModifyFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifyRingtoneContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceTipSoundContentReq;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmStatusContent;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.json.respond.GetDTMFInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetEnhancePtzRangeState;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonNoBodyJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent;
import com.taltalia.qvweb.device.bean.json.respond.SetHdrConfigStateContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkMqttContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkSipContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.entity.QvAlarmStatusInfo;
import com.taltalia.qvweb.device.entity.QvAudioRecordEnableInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvPtzResetInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class HttpDeviceJsonManager extends HttpBaseManager {

    /**
     * 发送请求，并由回调自行处理响应体，产生带结果码的结果
     */
    private interface SendCallback3<T, R> {
        void onRespondBody(ObservableEmitter<QvResult<R>> emitter, QvBaseJsonRespond.BodyBean<T> bean);

        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);
    }

    /**
     * 发送请求，并将整个响应转换为结果
     */
    private interface SendCallbackJson<T, R> {
        R onRespond(T respond);

        ObservableSource<T> onSend(DeviceJsonApi api);
    }

    public String jniAesEncrypt(QvDevice device, String content) {
        // The device's UMID is passed to the native AES-256 call with the content, so device must
        // be non-null. The trailing flag is passed through as is.
        return QvJniUntil.sslAes256Encrypt(content, device.getUmid(), true);
    }

    /**
     * 登录设备
     * @param device 设备信息
     */
    public Observable<Integer> loginDevice(QvDevice device, String pwd, int encryptType) {
        // The login request is built inside onSend from pwd and encryptType, so it is rebuilt each
        // time the request is sent.
        return sendData(device, api -> api.loginDevice(DeviceJsonRequestHelp.loginDevice(device, pwd, encryptType)));
    }

    /**
     * 登出设备
     * @param device 设备信息
     */
    public Observable<Integer> logoutDevice(QvDevice device, String pwd, int encryptType) {
        // Logout takes the same password and encryption type as login, and its request is also
        // built when sent.
        return sendData(device, api -> api.logoutDevice(DeviceJsonRequestHelp.logoutDevice(device, pwd, encryptType)));
    }

    /**
     * 修改广播信息
     * @param device 设备信息
     * @param channel 通道
     * @param scheduled_broadcast DeviceBroadCastInfoContentRequest
     */
    public Observable<Integer> modifyBroadCastInfo(QvDevice device, int channel, DeviceBroadCastInfoContentRequest scheduled_broadcast) {
        // The content is built when the method is called, not when the request is sent. Every send
        // of the returned Observable reuses this same object, and channel and the broadcast list
        // are captured now.
        AddDeviceBroadcastInfoContent m = new AddDeviceBroadcastInfoContent();
        m.setChannel(channel);
        m.setScheduled_broadcast(scheduled_broadcast);
        return sendDataJson(device, api -> api.modifyBroadCastInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.scheduledbroadcast.update", m)
        ));
    }

    /**
     * 修改房间灯光名称
     * @param device 设备信息
     * @param qvDeviceModifyRoomLightNameList 房间灯光列表
     */
    public Observable<Integer> modifyDeviceRoomLightName(QvDevice device, List<QvDeviceModifyRoomLightName> qvDeviceModifyRoomLightNameList){
        return sendData(device, api -> api.modifyDeviceRoomLightName(
                DeviceJsonRequestHelp.setModifyDeviceRoomLightNameRequest(device, qvDeviceModifyRoomLightNameList)
        ));
    }

    /**
     * 修改房间名称
     * @param device 设备信息
     * @param qvDeviceModifyRoomList 房间列表
     */
    public Observable<Integer> modifyDeviceRoomName(QvDevice device, List<QvDeviceModifyRoomName> qvDeviceModifyRoomList){
        return sendData(device, api -> api.modifyDeviceRoomName(
                DeviceJsonRequestHelp.setModifyDeviceRoomNameRequest(device,qvDeviceModifyRoomList)
        ));
    }

    /**
     * 修改人脸解锁信息
     * @param device 设备信息
     * @param facepics 人脸识别文件
     */
    public Observable<Integer> modifyFaceUnlockInfo(QvDevice device, QvDeviceFaceUnlockListInfo.Facepics facepics) {
        // The request content is built inside onSend, so facepics is read only when the request is
        // actually sent. Later changes to facepics before that point are included.
        return sendData(device, api -> {
            ModifyFaceUnlockInfoContentReq m = new ModifyFaceUnlockInfoContentReq();
            m.setPicid(facepics.getPicid());
            m.setName(facepics.getName());
            m.setStarttime(facepics.getStartTime());
            m.setEndtime(facepics.getEndTime());
            List<ModifyFaceUnlockInfoContentReq.Channels> list = new ArrayList<>();
            // getChannels() and each channel's getLocks() must be non-null, or the send fails with
            // a NullPointerException. Empty lists produce empty arrays in the request.
            for (QvDeviceFaceUnlockListInfo.Facepics.Channels channels : facepics.getChannels()) {
                ModifyFaceUnlockInfoContentReq.Channels c = new ModifyFaceUnlockInfoContentReq.Channels();
                // The channel and lock numbers are copied from getChannelNumber/getLockNumber into
                // the request's number fields.
                c.setNumber(channels.getChannelNumber());
                c.setName(channels.getName());
                List<ModifyFaceUnlockInfoContentReq.Channels.Locks> lockList = new ArrayList<>();
                for (QvDeviceFaceUnlockListInfo.Facepics.Channels.Locks locks : channels.getLocks()) {
                    ModifyFaceUnlockInfoContentReq.Channels.Locks l = new ModifyFaceUnlockInfoContentReq.Channels.Locks();
                    l.setNumber(locks.getLockNumber());
                    l.setName(locks.getName());
                    lockList.add(l);
                }
                c.setLocks(lockList);
                list.add(c);
            }
            m.setChannels(list);
            return api.modifyFaceUnlockInfo(
                    DeviceJsonRequestHelp.initRequest(device, "set.facepic.info", m)
            );
        });
    }

    /**
     * 修改RFID信息
     * @param device 设备信息
     * @param rfid rfid
     */
    public Observable<Integer> modifyRFIDInfo(QvDevice device, QvDeviceRFIDListInfo.RFID rfid) {
        return sendData(device, api -> {
            CreateRFIDContentReq m = new CreateRFIDContentReq();
            m.setName(rfid.getName());
            m.setStarttime(rfid.getStartTime());
            m.setEndtime(rfid.getEndTime());
            m.setCardid(rfid.getCardid());
            List<CreateRFIDContentReq.Channels> list = new ArrayList<>();
            // getChannels() must be non-null. Only each channel's name and number are copied into
            // the request.
            for (QvDeviceRFIDListInfo.RFID.Channels channels : rfid.getChannels()) {
                CreateRFIDContentReq.Channels c = new CreateRFIDContentReq.Channels();
                c.setName(channels.getName());
                c.setNumber(channels.getChannelNumber());
                list.add(c);
            }
            m.setChannels(list);
            return api.modifyRFIDInfo(
                    DeviceJsonRequestHelp.initRequest(device, "set.rfid.update", m)
            );
        });
    }

    public Observable<Integer> modifyRingtoneInfo(QvDevice device, String name, String file) {
        return sendData(device, api -> {
            ModifyRingtoneContentReq m = new ModifyRingtoneContentReq(name, file);
            return api.modifyRingtoneInfo(
                    DeviceJsonRequestHelp.initRequest(device, "set.custom.ringset", m)
            );
        });
    }

    public Observable<Integer> modifySIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo qvDeviceCreateSIPParamInfo) {
        return sendData(device, api -> {
            // getServer() is called once per field, so it must return a non-null server.
            CreateSIPParamContentReq.Server server = new CreateSIPParamContentReq.Server(
                    qvDeviceCreateSIPParamInfo.getServer().getRemark(),
                    qvDeviceCreateSIPParamInfo.getServer().getIp(),
                    qvDeviceCreateSIPParamInfo.getServer().getPort(),
                    qvDeviceCreateSIPParamInfo.getServer().getProtocol(),
                    qvDeviceCreateSIPParamInfo.getServer().getAccount(),
                    qvDeviceCreateSIPParamInfo.getServer().getPassword()
            );
            List<CreateSIPParamContentReq.Sip> sipList = new ArrayList<>();
            // getSips() must be non-null. Each entry keeps only its name, account and IP, in input
            // order.
            List<QvDeviceSIPParamListInfo.Server.Sip> oldSipList = qvDeviceCreateSIPParamInfo.getSips();
            for (QvDeviceSIPParamListInfo.Server.Sip sip : oldSipList) {
                sipList.add(new CreateSIPParamContentReq.Sip(sip.getName(), sip.getAccount(), sip.getIp()));
            }
            // DTMF is optional. When the entity has none, null is passed as the dtmf part of the
            // request.
            CreateSIPParamContentReq.Dtmf dtmf = null;
            if (qvDeviceCreateSIPParamInfo.getDtmf() != null) {
                dtmf = new CreateSIPParamContentReq.Dtmf(qvDeviceCreateSIPParamInfo.getDtmf().getLock1(),
                        qvDeviceCreateSIPParamInfo.getDtmf().getLock2());
            }
            return api.modifyDeviceSIPParamInfo(
                    DeviceJsonRequestHelp.initRequest(device, "set.sip.modify",
                            new CreateSIPParamContentReq(
                                    qvDeviceCreateSIPParamInfo.getId(),
                                    qvDeviceCreateSIPParamInfo.getMode(),
                                    server,
                                    sipList,
                                    dtmf
                            ))
            );
        });
    }

    public Observable<Integer> modifySmartSwitchName(QvDevice device, QvDeviceModifySmartSwitchName qvDeviceModifySmartSwitchName){
        return sendData(device, api -> api.modifySmartSwitchName(
                DeviceJsonRequestHelp.modifySmartSwitchName(device, qvDeviceModifySmartSwitchName)
        ));
    }

    /**
     * 修改二维码名称
     * @param device 设备信息
     * @param qvDeviceModifyUnlockQrCodeName 二维码实体类
     */
    public Observable<Integer> modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName qvDeviceModifyUnlockQrCodeName){
        return sendData(device, api -> api.modifyUnlockQrCodeName(
                DeviceJsonRequestHelp.setModifyUnlockQrCodeNameRequest(device, qvDeviceModifyUnlockQrCodeName)
        ));
    }

    /**
     * 修改语音文件名称
     * @param device 设备信息
     * @param mDeviceVoiceInfoList QvDeviceVoiceInfo.File 需要修改名称的文件
     */
    public Observable<Integer> modifyVoiceInfoName(QvDevice device, List<QvDeviceVoiceInfo.File> mDeviceVoiceInfoList) {
        return sendData(device, api -> {
            ModifyVoiceInfoNameContent m = new ModifyVoiceInfoNameContent();
            // The list is presized to the input and keeps one entry per file, in input order. Each
            // id goes through Integer.valueOf before it is sent.
            List<ModifyVoiceInfoNameContent.FilelistBean> filelist = new ArrayList<>(mDeviceVoiceInfoList.size());
            for (com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo.File value : mDeviceVoiceInfoList) {
                filelist.add(new ModifyVoiceInfoNameContent.FilelistBean(Integer.valueOf(value.getId()), value.getName()));
            }
            m.setFilelist(filelist);
            return api.modifyVoiceInfoName(
                    DeviceJsonRequestHelp.initRequest(device, "set.voice.message.name", m)
            );
        });
    }

    public Observable<Integer> ptzReSet(QvDevice device, int ptzNum) {
        return sendData(device, api -> api.ptzReSet(
                DeviceJsonRequestHelp.initRequest(device, "set.ptz.reset", new QvPtzResetInfo(ptzNum))
        ));
    }

    public Observable<Integer> setAiEvent(QvDevice device, DeviceAiEventContent aiEvent) {
        return sendDataJson(device, api -> api.setAiEvent(
                DeviceJsonRequestHelp.initRequest(device, "set.aievent", aiEvent)
        ));
    }

    public Observable<Integer> setAlarmConfig(QvDevice device, QvAlarmConfig config) {
        // This uses the same converter as setIAlarmConfig. Only the command name differs:
        // "set.alarm.detailInfo" here and "set.alarm.iDetailInfo" there.
        return sendData(device, api -> api.setAlarmConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.alarm.detailInfo",
                        QvDeviceTypeConverter.getSetAlarmConfigContent(config)))
        );
    }

    public Observable<Integer> setAlarmDisarmInfo(QvDevice device, SetAlarmDisarmRequest disarm) {
        // This callback turns the whole response into the Integer emitted by sendDataJson, and
        // does not unwrap a body.
        return sendDataJson(device, new SendCallbackJson<QvCommonNoBodyJsonResp, Integer>() {
            @Override
            public ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi api) {
                // Unlike the other commands, this request is built with initRequestAlarm rather
                // than initRequest.
                return api.setAlarmDisarmInfo(DeviceJsonRequestHelp.initRequestAlarm(device, "s.alm.disarm", disarm));
            }

            @Override
            public Integer onRespond(QvCommonNoBodyJsonResp respond) {
                // The device's error field is returned exactly as received. No mapping or check is
                // done at this point.
                return respond.error;
            }
        });
    }

    public Observable<QvResult<QvAlarmStatusInfo>> setAlarmStatus(QvDevice device, int status, String pwd) {
        return sendData(device, new SendCallback3<GetAlarmStatusContent, QvAlarmStatusInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmStatusContent>> onSend(DeviceJsonApi api) {
                return api.setAlarmStatus(DeviceJsonRequestHelp.setSetAlarmStatusRequest(device, status, pwd));
            }

            @Override
            public void onRespondBody(ObservableEmitter<QvResult<QvAlarmStatusInfo>> emitter, QvBaseJsonRespond.BodyBean<GetAlarmStatusContent> bean) {
                // Only an error code of 0 counts as success here. The emitted result then carries
                // code 0 and no alarm info.
                if (bean.getError() == 0) {
                    emitter.onNext(new QvResult<>(0));
                    emitter.onComplete();
                } else {
                    // A non-zero code with no content becomes an error on the stream. A non-zero
                    // code with content is still emitted as a normal value, carrying the device's
                    // code and its NC/NO state, so subscribers must check the code and not rely on
                    // onError.
                    if (bean.getContent() == null) {
                        EmitterUtils.onError(emitter, bean.getError());
                    } else {
                        QvAlarmStatusInfo qvAlarmStatusInfo = new QvAlarmStatusInfo();
                        qvAlarmStatusInfo.setNC(bean.getContent().getNC());
                        qvAlarmStatusInfo.setNO(bean.getContent().getNO());
                        emitter.onNext(new QvResult<>(bean.getError(), qvAlarmStatusInfo));
                    }
                    // Both non-zero branches reach this call, including the one that has already
                    // reported an error.
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<Integer> setAudioRecording(QvDevice device, int channel, int enable) {
        return sendData(device, api -> api.setAudioRecording(
                DeviceJsonRequestHelp.initRequest(device, "set.audioenable.state", new QvAudioRecordEnableInfo(channel, enable))
        ));
    }

    public Observable<Integer> setAutoRebootConfig(QvDevice device, int timePoint, String heavyDay) {
        // The content is built at call time, so every send of the returned Observable uses these
        // values. timePoint goes into reboothour and heavyDay into rebootday.
        SetAutoRebootContent m = new SetAutoRebootContent();
        m.setRebootday(heavyDay);
        m.setReboothour(timePoint);
        return sendData(device, api -> api.setAutoRebootConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.system.automaintenance", m)
        ));
    }

    public Observable<Integer> setBabysitterState(QvDevice device, QvBabysitterState qvBabysitterState){
        // Only the mode is taken from the entity. It is wrapped in the same bean type used for the
        // babysitter state.
        return sendData(device, api -> api.setBabysitterState(
                DeviceJsonRequestHelp.initRequest(device,"set.babysitter", new GetBabysitterState(qvBabysitterState.getMode()))
        ));
    }

    public Observable<Integer> setBroadCastPriority(QvDevice device, SetDeviceBroadCastPriorityContent priorityContent) {
        // The content is wrapped in a request with a broadcast_priority field. This happens once,
        // at call time.
        SetDeviceBroadCastPriorityRequest request = new SetDeviceBroadCastPriorityRequest();
        request.setBroadcast_priority(priorityContent);
        return sendDataJson(device, api -> api.setBroadCastPriority(
                DeviceJsonRequestHelp.initRequest(device, "set.broadcast.priority", request)
        ));
    }

    public Observable<Integer> setDTMFInfo(QvDevice device, String lock1, String lock2) {
        // The two lock values are sent using the same bean type as the DTMF info response.
        return sendData(device, api -> api.setDTMFInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.dtmf.info", new GetDTMFInfoContentResp(lock1, lock2))
        ));
    }

    public Observable<Integer> setDeviceAutoUnlockInfo(QvDevice device, QvDeviceAutoUnlockSettingInfo autoUnlockSettingInfo) {
        return sendData(device, api -> api.setDeviceAutoUnlockInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.auto.unlock", DeviceJsonRequestHelp.setDeviceAutoUnlockContent(autoUnlockSettingInfo))
        ));
    }

    public Observable<Integer> setDeviceCallTime(QvDevice device, int on, int time) {
        // The call time is nested inside its own Time object, next to the on flag.
        return sendData(device, api -> api.setDeviceCallTime(
                DeviceJsonRequestHelp.initRequest(device, "set.call.time", new SetDeviceCallTimeContentReq(on, new SetDeviceCallTimeContentReq.Time(time)))
        ));
    }

    public Observable<Integer> setDeviceNetworkDot1xInfo(QvDevice device, DeviceNetworkDot1xContent deviceNetworkDot1xContent) {
        return sendDataJson(device, api -> api.setDeviceNetworkDot1xInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.network.dot1x", deviceNetworkDot1xContent)
        ));
    }

    public Observable<Integer> setDeviceNetworkMqttInfo(QvDevice device, DeviceNetworkMqttInfoResp.Network mqtt) {
        // mqtt must be non-null when this method is called, because its mqtt field is copied
        // immediately and not when the request is sent.
        SetNetworkMqttContent m = new SetNetworkMqttContent();
        m.setMqtt(mqtt.mqtt);
        return sendDataJson(device, api -> api.setDeviceNetworkMqttInfo(
                DeviceJsonRequestHelp.initRequest(device, "s.network.mqtt", m)
        ));
    }

    public Observable<Integer> setDeviceNetworkSipInfo(QvDevice device, SetNetworkSipContent setNetworkSipContent) {
        return sendDataJson(device, api -> api.setDeviceNetworkSipInfo(
                DeviceJsonRequestHelp.initRequest(device, "s.network.sip", setNetworkSipContent)
        ));
    }

    public Observable<Integer> setDeviceNightVision(QvDevice device, DeviceNightVisionContent deviceNightVisionContent) {
        return sendData(device, api -> api.setDeviceNightVision(
                DeviceJsonRequestHelp.initRequest(device, "set.nightvision.config", deviceNightVisionContent)
        ));
    }

    public Observable<Integer> setDevicePrivacyMode(QvDevice device, DevicePrivacyModeContent content) {
        return sendData(device, api -> api.setDevicePrivacyMode(
                DeviceJsonRequestHelp.initRequest(device, "set.device.privacymode", content)
        ));
    }

    public Observable<Integer> setDeviceTipSound(QvDevice device, int state) {
        return sendData(device, api -> api.setDeviceTipSound(
                DeviceJsonRequestHelp.initRequest(device, "set.tip.sound", new SetDeviceTipSoundContentReq(state))
        ));
    }

    public Observable<Integer> setDeviceWorkMode(QvDevice device, DeviceWorkModeContent deviceWorkModeContent) {
        return sendDataJson(device, api -> api.setDeviceWorkMode(
                DeviceJsonRequestHelp.initRequest(device, "set.device.workmode", deviceWorkModeContent)
        ));
    }
    /**
     * 启用、关闭增强PTZ使能
     * @param device 设备信息
     * @param qvEnhancePtzRangeState QvEnhancePtzRangeState
     */
    public Observable<Integer> setEnhancePtzRangeState(QvDevice device, QvEnhancePtzRangeState qvEnhancePtzRangeState){
        // Only the mode is copied from the entity into the request.
        return sendData(device, api -> api.setEnhancePtzRangeState(
                DeviceJsonRequestHelp.initRequest(device,"set.enhance.ptz.range", new GetEnhancePtzRangeState(qvEnhancePtzRangeState.getMode()))
        ));
    }

    public Observable<Integer> setEventCopyTo(QvDevice device, DeviceAiEventContent content) {
        // This sends the same "set.aievent" command through the same api.setAiEvent call as
        // setAiEvent. The two methods differ only in name.
        return sendDataJson(device, api -> api.setAiEvent(
                DeviceJsonRequestHelp.initRequest(device, "set.aievent", content)
        ));
    }

    public Observable<Integer> setFpsEx(QvDevice device, int fpsMode) {
        return sendData(device, api -> api.setFps(
                DeviceJsonRequestHelp.initRequest(device, "set.fps.mode", new FpsEntity(fpsMode))
        ));
    }

    public Observable<Integer> setHdrConfig(QvDevice device, int state) {
        // The state is set when this method is called, and the same content object is reused on
        // every send.
        SetHdrConfigStateContent m = new SetHdrConfigStateContent();
        m.state = state;
        return sendData(device, api -> api.setHdrConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.hdr.config", m)
        ));
    }

    public Observable<Integer> setIAlarmConfig(QvDevice device, QvAlarmConfig config) {
        return sendData(device, api -> api.setIAlarmConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.alarm.iDetailInfo",
                        QvDeviceTypeConverter.getSetAlarmConfigContent(config)))
        );
    }

    public Observable<Integer> setInfraredLight(QvDevice device, int mode) {
        // The whole request, including its command name, is built by the helper from the mode.
        return sendData(device, api -> api.setInfraredLight(
                DeviceJsonRequestHelp.setInfraredLight(device, mode))
        );
    }

}
