package com.taltalia.qvweb.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeStatusResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeVersionResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmChannelResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmVideoLostVResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceStorageResp;
import com.taltalia.qvweb.device.bean.respond.GetMotionDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceScreenFlipState;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

/**
 * Device getters share one shape. Each resolves the device API through RetrofitUtil, sends one
 * request and turns the response into a single Qv entity followed by onComplete. Failures end the
 * stream through EmitterUtils.onError with an integer code.
 */
public class HttpDeviceManager extends HttpBaseManager {

    private Function<ComRes, ObservableSource<Integer>> getComRespFunction() {
        return getComRespFunction(false);
    }

    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceLatestVersion(DeviceRequestHelp.getDeviceLatestVersion(device)))
                .flatMap(r -> Observable.create(e -> {
                    // A null response or body is reported as -7 before any field is read, so the
                    // later getBody() calls cannot throw.
                    if (r == null || r.getBody() == null) {
                        EmitterUtils.onError(e, -7);
                        return;
                    }

                    // A non-zero device error is mapped with convertCgiError, so callers get the
                    // converted code rather than the raw one.
                    if (r.getBody().getError() != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(r.getBody().getError()));
                        return;
                    }

                    DeviceUpgradeVersionResp.Content content = r.getBody().getContent();
                    // TextUtils.isEmpty treats both null and "" as empty, so the time falls back
                    // to getTimeVsu in either case. For example, time "" with timeVsu "t1" yields
                    // "t1".
                    String time = TextUtils.isEmpty(content.getTime()) ? content.getTimeVsu() : content.getTime();
                    e.onNext(new QvDeviceLatestVersionInfo(r.getBody().getContent().getVersion(), time));
                    e.onComplete();
                }));
    }

    /**
     * The url decides the result shape. For "IOT_IPC" the result is one entry built from the
     * top-level network block. For anything else it is one entry per LAN in base.
     */
    public Observable<List<QvDevice>> getDeviceNetworkConfigEx(QvDevice device, String url) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfigEx(device, url)))
                .flatMap(res -> Observable.create(e -> {
                    GetNetworkConfigResp.Body body = res.getBody();
                    // A missing body ends the stream with error code -1.
                    if (body == null) {
                        EmitterUtils.onError(e, -1);
                        return;
                    }
                    int error = body.getError();
                    if (error != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(error));
                        return;
                    }
                    List<QvDevice> qvDeviceList = new ArrayList<>();
                    QvDevice networkConfigEx = new QvDevice();
                    GetNetworkConfigResp.Network network = body.getContent().getNetwork();
                    networkConfigEx.setIp(network.getAddress());
                    networkConfigEx.setIpAddress(network.getAddress());
                    networkConfigEx.setDhcp(network.isIdhcp());
                    networkConfigEx.setSubmask(network.getSubmask());
                    networkConfigEx.setGateway(network.getGateway());
                    // Empty DNS values are not copied, so the QvDevice keeps whatever DNS it had
                    // by default.
                    if (!TextUtils.isEmpty(network.getDns())) {
                        networkConfigEx.setDns(network.getDns());
                    }
                    if (!TextUtils.isEmpty(network.getSecondarydns())) {
                        networkConfigEx.setSecondarydns(network.getSecondarydns());
                    }
                    qvDeviceList.add(networkConfigEx);
                    // String.equals on the literal side means a null url throws here.
                    // Observable.create passes that exception on as onError.
                    if (url.equals("IOT_IPC")) {
                        e.onNext(qvDeviceList);
                        e.onComplete();
                    } else {
                        GetNetworkConfigResp.Base base = network.getBase();
                        if (base != null) {
                            List<GetNetworkConfigResp.Lan> lanList = base.getLanlist().getLan();
                            if (lanList.size() == 0) {
                                return;
                            }
                            // The whole lanlist is serialized once with Gson. The same JSON string
                            // is then attached to every LAN entry, so each entry carries the full
                            // multi-card configuration.
                            String dualNetWorkCardStr = new Gson().toJson(res.getBody().getContent().getNetwork().getBase().getLanlist());
                            networkConfigEx.setDualNetworkCardStr(dualNetWorkCardStr);

                            List<QvDevice> lanQvDeviceList = new ArrayList<>();
                            for (int i = 0; i < lanList.size(); i++) {
                                QvDevice qvDevice = new QvDevice();
                                GetNetworkConfigResp.Lan lan = lanList.get(i);
                                qvDevice.setDualNetworkCardStr(dualNetWorkCardStr);
                                qvDevice.setName(lan.getName());
                                // DHCP is set only when the device reports it for this LAN.
                                // Otherwise the QvDevice default stays.
                                if (lan.getDhcp() != null) {
                                    qvDevice.setDhcp(lan.getDhcp());
                                }
                                // DNS, secondary DNS and the three ports come from base, so every
                                // LAN entry gets the same values.
                                if (!TextUtils.isEmpty(base.getDns())) {
                                    qvDevice.setDns(base.getDns());
                                }
                                if (!TextUtils.isEmpty(base.getSecondarydns())) {
                                    qvDevice.setSecondarydns(base.getSecondarydns());
                                }
                                qvDevice.setIpAddress(lan.getIpaddress());
                                qvDevice.setMac(lan.getMac());
                                qvDevice.setSubmask(lan.getSubnetmask());
                                qvDevice.setGateway(lan.getGateway());
                                qvDevice.setNetWorkRTSPPort(base.getRtspport());
                                qvDevice.setNetWorkHttpPort(base.getHttpport());
                                qvDevice.setNetWorkHttpsPort(base.getHttpsport());
                                lanQvDeviceList.add(qvDevice);
                            }

                            e.onNext(lanQvDeviceList);
                            e.onComplete();
                        }
                    }
                }));
    }

    //获取存储信息
    public Observable<QvDeviceStorageInfo> getStorageInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getStorageInfo(DeviceRequestHelp.initSimpleEnvelope(device, "get.hdd.base")))
                .flatMap(res -> Observable.create(e -> {
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(e, -7);
                        return;
                    }

                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }

                    GetDeviceStorageResp.Base base = res.getBody().getContent().getHdd().getBase();
                    QvDeviceStorageInfo qvDeviceStorageInfo = new QvDeviceStorageInfo();
                    // The list is attached to the result before it is filled. Later adds show up
                    // through the same reference, and the capacity is sized to the disk count.
                    List<QvDeviceStorageInfo.Hdd> hddList = new ArrayList<>(base.getDataList().size());
                    qvDeviceStorageInfo.setHddList(hddList);
                    qvDeviceStorageInfo.setTotalSum(getLongValue(base.getTotalSum()));
                    qvDeviceStorageInfo.setFreeSum(getLongValue(base.getFreeSum()));
                    for (GetDeviceStorageResp.Data data : base.getDataList()) {
                        QvDeviceStorageInfo.Hdd hdd = new QvDeviceStorageInfo.Hdd();
                        hdd.setExist(isCgiTrue(data.getExist()));
                        hdd.setDiskId(data.getDiskId());
                        hdd.setStatus(data.getStatus());
                        // A slot without a disk keeps only existence, id and status. Name,
                        // attributes, type, sizes and group stay at their defaults.
                        if (hdd.isExist()) {
                            hdd.setName(data.getName());
                            hdd.setAttributes(data.getAttr());
                            hdd.setType(data.getType());
                            hdd.setTotal(getLongValue(data.getTotal()));
                            hdd.setFree(getLongValue(data.getFree()));
                            hdd.setGroupId(data.getGroupId());
                        }
                        hddList.add(hdd);
                    }
                    e.onNext(qvDeviceStorageInfo);
                    e.onComplete();
                }));
    }

    //获取视频编码
    public Observable<QvChannelFpsInfo> getVideoConfigFpsInfo(QvDevice device, QvChannelFpsInfo.Content content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getVideoConfigFpsInfo(DeviceRequestHelp.getVideoFpsConfig(device, content)))
                .flatMap(res -> Observable.create(e -> {
                    // Here the device error code is passed on unchanged, without convertCgiError.
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    String bitrateList = res.getBody().getContent().getBitratelist();
                    // A result is built only when the device returns a bitrate list string.
                    QvChannelFpsInfo info = null;
                    if (bitrateList != null) {
                        info = new QvChannelFpsInfo(bitrateList);
                    }
                    e.onNext(info);
                    e.onComplete();
                }));
    }

    //获取报警通道信息
    public Observable<QvAlarmChannelInfo> getAlarmChannel(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getAlarmChannel(DeviceRequestHelp.getAlarmChannelInfo(device)))
                .flatMap(res -> Observable.create(e -> {
                    GetAlarmChannelResp.Body body = res.getBody();
                    // The body is used without a null check, and the device error code is passed
                    // on unchanged.
                    if (body.getError() != 0) {
                        EmitterUtils.onError(e, body.getError());
                        return;
                    }
                    List<GetAlarmChannelResp.Channel> channel = body.getContent().getChannel();
                    QvAlarmChannelInfo info = new QvAlarmChannelInfo();
                    ArrayList<QvAlarmChannelInfo.Channel> channelInfo = new ArrayList<>();
                    // Channels keep the order the device returned them in.
                    for (int i = 0; i < channel.size(); i++) {
                        GetAlarmChannelResp.Channel channel1 = channel.get(i);
                        channelInfo.add(new QvAlarmChannelInfo.Channel(channel1.getId(), channel1.getName(), channel1.getChanneltype(), channel1.getSerialno()));
                    }
                    info.setChannelList(channelInfo);
                    e.onNext(info);
                    e.onComplete();
                }));
    }

    //获取报警文件信息
    public Observable<DeviceAlarmAudioInfoResp> getAlarmVoiceFile(QvDevice device, QvAlarmVoiceInfo info) {
        // The raw response is returned with no body or error check. Callers must inspect the
        // device error themselves.
        return RetrofitUtil.getDeviceApi(device).
                flatMap(api -> api.getAlarmVoiceFile(DeviceRequestHelp.getAlarmVoiceFile(device, info)));
    }

    /**
     * This sends the same request as getSystemAudioAbility. The full response is emitted once it
     * has passed the null and error checks.
     */
    public Observable<DeviceSystemAudioResp> getDeviceAbility(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getSystemAudioAbility(DeviceRequestHelp.getSystemAudioAbility(device)))
                .flatMap(r -> Observable.create(e -> {
                    if (r == null || r.getBody() == null) {
                        EmitterUtils.onError(e, -7);
                        return;
                    }

                    if (r.getBody().getError() != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(r.getBody().getError()));
                        return;
                    }
                    e.onNext(r);
                    e.onComplete();
                }));
    }

    /**
     * Shared handler for alarm video-loss responses. It emits one converted info or one error
     * code.
     */
    private void dealGetAlarmVideoLostVResp(ObservableEmitter<QvAlarmVideoLostVInfo> e, GetAlarmVideoLostVResp res) {
        GetAlarmVideoLostVResp.Body body = res.getBody();
        int error = body.getError();
        if (error != 0) {
            error = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }

        // This check runs after the error conversion. A missing content or channel therefore
        // reports -7 even when the device also returned an error.
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            error = -7;
        }

        if (error != 0) {
            EmitterUtils.onError(e, error);
            return;
        }

        e.onNext(res.convertToQvAlarmVideoLostVInfo());
        e.onComplete();
    }

    //获取声光报警控制信息
    public Observable<QvDeviceSoundLightControlInfo> getSoundLightConfig(QvDevice device, int id) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getSoundLightInfo(DeviceRequestHelp.getSoundLightConfig(device, id)))
                .flatMap(res -> Observable.create(e -> {
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(e, -7);
                        return;
                    }

                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }

                    QvDeviceSoundLightControlInfo QvDeviceSoundLightControlInfo = new QvDeviceSoundLightControlInfo();
                    List<DeviceSoundLightConfigResp.ChannelInfo> channelsInfo = res.getBody().getContent().getChannel();
                    List<QvDeviceSoundLightControlInfo.ChannelInfo> channelInfo = new ArrayList<>();

                    // Channels without a one-key control block are skipped. If none has one,
                    // setChannelList is never called and the result keeps its default list.
                    if (channelsInfo != null) {
                        for (int i = 0; i < channelsInfo.size(); i++) {
                            DeviceSoundLightConfigResp.ChannelInfo channel = channelsInfo.get(i);
                            DeviceSoundLightConfigResp.SoundAndLightOneKeyCtrlInfo soundAndLightOneKeyCtrlInfo = channel.getSoundAndLightOneKeyCtrl();
                            if (soundAndLightOneKeyCtrlInfo != null) {
                                int ctrlState = soundAndLightOneKeyCtrlInfo.getCtrlState();
                                int ctrlPreview = soundAndLightOneKeyCtrlInfo.getCtrlPreview();
                                QvDeviceSoundLightControlInfo.SoundAndLightOneKeyCtrlInfo Info = new QvDeviceSoundLightControlInfo.SoundAndLightOneKeyCtrlInfo(ctrlState, ctrlPreview);
                                channelInfo.add(new QvDeviceSoundLightControlInfo.ChannelInfo(channel.getId(), Info));
                                // The same list instance is set again on every added channel, so
                                // the final state is the complete list.
                                QvDeviceSoundLightControlInfo.setChannelList(channelInfo);
                            }
                        }
                    }
                    e.onNext(QvDeviceSoundLightControlInfo);
                    e.onComplete();
                }));
    }

    //获取升级状态
    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceUpgradeStatus(DeviceRequestHelp.getDeviceUpgradeStatus(device)))
                .flatMap(r -> Observable.create(e -> {
                    if (r == null || r.getBody() == null) {
                        EmitterUtils.onError(e, -7);
                        return;
                    }

                    if (r.getBody().getError() != 0) {
                        EmitterUtils.onError(e, QvNetDeviceCoreHelper.convertCgiError(r.getBody().getError()));
                        return;
                    }

                    DeviceUpgradeStatusResp.Content content = r.getBody().getContent();

                    // State, version and time are passed through as the device reported them.
                    e.onNext(new QvDeviceUpgradeStatusInfo(content.getState(), content.getVersion(), content.getTime()));
                    e.onComplete();
                }));
    }

    //查询升级进度
    public Observable<Integer> getDeviceUpgradeProcess(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceUpgradeProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device)))
                .flatMap(res -> Observable.create(e -> {
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    // Progress is emitted exactly as the device returned it, with no range check.
                    e.onNext(res.getBody().getContent().getProcess());
                    e.onComplete();
                }));
    }

    public Observable<Integer> getSystemAudioAbility(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getSystemAudioAbility(DeviceRequestHelp.getSystemAudioAbility(device)))
                .flatMap(res -> Observable.create(e -> {
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    // The audioset string is parsed with Integer.valueOf, so "1" becomes 1. A
                    // non-numeric value throws NumberFormatException, which Observable.create
                    // turns into onError.
                    Integer audioset = Integer.valueOf(res.getBody().getContent().getSys().getAbility().getOption().getMsk0().getAudioset());
                    e.onNext(audioset);
                    e.onComplete();
                }));
    }

    /**
     * Error handling and conversion are done by dealGetSystemGeneralResp.
     */
    public Observable<QvDeviceGeneralSettingInfo> getDeviceGeneralSettingInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceGeneralInfo(DeviceRequestHelp.getDeviceGeneralSettingInfo(device)))
                .flatMap(r -> Observable.create(e -> dealGetSystemGeneralResp(e, r)));
    }

    public Observable<QvDeviceMotionDetectionInfo> getMotionDetectionState(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getMotionDetectionState(DeviceRequestHelp.getMotionDetection(device)))
                .flatMap(res -> Observable.create(e -> {
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    GetMotionDetectionResp.Channel channel = res.getBody().getContent().getChannel();
                    QvDeviceMotionDetectionInfo info = new QvDeviceMotionDetectionInfo();
                    // The enabled flag is true only for the exact, case-sensitive string "true".
                    // "TRUE" or "1" give false, and a null enabled value throws.
                    info.setEnabled(channel.getMotionDetection().getEnabled().equals("true"));
                    info.setId(channel.getId());
                    info.setSensitivity(channel.getMotionDetection().getSensitivity());
                    info.setRange(channel.getMotionDetection().getRange());
                    e.onNext(info);
                    e.onComplete();
                }));
    }

    public Observable<QvDeviceAbilityInfo> getNewSystemAbilityInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(device)))
                .flatMap(r -> Observable.create(e -> dealGetNewSystemAbilityInfoResp(e, r, device)));
    }

    public Observable<List<QvAlarmEvent>> getDeviceAlarmEventList(QvDevice device) {
        // Errors from the ability query pass straight through. Only a successful ability info is
        // turned into the alarm event list.
        return getNewSystemAbilityInfo(device)
                .flatMap(info -> Observable.create(e -> {
                    e.onNext(info.parseToQvAlarmEventList());
                    e.onComplete();
                }));
    }

    public Observable<QvDeviceScreenFlipState> getScreenFlipState(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getScreenFlipState(DeviceRequestHelp.getScreenFlipState(device)))
                .flatMap(res -> Observable.create(e -> {
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    QvDeviceScreenFlipState screenFlipState = new QvDeviceScreenFlipState();
                    // The mirror value is always read, so the response must carry a mirror block.
                    // Rotation is optional.
                    screenFlipState.setState(getScreenFlipState(res.getBody().getContent().getMirror().getValue()));
                    if (res.getBody().getContent().getRotate() != null) {
                        String rotateValue = res.getBody().getContent().getRotate().getValue();
                        if (!TextUtils.isEmpty(rotateValue)) {
                            // "r90", "r180" and "r270" map to those degrees, and any other
                            // non-empty value maps to 0. A missing or empty rotate leaves the
                            // angle at its default.
                            switch (rotateValue) {
                                case "r90":
                                    screenFlipState.setAngle(90);
                                    break;
                                case "r180":
                                    screenFlipState.setAngle(180);
                                    break;
                                case "r270":
                                    screenFlipState.setAngle(270);
                                    break;
                                default:
                                    screenFlipState.setAngle(0);
                                    break;
                            }
                        }
                    }
                    e.onNext(screenFlipState);
                    e.onComplete();
                }));
    }

    public Observable<QvDeviceVideoSwitchState> getVideoSwitchState(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getVideoSwitch(DeviceRequestHelp.getVideoSwitch(device)))
                .flatMap(res -> Observable.create(e -> {
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(e, res.getBody().getError());
                        return;
                    }
                    QvDeviceVideoSwitchState videoSwitchState = new QvDeviceVideoSwitchState();
                    // The on/off string is mapped through the getVideoSwitchState(String)
                    // overload, which is separate from this public method.
                    videoSwitchState.setState(getVideoSwitchState(res.getBody().getContent().getVionoff().getValue()));
                    e.onNext(videoSwitchState);
                    e.onComplete();
                }));
    }
}
