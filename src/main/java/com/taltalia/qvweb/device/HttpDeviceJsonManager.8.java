package com.taltalia.qvweb.device;
import android.util.Pair;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.api.DeviceFileTransApi;
import com.taltalia.qvweb.device.api.DeviceJsonApi;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamEnableContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamMasterContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
import com.taltalia.qvweb.device.bean.json.request.UpdateDeviceTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.UpdateOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifPwdContentResp;
import com.taltalia.qvweb.device.bean.json.respond.NameplateContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonNoBodyJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.SetIotCallConfigStateContent;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockFaceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchControl;
import com.taltalia.qvweb.device.entity.QvDeviceUpdateTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo;
import com.taltalia.qvweb.device.entity.QvNetWorkMode;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends JSON commands to a logged-in device, each tagged with a command string such as
 * "set.lock.status", and uploads files to the device over its CGI port.
 */
public class HttpDeviceJsonManager extends HttpBaseManager {

    /**
     * 设置物联网设备的呼叫属性
     *
     * @param device 用户已登录设备
     * @param state  呼叫状态
     */
    public Observable<Integer> setIotDeviceCallConfig(QvDevice device, String state) {
        SetIotCallConfigStateContent bodyContent = new SetIotCallConfigStateContent();
        bodyContent.state = state;
        return sendData(device, deviceHttpApi -> deviceHttpApi.setIotDeviceCallConfig(DeviceJsonRequestHelp.initRequest(device,
                "set.call.state", bodyContent)));
    }

    /**
     * 设置灯光状态
     */
    public Observable<Integer> setLightStatus(QvDevice device, int fileStatus) {
        return sendData(device, api -> api.setLightStatus(DeviceJsonRequestHelp.setSetLightStatusRequest(device, fileStatus)));
    }

    /**
     * 设置门锁开关闭锁策略
     */
    public Observable<Integer> setLockInfo(QvDevice device, List<QvDeviceLockInfo> infos) {
        return sendData(device, api -> {
            GetLockInfoContent content = new GetLockInfoContent();
            // The list is attached to content before it is filled. Entries added later still end
            // up in the request because the same list object is used.
            List<GetLockInfoContent.LockBean> lockBeans = new ArrayList<>(infos.size());
            content.setLock(lockBeans);
            for (QvDeviceLockInfo info : infos) {
                GetLockInfoContent.LockBean lockBean = new GetLockInfoContent.LockBean();
                lockBean.setName(info.getName());
                lockBean.setId(info.getId());
                // The time is sent only when the lock info has one. A lock with a null time is
                // sent with name and id only.
                if (info.getTime() != null) {
                    lockBean.setTime(new GetLockInfoContent.LockBean.TimeBean());
                    lockBean.getTime().setValue(info.getTime().getCurrent());
                }
                lockBeans.add(lockBean);
            }
            return api.setLockInfo(DeviceJsonRequestHelp.initRequest(device, "set.lock.status", content));
        });
    }

    public Observable<Integer> setNameplate(QvDevice device, String code) {
        return sendData(device, deviceHttpApi -> deviceHttpApi.setNameplate(DeviceJsonRequestHelp.initRequest(device,
                "set.np.info", new NameplateContent(code))));
    }

    public Observable<Integer> setNetWorkMode(QvDevice device, int mode) {
        return sendData(device, deviceApi -> deviceApi.setNetWorkMode(DeviceJsonRequestHelp.initRequest(device, "set.network.mode",
                new QvNetWorkMode(mode))));
    }

    /**
     * 设置物体检测
     */
    public Observable<Integer> setObjectDetection(QvDevice device, DeviceObjectDetectionContent objectDetection) {
        // These detection and surveillance setters go through sendDataJson, while most other
        // setters use sendData.
        return sendDataJson(device, api -> api.setObjectDetection(DeviceJsonRequestHelp.initRequest(device, "set.objectdetection"
                , objectDetection)));
    }

    /**
     * 设置物体检测（复制）
     */
    public Observable<Integer> setObjectDetectionCopy(QvDevice device, DeviceObjectDetectionContent objectDetectionCopy) {
        return sendDataJson(device, api -> api.setObjectDetectionCopy(DeviceJsonRequestHelp.initRequest(device,
                "set.objectdetection.copy", objectDetectionCopy)));
    }

    /**
     * 设置onvif密码
     */
    public Observable<Integer> setOnvifPwd(QvDevice device, String pwd) {
        return sendData(device, deviceHttpApi -> deviceHttpApi.setOnvifPwd(DeviceJsonRequestHelp.initRequest(device, "set.onvif.pwd",
                new GetOnvifPwdContentResp(pwd))));
    }

