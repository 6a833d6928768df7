package com.taltalia.qvweb.device;

import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.DeviceUnBindRequest;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemConfigDefaultContent;
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import java.util.ArrayList;

/**
 * Every request method follows the same chain: resolve the device API through RetrofitUtil, build
 * the request body, then turn the device reply into a value or an error. Nothing is sent until the
 * returned Observable is subscribed, and each new subscription sends the request again.
 */
public class HttpDeviceManager extends HttpBaseManager {

    /**
     * Holds the one instance, which is built when this holder class is first loaded rather than
     * when HttpDeviceManager itself loads.
     */
    private static class SingletonHolder{
        private static final HttpDeviceManager instance = new HttpDeviceManager();
    }

    public Observable<Integer> setDeviceTfCardFormat(QvDevice device, int subType){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setTfCardFormat(DeviceRequestHelp.setDeviceTfCardFormat(device,subType)))
                .flatMap(response -> Observable.create(emitter -> {
                    // Any nonzero error ends the stream with an error before the content is read.
                    // The content is read only when the device reports 0.
                    if(response.getBody().getError() != 0){
                        // -27 from the device is reported as -10042
                        if (response.getBody().getError() == -27){
                            // Only -27 is remapped. Every other nonzero device code reaches the
                            // caller as it is.
                            EmitterUtils.onError(emitter, -10042);
                        }else{
                            EmitterUtils.onError(emitter, response.getBody().getError());
                        }
                    } else {
                        // The string compare is exact and case-sensitive, so only the literal
                        // "true" gives 1. Any other value, including "TRUE", gives 0. A missing
                        // content or formatting field throws inside the create block, and RxJava
                        // passes that to the subscriber as an error.
                        emitter.onNext(response.getBody().getContent().getFormatting().equals("true")?1:0);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * 设置云台方向
     * @param device 设备
     * @param direction 0 上 1 下 2 左 3 右，其他值为停止
     * @param isClick 是否是点按，不是点按就是设置连续移动
     * @param listener 回调
     */
    public void setPTZ(QvDevice device,int direction, boolean isClick, OnPTZRunningListener listener ){
        // Any direction outside 0 to 3, negative values included, falls through the switch and
        // sends "stop".
        String ptz = "stop";
        switch (direction){
            case 0:
                ptz = "up";
                break;
            case 1:
                ptz = "down";
                break;
            case 2:
                ptz = "left";
                break;
            case 3:
                ptz = "right";
                break;
            default: break;
        }
        // The device and listener are handed to PTZHelper before any move request is built. The
        // move call below therefore works on the device and listener of this call, not a previous
        // one.
        PTZHelper.getInstance().setDevice(device,listener);
        if (isClick){
            // A click passes both the move request and a "stop" request, so a single tap ends in a
            // stop. Continuous mode below sends only the move, so motion goes on until a later
            // call sends "stop".
            PTZHelper.getInstance().movieOnce(
                    DeviceRequestHelp.setPTZ(device,ptz),
                    DeviceRequestHelp.setPTZ(device,"stop")
            );
        }else{
            // Continuous mode hands PTZHelper only the move request. No stop request is built
            // here.
            PTZHelper.getInstance().setPtz(DeviceRequestHelp.setPTZ(device,ptz));
        }
    }

    public void stopPTZ(){
    }

    public Observable<Integer> setPTZPresetPosition(QvDevice device,
                                                  String presetId){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> {
                    // The preset object is built inside flatMap, so a fresh one is made for each
                    // subscription.
                    SetPTZPresetPositionContent.Ptz ptz = new SetPTZPresetPositionContent.Ptz(presetId);
                    return api.setPTZPresetPosition(DeviceRequestHelp.setPTZPresetPosition(device, ptz));
                })
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setPTZPreset(QvDevice device, String position) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPTZPreset(DeviceRequestHelp.setPTZPreset(device, position)))
                .flatMap(getComRespFunction());
    }

    public Observable<String> setPTZPresetEx(QvDevice device, String position) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPTZPresetEx(DeviceRequestHelp.setPTZPreset(device, position)))
                .flatMap(comRes -> Observable.create(emitter -> {
                    // Device errors go out as errors. A success reply with no content, or with
                    // content but no presetId, is reported as -1. An empty presetId string is
                    // still emitted as a value.
                    if (comRes.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, comRes.getBody().getError());
                    } else {
                        if (comRes.getBody().getContent() != null) {
                            // presetId is checked only for null before being emitted.
                            if(comRes.getBody().getContent().getPresetId() != null) {
                                emitter.onNext(comRes.getBody().getContent().getPresetId());
                                emitter.onComplete();
                            } else {
                                EmitterUtils.onError(emitter, -1);
                            }
                        } else {
                            EmitterUtils.onError(emitter, -1);
                        }
                    }
                }));
    }

    public Observable<Integer> updatePTZPreset(QvDevice device,
                                             int operation,
                                             String position,
                                             int timeout) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.updatePTZPreset(DeviceRequestHelp.updatePTZPreset(device, operation, position, timeout)))
                .flatMap(getComRespFunction());
    }

    /**设置F1状态
     * @param device
     * @param state F1状态
     * @return Observable
     */
    public Observable<Integer> setF1State(QvDevice device, final String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setF1State(DeviceRequestHelp.setF1State(device, state)))
                .flatMap(getComRespFunction());
    }

    /**设置云台速度
     * @param device
     * @param speed 速度
     * @return Observable Integer类型的
     */
    public Observable<Integer> setPTZSpeed(QvDevice device, final int speed) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPTZ2(DeviceRequestHelp.setPTZSpeed(device, speed)))
                .flatMap(res -> Observable.create(emitter -> {
                    // The device error code is emitted as the value and never as an error. A
                    // nonzero code arrives through onNext, so callers must check the number
                    // themselves.
                    emitter.onNext(res.getBody().getError());
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> setPtzTourStart(QvDevice device, int startIndex, int endIndex) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPtzTourStop(DeviceRequestHelp.setPtzTourStart(device, startIndex, endIndex)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setPtzTourStop(QvDevice device, int startIndex, int endIndex) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPtzTourStop(DeviceRequestHelp.setPtzTourStop(device, startIndex, endIndex)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setSmartLightInfo(QvDevice device, String status, int brightness, int deleyLightType, long effectDelayLight) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setSmartLightInfo(DeviceRequestHelp.setSmartLightInfo(device, status, brightness, deleyLightType, effectDelayLight)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setSmartLightMode(QvDevice device, int triggerType, int brightness, int delayLightType) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setSmartLightMode(DeviceRequestHelp.setSmartLightMode(device, triggerType, brightness, delayLightType)))
                .flatMap(getComRespFunction());
    }

    /**设置网络信息
     * @param device
     * @return Observable
     */
    public Observable<Integer> setDeviceNetworkConfig(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfig(device)))
                .flatMap(getComRespFunction());
    }

    /**设置网络配置信息
     * @param device
     * @param channel 通道号
     * @param content 网络配置信息
     * @return Observable
     */
    public Observable<Integer> setVsuNetworkAllConfigInfo(QvDevice device, int channel, QvNetworkConfigurationInfo content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkConfig(DeviceRequestHelp.setVsuNetworkAllConfigInfo(device, channel, content)))
                .flatMap(getComRespFunction(true));
    }

    /**设置E-mail地址
     * @param device
     * @param index 索引
     * @param content 信息
     * @return Observable
     */
    public Observable<Integer> setDeviceNetworkEmailInfo(QvDevice device, int index, DeviceNetworkEmailInfoResp.Network content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkEmailInfo(DeviceRequestHelp.setDeviceNetworkEmailInfo(device, index, content)))
                .flatMap(getComRespFunction(true));
    }

    /**设置NTP配置信息
     * @param device
     * @param id 索引
     * @param ntp ntp信息
     * @return Observable
     */
    public Observable<Integer> setNetWorkNtpInfo(QvDevice device, int id, DeviceNetworkNtpResp.Ntp ntp) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setNetWorkNtpInfo(DeviceRequestHelp.setNetWorkNtpInfo(device, id, ntp)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceNetworkCloudInfo(QvDevice device, int id, SetNetworkCloudContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetWorkCLoud(DeviceRequestHelp.setDeviceNetWorkCLoud(device, id, content)))
                .flatMap(getComRespFunction(true));
    }

    /**设置https状态信息
     * @param device
     * @param id 索引
     * @param content  内容
     * @return Observable
     */
    public Observable<Integer> setDeviceNetworkHttpsStateInfo(QvDevice device, int id, SetNetWorkHttpsInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkHttpsStateInfo(DeviceRequestHelp.setDeviceNetworkHttpsStateInfo(device, id, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setSystemConfigDefault(QvDevice device, int index, SetSystemConfigDefaultContent.System.Config content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setSystemConfigDefault(DeviceRequestHelp.setSystemConfigDefault(device, index, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setSystemConfigFactory(QvDevice device, int index) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setSystemConfigFactory(DeviceRequestHelp.setSystemConfigFactory(device, index)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceUpgrade(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceUpgrade(DeviceRequestHelp.setDeviceUpgrade(device)))
                .flatMap(getComRespFunction());
    }

    /**设置录像配置信息
     * @param device
     * @param content 内容
     * @return Observable
     */
    public Observable<Integer> setDeviceRecordConfigInfo(QvDevice device, QvDeviceRecordConfigInfo content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceRecordConfigInfo(DeviceRequestHelp.setDeviceRecordConfigInfo(device, content)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * 设置区域管理信息
     * @param device
     * @param channel
     * @param content
     * @return Observable
     */
    public Observable<Integer> setDeviceSmartAreaIntrusion(QvDevice device, int channel, AlarmSmartAreaIntrusionInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaIntrusion(DeviceRequestHelp.setDeviceSmartAreaIntrusion(device,channel,content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceSmartAreaLineCrossing(QvDevice device, int channel, AlarmSmartAreaLineCrossingContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaLineCrossing(DeviceRequestHelp.setDeviceSmartAreaLineCrossing(device,channel,content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceSmartAreaRegionEntrance(QvDevice device, int channel, AlarmSmartAreaRegionEntranceInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionEntrance(DeviceRequestHelp.setDeviceSmartAreaRegionEntrance(device,channel,content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceSmartAreaRegionExiting(QvDevice device, int channel, AlarmSmartAreaRegionExitInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionExiting(DeviceRequestHelp.setDeviceSmartAreaRegionExiting(device,channel,content)))
                .flatMap(getComRespFunction(true));
    }


    /**设置声音播放
     * @param device
     * @param status 播放状态
     * @return Observable
     */
    public Observable<Integer> setPlayAlarmAudio(QvDevice device, int status) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setPlayAlarmAudio(DeviceRequestHelp.setPlayAlarmAudio(device, status)))
                .flatMap(getComRespFunction(true));
    }

    /**设置警告输出配置
     * @param device
     * @param type 类型
     * @param channel 通道号
     * @param index 索引
     * @param state 转态
     * @return Observable
     */
    public Observable<Integer> setNewAlarmOutConfig(QvDevice device, int type, int channel, int index, String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setNewAlarmOutConfig(DeviceRequestHelp.setNewAlarmOutConfig(device, type, channel, index, state)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setUnlockPassword(QvDevice device, String oldPassword, String newPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setUnlockPassword(DeviceRequestHelp.SetUnlockPassword(device, oldPassword, newPassword)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setDeviceUnbindState(QvDevice device, DeviceUnBindRequest dataInfo) {
        // Unbinding uses a separate API from RetrofitUtil, and the request body is built from
        // dataInfo alone. The device is used only to pick that API.
        return RetrofitUtil.getUnbindDeviceApi(device)
                .flatMap(api -> api.setDeviceUnBindState(DeviceRequestHelp.setDeviceUnBindState(dataInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setVideoProgram(QvDevice device, VideoProgramContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setVideoProgram(DeviceRequestHelp.setDeviceVideoProgram(device, content)))
                .flatMap(getComRespFunction());
    }


    public Observable<Integer> setVSUAlarmMotiondetectionScheduleTruen(QvDevice device, int index, QvDeviceTruenScheduleInfo programTruen, int type) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceAlarmConfigInfo(DeviceRequestHelp.setVSUAlarmProgramTruen(device, index, programTruen, type)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setMoveDetectionInfo(QvDevice device, boolean enable) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.setMoveDetectionInfo(DeviceRequestHelp.setMoveDetectionInfo(device, enable)))
                .flatMap(getComRespFunction());
    }

    /**
     * 人体追踪
     * */
    public Observable<Integer> setHumanTraceInfo(QvDevice device, boolean enable) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setHumanTraceInfo(DeviceRequestHelp.setHumanTraceInfo(device, enable)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setDeviceUserInfo(QvDevice device, int id, SetUserInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceUserInfo(DeviceRequestHelp.setDeviceUserInfo(device, id, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceUserAuthInfo(QvDevice device, int id, SetUserAuthInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceUserAuthInfo(DeviceRequestHelp.setDeviceUserAuthInfo(device, id, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceUserDeleteInfo(QvDevice device, int id, SetUserDeleteInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceUserDeleteInfo(DeviceRequestHelp.setDeviceUserDeleteInfo(device, id, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setFps(QvDevice device, QvDeviceFpsInfo content, int index) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> {
            ArrayList<SetFpsContent.Channel> channels = new ArrayList<>();
            // The channel list is copied into request objects inside flatMap, so the copy runs
            // once per subscription, after the API is resolved. A null list throws there and
            // arrives downstream as an error. An empty list sends a request with no channels.
            for (QvDeviceFpsInfo.Channel channel : content.getChannelList()) {
                channels.add(new SetFpsContent.Channel(channel.getId(), channel.getStream(), channel.getFps()));
            }
            return api.setFps(DeviceRequestHelp.setFps(device, channels, index));
        }).flatMap(getComRespFunction());
    }

    public Observable<Integer> setWifiInfo(QvDevice device, String wifiSsid, String wifiPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setWifiInfo(DeviceRequestHelp.setWifiInfo(device, wifiSsid, wifiPassword)))
                .flatMap(getComRespFunction());
    }

    public Observable<QvSetWifiRetInfo> setWifiInfoEx(QvDevice device, String wifiSsid, String wifiPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setWifiInfoEx(DeviceRequestHelp.setWifiInfo(device, wifiSsid, wifiPassword)))
                .flatMap(comRes -> Observable.create(emitter -> {
                    if (comRes.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, comRes.getBody().getError());
                    } else {
                        QvSetWifiRetInfo retInfo = new QvSetWifiRetInfo();
                        // A success reply without content or without a reset code still emits a
                        // QvSetWifiRetInfo, just with no reset code set. Callers must handle that
                        // missing field instead of expecting an error.
                        if (comRes.getBody().getContent() != null && comRes.getBody().getContent().getResetCode() != null) {
                            // Only the code is taken from the device reply. It is wrapped in a new
                            // QvResetInfo instead of passing the response object itself on.
                            QvResetInfo resetInfo = new QvResetInfo(comRes.getBody().getContent().getResetCode().getCode());
                            retInfo.setResetCode(resetInfo);
                        }
                        emitter.onNext(retInfo);
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<Integer> setWifiInfos(QvDevice device, String wifiSsid, String wifiPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setWifiInfo(DeviceRequestHelp.setWifiInfo(device, wifiSsid, wifiPassword)))
                .flatMap(res -> Observable.create(emitter -> {
                    // The raw device error code is emitted as the value, the same as in
                    // setPTZSpeed. This differs from setWifiInfo, which goes through the shared
                    // response function with the same request.
                    emitter.onNext(res.getBody().getError());
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> setVideoSwitchState(QvDevice device, int onOff) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setVideoSwitch(DeviceRequestHelp.setVideoSwitch(device, onOff)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setIotSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setIotSoundLightConfig(DeviceRequestHelp.setIotSoundLightConfig(device, content)))
                .flatMap(getComRespFunction(false));
    }

}
