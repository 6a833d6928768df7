package com.taltalia.qvweb.device;

import com.google.gson.Gson;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.api.DeviceFileTransApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.AddDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.request.AddOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.request.BindChannelDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.CloseDefenseZoneAlarmTriggeredContent;
import com.taltalia.qvweb.device.bean.json.request.CreateFaceUploadInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateFingerPrintContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateRFIDContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.RingtoneUploadContentReq;
import com.taltalia.qvweb.device.bean.json.respond.AddOnvifDeviceContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonNoBodyJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.RingtoneUploadContentResp;
import com.taltalia.qvweb.device.bean.trans.QvTransCommonResp;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Singleton that sends JSON commands to a device and maps each reply to an Observable; the
 * sendData/sendDataJson helpers differ only in how much of the reply they check before handing it
 * on.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {

    private HttpDeviceJsonManager() {
    }

    /**
     * The holder class is initialized on first call, and JVM class initialization guarantees one
     * instance without explicit locking.
     */
    public static HttpDeviceJsonManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final HttpDeviceJsonManager instance = new HttpDeviceJsonManager();
    }

    private interface SendNoBodyCallback {
        ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi api);
    }

    /**
     * The callback owns termination: sendData for this type emits nothing itself, so onRespond
     * must call onNext/onComplete or an error, or the stream never ends.
     */
    private interface SendCallback2<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        void onRespond(ObservableEmitter<R> e, T t);
    }

    /**
     * Gets the whole body, error code included; only a null body is rejected beforehand, so the
     * callback must check the error code.
     */
    private interface SendCallback3<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        void onRespondBody(ObservableEmitter<QvResult<R>> e, QvBaseJsonRespond.BodyBean<T> t);
    }

    /**
     * The value returned by onRespond is emitted as is; RxJava 2 turns a null passed to onNext
     * into a NullPointerException error.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        R onRespond(T t);
    }

    private interface SendCallbackJson<T, R> {
        ObservableSource<T> onSend(DeviceJsonApi api);

        R onRespond(T t);
    }

    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi api);
    }

    /**
     * Null body fails with -1 and a non-zero error fails with that code, so a successful call
     * always emits 0.
     */
    private Observable<Integer> sendData(QvDevice device, SSendCallback callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(resp -> Observable.create((ObservableEmitter<Integer> e) -> {
                    if (resp.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(e, resp.getBody().getError());
                        return;
                    }

                    e.onNext(resp.getBody().getError());
                    e.onComplete();
                }));
    }

    /**
     * The device error code is not checked: a non-zero code is emitted as a normal value, not as
     * onError, so callers must inspect it.
     */
    private Observable<Integer> sendDataJson(QvDevice device, SendNoBodyCallback callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(resp -> Observable.create((ObservableEmitter<Integer> e) -> {
                    if (resp == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }


                    e.onNext(resp.error);
                    e.onComplete();
                }));
    }

    /**
     * Content passed to onRespond can be null if the device sends a body without content; only a
     * null body and a non-zero error are rejected.
     */
    private <T, R> Observable<R> sendData(QvDevice device, SendCallback<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(respond -> Observable.create((ObservableEmitter<R> e) -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    if (respond.getBody().getError() != 0) {
                        EmitterUtils.onError(e, respond.getBody().getError());
                        return;
                    }
                    e.onNext(callback.onRespond(respond.getBody().getContent()));
                    e.onComplete();
                }));
    }

    /**
     * No body or error-code check; the raw reply goes straight to onRespond, which must handle
     * failure replies itself.
     */
    private <T, R> Observable<R> sendDataJson(QvDevice device, SendCallbackJson<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(jsonObject -> Observable.create((ObservableEmitter<R> e) -> {
                    if (jsonObject == null) {
                        EmitterUtils.onError(e, -1);
                        return;
                    }
                    e.onNext(callback.onRespond(jsonObject));
                    e.onComplete();
                }));
    }

    /**
     * Null body or non-zero error ends the stream here; otherwise the content goes to onRespond,
     * which must complete or fail the emitter itself.
     */
    private <T, R> Observable<R> sendData(QvDevice device, SendCallback2<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(respond -> Observable.create((ObservableEmitter<R> e) -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    if (respond.getBody().getError() != 0) {
                        EmitterUtils.onError(e, respond.getBody().getError());
                        return;
                    }
                    callback.onRespond(e, respond.getBody().getContent());
                }));
    }

    /**
     * Only a missing body is an error here (-1); a non-zero device error code reaches
     * onRespondBody unchanged.
     */
    private <T, R> Observable<QvResult<R>> sendData(QvDevice device, SendCallback3<T, R> callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(respond -> Observable.create((ObservableEmitter<QvResult<R>> e) -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    callback.onRespondBody(e, respond.getBody());
                }));
    }

    /**
     * Maps a light mode code to its string: 0 gives "on", 2 gives "auto", any other value (1,
     * negatives, etc.) gives "off", and null stays null.
     */
    private String getLightStatus(Integer integer) {
        if (integer == null) {
            return null;
        }

        switch (integer) {
            case 0:
                return "on";
            case 2:
                return "auto";
            default:
                return "off";
        }
    }

    /**
     * type goes into both the request and the converter, so the reply content is read according to
     * the alarm type asked for.
     */
    public Observable<QvAlarmConfig> getAlarmConfig(QvDevice device, int type) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmConfigContent>> onSend(DeviceJsonApi api) {
                GetAlarmConfigReqContent content = new GetAlarmConfigReqContent();
                content.setAlarmType(type);
                return api.getAlarmConfig(DeviceJsonRequestHelp.initRequest(device,
                        "get.alarm.detailInfo", content));
            }

            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent content) {
                return QvDeviceTypeConverter.handleGetAlarmConfig(content, type);
            }
        });
    }

    /**
     * Same as the overload above, but limited to one channel through channelid.
     */
    public Observable<QvAlarmConfig> getAlarmConfig(QvDevice device, int type, int channelNo) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmConfigContent>> onSend(DeviceJsonApi api) {
                GetAlarmConfigReqContent content = new GetAlarmConfigReqContent();
                content.setAlarmType(type);
                content.setChannelid(channelNo);
                return api.getAlarmConfig(DeviceJsonRequestHelp.initRequest(device,
                        "get.alarm.detailInfo", content));
            }

            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent content) {
                return QvDeviceTypeConverter.handleGetAlarmConfig(content, type);
            }
        });
    }

    private Observable<String> getAudioSession(QvDevice device) {
        return sendData(device, new SendCallback<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi api) {
                return api.getAudioSession(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.audio.session"));
            }

            @Override
            public String onRespond(GetAudioSessionContent getAudioSessionContent) {
                return getAudioSessionContent.getSession();
            }
        });
    }

    /**
     * Builds the face-upload JSON body locally with no network call; serialization runs on the io
     * scheduler, not on the caller's thread.
     */
    private Observable<String> getFaceParam(String faceId, String fileName, QvDeviceCreateUnlockFaceInfo faceInfo) {
        return Observable.create((ObservableEmitter<String> subscriber) -> {
            QvBaseJsonRequest.BodyBean<CreateFaceUploadInfoContentReq> bodyBean = DeviceJsonRequestHelp.getCreateFaceUploadInfoContent("set.facepic.create", faceId, fileName, faceInfo);
            String content = new Gson().toJson(bodyBean);
            LogUtil.i("getFaceParam:\n" + content);
            subscriber.onNext(content);
            subscriber.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Uploads the ringtone inline as base64 and emits the ring id the device assigns.
     */
    private Observable<String> getRingtoneUploadParam(QvDevice device, Integer fileType, String fileName, String base64) {

        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(deviceJsonApi -> deviceJsonApi.getUploadRingtoneId(DeviceJsonRequestHelp.initRequest(device, "set.custom.ring",
                        new RingtoneUploadContentReq(fileType, fileName, base64))))
                .flatMap(respond -> Observable.create((ObservableEmitter<String> e) -> {
                    if (respond.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    // Device codes -2, -3 and -4 are remapped to SDK codes before the generic
                    // check; moving them below it would pass the raw codes through.
                    if (respond.getBody().getError() == -2) {
                        EmitterUtils.onError(e, -10047);
                        return;
                    } else if (respond.getBody().getError() == -3) {
                        EmitterUtils.onError(e, -10048);
                        return;
                    } else if (respond.getBody().getError() == -4) {
                        EmitterUtils.onError(e, -10029);
                        return;
                    }

                    if (respond.getBody().getError() != 0) {
                        EmitterUtils.onError(e, respond.getBody().getError());
                        return;
                    }

                    // A success reply without content still fails with -1, so a null ring id is
                    // never emitted from an empty body.
                    if (respond.getBody().getContent() == null) {
                        EmitterUtils.onError(e, -1);
                        return;
                    }
                    RingtoneUploadContentResp responseContent = respond.getBody().getContent();
                    e.onNext(responseContent.getRingid());
                    e.onComplete();
                }));
    }

    /**
     * Opens an audio session; a file id of "-1" means the device refused, reported as -10027
     * instead of emitting the session.
     */
    private Observable<String> setAudioSession(QvDevice device) {
        return sendData(device, new SendCallback2<GetAudioSessionContent, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetAudioSessionContent>> onSend(DeviceJsonApi api) {
                return api.setAudioSession(DeviceJsonRequestHelp
                        .getCommonRequest(device, "set.audio.session"));
            }

            @Override
            public void onRespond(ObservableEmitter<String> e, GetAudioSessionContent getAudioSession) {
                if ("-1".equals(getAudioSession.getFileid())) {
                    EmitterUtils.onError(e, -10027);
                    return;
                }
                e.onNext(getAudioSession.getSession());
                e.onComplete();

            }
        });
    }

    /**
     * Uses the no-body path, so the emitted Integer is the device's error code and may be non-zero
     * without onError being raised.
     */
    public Observable<Integer> addBroadCastInfo(QvDevice deviceInfo, int channelNumber, DeviceBroadCastInfoContentRequest deviceBroadCastInfoContent) {
        AddDeviceBroadcastInfoContent addDeviceBroadcastInfoContent = new AddDeviceBroadcastInfoContent();
        addDeviceBroadcastInfoContent.setChannel(channelNumber);
        addDeviceBroadcastInfoContent.setScheduled_broadcast(deviceBroadCastInfoContent);
        return sendDataJson(deviceInfo, new SendNoBodyCallback() {
            @Override
            public ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi api) {
                return api.addBroadCastInfo(DeviceJsonRequestHelp
                        .initRequest(deviceInfo, "set.scheduledbroadcast.add", addDeviceBroadcastInfoContent));
            }
        });
    }

    public Observable<String> addOnvifDevice(QvDevice deviceInfo, QvOnvifDeviceInfo onvifDeviceInfo) {
        return sendData(deviceInfo, new SendCallback<AddOnvifDeviceContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<AddOnvifDeviceContentResp>> onSend(DeviceJsonApi api) {
                return api.addOnvifDevice(DeviceJsonRequestHelp.initRequest(deviceInfo, "add.onvif.device",
                        new AddOnvifDeviceReq(onvifDeviceInfo.getName(), onvifDeviceInfo.getUrl(), onvifDeviceInfo.getUserName(),
                                onvifDeviceInfo.getPwd(), onvifDeviceInfo.getStream())));
            }

            @Override
            public String onRespond(AddOnvifDeviceContentResp addOnvifDeviceContentResp) {
                return addOnvifDeviceContentResp.getId();
            }
        });
    }

    /**
     * add selects between adding and deleting the room; emits 0 on success, like every
     * SSendCallback call.
     */
    public Observable<Integer> addOrDeleteRoom(QvDevice deviceInfo, boolean add, String name, int defaultImg){
        return sendData(deviceInfo,api-> api.addOrDeleteRoom(DeviceJsonRequestHelp.addOrDeleteRoom(deviceInfo,add,name,defaultImg)));
    }

    public Observable<Integer> addSmartSwitch(QvDevice deviceInfo, int id) {
        return sendData(deviceInfo, api -> api.addSmartSwitch(DeviceJsonRequestHelp.addSmartSwitch(deviceInfo, id)));
    }

    /**
     * Two ordered steps: set.audio.session first to get a session, then a multipart upload to the
     * CGI port that carries that session as a form field, so the upload cannot start before the
     * session exists.
     */
    public Observable<Integer> addVoiceFile(QvDevice device, String filename, File file) {
        return setAudioSession(device).flatMap(audioSession -> {
            DeviceFileTransApi fileTransApi = null;
            try {
                // Base URL has the form "<CGI_PROTOCOL>://<useIp>:<cgiPort>/", and TLS follows the
                // device's own flag.
                fileTransApi = RetrofitUtil.getFileTransRetrofit(SDKConfig.CGI_PROTOCOL +
                                "://" + device.getUseIp() + ":" + device.getCgiPort() + "/",
                        device.isSupportTls()).create(DeviceFileTransApi.class);
            } catch (Exception e) {
                // The exception is only logged; fileTransApi stays null and the check below turns
                // that into error -10016.
                LogUtil.printStackTrace(e);
            }
            Observable<QvTransCommonResp> observable;
            if (fileTransApi == null) {
                LogUtil.e("file api is null!");
                // The error code travels as the Throwable message, as a decimal string.
                observable = Observable.error(new Throwable(String.valueOf(-10016)));
            } else {
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = OkHttpUtil.createFormData(filename, filename, fileRQ);
                observable = fileTransApi.uploadAudioFile(
                        RequestBody.create(MediaType.parse("multipart/form-data"), audioSession), part);
            }
            return observable;
        }).flatMap(qvTransCommonResp -> Observable.create((ObservableEmitter<Integer> e) -> {
            // Only error 0 counts as success; any other upload code becomes an error carrying that
            // code.
            if (qvTransCommonResp.getError() == 0) {
                e.onNext(0);
                e.onComplete();
            } else {
                EmitterUtils.onError(e, qvTransCommonResp.getError());
            }
        }));
    }

    public Observable<Integer> bindChannelDevice(QvDevice deviceInfo, String channelNumber, String name) {
        return sendData(deviceInfo, api -> {
            BindChannelDeviceContent content = new BindChannelDeviceContent(channelNumber, name);
            return api.bindChannelDevice(DeviceJsonRequestHelp.initRequest(deviceInfo, "set.channel.device", content));
        });
    }

    /**
     * Emits 0 on success; a device error code arrives as onError.
     */
    public Observable<Integer> callElevator(QvDevice deviceInfo, int channelNo) {
        return sendData(deviceInfo, api -> api.callElevator(DeviceJsonRequestHelp.setCallElevatorRequest(deviceInfo, channelNo)));
    }

    public Observable<Integer> closeDefenseZoneAlarmTriggered(QvDevice deviceInfo, String zoneId) {
        return sendData(deviceInfo, api -> {
            CloseDefenseZoneAlarmTriggeredContent content = new CloseDefenseZoneAlarmTriggeredContent(zoneId);
            return api.closeDefenseZoneAlarmTriggered(DeviceJsonRequestHelp
                    .initRequest(deviceInfo, "close.zone.alarm.triggered", content));
        });
    }

    /**
     * Copies the fingerprint's channels field by field into the request type; an empty list sends
     * no channels, and a null list throws inside onSend, which surfaces as an error.
     */
    public Observable<String> createFingerPrint(QvDevice deviceInfo, QvDeviceFingerPrintListInfo.FingerPrint fingerPrint) {
        return sendData(deviceInfo, new SendCallback<CreateFingerPrintResultContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateFingerPrintResultContentResp>> onSend(DeviceJsonApi api) {
                CreateFingerPrintContentReq fingerPrintContentReq = new CreateFingerPrintContentReq();
                fingerPrintContentReq.setName(fingerPrint.getName());
                List<CreateFingerPrintContentReq.Channels> channelsList = new ArrayList<>();
                for (QvDeviceFingerPrintListInfo.FingerPrint.Channels channels : fingerPrint.getChannels()) {
                    CreateFingerPrintContentReq.Channels channel = new CreateFingerPrintContentReq.Channels();
                    channel.setName(channels.getName());
                    channel.setNumber(channels.getChannelNumber());
                    channelsList.add(channel);
                }
                fingerPrintContentReq.setChannels(channelsList);

                return api.createFingerPrint(DeviceJsonRequestHelp
                        .initRequest(deviceInfo, "set.fp.create", fingerPrintContentReq));
            }

            @Override
            public String onRespond(CreateFingerPrintResultContentResp createFingerPrintResultContent) {
                // Emits the fingerprint id the device assigns to the new entry.
                return createFingerPrintResultContent.getFpid();
            }
        });
    }

    /**
     * Request content is built from both the device and the unlock info; the emitted value is the
     * card id the device assigns.
     */
    public Observable<String> createProxCardUnlockInfo(QvDevice deviceInfo, QvDeviceCreateProxCardUnlockInfo unlockInfo) {
        return sendData(deviceInfo, new SendCallback<CreateProxCardUnlockContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateProxCardUnlockContentResp>> onSend(DeviceJsonApi api) {
                return api.createProxCardUnlockInfo(DeviceJsonRequestHelp.initRequest(deviceInfo, "set.prox.card",
                        DeviceJsonRequestHelp.createProxCardUnlockContent(deviceInfo, unlockInfo)));
            }

            @Override
            public String onRespond(CreateProxCardUnlockContentResp createProxCardUnlockContentResp) {
                return createProxCardUnlockContentResp.getCardid();
            }
        });
    }

    /**
     * Same channel copying as createFingerPrint, plus the start and end times passed through
     * unchanged; emits the device-assigned card id.
     */
    public Observable<String> createRFID(QvDevice deviceInfo, QvDeviceRFIDListInfo.RFID rfid) {
        return sendData(deviceInfo, new SendCallback<CreateRFIDResultContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateRFIDResultContentResp>> onSend(DeviceJsonApi api) {
                CreateRFIDContentReq rfidContentReq = new CreateRFIDContentReq();
                rfidContentReq.setName(rfid.getName());
                rfidContentReq.setStarttime(rfid.getStartTime());
                rfidContentReq.setEndtime(rfid.getEndTime());
                List<CreateRFIDContentReq.Channels> channelsList = new ArrayList<>();
                for (QvDeviceRFIDListInfo.RFID.Channels channels : rfid.getChannels()) {
                    CreateRFIDContentReq.Channels channel = new CreateRFIDContentReq.Channels();
                    channel.setName(channels.getName());
                    channel.setNumber(channels.getChannelNumber());
                    channelsList.add(channel);
                }
                rfidContentReq.setChannels(channelsList);
                return api.createRFID(DeviceJsonRequestHelp
                        .initRequest(deviceInfo, "set.rfid.create", rfidContentReq));
            }

            @Override
            public String onRespond(CreateRFIDResultContentResp createRFIDResultContent) {
                return createRFIDResultContent.getCardid();
            }
        });
    }

}