    /**
     * 设置红外配置
     */
    public Observable<Integer> setPIRConfig(QvDevice device, QvDevicePIRConfigInfo config) {
        return sendData(device, api -> api.setPIRConfig(DeviceJsonRequestHelp.setPIRConfigRequest(device, config)));
    }

    public Observable<Integer> setPrivatePassword(QvDevice device, String oldpwd, String newpwd) {
        // Both the old and the new password are encrypted with jniAesEncrypt for this device
        // before they go into the request.
        return sendData(device, api -> api.setPrivatePassword(DeviceJsonRequestHelp.initRequest(device, "set.private.pwd",
                new SetPrivatePasswordContentReq(jniAesEncrypt(device, oldpwd), jniAesEncrypt(device, newpwd)))));
    }

    /**
     * 设置Sip参数配置
     */
    public Observable<Integer> setSIPParamEnable(QvDevice device, String code, boolean isEnable) {
        // The boolean is sent as an int: true is 1, false is 0.
        return sendData(device, api -> api.setSIPParamEnable(DeviceJsonRequestHelp.initRequest(device, "set.sip.use",
                new SetSIPParamEnableContentReq(code, isEnable ? 1 : 0))));
    }

    /**
     * 设置是否使用主SIP服务器
     */
    public Observable<Integer> setSIPParamMaster(QvDevice device, String code, boolean master) {
        // The boolean is sent as an int: true is 1 for the master server, false is 0.
        return sendData(device, api -> api.setSIPParamMaster(DeviceJsonRequestHelp.initRequest(device, "set.sip.usemaster",
                new SetSIPParamMasterContentReq(code, master ? 1 : 0))));
    }

    /**
     * 设置智能照明信息
     */
    public Observable<Integer> setSmartLightInfo(QvDevice device, List<QvSmartLightInfo> smartLights) {
        return sendData(device, deviceHttpApi -> {
            // The body is built inside the send callback, so it is created only when sendData
            // calls the callback.
            SetSmartLightContent content = createSetSmartLightContent(smartLights);
            return deviceHttpApi.setSmartLightInfo(DeviceJsonRequestHelp.initRequest(device, "set.floodlight.switch", content));
        });
    }

    /**
     * 设置中继状态
     */
    public Observable<Integer> setSmartRelayStatus(QvDevice device, String code, int status) {
        return sendData(device, api -> api.setSmartRelayStatus(DeviceJsonRequestHelp.setSmartRelayRequest(device, code, status)));
    }

