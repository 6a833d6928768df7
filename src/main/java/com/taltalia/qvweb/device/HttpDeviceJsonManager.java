/*
 * Builds JSON command requests for one device, sends them over the device's HTTP API and turns the
 * replies into the SDK's entity objects, each call returning an RxJava Observable. Every call
 * starts from RetrofitUtil.getDeviceJsonApi for the given device. A per-command callback then
 * builds the request with DeviceJsonRequestHelp and a command name such as "get.fp.info", and the
 * reply passes through one of several private sendData or sendDataJson pipelines that check the
 * body and the error code. Getters turn device encodings (weekday names, "time1".."time6"
 * sections, 0/1 flags, on/auto/off strings) into numeric entity fields, and setters turn them
 * back. Uploads chain a parameter request with a multipart post to a separate file-transfer API at
 * the device's CGI address. No fields are declared beyond the singleton holder, and no method
 * needs another to run first except inside the chains it builds itself.
 */
package com.taltalia.qvweb.device;
import android.text.TextUtils;
import android.util.Pair;
import com.google.gson.Gson;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvweb.device.api.DeviceFileTransApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.AddDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.request.AddOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.request.BindChannelDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.CloseDefenseZoneAlarmTriggeredContent;
import com.taltalia.qvweb.device.bean.json.request.CreateFaceUploadInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateFingerPrintContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateRFIDContentReq;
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
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetCreateFingerPrintResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetCreateRFIDResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAutoUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceTempPwdContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.GetFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetFingerPrintListContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetIAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.GetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetRFIDListContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifyRingtoneContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.RingtoneUploadContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceTipSoundContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamEnableContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamMasterContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
import com.taltalia.qvweb.device.bean.json.request.SwitchDeviceHoldOpenContentReq;
import com.taltalia.qvweb.device.bean.json.request.UpdateDeviceTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.UpdateOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.request.getDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.AddOnvifDeviceContentResp;
import com.taltalia.qvweb.device.bean.json.respond.AutoRebootConfig;
import com.taltalia.qvweb.device.bean.json.respond.Channel;
import com.taltalia.qvweb.device.bean.json.respond.CreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceChannelStateContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.Facepic;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmChannelContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmStatusContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDTMFInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceAutoUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceCallTimeInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceFingerPrintListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceRFIDListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceSIPParamListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTipSoundContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetEnhancePtzRangeState;
import com.taltalia.qvweb.device.bean.json.respond.GetFaceUnlockListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifDevicesContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifPwdContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetPrivatePasswordContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.HdrConfig;
import com.taltalia.qvweb.device.bean.json.respond.Lock;
import com.taltalia.qvweb.device.bean.json.respond.NameplateContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonNoBodyJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.RingtoneUploadContentResp;
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent;
import com.taltalia.qvweb.device.bean.json.respond.SetHdrConfigStateContent;
import com.taltalia.qvweb.device.bean.json.respond.SetIotCallConfigStateContent;
import com.taltalia.qvweb.device.bean.json.respond.SwitchDeviceHoldOpenContentResp;
import com.taltalia.qvweb.device.bean.json.respond.UploadRingtoneListContentResp;
import com.taltalia.qvweb.device.bean.requset.GetNewAlarmOutContentRequest;
import com.taltalia.qvweb.device.bean.requset.SetNetworkMqttContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkSipContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkSipInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNameplateFilterContentResp;
import com.taltalia.qvweb.device.bean.respond.GetNewAlarmOutJsonResp;
import com.taltalia.qvweb.device.bean.trans.QvTransCommonResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAlarmStatusInfo;
import com.taltalia.qvweb.device.entity.QvAudioRecordEnableInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomLightName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyRoomName;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean;
import com.taltalia.qvweb.device.entity.QvDeviceRFIDListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpdateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvGetDTMFInfoContentInfo;
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo;
import com.taltalia.qvweb.device.entity.QvGetNameplateFilterInfo;
import com.taltalia.qvweb.device.entity.QvNetWorkMode;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import com.taltalia.qvweb.device.entity.QvPrivatePasswordInfo;
import com.taltalia.qvweb.device.entity.QvPtzResetInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvUploadRingtoneListInfo;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Singleton reached through getInstance. It extends HttpBaseManager, whose getIntegerValue and
 * getDoubleValue helpers the response converters below call without qualification.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {

    /**
     * Private, so the holder class below creates the only instance and callers must go through
     * getInstance.
     */
    private HttpDeviceJsonManager() {
    }

    /**
     * Returns the shared instance. The first call loads SingletonHolder, and JVM class
     * initialization runs the constructor exactly once, even when several threads call at the same
     * moment, so every caller gets the same object.
     */
    public static HttpDeviceJsonManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final HttpDeviceJsonManager instance = new HttpDeviceJsonManager();
    }

    /**
     * Callback for commands whose reply is a flat QvCommonNoBodyJsonResp, used only by
     * sendDataJson(QvDevice, SendNoBodyCallback). It has one abstract method, so every lambda
     * passed to sendDataJson in this class resolves to this type; SendCallbackJson has two methods
     * and can only be supplied as an anonymous class.
     */
    private interface SendNoBodyCallback {
        ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi api);
    }

    /**
     * Callback whose onRespond receives the emitter itself, so it decides whether to emit a value
     * or an error and must also call onComplete. setAudioSession uses it to turn a "-1" file id
     * into an error while the reply's own error code is 0.
     */
    private interface SendCallback2<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        void onRespond(ObservableEmitter<R> e, T t);
    }

    /**
     * Callback that receives the whole reply body, error code included, so it can build a result
     * for a non-zero error instead of failing outright; setAlarmStatus relies on this to report
     * contact states along with a rejection.
     */
    private interface SendCallback3<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        void onRespondBody(ObservableEmitter<QvResult<R>> e, QvBaseJsonRespond.BodyBean<T> t);
    }

    /**
     * The common callback: onSend issues the request through the given API, and onRespond maps the
     * content of a successful reply to the result type. It declares two abstract methods, so it is
     * always implemented by an anonymous class, never by a lambda.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi api);

        R onRespond(T t);
    }

    /**
     * Like SendCallback, but for replies parsed straight into their own type rather than wrapped
     * in QvBaseJsonRespond; onRespond receives the whole parsed reply, and no error code is
     * checked before it runs.
     */
    private interface SendCallbackJson<T, R> {
        ObservableSource<T> onSend(DeviceJsonApi api);

        R onRespond(T t);
    }

    /**
     * Single-method callback for setters whose reply carries only an error code. A lambda passed
     * to sendData(device, ...) always matches this interface, because each other sendData callback
     * type declares two methods.
     */
    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi api);
    }

    /**
     * Runs a setter-style command and emits its error code, which is 0 whenever a value is
     * emitted. A missing body fails with -1, and a non-zero error fails through
     * EmitterUtils.onError with the device's own code, so subscribers see device rejections on the
     * error path, not as values.
     */
    private Observable<Integer> sendData(QvDevice device, SSendCallback callback) {
        return RetrofitUtil.getDeviceJsonApi(device)
                .flatMap(callback::onSend)
                .flatMap(resp -> Observable.create((ObservableEmitter<Integer> e) -> {
                    // flatMap creates one inner Observable per reply; this check keeps the
                    // following getError calls from running on a null body.
                    if (resp.getBody() == null) {
                        LogUtil.e("body is null!");
                        EmitterUtils.onError(e, -1);
                        return;
                    }

                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(e, resp.getBody().getError());
                        return;
                    }

                    // Reached only when the error is 0, so the emitted value is always 0 and
                    // onComplete follows immediately.
                    e.onNext(resp.getBody().getError());
                    e.onComplete();
                }));
    }

    /**
     * Variant for replies that carry a flat error field. Unlike the sendData version it does not
     * fail on a non-zero code: it emits resp.error as the value, so callers of the add, delete and
     * modify broadcast methods, setAiEvent and the other sendDataJson setters must check the
     * emitted integer themselves. Only a null reply becomes error -1.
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


                    // Example: a reply with error 3 emits 3 and completes; onError is never called
                    // for it.
                    e.onNext(resp.error);
                    e.onComplete();
                }));
    }

    /**
     * Main request pipeline. It gets the device API, sends through callback.onSend, fails with -1
     * on a missing body or with the device's error code on a non-zero error, and otherwise emits
     * callback.onRespond applied to the body content. An exception thrown inside onRespond, such
     * as one from iterating a null list, is caught by Observable.create and delivered to
     * subscribers as an error.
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
                    // The content is handed over as parsed; with error 0 and no content, onRespond
                    // receives null and any getter call on it fails the Observable.
                    e.onNext(callback.onRespond(respond.getBody().getContent()));
                    e.onComplete();
                }));
    }

    /**
     * Pipeline for replies parsed straight into a content type. It only checks for a null reply,
     * which becomes error -1, and never inspects an error code, so getters such as getAiEvent or
     * getHdrConfig emit whatever object the device reply was parsed into.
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
     * Same body and error checks as the SendCallback pipeline, but emitting is left to
     * callback.onRespond, which must call onNext and onComplete, or onError, itself; if it does
     * neither, the Observable never terminates.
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
     * Passes every non-null body to callback.onRespondBody whatever its error code, so the
     * callback alone decides between success, a result that carries a non-zero code, and an error.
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
     * Converts the numeric light status used by QvSmartLightInfo into the device's string: 0 gives
     * "on", 2 gives "auto", and every other value, 1 included, gives "off"; null stays null.
     * dealWithGetSmartLightInfo does the reverse, so status 1 goes out as "off" and comes back as
     * 1.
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
     * Reads the detail configuration of one alarm type with "get.alarm.detailInfo". The same type
     * is passed to QvDeviceTypeConverter.handleGetAlarmConfig, so the reply is decoded for the
     * type that was requested.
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
     * Same command as the two-argument overload, but the request also names a channel id, so the
     * reply covers that one channel.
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

    /**
     * Requests the current audio session id with "get.audio.session". getAudioFileUrl and
     * getRecordFileUrl insert the emitted id into their download URLs, so both URLs depend on this
     * request succeeding first.
     */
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
     * Serializes the face upload form data to JSON with Gson on an io thread and emits the string
     * once; nothing is sent to the device here. uploadFaceUnlockFile posts the result as the data
     * part of its multipart upload.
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
     * First step of a ringtone upload. It sends "set.custom.ring" with the file type, name and
     * base64 fields and emits the ring id the device assigns; uploadRingtoneFile then posts that
     * id as the form data of the file upload.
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

                    // Device codes -2, -3 and -4 are translated into the SDK codes -10047, -10048
                    // and -10029. These checks must stay before the generic non-zero check, or the
                    // raw device codes would be reported instead.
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

                    // A successful reply without content fails with -1 rather than emitting a null
                    // ring id.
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
     * Opens an audio session with "set.audio.session" before an upload. Through SendCallback2 it
     * can reject a reply whose error is 0: a file id of "-1" becomes error -10027, and any other
     * reply emits the session id.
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
     * Adds a scheduled broadcast to a channel with "set.scheduledbroadcast.add". The request
     * content is built when this method is called, not at subscription, so later changes to the
     * passed object are still seen only if they happen before the request is serialized. The
     * emitted integer is the device error code, since sendDataJson does not turn non-zero codes
     * into errors.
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

    /**
     * Adds an ONVIF device from the name, URL, user name, password and stream in onvifDeviceInfo,
     * and emits the id the device assigns to it; updateOnvifDevice later needs that id.
     */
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
     * The add flag, name and defaultImg go to DeviceJsonRequestHelp.addOrDeleteRoom, which builds
     * the whole request including the command; only the error code comes back.
     */
    public Observable<Integer> addOrDeleteRoom(QvDevice deviceInfo, boolean add, String name, int defaultImg){
        return sendData(deviceInfo,api-> api.addOrDeleteRoom(DeviceJsonRequestHelp.addOrDeleteRoom(deviceInfo,add,name,defaultImg)));
    }

    /**
     * The whole request, command name included, comes from DeviceJsonRequestHelp.addSmartSwitch;
     * this method only sends it and reports 0 or the device error.
     */
    public Observable<Integer> addSmartSwitch(QvDevice deviceInfo, int id) {
        return sendData(deviceInfo, api -> api.addSmartSwitch(DeviceJsonRequestHelp.addSmartSwitch(deviceInfo, id)));
    }

    /**
     * Uploads an audio file in two steps: setAudioSession obtains a session id, then the file is
     * posted as multipart form data to the file-transfer API, with the session id as the data part
     * and the file under form name filename. It emits 0 when the upload reply's error is 0 and
     * fails with that error otherwise.
     */
    public Observable<Integer> addVoiceFile(QvDevice device, String filename, File file) {
        return setAudioSession(device).flatMap(audioSession -> {
            DeviceFileTransApi fileTransApi = null;
            try {
                // The file-transfer API is a separate Retrofit instance rooted at the device's CGI
                // protocol, IP and port, with TLS chosen by device.isSupportTls(). Any exception
                // while creating it is only logged, which leaves fileTransApi null for the check
                // below.
                fileTransApi = RetrofitUtil.getFileTransRetrofit(SDKConfig.CGI_PROTOCOL +
                                "://" + device.getUseIp() + ":" + device.getCgiPort() + "/",
                        device.isSupportTls()).create(DeviceFileTransApi.class);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            Observable<QvTransCommonResp> observable;
            if (fileTransApi == null) {
                LogUtil.e("file api is null!");
                // A null API ends the chain with a Throwable whose message is the code -10016
                // written as text.
                observable = Observable.error(new Throwable(String.valueOf(-10016)));
            } else {
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = OkHttpUtil.createFormData(filename, filename, fileRQ);
                observable = fileTransApi.uploadAudioFile(
                        RequestBody.create(MediaType.parse("multipart/form-data"), audioSession), part);
            }
            return observable;
        }).flatMap(qvTransCommonResp -> Observable.create((ObservableEmitter<Integer> e) -> {
            // Upload replies are QvTransCommonResp, which carries its error directly rather than
            // inside a body, so no body check is needed here.
            if (qvTransCommonResp.getError() == 0) {
                e.onNext(0);
                e.onComplete();
            } else {
                EmitterUtils.onError(e, qvTransCommonResp.getError());
            }
        }));
    }

    /**
     * Binds a name to a channel with "set.channel.device"; the channel number travels as a string.
     */
    public Observable<Integer> bindChannelDevice(QvDevice deviceInfo, String channelNumber, String name) {
        return sendData(deviceInfo, api -> {
            BindChannelDeviceContent content = new BindChannelDeviceContent(channelNumber, name);
            return api.bindChannelDevice(DeviceJsonRequestHelp.initRequest(deviceInfo, "set.channel.device", content));
        });
    }

    /**
     * DeviceJsonRequestHelp.setCallElevatorRequest builds the request for the given channel; only
     * 0 or the device error comes back.
     */
    public Observable<Integer> callElevator(QvDevice deviceInfo, int channelNo) {
        return sendData(deviceInfo, api -> api.callElevator(DeviceJsonRequestHelp.setCallElevatorRequest(deviceInfo, channelNo)));
    }

    /**
     * Sends "close.zone.alarm.triggered" for a single defense zone id.
     */
    public Observable<Integer> closeDefenseZoneAlarmTriggered(QvDevice deviceInfo, String zoneId) {
        return sendData(deviceInfo, api -> {
            CloseDefenseZoneAlarmTriggeredContent content = new CloseDefenseZoneAlarmTriggeredContent(zoneId);
            return api.closeDefenseZoneAlarmTriggered(DeviceJsonRequestHelp
                    .initRequest(deviceInfo, "close.zone.alarm.triggered", content));
        });
    }

    /**
     * Enrolls a new fingerprint with "set.fp.create", copying its name and each channel's name and
     * number, and emits the fingerprint id from the reply. That id is the one
     * getCreateFingerPrintResult and getCreateFingerPrintResult1 send with "get.fp.create".
     */
    public Observable<String> createFingerPrint(QvDevice deviceInfo, QvDeviceFingerPrintListInfo.FingerPrint fingerPrint) {
        return sendData(deviceInfo, new SendCallback<CreateFingerPrintResultContentResp, String>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<CreateFingerPrintResultContentResp>> onSend(DeviceJsonApi api) {
                CreateFingerPrintContentReq fingerPrintContentReq = new CreateFingerPrintContentReq();
                fingerPrintContentReq.setName(fingerPrint.getName());
                List<CreateFingerPrintContentReq.Channels> channelsList = new ArrayList<>();
                // fingerPrint.getChannels() is iterated directly, so the fingerprint must carry a
                // non-null channel list; an empty list sends no channels.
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
                return createFingerPrintResultContent.getFpid();
            }
        });
    }

    /**
     * Creates a proximity card entry with "set.prox.card".
     * DeviceJsonRequestHelp.createProxCardUnlockContent builds the content from the device and
     * unlockInfo, and the reply's card id is emitted.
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
     * Creates an RFID card with "set.rfid.create", copying name, start and end time and each
     * channel's name and number, and emits the card id; getCreateRFIDResult and
     * getCreateRFIDResult1 take that id.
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


    /**
     * Creates a SIP configuration with "set.sip.create" from the server settings, the SIP entries
     * and optional DTMF lock codes, which are sent as null when absent. The id sent here is null,
     * while modifySIPParamInfo sends the same structure with an existing id.
     */
    public Observable<Integer> createSIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo sipInfo) {
        return sendData(device, deviceJsonApi -> {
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
     * Maps app-side light settings to the "set.floodlight.switch" payload, turning each numeric
     * status into a string with getLightStatus and copying code, brightness and duration.
     * setSmartLightInfo sends exactly this payload.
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

    /**
     * Creates a temporary password with "set.temp.pwd";
     * DeviceJsonRequestHelp.createTempPwdUnlockContent builds the content, and the password id
     * from the reply is emitted.
     */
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
                return data.getPwdid();
            }
        });
    }

    /**
     * Creates an unlock QR code for an apartment and house;
     * DeviceJsonRequestHelp.setUnlockQrCodeInfoRequest builds the whole request. The reply's new
     * QR code content and URL are copied into one result object.
     */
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
                QvDeviceCreateUnlockQrCodeInfoResp createUnlockQrCodeInfoResp = new QvDeviceCreateUnlockQrCodeInfoResp();
                createUnlockQrCodeInfoResp.setQrCodeInfo(data.getNewqrcode());
                createUnlockQrCodeInfoResp.setUrl(data.getUrl());
                return createUnlockQrCodeInfoResp;
            }
        });
    }

    /**
     * Converts the device's light list back to QvSmartLightInfo. "on" maps to 0, "auto" to 2, and
     * any other string, or a missing status, to 1. Example: [{code "a", status "auto"}] yields one
     * entry with status 2. An empty list returns Collections.emptyList, which cannot be added to.
     */
    public List<QvSmartLightInfo> dealWithGetSmartLightInfo(GetSmartLightInfoContent content) {
        List<GetSmartLightInfoContent.LightBean> lightInfo = content.getLight();
        // content.getLight() must not be null; only the empty case is short-circuited.
        if (lightInfo.size() < 1) {
            return Collections.emptyList();
        }
        List<QvSmartLightInfo> smartLightInfos = new ArrayList<>(lightInfo.size());
        for (GetSmartLightInfoContent.LightBean info : lightInfo) {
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
     * Removes a scheduled broadcast by sending "set.scheduledbroadcast.delete" through the same
     * modifyBroadCastInfo endpoint that updates use; only the command name differs from
     * modifyBroadCastInfo's request. As with the add method, the emitted value is the device error
     * code.
     */
    public Observable<Integer> deleteBroadCastInfo(QvDevice device, int channelNumber, DeviceBroadCastInfoContentRequest deviceBroadCastInfoContentRequest) {
        AddDeviceBroadcastInfoContent contentRequest = new AddDeviceBroadcastInfoContent();
        contentRequest.setChannel(channelNumber);
        contentRequest.setScheduled_broadcast(deviceBroadCastInfoContentRequest);
        return sendDataJson(device, deviceJsonApi -> {
            return deviceJsonApi.modifyBroadCastInfo(DeviceJsonRequestHelp.initRequest(device,
                    "set.scheduledbroadcast.delete", contentRequest));
        });
    }

    /**
     * Deletes several proximity cards in one "delete.prox.card" request, wrapping each id in its
     * own Card entry; an empty id list sends an empty card array.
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

    /**
     * Deletes several temporary passwords in one "delete.temp.pwd" request, one Pwd entry per id.
     */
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

    /**
     * Deletes face entries by picture id, each wrapped in a Picids item; the command sent is
     * "get.facepic.delete".
     */
    public Observable<Integer> deleteFaceUnlockInfo(QvDevice device, List<String> picId) {
        return sendData(device, deviceJsonApi -> {
            DeleteFaceUnlockInfoContentReq deleteFaceUnlockInfoContentReq = new DeleteFaceUnlockInfoContentReq();
            List<DeleteFaceUnlockInfoContentReq.Picids> picids = new ArrayList<>();
            for (String p : picId) {
                DeleteFaceUnlockInfoContentReq.Picids picidItem = new DeleteFaceUnlockInfoContentReq.Picids();
                picidItem.setPicid(p);
                picids.add(picidItem);
            }
            deleteFaceUnlockInfoContentReq.setPicids(picids);
            return deviceJsonApi.deleteFaceUnlockInfo(DeviceJsonRequestHelp.initRequest(
                    device,
                    "get.facepic.delete",
                    deleteFaceUnlockInfoContentReq
            ));
        });
    }

    /**
     * Deletes fingerprints by id in one "set.fp.delete" request.
     */
    public Observable<Integer> deleteFingerPrintsInfo(QvDevice device, List<String> fingerPrintId) {
        return sendData(device, deviceJsonApi -> {
            DeleteFingerPrintInfoContentReq request = new DeleteFingerPrintInfoContentReq();
            List<DeleteFingerPrintInfoContentReq.FingerPrintId> fingerPrintIds = new ArrayList<>();
            for (String f : fingerPrintId) {
                DeleteFingerPrintInfoContentReq.FingerPrintId fingerPrintItem = new DeleteFingerPrintInfoContentReq.FingerPrintId();
                fingerPrintItem.setFingerPrintid(f);
                fingerPrintIds.add(fingerPrintItem);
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
     * Deletes ONVIF devices by the channel ids given, in one "delete.onvif.device" request.
     */
    public Observable<Integer> deleteOnvifDevices(QvDevice device, List<String> channel) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteOnvifDevices(
                DeviceJsonRequestHelp.initRequest(device, "delete.onvif.device",
                        new DeleteOnvifDevicesReq(channel))));
    }

    /**
     * Deletes RFID cards by card id in one "set.rfid.delete" request.
     */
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

    /**
     * Deletes uploaded ringtones by ring id with "set.custom.ringdel".
     */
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
     * Deletes SIP configurations by their ids with "set.sip.delete".
     */
    public Observable<Integer> deleteSIPParamInfo(QvDevice device, List<String> ids) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteSIPParamInfo(
                DeviceJsonRequestHelp.initRequest(
                        device,
                        "set.sip.delete",
                        new DeleteSIPParamContentReq(ids))));
    }

    /**
     * DeviceJsonRequestHelp.deleteSmartSwitch builds the whole request from the channel number and
     * the set value.
     */
    public Observable<Integer> deleteSmartSwitch(QvDevice device, int channelNumber, int set) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteSmartSwitch(
                DeviceJsonRequestHelp.deleteSmartSwitch(device, channelNumber, set)));
    }

    /**
     * Deletes unlock QR codes by id; DeviceJsonRequestHelp.setDeleteUnlockQrCodesRequest builds
     * the request.
     */
    public Observable<Integer> deleteUnlockQrCodes(QvDevice device, List<String> ids) {
        return sendData(device, deviceJsonApi -> deviceJsonApi.deleteUnlockQrCodes(
                DeviceJsonRequestHelp.setDeleteUnlockQrCodesRequest(device, ids)));
    }

    /**
     * Deletes voice message files with "set.voice.message.clear"; each file id is passed through
     * Integer.valueOf into a FilelistBean, and the list is sized to the input.
     */
    public Observable<Integer> deleteVoiceInfo(QvDevice device, List<QvDeviceVoiceInfo.File> files) {
        return sendData(device, deviceJsonApi -> {
            DeleteVoiceInfoContent deleteVoiceInfoContent = new DeleteVoiceInfoContent();
            List<DeleteVoiceInfoContent.FilelistBean> filelist = new ArrayList<>(files.size());
            for (QvDeviceVoiceInfo.File file : files) {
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
     * Switches a door lock's hold-open state with "set.hold.unlock", sending channel, lock number,
     * lock password, requested state and user, and emits the lock state the device reports back.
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

    /**
     * Reads the AI event settings of a channel with "get.aievent" and emits the reply unchanged.
     * As a sendDataJson getter it performs no error-code check.
     */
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

    /**
     * Reads the alarm disarm channels with "g.alm.disarm.number"; the request comes from
     * getCommonRequestAlarm rather than getCommonRequest.
     */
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

    /**
     * Reads the alarm disarm settings with "g.alm.disarm", again through the alarm request
     * builder, and emits the reply unchanged; setAlarmDisarmInfo writes them.
     */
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

    /**
     * Reads the automatic reboot schedule with "get.system.automaintenance" and emits the reply as
     * is; setAutoRebootConfig writes the day and hour.
     */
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

    /**
     * Reads the babysitter mode with "get.babysitter" and wraps it in QvBabysitterState.
     */
    public Observable<QvBabysitterState> getBabysitterState(QvDevice device) {
        return sendData(device, new SendCallback<GetBabysitterState, QvBabysitterState>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetBabysitterState>> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getBabysitterState(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.babysitter"));
            }

            @Override
            public QvBabysitterState onRespond(GetBabysitterState data) {
                return new QvBabysitterState(data.getMode());
            }
        });
    }

    /**
     * Reads one scheduled broadcast by channel and broadcast id with
     * "get.scheduledbroadcast.single". The result is data.content.scheduled_broadcast, so a reply
     * without content throws inside onRespond and reaches subscribers as an error.
     */
    public Observable<DeviceBroadCastInfoContent> getBroadCastInfo(QvDevice device, int channel, int id) {
        return sendDataJson(device, new SendCallbackJson<DeviceBroadCastInfoContentResp, DeviceBroadCastInfoContent>() {
            @Override
            public ObservableSource<DeviceBroadCastInfoContentResp> onSend(DeviceJsonApi deviceJsonApi) {
                getDeviceBroadcastInfoContent info = new getDeviceBroadcastInfoContent();
                getDeviceBroadcastInfoContent.ScheduledBroadcast sb = new getDeviceBroadcastInfoContent.ScheduledBroadcast();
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
                return data.content.scheduled_broadcast;
            }
        });
    }

    /**
     * Reads all scheduled broadcasts with "get.scheduledbroadcast.all" and emits the reply's
     * content field.
     */
    public Observable<DeviceBroadCastListContent> getBroadCastListInfo(QvDevice device) {
        return sendDataJson(device, new SendCallbackJson<DeviceBroadCastListContentResp, DeviceBroadCastListContent>() {
            @Override
            public ObservableSource<DeviceBroadCastListContentResp> onSend(DeviceJsonApi deviceJsonApi) {
                return deviceJsonApi.getBroadCastListInfo(
                        DeviceJsonRequestHelp.getCommonRequest(device, "get.scheduledbroadcast.all"));
            }

            @Override
            public DeviceBroadCastListContent onRespond(DeviceBroadCastListContentResp data) {
                return data.content;
            }
        });
    }


	/**
	 * Reads the broadcast priority with "get.broadcast.priority" and emits the content field;
	 * setBroadCastPriority writes it.
	 */
	public Observable<DeviceBroadCastPriorityContent> getBroadCastPriority(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceBroadCastPriorityContentResp, DeviceBroadCastPriorityContent>() {
			@Override
			public ObservableSource<DeviceBroadCastPriorityContentResp> onSend(DeviceJsonApi api) {
				return api.getBroadCastPriority(DeviceJsonRequestHelp.getCommonRequest(device, "get.broadcast.priority"));
			}

			@Override
			public DeviceBroadCastPriorityContent onRespond(DeviceBroadCastPriorityContentResp data) {
				return data.content;
			}
		});
	}

	/**
	 * Reads channel states with "get.truen.channel" and emits the whole reply.
	 */
	public Observable<DeviceChannelStateContentResp> getChannelState(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceChannelStateContentResp, DeviceChannelStateContentResp>() {
			@Override
			public ObservableSource<DeviceChannelStateContentResp> onSend(DeviceJsonApi api) {
				return api.getChannelState(DeviceJsonRequestHelp.getCommonRequest(device, "get.truen.channel"));
			}

			@Override
			public DeviceChannelStateContentResp onRespond(DeviceChannelStateContentResp data) {
				return data;
			}
		});
	}

	/**
	 * Blocking variant: Retrofit's execute runs the request on the calling thread, so it must not
	 * be called on the Android main thread, and network failures surface as IOException. Returns
	 * QvResult -1 when no direct API is available or the reply has no body, the device error when
	 * it is non-zero, and otherwise 0 with the enrollment status.
	 */
	public QvResult<Integer> getCreateFingerPrintResult(QvDevice device, String fpid) throws IOException {
		DeviceJsonApi api = RetrofitUtil.getDirectDeviceJsonApi(device);
		if (api == null) {
			return new QvResult<>(-1);
		}
		Response<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> response = api.getCreateFingerPrintResult(
				DeviceJsonRequestHelp.initRequest(device, "get.fp.create", new GetCreateFingerPrintResultContentReq(fpid))
		).execute();
		QvBaseJsonRespond<GetCreateFingerPrintResultContentResp> body = response.body();
		if (body == null || body.getBody() == null) {
			return new QvResult<>(-1);
		}
		if (body.getBody().getError() != 0) {
			return new QvResult<>(body.getBody().getError());
		}
		return new QvResult<>(0, body.getBody().getContent().getStatus());
	}

	/**
	 * Non-blocking counterpart of getCreateFingerPrintResult: the same "get.fp.create" request,
	 * emitting the status or failing with the device error.
	 */
	public Observable<Integer> getCreateFingerPrintResult1(QvDevice device, String fpid) {
		return this.sendData(device, new SendCallback<GetCreateFingerPrintResultContentResp, Integer>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> onSend(DeviceJsonApi api) {
				return api.getCreateFingerPrintResult1(DeviceJsonRequestHelp.initRequest(device, "get.fp.create", new GetCreateFingerPrintResultContentReq(fpid)));
			}

			@Override
			public Integer onRespond(GetCreateFingerPrintResultContentResp data) {
				return data.getStatus();
			}
		});
	}

	/**
	 * Blocking status query for an RFID enrollment with the same result rules as
	 * getCreateFingerPrintResult: -1 for no API or no body, the device error when non-zero,
	 * otherwise 0 with the status.
	 */
	public QvResult<Integer> getCreateRFIDResult(QvDevice device, String cardID) throws IOException {
		DeviceJsonApi api = RetrofitUtil.getDirectDeviceJsonApi(device);
		if (api == null) {
			return new QvResult<>(-1);
		}
		Response<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> response = api.getCreateRFIDResult(
				DeviceJsonRequestHelp.initRequest(device, "get.rfid.create", new GetCreateRFIDResultContentReq(cardID))
		).execute();
		QvBaseJsonRespond<GetCreateRFIDResultContentResp> body = response.body();
		if (body == null || body.getBody() == null) {
			return new QvResult<>(-1);
		}
		if (body.getBody().getError() != 0) {
			return new QvResult<>(body.getBody().getError());
		}
		return new QvResult<>(0, body.getBody().getContent().getStatus());
	}

	/**
	 * Observable counterpart of getCreateRFIDResult, using the same "get.rfid.create" request.
	 */
	public Observable<Integer> getCreateRFIDResult1(QvDevice device, String cardID) {
		return this.sendData(device, new SendCallback<GetCreateRFIDResultContentResp, Integer>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> onSend(DeviceJsonApi api) {
				return api.getCreateRFIDResult1(DeviceJsonRequestHelp.initRequest(device, "get.rfid.create", new GetCreateRFIDResultContentReq(cardID)));
			}

			@Override
			public Integer onRespond(GetCreateRFIDResultContentResp data) {
				return data.getStatus();
			}
		});
	}

	/**
	 * Reads the DTMF lock codes with "get.dtmf.info"; setDTMFInfo sends the same response type
	 * back as its request content.
	 */
	public Observable<QvGetDTMFInfoContentInfo> getDTMFInfo(QvDevice device) {
		return this.sendData(device, new SendCallback<GetDTMFInfoContentResp, QvGetDTMFInfoContentInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDTMFInfoContentResp>> onSend(DeviceJsonApi api) {
				return api.getDTMFInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.dtmf.info"));
			}

			@Override
			public QvGetDTMFInfoContentInfo onRespond(GetDTMFInfoContentResp data) {
				return new QvGetDTMFInfoContentInfo(data.getLock1(), data.getLock2());
			}
		});
	}

	/**
	 * Reads automatic unlock schedules with "get.auto.unlock" for a channel number and lock
	 * number, both passed as given. The reply is copied level by level into channels, locks,
	 * schedules and time slots, turning weekday names and section names into numbers.
	 */
	public Observable<QvDeviceAutoUnlockInfo> getDeviceAutoUnlockInfo(QvDevice device, Integer number, Integer lockNumber) {
		return this.sendData(device, new SendCallback<GetDeviceAutoUnlockContentResp, QvDeviceAutoUnlockInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceAutoUnlockContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceAutoUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.auto.unlock", new GetDeviceAutoUnlockContentReq(number, lockNumber)));
			}

			@Override
			public QvDeviceAutoUnlockInfo onRespond(GetDeviceAutoUnlockContentResp data) {
				QvDeviceAutoUnlockInfo info = new QvDeviceAutoUnlockInfo();
				// Each level's list is iterated directly, so channels, locks, schedules and times
				// must all be non-null in the reply.
				for (GetDeviceAutoUnlockContentResp.Channels channel : data.getChannels()){
					QvDeviceAutoUnlockInfo.Channels channels = new QvDeviceAutoUnlockInfo.Channels();
					channels.setNumber(channel.getNumber());
					for (GetDeviceAutoUnlockContentResp.Channels.Locks lock : channel.getLocks()) {
						QvDeviceAutoUnlockInfo.Channels.Locks locks = new QvDeviceAutoUnlockInfo.Channels.Locks();
						locks.setNumber(lock.getNumber());
						for (GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean schedule : lock.getSchedule()){
							QvDeviceAutoUnlockScheduleBean scheduleBean = new QvDeviceAutoUnlockScheduleBean();
							// Week days map to 0 (Monday) .. 6 (Sunday), unknown values to -1
							switch (schedule.getWeek()) {
								case "monday":
									scheduleBean.setWeek(0);
									break;
								case "tuesday":
									scheduleBean.setWeek(1);
									break;
								case "wednesday":
									scheduleBean.setWeek(2);
									break;
								case "thursday":
									scheduleBean.setWeek(3);
									break;
								case "friday":
									scheduleBean.setWeek(4);
									break;
								case "saturday":
									scheduleBean.setWeek(5);
									break;
								case "sunday":
									scheduleBean.setWeek(6);
									break;
								default:
									scheduleBean.setWeek(-1);
									break;
							}
							scheduleBean.setMode(schedule.getMode());
							List<QvDeviceAutoUnlockScheduleBean.TimeBean> timeBeans = new ArrayList<>();
							for (GetDeviceAutoUnlockContentResp.Channels.Locks.ScheduleBean.TimeBean time : schedule.getTime()){
								QvDeviceAutoUnlockScheduleBean.TimeBean timeBean = new QvDeviceAutoUnlockScheduleBean.TimeBean();
								// Any enabled value above 0 counts as enabled; 0 or a negative
								// value counts as disabled.
								timeBean.setEnabled(time.getEnabled() > 0);
								timeBean.setStart(time.getStart());
								timeBean.setEnd(time.getEnd());
								// "time1" to "time6" become sections 1 to 6. Any other name
								// matches no case, so the section keeps the TimeBean's default,
								// and a null section name throws from the string switch.
								switch (time.getSection()) {
									case "time1":
										timeBean.setSection(1);
										break;
									case "time2":
										timeBean.setSection(2);
										break;
									case "time3":
										timeBean.setSection(3);
										break;
									case "time4":
										timeBean.setSection(4);
										break;
									case "time5":
										timeBean.setSection(5);
										break;
									case "time6":
										timeBean.setSection(6);
										break;
								}
								timeBeans.add(timeBean);
							}
							scheduleBean.setTime(timeBeans);
							locks.getSchedule().add(scheduleBean);
						}
						channels.getLocks().add(locks);
					}
					info.getChannels().add(channels);
				}
				return info;
			}
		});
	}

	/**
	 * Reads call duration settings with "get.call.time" for a number. Each call entry keeps its
	 * channel and name, and its time block, which must be present, supplies the max, min and
	 * current level and the step.
	 */
	public Observable<QvDeviceCallTimeInfo> getDeviceCallTimeInfo(QvDevice device, Integer number) {
		return this.sendData(device, new SendCallback<GetDeviceCallTimeInfoContentResp, QvDeviceCallTimeInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceCallTimeInfoContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceCallTimeInfo(DeviceJsonRequestHelp.initRequest(device, "get.call.time", new GetDeviceCallTimeContentReq(number)));
			}

			@Override
			public QvDeviceCallTimeInfo onRespond(GetDeviceCallTimeInfoContentResp data) {
				QvDeviceCallTimeInfo info = new QvDeviceCallTimeInfo();
				for (GetDeviceCallTimeInfoContentResp.Call call : data.getCall()){
					QvDeviceCallTimeInfo.Call calls = new QvDeviceCallTimeInfo.Call(
							call.getChannel(),
							call.getName(),
							new QvDeviceCallTimeInfo.Call.Time(
									call.getTime().getMax_level(),
									call.getTime().getMin_level(),
									call.getTime().getLevel(),
									call.getTime().getStep()
							)
					);
					info.getCall().add(calls);
				}
				return info;
			}
		});
	}

	/**
	 * Reads rooms and their lights; DeviceJsonRequestHelp.getDeviceLightInfo builds the request.
	 * Rooms keep number and name, lights keep number, name, status and brightness unchanged, and
	 * both lists must be non-null.
	 */
	public Observable<QvDeviceLightInfo> getDeviceLightInfo(QvDevice device) {
		return this.sendData(device, new SendCallback<GetDeviceLightInfoContent, QvDeviceLightInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceLightInfoContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceLightInfo(DeviceJsonRequestHelp.getDeviceLightInfo(device));
			}

			@Override
			public QvDeviceLightInfo onRespond(GetDeviceLightInfoContent data) {
				QvDeviceLightInfo info = new QvDeviceLightInfo();
				for (GetDeviceLightInfoContent.RoomBean room : data.getRoom()) {
					QvDeviceLightInfo.Room qvRoom = new QvDeviceLightInfo.Room();
					qvRoom.setNumber(room.getNumber());
					qvRoom.setName(room.getName());
					for (GetDeviceLightInfoContent.RoomBean.LightsBean light : room.getLights()) {
						QvDeviceLightInfo.Light qvLight = new QvDeviceLightInfo.Light();
						qvLight.setNumber(light.getNumber());
						qvLight.setName(light.getName());
						qvLight.setStatus(light.getStatus());
						qvLight.setBrightness(light.getBrightness());
						qvRoom.getLightList().add(qvLight);
					}
					info.getRoomList().add(qvRoom);
				}
				return info;
			}
		});
	}

	/**
	 * Reads the SIP network settings with "g.network.sip" and emits the reply's network field.
	 */
	public Observable<DeviceNetworkSipInfoResp.Network> getDeviceNetWorkSipInfo(QvDevice device){
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkSipInfoResp, DeviceNetworkSipInfoResp.Network>() {
			@Override
			public ObservableSource<DeviceNetworkSipInfoResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkSipInfo(DeviceJsonRequestHelp.getCommonRequest(device, "g.network.sip"));
			}

			@Override
			public DeviceNetworkSipInfoResp.Network onRespond(DeviceNetworkSipInfoResp data) {
				return data.network;
			}
		});
	}

	/**
	 * Reads the dot1x network settings with "get.network.dot1x" and emits the content field;
	 * setDeviceNetworkDot1xInfo sends the same type back.
	 */
	public Observable<DeviceNetworkDot1xContent> getDeviceNetworkDot1xInfo(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkDot1xContentResp, DeviceNetworkDot1xContent>() {
			@Override
			public ObservableSource<DeviceNetworkDot1xContentResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkDot1xInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.network.dot1x"));
			}

			@Override
			public DeviceNetworkDot1xContent onRespond(DeviceNetworkDot1xContentResp data) {
				return data.content;
			}
		});
	}

	/**
	 * Reads the MQTT network settings with "g.network.mqtt"; setDeviceNetworkMqttInfo later sends
	 * back only the mqtt part of the emitted object.
	 */
	public Observable<DeviceNetworkMqttInfoResp.Network> getDeviceNetworkMqttInfo(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<DeviceNetworkMqttInfoResp, DeviceNetworkMqttInfoResp.Network>() {
			@Override
			public ObservableSource<DeviceNetworkMqttInfoResp> onSend(DeviceJsonApi api) {
				return api.getDeviceNetworkMqttInfo(DeviceJsonRequestHelp.getCommonRequest(device, "g.network.mqtt"));
			}

			@Override
			public DeviceNetworkMqttInfoResp.Network onRespond(DeviceNetworkMqttInfoResp data) {
				return data.network;
			}
		});
	}

	/**
	 * The reply arrives wrapped in QvBaseJsonRespond but goes through sendDataJson, so its error
	 * code is not checked, and a null body throws inside onRespond and reaches subscribers as an
	 * error. setDeviceNightVision sends the same content type back.
	 */
	public Observable<DeviceNightVisionContent> getDeviceNightVision(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<QvBaseJsonRespond<DeviceNightVisionContent>, DeviceNightVisionContent>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<DeviceNightVisionContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceNightVision(DeviceJsonRequestHelp.getCommonRequest(device, "get.nightvision.config"));
			}

			@Override
			public DeviceNightVisionContent onRespond(QvBaseJsonRespond<DeviceNightVisionContent> data) {
				return data.getBody().getContent();
			}
		});
	}

	/**
	 * Same shape as getDeviceNightVision, for "get.device.privacymode".
	 */
	public Observable<DevicePrivacyModeContent> getDevicePrivacyMode(QvDevice device) {
		return this.sendDataJson(device, new SendCallbackJson<QvBaseJsonRespond<DevicePrivacyModeContent>, DevicePrivacyModeContent>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<DevicePrivacyModeContent>> onSend(DeviceJsonApi api) {
				return api.getDevicePrivacyMode(DeviceJsonRequestHelp.getCommonRequest(device, "get.device.privacymode"));
			}

			@Override
			public DevicePrivacyModeContent onRespond(QvBaseJsonRespond<DevicePrivacyModeContent> data) {
				return data.getBody().getContent();
			}
		});
	}

	/**
	 * Reads rooms, their smart switches and each switch's channels, and copies the add status as
	 * is. Online and channel state are numbers turned into booleans, where any non-zero value
	 * means true.
	 */
	public Observable<QvDeviceSmartSwitchInfo> getDeviceSmartSwitchInfo(QvDevice device) {
		return this.sendData(device, new SendCallback<GetSmartSwitchInfoContent, QvDeviceSmartSwitchInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetSmartSwitchInfoContent>> onSend(DeviceJsonApi api) {
				return api.getDeviceSmartSwitchInfo(DeviceJsonRequestHelp.getDeviceSmartSwitchInfo(device));
			}

			@Override
			public QvDeviceSmartSwitchInfo onRespond(GetSmartSwitchInfoContent data) {
				QvDeviceSmartSwitchInfo info = new QvDeviceSmartSwitchInfo();
				info.setAddStatus(data.getAddStatus());
				for (GetSmartSwitchInfoContent.RoomBean room : data.getRoom()) {
					QvDeviceSmartSwitchInfo.Room qvRoom = new QvDeviceSmartSwitchInfo.Room();
					qvRoom.setNumber(room.getNumber());
					qvRoom.setName(room.getName());
					for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean aSwitch : room.getSwitchs()) {
						QvDeviceSmartSwitchInfo.Switch qvSwitch = new QvDeviceSmartSwitchInfo.Switch();
						qvSwitch.setNumber(aSwitch.getNumber());
						qvSwitch.setName(aSwitch.getName());
						qvSwitch.setOnline(aSwitch.getOnline() != 0);
						qvSwitch.setSwitchChannelTotal(aSwitch.getSwitchchntotal());
						for (GetSmartSwitchInfoContent.RoomBean.SwitchsBean.SwitchchnBean switchchnBean : aSwitch.getSwitchchn()) {
							QvDeviceSmartSwitchInfo.SwitchChannel switchChannel = new QvDeviceSmartSwitchInfo.SwitchChannel();
							switchChannel.setName(switchchnBean.getName());
							switchChannel.setNumber(switchchnBean.getNumber());
							switchChannel.setState(switchchnBean.getState() != 0);
							qvSwitch.getSwitchChannelList().add(switchChannel);
						}
						qvRoom.getSwitchList().add(qvSwitch);
					}
					info.getRoomList().add(qvRoom);
				}
				return info;
			}
		});
	}


    /**
     * Reads the tip sound state and whether it is supported with "get.tip.sound";
     * setDeviceTipSound writes the state.
     */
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

    /**
     * Reads the device work mode with "get.device.workmode" and emits the reply unchanged.
     */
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

    /**
     * Reads the enhanced PTZ range mode with "get.enhance.ptz.range"; setEnhancePtzRangeState
     * writes it back.
     */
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

    /**
     * Builds a face picture URL under /tdkfile/file/ without sending any request; the string is
     * computed when this method is called, and Observable.just only replays it.
     */
    public Observable<String> getFaceFileUrl(QvDevice device, String fileUrl) {
        String url = SDKConfig.CGI_PROTOCOL + "://"
                + device.getUseIp()
                + ":"
                + device.getCgiPort()
                + "/tdkfile/file/"
                + fileUrl;
        return Observable.just(url);
    }

    /**
     * Lists face entries for the affNum and bldgNum values with "get.facepic.info". A null
     * facepics list yields an empty result; otherwise each face's name, times, picture id,
     * channels and their locks are copied, and those nested lists must be non-null.
     */
    public Observable<QvDeviceFaceUnlockListInfo> getFaceUnlockInfo(QvDevice device, String affNum, String bldgNum) {
        return sendData(device, new SendCallback<GetFaceUnlockListContentResp, QvDeviceFaceUnlockListInfo>() {
            @Override
            public QvDeviceFaceUnlockListInfo onRespond(GetFaceUnlockListContentResp data) {
                QvDeviceFaceUnlockListInfo info = new QvDeviceFaceUnlockListInfo();

                if (data.getFacepics() != null) {
                    for (Facepic facepic : data.getFacepics()) {
                        QvDeviceFaceUnlockListInfo.Facepics facepics = new QvDeviceFaceUnlockListInfo.Facepics();
                        facepics.setName(facepic.getName());
                        facepics.setStartTime(facepic.getStarttime());
                        facepics.setEndTime(facepic.getEndtime());
                        facepics.setPicid(facepic.getPicid());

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
                return api.getFaceUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.facepic.info",
                        new GetFaceUnlockInfoContentReq(affNum, bldgNum)));
            }
        });
    }

    /**
     * Lists fingerprints with "get.fp.info". A null channel sends no content, otherwise the
     * channel filter is sent. Capacity info (number, remaining, max) and the fingerprint entries
     * are each copied only when present.
     */
    public Observable<QvDeviceFingerPrintListInfo> getFingerPrintList(
            QvDevice device, Integer channel) {
        return sendData(device, new SendCallback<GetDeviceFingerPrintListContentResp, QvDeviceFingerPrintListInfo>() {
            @Override
            public QvDeviceFingerPrintListInfo onRespond(GetDeviceFingerPrintListContentResp data) {
                QvDeviceFingerPrintListInfo qvDeviceFingerPrintListInfo = new QvDeviceFingerPrintListInfo();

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
                return api.getFingerPrintList(DeviceJsonRequestHelp.initRequest(device, "get.fp.info", channel == null ? null : new GetFingerPrintListContentReq(channel)));
            }
        });
    }

    /**
     * Reads the frame-rate mode with "get.fps.mode"; setFpsEx sends a FpsEntity with a mode back.
     */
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

    /**
     * Reads battery and charge data with the request from DeviceJsonRequestHelp.getHardware. The
     * voltameter temperature is divided by 10.0, so 253 becomes 25.3. Charge sources 0 to 3 pass
     * through and any other becomes -1.
     */
    public Observable<QvDeviceHardwareInfo> getHardwareInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetDeviceHardwareContent, QvDeviceHardwareInfo>() {
            @Override
            public QvDeviceHardwareInfo onRespond(GetDeviceHardwareContent data) {
                QvDeviceHardwareInfo info = new QvDeviceHardwareInfo();
                info.setBatQuality(data.getBatQuantity());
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

                // This replaces the raw status set a few lines earlier: only an exact 1 stays 1,
                // and 2 or any other value becomes 0.
                if (data.getChargeStatus() == 1) {
                    info.setChargeStatus(1);
                } else {
                    info.setChargeStatus(0);
                }

                return info;
            }

            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceHardwareContent>> onSend(DeviceJsonApi api) {
                return api.getHardwareInfo(DeviceJsonRequestHelp.getHardware(device));
            }
        });
    }

    /**
     * Reads the HDR configuration with "get.hdr.config"; setHdrConfig sends only a state value.
     */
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

    /**
     * Like getAlarmConfig but uses "get.alarm.iDetailInfo" with a channelNum field; decoding is
     * shared through handleGetAlarmConfig.
     */
    public Observable<QvAlarmConfig> getIAlarmConfig(QvDevice device, int type, int channelNum) {
        return sendData(device, new SendCallback<GetAlarmConfigContent, QvAlarmConfig>() {
            @Override
            public QvAlarmConfig onRespond(GetAlarmConfigContent data) {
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

    /**
     * Reads each lock's id, name and open-time range with "get.lock.status". Values go through the
     * base class's getIntegerValue and getDoubleValue, and locks without a time block keep a null
     * time. A null lock list gives an empty result.
     */
    public Observable<List<QvDeviceLockInfo>> getLockInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetLockInfoContent, List<QvDeviceLockInfo>>() {
            @Override
            public List<QvDeviceLockInfo> onRespond(GetLockInfoContent data) {
                List<QvDeviceLockInfo> infoList = new ArrayList<>();

                if (data.getLock() != null) {
                    for (GetLockInfoContent.LockBean lockBean : data.getLock()) {
                        QvDeviceLockInfo qvDeviceLockInfo = new QvDeviceLockInfo();
                        // The entry is added before it is filled; the list holds the same object,
                        // so the later setters still show up in it.
                        infoList.add(qvDeviceLockInfo);
                        qvDeviceLockInfo.setId(getIntegerValue(lockBean.getId()));
                        qvDeviceLockInfo.setName(lockBean.getName());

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

    /**
     * Reads the nameplate character filter with "get.np.filter" and builds a readable summary.
     * Example: normal "1,3" and special "-_" give "A-Z0-9-_"; any code other than 1, 2 or 3 adds
     * nothing. Null or empty fields become "" in the result.
     */
    public Observable<QvGetNameplateFilterInfo> getNameplateFilterInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetNameplateFilterContentResp, QvGetNameplateFilterInfo>() {
            @Override
            public QvGetNameplateFilterInfo onRespond(GetNameplateFilterContentResp data) {
                StringBuilder builder = new StringBuilder();
                // Codes 1, 2 and 3 stand for upper-case letters, lower-case letters and digits
                if (!TextUtils.isEmpty(data.getNormal())) {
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

    /**
     * Reads alarm output settings with "g.device.almout.param". A channelNo of -1 leaves the
     * request's channel unset, and local is always true. The channel and device names passed in
     * are copied into the result.
     */
    public Observable<NewAlarmOutInfo> getNewAlarmOutConfig(QvDevice device, int channelNo, String channelName, String deviceName) {
        return sendDataJson(device, new SendCallbackJson<GetNewAlarmOutJsonResp, NewAlarmOutInfo>() {

            @Override
            public ObservableSource<GetNewAlarmOutJsonResp> onSend(DeviceJsonApi api) {
                GetNewAlarmOutContentRequest request = new GetNewAlarmOutContentRequest();
                if(channelNo != -1){
                    request.channel = channelNo;
                }
                request.local = true;
                return api.getNewAlarmOutConfig(DeviceJsonRequestHelp.initRequest(device, "g.device.almout.param", request));
            }

            @Override
            public NewAlarmOutInfo onRespond(GetNewAlarmOutJsonResp data) {
                NewAlarmOutInfo info = new NewAlarmOutInfo();
                info.channelName = channelName;
                info.deviceName = deviceName;
                // Local outputs keep id, type, name and status, and their delay range is taken
                // from delay_support; each entry's delay object must be present.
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
                        delay.range = localChannelData.delay.delay_support;
                        delay.value = localChannelData.delay.value;
                        info.localChannelList.add(localChannel);
                    }
                }
                // The reply holds a single channel object, which becomes a one-element channelList
                // with isXVRControlIPC set to true. Its alarmout and that alarmout's delay must be
                // present.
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

    /**
     * Reads object detection settings for a channel with "get.objectdetection" and emits the reply
     * unchanged.
     */
    public Observable<DeviceObjectDetectionContent> getObjectDetection(QvDevice device, int channelNo) {
        return sendDataJson(device, new SendCallbackJson<DeviceObjectDetectionContent, DeviceObjectDetectionContent>() {

            @Override
            public DeviceObjectDetectionContent onRespond(DeviceObjectDetectionContent data) {
                return data;
            }

            @Override
            public ObservableSource<DeviceObjectDetectionContent> onSend(DeviceJsonApi api) {
                GetDeviceObjectDetectionContent content = new GetDeviceObjectDetectionContent();
                content.setChannel(channelNo);
                return api.getObjectDetection(DeviceJsonRequestHelp.initRequest(device, "get.objectdetection", content));
            }
        });
    }

    /**
     * Lists ONVIF devices with "get.onvif.device". A null list gives Collections.emptyList, which
     * cannot be added to; otherwise each device's id, name, URL, user, password and stream are
     * copied.
     */
    public Observable<List<QvOnvifDeviceInfo>> getOnvifDevices(QvDevice device) {
        return sendData(device, new SendCallback<GetOnvifDevicesContentResp, List<QvOnvifDeviceInfo>>() {
            @Override
            public List<QvOnvifDeviceInfo> onRespond(GetOnvifDevicesContentResp data) {
                if (data.getDevices() == null) return Collections.emptyList();

                List<QvOnvifDeviceInfo> infoList = new ArrayList<>();

                for (GetOnvifDevicesContentResp.Device d : data.getDevices()) {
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
	
	/**
	 * Reads the ONVIF password with "get.onvif.pwd"; setOnvifPwd writes one.
	 */
	public Observable<String> getOnvifPwd(QvDevice device){
		return sendData(device, new SendCallback<GetOnvifPwdContentResp, String>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetOnvifPwdContentResp>> onSend(DeviceJsonApi api) {
				return api.getOnvifPwd(DeviceJsonRequestHelp.getCommonRequest(device, "get.onvif.pwd"));
			}

			@Override
			public String onRespond(GetOnvifPwdContentResp content) {
				return content.getPwd();
			}
		});
	}

	/**
	 * Reads the PIR settings with the request from DeviceJsonRequestHelp.getPIRConfig. Enabled and
	 * linked recording are true only for exactly 1. For each weekday schedule only the first time
	 * entry is read, so each schedule needs at least one, and weekdays become 0 to 6 or -1.
	 */
	public Observable<QvDevicePIRConfigInfo> getPIRConfig(QvDevice device){
		return sendData(device, new SendCallback<GetDevicePIRConfigContent, QvDevicePIRConfigInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetDevicePIRConfigContent>> onSend(DeviceJsonApi api) {
				return api.getPIRConfig(DeviceJsonRequestHelp.getPIRConfig(device));
			}

			@Override
			public QvDevicePIRConfigInfo onRespond(GetDevicePIRConfigContent content) {
				QvDevicePIRConfigInfo pirConfigInfo = new QvDevicePIRConfigInfo(content.getEnabled() == 1, content.getSensitivity(), content.getLinkRecord() == 1);
				if (content.getSchedule() != null) {
					List<QvDevicePIRConfigInfo.Schedule> scheduleList = new ArrayList<>();
					for (GetDevicePIRConfigContent.ScheduleBean schedule: content.getSchedule()) {
						GetDevicePIRConfigContent.ScheduleBean.TimeBean timeBean = schedule.getTime().get(0);
						QvDevicePIRConfigInfo.Schedule s = new QvDevicePIRConfigInfo.Schedule();
						s.setEnable(timeBean.getEnabled() > 0);
						s.setStart(timeBean.getStart());
						s.setEnd(timeBean.getEnd());
						switch (schedule.getWeek()){
							case "monday":
								s.setWeek(0);
								break;
							case "tuesday":
								s.setWeek(1);
								break;
							case "wednesday":
								s.setWeek(2);
								break;
							case "thursday":
								s.setWeek(3);
								break;
							case "friday":
								s.setWeek(4);
								break;
							case "saturday":
								s.setWeek(5);
								break;
							case "sunday":
								s.setWeek(6);
								break;
							default:
								s.setWeek(-1);
								break;
						}
						scheduleList.add(s);
					}
					pirConfigInfo.setScheduleList(scheduleList);
				}
				return pirConfigInfo;
			}
		});
	}

	/**
	 * Reads the private password for an apartment and number with "get.private.pwd", along with
	 * the reply's min and max values.
	 */
	public Observable<QvPrivatePasswordInfo> getPrivatePassword(QvDevice device,String apartment,String num){
		return sendData(device, new SendCallback<GetPrivatePasswordContentResp, QvPrivatePasswordInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetPrivatePasswordContentResp>> onSend(DeviceJsonApi api) {
				return api.getPrivatePassword(DeviceJsonRequestHelp.initRequest(device,"get.private.pwd",new GetPrivatePasswordContentReq(apartment,num)));
			}

			@Override
			public QvPrivatePasswordInfo onRespond(GetPrivatePasswordContentResp content) {
				return new QvPrivatePasswordInfo(content.getPwd(),content.getMin(),content.getMax());
			}
		});
	}

	/**
	 * Reads proximity cards with "get.prox.card". Each card number is decrypted with jniAesDecrypt
	 * and the device umid. Channels and schedules are copied when present, weekdays as 0 to 6 or
	 * -1 and sections "time1" to "time6" as 1 to 6; valid time, start, end, times and type are
	 * copied as is.
	 */
	public Observable<QvDeviceProxCardUnlockInfo> getProxCardUnlockInfo(QvDevice device){
		return sendData(device, new SendCallback<GetDeviceProxCardUnlockContentResp, QvDeviceProxCardUnlockInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceProxCardUnlockContentResp>> onSend(DeviceJsonApi api) {
				return api.getProxCardUnlockInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.prox.card"));
			}

			@Override
			public QvDeviceProxCardUnlockInfo onRespond(GetDeviceProxCardUnlockContentResp content) {
				QvDeviceProxCardUnlockInfo proxCardUnlockInfo = new QvDeviceProxCardUnlockInfo();
				proxCardUnlockInfo.setMax(content.getMax());
				proxCardUnlockInfo.setMin(content.getMin());
				for(GetDeviceProxCardUnlockContentResp.CardBean cardBean : content.getCards()){
					QvDeviceProxCardUnlockInfo.ProxCard proxCard = new QvDeviceProxCardUnlockInfo.ProxCard();
					proxCard.setName(cardBean.getName());
					// jniAesDecrypt calls data.getBytes(), so a null card number throws here and
					// fails the Observable.
					proxCard.setCardNum(jniAesDecrypt(device,cardBean.getCardnum()));
					proxCard.setCardId(cardBean.getCardid());
					if (cardBean.getChannels() != null) {
						for (GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean channelsBean : cardBean.getChannels()) {
							QvDeviceProxCardUnlockInfo.Channel channel = new QvDeviceProxCardUnlockInfo.Channel();
							channel.setChannelNum(channelsBean.getNumber());
							channel.setChannelName(channelsBean.getName());
							// Each channel's lock list is iterated without a null check; usenum
							// becomes the lock's numbers value.
							for (GetDeviceProxCardUnlockContentResp.CardBean.ChannelsBean.LocksBean locksBean : channelsBean.getLocks()) {
								QvDeviceProxCardUnlockInfo.Lock lock = new QvDeviceProxCardUnlockInfo.Lock();
								lock.setLockNum(locksBean.getNumber());
								lock.setLockDescribe(locksBean.getName());
								lock.setNumbers(locksBean.getUsenum());
								channel.getLockList().add(lock);
							}
							proxCard.getChannelList().add(channel);
						}
					}
					if (cardBean.getSchedule() != null) {
						List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
						for (GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean scheduleBean : cardBean.getSchedule()) {
							QvDeviceQrCodeUnlockScheduleBean schedule = new QvDeviceQrCodeUnlockScheduleBean();
							switch (scheduleBean.getWeek()) {
								case "monday":
									schedule.setWeek(0);
									break;
								case "tuesday":
									schedule.setWeek(1);
									break;
								case "wednesday":
									schedule.setWeek(2);
									break;
								case "thursday":
									schedule.setWeek(3);
									break;
								case "friday":
									schedule.setWeek(4);
									break;
								case "saturday":
									schedule.setWeek(5);
									break;
								case "sunday":
									schedule.setWeek(6);
									break;
								default:
									schedule.setWeek(-1);
									break;
							}

							List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> timeList = new ArrayList<>();
							for (GetDeviceProxCardUnlockContentResp.CardBean.ScheduleBean.TimeBean timeBean : scheduleBean.getTime()) {
								QvDeviceQrCodeUnlockScheduleBean.TimeBean qvTimeBean = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
								qvTimeBean.setEnabled(timeBean.getEnabled() > 0);
								qvTimeBean.setStart(timeBean.getStart());
								qvTimeBean.setEnd(timeBean.getEnd());
								switch (timeBean.getSection()) {
									case "time1":
										qvTimeBean.setSection(1);
										break;
									case "time2":
										qvTimeBean.setSection(2);
										break;
									case "time3":
										qvTimeBean.setSection(3);
										break;
									case "time4":
										qvTimeBean.setSection(4);
										break;
									case "time5":
										qvTimeBean.setSection(5);
										break;
									case "time6":
										qvTimeBean.setSection(6);
										break;
								}
								timeList.add(qvTimeBean);
							}
							schedule.setTime(timeList);
							scheduleBeanList.add(schedule);
						}
						proxCard.setSchedule(scheduleBeanList);
					}
					proxCard.setValidTime(cardBean.getRemainperiod());
					proxCard.setStartTime(cardBean.getStarttime());
					proxCard.setEndTime(cardBean.getEndtime());
					proxCard.setTimes(cardBean.getTimes());
					proxCard.setType(cardBean.getType());
					proxCardUnlockInfo.getCardList().add(proxCard);
				}
				return proxCardUnlockInfo;
			}
		});
	}

	/**
	 * Lists RFID cards with "get.rfid.info"; a null channel sends no content. Capacity info and
	 * cards are copied only when present, but each card's channel list must be non-null.
	 */
	public Observable<QvDeviceRFIDListInfo> getRFIDList(QvDevice device, Integer channel){
		return sendData(device, new SendCallback<GetDeviceRFIDListContentResp, QvDeviceRFIDListInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceRFIDListContentResp>> onSend(DeviceJsonApi api) {
				return api.getRFIDList(DeviceJsonRequestHelp.initRequest(device, "get.rfid.info", channel == null? null : new GetRFIDListContentReq(channel)));
			}

			@Override
			public QvDeviceRFIDListInfo onRespond(GetDeviceRFIDListContentResp content) {
				QvDeviceRFIDListInfo rfidListInfo = new QvDeviceRFIDListInfo();
				if (content.getInfoList() != null){
					for (GetDeviceRFIDListContentResp.Info info : content.getInfoList()){
						QvDeviceRFIDListInfo.Info qvInfo = new QvDeviceRFIDListInfo.Info();
						qvInfo.setNumber(info.getNumber());
						qvInfo.setRemain(info.getRemain());
						qvInfo.setMax(info.getMax());
						rfidListInfo.getInfoList().add(qvInfo);
					}
				}
				if (content.getCards() != null){
					for (GetDeviceRFIDListContentResp.RFID rfid : content.getCards()){
						QvDeviceRFIDListInfo.RFID qvRfid = new QvDeviceRFIDListInfo.RFID();
						qvRfid.setName(rfid.getName());
						qvRfid.setStartTime(rfid.getStartTime());
						qvRfid.setEndTime(rfid.getEndTime());
						qvRfid.setCardid(rfid.getCardid());
						qvRfid.setChannels(new ArrayList<>());
						for (GetDeviceRFIDListContentResp.RFID.Channels channels : rfid.getChannels()){
							QvDeviceRFIDListInfo.RFID.Channels qvChannels = new QvDeviceRFIDListInfo.RFID.Channels();
							qvChannels.setChannelNumber(channels.getChannelNumber());
							qvChannels.setName(channels.getName());
							qvRfid.getChannels().add(qvChannels);
						}
						rfidListInfo.getCards().add(qvRfid);
					}
				}
				return rfidListInfo;
			}
		});
	}

	public Observable<String> getRecordFileUrl(QvDevice device, QvMediaFile qvMediaFile){
		return getAudioSession(device)
				.map(audioSession -> SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/tdkfile/video/" + audioSession + "/" +
							CgiUtils.toCgiOccurType(qvMediaFile.getRecordType()) + "/" + qvMediaFile.getFileName());
	}

	/**
	 * Reads the reset code with "get.reset.code" and wraps it in QvResetInfo.
	 */
	public Observable<QvResetInfo> getResetCode(QvDevice device){
		return sendData(device, new SendCallback<GetResetCodeContent, QvResetInfo>() {
			@Override
			public ObservableSource<QvBaseJsonRespond<GetResetCodeContent>> onSend(DeviceJsonApi api) {
				return api.getResetCode(DeviceJsonRequestHelp.getCommonRequest(device, "get.reset.code"));
			}

			@Override
			public QvResetInfo onRespond(GetResetCodeContent content) {
				return new QvResetInfo(content.getCode());
			}
		});
	}

	/**
	 * Builds a ringtone file URL under /tdkfile/file/ without sending any request, in the same
	 * form as getFaceFileUrl.
	 */
	public Observable<String> getRingtoneFileUrl(QvDevice device, String name){
		return Observable.just(SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/tdkfile/file/" + name);
	}

	/**
	 * Reads SIP configurations with "get.sip.list". Each server's settings, SIP entries and
	 * optional DTMF codes are copied, and enable is true only for 1. The list-level multiple and
	 * codecall flags are likewise true only when exactly 1.
	 */
	public Observable<QvDeviceSIPParamListInfo> getSIPParamList(QvDevice device){
		return sendData(device, new SendCallback<GetDeviceSIPParamListContentResp, QvDeviceSIPParamListInfo>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetDeviceSIPParamListContentResp>> onSend(DeviceJsonApi api) {
				return api.getDeviceSIPParamList(DeviceJsonRequestHelp.getCommonRequest(device, "get.sip.list"));
			}

			@Override
			public QvDeviceSIPParamListInfo onRespond(GetDeviceSIPParamListContentResp respond) {
				List<QvDeviceSIPParamListInfo.Server> serverList = new ArrayList<>();
				for (GetDeviceSIPParamListContentResp.Server server : respond.getServers()){
					String remark = server.getServerConfig().getRemark();
					String ip = server.getServerConfig().getIp();
					Integer port = server.getServerConfig().getPort();
					Integer protocol = server.getServerConfig().getProtocol();
					String account = server.getServerConfig().getAccount();
					String password = server.getServerConfig().getPassword();
					QvDeviceSIPParamListInfo.Server.ServerConfig serverConfig = new QvDeviceSIPParamListInfo.Server.ServerConfig(remark, ip, port, protocol, account, password);
					List<QvDeviceSIPParamListInfo.Server.Sip> sipList = new ArrayList<>();
					for (GetDeviceSIPParamListContentResp.Server.Sip sip : server.getSips()){
						String name = sip.getName();
						String sipAccount = sip.getAccount();
						String sipIp = sip.getIp();
						sipList.add(new QvDeviceSIPParamListInfo.Server.Sip(name, sipAccount, sipIp));
					}
					QvDeviceSIPParamListInfo.Server.Dtmf dtmf = null;
					if (server.getDtmf() != null){
						String lock1 = server.getDtmf().getLock1();
						String lock2 = server.getDtmf().getLock2();
						dtmf = new QvDeviceSIPParamListInfo.Server.Dtmf(lock1, lock2);
					}
					String id = server.getId();
					boolean enabled = server.getEnable() == 1;
					// master stays null when the device does not report it
					Boolean master = null;
					if (server.getMaster() != null){
						master = server.getMaster() == 1;
					}
					int mode = server.getMode();
					serverList.add(new QvDeviceSIPParamListInfo.Server(id, enabled, master, mode, serverConfig, sipList, dtmf));
				}
				boolean multiple = respond.getMultiple() == 1;
				boolean codecall = respond.getCodecall() == 1;
				return new QvDeviceSIPParamListInfo(multiple, codecall, serverList);
			}
		});
	}

	/**
	 * Reads floodlight settings with "get.floodlight.switch" and converts them through
	 * dealWithGetSmartLightInfo.
	 */
	public Observable<List<QvSmartLightInfo>> getSmartLightInfo(QvDevice device){
		return sendData(device, new SendCallback<GetSmartLightInfoContent, List<QvSmartLightInfo>>() {

			@Override
			public ObservableSource<QvBaseJsonRespond<GetSmartLightInfoContent>> onSend(DeviceJsonApi api) {
				return api.getSmartLightInfo(DeviceJsonRequestHelp.getCommonRequest(device, "get.floodlight.switch"));
			}

			@Override
			public List<QvSmartLightInfo> onRespond(GetSmartLightInfoContent content) {
				return dealWithGetSmartLightInfo(content);
			}
		});
	}


    /**
     * Reads temporary passwords with "get.temp.pwd". Content is left out only when both channel
     * and lock numbers are null; if just one is null, both are still sent. Each password is
     * decrypted with the device umid.
     */
    public Observable<QvDeviceTempPwdUnlockInfo> getTempPwdUnlockInfo(final QvDevice device, final Integer channelNunber, final Integer lockNunber){
        return sendData(device, new SendCallback<GetDeviceTempPwdUnlockContentResp, QvDeviceTempPwdUnlockInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceTempPwdUnlockContentResp>> onSend(DeviceJsonApi api) {
                return api.getTempPwdUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "get.temp.pwd", channelNunber == null && lockNunber == null ? null : new GetDeviceTempPwdContentReq(channelNunber, lockNunber)));
            }

            @Override
            public QvDeviceTempPwdUnlockInfo onRespond(GetDeviceTempPwdUnlockContentResp content) {
                QvDeviceTempPwdUnlockInfo qvDeviceTempPwdUnlockInfo = new QvDeviceTempPwdUnlockInfo();
                qvDeviceTempPwdUnlockInfo.setMax(content.getMax());
                qvDeviceTempPwdUnlockInfo.setMin(content.getMin());
                // hold_max and hold_min are optional; when absent the result keeps its own
                // defaults.
                if (content.getHold_max() != null){
                    qvDeviceTempPwdUnlockInfo.setHold_max(content.getHold_max());
                }
                if (content.getHold_min() != null){
                    qvDeviceTempPwdUnlockInfo.setHold_min(content.getHold_min());
                }
                List<GetDeviceTempPwdUnlockContentResp.PwdsBean> pwdList = content.getPwds();
                for (GetDeviceTempPwdUnlockContentResp.PwdsBean pwdsBean : pwdList){
                    QvDeviceTempPwdUnlockInfo.Bean bean = new QvDeviceTempPwdUnlockInfo.Bean();
                    bean.setName(pwdsBean.getName());
                    bean.setPwd(jniAesDecrypt(device,pwdsBean.getPwd()));
                    bean.setPwdId(pwdsBean.getPwdid());
                    bean.setHoldOpen(pwdsBean.getHoldOpen());
                    if (pwdsBean.getChannels() != null){
                        List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean> channelList = pwdsBean.getChannels();
                        for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean channelsBean : channelList){
                            QvDeviceTempPwdUnlockInfo.Channel channel = new QvDeviceTempPwdUnlockInfo.Channel();
                            channel.setChannelNum(channelsBean.getNumber());
                            channel.setChannelName(channelsBean.getName());
                            List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean> lockList = channelsBean.getLocks();
                            for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ChannelsBean.LocksBean locksBean : lockList){
                                QvDeviceTempPwdUnlockInfo.Lock lock = new QvDeviceTempPwdUnlockInfo.Lock();
                                lock.setLockNum(locksBean.getNumber());
                                lock.setLockDescribe(locksBean.getName());
                                lock.setNumbers(locksBean.getUsenum());
                                channel.getLockList().add(lock);
                            }
                            bean.getChannelList().add(channel);
                        }
                    }

                    // With a weekly schedule the schedule is copied; without one, the valid time
                    // comes from remainperiod or is computed from the start time and duration
                    // below.
                    if (pwdsBean.getSchedule() != null){
                        List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
                        List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean> schedule = pwdsBean.getSchedule();
                        for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean scheduleBean : schedule){
                            QvDeviceQrCodeUnlockScheduleBean qvScheduleBean = new QvDeviceQrCodeUnlockScheduleBean();
                            // weekday index: 0 = monday ... 6 = sunday, -1 = unknown
                            switch (scheduleBean.getWeek()){
                                case "monday":
                                    qvScheduleBean.setWeek(0);
                                    break;
                                case "tuesday":
                                    qvScheduleBean.setWeek(1);
                                    break;
                                case "wednesday":
                                    qvScheduleBean.setWeek(2);
                                    break;
                                case "thursday":
                                    qvScheduleBean.setWeek(3);
                                    break;
                                case "friday":
                                    qvScheduleBean.setWeek(4);
                                    break;
                                case "saturday":
                                    qvScheduleBean.setWeek(5);
                                    break;
                                case "sunday":
                                    qvScheduleBean.setWeek(6);
                                    break;
                                default:
                                    qvScheduleBean.setWeek(-1);
                                    break;
                            }

                            List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> qvTimeList = new ArrayList<>();
                            List<GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean> timeList =scheduleBean.getTime();
                            for (GetDeviceTempPwdUnlockContentResp.PwdsBean.ScheduleBean.TimeBean timeBean : timeList){
                                QvDeviceQrCodeUnlockScheduleBean.TimeBean qvTimeBean = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
                                qvTimeBean.setEnabled(timeBean.getEnabled() > 0);
                                qvTimeBean.setStart(timeBean.getStart());
                                qvTimeBean.setEnd(timeBean.getEnd());
                                switch (timeBean.getSection()){
                                    case "time1":
                                        qvTimeBean.setSection(1);
                                        break;
                                    case "time2":
                                        qvTimeBean.setSection(2);
                                        break;
                                    case "time3":
                                        qvTimeBean.setSection(3);
                                        break;
                                    case "time4":
                                        qvTimeBean.setSection(4);
                                        break;
                                    case "time5":
                                        qvTimeBean.setSection(5);
                                        break;
                                    case "time6":
                                        qvTimeBean.setSection(6);
                                        break;
                                }
                                qvTimeList.add(qvTimeBean);
                            }
                            qvScheduleBean.setTime(qvTimeList);
                            scheduleBeanList.add(qvScheduleBean);
                        }
                        bean.setSchedule(scheduleBeanList);
                    }else {
                        if (pwdsBean.getRemainperiod() != null){
                            bean.setValidTime(pwdsBean.getRemainperiod());
                        }else{
                            // Minutes left, truncated, plus one, treating the parsed start as
                            // epoch milliseconds and times as minutes. Example: a start 10 minutes
                            // ago with times 30 gives (-600000 + 1800000) / 60000 + 1 = 21.
                            bean.setValidTime((QvDateUtil.getStringToUtcDate(pwdsBean.getStarttime()) + pwdsBean.getTimes() * 60000L - System.currentTimeMillis()) / 60000L + 1L);
                        }
                    }
                    bean.setStartTime(pwdsBean.getStarttime());
                    bean.setEndTime(pwdsBean.getEndtime());
                    bean.setTimes(pwdsBean.getTimes());
                    qvDeviceTempPwdUnlockInfo.getPwdList().add(bean);
                }
                return qvDeviceTempPwdUnlockInfo;
            }
        });
    }

    /**
     * Reads third-party push settings with "get.thirdpartypush.info". The content type is already
     * the SDK entity, so it is emitted as is, and setThirdPushConfigInfo sends the same type back.
     */
    public Observable<QvAlarmQueryThirdPushInfo> getThirdPushConfigInfo(QvDevice device) {
        return sendData(device, new SendCallback<QvAlarmQueryThirdPushInfo, QvAlarmQueryThirdPushInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<QvAlarmQueryThirdPushInfo>> onSend(DeviceJsonApi api) {
                return api.getThirdAlarmInputInfo(DeviceJsonRequestHelp.getCommonRequest(device,
                        "get.thirdpartypush.info"));
            }

            @Override
            public QvAlarmQueryThirdPushInfo onRespond(QvAlarmQueryThirdPushInfo content) {
                return content;
            }
        });
    }

    /**
     * Reads unlock QR codes with "get.qrcode.info"; if apartment or house is empty the request
     * carries no content. Each code's channels and locks, share info, schedule or remaining time,
     * and QR content are copied, and the code and channel lists must be non-null.
     */
    public Observable<QvDeviceUnlockQrCodeInfo> getUnlockQrCodeInfo(final QvDevice device, final String apartment, final String house){
        return sendData(device, new SendCallback<GetDeviceUnlockQrCodeInfoContent, QvDeviceUnlockQrCodeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> onSend(DeviceJsonApi api) {
                return api.getUnlockQrCodeInfo(DeviceJsonRequestHelp.initRequest(device, "get.qrcode.info", (TextUtils.isEmpty(apartment) || TextUtils.isEmpty(house)) ? null : new GetUnlockQrCodeInfoRequest(apartment, house)));
            }

            @Override
            public QvDeviceUnlockQrCodeInfo onRespond(GetDeviceUnlockQrCodeInfoContent content) {
                QvDeviceUnlockQrCodeInfo qvDeviceUnlockQrCodeInfo = new QvDeviceUnlockQrCodeInfo();
                qvDeviceUnlockQrCodeInfo.setUrl(content.getUrl());
                List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean> qrcodesBeanList = content.getQrcodes();
                for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean qrcodesBean : qrcodesBeanList){
                    QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
                    qrCode.setQrCodeName(qrcodesBean.getName());
                    qrCode.setStatus(qrcodesBean.getStatus());
                    List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean> channelsBeanList = qrcodesBean.getChannels();
                    for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean channelsBean : channelsBeanList){
                        QvDeviceUnlockQrCodeInfo.Channel channel = new QvDeviceUnlockQrCodeInfo.Channel();
                        channel.setChannelNum(channelsBean.getNumber());
                        channel.setChannelName(channelsBean.getName());
                        List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean> locksBeanList = channelsBean.getLocks();
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ChannelsBean.LocksBean locksBean : locksBeanList){
                            QvDeviceUnlockQrCodeInfo.Lock lock = new QvDeviceUnlockQrCodeInfo.Lock();
                            lock.setLockNum(locksBean.getNumber());
                            lock.setLockDescribe(locksBean.getName());
                            lock.setNumbers(locksBean.getUsenum());
                            channel.getLockList().add(lock);
                        }
                        qrCode.getChannelList().add(channel);
                    }

                    // An icon type of 0 leaves the share info's icon type at its default; key,
                    // room and floors are copied only when non-null.
                    if (qrcodesBean.getShareinfo() != null){
                        QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo shareInfo = new QvDeviceUnlockQrCodeInfo.QrCode.ShareInfo();
                        if (qrcodesBean.getShareinfo().getIcontype() != 0){
                            shareInfo.setIcontype(qrcodesBean.getShareinfo().getIcontype());
                        }
                        // icon type 1 is a file on the device, type 2 an absolute url
                        if (qrcodesBean.getShareinfo().getIcontype() == 1 &&qrcodesBean.getShareinfo().getIconurl() != null){
                            shareInfo.setIconurl(SDKConfig.CGI_PROTOCOL+"://"+device.getUseIp()+":"+device.getCgiPort() +"/tdkfile/file/"+qrcodesBean.getShareinfo().getIconurl());
                        }else if (qrcodesBean.getShareinfo().getIcontype() == 2 && qrcodesBean.getShareinfo().getIconurl() != null){
                            shareInfo.setIconurl(qrcodesBean.getShareinfo().getIconurl());
                        }
                        if (qrcodesBean.getShareinfo().getIconkey() != null){
                            shareInfo.setIconkey(qrcodesBean.getShareinfo().getIconkey());
                        }
                        if (qrcodesBean.getShareinfo().getRoom() != null){
                            shareInfo.setRoom(qrcodesBean.getShareinfo().getRoom());
                        }
                        if (qrcodesBean.getShareinfo().getFloors() != null){
                            shareInfo.setFloors(qrcodesBean.getShareinfo().getFloors());
                        }
                        qrCode.setShareInfo(shareInfo);
                    }
                    if (qrcodesBean.getSchedule() != null){
                        List<QvDeviceQrCodeUnlockScheduleBean> scheduleBeanList = new ArrayList<>();
                        List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean> schedule = qrcodesBean.getSchedule();
                        for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean scheduleBean : schedule){
                            QvDeviceQrCodeUnlockScheduleBean qvScheduleBean = new QvDeviceQrCodeUnlockScheduleBean();
                            switch (scheduleBean.getWeek()){
                                case "monday":
                                    qvScheduleBean.setWeek(0);
                                    break;
                                case "tuesday":
                                    qvScheduleBean.setWeek(1);
                                    break;
                                case "wednesday":
                                    qvScheduleBean.setWeek(2);
                                    break;
                                case "thursday":
                                    qvScheduleBean.setWeek(3);
                                    break;
                                case "friday":
                                    qvScheduleBean.setWeek(4);
                                    break;
                                case "saturday":
                                    qvScheduleBean.setWeek(5);
                                    break;
                                case "sunday":
                                    qvScheduleBean.setWeek(6);
                                    break;
                                default:
                                    qvScheduleBean.setWeek(-1);
                                    break;
                            }

                            List<QvDeviceQrCodeUnlockScheduleBean.TimeBean> qvTimeList = new ArrayList<>();
                            List<GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean.TimeBean> timeList =scheduleBean.getTime();
                            for (GetDeviceUnlockQrCodeInfoContent.QrcodesBean.ScheduleBean.TimeBean timeBean : timeList){
                                QvDeviceQrCodeUnlockScheduleBean.TimeBean qvTimeBean = new QvDeviceQrCodeUnlockScheduleBean.TimeBean();
                                qvTimeBean.setEnabled(timeBean.getEnabled() > 0);
                                qvTimeBean.setStart(timeBean.getStart());
                                qvTimeBean.setEnd(timeBean.getEnd());
                                switch (timeBean.getSection()){
                                    case "time1":
                                        qvTimeBean.setSection(1);
                                        break;
                                    case "time2":
                                        qvTimeBean.setSection(2);
                                        break;
                                    case "time3":
                                        qvTimeBean.setSection(3);
                                        break;
                                    case "time4":
                                        qvTimeBean.setSection(4);
                                        break;
                                    case "time5":
                                        qvTimeBean.setSection(5);
                                        break;
                                    case "time6":
                                        qvTimeBean.setSection(6);
                                        break;
                                }
                                qvTimeList.add(qvTimeBean);
                            }
                            qvScheduleBean.setTime(qvTimeList);
                            scheduleBeanList.add(qvScheduleBean);
                        }
                        qrCode.setSchedule(scheduleBeanList);
                    }else {
                        // Same remaining-time rule as for temporary passwords: remainperiod when
                        // present, otherwise the minutes from now to start plus times, truncated,
                        // plus one.
                        if (qrcodesBean.getRemainperiod() != null){
                            qrCode.setValidTime(qrcodesBean.getRemainperiod());
                        }else{
                            qrCode.setValidTime((QvDateUtil.getStringToUtcDate(qrcodesBean.getStarttime()) + qrcodesBean.getTimes() * 60000L - System.currentTimeMillis()) / 60000L + 1L);
                        }
                    }
                    qrCode.setStartTime(qrcodesBean.getStarttime());
                    qrCode.setEndTime(qrcodesBean.getEndtime());
                    qrCode.setTimes(qrcodesBean.getTimes());
                    qrCode.setQrCodeInfo(qrcodesBean.getQrcodeinfo());
                    qvDeviceUnlockQrCodeInfo.getQrCodeList().add(qrCode);
                }
                return qvDeviceUnlockQrCodeInfo;
            }
        });
    }

    /**
     * Reads uploaded ringtones with "get.custom.ring". The info block (sample, channel, bit) must
     * be present; rings are added in the order the device returns them, each with its order, name,
     * ring id and file name.
     */
    public Observable<QvUploadRingtoneListInfo> getUploadRingtoneList(QvDevice device){
        return sendData(device, new SendCallback<UploadRingtoneListContentResp, QvUploadRingtoneListInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<UploadRingtoneListContentResp>> onSend(DeviceJsonApi api) {
                return api.getUploadRingtoneList(DeviceJsonRequestHelp.getCommonRequest(device,"get.custom.ring"));
            }

            @Override
            public QvUploadRingtoneListInfo onRespond(UploadRingtoneListContentResp content) {
                QvUploadRingtoneListInfo.Info info = new QvUploadRingtoneListInfo.Info(content.getInfo().getSample(),content.getInfo().getChannel(),
                        content.getInfo().getBit());
                QvUploadRingtoneListInfo qvUploadRingtoneListInfo = new QvUploadRingtoneListInfo(new ArrayList<QvUploadRingtoneListInfo.Ring>(),
                        info);
                if (content.getRings() != null){
                    for (UploadRingtoneListContentResp.Ring ring : content.getRings()){
                        QvUploadRingtoneListInfo.Ring qvRing = new QvUploadRingtoneListInfo.Ring(ring.getOrder(),ring.getName(),ring.getRingid(),
                                ring.getFilename());
                        qvUploadRingtoneListInfo.getRings().add(qvRing);
                    }
                }
                return qvUploadRingtoneListInfo;
            }
        });
    }

    /**
     * Reads video surveillance settings for a channel with "get.videosurveillance" and emits the
     * reply unchanged.
     */
    public Observable<DeviceVideoSurveillanceContent> getVideoSurveillance(final QvDevice device, int channelNo){
        return sendDataJson(device, new SendCallbackJson<DeviceVideoSurveillanceContent,DeviceVideoSurveillanceContent>() {
            @Override
            public ObservableSource<DeviceVideoSurveillanceContent> onSend(DeviceJsonApi api) {
                GetDeviceVideoSurveillanceContent content = new GetDeviceVideoSurveillanceContent();
                content.setChannel(channelNo);
                return api.getVideoSurveillance(DeviceJsonRequestHelp.initRequest(device,"get.videosurveillance",content));
            }

            @Override
            public DeviceVideoSurveillanceContent onRespond(DeviceVideoSurveillanceContent content) {
                return content;
            }
        });
    }

    /**
     * Reads voice messages with "get.voice.message". Mode "auto" becomes 0 and "manul" 1; any
     * other or missing mode leaves the mode unset. The file list is replaced only when the reply
     * has one, so otherwise it keeps the entity's default.
     */
    public Observable<QvDeviceVoiceInfo> getVoiceInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVoiceInfoContent, QvDeviceVoiceInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVoiceInfoContent>> onSend(DeviceJsonApi api) {
                return api.getVoiceInfo(DeviceJsonRequestHelp.getCommonRequest(device,"get.voice.message"));
            }

            @Override
            public QvDeviceVoiceInfo onRespond(GetVoiceInfoContent content) {
                QvDeviceVoiceInfo qvDeviceVoiceInfo = new QvDeviceVoiceInfo();
                qvDeviceVoiceInfo.setCurrentFileId(getIntegerValue(content.getCurrenrVoiceFileid()));
                if (content.getMode() != null){
                    switch (content.getMode()){
                        case "auto":
                            qvDeviceVoiceInfo.setMode(0);
                            break;
                        case "manul":
                            qvDeviceVoiceInfo.setMode(1);
                            break;
                    }
                }

                if (content.getFilelist() != null){
                    qvDeviceVoiceInfo.setFileList(new ArrayList<QvDeviceVoiceInfo.File>());
                    for (GetVoiceInfoContent.FilelistBean file : content.getFilelist()){
                        QvDeviceVoiceInfo.File mfile = new QvDeviceVoiceInfo.File();
                        mfile.setId(getIntegerValue(file.getFileid()));
                        mfile.setName(file.getName());
                        qvDeviceVoiceInfo.getFileList().add(mfile);
                    }
                }

                return qvDeviceVoiceInfo;
            }
        });
    }

    /**
     * Reads talk, prompt and keypad volumes with "get.audio.outvolume". Each block is optional,
     * and within a present block a missing max, min or level becomes 0.
     */
    public Observable<QvDeviceVolumeInfo> getVolumeInfo(QvDevice device) {
        return sendData(device, new SendCallback<GetVolumeContent, QvDeviceVolumeInfo>() {
            @Override
            public ObservableSource<QvBaseJsonRespond<GetVolumeContent>> onSend(DeviceJsonApi api) {
                return api.getVolumeInfo(DeviceJsonRequestHelp.getCommonRequest(device,"get.audio.outvolume"));
            }

            @Override
            public QvDeviceVolumeInfo onRespond(GetVolumeContent content) {
                QvDeviceVolumeInfo qvDeviceVolumeInfo = new QvDeviceVolumeInfo();
                if (content.getTalk() != null){
                    qvDeviceVolumeInfo.setTalk(new QvDeviceVolumeInfo.Info(content.getTalk().getMax_level() == null ? 0 : content.getTalk().getMax_level(),
                            content.getTalk().getMin_level() == null ? 0 : content.getTalk().getMin_level(),
                            content.getTalk().getLevel() == null ? 0 : content.getTalk().getLevel()));
                }

                if (content.getPrompt() != null){
                    qvDeviceVolumeInfo.setPrompt(new QvDeviceVolumeInfo.Info(content.getPrompt().getMax_level() == null ? 0 : content.getPrompt().getMax_level(),
                            content.getPrompt().getMin_level() == null ? 0 : content.getPrompt().getMin_level(),
                            content.getPrompt().getLevel() == null ? 0 : content.getPrompt().getLevel()));
                }
                if (content.getKeypad() != null){
                    qvDeviceVolumeInfo.setKeypad(new QvDeviceVolumeInfo.Info(content.getKeypad().getMax_level() == null ? 0 : content.getKeypad().getMax_level(),
                            content.getKeypad().getMin_level() == null ? 0 : content.getKeypad().getMin_level(),
                            content.getKeypad().getLevel() == null ? 0 : content.getKeypad().getLevel()));
                }
                return qvDeviceVolumeInfo;
            }
        });
    }

    // decrypts data sent by the device, keyed with the device umid
    public String jniAesDecrypt(QvDevice device, String data){
        // The length argument is the byte count of data in the platform default charset, and a
        // null data throws before the native call.
        return QvJniUntil.sslAes256Decrypt(data, data.getBytes().length, device.getUmid(),true);
    }

    /**
     * Encrypts a value with the device umid; setPrivatePassword and updateDeviceTempPwdUnlockInfo
     * use it before passwords are sent.
     */
    public String jniAesEncrypt(QvDevice device, String content) {
        return QvJniUntil.sslAes256Encrypt(content, device.getUmid(), true);
    }

    /**
     * 登录设备
     * @param device 设备信息
     */
    public Observable<Integer> loginDevice(QvDevice device, String pwd, int encryptType) {
        // DeviceJsonRequestHelp.loginDevice builds the request with the password and encrypt type;
        // success emits 0, failure the device error.
        return sendData(device, api -> api.loginDevice(DeviceJsonRequestHelp.loginDevice(device, pwd, encryptType)));
    }

    /**
     * 登出设备
     * @param device 设备信息
     */
    public Observable<Integer> logoutDevice(QvDevice device, String pwd, int encryptType) {
        // Same as loginDevice, with the request from DeviceJsonRequestHelp.logoutDevice.
        return sendData(device, api -> api.logoutDevice(DeviceJsonRequestHelp.logoutDevice(device, pwd, encryptType)));
    }

    /**
     * 修改广播信息
     * @param device 设备信息
     * @param channel 通道
     * @param scheduled_broadcast DeviceBroadCastInfoContentRequest
     */
    public Observable<Integer> modifyBroadCastInfo(QvDevice device, int channel, DeviceBroadCastInfoContentRequest scheduled_broadcast) {
        // Same wrapper as the add and delete methods, sent with "set.scheduledbroadcast.update";
        // the emitted integer is the device error code.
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
        // DeviceJsonRequestHelp.setModifyDeviceRoomLightNameRequest builds the request from the
        // list.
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
        // DeviceJsonRequestHelp.setModifyDeviceRoomNameRequest builds the request from the list.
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
        // Sends "set.facepic.info" with picture id, name, start and end time and every channel
        // with its locks; both lists must be non-null.
        return sendData(device, api -> {
            ModifyFaceUnlockInfoContentReq m = new ModifyFaceUnlockInfoContentReq();
            m.setPicid(facepics.getPicid());
            m.setName(facepics.getName());
            m.setStarttime(facepics.getStartTime());
            m.setEndtime(facepics.getEndTime());
            List<ModifyFaceUnlockInfoContentReq.Channels> list = new ArrayList<>();
            for (QvDeviceFaceUnlockListInfo.Facepics.Channels channels : facepics.getChannels()) {
                ModifyFaceUnlockInfoContentReq.Channels c = new ModifyFaceUnlockInfoContentReq.Channels();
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
        // Reuses CreateRFIDContentReq with the card id set and sends it as "set.rfid.update";
        // channels are copied as in createRFID.
        return sendData(device, api -> {
            CreateRFIDContentReq m = new CreateRFIDContentReq();
            m.setName(rfid.getName());
            m.setStarttime(rfid.getStartTime());
            m.setEndtime(rfid.getEndTime());
            m.setCardid(rfid.getCardid());
            List<CreateRFIDContentReq.Channels> list = new ArrayList<>();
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

    /**
     * Sets ringtone info from a name and file with "set.custom.ringset".
     */
    public Observable<Integer> modifyRingtoneInfo(QvDevice device, String name, String file) {
        return sendData(device, api -> {
            ModifyRingtoneContentReq m = new ModifyRingtoneContentReq(name, file);
            return api.modifyRingtoneInfo(
                    DeviceJsonRequestHelp.initRequest(device, "set.custom.ringset", m)
            );
        });
    }

    /**
     * Same structure as createSIPParamInfo, but it carries the existing id and uses
     * "set.sip.modify".
     */
    public Observable<Integer> modifySIPParamInfo(QvDevice device, QvDeviceCreateSIPParamInfo qvDeviceCreateSIPParamInfo) {
        return sendData(device, api -> {
            CreateSIPParamContentReq.Server server = new CreateSIPParamContentReq.Server(
                    qvDeviceCreateSIPParamInfo.getServer().getRemark(),
                    qvDeviceCreateSIPParamInfo.getServer().getIp(),
                    qvDeviceCreateSIPParamInfo.getServer().getPort(),
                    qvDeviceCreateSIPParamInfo.getServer().getProtocol(),
                    qvDeviceCreateSIPParamInfo.getServer().getAccount(),
                    qvDeviceCreateSIPParamInfo.getServer().getPassword()
            );
            List<CreateSIPParamContentReq.Sip> sipList = new ArrayList<>();
            List<QvDeviceSIPParamListInfo.Server.Sip> oldSipList = qvDeviceCreateSIPParamInfo.getSips();
            for (QvDeviceSIPParamListInfo.Server.Sip sip : oldSipList) {
                sipList.add(new CreateSIPParamContentReq.Sip(sip.getName(), sip.getAccount(), sip.getIp()));
            }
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

    /**
     * DeviceJsonRequestHelp.modifySmartSwitchName builds the whole request.
     */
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
        // DeviceJsonRequestHelp.setModifyUnlockQrCodeNameRequest builds the whole request.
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
        // Renames voice files with "set.voice.message.name", sending each id through
        // Integer.valueOf together with its new name.
        return sendData(device, api -> {
            ModifyVoiceInfoNameContent m = new ModifyVoiceInfoNameContent();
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

    /**
     * Resets PTZ number ptzNum with "set.ptz.reset".
     */
    public Observable<Integer> ptzReSet(QvDevice device, int ptzNum) {
        return sendData(device, api -> api.ptzReSet(
                DeviceJsonRequestHelp.initRequest(device, "set.ptz.reset", new QvPtzResetInfo(ptzNum))
        ));
    }

    /**
     * Writes AI event settings with "set.aievent"; the emitted value is the device error code.
     */
    public Observable<Integer> setAiEvent(QvDevice device, DeviceAiEventContent aiEvent) {
        return sendDataJson(device, api -> api.setAiEvent(
                DeviceJsonRequestHelp.initRequest(device, "set.aievent", aiEvent)
        ));
    }

    /**
     * Converts config through QvDeviceTypeConverter.getSetAlarmConfigContent and sends
     * "set.alarm.detailInfo"; getAlarmConfig reads it back.
     */
    public Observable<Integer> setAlarmConfig(QvDevice device, QvAlarmConfig config) {
        return sendData(device, api -> api.setAlarmConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.alarm.detailInfo",
                        QvDeviceTypeConverter.getSetAlarmConfigContent(config)))
        );
    }

    /**
     * Writes disarm settings with "s.alm.disarm" using the alarm request builder. The reply's
     * error field is emitted as the value, so a non-zero code does not fail the Observable.
     */
    public Observable<Integer> setAlarmDisarmInfo(QvDevice device, SetAlarmDisarmRequest disarm) {
        return sendDataJson(device, new SendCallbackJson<QvCommonNoBodyJsonResp, Integer>() {
            @Override
            public ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi api) {
                return api.setAlarmDisarmInfo(DeviceJsonRequestHelp.initRequestAlarm(device, "s.alm.disarm", disarm));
            }

            @Override
            public Integer onRespond(QvCommonNoBodyJsonResp respond) {
                return respond.error;
            }
        });
    }

    /**
     * Arms or disarms with a password. Error 0 emits QvResult(0). A non-zero error with content
     * emits QvResult(error, info) with the NC and NO states; a non-zero error without content
     * fails with that code.
     */
    public Observable<QvResult<QvAlarmStatusInfo>> setAlarmStatus(QvDevice device, int status, String pwd) {
        return sendData(device, new SendCallback3<GetAlarmStatusContent, QvAlarmStatusInfo>() {

            @Override
            public ObservableSource<QvBaseJsonRespond<GetAlarmStatusContent>> onSend(DeviceJsonApi api) {
                return api.setAlarmStatus(DeviceJsonRequestHelp.setSetAlarmStatusRequest(device, status, pwd));
            }

            @Override
            public void onRespondBody(ObservableEmitter<QvResult<QvAlarmStatusInfo>> emitter, QvBaseJsonRespond.BodyBean<GetAlarmStatusContent> bean) {
                if (bean.getError() == 0) {
                    emitter.onNext(new QvResult<>(0));
                    emitter.onComplete();
                } else {
                    if (bean.getContent() == null) {
                        EmitterUtils.onError(emitter, bean.getError());
                    } else {
                        QvAlarmStatusInfo qvAlarmStatusInfo = new QvAlarmStatusInfo();
                        qvAlarmStatusInfo.setNC(bean.getContent().getNC());
                        qvAlarmStatusInfo.setNO(bean.getContent().getNO());
                        emitter.onNext(new QvResult<>(bean.getError(), qvAlarmStatusInfo));
                    }
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Enables or disables audio recording on a channel with "set.audioenable.state".
     */
    public Observable<Integer> setAudioRecording(QvDevice device, int channel, int enable) {
        return sendData(device, api -> api.setAudioRecording(
                DeviceJsonRequestHelp.initRequest(device, "set.audioenable.state", new QvAudioRecordEnableInfo(channel, enable))
        ));
    }

    /**
     * Sends "set.system.automaintenance" with the reboot day string and reboot hour; the content
     * is built when this method is called.
     */
    public Observable<Integer> setAutoRebootConfig(QvDevice device, int timePoint, String heavyDay) {
        SetAutoRebootContent m = new SetAutoRebootContent();
        m.setRebootday(heavyDay);
        m.setReboothour(timePoint);
        return sendData(device, api -> api.setAutoRebootConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.system.automaintenance", m)
        ));
    }

    /**
     * Writes the babysitter mode, reusing GetBabysitterState as the request content.
     */
    public Observable<Integer> setBabysitterState(QvDevice device, QvBabysitterState qvBabysitterState){
        return sendData(device, api -> api.setBabysitterState(
                DeviceJsonRequestHelp.initRequest(device,"set.babysitter", new GetBabysitterState(qvBabysitterState.getMode()))
        ));
    }

    /**
     * Wraps the priority content in SetDeviceBroadCastPriorityRequest and sends
     * "set.broadcast.priority"; the emitted value is the device error code.
     */
    public Observable<Integer> setBroadCastPriority(QvDevice device, SetDeviceBroadCastPriorityContent priorityContent) {
        SetDeviceBroadCastPriorityRequest request = new SetDeviceBroadCastPriorityRequest();
        request.setBroadcast_priority(priorityContent);
        return sendDataJson(device, api -> api.setBroadCastPriority(
                DeviceJsonRequestHelp.initRequest(device, "set.broadcast.priority", request)
        ));
    }

    /**
     * Writes DTMF lock codes with "set.dtmf.info", reusing the read response type as content.
     */
    public Observable<Integer> setDTMFInfo(QvDevice device, String lock1, String lock2) {
        return sendData(device, api -> api.setDTMFInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.dtmf.info", new GetDTMFInfoContentResp(lock1, lock2))
        ));
    }

    /**
     * DeviceJsonRequestHelp.setDeviceAutoUnlockContent builds the content, sent with
     * "set.auto.unlock".
     */
    public Observable<Integer> setDeviceAutoUnlockInfo(QvDevice device, QvDeviceAutoUnlockSettingInfo autoUnlockSettingInfo) {
        return sendData(device, api -> api.setDeviceAutoUnlockInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.auto.unlock", DeviceJsonRequestHelp.setDeviceAutoUnlockContent(autoUnlockSettingInfo))
        ));
    }

    /**
     * Sends "set.call.time" with the on flag and the time wrapped in its own Time object.
     */
    public Observable<Integer> setDeviceCallTime(QvDevice device, int on, int time) {
        return sendData(device, api -> api.setDeviceCallTime(
                DeviceJsonRequestHelp.initRequest(device, "set.call.time", new SetDeviceCallTimeContentReq(on, new SetDeviceCallTimeContentReq.Time(time)))
        ));
    }

    /**
     * Writes dot1x settings; the emitted value is the device error code.
     */
    public Observable<Integer> setDeviceNetworkDot1xInfo(QvDevice device, DeviceNetworkDot1xContent deviceNetworkDot1xContent) {
        return sendDataJson(device, api -> api.setDeviceNetworkDot1xInfo(
                DeviceJsonRequestHelp.initRequest(device, "set.network.dot1x", deviceNetworkDot1xContent)
        ));
    }

    /**
     * Only the mqtt part of the network object is sent, under "s.network.mqtt"; the emitted value
     * is the device error code.
     */
    public Observable<Integer> setDeviceNetworkMqttInfo(QvDevice device, DeviceNetworkMqttInfoResp.Network mqtt) {
        SetNetworkMqttContent m = new SetNetworkMqttContent();
        m.setMqtt(mqtt.mqtt);
        return sendDataJson(device, api -> api.setDeviceNetworkMqttInfo(
                DeviceJsonRequestHelp.initRequest(device, "s.network.mqtt", m)
        ));
    }

    /**
     * Writes SIP network settings with "s.network.sip"; the emitted value is the device error
     * code.
     */
    public Observable<Integer> setDeviceNetworkSipInfo(QvDevice device, SetNetworkSipContent setNetworkSipContent) {
        return sendDataJson(device, api -> api.setDeviceNetworkSipInfo(
                DeviceJsonRequestHelp.initRequest(device, "s.network.sip", setNetworkSipContent)
        ));
    }

    /**
     * Writes night vision settings; unlike the getter it goes through sendData, so a non-zero code
     * fails the Observable.
     */
    public Observable<Integer> setDeviceNightVision(QvDevice device, DeviceNightVisionContent deviceNightVisionContent) {
        return sendData(device, api -> api.setDeviceNightVision(
                DeviceJsonRequestHelp.initRequest(device, "set.nightvision.config", deviceNightVisionContent)
        ));
    }

    /**
     * Writes privacy mode settings with "set.device.privacymode".
     */
    public Observable<Integer> setDevicePrivacyMode(QvDevice device, DevicePrivacyModeContent content) {
        return sendData(device, api -> api.setDevicePrivacyMode(
                DeviceJsonRequestHelp.initRequest(device, "set.device.privacymode", content)
        ));
    }

    /**
     * Sets the tip sound state with "set.tip.sound".
     */
    public Observable<Integer> setDeviceTipSound(QvDevice device, int state) {
        return sendData(device, api -> api.setDeviceTipSound(
                DeviceJsonRequestHelp.initRequest(device, "set.tip.sound", new SetDeviceTipSoundContentReq(state))
        ));
    }

    /**
     * Writes the work mode; the emitted value is the device error code.
     */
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
        // Writes the enhanced PTZ mode, reusing GetEnhancePtzRangeState as content.
        return sendData(device, api -> api.setEnhancePtzRangeState(
                DeviceJsonRequestHelp.initRequest(device,"set.enhance.ptz.range", new GetEnhancePtzRangeState(qvEnhancePtzRangeState.getMode()))
        ));
    }

    /**
     * Sends the content with the same "set.aievent" command and endpoint as setAiEvent; the
     * emitted value is the device error code.
     */
    public Observable<Integer> setEventCopyTo(QvDevice device, DeviceAiEventContent content) {
        return sendDataJson(device, api -> api.setAiEvent(
                DeviceJsonRequestHelp.initRequest(device, "set.aievent", content)
        ));
    }

    /**
     * Sets the frame-rate mode with "set.fps.mode".
     */
    public Observable<Integer> setFpsEx(QvDevice device, int fpsMode) {
        return sendData(device, api -> api.setFps(
                DeviceJsonRequestHelp.initRequest(device, "set.fps.mode", new FpsEntity(fpsMode))
        ));
    }

    /**
     * Sends "set.hdr.config" with only the state.
     */
    public Observable<Integer> setHdrConfig(QvDevice device, int state) {
        SetHdrConfigStateContent m = new SetHdrConfigStateContent();
        m.state = state;
        return sendData(device, api -> api.setHdrConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.hdr.config", m)
        ));
    }

    /**
     * Same conversion as setAlarmConfig, sent as "set.alarm.iDetailInfo".
     */
    public Observable<Integer> setIAlarmConfig(QvDevice device, QvAlarmConfig config) {
        return sendData(device, api -> api.setIAlarmConfig(
                DeviceJsonRequestHelp.initRequest(device, "set.alarm.iDetailInfo",
                        QvDeviceTypeConverter.getSetAlarmConfigContent(config)))
        );
    }

    /**
     * DeviceJsonRequestHelp.setInfraredLight builds the request from the mode.
     */
    public Observable<Integer> setInfraredLight(QvDevice device, int mode) {
        return sendData(device, api -> api.setInfraredLight(
                DeviceJsonRequestHelp.setInfraredLight(device, mode))
        );
    }


    /**
     * 设置物联网设备的呼叫属性
     *
     * @param device 用户已登录设备
     * @param state  呼叫状态
     */
    public Observable<Integer> setIotDeviceCallConfig(QvDevice device, String state) {
        // Sends "set.call.state" with the state string.
        SetIotCallConfigStateContent bodyContent = new SetIotCallConfigStateContent();
        bodyContent.state = state;
        return sendData(device, deviceHttpApi -> deviceHttpApi.setIotDeviceCallConfig(DeviceJsonRequestHelp.initRequest(device,
                "set.call.state", bodyContent)));
    }

    /**
     * 设置灯光状态
     */
    public Observable<Integer> setLightStatus(QvDevice device, int fileStatus) {
        // DeviceJsonRequestHelp.setSetLightStatusRequest builds the request from the status.
        return sendData(device, api -> api.setLightStatus(DeviceJsonRequestHelp.setSetLightStatusRequest(device, fileStatus)));
    }

    /**
     * 设置门锁开关闭锁策略
     */
    public Observable<Integer> setLockInfo(QvDevice device, List<QvDeviceLockInfo> infos) {
        // Reuses the getLockInfo response type as the request. For each lock it sends name and id
        // and, when the time block exists, only the current value, not min or max.
        return sendData(device, api -> {
            GetLockInfoContent content = new GetLockInfoContent();
            List<GetLockInfoContent.LockBean> lockBeans = new ArrayList<>(infos.size());
            // The list is attached before the loop fills it, so the content sees every bean added
            // below.
            content.setLock(lockBeans);
            for (QvDeviceLockInfo info : infos) {
                GetLockInfoContent.LockBean lockBean = new GetLockInfoContent.LockBean();
                lockBean.setName(info.getName());
                lockBean.setId(info.getId());
                if (info.getTime() != null) {
                    lockBean.setTime(new GetLockInfoContent.LockBean.TimeBean());
                    lockBean.getTime().setValue(info.getTime().getCurrent());
                }
                lockBeans.add(lockBean);
            }
            return api.setLockInfo(DeviceJsonRequestHelp.initRequest(device, "set.lock.status", content));
        });
    }

    /**
     * Sends a nameplate code with "set.np.info".
     */
    public Observable<Integer> setNameplate(QvDevice device, String code) {
        return sendData(device, deviceHttpApi -> deviceHttpApi.setNameplate(DeviceJsonRequestHelp.initRequest(device,
                "set.np.info", new NameplateContent(code))));
    }

    /**
     * Sets the network mode with "set.network.mode".
     */
    public Observable<Integer> setNetWorkMode(QvDevice device, int mode) {
        return sendData(device, deviceApi -> deviceApi.setNetWorkMode(DeviceJsonRequestHelp.initRequest(device, "set.network.mode",
                new QvNetWorkMode(mode))));
    }

    /**
     * 设置物体检测
     */
    public Observable<Integer> setObjectDetection(QvDevice device, DeviceObjectDetectionContent objectDetection) {
        // Writes object detection settings; the emitted value is the device error code.
        return sendDataJson(device, api -> api.setObjectDetection(DeviceJsonRequestHelp.initRequest(device, "set.objectdetection"
                , objectDetection)));
    }

    /**
     * 设置物体检测（复制）
     */
    public Observable<Integer> setObjectDetectionCopy(QvDevice device, DeviceObjectDetectionContent objectDetectionCopy) {
        // Same as setObjectDetection, with "set.objectdetection.copy" on its own endpoint.
        return sendDataJson(device, api -> api.setObjectDetectionCopy(DeviceJsonRequestHelp.initRequest(device,
                "set.objectdetection.copy", objectDetectionCopy)));
    }

    /**
     * 设置onvif密码
     */
    public Observable<Integer> setOnvifPwd(QvDevice device, String pwd) {
        // Sends a new ONVIF password, reusing GetOnvifPwdContentResp as content.
        return sendData(device, deviceHttpApi -> deviceHttpApi.setOnvifPwd(DeviceJsonRequestHelp.initRequest(device, "set.onvif.pwd",
                new GetOnvifPwdContentResp(pwd))));
    }

    /**
     * 设置红外配置
     */
    public Observable<Integer> setPIRConfig(QvDevice device, QvDevicePIRConfigInfo config) {
        // DeviceJsonRequestHelp.setPIRConfigRequest builds the request from config.
        return sendData(device, api -> api.setPIRConfig(DeviceJsonRequestHelp.setPIRConfigRequest(device, config)));
    }

    /**
     * Both old and new passwords are encrypted with the device umid through jniAesEncrypt before
     * "set.private.pwd" is sent.
     */
    public Observable<Integer> setPrivatePassword(QvDevice device, String oldpwd, String newpwd) {
        return sendData(device, api -> api.setPrivatePassword(DeviceJsonRequestHelp.initRequest(device, "set.private.pwd",
                new SetPrivatePasswordContentReq(jniAesEncrypt(device, oldpwd), jniAesEncrypt(device, newpwd)))));
    }

    /**
     * 设置Sip参数配置
     */
    public Observable<Integer> setSIPParamEnable(QvDevice device, String code, boolean isEnable) {
        // Sends the configuration code with 1 for enabled and 0 for disabled.
        return sendData(device, api -> api.setSIPParamEnable(DeviceJsonRequestHelp.initRequest(device, "set.sip.use",
                new SetSIPParamEnableContentReq(code, isEnable ? 1 : 0))));
    }

    /**
     * 设置是否使用主SIP服务器
     */
    public Observable<Integer> setSIPParamMaster(QvDevice device, String code, boolean master) {
        // Sends the configuration code with 1 to use the master server and 0 otherwise.
        return sendData(device, api -> api.setSIPParamMaster(DeviceJsonRequestHelp.initRequest(device, "set.sip.usemaster",
                new SetSIPParamMasterContentReq(code, master ? 1 : 0))));
    }

    /**
     * 设置智能照明信息
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> smartLights) {
        // The content comes from createSetSmartLightContent, so numeric statuses go out as "on",
        // "auto" or "off".
        return sendData(device, deviceHttpApi -> {
            SetSmartLightContent content = createSetSmartLightContent(smartLights);
            return deviceHttpApi.setSmartLightInfo(DeviceJsonRequestHelp.initRequest(device, "set.floodlight.switch", content));
        });
    }

    /**
     * 设置中继状态
     */
    public Observable<Integer> setSmartRelayStatus(QvDevice device, String code, int status) {
        // DeviceJsonRequestHelp.setSmartRelayRequest builds the request from code and status.
        return sendData(device, api -> api.setSmartRelayStatus(DeviceJsonRequestHelp.setSmartRelayRequest(device, code, status)));
    }

    /**
     * 设置子设备名称
     */
    public Observable<Integer> setSubDeviceName(QvDevice device, String code, String name) {
        // Renames one sub-device, wrapped in a one-element list.
        return sendData(device, api -> {
            SetSubDeviceContent content = new SetSubDeviceContent();
            List<SetSubDeviceContent.SubDevListBean> subDevListBeans = new ArrayList<>(1);
            SetSubDeviceContent.SubDevListBean bean = new SetSubDeviceContent.SubDevListBean();
            bean.setCode(code);
            bean.setName(name);
            subDevListBeans.add(bean);
            content.setSubDevList(subDevListBeans);

            return api.setSubDeviceName(DeviceJsonRequestHelp.initRequest(device, "set.subdevice.name", content));
        });
    }

    /**
     * 设置第三方报警推送参数
     */
    public Observable<Integer> setThirdPushConfigInfo(QvDevice device, QvAlarmQueryThirdPushInfo info) {
        // Sends the push info object as is with "set.thirdpartypush.info".
        return sendData(device, api -> api.setThirdAlarmInputInfo(DeviceJsonRequestHelp.initRequest(device, "set.thirdpartypush.info"
                , info)));
    }

    /**
     * 设置视频监控
     */
    public Observable<Integer> setVideoSurveillance(QvDevice device, DeviceVideoSurveillanceContent videoSurveillance) {
        // Writes video surveillance settings; the emitted value is the device error code.
        return sendDataJson(device, api -> api.setVideoSurveillance(DeviceJsonRequestHelp.initRequest(device, "set.videosurveillance",
                videoSurveillance)));
    }

    /**
     * 设置视频监控（复制）
     */
    public Observable<Integer> setVideoSurveillanceCopy(QvDevice device, DeviceVideoSurveillanceContent videoSurveillanceCopy) {
        // Same as setVideoSurveillance, with "set.videosurveillance.copy" on its own endpoint.
        return sendDataJson(device, api -> api.setVideoSurveillanceCopy(DeviceJsonRequestHelp.initRequest(device, "set.videosurveillance.copy",
                videoSurveillanceCopy)));
    }

    /**
     * 设置语音信息
     */
    public Observable<Integer> setVoiceInfo(QvDevice device, int mode, int ring) {
        // Mode 0 sends "auto" and 1 sends "manul"; any other value leaves the mode unset, while
        // the ring value is sent either way.
        return sendData(device, api -> {
            SetVoiceInfoContent content = new SetVoiceInfoContent();
            switch (mode) {
                case 0://自动
                    content.setMode("auto");
                    break;
                case 1://手动
                    content.setMode("manul");
                    break;
                default:
                    break;
            }
            content.setVoice(new SetVoiceInfoContent.VoiceBean(ring));

            return api.setVoiceInfo(DeviceJsonRequestHelp.initRequest(device, "set.voice.message", content));
        });
    }

    /**
     * 设置音量信息
     *
     * @param device     已登录设备
     * @param volumeInfo 音量结果对象bean
     */
    public Observable<Integer> setVolumeInfo(QvDevice device, QvDeviceVolumeInfo volumeInfo) {
        // Only the levels of present blocks are sent; max and min values are not.
        return sendData(device, api -> {
            SetVolumeContent setVolumeContent = new SetVolumeContent();
            if (volumeInfo.getTalk() != null) {
                SetVolumeContent.TalkBean talkBean = new SetVolumeContent.TalkBean();
                talkBean.setLevel(volumeInfo.getTalk().getLevel());
                setVolumeContent.setTalk(talkBean);
            }
            if (volumeInfo.getPrompt() != null) {
                SetVolumeContent.PromptBean promptBean = new SetVolumeContent.PromptBean();
                promptBean.setLevel(volumeInfo.getPrompt().getLevel());
                setVolumeContent.setPrompt(promptBean);
            }
            if (volumeInfo.getKeypad() != null) {
                SetVolumeContent.KeypadBean keypadBean = new SetVolumeContent.KeypadBean();
                keypadBean.setLevel(volumeInfo.getKeypad().getLevel());
                setVolumeContent.setKeypad(keypadBean);
            }
            return api.setVolumeInfo(DeviceJsonRequestHelp.initRequest(device, "set.audio.outvolume", setVolumeContent));
        });
    }

    /**
     * 智能开关控制
     */
    public Observable<Integer> smartSwitchControl(QvDevice device, QvDeviceSmartSwitchControl smartSwitchControl) {
        // DeviceJsonRequestHelp.smartSwitchControl builds the whole request.
        return sendData(device, api -> api.smartSwitchControl(DeviceJsonRequestHelp.smartSwitchControl(device, smartSwitchControl)));
    }

    /**
     * 更新临时密码开锁信息
     */
    public Observable<Integer> updateDeviceTempPwdUnlockInfo(QvDevice device, List<QvDeviceUpdateTempPwdUnlockInfo> infos) {
        // Each password is encrypted with the device umid through the singleton's jniAesEncrypt;
        // name and password id are sent as is.
        return sendData(device, api -> {
            List<UpdateDeviceTempPwdUnlockContentReq.Pwd> pwds = new ArrayList<>();
            for (QvDeviceUpdateTempPwdUnlockInfo info : infos) {
                pwds.add(new UpdateDeviceTempPwdUnlockContentReq.Pwd(info.getName(), getInstance().jniAesEncrypt(device, info.getPwd()), info.getPwdid()));
            }
            return api.updateTempPwdUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "update.temp.pwd",
                    new UpdateDeviceTempPwdUnlockContentReq(pwds)));
        });
    }

    /**
     * Updates an ONVIF device with all its fields, including the id that addOnvifDevice returned.
     */
    public Observable<Integer> updateOnvifDevice(QvDevice device, QvOnvifDeviceInfo info) {
        return sendData(device, deviceHttpApi -> deviceHttpApi.updateOnvifDevice(DeviceJsonRequestHelp.initRequest(device, "update.onvif.device",
                new UpdateOnvifDeviceReq(info.getId(), info.getName(), info.getUrl(), info.getUserName(), info.getPwd(), info.getStream()))));
    }

    /**
     * 上传人脸开锁文件
     *
     * @param attName 人脸信息
     * @param index   文件表单名
     * @param data    文件
     * @return 图片id
     */
    public Observable<String> uploadFaceUnlockFile(QvDevice device, String location, String filetype,
                                                   QvDeviceCreateUnlockFaceInfo attName, String index, File data) {
        // Uploads a face picture in two steps: getFaceParam serializes the form data, with
        // location passed as the face id and filetype as the file name, and then the file is
        // posted under form name index with that JSON as the data part. Success emits the picture
        // id.
        return getFaceParam(location, filetype, attName)
                .flatMap(picParam -> {
                    DeviceFileTransApi api = null;
                    try {
                        api = RetrofitUtil.getFileTransRetrofit(SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/",
                                device.isSupportTls()).create(DeviceFileTransApi.class);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    if (api == null) {
                        LogUtil.e("file api is null!");
                        return Observable.error(new Throwable(String.valueOf(-10016)));
                    }
                    // 文件 part
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
                    MultipartBody.Part filePart = OkHttpUtil.createFormData(index, index, requestBody);
                    // 数据 part
                    RequestBody boundary = RequestBody.create(MediaType.parse("multipart/form-data"), picParam);
                    return api.uploadFaceFile(boundary, filePart);
                })
                .flatMap(resp -> Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    if (resp.getBody() == null) {
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }

                    LogUtil.i("upload error:" + resp.getBody().getError());
                    // 设备错误码转换为应用错误码
                    if (resp.getBody().getError() == 0) {
                        emitter.onNext(resp.getBody().getContent().getPicid());
                        emitter.onComplete();
                    } else if (resp.getBody().getError() == -2) {
                        EmitterUtils.onError(emitter, -10027);
                    } else if (resp.getBody().getError() == -3) {
                        EmitterUtils.onError(emitter, -10046);
                    } else {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                    }
                }));
    }

    /**
     * 上传铃声文件
     *
     * @param filetype 文件表单名
     * @return 上传参数
     */
    public Observable<String> uploadRingtoneFile(QvDevice device, Integer count, String index, String filetype,
                                                 File data) {
        // Uploads a ringtone in two steps: getRingtoneUploadParam sends count, index and filetype
        // as the file type, file name and base64 fields and returns a ring id, and then data is
        // posted under form name filetype with that ring id as the data part. Success emits the
        // ring id.
        return getRingtoneUploadParam(device, count, index, filetype)
                .flatMap(param -> {
                    DeviceFileTransApi api = null;
                    try {
                        api = RetrofitUtil.getFileTransRetrofit(SDKConfig.CGI_PROTOCOL + "://" + device.getUseIp() + ":" + device.getCgiPort() + "/",
                                device.isSupportTls()).create(DeviceFileTransApi.class);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                    }
                    if (api == null) {
                        LogUtil.e("file api is null!");
                        return Observable.error(new Throwable(String.valueOf(-10016)));
                    }
                    // 文件 part
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data);
                    MultipartBody.Part filePart = OkHttpUtil.createFormData(filetype, filetype, requestBody);
                    // 数据 part
                    RequestBody boundary = RequestBody.create(MediaType.parse("multipart/form-data"), param);

                    // zip pairs the upload reply with the ring id so the last step can still emit
                    // the id; Observable.just emits once, so the zip yields at most one pair.
                    return Observable.<QvCommonJsonResp, String, Pair<QvCommonJsonResp, String>>zip(api.uploadRingtoneFile(boundary, filePart),
                            Observable.just(param),
                            Pair::new);
                })
                .flatMap(pair -> Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    QvCommonJsonResp value = pair.first;
                    LogUtil.i("upload result :" + value.toString());
                    if (value.getBody() == null) {
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    int error = value.getBody().getError();
                    // Device -2 becomes -10049; any other non-zero code is passed through
                    // unchanged.
                    if (error == 0) {
                        emitter.onNext(pair.second);
                        emitter.onComplete();
                    } else if (error == -2) {
                        EmitterUtils.onError(emitter, -10049);
                    } else {
                        EmitterUtils.onError(emitter, value.getBody().getError());
                    }
                }));
    }
}
