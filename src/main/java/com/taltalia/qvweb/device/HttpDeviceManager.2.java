package com.taltalia.qvweb.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeStatusResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeVersionResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmChannelResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

/**
 * Every request follows the same chain: get the device's API from RetrofitUtil.getDeviceApi, build
 * the request with DeviceRequestHelp, then map the body's error field so that a non-zero code ends
 * the stream with onError. The private constructor stops outside code from creating instances.
 */
public class HttpDeviceManager extends HttpBaseManager{
    private HttpDeviceManager() {}

    /**
     * Maps a common response to its error code; when convertError is set, a CGI error
     * is translated through QvNetDeviceCoreHelper before it is emitted.
     */
    private Function<ComRes, ObservableSource<Integer>> getComRespFunction(boolean convertError) {
        // Success emits exactly one value, always 0, and completes; any non-zero code ends the
        // stream through onError instead, so subscribers never see a non-zero value in onNext. The
        // body is read without a null check, so a response without a body throws inside create and
        // reaches the subscriber as an error.
        return res -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int error = res.getBody().getError();
            if (error != 0) {
                // With convertError false, the device's own code reaches the caller unchanged.
                // Callers must then interpret raw CGI codes, not converted ones.
                EmitterUtils.onError(emitter, convertError ? QvNetDeviceCoreHelper.convertCgiError(error) : error);
                return;
            }
            emitter.onNext(error);
            emitter.onComplete();
        });
    }

    /**
     * Passes true, so a non-zero CGI error is converted before it reaches the subscriber.
     */
    public Observable<Integer> setAlarmInputConfigInfo(QvDevice device, QvAlarmInputInfo qvAlarmInputInfo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.setAlarmInputInfo(DeviceRequestHelp.setAlarmInputConfig(device , qvAlarmInputInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmMotionDetectionV(QvDevice device, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionV(device, qvAlarmMotionDetectionVInfo)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * The response is passed through unmapped, so the caller must check the body's error field
     * itself.
     */
    public Observable<DeviceAlarmAudioInfoResp> getAlarmVoiceFile(QvDevice device, int channelId, QvAlarmVoiceInfo qvAlarmVoiceInfo){
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getAlarmVoiceFile(DeviceRequestHelp.getAlarmVoiceFile(device, channelId, qvAlarmVoiceInfo)));
    }

    /**
     * Passes false, so a failure surfaces the raw device error code rather than a converted one.
     */
    public Observable<Integer> setAlarmVoiceConfig(QvDevice device, QvAlarmVoiceInfo qvAlarmVoiceInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api ->
                        api.setAlarmVoiceInfo(DeviceRequestHelp.setAlarmVoiceConfig(device , qvAlarmVoiceInfo) )
                )
                .flatMap(getComRespFunction(false));
    }

    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device, int channelId){
        // Reuses the ability query. Its errors pass straight through, and on success the ability
        // info is converted into the event list in a single emission.
        return getNewSystemAbilityInfo(device, channelId)
                .flatMap(info -> Observable.create((ObservableOnSubscribe<List<QvAlarmEvent>>) emitter -> {
                    emitter.onNext(info.parseToQvAlarmEventList());
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> setDeviceFillLightModeState(QvDevice device, DeviceFillLightModeRequest req){
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.setDeviceFillLightModeState(DeviceRequestHelp.setDeviceFillLightModeState(device, req)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Error codes are not converted here. The request body comes from
     * DeviceRequestHelp.setSoundLightConfig.
     */
    public Observable<Integer> setSoundLightConfig(QvDevice device, QvDeviceSoundLightControlInfo info) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(
                        api ->api.setVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.setSoundLightConfig(device, info) )
                )
                .flatMap(getComRespFunction(false));
    }

    public Observable<QvDeviceSoundLightControlInfo> getSoundLightConfig(QvDevice device, int channelId, int option) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getSoundLightInfo(DeviceRequestHelp.getSoundLightConfig(device, channelId, option))
        )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<QvDeviceSoundLightControlInfo>) emitter -> {
                    // A null response or body is reported as -7. A non-zero device error is
                    // converted before it is emitted.
                    if (res != null && res.getBody() != null) {
                        if (res.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                            return;
                        }
                        QvDeviceSoundLightControlInfo result = new QvDeviceSoundLightControlInfo();
                        List<DeviceSoundLightConfigResp.ChannelInfo> channelList = res.getBody().getContent().getChannel();
                        List<QvDeviceSoundLightControlInfo.ChannelInfo> resultList = new ArrayList<>();
                        // Channels without a one-key control block are skipped. setChannelList
                        // runs only after a channel is added, so when no channel has the block,
                        // result keeps its default channel list.
                        if (channelList != null) {
                            for (int i = 0; i < channelList.size(); i++) {
                                DeviceSoundLightConfigResp.ChannelInfo channelInfo = channelList.get(i);
                                DeviceSoundLightConfigResp.SoundAndLightOneKeyCtrlInfo oneKeyCtrl = channelInfo.getSoundAndLightOneKeyCtrl();
                                if (oneKeyCtrl != null) {
                                    int ctrlState = oneKeyCtrl.getCtrlState();
                                    int ctrlPreview = oneKeyCtrl.getCtrlPreview();
                                    resultList.add(new QvDeviceSoundLightControlInfo.ChannelInfo(channelInfo.getId(),
                                            new QvDeviceSoundLightControlInfo.SoundAndLightOneKeyCtrlInfo(ctrlState, ctrlPreview)));
                                    result.setChannelList(resultList);
                                }
                            }
                        }
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, -7);
                    }
                }));
    }

    /**
     * Only "up_down" maps to 1. "close" and any unknown value map to 0. A null state throws
     * NullPointerException, because switching on a null String does.
     */
    private int getScreenFlipState(String state){
        switch (state){
            case "up_down":return 1;
            case "close":return 0;
            default:return 0;
        }
    }

    public Observable<Integer> setScreenFlipState(QvDevice device,int state) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setScreenFlipState(DeviceRequestHelp.setScreenFlipState(device,state,-1))
                )
                .flatMap(getComRespFunction());
    }

    /**
     * Same error rule as getComRespFunction(true): a non-zero code is converted and emitted as an
     * error, and success emits 0.
     */
    public Observable<Integer> modifyDevOuterAuthCode(QvDevice device, String oldPassword, String password, String confirmPwd) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, oldPassword, password, confirmPwd))
                )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            int error = res.getBody().getError();
                            if (error != 0) {
                                EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(error));
                                return;
                            }
                            emitter.onNext(error);
                            emitter.onComplete();
                        }
                ));
    }

    public Observable<Integer> setDeviceNetworkConfiguration(QvDevice device,int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfiguration(device, channelId))
                )
                .flatMap(getComRespFunction());
    }

    /**
     * The result depends on deviceType, which must be non-null because it is compared with equals.
     * IOT_IPC gets a one-element list built from the top-level network block. Other types get one
     * QvDevice per entry in base.lanlist, and the top-level entry is not part of that list. A
     * missing body is reported as -1 and a device error code is converted first.
     */
    public Observable<List<QvDevice>> getDeviceNetworkConfigEx(QvDevice device, String deviceType, int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfigEx(device, deviceType, channelId))
        )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<List<QvDevice>>) emitter -> {
                    GetNetworkConfigResp.Body body = res.getBody();
                    if (body == null) {
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    int error = body.getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(error));
                        return;
                    }
                    List<QvDevice> deviceList = new ArrayList<>();
                    QvDevice networkDevice = new QvDevice();
                    GetNetworkConfigResp.Network network = body.getContent().getNetwork();
                    networkDevice.setIp(network.getAddress());
                    networkDevice.setIpAddress(network.getAddress());
                    networkDevice.setDhcp(network.isIdhcp());
                    networkDevice.setSubmask(network.getSubmask());
                    networkDevice.setGateway(network.getGateway());
                    // Empty or null DNS strings are skipped, which leaves the field at its default
                    // instead of overwriting it with an empty value.
                    if (!TextUtils.isEmpty(network.getDns())) {
                        networkDevice.setDns(network.getDns());
                    }
                    if (!TextUtils.isEmpty(network.getSecondarydns())) {
                        networkDevice.setSecondarydns(network.getSecondarydns());
                    }
                    deviceList.add(networkDevice);
                    // IOT_IPC devices only report the single network above
                    if (deviceType.equals("IOT_IPC")) {
                        emitter.onNext(deviceList);
                        emitter.onComplete();
                        return;
                    }
                    // Other devices report one entry per network card in the base LAN list
                    GetNetworkConfigResp.Base base = network.getBase();
                    if (base != null) {
                        List<GetNetworkConfigResp.Lan> lanList = base.getLanlist().getLan();
                        if (lanList.size() != 0) {
                            // The LAN list is serialized once, before the loop, and the same JSON
                            // string is attached to every emitted card. Each entry therefore
                            // carries the full card list, for example both cards when two are
                            // reported.
                            String lanListJson = new Gson().toJson(body.getContent().getNetwork().getBase().getLanlist());
                            networkDevice.setDualNetworkCardStr(lanListJson);
                            List<QvDevice> lanDeviceList = new ArrayList<>();
                            for (int i = 0; i < lanList.size(); i++) {
                                QvDevice lanDevice = new QvDevice();
                                GetNetworkConfigResp.Lan lan = lanList.get(i);
                                lanDevice.setDualNetworkCardStr(lanListJson);
                                lanDevice.setName(lan.getName());
                                // Dhcp on a LAN entry may be absent in the response. The guard
                                // leaves the new QvDevice's default in place rather than passing
                                // null on.
                                if (lan.getDhcp() != null) {
                                    lanDevice.setDhcp(lan.getDhcp());
                                }
                                // DNS values and the RTSP, HTTP and HTTPS ports come from base
                                // rather than from the LAN entry, so every card in the list gets
                                // the same values.
                                if (!TextUtils.isEmpty(base.getDns())) {
                                    lanDevice.setDns(base.getDns());
                                }
                                if (!TextUtils.isEmpty(base.getSecondarydns())) {
                                    lanDevice.setSecondarydns(base.getSecondarydns());
                                }
                                lanDevice.setIpAddress(lan.getIpaddress());
                                lanDevice.setMac(lan.getMac());
                                lanDevice.setSubmask(lan.getSubnetmask());
                                lanDevice.setGateway(lan.getGateway());
                                lanDevice.setNetWorkRTSPPort(base.getRtspport());
                                lanDevice.setNetWorkHttpPort(base.getHttpport());
                                lanDevice.setNetWorkHttpsPort(base.getHttpsport());
                                lanDeviceList.add(lanDevice);
                            }
                            emitter.onNext(lanDeviceList);
                            emitter.onComplete();
                        }
                    }
                }));
    }

    public Observable<Integer> setTimeZone(QvDevice device,String tz,String dst) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setTimeZone(DeviceRequestHelp.setTimeZone(device, tz, dst))
                )
                .flatMap(getComRespFunction());
    }

    /**
     * The whole schedule list is sent for one channel in a single request. Error codes are
     * converted.
     */
    public Observable<Integer> setVSUAlarmMotiondetectionSchedule(QvDevice device, List<QvDeviceVSUAlarmProgramInfo> list,int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setDeviceAlarmConfigInfo(DeviceRequestHelp.setVSUAlarmProgram(device, list, channelId))
                )
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setVideoConfigInfo(QvDevice device, QvVideoConfigInfo.Channel channel) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setVideoConfigInfo(DeviceRequestHelp.setVideoCodeConfig(device, channel))
                )
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setVideoLostOrVideoShelterConfigInfo(QvDevice device, int channelId, QvAlarmVideoLostInfo qvAlarmVideoLostInfo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.setVideoLostConfig(device, channelId, qvAlarmVideoLostInfo))
                )
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setHumanDetection(QvDevice device, boolean enable) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setHumanDetection(DeviceRequestHelp.setHumanDetection(device ,enable))
                )
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setMotionDetectionSensitivity(QvDevice device, int channelId , boolean enable , int level) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                        api.setMotionDetectionSensitivity(DeviceRequestHelp.setMotionDetectionSensitivity(device, channelId , enable , level))
                )
                .flatMap(getComRespFunction());
    }

    /**
     * "video_on" maps to 1, and "video_off" or any other value maps to 0. As with any String
     * switch, a null argument throws NullPointerException.
     */
    private int getVideoSwitchState(String videoSwitchState){
        switch (videoSwitchState){
            case "video_on":return 1;
            case "video_off":return 0;
        }

        return 0;
    }

    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device, int channelId){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(
                        api -> api.getAlarmChannel(DeviceRequestHelp.getAlarmChannelInfo(device, channelId))
                )
                .flatMap(
                        res -> Observable.create((ObservableOnSubscribe<QvAlarmChannelInfo>) emitter -> {
                            // The device error code is emitted as is, without convertCgiError, so
                            // callers see the raw CGI value. The body and its channel list are
                            // read without null checks.
                            GetAlarmChannelResp.Body body = res.getBody();
                            if (body.getError() != 0) {
                                EmitterUtils.onError(emitter, body.getError());
                                return;
                            }
                            List<GetAlarmChannelResp.Channel> channelList = body.getContent().getChannel();
                            QvAlarmChannelInfo qvAlarmChannelInfo = new QvAlarmChannelInfo();
                            ArrayList<QvAlarmChannelInfo.Channel> resultList = new ArrayList<>();
                            for (int i = 0; i < channelList.size(); i++) {
                                GetAlarmChannelResp.Channel channel = channelList.get(i);
                                QvAlarmChannelInfo.Channel resultChannelInfo = new QvAlarmChannelInfo.Channel(
                                        channel.getId(), channel.getName(), channel.getChanneltype(), channel.getSerialno());
                                resultList.add(resultChannelInfo);
                            }
                            qvAlarmChannelInfo.setChannelList(resultList);
                            emitter.onNext(qvAlarmChannelInfo);
                            emitter.onComplete();
                        })
                );
    }

    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device,int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getDeviceLatestVersion(DeviceRequestHelp.getDeviceLatestVersion(device,channelId))
        )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<QvDeviceLatestVersionInfo>) emitter -> {
                    // The raw device error code is emitted here without conversion, unlike
                    // getDeviceUpgradeStatus.
                    DeviceUpgradeVersionResp.Body body = res.getBody();
                    int error = body.getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, body.getError());
                        return;
                    }
                    DeviceUpgradeVersionResp.Content content = res.getBody().getContent();
                    String localTime;
                    // TextUtils.isEmpty treats null and "" alike, so timeVsu is used whenever time
                    // is missing or blank.
                    if (TextUtils.isEmpty(content.getTime())) {
                        localTime = content.getTimeVsu();
                    } else {
                        localTime = content.getTime();
                    }
                    emitter.onNext(new QvDeviceLatestVersionInfo(res.getBody().getContent().getVersion(), localTime));
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device,int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getDeviceUpgradeProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device,channelId))
        )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    // Emits the progress value from the content. Errors keep the raw device code.
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, res.getBody().getError());
                        return;
                    }
                    emitter.onNext(res.getBody().getContent().getProcess());
                    emitter.onComplete();
                }));
    }

    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device,int channelId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getDeviceUpgradeStatus(DeviceRequestHelp.getDeviceUpgradeStatus(device,channelId))
        )
                .flatMap(res -> Observable.create((ObservableOnSubscribe<QvDeviceUpgradeStatusInfo>) emitter -> {
                    // A null response or body is reported as -7. Device errors are converted
                    // through convertCgiError.
                    if (res != null && res.getBody() != null) {
                        DeviceUpgradeStatusResp.Body body = res.getBody();
                        int error = body.getError();
                        if (error != 0) {
                            EmitterUtils.onError(emitter,  QvNetDeviceCoreHelper.convertCgiError(error));
                            return;
                        }
                        DeviceUpgradeStatusResp.Content content = res.getBody().getContent();
                        emitter.onNext(new QvDeviceUpgradeStatusInfo(content.getState(), content.getVersion(), content.getTime()));
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, -7);
                    }
                }));
    }

    /**
     * Sends the set-motion-detection request built from enable and emits the common result code.
     */
    public Observable<Integer> getMotionDetectionState(QvDevice device, int channelId , boolean enable) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(
                        api -> api.setMotionDetectionState(DeviceRequestHelp.setMotionDetection(device, channelId, enable))
                )
                .flatMap(getComRespFunction());
    }

    /**
     * Response handling, including error mapping, is delegated to dealGetNewSystemAbilityInfoResp,
     * which also receives the device.
     */
    public Observable<QvDeviceAbilityInfo> getNewSystemAbilityInfo(QvDevice device, int channelId) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(device, channelId)))
                .flatMap(res -> Observable.create((ObservableOnSubscribe<QvDeviceAbilityInfo>) emitter ->
                        dealGetNewSystemAbilityInfoResp(emitter, res, device)));
    }

    /**
     * All record configs in the list are sent in one request. Error codes are converted.
     */
    public Observable<Integer> setDeviceVsuRecordConfigInfo(QvDevice device, List<QvDeviceRecordConfigInfo> qvDeviceRecordConfigInfos){
        return RetrofitUtil.getDeviceApi(device).flatMap(api->
                api.setDeviceRecordConfigInfo(DeviceRequestHelp.setDeviceVsuRecordConfigInfo(device, qvDeviceRecordConfigInfos))
        )
                .flatMap(getComRespFunction(true));
    }

    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device, int channelId) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceGeneralInfo(DeviceRequestHelp.getDeviceGeneralSettingInfo(device, channelId)))
                .flatMap(res -> Observable.create((ObservableOnSubscribe<QvDeviceGeneralSettingInfo>) emitter ->
                        dealGetSystemGeneralResp(emitter, res)));
    }

    /**
     * The general settings are sent back as one object. A non-zero result is converted before it
     * is emitted.
     */
    public Observable<Integer> setDeviceGeneralSettingInfo(QvDevice device, QvDeviceGeneralSettingInfo qvDeviceGeneralSettingInfo){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceGeneralInfo(DeviceRequestHelp.setDeviceGeneralSettingInfo(device,qvDeviceGeneralSettingInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<DeviceSystemAudioResp> getDeviceAbility(QvDevice device,int channelId){
        return RetrofitUtil.getDeviceApi(device).flatMap(api ->
                api.getSystemAudioAbility(DeviceRequestHelp.getSystemAudioAbility(device,channelId))
        )
                .flatMap(res->Observable.create((ObservableOnSubscribe<DeviceSystemAudioResp>) emitter ->{
                    // Emits the whole response instead of a mapped entity, but only after the body
                    // is checked: a missing body gives -7 and a device error is converted.
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                    }else{
                        emitter.onNext(res);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Passes false, so callers receive the unconverted device error code.
     */
    public Observable<Integer> setAudioCodecInfo(QvDevice device, SetAudioCodecInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAudioCodecInfo(DeviceRequestHelp.setAudioCodecInfo(device, content)))
                .flatMap(getComRespFunction(false));
    }

}