    /**
     * 设置子设备名称
     */
    public Observable<Integer> setSubDeviceName(QvDevice device, String code, String name) {
        return sendData(device, api -> {
            SetSubDeviceContent content = new SetSubDeviceContent();
            // The device takes a list of sub-devices, so a single renamed entry is wrapped in a
            // one-element list.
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
        return sendData(device, api -> api.setThirdAlarmInputInfo(DeviceJsonRequestHelp.initRequest(device, "set.thirdpartypush.info"
                , info)));
    }

    /**
     * 设置视频监控
     */
    public Observable<Integer> setVideoSurveillance(QvDevice device, DeviceVideoSurveillanceContent videoSurveillance) {
        return sendDataJson(device, api -> api.setVideoSurveillance(DeviceJsonRequestHelp.initRequest(device, "set.videosurveillance",
                videoSurveillance)));
    }

    /**
     * 设置视频监控（复制）
     */
    public Observable<Integer> setVideoSurveillanceCopy(QvDevice device, DeviceVideoSurveillanceContent videoSurveillanceCopy) {
        return sendDataJson(device, api -> api.setVideoSurveillanceCopy(DeviceJsonRequestHelp.initRequest(device, "set.videosurveillance.copy",
                videoSurveillanceCopy)));
    }

    /**
     * 设置语音信息
     */
    public Observable<Integer> setVoiceInfo(QvDevice device, int mode, int ring) {
        return sendData(device, api -> {
            SetVoiceInfoContent content = new SetVoiceInfoContent();
            // Only mode 0 ("auto") and mode 1 ("manul") set the mode field. Any other value leaves
            // it unset, but the request is still sent with the ring value. The strings are the
            // literal values sent to the device.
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
        return sendData(device, api -> {
            SetVolumeContent setVolumeContent = new SetVolumeContent();
            // Each volume section is added only when it is present in volumeInfo. A null section
            // is left out of the request rather than sent as empty.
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
        return sendData(device, api -> api.smartSwitchControl(DeviceJsonRequestHelp.smartSwitchControl(device, smartSwitchControl)));
    }

    /**
     * 更新临时密码开锁信息
     */
    public Observable<Integer> updateDeviceTempPwdUnlockInfo(QvDevice device, List<QvDeviceUpdateTempPwdUnlockInfo> infos) {
        return sendData(device, api -> {
            List<UpdateDeviceTempPwdUnlockContentReq.Pwd> pwds = new ArrayList<>();
            for (QvDeviceUpdateTempPwdUnlockInfo info : infos) {
                // Only the password is encrypted. The name and the pwdid are sent as given. An
                // empty list still sends the request, with an empty pwd list.
                pwds.add(new UpdateDeviceTempPwdUnlockContentReq.Pwd(info.getName(), getInstance().jniAesEncrypt(device, info.getPwd()), info.getPwdid()));
            }
            return api.updateTempPwdUnlockInfo(DeviceJsonRequestHelp.initRequest(device, "update.temp.pwd",
                    new UpdateDeviceTempPwdUnlockContentReq(pwds)));
        });
    }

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
        // The first stage fetches the form parameters for the face record. Its string result
        // becomes the data part of the multipart upload.
        return getFaceParam(location, filetype, attName)
                .flatMap(picParam -> {
                    // If building the Retrofit client throws, the exception is only logged. The
                    // null check below then turns it into a -10016 error, so callers never see the
                    // original exception.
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
                    // The file part uses index as both the form field name and the file name.
                    MultipartBody.Part filePart = OkHttpUtil.createFormData(index, index, requestBody);
                    // 数据 part
                    RequestBody boundary = RequestBody.create(MediaType.parse("multipart/form-data"), picParam);
                    return api.uploadFaceFile(boundary, filePart);
                })
                .flatMap(resp -> Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    // A response with no body is reported as error -1, not as success.
                    if (resp.getBody() == null) {
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }

                    LogUtil.i("upload error:" + resp.getBody().getError());
                    // 设备错误码转换为应用错误码
                    if (resp.getBody().getError() == 0) {
                        // On success the stream emits the picture id from the response content and
                        // then completes.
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
        // The upload parameters returned here are sent in the data part. On success they are also
        // the value this method emits.
        return getRingtoneUploadParam(device, count, index, filetype)
                .flatMap(param -> {
                    DeviceFileTransApi api = null;
                    try {
                        // The Retrofit client is built the same way as in uploadFaceUnlockFile. A
                        // failure here also ends as -10016.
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
                    // The file part uses filetype as both the form field name and the file name,
                    // not index.
                    MultipartBody.Part filePart = OkHttpUtil.createFormData(filetype, filetype, requestBody);
                    // 数据 part
                    RequestBody boundary = RequestBody.create(MediaType.parse("multipart/form-data"), param);

                    // The upload response is zipped with the parameter string. This carries the
                    // parameters on to the next stage, because the response alone does not hold
                    // them.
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
                    // Only -2 is mapped here, to -10049. Other nonzero codes pass through as-is,
                    // and 0 emits the zipped parameter string.
                    int error = value.getBody().getError();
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

    /**
     * Holder idiom: the instance is created once, when this nested class is first initialized. JVM
     * class initialization runs that step only once across threads.
     */
    private static class SingletonHolder {
        private static final HttpDeviceJsonManager instance = new HttpDeviceJsonManager();
    }

    /**
     * onSend issues the request through the given API. onRespondBody receives the parsed body and
     * emits a QvResult to the emitter itself.
     */
    private interface SendCallback3<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi deviceJsonApi);

        void onRespondBody(ObservableEmitter<QvResult<R>> emitter, QvBaseJsonRespond.BodyBean<T> body);
    }

    /**
     * Callback for requests whose response is the common QvCommonJsonResp type.
     */
    private interface SSendCallback {
        ObservableSource<QvCommonJsonResp> onSend(DeviceJsonApi deviceJsonApi);
    }

    /**
     * Callback for requests whose response is QvCommonNoBodyJsonResp.
     */
    private interface SendNoBodyCallback {
        ObservableSource<QvCommonNoBodyJsonResp> onSend(DeviceJsonApi deviceJsonApi);
    }

    /**
     * onSend returns the raw response type T rather than a QvBaseJsonRespond wrapper. onRespond
     * converts it to R.
     */
    private interface SendCallbackJson<T, R> {
        ObservableSource<T> onSend(DeviceJsonApi deviceJsonApi);

        R onRespond(T data);
    }

    /**
     * onRespond maps the content of a wrapped response to the result type R.
     */
    private interface SendCallback<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi deviceHttpApi);

        R onRespond(T data);
    }

    /**
     * Unlike SendCallback, the handler emits the results itself through the emitter, so it can
     * emit errors or several values.
     */
    private interface SendCallback2<T, R> {
        ObservableSource<QvBaseJsonRespond<T>> onSend(DeviceJsonApi deviceHttpApi);

        void onRespond(ObservableEmitter<R> e, T data);
    }

}
