package com.taltalia.qvweb.device;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.AddDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.request.CreateSIPParamContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteDeviceProxCardUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteDeviceTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteFingerPrintInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteOnvifDevicesReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteRFIDInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteRingtoneContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteSIPParamContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SwitchDeviceHoldOpenContentReq;
import com.taltalia.qvweb.device.bean.json.request.getDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.AutoRebootConfig;
import com.taltalia.qvweb.device.bean.json.respond.CreateTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmChannelContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmContent;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.SwitchDeviceHoldOpenContentResp;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds JSON requests for device features and maps the replies. Every call goes through sendData
 * or sendDataJson from HttpBaseManager. Which one is used depends on whether the DeviceJsonApi
 * method returns a QvBaseJsonRespond wrapper or a bare body.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {

    /**
     * Callback for replies wrapped in QvBaseJsonRespond. onSend builds and issues the request, and
     * onRespond turns the payload of type T carried in that wrapper into the caller's result R.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi deviceJsonApi);
        R onRespond(T data);
    }

    /**
     * Callback for replies whose whole body is T, with no QvBaseJsonRespond wrapper. onRespond
     * maps that body to R, and several callers here return it unchanged.
     */
    private interface SendCallbackJson<T, R> {
        ObservableSource<T> onSend(DeviceJsonApi deviceJsonApi);
        R onRespond(T data);
    }

    public Observable<Integer> createSIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo sipInfo) {
        // SendCallback declares two abstract methods, so it cannot be the target of this lambda.
        // This call resolves to a sendData overload that takes a single-method callback, and the
        // result is the Integer that overload emits.
        return sendData(device, deviceJsonApi -> {
            // getServer() must not be null: a null value throws NullPointerException while the
            // request is built. getSips() must also not be null, and an empty list sends no SIP
            // entries.
            CreateSIPParamContentReq.Server server = new CreateSIPParamContentReq.Server(
                    sipInfo.getServer().getRemark(),
                    sipInfo.getServer().getIp(),
                    sipInfo.getServer().getPort(),
                    sipInfo.getServer().getProtocol(),
                    sipInfo.getServer().getAccount(),
                    sipInfo.getServer().getPassword()
            );
            List<CreateSIPParamContentReq.Sip> sips = new ArrayList<>();
            for (QvDeviceSIPParamListInfo.Server.Sip info : sipInfo.getSips()) {
                sips.add(new CreateSIPParamContentReq.Sip(
                        info.getName(),
                        info.getAccount(),
                        info.getIp()
                ));
            }
            // DTMF is optional; when getDtmf() is null, null is passed in its place.
            CreateSIPParamContentReq.Dtmf dtmf = null;
            if (sipInfo.getDtmf() != null) {
                dtmf = new CreateSIPParamContentReq.Dtmf(
                        sipInfo.getDtmf().getLock1(),
                        sipInfo.getDtmf().getLock2()
                );
            }
            return deviceJsonApi.createDeviceSIPParamInfo(
                    DeviceJsonRequestHelp.initRequest(
                            device,
                            "set.sip.create",
                            new CreateSIPParamContentReq(
                                    null,
                                    sipInfo.getMode(),
                                    server,
                                    sips,
                                    dtmf
                            )
                    )
            );
        });
    }

    /**
     * Each light's status goes through getLightStatus, and code, brightness and duration are
     * copied unchanged. An empty list yields an empty light list, and a null list throws
     * NullPointerException.
     */
    public SetSmartLightContent createSetSmartLightContent(List<QvSmartLightInfo> smartLightInfoList) {
        SetSmartLightContent setSmartLightContent = new SetSmartLightContent();
        List<SetSmartLightContent.LightBean> lightInfo = new ArrayList<>(smartLightInfoList.size());
        for (QvSmartLightInfo smartLightInfo : smartLightInfoList) {
            lightInfo.add(new SetSmartLightContent.LightBean(
                    smartLightInfo.getCode(),
                    getLightStatus(smartLightInfo.getStatus()),
                    smartLightInfo.getBrightness(),
                    smartLightInfo.getDuration()
            ));
        }
        setSmartLightContent.setLight(lightInfo);
        return setSmartLightContent;
    }

    public Observable<String> createTempPwdUnlockInfo(QvDevice device, QvDeviceCreateTempPwdUnlockInfo pwdUnlockInfo) {
        return sendData(device, new SendCallback<CreateTempPwdUnlockContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateTempPwdUnlockContentResp>> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.createTempPwdUnlockInfo(
                        DeviceJsonRequestHelp.initRequest(
                                device,
                                "set.temp.pwd",
                                DeviceJsonRequestHelp.createTempPwdUnlockContent(device, pwdUnlockInfo)
                        )
                );
            }

            @Override
            public String onRespond(CreateTempPwdUnlockContentResp data) {
                // The result is the password id taken from the device's reply, not anything taken
                // from pwdUnlockInfo.
                return data.getPwdid();
            }
        });
    }

    public Observable<QvDeviceCreateUnlockQrCodeInfoResp> createUnlockQrCodeInfo(QvDevice device, String apartment,
                                                                                 String house, QvDeviceCreateUnlockQrCodeInfo createUnlockQrCodeInfo) {
        return sendData(device, new SendCallback<CreateUnlockQrCodeInfoContent, QvDeviceCreateUnlockQrCodeInfoResp>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.SetUnlockQrCodeInfo(
                        DeviceJsonRequestHelp.setUnlockQrCodeInfoRequest(
                                device,
                                apartment,
                                house,
                                createUnlockQrCodeInfo
                        )
                );
            }

            @Override
            public QvDeviceCreateUnlockQrCodeInfoResp onRespond(CreateUnlockQrCodeInfoContent data) {
                // The reply's newqrcode value becomes qrCodeInfo, and url is copied unchanged.
                QvDeviceCreateUnlockQrCodeInfoResp createUnlockQrCodeInfoResp = new QvDeviceCreateUnlockQrCodeInfoResp();
                createUnlockQrCodeInfoResp.setQrCodeInfo(data.getNewqrcode());
                createUnlockQrCodeInfoResp.setUrl(data.getUrl());
                return createUnlockQrCodeInfoResp;
            }
        });
    }

    /**
     * Converts the device's text light status to an integer code: "on" gives 0, "auto" gives 2,
     * and any other value, null included, gives 1. A null light list throws NullPointerException.
     * An empty list returns Collections.emptyList(), which is immutable, while a non-empty one
     * returns a new ArrayList that the caller may change.
     */
    public List<QvSmartLightInfo> dealWithGetSmartLightInfo(GetSmartLightInfoContent content) {
        List<GetSmartLightInfoContent.LightBean> lightInfo = content.getLight();
        if (lightInfo.size() < 1) {
            return Collections.emptyList();
        }
        List<QvSmartLightInfo> smartLightInfos = new ArrayList<>(lightInfo.size());
        for (GetSmartLightInfoContent.LightBean info : lightInfo) {
            // 1 is the fallback, so a light with no status is reported the same as an unrecognized
            // status.
            int status = 1;
            if (info.getStatus() != null) {
                switch (info.getStatus()) {
                    case "on":
                        status = 0;
                        break;

                    case "auto":
                        status = 2;
                        break;

                    default:
                        status = 1;
                        break;
                }
            }

            smartLightInfos.add(new QvSmartLightInfo(
                    info.getCode(),
                    status,
                    info.getBrightness(),
                    info.getDuration()
            ));
        }
        return smartLightInfos;
    }

    /**
     * Deletion reuses the add-content shape and the modifyBroadCastInfo endpoint. The method name
     * "set.scheduledbroadcast.delete" is the only thing marking this request as a delete. Only the
     * channel and the given scheduled broadcast are set.
     */
    public Observable<Integer> deleteBroadCastInfo(QvDevice device, int channelNumber, DeviceBroadCastInfoContentRequest deviceBroadCastInfoContentRequest) {
        AddDeviceBroadcastInfoContent contentRequest = new AddDeviceBroadcastInfoContent();
        contentRequest.setChannel(channelNumber);
        contentRequest.setScheduled_broadcast(deviceBroadCastInfoContentRequest);
        // SendCallbackJson also has two abstract methods, so this lambda goes through a
        // single-callback overload of sendDataJson. The content object is built before that call,
        // once per call of this method, not inside the callback.
        return sendDataJson(device, deviceJsonApi -> {
            return deviceJsonApi.modifyBroadCastInfo(DeviceJsonRequestHelp.initRequest(device,
                    "set.scheduledbroadcast.delete", contentRequest));
        });
    }

    /**
     * One Card entry is made per id, in the given order, with no removal of duplicates. An empty
     * list sends an empty card list and a null list throws NullPointerException. The
     * temp-password, face, fingerprint, RFID and ringtone deletes below follow the same per-item
     * pattern.
     */
    public Observable<Integer> deleteDeviceProxCardUnlockInfo(QvDevice device, List<String> cardIds) {
        return sendData(device, deviceJsonApi -> {
            List<DeleteDeviceProxCardUnlockContentReq.Card> cards = new ArrayList<>();
            for (String info : cardIds) {
                cards.add(new DeleteDeviceProxCardUnlockContentReq.Card(info));
            }
            return deviceJsonApi.deleteProxCardUnlockInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "delete.prox.card",
                    new DeleteDeviceProxCardUnlockContentReq(cards)
            ));
        });
    }

    public Observable<Integer> deleteDeviceTempPwdUnlockInfo(QvDevice device, List<String> pwdIds) {
        return sendData(device, deviceJsonApi -> {
            List<DeleteDeviceTempPwdUnlockContentReq.Pwd> pwds = new ArrayList<>();
            for (String info : pwdIds) {
                pwds.add(new DeleteDeviceTempPwdUnlockContentReq.Pwd(info));
            }
            return deviceJsonApi.deleteTempPwdUnlockInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "delete.temp.pwd",
                    new DeleteDeviceTempPwdUnlockContentReq(pwds)
            ));
        });
    }

    public Observable<Integer> deleteFaceUnlockInfo(QvDevice device, List<String> picId) {
        return sendData(device, deviceJsonApi -> {
            DeleteFaceUnlockInfoContentReq deleteFaceUnlockInfoContentReq = new DeleteFaceUnlockInfoContentReq();
            List<DeleteFaceUnlockInfoContentReq.Picids> picids = new ArrayList<>();
            for (String p : picId) {
                DeleteFaceUnlockInfoContentReq.Picids picids1 = new DeleteFaceUnlockInfoContentReq.Picids();
                picids1.setPicid(p);
                picids.add(picids1);
            }
            deleteFaceUnlockInfoContentReq.setPicids(picids);
            return deviceJsonApi.deleteFaceUnlockInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "get.facepic.delete",
                    deleteFaceUnlockInfoContentReq
            ));
        });
    }

    public Observable<Integer> deleteFingerPrintsInfo(QvDevice device, List<String> fingerPrintId) {
        return sendData(device, deviceJsonApi -> {
            DeleteFingerPrintInfoContentReq request = new DeleteFingerPrintInfoContentReq();
            List<DeleteFingerPrintInfoContentReq.FingerPrintId> fingerPrintIds = new ArrayList<>();
            for (String f : fingerPrintId) {
                DeleteFingerPrintInfoContentReq.FingerPrintId fi = new DeleteFingerPrintInfoContentReq.FingerPrintId();
                fi.setFingerPrintid(f);
                fingerPrintIds.add(fi);
            }
            request.setFingerPrintids(fingerPrintIds);
            return deviceJsonApi.deleteFingerPrintsInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "set.fp.delete",
                    request
            ));
        });
    }

    /**
     * Unlike the per-item deletes, the channel list goes into the request as given, with no
     * wrapping of each entry.
     */
    public Observable<Integer> deleteOnvifDevices(QvDevice device, List<String> channel) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteOnvifDevices(
                DeviceJsonRequestHelp.initRequest(device, "delete.onvif.device",
                        new DeleteOnvifDevicesReq(channel))));
    }

    public Observable<Integer> deleteRFIDsInfo(QvDevice device, List<String> cardIds) {
        return sendData(device, deviceJsonApi -> {
            DeleteRFIDInfoContentReq contentRequest = new DeleteRFIDInfoContentReq();
            List<DeleteRFIDInfoContentReq.CardId> cardRequest = new ArrayList<>();
            for (String s : cardIds) {
                DeleteRFIDInfoContentReq.CardId cardId = new DeleteRFIDInfoContentReq.CardId();
                cardId.setCardid(s);
                cardRequest.add(cardId);
            }
            contentRequest.setCardids(cardRequest);
            return deviceJsonApi.deleteRFIDsInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "set.rfid.delete",
                    contentRequest
            ));
        });
    }

    public Observable<Integer> deleteRingtoneInfo(QvDevice device, List<String> ringtoneId) {
        return sendData(device, deviceJsonApi -> {
            DeleteRingtoneContentReq contentRequest = new DeleteRingtoneContentReq();
            List<DeleteRingtoneContentReq.RingId> ringIdsRequest = new ArrayList<>();
            for (String ringId : ringtoneId) {
                DeleteRingtoneContentReq.RingId ringIdRequest = new DeleteRingtoneContentReq.RingId();
                ringIdRequest.setRingtoneId(ringId);
                ringIdsRequest.add(ringIdRequest);
            }
            contentRequest.setRingtoneIds(ringIdsRequest);
            return deviceJsonApi.deleteRingtonesInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "set.custom.ringdel",
                    contentRequest
            ));
        });
    }

    /**
     * The SIP ids are passed as the given list, with no per-item wrapping.
     */
    public Observable<Integer> deleteSIPParamInfo(QvDevice device, List<String> ids) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteSIPParamInfo(
                DeviceJsonRequestHelp.initRequest(
                        device,
                        "set.sip.delete",
                        new DeleteSIPParamContentReq(ids))));
    }

    public Observable<Integer> deleteSmartSwitch(QvDevice device, int channelNumber, int set) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteSmartSwitch(
                DeviceJsonRequestHelp.deleteSmartSwitch(device, channelNumber, set)));
    }

    public Observable<Integer> deleteUnlockQrCodes(QvDevice device, List<String> ids) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteUnlockQrCodes(
                DeviceJsonRequestHelp.setDeleteUnlockQrCodesRequest(device, ids)));
    }

    /**
     * The list is presized to files.size(), and a null files list throws NullPointerException.
     */
    public Observable<Integer> deleteVoiceInfo(QvDevice device, List<QvDeviceVoiceInfo.File> files) {
        return sendData(device, deviceJsonApi -> {
            DeleteVoiceInfoContent deleteVoiceInfoContent = new DeleteVoiceInfoContent();
            List<DeleteVoiceInfoContent.FilelistBean> filelist = new ArrayList<>(files.size());
            for (QvDeviceVoiceInfo.File file : files) {
                // Integer.valueOf either boxes an int or parses a decimal string. A non-numeric
                // string id throws NumberFormatException while the request is being built, so no
                // request is produced for any file in the list.
                filelist.add(new DeleteVoiceInfoContent.FilelistBean(Integer.valueOf(file.getId())));
            }
            deleteVoiceInfoContent.setFilelist(filelist);
            return deviceJsonApi.deleteVoiceInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "set.voice.message.clear",
                    deleteVoiceInfoContent));
        });
    }

    /**
     * lockState is the requested state. The returned value is read from the device's reply, not
     * echoed from the argument.
     */
    public Observable<Integer> deviceHoldOpenUnlock(QvDevice device, int channel, int doorLockNumber, String doorLockPw, int lockState, String user){
        return sendData(device, new SendCallback<SwitchDeviceHoldOpenContentResp, Integer>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<SwitchDeviceHoldOpenContentResp>> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.deviceHoldOpenUnlock(
                        DeviceJsonRequestHelp.initRequest(
                                device,
                                "set.hold.unlock",
                                new SwitchDeviceHoldOpenContentReq(
                                        channel,
                                        doorLockNumber,
                                        doorLockPw,
                                        lockState,
                                        user
                                )
                        )
                );
            }

            @Override
            public Integer onRespond(SwitchDeviceHoldOpenContentResp data) {
                return data.getLockstate();
            }
        });
    }

    public Observable<DeviceAiEventContent> getAiEvent(QvDevice device, int channel) {
        return sendDataJson(device, new SendCallbackJson<DeviceAiEventContent, DeviceAiEventContent>() {
            @Override
            public ObservableSource<DeviceAiEventContent> onSend(DeviceJsonApi deviceJsonApi) {
                GetDeviceAiEventContent request = new GetDeviceAiEventContent();
                request.setChannel(channel);
                return deviceJsonApi.getAiEvent(DeviceJsonRequestHelp.initRequest(
                        device,
                        "get.aievent",
                        request
                ));
            }

            @Override
            public DeviceAiEventContent onRespond(DeviceAiEventContent data) {
                return data;
            }
        });
    }

    public Observable<GetAlarmDisarmChannelContent> getAlarmDisarmChannel(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<GetAlarmDisarmChannelContent, GetAlarmDisarmChannelContent>() {
            @Override
            public ObservableSource<GetAlarmDisarmChannelContent> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getAlarmChannel(
                        DeviceJsonRequestHelp.getCommonRequestAlarm(device, "g.alm.disarm.number")
                );
            }

            @Override
            public GetAlarmDisarmChannelContent onRespond(GetAlarmDisarmChannelContent data) {
                return data;
            }
        });
    }

    public Observable<GetAlarmDisarmContent> getAlarmDisarmInfo(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<GetAlarmDisarmContent, GetAlarmDisarmContent>() {
            @Override
            public ObservableSource<GetAlarmDisarmContent> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getAlarmDisarmInfo(
                        DeviceJsonRequestHelp.getCommonRequestAlarm(device, "g.alm.disarm")
                );
            }

            @Override
            public GetAlarmDisarmContent onRespond(GetAlarmDisarmContent data) {
                return data;
            }
        });
    }

    /**
     * Builds the audio download URL from each session emitted by getAudioSession, one URL per
     * session. Example: with CGI port 8080, session "s1" and file id 12 the result is
     * "<protocol>://<ip>:8080/tdkfile/audio/s1/12". IP, session and id are appended without
     * encoding, so they must already be valid URL text. Errors from getAudioSession pass through
     * map unchanged.
     */
    public Observable<String> getAudioFileUrl(QvDevice device, QvDeviceVoiceInfo.File file) {
        return getAudioSession(device).map(session -> {
            StringBuilder builder = new StringBuilder();
            builder.append(SDKConfig.CGI_PROTOCOL);
            builder.append("://");
            builder.append(device.getUseIp());
            builder.append(":");
            builder.append(device.getCgiPort());
            builder.append("/tdkfile/audio/");
            builder.append(session);
            builder.append("/");
            builder.append(file.getId());
            return builder.toString();
        });
    }

    public Observable<AutoRebootConfig> getAutoRebootConfig(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<AutoRebootConfig, AutoRebootConfig>() {
            @Override
            public ObservableSource<AutoRebootConfig> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getAutoRebootConfig(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.system.automaintenance"));
            }

            @Override
            public AutoRebootConfig onRespond(AutoRebootConfig data) {
                return data;
            }
        });
    }

    public Observable<QvBabysitterState> getBabysitterState(QvDevice device) {
        return sendData(device, new SendCallback<GetBabysitterState, QvBabysitterState>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetBabysitterState>> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getBabysitterState(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.babysitter"));
            }

            @Override
            public QvBabysitterState onRespond(GetBabysitterState data) {
                // Only the mode from the reply is kept.
                return new QvBabysitterState(data.getMode());
            }
        });
    }

    public Observable<DeviceBroadCastInfoContent> getBroadCastInfo(QvDevice device, int channel, int id) {
        return sendDataJson(device, new SendCallbackJson<DeviceBroadCastInfoContentResp, DeviceBroadCastInfoContent>() {
            @Override
            public ObservableSource<DeviceBroadCastInfoContentResp> onSend(DeviceJsonApi deviceJsonApi) {
                getDeviceBroadcastInfoContent info = new getDeviceBroadcastInfoContent();
                getDeviceBroadcastInfoContent.ScheduledBroadcast sb = new getDeviceBroadcastInfoContent.ScheduledBroadcast();
                // The broadcast id goes in the nested ScheduledBroadcast, while the channel is set
                // on the outer content.
                sb.setId(id);
                info.setChannel(channel);
                info.setScheduled_broadcast(sb);
                return deviceJsonApi.getBroadCastInfo(
                        DeviceJsonRequestHelp.initRequest(
                                device,
                                "get.scheduledbroadcast.single",
                                info
                        )
                );
            }

            @Override
            public DeviceBroadCastInfoContent onRespond(DeviceBroadCastInfoContentResp data) {
                // Reaches through content to scheduled_broadcast with no null checks, so a reply
                // lacking either one throws NullPointerException inside onRespond.
                return data.content.scheduled_broadcast;
            }
        });
    }

    public Observable<DeviceBroadCastListContent> getBroadCastListInfo(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<DeviceBroadCastListContentResp, DeviceBroadCastListContent>() {
            @Override
            public ObservableSource<DeviceBroadCastListContentResp> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getBroadCastListInfo(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.scheduledbroadcast.all"));
            }

            @Override
            public DeviceBroadCastListContent onRespond(DeviceBroadCastListContentResp data) {
                // Unwraps the outer response object and returns its content field.
                return data.content;
            }
        });
    }
}
