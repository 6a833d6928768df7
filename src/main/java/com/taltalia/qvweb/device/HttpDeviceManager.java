package com.taltalia.qvweb.device;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.api.OnPTZRunningListener;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.AlarmProgramScheduleContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.DeletePTZPresetContent;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.DeviceUnBindRequest;
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetCryingDetectionContent;
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetFpsContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent;
import com.taltalia.qvweb.device.bean.requset.SetPTZPresetPositionContent;
import com.taltalia.qvweb.device.bean.requset.SetSystemConfigDefaultContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmVoiceConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceAudioCodecInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFishEyeSettingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFpsResp;
import com.taltalia.qvweb.device.bean.respond.DeviceInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.DeviceRecordDay;
import com.taltalia.qvweb.device.bean.respond.DeviceSecureAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaIntrusionInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaLineCrossingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaRegionEntranceInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaRegionExitInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceTimeTileResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeProcessResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeStatusResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeVersionResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmAreaintrusionHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmChannelResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmInputResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmLinecrossingHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmRegionentranceHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmRegionexitingHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmVideoLostVResp;
import com.taltalia.qvweb.device.bean.respond.GetAttachmentsConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetAutoRebootResp;
import com.taltalia.qvweb.device.bean.respond.GetChannelManagementResp;
import com.taltalia.qvweb.device.bean.respond.GetCryingDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceAlarmAbilityByCgiResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceSecretResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceStorageResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.GetHumanDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetHumantraceInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.bean.respond.GetIpcNewAlarmOutResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.bean.respond.GetMotionDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetMoveDetectionInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetNewAlarmOutResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetAllInfo;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.GetRecordConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetSmartLightInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemGeneralResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetTimeZoneResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigFpsRangeResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.GetWifiListResp;
import com.taltalia.qvweb.device.bean.respond.ModifyDevOuterAuthCodeResp;
import com.taltalia.qvweb.device.bean.respond.PanTiltControlStateResp;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemNewAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.TfCardInfoResp;
import com.taltalia.qvweb.device.bean.respond.VideoProgramResp;
import com.taltalia.qvweb.device.entity.CellularNetworkInfo;
import com.taltalia.qvweb.device.entity.FpsRangeInfo;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCryingDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceMotionDetectionInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceScreenFlipState;
import com.taltalia.qvweb.device.entity.QvDeviceSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTruenScheduleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoSwitchState;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;
import com.taltalia.qvweb.device.entity.QvNetworkConfigurationInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
                        GetAlarmChannelResp.Channel channelItem = channel.get(i);
                        channelInfo.add(new QvAlarmChannelInfo.Channel(channelItem.getId(), channelItem.getName(), channelItem.getChanneltype(), channelItem.getSerialno()));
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

    /*
     * Every request follows the same chain: get the device's API from RetrofitUtil.getDeviceApi, build
     * the request with DeviceRequestHelp, then map the body's error field so that a non-zero code ends
     * the stream with onError. The private constructor stops outside code from creating instances.
     */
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

    /*
     * Each call resolves the device API through RetrofitUtil, builds its request with
     * DeviceRequestHelp and maps the reply to an Observable. Setters share getComRespFunction for
     * their Integer result.
     */

    // --- Storage Info ---

    public Observable<QvDeviceStorageInfo> getStorageInfo(final QvDevice device, final int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi
                        -> deviceApi.getStorageInfo(DeviceRequestHelp.initSimpleEnvelope(device, "get.hdd.base", channel)))
                .flatMap((Function<GetDeviceStorageResp, ObservableSource<QvDeviceStorageInfo>>) resp -> Observable.create(emitter -> {
                    // A null response or body is reported as -7 before any field is read.
                    if (resp == null || resp.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    GetDeviceStorageResp.Body body = resp.getBody();
                    // Device errors are converted through convertCgiError, so callers see the same
                    // codes as other device calls.
                    if (body.getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
                        return;
                    }

                    GetDeviceStorageResp.Base base = body.getContent().getHdd().getBase();
                    QvDeviceStorageInfo qvDeviceStorageInfo = new QvDeviceStorageInfo();
                    // Sized to the number of entries in the data list, which get one Hdd each, in
                    // list order.
                    List<QvDeviceStorageInfo.Hdd> hddArray = new ArrayList<>(base.getDataList().size());
                    qvDeviceStorageInfo.setHddList(hddArray);
                    // Totals are taken from the base block, not summed from the per-disk entries.
                    qvDeviceStorageInfo.setTotalSum(getLongValue(base.getTotalSum()));
                    qvDeviceStorageInfo.setFreeSum(getLongValue(base.getFreeSum()));
                    for (GetDeviceStorageResp.Data data : base.getDataList()) {
                        QvDeviceStorageInfo.Hdd saveHddArrayBean = new QvDeviceStorageInfo.Hdd();
                        saveHddArrayBean.setExist(isCgiTrue(data.getExist()));
                        saveHddArrayBean.setDiskId(data.getDiskId());
                        saveHddArrayBean.setStatus(data.getStatus());
                        // Name, attributes, type, sizes and group are copied only for disks marked
                        // as existing. Absent slots still appear in the list with disk id and
                        // status only.
                        if (saveHddArrayBean.isExist()) {
                            saveHddArrayBean.setName(data.getName());
                            saveHddArrayBean.setAttributes(data.getAttr());
                            saveHddArrayBean.setType(data.getType());
                            saveHddArrayBean.setTotal(getLongValue(data.getTotal()));
                            saveHddArrayBean.setFree(getLongValue(data.getFree()));
                            saveHddArrayBean.setGroupId(data.getGroupId());
                        }
                        hddArray.add(saveHddArrayBean);
                    }
                    emitter.onNext(qvDeviceStorageInfo);
                    emitter.onComplete();
                }));
    }

    // --- System Audio Ability ---

    public Observable<Integer> getSystemAudioAbility(final QvDevice device, final int channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi
                        -> deviceApi.getSystemAudioAbility(DeviceRequestHelp.getSystemAudioAbility(device, channel)))
                .flatMap(resp -> Observable.create(emitter -> {
                    if (resp == null || resp.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(resp.getBody().getError()));
                        return;
                    }
                    // The returned value is the audioset field of the msk0 option in the system
                    // ability content. No other ability field is emitted.
                    int audioset = resp.getBody().getContent().getSys().getAbility().getOption().getMsk0().getAudioset();
                    emitter.onNext(audioset);
                    emitter.onComplete();
                }));
    }

    // --- Channel FPS Info ---

    public Observable<QvChannelFpsInfo> getVideoConfigFpsInfo(final QvDevice device, final int channel, final QvChannelFpsInfo.Content data) {
        return RetrofitUtil.getDeviceApi(device).flatMap(deviceApi
                -> deviceApi.getVideoConfigFpsInfo(DeviceRequestHelp.getVideoFpsConfig(device, channel, data)))
                .flatMap(requestBody -> Observable.create(emitter -> {
                    if (requestBody.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, requestBody.getBody().getError());
                        return;
                    }
                    // The bit rate list arrives as one string and is handed whole to the
                    // QvChannelFpsInfo constructor.
                    String bitRateStrArr = requestBody.getBody().getContent().getBitratelist();
                    QvChannelFpsInfo channelFpsInfo = (null == bitRateStrArr) ? null : new QvChannelFpsInfo(bitRateStrArr);
                    emitter.onNext(channelFpsInfo);
                    emitter.onComplete();
                }));
    }

    // --- Modify Device Outer Auth Code (1) ---

    public Observable<QvDevice> modifyDevOuterAuthCode(final QvDevice device, final String username, final String oldPassword,
                                                       final String newPassword, final boolean flag, final String md5Code) {
        // Changes the device outer auth code. Every outcome ends in one emission: either the
        // refreshed secret from getDeviceSecretForModifyPwd or a QvDevice built from the reply's
        // key, tdc and synctime.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi ->
                        deviceApi.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, username, oldPassword, newPassword, flag)))
                .flatMap(new Function<ModifyDevOuterAuthCodeResp, ObservableSource<QvDevice>>() {
                    @Override
                    public ObservableSource<QvDevice> apply(final ModifyDevOuterAuthCodeResp s) {
                        ModifyDevOuterAuthCodeResp.Body body = s.getBody();
                        int errCode = body.getError();
                        // Success with an empty tdc means no new credentials came back. The
                        // caller's device object is changed in place: auth code becomes md5Code,
                        // password becomes newPassword, and the username is fixed to "adminapp2".
                        // These are set before getDeviceSecretForModifyPwd runs, so that call sees
                        // the new values.
                        if (errCode == 0 && TextUtils.isEmpty(body.getContent().getTdc())) {
                            device.setAuthCode(md5Code);
                            device.setPassword(newPassword);
                            device.setUsername("adminapp2");
                            return Observable.create(emitter
                                    -> getDeviceSecretForModifyPwd(device, emitter));
                        } else {
                            return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                                @Override
                                public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                    // Non-zero device errors are converted through convertCgiError
                                    // before reaching the subscriber. The success path only
                                    // reaches this branch when tdc is non-empty.
                                    if (errCode != 0) {
                                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(errCode));
                                        return;
                                    }
                                    QvDevice result = new QvDevice();
                                    String dataEncodeKey = body.getContent().getKey();
                                    String newUsername = body.getContent().getTdc();
                                    String pwdExpiredTime = body.getContent().getSynctime();
                                    // Null or empty fields become "" so the cache step below can
                                    // rely on TextUtils.isEmpty alone. The tdc value is carried in
                                    // the password field of the result, not the username.
                                    result.setDataEncodeKey((TextUtils.isEmpty(dataEncodeKey) ? "" : dataEncodeKey));
                                    result.setPassword((TextUtils.isEmpty(newUsername) ? "" : newUsername));
                                    result.setPwdExpiredTime((TextUtils.isEmpty(pwdExpiredTime) ? "" : pwdExpiredTime));
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                })
                .flatMap(new Function<QvDevice, ObservableSource<QvDevice>>() { //Set cache
                    @Override
                    public ObservableSource<QvDevice> apply(final QvDevice qvDeviceLast) {
                        return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                            @Override
                            public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                // Only a non-empty password updates the device. In the tdc branch
                                // that password is the tdc value. An empty password passes
                                // qvDeviceLast through and leaves the device untouched. On update,
                                // the auth code becomes newPassword rather than md5Code, and the
                                // same values are stored in a ModifyDevicePasswordCache.
                                if (!TextUtils.isEmpty(qvDeviceLast.getPassword())) {
                                    device.setPassword(qvDeviceLast.getPassword());
                                    device.setDataEncodeKey(qvDeviceLast.getDataEncodeKey());
                                    device.setAuthCode(newPassword);
                                    device.setPwdExpiredTime(qvDeviceLast.getPwdExpiredTime());
                                    device.setIsDefaultOutAuthcode(0);
                                    device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(qvDeviceLast.getPassword(),
                                            qvDeviceLast.getDataEncodeKey(), newPassword, qvDeviceLast.getPwdExpiredTime()));
                                }
                                // Emits the previous step's QvDevice, not the caller's device,
                                // whether or not the device was updated.
                                emitter.onNext(qvDeviceLast);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    // --- Alarm Input Config ---

    public Observable<Integer> setAlarmInputConfigInfo(final QvDevice device,
                                                       final int index,
                                                       final QvAlarmInputInfo alarmInputInfoContent) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi
                        -> deviceApi.setAlarmInputInfo(DeviceRequestHelp.setAlarmInputConfig(device, index, alarmInputInfoContent)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Alarm Motion Detection V ---

    public Observable<Integer> setAlarmMotionDetectionV(final QvDevice device, final int channelId, final QvAlarmMotionDetectionVInfo alarmInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionV(device, channelId, alarmInfo)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Alarm Voice Config ---

    public Observable<Integer> setAlarmVoiceConfig(final QvDevice device, final int channelId, final QvAlarmVoiceInfo info) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setAlarmVoiceInfo(DeviceRequestHelp.setAlarmVoiceConfig(device, channelId, info)))
                .flatMap(this.<ComRes>getComRespFunction(false));
    }

    // --- Audio Codec Info ---

    public Observable<Integer> setAudioCodecInfo(final QvDevice device, final int channel, final SetAudioCodecInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setAudioCodecInfo(DeviceRequestHelp.setAudioCodecInfo(device, channel, content)))
                .flatMap(this.<ComRes>getComRespFunction(false));
    }

    // --- Fill Light Mode ---

    public Observable<Integer> setDeviceFillLightModeState(final QvDevice device, final int channelId, final DeviceFillLightModeRequest request) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setDeviceFillLightModeState(DeviceRequestHelp.setDeviceFillLightModeState(device, channelId, request)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Device General Setting ---

    public Observable<Integer> setDeviceGeneralSettingInfo(final QvDevice device, final int channelId, final QvDeviceGeneralSettingInfo generalSettingInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setDeviceGeneralInfo(DeviceRequestHelp.setDeviceGeneralSettingInfo(device, channelId, generalSettingInfo)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Network Configuration ---

    public Observable<Integer> setDeviceNetworkConfiguration(final QvDevice device, final int channelId, final int speed) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setDeviceNetworkConfig(DeviceRequestHelp.setNetworkConfiguration(device, channelId, speed)))
                .flatMap(this.<ComRes>getComRespFunction());
    }

    // --- VSU Record Config ---

    public Observable<Integer> setDeviceVsuRecordConfigInfo(final QvDevice device, final int channelId, final List<QvDeviceRecordConfigInfo> point0s) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setDeviceRecordConfigInfo(DeviceRequestHelp.setDeviceVsuRecordConfigInfo(device, channelId, point0s)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Human Detection ---

    public Observable<Integer> setHumanDetection(final QvDevice device, final QvAlarmConfig content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setHumanDetection(DeviceRequestHelp.setHumanDetection(device, content)))
                .flatMap(this.<ComRes>getComRespFunction());
    }

    // --- Motion Detection Sensitivity ---

    public Observable<Integer> setMotionDetectionSensitivity(final QvDevice device, final QvAlarmConfig content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setMotionDetectionSensitivity(DeviceRequestHelp.setMotionDetectionSensitivity(device, content)))
                .flatMap(this.<ComRes>getComRespFunction());
    }

    // --- Screen Flip ---

    public Observable<Integer> setScreenFlipState(final QvDevice device, final int channelId, final int state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setScreenFlipState(DeviceRequestHelp.setScreenFlipState(device, channelId, state)))
                .flatMap(this.<ComRes>getComRespFunction());
    }

    // --- Sound Light Config ---

    public Observable<Integer> setSoundLightConfig(final QvDevice device, final int channelId, final QvDeviceSoundLightControlInfo info) {
        // Sent through the same API method as the video lost or shelter config. Only the request
        // body, from setSoundLightConfig, differs.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.setSoundLightConfig(device, channelId, info)))
                .flatMap(this.<ComRes>getComRespFunction(false));
    }

    // --- Time Zone ---

    public Observable<Integer> setTimeZone(final QvDevice device, final SetTimeZoneContent.Dstset data) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setTimeZone(DeviceRequestHelp.setTimeZone(device, data)))
                .flatMap(this.<ComRes>getComRespFunction());
    }

    // --- VSU Alarm Motion Detection Schedule ---

    public Observable<Integer> setVSUAlarmMotiondetectionSchedule(final QvDevice device,
                                                                  final int channelId,
                                                                  final List<QvDeviceVSUAlarmProgramInfo> program,
                                                                  final int day) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setDeviceAlarmConfigInfo(DeviceRequestHelp.setVSUAlarmProgram(device, channelId, program, day)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Video Config Info ---

    public Observable<Integer> setVideoConfigInfo(final QvDevice device, final int channelId, final QvVideoConfigInfo.Channel channel) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setVideoConfigInfo(DeviceRequestHelp.setVideoCodeConfig(device, channelId, channel)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Video Lost or Shelter Config ---

    public Observable<Integer> setVideoLostOrVideoShelterConfigInfo(final QvDevice device, final int channelId, final int event, final QvAlarmVideoLostInfo info) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api
                        -> api.setVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.setVideoLostConfig(device, channelId, event, info)))
                .flatMap(this.<ComRes>getComRespFunction(true));
    }

    // --- Modify Device Outer Auth Code (2) ---

    public Observable<QvDevice> modifyDevOuterAuthCode(final QvDevice device, final String username,
                                                       final String oldAuthCode, final String passwordNew,
                                                       final boolean isDefault,
                                                       final String authcode, final boolean isUseSecureAbility) {
        Observable<String> secureAbilityObj;
        // With secure ability on, the ability string is fetched first, for channel -1 using
        // authcode. Otherwise "" is emitted so the same chain runs unchanged.
        if (isUseSecureAbility) {
            // Channel -1 is passed for the secure ability query rather than a specific channel.
            secureAbilityObj = getDeviceSecureAbilityInfoEx(device, -1, authcode);
        } else {
            secureAbilityObj = Observable.just("");
        }
        // The device API is resolved inside this flatMap, so the modify request is only sent after
        // the secure ability step has emitted.
        return secureAbilityObj
                .flatMap((Function<String, ObservableSource<QvDevice>>) secureAbility ->
                        RetrofitUtil.getDeviceApi(device).flatMap(deviceApi
                                -> deviceApi.modifyDevOuterAuthCode(DeviceRequestHelp
                                .modifyDevOuterAuthCode(device, username, oldAuthCode, passwordNew, isDefault, TextUtils.isEmpty(secureAbility) ? null : secureAbility)))
                                .flatMap(new Function<ModifyDevOuterAuthCodeResp, ObservableSource<QvDevice>>() {
                                    @Override
                                    public ObservableSource<QvDevice> apply(final ModifyDevOuterAuthCodeResp s) {
                                        ModifyDevOuterAuthCodeResp.Body body = s.getBody();
                                        int errCode = body.getError();
                                        // Same success rule as the other overloads. Empty tdc with
                                        // error 0 stores authcode and passwordNew on the caller's
                                        // device and fixes the username before fetching the
                                        // secret.
                                        if (errCode == 0 && TextUtils.isEmpty(body.getContent().getTdc())) {
                                            device.setAuthCode(authcode);
                                            device.setPassword(passwordNew);
                                            device.setUsername("adminapp2");
                                            return Observable.create(emitter
                                                    -> getDeviceSecretForModifyPwd(device, emitter));
                                        } else {
                                            return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                                    if (errCode != 0) {
                                                        EmitterUtils.onError(emitter, errCode);
                                                        return;
                                                    }
                                                    QvDevice result = new QvDevice();
                                                    String dataEncodeKey = body.getContent().getKey();
                                                    String newUsername = body.getContent().getTdc();
                                                    String pwdExpiredTime = body.getContent().getSynctime();
                                                    result.setDataEncodeKey((TextUtils.isEmpty(dataEncodeKey) ? "" : dataEncodeKey));
                                                    result.setPassword((TextUtils.isEmpty(newUsername) ? "" : newUsername));
                                                    result.setPwdExpiredTime((TextUtils.isEmpty(pwdExpiredTime) ? "" : pwdExpiredTime));
                                                    emitter.onNext(result);
                                                    emitter.onComplete();
                                                }
                                            });
                                        }
                                    }
                                })
                                .flatMap(new Function<QvDevice, ObservableSource<QvDevice>>() {
                                    @Override
                                    public ObservableSource<QvDevice> apply(final QvDevice qvDeviceLast) {
                                        return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                                            @Override
                                            public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                                // A non-empty password from the previous step
                                                // overwrites the device credentials. The auth code
                                                // is set to passwordNew and the values are mirrored
                                                // into ModifyDevicePasswordCache. An empty password
                                                // leaves the device as it was.
                                                if (!TextUtils.isEmpty(qvDeviceLast.getPassword())) {
                                                    device.setPassword(qvDeviceLast.getPassword());
                                                    device.setDataEncodeKey(qvDeviceLast.getDataEncodeKey());
                                                    device.setAuthCode(passwordNew);
                                                    device.setPwdExpiredTime(qvDeviceLast.getPwdExpiredTime());
                                                    device.setIsDefaultOutAuthcode(0);
                                                    device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(qvDeviceLast.getPassword(),
                                                            qvDeviceLast.getDataEncodeKey(), passwordNew, qvDeviceLast.getPwdExpiredTime()));
                                                }
                                                emitter.onNext(qvDeviceLast);
                                                emitter.onComplete();
                                            }
                                        });
                                    }
                                })
                );

    }

    /**
     * Turns a motion detection handler response into a single AlarmEventhandlerContent emission,
     * or one error.
     */
    private void dealGetAlarmVideoLostVResp(ObservableEmitter<AlarmEventhandlerContent> emitter, GetAlarmMotionDetectionHandlerResp getDetectionHandlerResp) {
        GetAlarmMotionDetectionHandlerResp.Body body = getDetectionHandlerResp.getBody();
        int errCode = body.getError();
        if (errCode != 0) {
            errCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        // This check runs after the error conversion, so missing content or channel reports -7
        // even when the device already returned its own error code.
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errCode = -7;
        }
        if (errCode != 0) {
            EmitterUtils.onError(emitter, errCode);
            return;
        }
        emitter.onNext(getDetectionHandlerResp.convertToQvAlarmAlarmEventhandlerContentInfo());
        emitter.onComplete();
    }

    // --- Modify Device Outer Auth Code (3) ---

    public Observable<QvDevice> modifyDevOuterAuthCode(final QvDevice device, final String username, final String oldPassword, final String newPassword, final boolean flag, final String md5Code, final int version) {
        // Same flow as the first overload, with a version value added to the request.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi
                        -> deviceApi.modifyDevOuterAuthCode(DeviceRequestHelp
                        .modifyDevOuterAuthCode(device, username, oldPassword, newPassword, flag, version)))
                .flatMap(new Function<ModifyDevOuterAuthCodeResp, ObservableSource<QvDevice>>() {
                    @Override
                    public ObservableSource<QvDevice> apply(final ModifyDevOuterAuthCodeResp s) {
                        ModifyDevOuterAuthCodeResp.Body body = s.getBody();
                        int errCode = body.getError();
                        // Identical to the first overload apart from the version passed to the
                        // request builder. Empty tdc with error 0 updates the caller's device in
                        // place and then fetches the secret with the new values.
                        if (errCode == 0 && TextUtils.isEmpty(body.getContent().getTdc())) {
                            device.setAuthCode(md5Code);
                            device.setPassword(newPassword);
                            device.setUsername("adminapp2");
                            return Observable.create(emitter
                                    -> getDeviceSecretForModifyPwd(device, emitter));
                        } else {
                            return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                                @Override
                                public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                    if (errCode != 0) {
                                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(errCode));
                                        return;
                                    }
                                    QvDevice result = new QvDevice();
                                    String dataEncodeKey = body.getContent().getKey();
                                    String newUsername = body.getContent().getTdc();
                                    String pwdExpiredTime = body.getContent().getSynctime();
                                    result.setDataEncodeKey((TextUtils.isEmpty(dataEncodeKey) ? "" : dataEncodeKey));
                                    result.setPassword((TextUtils.isEmpty(newUsername) ? "" : newUsername));
                                    result.setPwdExpiredTime((TextUtils.isEmpty(pwdExpiredTime) ? "" : pwdExpiredTime));
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                })
                .flatMap(new Function<QvDevice, ObservableSource<QvDevice>>() { //Set cache
                    @Override
                    public ObservableSource<QvDevice> apply(final QvDevice qvDeviceLast) {
                        return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                            @Override
                            public void subscribe(ObservableEmitter<QvDevice> emitter) throws Exception {
                                // Same cache rule as the other overloads: only a non-empty
                                // password updates the device, and the auth code becomes
                                // newPassword.
                                if (!TextUtils.isEmpty(qvDeviceLast.getPassword())) {
                                    device.setPassword(qvDeviceLast.getPassword());
                                    device.setDataEncodeKey(qvDeviceLast.getDataEncodeKey());
                                    device.setAuthCode(newPassword);
                                    device.setPwdExpiredTime(qvDeviceLast.getPwdExpiredTime());
                                    device.setIsDefaultOutAuthcode(0);
                                    device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(qvDeviceLast.getPassword(),
                                            qvDeviceLast.getDataEncodeKey(), newPassword, qvDeviceLast.getPwdExpiredTime()));
                                }
                                // The result of the earlier step is emitted unchanged, so the
                                // caller gets the reply values rather than the updated device.
                                emitter.onNext(qvDeviceLast);
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    /*
     * Reads the device's reply to a change of its outer auth code and turns it into a QvDevice. It
     * takes one of two paths, and a non-zero device error ends the stream.
     */
    /**
     * 修改设备认证码
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(QvDevice device, String oldDevicePwd, String oldConfigPwd, String oldAuthCode,
                                                       boolean isUpdateAuthCode, String newDevicePwd, String newConfigPwd, int priority) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.modifyDevOuterAuthCode(DeviceRequestHelp.modifyDevOuterAuthCode(device, oldDevicePwd, oldConfigPwd, oldAuthCode, isUpdateAuthCode, newConfigPwd, priority)))
                .flatMap(resp -> {
                    // The body is dereferenced without a check, so a reply with no body fails
                    // here.
                    int errorCode;
                    ModifyDevOuterAuthCodeResp.Body body = resp.getBody();
                    errorCode = body.getError();
                    //0代表修改外网验证码成功，这时看返回值是否有tdc值，有就走设备密码修改方式；否则信令支持修改外网验证码
                    if (errorCode == 0 && TextUtils.isEmpty(body.getContent().getTdc())) {
                        // These three setters rewrite the caller's device before the follow-up
                        // request. The auth code becomes the new device password, the password
                        // becomes the old auth code, and the username is fixed.
                        device.setAuthCode(newDevicePwd);
                        device.setPassword(oldAuthCode);
                        device.setUsername("adminapp2");
                        return Observable.<QvDevice>create(emitter -> getDeviceSecretForModifyPwd(device, emitter));
                    } else {
                        // Error 0 with a tdc value reaches the else branch as well. In that case a
                        // fresh QvDevice carries the returned key, tdc and synctime instead of an
                        // error.
                        return Observable.create(emitter -> {
                            if (errorCode != 0) {
                                EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(errorCode));
                            } else {
                                QvDevice qvDevice = new QvDevice();
                                String key = body.getContent().getKey();
                                String tdc = body.getContent().getTdc();
                                String synctime = body.getContent().getSynctime();
                                // Null fields become "" so the isEmpty check in the next step
                                // never sees null. The tdc is stored as this temporary device's
                                // password.
                                qvDevice.setDataEncodeKey(TextUtils.isEmpty(key) ? "" : key);
                                qvDevice.setPassword(TextUtils.isEmpty(tdc) ? "" : tdc);
                                qvDevice.setPwdExpiredTime(TextUtils.isEmpty(synctime) ? "" : synctime);
                                emitter.onNext(qvDevice);
                                emitter.onComplete();
                            }
                        });
                    }
                }).flatMap(device1 -> Observable.create(emitter -> {
                    // An empty password means there is nothing to write back, and device1 is still
                    // passed on unchanged. Otherwise the caller's device takes the new credentials
                    // and the same values are kept in its password cache.
                    if (!TextUtils.isEmpty(device1.getPassword())) {//外网验证码修改方式走设备密码修改方式，需要更新密码
                        device.setPassword(device1.getPassword());
                        device.setDataEncodeKey(device1.getDataEncodeKey());
                        // The auth code is set back to the old one, which also overrides the value
                        // set in the tdc-empty branch if that branch produced a password.
                        device.setAuthCode(oldAuthCode);
                        device.setPwdExpiredTime(device1.getPwdExpiredTime());
                        device.setIsDefaultOutAuthcode(0);//修改为非默认外网验证码
                        device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(device1.getPassword(), device1.getDataEncodeKey(), oldAuthCode, device1.getPwdExpiredTime()));
                    }
                    emitter.onNext(device1);
                    emitter.onComplete();
                }));
    }

    /**
     * Fills the slot of the given channel that matches the stream's subclass, then returns that
     * same channel object. The stream's video format and H264plus must be non-null, because both
     * are dereferenced without a check.
     */
    private QvVideoConfigInfo.Channel configStream(GetVideoConfigResp.Stream stream, QvVideoConfigInfo.Channel channel) {
        GetVideoConfigResp.BaseConfigRespStream baseConfigRespStream = new GetVideoConfigResp.BaseConfigRespStream();
        baseConfigRespStream.setStream(stream);

        // The stream is wrapped and read back. The wrapper is only used for this,
        // so reading from stream directly gives the same three objects.
        GetVideoConfigResp.VideoFormat videoFormat = baseConfigRespStream.getStream().getVideoformat();
        GetVideoConfigResp.AudioFormat audioFormat = baseConfigRespStream.getStream().getAudioformat();
        GetVideoConfigResp.H264plus h264plus = baseConfigRespStream.getStream().getH264plus();

        /**码流*/
        QvVideoConfigInfo.Stream qvStream = new QvVideoConfigInfo.Stream();
        // The order of the instanceof checks picks the slot. Any subclass other than main, sub or
        // alarm ends up as the third stream.
        if (stream instanceof GetVideoConfigResp.MainStream) {
            // qvStream is attached before it is filled, so the channel sees every field set
            // further down through the same reference.
            channel.setMainstream(qvStream);
        } else if (stream instanceof GetVideoConfigResp.SubStream) {
            channel.setSubstream(qvStream);
        } else if (stream instanceof GetVideoConfigResp.AlarmStream) {
            channel.setAlarmstream(qvStream);
        } else {
            channel.setThirdstream(qvStream);
        }

        /**压缩格式*/
        QvVideoConfigInfo.Compression compression = videoFormat.getCompression() != null ?
                new QvVideoConfigInfo.Compression(videoFormat.getCompression().getValue(), videoFormat.getCompression().getSupported()) : null;

        /**编码复杂度*/
        QvVideoConfigInfo.EncodingComplexity encodingComplexity = videoFormat.getEncodingcomplexity() != null ?
                new QvVideoConfigInfo.EncodingComplexity(videoFormat.getEncodingcomplexity().getValue(), videoFormat.getEncodingcomplexity().getSupported()) : null;

        /**分辨率*/
        QvVideoConfigInfo.Resolution resolution = videoFormat.getResolution() != null ?
                new QvVideoConfigInfo.Resolution(videoFormat.getResolution().getValue(), videoFormat.getResolution().getSupported()) : null;

        /**帧率*/
        QvVideoConfigInfo.Fps fps = videoFormat.getFps() != null ?
                new QvVideoConfigInfo.Fps(videoFormat.getFps().getValue(), videoFormat.getFps().getRange(), videoFormat.getFps().getMax()) : null;

        /**码率控制*/
        QvVideoConfigInfo.BitrateControl bitrateControl = videoFormat.getBitratecontrol() != null ?
                new QvVideoConfigInfo.BitrateControl(videoFormat.getBitratecontrol().getValue(), videoFormat.getBitratecontrol().getSupported()) : null;

        /**码率*/
        QvVideoConfigInfo.Bitrate bitrate = videoFormat.getBitrate() != null ?
                new QvVideoConfigInfo.Bitrate(videoFormat.getBitrate().getValue(), videoFormat.getBitrate().getSupported()) : null;

        /**Supbc*/
        QvVideoConfigInfo.Supbc supbc = videoFormat.getSupbc() != null ?
                new QvVideoConfigInfo.Supbc(videoFormat.getSupbc().getValue()) : null;


        /**SefdefBitrate*/
        QvVideoConfigInfo.SefdefBitrate qvSefdefBitrate = null;
        // A present sefdefbitrate with no bitratemode or data still yields a SefdefBitrate
        // wrapping an empty list, not null.
        if (videoFormat.getSefdefbitrate() != null) {

            ArrayList<QvVideoConfigInfo.Data> qvResoData = new ArrayList<>();
            GetVideoConfigResp.BitrateMode bitratemode = videoFormat.getSefdefbitrate().getBitratemode();
            if (bitratemode != null) {
                List<GetVideoConfigResp.Data> data = bitratemode.getData();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        GetVideoConfigResp.Data dataItem = data.get(i);
                        qvResoData.add(new QvVideoConfigInfo.Data(dataItem.getResolutionid(), dataItem.getMin(), dataItem.getMax()));
                    }
                }
            }
            QvVideoConfigInfo.BitrateMode qvBitrateMode = new QvVideoConfigInfo.BitrateMode(qvResoData);
            qvSefdefBitrate = new QvVideoConfigInfo.SefdefBitrate(qvBitrateMode);
        }

        /**OnvifSupport*/
        QvVideoConfigInfo.OnvifSupport qvOnvifSupport = null;
        // Same rule as sefdefbitrate: a present onvifSupport without resoSupport gives an empty
        // Reso list, and its bitrate range is still copied.
        if (videoFormat.getOnvifSupport() != null) {

            ArrayList<QvVideoConfigInfo.Reso> qvOnvifSupportData = new ArrayList<>();
            GetVideoConfigResp.ResoSupport resoSupport = videoFormat.getOnvifSupport().getResoSupport();
            if (resoSupport != null) {
                List<GetVideoConfigResp.Reso> reso = resoSupport.getReso();
                if (reso != null) {
                    for (int i = 0; i < reso.size(); i++) {
                        GetVideoConfigResp.Reso resoItem = reso.get(i);
                        qvOnvifSupportData.add(new QvVideoConfigInfo.Reso(resoItem.getId(), resoItem.getMin(), resoItem.getMax()));
                    }
                }
            }
            QvVideoConfigInfo.ResoSupport qvResoSupport = new QvVideoConfigInfo.ResoSupport(qvOnvifSupportData);
            qvOnvifSupport = new QvVideoConfigInfo.OnvifSupport(videoFormat.getOnvifSupport().getBitrateRange(), qvResoSupport);
        }

        /**gop*/
        QvVideoConfigInfo.Gop gop = videoFormat.getGop() != null ?
                new QvVideoConfigInfo.Gop(videoFormat.getGop().getValue(), videoFormat.getGop().getRange()) : null;

        /** 视频质量 */
        QvVideoConfigInfo.Quality quality = videoFormat.getQuality() != null ?
                new QvVideoConfigInfo.Quality(videoFormat.getQuality().getValue(), videoFormat.getQuality().getSupported()) : null;

        /**音频格式*/
        QvVideoConfigInfo.AudioFormat audioFormatInfo = audioFormat != null && audioFormat.isEnabled() != null ?
                new QvVideoConfigInfo.AudioFormat(audioFormat.isEnabled()) : null;

        /**H.264+*/
        if (h264plus.isEnabled() != null) {
            // H264plus is left unset on the stream when the device sends no enabled flag.
            qvStream.setH264plus(new QvVideoConfigInfo.H264plus(h264plus.isEnabled()));
        }

        /**视频格式*/
        QvVideoConfigInfo.VideoFormat qvVideoformat = new QvVideoConfigInfo.VideoFormat(videoFormat.isEnabled(), compression, encodingComplexity,
                resolution, fps, bitrateControl, quality, bitrate, qvSefdefBitrate, gop, videoFormat.isGreyenabled());
        qvVideoformat.setSupbc(supbc);
        qvVideoformat.setOnvifSupport(qvOnvifSupport);

        qvStream.setVideoformat(qvVideoformat);
        qvStream.setAudioformat(audioFormatInfo);
        qvStream.setGreyenabled(stream.getGreyenabled());

        return channel;
    }

    /**
     * In every deal* handler a non-zero device error is converted first. After that, missing
     * content forces -7, which replaces the converted code. Only one of onError or
     * onNext/onComplete is emitted.
     */
    private void dealGetAlarmAreaintrusionHandler(ObservableEmitter<AlarmEventhandlerContent> emitter, GetAlarmAreaintrusionHandlerResp resp) {
        int errorCode;
        GetAlarmAreaintrusionHandlerResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }

        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            // -7 also overwrites a real device error whenever content is absent, so callers see -7
            // rather than the CGI code in that case.
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        AlarmEventhandlerContent alarmEventhandlerContent = resp.convertToQvAlarmAlarmEventhandlerContentInfo();
        emitter.onNext(alarmEventhandlerContent);
        emitter.onComplete();
    }

    private void dealGetAlarmLinecrossingHandler(ObservableEmitter<AlarmEventhandlerContent> emitter, GetAlarmLinecrossingHandlerResp resp) {
        int errorCode;
        GetAlarmLinecrossingHandlerResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        AlarmEventhandlerContent alarmEventhandlerContent = resp.convertToQvAlarmAlarmEventhandlerContentInfo();
        emitter.onNext(alarmEventhandlerContent);
        emitter.onComplete();
    }


    private void dealGetAlarmMotionDetectionVResp(ObservableEmitter<QvAlarmMotionDetectionVInfo> emitter, GetAlarmMotionDetectionVResp resp) {
        int errorCode;
        GetAlarmMotionDetectionVResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo = resp.convertToQvAlarmMotionDetectionVInfo();
        emitter.onNext(qvAlarmMotionDetectionVInfo);
        emitter.onComplete();
    }

    private void dealGetAlarmRegionentranceHandler(ObservableEmitter<AlarmEventhandlerContent> emitter, GetAlarmRegionentranceHandlerResp resp) {
        int errorCode;
        GetAlarmRegionentranceHandlerResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        AlarmEventhandlerContent alarmEventhandlerContent = resp.convertToQvAlarmAlarmEventhandlerContentInfo();
        emitter.onNext(alarmEventhandlerContent);
        emitter.onComplete();
    }

    private void dealGetAlarmRegionexitingHandler(ObservableEmitter<AlarmEventhandlerContent> emitter, GetAlarmRegionexitingHandlerResp resp) {
        int errorCode;
        GetAlarmRegionexitingHandlerResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }

        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        AlarmEventhandlerContent alarmEventhandlerContent = resp.convertToQvAlarmAlarmEventhandlerContentInfo();
        emitter.onNext(alarmEventhandlerContent);
        emitter.onComplete();
    }

    /**
     * Emits the cloud id. Missing content, network or cloud forces -7, the same as in the alarm
     * handlers.
     */
    private void dealGetDeviceCloudNetWorkCloud(ObservableEmitter<String> emitter, DeviceNetworkCloud deviceNetworkCloud) {
        int errorCode;
        DeviceNetworkCloud.Body body = deviceNetworkCloud.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getNetwork() == null || body.getContent().getNetwork().getCloud() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        String deviceID = body.getContent().getNetwork().getCloud().getCloudid();
        emitter.onNext(deviceID);
        emitter.onComplete();
    }

    /**
     * Same checks as the cloud-id handler, but it emits the cloud QR code field.
     */
    private void dealGetDeviceCloudNetWorkCloudqrcode(ObservableEmitter<String> emitter, DeviceNetworkCloud deviceNetworkCloud) {
        int errorCode;
        DeviceNetworkCloud.Body body = deviceNetworkCloud.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getNetwork() == null || body.getContent().getNetwork().getCloud() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        String deviceID = body.getContent().getNetwork().getCloud().getCloudqrcode();
        emitter.onNext(deviceID);
        emitter.onComplete();
    }

    private void dealGetDeviceRecordDay(ObservableEmitter<String> emitter, DeviceRecordDay deviceRecordDay) {
        int errorCode;
        DeviceRecordDay.Body body = deviceRecordDay.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getRecord() == null || body.getContent().getRecord().getDaymask() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        String daymask = body.getContent().getRecord().getDaymask();
        emitter.onNext(daymask);
        emitter.onComplete();
    }

    private void dealGetDeviceSystemInfo(ObservableEmitter<QvSystemInfo> emitter, DeviceSystemInfoResp deviceSystemInfoResp) {
        int errorCode;
        DeviceSystemInfoResp.Body body = deviceSystemInfoResp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
            // With ADD_MULTIPLE_ACCOUNT set, the converted device error is reported at once.
            // Otherwise it can still be replaced by -7 when content is missing.
            if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                EmitterUtils.onError(emitter, errorCode);
                return;
            }
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getInfo() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvSystemInfo qvSystemInfo = new QvSystemInfo();
        DeviceSystemInfoResp.Info info = body.getContent().getSystem().getInfo();
        qvSystemInfo.setMac(info.getMac());
        // The counts are boxed, and a null one leaves the QvSystemInfo default untouched.
        if (info.getChannelNum() != null) {
            qvSystemInfo.setChannelNum(info.getChannelNum());
        }
        if (info.getAnalogNum() != null) {
            qvSystemInfo.setAnalogNum(info.getAnalogNum());
        }
        if (info.getDigitalNum() != null) {
            qvSystemInfo.setDigitalNum(info.getDigitalNum());
        }
        qvSystemInfo.setVersion(info.getVersion());
        qvSystemInfo.setReleaseDate(info.getReleaseDate());
        qvSystemInfo.setModel(info.getModel());
        // The port field is parsed as "in:out", for example "4:1" gives 4 alarm inputs and 1
        // output.
        if (!TextUtils.isEmpty(info.getAlarmPort()) && info.getAlarmPort().contains(":")) {
            String[] alarmPortSplit = info.getAlarmPort().split(":");
            // Only exactly two parts are used. "4:" splits to one part because trailing empty
            // strings are dropped, and "1:2:3" gives three, so both are skipped. A non-numeric
            // part makes parseInt throw, and inside Observable.create that reaches the subscriber
            // as an error.
            if (alarmPortSplit.length == 2) {
                qvSystemInfo.setAlarmInPortNum(Integer.parseInt(alarmPortSplit[0]));
                qvSystemInfo.setAlarmOutPortNum(Integer.parseInt(alarmPortSplit[1]));
            }
        }
        // Audio ports use the same "in:out" rule as alarm ports.
        if (!TextUtils.isEmpty(info.getAudioPort()) && info.getAudioPort().contains(":")) {
            String[] audioPortSplit = info.getAudioPort().split(":");
            if (audioPortSplit.length == 2) {
                qvSystemInfo.setAudioInPortNum(Integer.parseInt(audioPortSplit[0]));
                qvSystemInfo.setAudioOutPortNum(Integer.parseInt(audioPortSplit[1]));
            }
        }
        emitter.onNext(qvSystemInfo);
        emitter.onComplete();
    }

    private void dealGetFishEyeAlarmMotionDetectionVResp(ObservableEmitter<QvAlarmMotionDetectionVInfo> emitter, GetFishEyeAlarmMotionDetectionVResp resp) {
        int errorCode;
        GetFishEyeAlarmMotionDetectionVResp.Body body = resp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getChannel() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo = resp.convertToQvAlarmMotionDetectionVInfo();
        emitter.onNext(qvAlarmMotionDetectionVInfo);
        emitter.onComplete();
    }

    /**
     * A device error here is reported right away, so its converted code is kept and not replaced
     * by -7.
     */
    private void dealGetNetWorkNtpInfoResp(ObservableEmitter<DeviceNetworkNtpResp.Ntp> emitter, DeviceNetworkNtpResp deviceNetworkNtpResp, QvDevice qvDevice) {
        int errorCode;
        DeviceNetworkNtpResp.Body body = deviceNetworkNtpResp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        //防止返回空数据
        if (body.getContent() == null || body.getContent().getNetwork() == null || body.getContent().getNetwork().getNtp() == null) {
            errorCode = -7;
        }
        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        emitter.onNext(body.getContent().getNetwork().getNtp());
        emitter.onComplete();
    }

    /**
     * Like the NTP handler, a device error returns immediately. This handler also writes to the
     * passed device, not only to the emitter.
     */
    private void dealGetNewSystemAbilityInfoResp(ObservableEmitter<QvDeviceAbilityInfo> emitter, SystemNewAbilityInfoResp systemNewAbilityInfoResp, QvDevice qvDevice) {
        int errorCode;
        SystemNewAbilityInfoResp.Body body = systemNewAbilityInfoResp.getBody();
        errorCode = body.getError();
        if (errorCode != 0) {
            errorCode = QvNetDeviceCoreHelper.convertCgiError(body.getError());
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        //防止返回空数据
        if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getAbility() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }
        QvDeviceAbilityInfo qvDeviceAbilityInfo = systemNewAbilityInfoResp.convertToQvDeviceAbilityInfo();

        // The IPC video count becomes 2 only when alarm data exists and both its in and out counts
        // are 0. Missing alarm data gives 3.
        if (qvDeviceAbilityInfo.getAlarm() != null && qvDeviceAbilityInfo.getAlarm().getAlarmIn() == 0 && qvDeviceAbilityInfo.getAlarm().getAlarmOut() == 0) {
            qvDevice.setIpcVideoCount(2);
        } else {
            qvDevice.setIpcVideoCount(3);
        }

        emitter.onNext(qvDeviceAbilityInfo);
        emitter.onComplete();
    }

    /**
     * The instance is created once, when getInstance first loads this holder class, relying on JVM
     * class initialization instead of explicit locking.
     */
    private static class SingletonHolder {
        private static final HttpDeviceManager instance = new HttpDeviceManager();
    }

    public static HttpDeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Emits exactly one converted value and completes, or signals a single error: a device error
     * is passed through convertCgiError, and a missing content, channel or record config becomes
     * -7. The body must be present.
     */
    private void dealGetRecordConfigResp(ObservableEmitter<QvDeviceRecordConfigInfo> emitter, GetRecordConfigResp getRecordConfigResp) {
        int errorCode = 0;
        GetRecordConfigResp.Body body = getRecordConfigResp.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getChannel() == null || body.getContent().getChannel().getRecordconfig() == null) {
            // Set here and raised below so every missing-field case reports the same -7 code.
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceRecordConfigInfo deviceRecordConfigInfo = getRecordConfigResp.convertToQvDeviceRecordConfigInfo();
        emitter.onNext(deviceRecordConfigInfo);
        emitter.onComplete();
    }

    /**
     * Same contract as the record-config handler, with -7 when content, system or ability is
     * missing.
     */
    private void dealGetSystemAbilityInfoResp(ObservableEmitter<QvDeviceAbilityInfo> emitter, SystemAbilityInfoResp respBodyBodyBean) {
        int errorCode = 0;
        SystemAbilityInfoResp.Body body = respBodyBodyBean.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getAbility() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceAbilityInfo deviceAbilityInfo = respBodyBodyBean.convertToQvDeviceAbilityInfo();
        emitter.onNext(deviceAbilityInfo);
        emitter.onComplete();
    }

    /**
     * Same contract as the record-config handler, with -7 when content, system or general is
     * missing.
     */
    private void dealGetSystemGeneralResp(ObservableEmitter<QvDeviceGeneralSettingInfo> emitter, GetSystemGeneralResp systemGeneralResp) {
        int errorCode = 0;
        GetSystemGeneralResp.Body body = systemGeneralResp.getBody();
        int error = body.getError();
        if (error != 0) {
            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(body.getError()));
            return;
        } else if (body.getContent() == null || body.getContent().getSystem() == null || body.getContent().getSystem().getGeneral() == null) {
            errorCode = -7;
        }

        if (errorCode != 0) {
            EmitterUtils.onError(emitter, errorCode);
            return;
        }

        QvDeviceGeneralSettingInfo deviceGeneralSettingInfo = systemGeneralResp.convertToQvDeviceGeneralSettingInfo();
        emitter.onNext(deviceGeneralSettingInfo);
        emitter.onComplete();
    }

    /**
     * Matching is exact and case-sensitive; an unknown status gives -1 and a null status throws,
     * as a switch on a String does.
     */
    private int getTfCardState(String status) {
        switch (status) {
            case "normal":
                return 4;
            case "error":
                return 2;
            case "sleep":
                return 3;
            case "notformatted":
                return 1;
            case "nodisk":
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Enabled is true when the string contains "true" anywhere, and a null enabled value throws.
     */
    private QvDeviceAlarmProgramInfo getDeviceAlarmProgramInfo(GetAlarmProgramResp.AlarmProgramTime time, int curDay) {
        QvDeviceAlarmProgramInfo alarmProgramInfo = new QvDeviceAlarmProgramInfo();
        alarmProgramInfo.setDay(curDay);
        alarmProgramInfo.setStartTime(time.getStart());
        alarmProgramInfo.setEndTime(time.getEnd());
        alarmProgramInfo.setEnabled(time.getEnabled().contains("true"));
        return alarmProgramInfo;
    }

    /**
     * Produces six entries in time1..time6 order, so list position 0 holds time1; every time slot
     * must be non-null.
     */
    private QvDeviceVSUAlarmProgramInfo getDeviceVSUAlarmProgramInfo(GetAlarmProgramResp.Day day, int curDay) {
        QvDeviceVSUAlarmProgramInfo deviceVSUAlarmProgramInfo = new QvDeviceVSUAlarmProgramInfo();
        deviceVSUAlarmProgramInfo.setDay(curDay);
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime1().getEnabled().contains("true"), day.getTime1().getStart(), day.getTime1().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime2().getEnabled().contains("true"), day.getTime2().getStart(), day.getTime2().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime3().getEnabled().contains("true"), day.getTime3().getStart(), day.getTime3().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime4().getEnabled().contains("true"), day.getTime4().getStart(), day.getTime4().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime5().getEnabled().contains("true"), day.getTime5().getStart(), day.getTime5().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime6().getEnabled().contains("true"), day.getTime6().getStart(), day.getTime6().getEnd()));
        return deviceVSUAlarmProgramInfo;
    }

    private QvDeviceVSUAlarmProgramInfo getFishEyeDeviceVSUAlarmProgramInfo(GetFishEyeAlarmProgramResp.Day day, int curDay) {
        QvDeviceVSUAlarmProgramInfo deviceVSUAlarmProgramInfo = new QvDeviceVSUAlarmProgramInfo();
        deviceVSUAlarmProgramInfo.setDay(curDay);
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime1().getEnabled().contains("true"), day.getTime1().getStart(), day.getTime1().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime2().getEnabled().contains("true"), day.getTime2().getStart(), day.getTime2().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime3().getEnabled().contains("true"), day.getTime3().getStart(), day.getTime3().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime4().getEnabled().contains("true"), day.getTime4().getStart(), day.getTime4().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime5().getEnabled().contains("true"), day.getTime5().getStart(), day.getTime5().getEnd()));
        deviceVSUAlarmProgramInfo.getDateTimeList().add(new QvDeviceVSUAlarmProgramInfo.DateTime(day.getTime6().getEnabled().contains("true"), day.getTime6().getStart(), day.getTime6().getEnd()));
        return deviceVSUAlarmProgramInfo;
    }


    // Builds the week list in Sunday (0) .. Saturday (6) order; a missing day is added as null
    private List<QvDeviceVSUAlarmProgramInfo> fishEyeSccheduleInfo(GetFishEyeAlarmProgramResp.Schedule schedule) {
        List<QvDeviceVSUAlarmProgramInfo> list = new ArrayList<>();

        GetFishEyeAlarmProgramResp.Day day1 = schedule.getMonday();
        GetFishEyeAlarmProgramResp.Day day2 = schedule.getTuesday();
        GetFishEyeAlarmProgramResp.Day day3 = schedule.getWednesday();
        GetFishEyeAlarmProgramResp.Day day4 = schedule.getThursday();
        GetFishEyeAlarmProgramResp.Day day5 = schedule.getFriday();
        GetFishEyeAlarmProgramResp.Day day6 = schedule.getSaturday();
        GetFishEyeAlarmProgramResp.Day day7 = schedule.getSunday();
        if (day7 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day7, 0));
        } else {
            list.add(null);
        }
        if (day1 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day1, 1));
        } else {
            list.add(null);
        }
        if (day2 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day2, 2));
        } else {
            list.add(null);
        }
        if (day3 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day3, 3));
        } else {
            list.add(null);
        }
        if (day4 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day4, 4));
        } else {
            list.add(null);
        }
        if (day5 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day5, 5));
        } else {
            list.add(null);
        }
        if (day6 != null) {
            list.add(getFishEyeDeviceVSUAlarmProgramInfo(day6, 6));
        } else {
            list.add(null);
        }
        return list;
    }

    /**
     * A null schedule yields an empty list rather than seven nulls, so callers that index by day
     * number must check the size first.
     */
    private List<QvDeviceVSUAlarmProgramInfo> sccheduleInfo(GetAlarmProgramResp.Schedule schedule) {
        List<QvDeviceVSUAlarmProgramInfo> list = new ArrayList<>();
        if (schedule == null) {
            return list;
        }
        GetAlarmProgramResp.Day day1 = schedule.getMonday();
        GetAlarmProgramResp.Day day2 = schedule.getTuesday();
        GetAlarmProgramResp.Day day3 = schedule.getWednesday();
        GetAlarmProgramResp.Day day4 = schedule.getThursday();
        GetAlarmProgramResp.Day day5 = schedule.getFriday();
        GetAlarmProgramResp.Day day6 = schedule.getSaturday();
        GetAlarmProgramResp.Day day7 = schedule.getSunday();
        if (day7 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day7, 0));
        } else {
            list.add(null);
        }
        if (day1 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day1, 1));
        } else {
            list.add(null);
        }
        if (day2 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day2, 2));
        } else {
            list.add(null);
        }
        if (day3 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day3, 3));
        } else {
            list.add(null);
        }
        if (day4 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day4, 4));
        } else {
            list.add(null);
        }
        if (day5 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day5, 5));
        } else {
            list.add(null);
        }
        if (day6 != null) {
            list.add(getDeviceVSUAlarmProgramInfo(day6, 6));
        } else {
            list.add(null);
        }
        return list;
    }

    /**
     * Copies at most the first six schedules into time1..time6 in list order; entries beyond six
     * are dropped and unused slots keep the defaults of a new Day. A null list returns an empty
     * Day, but day itself must not be null.
     */
    private AlarmProgramScheduleContent.Day generateAlarmProgram(QvAlarmConfig.Day day) {
        AlarmProgramScheduleContent.Day result = new AlarmProgramScheduleContent.Day();

        List<QvAlarmConfig.Schedule> scheduleList = day.getScheduleList();

        if (scheduleList == null) return result;

        if (scheduleList.size() >= 1) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(0);
            AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime1(time1);
        }

        if (scheduleList.size() >= 2) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(1);
            AlarmProgramScheduleContent.Time time2 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime2(time2);
        }

        if (scheduleList.size() >= 3) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(2);
            AlarmProgramScheduleContent.Time time3 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime3(time3);
        }

        if (scheduleList.size() >= 4) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(3);
            AlarmProgramScheduleContent.Time time4 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime4(time4);
        }

        if (scheduleList.size() >= 5) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(4);
            AlarmProgramScheduleContent.Time time5 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime5(time5);
        }

        if (scheduleList.size() >= 6) {
            QvAlarmConfig.Schedule schedule = scheduleList.get(5);
            AlarmProgramScheduleContent.Time time6 = new AlarmProgramScheduleContent.Time(
                    toCgiBoolean(schedule.isEnable()),
                    schedule.getStart(),
                    schedule.getEnd());
            result.setTime6(time6);
        }
        return result;
    }

    /**
     * Appends one day with exactly six schedules numbered 1..6 to qvDayList; all six times in the
     * response day must be present or this throws.
     */
    private void setMotionAlarmInfo(List<QvAlarmConfig.Day> qvDayList, int curDay, GetAlarmProgramResp.Day day) {
        QvAlarmConfig.Day qvDay = new QvAlarmConfig.Day(curDay);
        GetAlarmProgramResp.AlarmProgramTime time1 = day.getTime1();
        List<QvAlarmConfig.Schedule> scheduleList = new ArrayList<>(7);
        QvAlarmConfig.Schedule qvSchedule1 = new QvAlarmConfig.Schedule(isCgiTrue(time1.getEnabled()), 1, time1.getStart(), time1.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time2 = day.getTime2();
        QvAlarmConfig.Schedule qvSchedule2 = new QvAlarmConfig.Schedule(isCgiTrue(time2.getEnabled()), 2, time2.getStart(), time2.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time3 = day.getTime3();
        QvAlarmConfig.Schedule qvSchedule3 = new QvAlarmConfig.Schedule(isCgiTrue(time3.getEnabled()), 3, time3.getStart(), time3.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time4 = day.getTime4();
        QvAlarmConfig.Schedule qvSchedule4 = new QvAlarmConfig.Schedule(isCgiTrue(time4.getEnabled()), 4, time4.getStart(), time4.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time5 = day.getTime5();
        QvAlarmConfig.Schedule qvSchedule5 = new QvAlarmConfig.Schedule(isCgiTrue(time5.getEnabled()), 5, time5.getStart(), time5.getEnd());
        GetAlarmProgramResp.AlarmProgramTime time6 = day.getTime6();
        QvAlarmConfig.Schedule qvSchedule6 = new QvAlarmConfig.Schedule(isCgiTrue(time6.getEnabled()), 6, time6.getStart(), time6.getEnd());

        scheduleList.add(qvSchedule1);
        scheduleList.add(qvSchedule2);
        scheduleList.add(qvSchedule3);
        scheduleList.add(qvSchedule4);
        scheduleList.add(qvSchedule5);
        scheduleList.add(qvSchedule6);
        qvDay.setScheduleList(scheduleList);
        qvDayList.add(qvDay);
    }

    /**
     * Besides building the returned item, this overwrites the video program on deviceAllInfo on
     * every call, so when called once per day the last day's type decides it.
     */
    private QvDeviceVideoProgramInfo setVideoProgramTime(QvDeviceAllInfo deviceAllInfo, DeviceAllInfoResp.VideoTime videoTime, int curDay) {
        QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
        String type = videoTime.getType();
        // The record type string maps differently depending on timed-and-alarm recording support
        if (deviceAllInfo.isSupportTimedAndAlarmRecording()) {
            if ("md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(1);
            } else if ("standard,md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(2);
            } else {
                deviceAllInfo.setVideoProgram(0);
            }
        } else {
            if ("standard".equals(type)) {
                deviceAllInfo.setVideoProgram(2);
            } else if ("md,alarm".equals(type)) {
                deviceAllInfo.setVideoProgram(1);
            } else {
                deviceAllInfo.setVideoProgram(0);
            }
        }

        info.setDay(curDay);
        info.setStartTime(videoTime.getStart());
        info.setEndTime(videoTime.getEnd());
        return info;
    }

    private QvDeviceVideoProgramInfo getVideoProgramInfo(VideoProgramResp.VideoTime time, int curDay) {
        QvDeviceVideoProgramInfo info= new QvDeviceVideoProgramInfo();
        info.setDay(curDay);
        info.setStartTime(time.getStart());
        info.setEndTime(time.getEnd());
        String type = time.getType();
        // Only "standard" maps to 2; every other value, including null or an unknown string, maps
        // to 1.
        if("standard".equals(type)){
            info.setType(2);
        }else if ("md,alarm".equals(type)) {
            info.setType(1);
        } else {
            info.setType(1);
        }
        return info;
    }

    /**
     * The preset list is built inside flatMap, so it is rebuilt on each subscription; an empty
     * name list still sends a request, and a null list makes the mapper throw, which RxJava
     * delivers as onError.
     */
    public Observable<Integer> deletePTZPreset(QvDevice device, List<String> pointNameList) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> {
                    List<DeletePTZPresetContent.Preset> presetList = new ArrayList<>();
                    for (String pointName : pointNameList) {
                        presetList.add(new DeletePTZPresetContent.Preset(pointName));
                    }

                    return qvDeviceApi.deletePTZPreset(DeviceRequestHelp.deletePTZPreset(device, presetList));
                })
                .flatMap(getComRespFunction());
    }

    /**
     * The device error field is emitted as the value instead of being turned into onError, so
     * callers must test the number themselves; a response without a body fails the stream.
     */
    public Observable<Integer> checkUnlockPassword(QvDevice device, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> qvDeviceApi.checkUnlockPassword(DeviceRequestHelp.CheckUnlockPassword(device, password)))
                .map(checkUnlockPasswordResp -> checkUnlockPasswordResp.getBody().getError());
    }

    /**
     * type and time are passed to the request unchanged; the response goes through the shared
     * response function.
     */
    public Observable<Integer> deviceUnlock(QvDevice device, int type, int time, String userName, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> qvDeviceApi.deviceUnlock(DeviceRequestHelp.deviceUnlock(device, type, time, userName, password)))
                .flatMap(getComRespFunction());
    }

    /**
     * The auth string is user name, salt and a secret joined with ':'; the secret is the password
     * for high-security devices and for LAN or local non-IoT devices, and the data encode key
     * otherwise. The response must carry a body and content, since the salt is read without
     * checks.
     */
    private static String handleDeviceSecureInfo(QvDevice device, String pwd, DeviceSecureAbilityInfoResp secureAbilityInfoResp) {
        String salt = secureAbilityInfoResp.getBody().getContent().getSalt();
        String userName = device.getUsername();
        // On LAN or local mode, IoT and VDP devices authenticate with the fixed user name below
        // instead of the device's own user name.
        if ((device.isLanConnect()||device.isLocalMode()) && (device.isIotDevice()||device.isVdpDevice())){
            userName = "adminapp2";
        }
        String userPwd = device.getPassword();
        String encodeKey = device.getDataEncodeKey();

        //当设备是高安全的设备
        String authStr = null;
        if (device.isHsDevice()) {
            authStr = userName + ":" + salt + ":" + userPwd;
        } else {
            // 如果是局域网接入，加密方式跟高安全的一样
            if (device.isLanConnect() || device.isLocalMode()) {
                // 目前物联网的密码加密是用encodekey
                if (device.isIotDevice()) {
                    authStr = userName + ":" + salt + ":" + encodeKey;
                } else {
                    authStr = userName + ":" + salt + ":" + userPwd;
                }
            } else {
                authStr = userName + ":" + salt + ":" + encodeKey;
            }
        }

        return QvDeviceSDK.getInstance().sslAes256EncryptForAuthVSU(pwd, authStr);
    }

    /**
     * Sorts in place using the start time's compare; Collections.sort is stable, so files with
     * equal start times keep their relative order. A null list is ignored, but a null element or
     * start time throws.
     */
    private void sortQvMediaFile(List<QvMediaFile> allList) {
        if (allList == null) return;

        Collections.sort(allList, (o1, o2) -> o1.getStartTime().compare(o2.getStartTime()));
    }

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
                        GetAlarmInputResp.Channel channelInfo = content.getChannel().get(i);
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
                    // Observable. Results therefore arrive on Retrofit's callback thread. The
                    // device answers get.attachment with its channels and their locks (JSON or XML).
                    api.getAttachmentInfo(DeviceRequestHelp.getAttachmentInfo(device)).enqueue(new AttachmentCallback(this, emitter));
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
            device.setCgiType(QvDevice.CGI_TYPE_ENCRYPT_PWD);
        }
        // Without a valid channel number, switch to CGI type 2 and query again
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Each fallback branch sets CGI type 2 before calling the retry. The retry
                    // builds its request from the same device object, so it sees the new type.
                    GetSystemInfoResp.Body body = resp.getBody();
                    if (body == null) {
                        device.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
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
                                    device.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
                                    emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                                    emitter.onComplete();
                                }
                            } else {
                                device.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
                                emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                                emitter.onComplete();
                            }
                        } else {
                            device.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
                            emitter.onNext(getChannelNumNewRetry(device).blockingFirst());
                            emitter.onComplete();
                        }
                    } else {
                        device.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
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

    /*
     * Wraps device web API calls as Observables. Each call gets the API for the device, sends a
     * request built by DeviceRequestHelp, and turns a non-zero body error into onError.
     */

    /**
     * Reads crying detection state. A success response without settings still emits the defaults.
     */
    public Observable<QvDeviceCryingDetectionInfo> getCryingDetection(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getCryingDetection(DeviceRequestHelp.getCryingDetection(device)))
                .flatMap(getCryingDetectionRespResp -> Observable.create(emitter -> {
                    // The defaults, disabled with sensitivity 1, are emitted whenever a success
                    // response lacks the content or crydetection node.
                    QvDeviceCryingDetectionInfo crydetectionInfo = new QvDeviceCryingDetectionInfo(false, 1);
                    int errorCode = getCryingDetectionRespResp.getBody().getError();
                    // Only error code 0 yields a value. Any other code ends the stream through
                    // EmitterUtils with that raw code.
                    if (errorCode == 0) {
                        GetCryingDetectionResp.Content content = getCryingDetectionRespResp.getBody().getContent();
                        if (content != null) {
                            GetCryingDetectionResp.Crydetection crydetection = content.getCrydetection();
                            if (crydetection != null) {
                                crydetectionInfo.setEnabled(crydetection.isEnabled());
                                crydetectionInfo.setSensitivity(crydetection.getSensitivity());
                            }
                        }
                        emitter.onNext(crydetectionInfo);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, errorCode);
                    }
                }));
    }

    /**
     * Fetches the full device state in one request and flattens it into a QvDeviceAllInfo.
     */
    public Observable<QvDeviceAllInfo> getDeviceAllInfo(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    // A non-zero error ends the stream with that code, and no partially filled
                    // info is emitted.
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        // Each section of the content is optional. Missing sections leave the
                        // matching fields at the defaults of QvDeviceAllInfo unless a fallback is
                        // set explicitly below.
                        QvDeviceAllInfo qvDeviceAllInfo = new QvDeviceAllInfo();
                        DeviceAllInfoResp.Content content = deviceAllInfoRespResp.getBody().getContent();


                        if (content.getStatus() != null) {
                            if (content.getStatus().getAudiocodec() != null) {
                                qvDeviceAllInfo.setAudiocodec(content.getStatus().getAudiocodec());
                            }
                        }


                        if (content.getStatus() != null) {
                            if (content.getStatus().getNetworkmode() != null) {
                                qvDeviceAllInfo.setNetworkmode(new QvDeviceAllInfo.Networkmode(content.getStatus().getNetworkmode().getSupportmode(), content.getStatus().getNetworkmode().getCurrentmode()));
                            }
                        }

                        DeviceAllInfoResp.Mirror mirror = content.getMirror();
                        // A missing mirror node passes an empty string to getScreenFlipState
                        // instead of null.
                        qvDeviceAllInfo.setScreenFilpState(getScreenFlipState(mirror != null ? content.getMirror().getValue() : ""));

                        // A missing rotate node is mapped to an empty string, because switching on
                        // a null String would throw. Only the exact values "r90", "r180" and
                        // "r270" give a non-zero angle; anything else gives 0.
                        switch (content.getRotate() == null ? "" : content.getRotate().getValue()) {
                            case "r90":
                                qvDeviceAllInfo.setScreenFilpAngle(90);
                                break;
                            case "r180":
                                qvDeviceAllInfo.setScreenFilpAngle(180);
                                break;
                            case "r270":
                                qvDeviceAllInfo.setScreenFilpAngle(270);
                                break;
                            default:
                                qvDeviceAllInfo.setScreenFilpAngle(0);
                                break;
                        }
                        // A missing vionoff node passes an empty string to getVideoSwitchState.
                        qvDeviceAllInfo.setVideoSwitchState(getVideoSwitchState(content.getVionoff() != null ? content.getVionoff().getValue() : ""));

                        if (content.getTfCard() != null) {
                            // The match against "true" is exact and case-sensitive, so "TRUE"
                            // counts as not formatting.
                            boolean isFormatting = content.getTfCard().getFormatting().equals("true");
                            qvDeviceAllInfo.setFormatting(isFormatting);
                            // The per-disk list is built only while the card is not formatting.
                            // Totals are copied in both cases, so during formatting the list stays
                            // unset while the sums are still filled.
                            if (!isFormatting) {
                                List<QvDeviceAllInfo.Info> data = new ArrayList<>();
                                for (DeviceAllInfoResp.Data disk : content.getTfCard().getDataList().getDataList()) {
                                    QvDeviceAllInfo.Info info = new QvDeviceAllInfo.Info(disk.getExist().equals("true"), disk.getDiskId(),
                                            getTfCardState(disk.getStatus()), disk.getTotal(), disk.getFree());
                                    data.add(info);
                                }
                                qvDeviceAllInfo.setTfCardInfoList(data);
                            }
                            qvDeviceAllInfo.setTotalSum(content.getTfCard().getTotalSum());
                            qvDeviceAllInfo.setFreeSum(content.getTfCard().getFreeSum());
                        }

                        if (content.getInfo() != null) {
                            qvDeviceAllInfo.setMac(content.getInfo().getMac());
                            qvDeviceAllInfo.setVersion(content.getInfo().getVersion());
                            qvDeviceAllInfo.setReleaseDate(content.getInfo().getReleaseDate());
                            qvDeviceAllInfo.setModel(content.getInfo().getModel());
                            qvDeviceAllInfo.setBlemac(content.getInfo().getBlemac());
                        }

                        qvDeviceAllInfo.setFps(content.getFps());
                        qvDeviceAllInfo.setFpsMode(content.getFpsMode());

                        DeviceAllInfoResp.Time time = content.getTime();
                        if (time != null) {
                            String time_zone = time.getTimeZone();
                            String datetime = time.getDatetime();
                            DeviceAllInfoResp.Dstset dstset = time.getDstset();
                            // A null or empty time zone is stored as an empty string, so the
                            // stored value is never null.
                            qvDeviceAllInfo.setTimeZone(TextUtils.isEmpty(time_zone) ? "" : time_zone);
                            // Summer time settings are attached only when a dstset node exists.
                            // Start and end are each copied only if present, so either may stay
                            // unset.
                            if (dstset != null) {
                                QvDeviceSummerTime qvDeviceSummerTime = new QvDeviceSummerTime();
                                qvDeviceSummerTime.setEnabled(dstset.isEnabled());
                                qvDeviceSummerTime.setType(dstset.getType().getValue());
                                qvDeviceSummerTime.setSupported(dstset.getType().getSupported());
                                DeviceAllInfoResp.Start start = dstset.getStart();
                                if (start != null) {
                                    qvDeviceSummerTime.setStartYear(start.getYear());
                                    qvDeviceSummerTime.setStartMonth(dstset.getStart().getMonth());
                                    qvDeviceSummerTime.setStartDay(start.getDay());
                                    qvDeviceSummerTime.setStartWeek(start.getWeek());
                                    qvDeviceSummerTime.setStartHour(start.getHour());
                                    qvDeviceSummerTime.setStartMinute(start.getMinute());
                                    qvDeviceSummerTime.setStartWeekday(start.getDay());
                                }
                                DeviceAllInfoResp.End end = dstset.getEnd();
                                if (end != null) {
                                    qvDeviceSummerTime.setEndYear(end.getYear());
                                    qvDeviceSummerTime.setEndMonth(end.getMonth());
                                    qvDeviceSummerTime.setEndDay(end.getDay());
                                    qvDeviceSummerTime.setEndWeek(end.getWeek());
                                    qvDeviceSummerTime.setEndHour(end.getHour());
                                    qvDeviceSummerTime.setEndMinute(end.getMinute());
                                    qvDeviceSummerTime.setEndWeekday(end.getDay());
                                }
                                qvDeviceAllInfo.setQvDeviceSummerTime(qvDeviceSummerTime);
                            }
                        }


                        if (content.getStatus() != null) {
                            qvDeviceAllInfo.setSupportTimedAndAlarmRecording(getBooleanValue(content.getStatus().getTimedAndAlarmRecording()));
                        }


                        // A missing summer time node is stored as an empty string.
                        qvDeviceAllInfo.setSummerTime((content.getSummertime() != null) ? content.getSummertime().getValue() : "");

                        if (content.getChannel() != null) {
                            qvDeviceAllInfo.setChannelId(content.getChannel().getId());
                            DeviceAllInfoResp.MotionDetection motionDetection = content.getChannel().getMotionDetection();
                            if (motionDetection != null) {
                                        // Enabled is true only for the exact string "true".
                                        qvDeviceAllInfo.setMotionDetectionEnabled(motionDetection.getEnabled().equals("true"));
                                        qvDeviceAllInfo.setMotionDetectionSensitivity(motionDetection.getSensitivity());
                                        qvDeviceAllInfo.setMotionDetectionRange(motionDetection.getRange());
                                        qvDeviceAllInfo.setMotionAlarmConfig(new QvAlarmConfig(motionDetection.getEnabled().equals("true"), motionDetection.getSensitivity(),motionDetection.getWhistleEnable(),motionDetection.getAlarmLightEnable()));
                            }else {
                                // Without a motion detection node the alarm config is disabled,
                                // sensitivity 0, and whistle and light null. The separate motion
                                // enabled, sensitivity and range fields are not touched.
                                qvDeviceAllInfo.setMotionAlarmConfig(new QvAlarmConfig(false, 0,null,null));
                            }

                            DeviceAllInfoResp.RecordConfig recordResp = content.getChannel().getRecordconfig();
                            if (recordResp != null) {
                                String recordcontrol = recordResp.getRecordcontrol();
                                // Only "manual" and "schedule" are recognised. Any other value
                                // sets program 0, the same as manual. The schedule branch builds
                                // per-day entries and does not call setVideoProgram here.
                                if (recordcontrol.equals("manual")) {
                                    qvDeviceAllInfo.setVideoProgram(0);
                                } else if (recordcontrol.equals("schedule")) {
                                    DeviceAllInfoResp.Schedule schedule = content.getChannel().getRecordconfig().getSchedule();
                                    DeviceAllInfoResp.Monday monday = schedule.getMonday();
                                    DeviceAllInfoResp.Tuesday tuesday = schedule.getTuesday();
                                    DeviceAllInfoResp.Wednesday wednesday = schedule.getWednesday();
                                    DeviceAllInfoResp.Thursday thursday = schedule.getThursday();
                                    DeviceAllInfoResp.Friday friday = schedule.getFriday();
                                    DeviceAllInfoResp.Saturday saturday = schedule.getSaturday();
                                    DeviceAllInfoResp.Sunday sunday = schedule.getSunday();
                                    List<QvDeviceVideoProgramInfo> qvDeviceVideoProgramInfos = new ArrayList<>();
                                    // In schedule mode the list always holds seven entries, Monday
                                    // at index 0 through Sunday at index 6, with day numbers 1 to
                                    // 7 passed along. A missing day adds null, so callers must
                                    // null-check each entry rather than rely on the list size.
                                    if (monday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, monday.getTime(), 1));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (tuesday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, tuesday.getTime(), 2));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (wednesday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, wednesday.getTime(), 3));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (thursday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, thursday.getTime(), 4));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (friday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, friday.getTime(), 5));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (saturday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, saturday.getTime(), 6));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    if (sunday != null) qvDeviceVideoProgramInfos.add(setVideoProgramTime(qvDeviceAllInfo, sunday.getTime(), 7));
                                    else qvDeviceVideoProgramInfos.add(null);
                                    qvDeviceAllInfo.setVideoProgramInfos(qvDeviceVideoProgramInfos);
                                } else {
                                    qvDeviceAllInfo.setVideoProgram(0);
                                }
                            }
                        }

                        qvDeviceAllInfo.setUpgradeStatus(content.getUpgradeStatus());
                        // Missing latest version and release time are stored as empty strings, so
                        // both are never null.
                        qvDeviceAllInfo.setLatestVersion((content.getLatestVersion() != null) ? content.getLatestVersion() : "");
                        qvDeviceAllInfo.setLatestReleaseDate((content.getLatestReleaseTime() != null) ? content.getLatestReleaseTime() : "");
                        qvDeviceAllInfo.setDataEncodeKey(content.getKey());
                        qvDeviceAllInfo.setDevAbility(content.getDevability());
                        // For IoT devices the key is also written onto the QvDevice passed in, so
                        // this call changes the caller's device object as well as the returned
                        // info.
                        if (device.isIotDevice())
                            device.setDataEncodeKey(content.getKey());

                        DeviceAllInfoResp.MoveDetection moveDetection = content.getMoveDetection();
                        // A missing move detection node counts as disabled.
                        qvDeviceAllInfo.setMoveDetection(moveDetection != null && moveDetection.isEnabled());

                        DeviceAllInfoResp.Crydetection crydetection = content.getCrydetection();
                        if (crydetection != null) {
                            qvDeviceAllInfo.setCryingDetection(crydetection.isEnabled());
                            qvDeviceAllInfo.setCryDetectionSensitivity(crydetection.getSensitivity());
                        }

                        DeviceAllInfoResp.Humandetection humandetection = content.getHumandetection();
                        if (humandetection != null) {
                            qvDeviceAllInfo.setHumanDetection(humandetection.isEnabled());
                            qvDeviceAllInfo.setHumanDetectionAlarmConfig(new QvAlarmConfig(humandetection.isEnabled(), null,humandetection.getWhistleEnable(),humandetection.getAlarmLightEnable()));
                        }else {
                            // Without a human detection node the alarm config is fully disabled.
                            // Sensitivity is null in both branches because this node carries none.
                            qvDeviceAllInfo.setHumanDetectionAlarmConfig(new QvAlarmConfig(false,null,null,null));
                        }

                        DeviceAllInfoResp.HumanTrace humantrace = content.getHumantrace();
                        // A missing human trace node counts as disabled.
                        qvDeviceAllInfo.setHumanTraceInfo(humantrace != null && humantrace.isEnabled());

                        DeviceAllInfoResp.LedStatus ledStatus = content.getLedstatus();
                        // The LED counts as on only for the value "led_on". A missing node counts
                        // as off.
                        qvDeviceAllInfo.setLedStatus(ledStatus != null && ledStatus.getValue().equals("led_on"));

                        if (content.getNetWork() != null) {
                            QvNetworkConfigInfo configInfo = new QvNetworkConfigInfo();
                            // DHCP is matched case-insensitively, unlike the other string flags in
                            // this method, which need an exact match.
                            configInfo.setDHCPMode("true".equalsIgnoreCase(content.getNetWork().getDhcp()));
                            configInfo.setIp(content.getNetWork().getAddress());
                            configInfo.setGatWay(content.getNetWork().getGateWay());
                            configInfo.setSubMask(content.getNetWork().getSubMask());
                            qvDeviceAllInfo.setNetworkConfigInfo(configInfo);
                        }

                        if (content.getWifiInfo() != null) {
                            qvDeviceAllInfo.setSsid(content.getWifiInfo().getSsid());
                            // The connection is treated as wired only when the Wi-Fi mode is
                            // "lan".
                            qvDeviceAllInfo.setCurrentNetworkWired("lan".equals(content.getWifiInfo().getMode()));
                            // A non-numeric RSSI is only logged, and RSSI is left unset. The SSID
                            // and wired flag above are still applied.
                            try {
                                qvDeviceAllInfo.setRssi(Integer.parseInt(content.getWifiInfo().getRssi()));
                            } catch (Exception e) {
                                LogUtil.i(e.toString());
                            }
                        }

                        if (content.getInfraredLight() != null && content.getInfraredLight().getMode() != null) {
                            String infraredLight = content.getInfraredLight().getMode();
                            // on maps to 0, off to 1 and auto to 2. Any other mode leaves the
                            // infrared mode unset rather than defaulting it.
                            switch (infraredLight) {
                                case "on":
                                    qvDeviceAllInfo.setInfraredLightMode(0);
                                    break;
                                case "off":
                                    qvDeviceAllInfo.setInfraredLightMode(1);
                                    break;
                                case "auto":
                                    qvDeviceAllInfo.setInfraredLightMode(2);
                                    break;
                            }
                        }

                        DeviceAllInfoResp.IotCallStatus iotCallStatus = content.getIotcallstate();
                        // The IoT call state is true only for "on". A missing node gives false.
                        qvDeviceAllInfo.setIotCallStatus(iotCallStatus != null && iotCallStatus.getValue().equals("on"));

                        qvDeviceAllInfo.setOnvifpwd(content.getOnvifpwd());

                        if (content.getStatus() != null) {
                            qvDeviceAllInfo.setSupportVolumeConfig(getBooleanValue(content.getStatus().getVolume()));
                            qvDeviceAllInfo.setSupportHumanDetection(getBooleanValue(content.getStatus().getHumandete()));
                            qvDeviceAllInfo.setSupportMotionDetection(getBooleanValue(content.getStatus().getDetetionInfo()));
                            qvDeviceAllInfo.setSupportCallConfig(getBooleanValue(content.getStatus().getCalling()));
                            qvDeviceAllInfo.setSupportLockTime(getBooleanValue(content.getStatus().getLockstatus()));
                            qvDeviceAllInfo.setSupportSmdPeds(getBooleanValue(content.getStatus().getSmdPeds()));
                            qvDeviceAllInfo.setSupportSmdVehc(getBooleanValue(content.getStatus().getSmdVehc()));
                            qvDeviceAllInfo.setSupportBabySitter(getBooleanValue(content.getStatus().getBabySitter()));
                            qvDeviceAllInfo.setSupportEnhancePtzRange(getBooleanValue(content.getStatus().getEnhancePtzRange()));
                            qvDeviceAllInfo.setSummerTimeConfig(getBooleanValue(content.getStatus().getSummertimeconfig()));
                            qvDeviceAllInfo.setSupportTFCardConfig(getBooleanValue(content.getStatus().getTfCard()));
                            // This flag is passed through raw, not via getBooleanValue like the
                            // neighbouring status flags.
                            qvDeviceAllInfo.setNotSupportVideoSwitch(content.getStatus().getNs_vionoff());
                            qvDeviceAllInfo.setSupportIotCall(getBooleanValue(content.getStatus().getIotcalling()));
                            qvDeviceAllInfo.setSupportPrivacyMode(getBooleanValue(content.getStatus().getPrivacymode()));
                            qvDeviceAllInfo.setSupportNightVision(getBooleanValue(content.getStatus().getNightvision()));
                            qvDeviceAllInfo.setSupportHdr(getBooleanValue(content.getStatus().getHdr()));
                            qvDeviceAllInfo.setSupportNeedAesPwd(getBooleanValue(content.getStatus().getNeedAesPwd()));
                            qvDeviceAllInfo.setSupportPettracking(getBooleanValue(content.getStatus().getPettracking()));
                        }

                        if (content.getCellularNetworkInfo() != null){
                            CellularNetworkInfo networkInfo = new CellularNetworkInfo();
                            networkInfo.version = content.getCellularNetworkInfo().version;
                            networkInfo.ICCID = content.getCellularNetworkInfo().ICCID;
                            networkInfo.MCC = content.getCellularNetworkInfo().MCC;
                            networkInfo.MNC = content.getCellularNetworkInfo().MNC;
                            networkInfo.IMEI = content.getCellularNetworkInfo().IMEI;
                            networkInfo.Signal = content.getCellularNetworkInfo().Signal;
                            qvDeviceAllInfo.setCellularNetworkInfo(networkInfo);
                        }

                        qvDeviceAllInfo.setSecurityBaseline(content.getSecurityBaseline());

                        emitter.onNext(qvDeviceAllInfo);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Returns the raw all-info response after the error check, without mapping it into
     * QvDeviceAllInfo and without the IoT key copy.
     */
    public Observable<DeviceAllInfoResp> getDeviceAllInfoIot(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getAllInfo(DeviceRequestHelp.getDeviceAllInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        emitter.onNext(deviceAllInfoRespResp);
                        emitter.onComplete();
                    }
                }));
    }
    /**
     * Fetches DDNS settings for the given DDNS type and emits the response unchanged on success.
     */
    public Observable<DeviceDDNSInfoResp> getDeviceDDNSInfo(QvDevice device, int ddnsType) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceDDNSInfo(DeviceRequestHelp.getDeviceDDNSInfo(device,ddnsType)))
                .flatMap(deviceDDNSInfoRespResp -> Observable.create(emitter -> {
                    try {
                        // A null response or body is reported as error code -7 instead of being
                        // dereferenced.
                        if (deviceDDNSInfoRespResp==null || deviceDDNSInfoRespResp.getBody() == null){
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceDDNSInfoRespResp.getBody().getError() != 0){
                            // Unlike the other calls in this class, the device error code is
                            // converted through convertCgiError before it is passed to the
                            // emitter.
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceDDNSInfoRespResp.getBody().getError()));
                        }else {
                            emitter.onNext(deviceDDNSInfoRespResp);
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }

                }));
    }

    /**
     * Emits the fill light channel settings for one channel.
     */
    public Observable<DeviceFillLightModeResp.Body.Content.Channel> getDeviceFillLightModeState(QvDevice device,int channelId) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceFillLightModeState(DeviceRequestHelp.getDeviceFillLightModeState(device,channelId)))
                .flatMap(deviceFillLightBeanResp -> Observable.create(emitter -> {
                    DeviceFillLightModeResp.Body body = deviceFillLightBeanResp.body;
                    int error = body.error;
                    if (error == 0) {
                        DeviceFillLightModeResp.Body.Content content = body.content;
                        // A success response without content returns without emitting. Subscribers
                        // then receive neither a value nor a terminal event from this stream.
                        if(content == null) {
                            return;
                        }
                        DeviceFillLightModeResp.Body.Content.Channel channel = content.channel;
                        emitter.onNext(channel);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, error);
                    }
                }));
    }

    /**
     * Emits the fisheye channel settings of the device.
     */
    public Observable<DeviceFishEyeSettingResp.Body.Content.Channel> getDeviceFisheyeState(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(webApi -> webApi.getDeviceFishEyeState(DeviceRequestHelp.getDeviceFishEyeState(device)))
                .flatMap(deviceFishEyeStateRespResp -> Observable.create(emitter -> {
                    DeviceFishEyeSettingResp.Body body = deviceFishEyeStateRespResp.body;
                    int error = body.error;
                    if (error == 0) {
                        DeviceFishEyeSettingResp.Body.Content content = body.content;
                        // Same as the fill light call: with no content nothing is emitted and the
                        // stream gets no completion or error.
                        if(content == null) {
                            return;
                        }
                        DeviceFishEyeSettingResp.Body.Content.Channel channel = content.channel;
                        emitter.onNext(channel);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, error);
                    }
                }));
    }

    /**
     * Emits MAC, version, release date and model taken from the info node of a successful
     * response.
     */
    public Observable<QvDeviceInfo> getDeviceInfo(QvDevice device) {
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(deviceWebApi -> deviceWebApi.getDeviceInfo(DeviceRequestHelp.getDeviceInfo(device)))
                .flatMap(deviceAllInfoRespResp -> Observable.create(emitter -> {
                    if (deviceAllInfoRespResp.getBody().getError() != 0) {
                        int errorCode = deviceAllInfoRespResp.getBody().getError();
                        EmitterUtils.onError(emitter, errorCode);
                    } else {
                        DeviceInfoResp.Info info = deviceAllInfoRespResp.getBody().getContent().getInfo();
                        emitter.onNext(new QvDeviceInfo(info.getMac(), info.getVersion(), info.getReleaseDate(), info.getModel()));
                        emitter.onComplete();
                    }
                }));
    }

    /*
     * This class issues HTTP CGI requests to a device through RetrofitUtil.getDeviceApi. Each method
     * returns a cold Observable that emits one value or fails, except getDeviceSecretForModifyPwd,
     * which subscribes right away and reports through the emitter it is given.
     */
    /**
     * This sends the same request as getDeviceNetWorkCloudqrcode. The two differ only in the
     * handler that turns the response into a string.
     */
    public Observable<String> getDeviceNetWorkCLoud(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetWorkCLoud(DeviceRequestHelp.getDeviceNetWorkCLoud(device)))
                .flatMap(deviceNetworkCloud -> Observable.create(emitter -> dealGetDeviceCloudNetWorkCloud(emitter, deviceNetworkCloud)));
    }

    /**
     * This uses the same cloud request as getDeviceNetWorkCLoud, with a different handler for the
     * response.
     */
    public Observable<String> getDeviceNetWorkCloudqrcode(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetWorkCLoud(DeviceRequestHelp.getDeviceNetWorkCLoud(device)))
                .flatMap(deviceNetworkCloud -> Observable.create(emitter -> dealGetDeviceCloudNetWorkCloudqrcode(emitter, deviceNetworkCloud)));
    }

    /**
     * 获取设备网络访问控制信息
     */
    public Observable<DeviceNetworkAccessControlInfoResp> getDeviceNetworkAccessControlInfo(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetworkAccessControlInfo(DeviceRequestHelp.getDeviceNetworkAccessControlInfo(dvr, channelIndex)))
                .flatMap(deviceAccessControlInfoResp -> Observable.create(emitter -> {
                    try {
                        // The getters in this class share one convention. A null response or body
                        // gives -7, and a non-zero device error is mapped through convertCgiError
                        // before it reaches onError.
                        if (deviceAccessControlInfoResp == null || deviceAccessControlInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceAccessControlInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceAccessControlInfoResp.getBody().getError()));
                            return;
                        }
                        emitter.onNext(deviceAccessControlInfoResp);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取设备云网络信息
     */
    public Observable<DeviceNetworkCloud> getDeviceNetworkCloudInfo(QvDevice dvr, int channelIndex) {
        // This uses the overload that takes a channel index and returns the whole response instead
        // of a derived string.
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetWorkCLoud(DeviceRequestHelp.getDeviceNetWorkCLoud(dvr, channelIndex)))
                .flatMap(deviceNetworkCloud -> Observable.create(emitter -> {
                    try {
                        if (deviceNetworkCloud == null || deviceNetworkCloud.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceNetworkCloud.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceNetworkCloud.getBody().getError()));
                            return;
                        }
                        emitter.onNext(deviceNetworkCloud);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取设备IP信息
     */
    public Observable<QvDevice> getDeviceNetworkConfig(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfig(qvDevice)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // A missing body is reported as -1, while most other getters here use -7. A
                    // device error is passed on as the raw code, not converted.
                    GetNetworkConfigResp.Body body = resp.getBody();
                    if (body == null) {
                        EmitterUtils.onError(emitter, -1);
                        return;
                    }
                    int error = body.getError();

                    if (error == 0) {
                        // The result is a new QvDevice that holds only the network fields, not an
                        // updated copy of the caller's device. A missing content or network
                        // throws, and Observable.create turns that into onError.
                        QvDevice newQvDevice = new QvDevice();
                        GetNetworkConfigResp.Network network = body.getContent().getNetwork();
                        newQvDevice.setIp(network.getAddress());
                        newQvDevice.setDhcp(network.isIdhcp());
                        newQvDevice.setSubmask(network.getSubmask());
                        newQvDevice.setGateway(network.getGateway());

                        // DNS fields are set only when the device reports a non-empty value.
                        // Otherwise the QvDevice default is kept.
                        if (!TextUtils.isEmpty(network.getDns())) {
                            newQvDevice.setDns(network.getDns());
                        }

                        if (!TextUtils.isEmpty(network.getSecondarydns())) {
                            newQvDevice.setSecondarydns(network.getSecondarydns());
                        }

                        emitter.onNext(newQvDevice);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, error);
                    }
                }));
    }

    /**
     * 获取设备SMTP邮件参数信息
     */
    public Observable<DeviceNetworkEmailInfoResp.Network> getDeviceNetworkEmailInfo(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetworkEmailInfo(DeviceRequestHelp.getDeviceNetworkEmailInfo(dvr, channelIndex)))
                .flatMap(deviceNetworkEmailInfoResp -> Observable.create(emitter -> {
                    try {
                        if (deviceNetworkEmailInfoResp == null || deviceNetworkEmailInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceNetworkEmailInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceNetworkEmailInfoResp.getBody().getError()));
                            return;
                        }

                        // A successful reply without content or network is also treated as -7.
                        // This keeps onNext from ever receiving null.
                        if (deviceNetworkEmailInfoResp.getBody().getContent() == null
                                || deviceNetworkEmailInfoResp.getBody().getContent().getNetwork() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        emitter.onNext(deviceNetworkEmailInfoResp.getBody().getContent().getNetwork());
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取设备https状态值
     */
    public Observable<DeviceNetworkHttpsInfoResp> getDeviceNetworkHttpsStateInfo(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceNetworkHttpsStateInfo(DeviceRequestHelp.getDeviceNetworkHttpsStateInfo(dvr, channelIndex)))
                .flatMap(deviceNetworkHttpsInfoResp -> Observable.create(emitter -> {
                    try {
                        if (deviceNetworkHttpsInfoResp == null || deviceNetworkHttpsInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceNetworkHttpsInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceNetworkHttpsInfoResp.getBody().getError()));
                            return;
                        }
                        emitter.onNext(deviceNetworkHttpsInfoResp);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<String> getDeviceQrCode(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(iDeviceAPI -> iDeviceAPI.getQrCode(DeviceRequestHelp.getDeviceQrCode(device)))
                .map(resp -> {
                    String qrcode = "";
                    // A device error does not fail the stream. It yields "", and so does a null QR
                    // code, so an empty string means "no code". A missing body throws inside map,
                    // and the stream ends with onError.
                    if (resp.getBody().getError() == 0) {
                        qrcode = resp.getBody().getContent().getQrCode();
                    }
                    if (qrcode == null) {
                        qrcode = "";
                    }
                    return qrcode;
                });
    }

    /**
     * 获取设备录像计划信息
     */
    public Observable<QvDeviceRecordConfigInfo> getDeviceRecordConfigInfo(QvDevice dvr, int channelIndex) {
        // All validation and mapping of the response is done in dealGetRecordConfigResp.
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceRecordConfigInfo(DeviceRequestHelp.getDeviceRecordConfigInfo(dvr, channelIndex)))
                .flatMap(resp -> Observable.create(emitter -> dealGetRecordConfigResp(emitter, resp)));
    }

    /**
     * 获取设备密钥
     */
    public Observable<QvDevice> getDeviceSecret(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSecret(DeviceRequestHelp.getSecret(device)))
                .flatMap(resp -> Observable.create(emitter -> {
                    GetDeviceSecretResp.Body body = resp.getBody();
                    // Body is not null-checked here. A missing body throws, and Observable.create
                    // routes that to onError. A device error is passed on as the raw code, not
                    // through convertCgiError.
                    int error = body.getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    GetDeviceSecretResp.Content content = body.getContent();
                    QvDevice newQvDevice = new QvDevice();
                    // A fresh QvDevice carries only the password, data key and expiry time, so the
                    // caller has to copy them onto its own device. An empty tdc or synctime
                    // becomes "" rather than null. The key is copied as is.
                    newQvDevice.setPassword(TextUtils.isEmpty(content.getTdc()) ? "" : content.getTdc());
                    newQvDevice.setDataEncodeKey(content.getKey());
                    String synctime = body.getContent().getSynctime();
                    newQvDevice.setPwdExpiredTime(TextUtils.isEmpty(synctime) ? "" : synctime);
                    emitter.onNext(newQvDevice);
                    emitter.onComplete();
                }));
    }

    /**
     * 获取设备密钥，用于修改密码
     */
    public void getDeviceSecretForModifyPwd(QvDevice qvDevice, final ObservableEmitter<QvDevice> emitter) {
        RetrofitUtil.getDeviceApi(qvDevice)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSecret(DeviceRequestHelp.getSecret(qvDevice)))
                .flatMap(resp -> Observable.create((ObservableOnSubscribe<QvDevice>) emitter1 -> {
                    GetDeviceSecretResp.Body body = resp.getBody();
                    int error = body.getError();
                    if (error != 0) {
                        // In multi-account mode a device error is not fatal. The caller's own
                        // device is emitted unchanged instead of an error.
                        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                            emitter1.onNext(qvDevice);
                            emitter1.onComplete();
                        } else {
                            EmitterUtils.onError(emitter1, error);
                        }
                        return;
                    }
                    GetDeviceSecretResp.Content content = body.getContent();
                    QvDevice newQvDevice = new QvDevice();
                    newQvDevice.setPassword(TextUtils.isEmpty(content.getTdc()) ? "" : content.getTdc());
                    newQvDevice.setDataEncodeKey(content.getKey());
                    String synctime = body.getContent().getSynctime();
                    newQvDevice.setPwdExpiredTime(TextUtils.isEmpty(synctime) ? "" : synctime);
                    emitter1.onNext(newQvDevice);
                    emitter1.onComplete();
                }))
                .subscribe(new Observer<QvDevice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QvDevice qvDevice) {
                        // The Disposable from onSubscribe is never kept, so disposing the outer
                        // emitter does not stop this request. These checks only prevent delivery
                        // to an emitter that is already disposed.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onNext(qvDevice);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printStackTrace(e);

                        if (emitter.isDisposed()) {
                            return;
                        }
                        // This method never reports an error to the outer emitter. Any failure,
                        // including a device error without the multi-account flag, arrives as an
                        // empty QvDevice followed by completion.
                        emitter.onNext(new QvDevice());
                        emitter.onComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public Observable<String> getDeviceSecureAbilityInfo(QvDevice qvDevice, int channelIndex, String body) {
        return RetrofitUtil.getDeviceApi(qvDevice)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSecureAbilityInfo(DeviceRequestHelp.getDeviceSecureAbilityInfo(qvDevice, channelIndex)))
                .flatMap(resp -> Observable.create(emitter -> {
                    try {
                        // A missing body or a device error does not fail the stream here. The
                        // caller's body is passed through without encryption, so subscribers
                        // cannot tell which case happened.
                        if (resp.getBody() == null || resp.getBody().getError() != 0) {
                            emitter.onNext(body);
                            emitter.onComplete();
                            return;
                        }

                        String salt = resp.getBody().getContent().getSalt();
                        String userName = qvDevice.getUsername();
                        // Over LAN or in local mode, IoT and VDP devices use a fixed user name
                        // instead of the device's own. This runs before the key string is built,
                        // so it also applies inside the Hs branch.
                        if ((qvDevice.isLanConnect() || qvDevice.isLocalMode()) && (qvDevice.isIotDevice() || qvDevice.isVdpDevice())) {
                            userName = "adminapp2";
                        }

                        String password = qvDevice.getPassword();
                        String secret = qvDevice.getDataEncodeKey();
                        String authCode = qvDevice.getAuthCode();

                        QvEncrypt.EncodeDevicePassword(authCode);

                        String enString;
                        // The key material is "user:salt:credential". Hs devices always use the
                        // password. Other devices use the data encode key when remote, and also
                        // for IoT devices over LAN or local mode. Example: user "admin", salt
                        // "s1", password "p" gives "admin:s1:p".
                        if (qvDevice.isHsDevice()) {
                            enString = userName +":" + salt +":"+ password;
                        } else if (qvDevice.isLanConnect() || qvDevice.isLocalMode()) {
                            if (qvDevice.isIotDevice()) {
                                enString = userName + ":" + salt + ":" + secret; //局域网
                            } else {
                                enString = userName + ":" + salt + ":" + password;
                            }
                        } else {
                            enString = userName + ":" + salt + ":" + secret;
                        }

                        // The body is encrypted with the string built above. Any exception,
                        // including a missing content or salt, is caught below and reported
                        // through onError.
                        String enResult = QvDeviceSDK.getInstance().sslAes256EncryptForAuthVSU(body, enString);
                        emitter.onNext(enResult);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<String> getDeviceSecureAbilityInfoEx(QvDevice qvDevice, int channelIndex, String body) {
        return RetrofitUtil.getDeviceApi(qvDevice)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSecureAbilityInfo(DeviceRequestHelp.getDeviceSecureAbilityInfo(qvDevice, channelIndex)))
                .flatMap(resp -> Observable.create(emitter -> {
                    // Unlike getDeviceSecureAbilityInfo, a device error fails the stream with the
                    // raw error code instead of passing the body through. A missing body throws,
                    // and Observable.create turns that into onError.
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, resp.getBody().getError());
                        return;
                    }
                    String result = handleDeviceSecureInfo(qvDevice, body, resp);
                    emitter.onNext(result);
                    emitter.onComplete();
                }));
    }

    /**
     * 获取智能分析区域入侵报警信息
     */
    public Observable<DeviceSmartAreaIntrusionInfoResp> getDeviceSmartAreaIntrusion(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSmartAreaIntrusion(DeviceRequestHelp.getDeviceSmartAreaIntrusion(dvr, channelIndex)))
                .flatMap(regionEntranceInfoResp -> Observable.create(emitter -> {
                    try {
                        if (regionEntranceInfoResp == null || regionEntranceInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (regionEntranceInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(regionEntranceInfoResp.getBody().getError()));
                            return;
                        }

                        emitter.onNext(regionEntranceInfoResp);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取智能分析越线报警信息
     */
    public Observable<AlarmSmartAreaLineCrossingContent> getDeviceSmartAreaLineCrossing(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSmartAreaLineCrossing(DeviceRequestHelp.getDeviceSmartAreaLineCrossing(dvr, channelIndex)))
                .flatMap(regionEntranceInfoResp -> Observable.create(emitter -> {
                    try {
                        if (regionEntranceInfoResp == null || regionEntranceInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (regionEntranceInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(regionEntranceInfoResp.getBody().getError()));
                            return;
                        }

                        // Only the first channel in the response is used. An empty channel list
                        // throws, and the catch below reports it through onError.
                        emitter.onNext(regionEntranceInfoResp.getBody().getContent().getChannel().get(0).getLineCrossing());
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取智能分析区域进入报警信息
     */
    public Observable<AlarmSmartAreaRegionEntranceInfoContent> getDeviceSmartAreaRegionEntrance(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSmartAreaRegionEntrance(DeviceRequestHelp.getDeviceSmartAreaRegionEntrance(dvr, channelIndex)))
                .flatMap(regionEntranceInfoResp -> Observable.create(emitter -> {
                    try {
                        if (regionEntranceInfoResp == null || regionEntranceInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (regionEntranceInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter,QvNetDeviceCoreHelper.convertCgiError(regionEntranceInfoResp.getBody().getError()));
                            return;
                        }

                        emitter.onNext(regionEntranceInfoResp.getBody().getContent().getChannel().get(0).getRegionentrance());
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取智能分析区域离开报警信息
     */
    public Observable<AlarmSmartAreaRegionExitInfoContent> getDeviceSmartAreaRegionExiting(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSmartAreaRegionExiting(DeviceRequestHelp.getDeviceSmartAreaRegionExiting(dvr, channelIndex)))
                .flatMap(regionExitInfoResp -> Observable.create(emitter -> {
                    try {
                        if (regionExitInfoResp == null || regionExitInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (regionExitInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(regionExitInfoResp.getBody().getError()));
                            return;
                        }

                        emitter.onNext(regionExitInfoResp.getBody().getContent().getChannel().get(0).getRegionExiting());
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取智能计划
     */
    public Observable<DeviceSmartPlanInfoResp> getDeviceSmartPlanInfo(QvDevice dvr, int channelIndex) {
        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSmartPlanInfo(DeviceRequestHelp.getDeviceSmartPlanInfo(dvr, channelIndex)))
                .flatMap(deviceSmartPlanInfoResp -> Observable.create(emitter -> {
                    try {
                        if (deviceSmartPlanInfoResp == null || deviceSmartPlanInfoResp.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (deviceSmartPlanInfoResp.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(deviceSmartPlanInfoResp.getBody().getError()));
                            return;
                        }
                        emitter.onNext(deviceSmartPlanInfoResp);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取设备系统参数
     */
    public Observable<Integer> getDeviceSystemInfo(QvDevice dvr) {
        // These device kinds always start on CGI type 1. The type is set on the caller's device
        // object, so it stays for later requests. A fallback below may then overwrite it with 2.
        if (dvr.isIpAddDevice() || dvr.isHsDevice() || dvr.isShareAccessIpDevice()) {
            dvr.setCgiType(QvDevice.CGI_TYPE_ENCRYPT_PWD);
        }

        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(dvr)))
                .flatMap(deviceCgiCallback -> Observable.create(emitter -> {
                    GetSystemInfoResp.Body body = deviceCgiCallback.getBody();
                    if (body == null) {
                        // no body: retry with the other CGI type
                        dvr.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
                        // The body is missing, so the request is sent again with CGI type 2.
                        // blockingFirst waits on the current thread for the retry's first value,
                        // and that value is emitted in place of an error. If the retry fails or
                        // emits nothing, the exception escapes this lambda and Observable.create
                        // turns it into onError.
                        int error = getSystemInfoNewRetry(dvr).blockingFirst();
                        emitter.onNext(error);
                        emitter.onComplete();
                        return;
                    }

                    int error = body.getError();
                    // Only -1 counts as "try the other CGI type". Any other value, including 0, is
                    // passed on as the result, so subscribers read success or failure from the
                    // emitted integer, not from onError.
                    if (error != -1) {
                        emitter.onNext(error);
                        emitter.onComplete();

                    } else {
                        // This is the same fallback as the missing-body case. After it runs, dvr
                        // keeps CGI type 2, so later calls on this device use the new type unless
                        // something sets it back.
                        dvr.setCgiType(QvDevice.CGI_TYPE_CLEAR_PWD);
                        int retryError = getSystemInfoNewRetry(dvr).blockingFirst();
                        emitter.onNext(retryError);
                        emitter.onComplete();
                    }
                }));
    }

    /*
     * Reads device settings over HTTP. Each Observable method first resolves the device API through
     * RetrofitUtil.getDeviceApi, sends one request built by DeviceRequestHelp, then turns the device
     * reply into one emission or one error. Error codes differ by method: some pass the device's error
     * value on unchanged, some map it through QvNetDeviceCoreHelper.convertCgiError, and a missing
     * reply becomes -7 or -1.
     */

    /**
     * Maps every time-title entry of the reply into a QvDeviceTimeTitleInfo, keeping the device's
     * order.
     */
    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(QvDevice device){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->deviceApi.getDeviceTimeTitle(DeviceRequestHelp.GetTimeTitle(device)))
                .flatMap(resp->{
                    List<QvDeviceTimeTitleInfo> list=new ArrayList<>();
                    // A non-zero device error does not fail the stream here. It yields an empty
                    // list, as does a missing content or data list, so callers cannot tell an
                    // error from "no titles".
                    if(resp.getBody().getError()==0){
                        DeviceTimeTileResp.Content content= resp.getBody().getContent();
                        if(content!=null){
                            DeviceTimeTileResp.DataList dataList=content.getDatasList();
                            if(dataList!=null){
                                List<DeviceTimeTileResp.Data> dataInfoList=dataList.getDatas();
                                for(int i=0;i<dataInfoList.size();i++){
                                    DeviceTimeTileResp.Data data=dataInfoList.get(i);
                                    QvDeviceTimeTitleInfo timeTitleInfo=new QvDeviceTimeTitleInfo();
                                    timeTitleInfo.setLocationX(data.getLocationX());
                                    timeTitleInfo.setLocationY(data.getLocationY());
                                    timeTitleInfo.setStreamType(data.getStreamType());
                                    timeTitleInfo.setTitleHeight(data.getTitleHeight());
                                    timeTitleInfo.setTitleWidth(data.getTitleWidth());
                                    timeTitleInfo.setVideoHeight( data.getVideoHeight());
                                    timeTitleInfo.setVideoWidth( data.getVideoWidth());
                                    list.add(timeTitleInfo);
                                }
                            }
                        }
                    }

                    // Emits exactly one list, possibly empty, and then completes.
                    return  Observable.create(e->{
                        e.onNext(list);
                        e.onComplete();
                    });
                });

    }
    
    /**
     * 获取设备升级直连进度
     */
    public int getDeviceUpgradeDirectProcess(QvDevice device) throws IOException {

        // Synchronous call on the direct device API. It blocks the calling thread, and network
        // failures surface as the IOException thrown by execute().
        Response<DeviceUpgradeProcessResp> response = RetrofitUtil.getDirectDeviceApi(device)
                .getDeviceUpgradeDirectProcess(DeviceRequestHelp.getDeviceUpgradeProcess(device)).execute();
                DeviceUpgradeProcessResp resp = response.body();
                // Return codes: -101 when the HTTP body could not be parsed or was empty, -100
                // when the device reports any error, otherwise the progress value from the device.
                if(resp==null){
                    return -101;
                }else if(resp.getBody().getError()!=0){
                    return -100;
                }else{
                    return resp.getBody().getContent().getProcess();
                }
    }
    /**
     * 获取设备用户权限等级信息
     */
    public Observable<DeviceUserAuthInfoResp> getDeviceUserAuthInfo(QvDevice device, int userId){
        // A missing reply or body fails with -7. A non-zero device error fails with its converted
        // code. Any exception thrown while reading the reply is routed to onError instead of
        // escaping the emitter.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->
                        deviceApi.getDeviceUserAuthInfoInfo(DeviceRequestHelp.getDeviceUserAuthInfo(device,userId))
                ).flatMap(deviceUserAuthInfoResp -> Observable.create(e->{
                    try {
                        if(deviceUserAuthInfoResp==null || deviceUserAuthInfoResp.getBody()==null){
                            EmitterUtils.onError(e, -7);
                        }else{
                            if(deviceUserAuthInfoResp.getBody().getError()!=0){
                                EmitterUtils.onError(e,QvNetDeviceCoreHelper.convertCgiError(deviceUserAuthInfoResp.getBody().getError()));
                            }else{
                                e.onNext(deviceUserAuthInfoResp);
                                e.onComplete();
                            }
                        }
                    }catch (Exception err){
                        EmitterUtils.onError(e, err);
                    }
                }));
    }
    /**
     * 获取设备用户组权限信息
     */
    public Observable<DeviceUserGroupInfoResp> getDeviceUserGroupInfo(QvDevice device, int userId){
        // Same reply handling as getDeviceUserAuthInfo: -7 for a missing reply or body, converted
        // code for a device error, exceptions passed to onError.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->
                        deviceApi.getDeviceUserGroupInfo(DeviceRequestHelp.getDeviceUserGroupInfo(device,userId))
                ).flatMap(deviceUserGroupInfoResp -> Observable.create(e->{
                    try {
                        if(deviceUserGroupInfoResp==null || deviceUserGroupInfoResp.getBody()==null){
                            EmitterUtils.onError(e, -7);
                        }else{
                            if(deviceUserGroupInfoResp.getBody().getError()!=0){
                                EmitterUtils.onError(e,QvNetDeviceCoreHelper.convertCgiError(deviceUserGroupInfoResp.getBody().getError()));
                            }else{
                                e.onNext(deviceUserGroupInfoResp);
                                e.onComplete();
                            }
                        }
                    }catch (Exception err){
                        EmitterUtils.onError(e, err);
                    }
                }));
    }
    /**
     * 获取设备用户信息
     */
    public Observable<DeviceUserInfoResp> getDeviceUserInfo(QvDevice device, int userId){
        // Same reply handling as getDeviceUserAuthInfo: -7 for a missing reply or body, converted
        // code for a device error, exceptions passed to onError.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->
                        deviceApi.getDeviceUserInfo(DeviceRequestHelp.getDeviceUserInfo(device,userId))
                ).flatMap(deviceUserInfoResp -> Observable.create(e->{
                    try {
                        if(deviceUserInfoResp==null || deviceUserInfoResp.getBody()==null){
                            EmitterUtils.onError(e, -7);
                        }else{
                            if(deviceUserInfoResp.getBody().getError()!=0){
                                EmitterUtils.onError(e,QvNetDeviceCoreHelper.convertCgiError(deviceUserInfoResp.getBody().getError()));
                            }else{
                                e.onNext(deviceUserInfoResp);
                                e.onComplete();
                            }
                        }
                    }catch (Exception err){
                        EmitterUtils.onError(e, err);
                    }
                }));
    }
    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getFishEyeVSUAlarmMotiondetectionSchedule(QvDevice device, int channelNo, int sceneId){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getFishEyeAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(device,channelNo,sceneId)) )
                .flatMap(schedule->Observable.create(e->{
                    GetFishEyeAlarmProgramResp.Body body= schedule.getBody();
                    if(body!=null){
                        GetFishEyeAlarmProgramResp.Content content= body.getContent();
                        if(content!=null){
                            // Only the first channel in the reply is read, whatever channelNo was
                            // requested.
                            GetFishEyeAlarmProgramResp.Channel channel= content.getChannel().get(0);
                            if(channel!=null){
                                GetFishEyeAlarmProgramResp.Schedule sccheduleInfo=null;
                                // Takes the schedule of the first alarm type present, in this
                                // fixed order: videolost, videoshelter, motiondetection, alarmin,
                                // areaintrusion, linecrossing, regionentrance, regionexiting.
                                // Reordering these changes which schedule wins when a reply
                                // carries more than one.
                                if(channel.getVideolost()!=null){
                                    sccheduleInfo= channel.getVideolost().getSchedule();
                                }else if(channel.getVideoshelter()!=null){
                                    sccheduleInfo= channel.getVideoshelter().getSchedule();
                                }else if(channel.getMotiondetection()!=null){
                                    sccheduleInfo=channel.getMotiondetection().getSchedule();
                                }else if(channel.getAlarmin()!=null){
                                    sccheduleInfo= channel.getAlarmin().getSchedule();
                                }else if(channel.getAreaintrusion()!=null){
                                    sccheduleInfo= channel.getAreaintrusion().getSchedule();
                                }else if(channel.getLinecrossing()!=null){
                                    sccheduleInfo = channel.getLinecrossing().getSchedule();
                                }else if(channel.getRegionentrance()!=null){
                                    sccheduleInfo= channel.getRegionentrance().getSchedule();
                                }else if(channel.getRegionexiting()!=null){
                                    sccheduleInfo= channel.getRegionexiting().getSchedule();
                                }
                                if(sccheduleInfo!=null){
                                    e.onNext(fishEyeSccheduleInfo(sccheduleInfo));
                                    e.onComplete();
                                }
                            }
                        }
                    }
                }));
    }
    public Observable<QvAlarmVideoLostInfo> getFishEyeVideoLostOrVideoShelterInfo(QvDevice device, int channelNo, int sceneId){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->deviceApi.getFishEyeVideoLostOrVideoShelterConfigInfo(
                        DeviceRequestHelp.getVideoLostConfig(device,channelNo,sceneId)
                ))
                .flatMap(resp->Observable.create(e-> {
                    // The device error value is passed on unchanged, not converted through
                    // convertCgiError.
                    if (resp.getBody().getError().intValue()!=0){
                        EmitterUtils.onError(e,resp.getBody().getError().intValue());
                        return;
                    }
                    QvAlarmVideoLostInfo qvAlarmVideoLostInfo= new QvAlarmVideoLostInfo();
                    GetFishEyeVideoLostOrShelterResp.Content content = resp.getBody().getContent();
                    if(content.getChannel()==null){
                        e.onNext(null);
                        e.onComplete();
                        return;
                    }
                    // Only the first channel is read. Videolost and videoshelter are each set only
                    // when the device returned them, so either may stay unset on the result.
                    if(content.getChannel().get(0)!=null && content.getChannel().get(0).getVideolost()!=null){
                         qvAlarmVideoLostInfo.setVideolost(new QvAlarmVideoLostInfo.Videolost(content.getChannel().get(0).getVideolost().isEnabled()));
                    }
                    if(content.getChannel().get(0)!=null && content.getChannel().get(0).getVideoshelter()!=null){
                         qvAlarmVideoLostInfo.setVideoshelter(new QvAlarmVideoLostInfo.Videoshelter(
                                content.getChannel().get(0).getVideoshelter().isEnabled(),content.getChannel().get(0).getVideoshelter().getSensitivity()));
                    }
                    e.onNext(qvAlarmVideoLostInfo);
                    e.onComplete();
                }));
    }

    /**
     * 获取帧率信息
     */
    public Observable<QvDeviceFpsInfo> getFps(QvDevice device, int channelNo, int streamType){
        // channelNo and streamType use -1 to mean "all". That gives four shapes of request,
        // handled by the branches below.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getFps(DeviceRequestHelp.getFps(device,channelNo,streamType)))
                .flatMap(resp-> Observable.create(e-> {
                    if (resp.getBody().getError() != 0) {
                        EmitterUtils.onError(e,resp.getBody().getError());
                        return;
                    }
                    QvDeviceFpsInfo info = new QvDeviceFpsInfo();
                    List<QvDeviceFpsInfo.Channel> channelList = new ArrayList<>();

                    List<DeviceFpsResp.Channel> response = resp.getBody().getContent().getChannels();

                    // -1 means all channels / all stream types
                    if (channelNo == -1 && streamType == -1) {
                        // Emits one entry per channel per stream. For example, 2 channels each
                        // returning 3 fps values give 6 entries, tagged (0,0) through (1,2).
                        for (int i = 0; i < response.size(); i++) {
                            for (int j = 0; j < response.get(i).getFps().length; j++) {
                                channelList.add(new QvDeviceFpsInfo.Channel(i, j, response.get(i).getFps()[j]));
                            }
                        }
                    } else if (channelNo != -1 && streamType == -1) {
                        for (int i = 0; i < response.get(0).getFps().length; i++) {
                            channelList.add(new QvDeviceFpsInfo.Channel(channelNo, i, response.get(0).getFps()[i]));
                        }
                    } else if (channelNo == -1) {
                        // For all channels with one stream type, only index 0 of each channel's
                        // fps array is read. It is tagged with the requested streamType.
                        for (int i = 0; i < response.size(); i++) {
                            channelList.add(new QvDeviceFpsInfo.Channel(i, streamType, response.get(i).getFps()[0]));
                        }
                    } else {
                        channelList.add(new QvDeviceFpsInfo.Channel(channelNo, streamType, response.get(0).getFps()[0]));
                    }
                    info.setChannelList(channelList);
                    e.onNext(info);
                    e.onComplete();
                }));
    }
    /**
     * Only channelId is sent to the device. resolutionIndex is used locally to pick an entry out
     * of the returned fps list.
     */
    public Observable<FpsRangeInfo> getFpsRangeInfo(QvDevice device, String channelId, String resolutionIndex){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getVideoConfigFpsRangeInfo(DeviceRequestHelp.getConfigFpsRangeConfig(device,channelId)))
                .flatMap(resp->Observable.create(e->{

                    if (resp.getBody().getError().intValue()!=0){
                        EmitterUtils.onError(e,resp.getBody().getError().intValue());
                        return;
                    }

                    // Stays -1 when the reply has no channel, no data list, no entry matching
                    // resolutionIndex, or a matching entry without maxFps.
                    int maxFps=-1;
                    GetVideoConfigFpsRangeResp.ChannelInfo channel = resp.getBody().getContent().getChannel();
                    if(channel!=null){
                        GetVideoConfigFpsRangeResp.ExpFpslistInfo expFpslistInfo = channel.getExpFpslist();
                        if(expFpslistInfo.getDataInfoList()!=null) {
                            for (int i=0;i<expFpslistInfo.getDataInfoList().size();i++){
                                GetVideoConfigFpsRangeResp.DataInfo dataInfo=expFpslistInfo.getDataInfoList().get(i);
                                // Ids are compared as strings, and Objects.equals also matches
                                // null to null. The first match wins. For example, entries
                                // "1"→"30" and "2"→"25" with resolutionIndex "2" give maxFps 25.
                                if(Objects.equals(dataInfo.getResolutionId(), resolutionIndex)){
                                    if(dataInfo.getMaxFps()!=null){
                                        // A non-numeric maxFps throws NumberFormatException.
                                        // Inside Observable.create this reaches subscribers as
                                        // onError.
                                        maxFps =Integer.parseInt(dataInfo.getMaxFps());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    e.onNext(new FpsRangeInfo(maxFps));
                    e.onComplete();
                }));
    }
    /**
     * 获取人体检测
     */
    public Observable<Boolean> getHumanDetection(QvDevice device){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getHumanDetection(DeviceRequestHelp.getHumanDetection(device)))
                .flatMap(resp->Observable.create(e-> {
                    // Emits the human-detection enabled flag. A non-zero error is passed on
                    // unchanged.
                    int error = resp.getBody().getError();
                    if (error == 0) {
                        GetHumanDetectionResp.Content content = resp.getBody().getContent();
                        if (content != null) {
                            GetHumanDetectionResp.Humandetection humandetection = content.getHumandetection();
                            if (humandetection != null) {
                                e.onNext(humandetection.isEnabled());
                                e.onComplete();
                            }
                        }
                    } else {
                        EmitterUtils.onError(e, error);
                    }
                }));
    }
    /**
     * 获取人体跟踪信息
     */
    public Observable<Boolean> getHumanTraceInfo(QvDevice device){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getHumanTraceInfo(DeviceRequestHelp.getHumanTraceInfo(device)))
                .flatMap(resp->Observable.create(e-> {
                    // A missing body fails with -1. A device error is passed on unchanged, without
                    // conversion.
                    GetHumantraceInfoResp.Body body = resp.getBody();
                    if (body!=null) {
                        int error = body.getError();
                        if (error == 0) {
                            e.onNext(body.getContent().isEnabled());
                            e.onComplete();
                        } else {
                            EmitterUtils.onError(e, error);
                        }
                    }else {
                        EmitterUtils.onError(e, -1);
                    }
                }));
    }
    /**
     * 获取设备声光控制信息
     */
    public Observable<QvDeviceSoundLightControlInfo> getIotSoundLightConfig(QvDevice device, int channelNo){
        // A missing reply or body fails with -7, and a device error fails with its converted code.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getSoundLightInfo(DeviceRequestHelp.getSoundLightConfig(device,channelNo)))
                .flatMap(soundLightInfoResp->Observable.create(e-> {
                    if(soundLightInfoResp==null || soundLightInfoResp.getBody()==null){
                        EmitterUtils.onError(e,-7);
                    }else{
                        if(soundLightInfoResp.getBody().getError()!=0){
                            EmitterUtils.onError(e,QvNetDeviceCoreHelper.convertCgiError(soundLightInfoResp.getBody().getError()));
                        }else{
                            QvDeviceSoundLightControlInfo info=new QvDeviceSoundLightControlInfo();
                            List<DeviceSoundLightConfigResp.ChannelInfo> channel = soundLightInfoResp.getBody().getContent().getChannel();
                            List<QvDeviceSoundLightControlInfo.ChannelInfo> lists=new ArrayList<>();
                            // When the reply has no channel list, channelList is left unset on the
                            // emitted info rather than set to an empty list.
                            if (channel != null) {
                                for(int i=0;i<channel.size();i++){
                                    DeviceSoundLightConfigResp.ChannelInfo channelInfo=channel.get(i);
                                    DeviceSoundLightConfigResp.SoundAndLightOneKeyCtrlInfo soundAndLightOneKeyCtrlInfo=channelInfo.getSoundAndLightOneKeyCtrl();
                                    QvDeviceSoundLightControlInfo.ChannelInfo info1=new QvDeviceSoundLightControlInfo.ChannelInfo(channelInfo.getId());
                                    if(soundAndLightOneKeyCtrlInfo!=null){
                                        info1.setSoundAndLightOneKeyCtrl(new QvDeviceSoundLightControlInfo.
                                                SoundAndLightOneKeyCtrlInfo(soundAndLightOneKeyCtrlInfo.getCtrlState(),soundAndLightOneKeyCtrlInfo.getCtrlPreview()));
                                    }
                                    DeviceSoundLightConfigResp.WarningLightLinkState warningLightLinkStateInfo=  channelInfo.getWarningLightLinkState();
                                    if(warningLightLinkStateInfo!=null){
                                        DeviceSoundLightConfigResp.LightMode lightModeInfo=warningLightLinkStateInfo.getLightMode();
                                        // A LightMode is always attached when a warning-light
                                        // state exists, left at its defaults if the device sent no
                                        // light mode.
                                        QvDeviceSoundLightControlInfo.LightMode lightMode=new QvDeviceSoundLightControlInfo.LightMode();
                                        if(lightModeInfo!=null){
                                            lightMode.setSelectMode(lightModeInfo.getSelectMode());
                                            lightMode.setSupportMode((lightModeInfo.getSupportMode()));
                                        }
                                        info1.setWarningLightLinkState(new QvDeviceSoundLightControlInfo.WarningLightLinkState(
                                                warningLightLinkStateInfo.getCtrlState(),lightMode));
                                    }

                                    DeviceSoundLightConfigResp.AlarmLinkageSiren alarmLinkageSiren=  channelInfo.getAlarmLinkageSiren();
                                    if(alarmLinkageSiren!=null){
                                        info1.setAlarmLinkageSiren(new QvDeviceSoundLightControlInfo.AlarmLinkageSiren(alarmLinkageSiren.getCtrlState()));
                                    }
                                    lists.add(info1);

                                }
                                info.setChannelList(lists);
                            }
                            e.onNext(info);
                            e.onComplete();
                        }
                    }
                }));
    }
    // 设备在线离线状态
    public Observable<Integer> getIpAddDeviceOnLineState(QvDevice device){
        // Reports state as an emitted code rather than as an error. Only an exception while
        // reading the reply ends the stream with onError.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi->
                        deviceApi.getIpAddDeviceOnLineState(DeviceRequestHelp.getIpAddDeviceOnLineState(device))
                ).flatMap(res->Observable.create(e->{
                    try {
                        int errorCode=-1;
                        // -1 is emitted when there is no reply or no body.
                        if(res!=null && res.getBody()!=null){
                            int error=res.getBody().getError();
                            // Device errors -3 and -4 map to -10007. Every other value, including
                            // other non-zero errors, counts as 0.
                            if(error==-3 || error==-4){
                                errorCode=-10007;
                            }else{
                                errorCode=0;
                            }
                        }
                        e.onNext(errorCode);
                        e.onComplete();
                    }catch (Exception err){
                        EmitterUtils.onError(e, err);
                    }
                }));
    }

    /**
     * 获取IpDeviceHeader
     */

    public Observable<GetIpDeviceHeaderResp> getIpDeviceHeader(QvDevice device){
        // A missing reply or body fails with -7, and a device error fails with its converted code.
        // On success the raw reply is emitted unchanged.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> deviceApi.getIpDeviceHeader(DeviceRequestHelp.getIpDeviceHeader(device)))
                .flatMap(resp-> Observable.create(e->{
                    try {
                        if(resp==null || resp.getBody()==null){
                            EmitterUtils.onError(e, -7);
                        }else{
                            if(resp.getBody().getError()!=0){
                                EmitterUtils.onError(e,QvNetDeviceCoreHelper.convertCgiError(resp.getBody().getError()));
                            }else{
                                e.onNext(resp);
                                e.onComplete();
                            }
                        }
                    }catch (Exception err){
                        EmitterUtils.onError(e, err);
                    }
                }));
    }

    /*
     * Wraps device HTTP calls. Each method builds its request with DeviceRequestHelp and turns the
     * reply into one emitted value or an error. Under RxJava, an exception thrown inside
     * Observable.create reaches the subscriber as onError even where there is no try/catch.
     */
    /**
     * Reads alarm-out settings over an IPC connection. chName is not taken from the reply; the
     * caller's value is stored as given.
     */
    public Observable<NewAlarmOutInfo> getIpcNewAlarmOutConfig(QvDevice device, final int ipcChNo, final String chName) {
        return RetrofitUtil.getDeviceApi(device).flatMap(deviceApi -> deviceApi.getIpcNewAlarmOutConfig(DeviceRequestHelp.getIpcNewAlarmOutConfig(device, ipcChNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    try {
                        //此处转为内部通用的格式，是为了兼容XVR连接和IPC连接获取数据，否则两种连接方式获取数据后还得判断处理，比较臃肿。
                        NewAlarmOutInfo getInfo = new NewAlarmOutInfo();
                        getInfo.channelName = chName;
                        // If the response, body or content is missing, the result has no channel
                        // list rather than being an error. channelList then stays null, so callers
                        // must handle null.
                        if (res != null && res.body != null && res.body.content != null) {
                            if (res.body.content.channelList != null) {
                                getInfo.channelList = new ArrayList<>();
                                for (int i = 0; i < res.body.content.channelList.size(); i++) {
                                    NewAlarmOutInfo.Channel channel = new NewAlarmOutInfo.Channel();
                                    GetIpcNewAlarmOutResp.Channel getChannel = res.body.content.channelList.get(i);
                                    channel.id = getChannel.id;
                                    channel.index = getChannel.index;
                                    channel.port = getChannel.port;
                                    // Channels read from the IPC are marked false here.
                                    // getNewAlarmOutConfig marks the channel it reads through the
                                    // XVR as true.
                                    channel.isXVRControlIPC = false;
                                    channel.alarmout = new NewAlarmOutInfo.Alarmout();
                                    channel.alarmout.name = getChannel.alarmout.name;
                                    channel.alarmout.status = getChannel.alarmout.status;
                                    channel.alarmout.delay = new NewAlarmOutInfo.Delay();
                                    // The IPC reply keeps the allowed delay range in delaySupport,
                                    // next to the delay value. The XVR reply nests both under
                                    // delay.
                                    channel.alarmout.delay.range = getChannel.alarmout.delaySupport;
                                    channel.alarmout.delay.value = getChannel.alarmout.delay;
                                    getInfo.channelList.add(channel);
                                }
                            }
                        }
                        emitter.onNext(getInfo);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取设备是否支持报警播放
     */
    public Observable<DeviceIsSupportAlarmVoiceResp.Ability> getIsSupportAlarmVoiceInfo(QvDevice device, int ipcChNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getIsSupportAlarmVoiceInfo(DeviceRequestHelp.getIsSupportAlarmVoiceInfo(device, ipcChNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    // -7 is the code this class reports when the reply or its body is missing.
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    // Non-zero CGI errors are translated with convertCgiError before being
                    // reported.
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }
                    DeviceIsSupportAlarmVoiceResp.Ability ability = new DeviceIsSupportAlarmVoiceResp.Ability();
                    if (res.getBody().getContent() != null){
                        ability = res.getBody().getContent().getChannel().getAbility();
                        emitter.onNext(ability);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * 获取IPC是否支持灯光控制模式信息
     *
     * @param ipcChNo 视频通道号
     */
    public Observable<DeviceIsSupportFillLightModeResp.Body.Content.Channel> getIsSupportFillLightModeInfo(QvDevice device, int ipcChNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getIsSupportFillLightModeInfo(DeviceRequestHelp.getIsSupportFillLightModeInfo(device, ipcChNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }
                    if (res.getBody().getContent() != null){
                        // Only the first channel entry is returned. An empty list throws and
                        // reaches the subscriber as an error.
                        DeviceIsSupportFillLightModeResp.Body.Content.Channel channelInfo = res.getBody().getContent().getChannel().get(0);
                        emitter.onNext(channelInfo);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * 获取是否支持智能补光
     */
    public Observable<GetIsSupportSmartLightResp> getIsSupportSmartLight(QvDevice device, int ipcChNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getIsSupportSmartLight(DeviceRequestHelp.getIsSupportSmartLight(device, ipcChNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }
                    // The whole response is emitted rather than just its content, so callers read
                    // the flag from it themselves.
                    emitter.onNext(res);
                    emitter.onComplete();
                }));
    }

    /**
     * 获取IPC全天录像或移动侦测录像
     *
     * @param device 设备对象
     * @return true: 移动侦测录像, false: 全天录像
     * */
    public Observable<Boolean> getMoveDetectionInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getMoveDetectionInfo(DeviceRequestHelp.getMoveDetectionInfo(device)))
                .flatMap(res -> {
                    GetMoveDetectionInfoResp.Body goal = res.getBody();
                    boolean enabled = goal.getError() == 0 && goal.getContent().isEnabled();
                    return Observable.create(emitter -> {
                        emitter.onNext(enabled);
                        emitter.onComplete();
                    });
                });
    }

    /**
     * 获取ntp时间服务信息
     */
    public Observable<DeviceNetworkNtpResp.Ntp> getNetWorkNtpInfo(QvDevice device, int chNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getNetWorkNtpInfo(DeviceRequestHelp.getNetWorkNtpInfo(device, chNo)))
                .flatMap(res -> Observable.create(emitter -> dealGetNetWorkNtpInfoResp(emitter, res, device)));
    }

    /**
     * Reads alarm-out settings through an XVR for local channel localChNo. Local outputs go into
     * localChannelList, and the attached IPC channel, if any, becomes a one-item channelList.
     */
    public Observable<NewAlarmOutInfo> getNewAlarmOutConfig(QvDevice device, final int localChNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(deviceApi -> deviceApi.getNewAlarmOutConfig(DeviceRequestHelp.getNewAlarmOutConfig(device, localChNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    try {
                        //此处转为内部通用的格式，是为了兼容XVR连接和IPC连接获取数据，否则两种连接方式获取数据后还得判断处理，比较臃肿。
                        NewAlarmOutInfo getInfo = new NewAlarmOutInfo();
                        // As in the IPC variant, a missing response, body or content gives an
                        // empty result, not an error.
                        if (res != null && res.body != null && res.body.content != null) {
                            if (res.body.content.localAlarmout != null) {
                                getInfo.localChannelList = new ArrayList<>();
                                for (int i = 0; i < res.body.content.localAlarmout.size(); i++) {
                                    NewAlarmOutInfo.LocalChannel channel = new NewAlarmOutInfo.LocalChannel();
                                    GetNewAlarmOutResp.LocalAlarmOut localAlarmOut = res.body.content.localAlarmout.get(i);
                                    channel.id = localAlarmOut.id;
                                    channel.type = localAlarmOut.type;
                                    channel.name = localAlarmOut.name;
                                    channel.status = localAlarmOut.status;
                                    channel.delay = new NewAlarmOutInfo.Delay();
                                    // A null delay on any local output throws here and fails the
                                    // whole result.
                                    channel.delay.range = localAlarmOut.delay.delaySupport;
                                    channel.delay.value = localAlarmOut.delay.value;
                                    getInfo.localChannelList.add(channel);
                                }
                            }
                            // The XVR reply carries a single channel object, not a list.
                            if (res.body.content.channel != null) {
                                getInfo.channelList = new ArrayList<>();
                                GetNewAlarmOutResp.Channel getChannel = res.body.content.channel;
                                NewAlarmOutInfo.Channel channel = new NewAlarmOutInfo.Channel();
                                channel.id = getChannel.id;
                                channel.index = getChannel.index;
                                channel.port = getChannel.port;
                                channel.isXVRControlIPC = true;
                                channel.alarmout = new NewAlarmOutInfo.Alarmout();
                                channel.alarmout.name = getChannel.alarmout.name;
                                channel.alarmout.status = getChannel.alarmout.status;
                                channel.alarmout.delay = new NewAlarmOutInfo.Delay();
                                channel.alarmout.delay.range = getChannel.alarmout.delay.range;
                                channel.alarmout.delay.value = getChannel.alarmout.delay.value;
                                getInfo.channelList.add(channel);
                            }
                        }
                        emitter.onNext(getInfo);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * 获取NVR是否支持灯光控制模式信息
     * @param chNo  视频通道号
     */
    public Observable<DeviceIsSupportFillLightModeResp.Body.Content> getNvrIsSupportFillLightModeInfo(QvDevice device, int chNo) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getIsSupportFillLightModeInfo(DeviceRequestHelp.getNvrIsSupportFillLightModeInfo(device, chNo)))
                .flatMap(res -> Observable.create(emitter -> {
                    if (res == null || res.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }
                    if (res.getBody().getError() != 0) {
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        return;
                    }
                    if (res.getBody().getContent() != null){
                        emitter.onNext(res.getBody().getContent());
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getPTZPreset(DeviceRequestHelp.getPTZPreset(device)))
                .flatMap(res -> Observable.create(emitter -> {
                    int code = res.getBody().getError();
                    List<GetPTZPresetResp.Preset> list = new ArrayList<>();
                    // On success with no content or no preset list, an empty list is still
                    // emitted.
                    if (code == 0) {
                        GetPTZPresetResp.Content content = res.getBody().getContent();

                        if (content != null) {
                            GetPTZPresetResp.Presetlist presetlist = content.getPresetList();
                            if (presetlist != null) {
                                list.addAll(presetlist.getPresetsList());
                            }
                        }
                        emitter.onNext(list);
                        emitter.onComplete();
                    } else {
                        // The raw device error code is passed on without convertCgiError.
                        EmitterUtils.onError(emitter, code);
                    }
                }));
    }

    /**
     * Sends the same request as getPTZPreset. It maps presets to QvPTZPresetInfo and also returns
     * the guard position.
     */
    public Observable<GetPTZPresetAllInfo> getPTZPresetAllInfo(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getPTZPreset(DeviceRequestHelp.getPTZPreset(device)))
                .flatMap(res -> Observable.create(emitter -> {
                    int code = res.getBody().getError();
                    List<QvPTZPresetInfo> list = new ArrayList<>();
                    if (code == 0) {
                        GetPTZPresetAllInfo result= new GetPTZPresetAllInfo();
                        GetPTZPresetResp.Content content = res.getBody().getContent();
                        if (content != null) {
                            GetPTZPresetResp.Presetlist presetlist = content.getPresetList();
                            if (presetlist != null) {
                                List<GetPTZPresetResp.Preset> presetsList = presetlist.getPresetsList();
                                for (int i = 0; i < presetsList.size(); i++) {
                                    QvPTZPresetInfo presetInfo = new QvPTZPresetInfo();
                                    presetInfo.setId(presetsList.get(i).getPresetId());
                                    presetInfo.setName(presetsList.get(i).getPresetName());
                                    list.add(presetInfo);
                                }
                            }
                            // The guard position is set only when content exists. Otherwise the
                            // result carries just the empty preset list.
                            result.setGuardpositionid(content.getGuardpositionid());
                        }
                        result.setPresetList(list);
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, code);
                    }
                }));
    }

    public Observable<QvDevicePanTiltControlState> getPTZState(QvDevice device) {
        // Results are delivered on the Android main thread.
        return RetrofitUtil
                .getDeviceApi(device)
                .flatMap(api -> api.getPTZState(DeviceRequestHelp.getPTZ(device)))
                .flatMap(res -> Observable.<QvDevicePanTiltControlState>create(emitter -> {
                    // The raw device error code is passed on without conversion.
                    if (res.getBody().getError() != 0) {
                      EmitterUtils.onError(emitter, res.getBody().getError());
                      return;
                    }
                    QvDevicePanTiltControlState state = new QvDevicePanTiltControlState();
                    PanTiltControlStateResp.Position position = res.getBody().getContent().getPosition();
                    state.setPositionX(position.getPositionX().getValue());
                    state.setPositionY(position.getPositionY().getValue());

                    // The range arrives as "min,max"; for example, "0,355" gives min 0 and max
                    // 355. A missing comma or a non-numeric part throws and reaches the subscriber
                    // as an error.
                    String rangeX = position.getPositionX().getRange();
                    String[] rangeX2 = rangeX.split(",");
                    state.setMinX(Integer.parseInt(rangeX2[0]));
                    state.setMaxX(Integer.parseInt(rangeX2[1]));

                    String rangeY = position.getPositionY().getRange();
                    String[] rangeY2 = rangeY.split(",");
                    state.setMinY(Integer.parseInt(rangeY2[0]));
                    state.setMaxY(Integer.parseInt(rangeY2[1]));

                    // Step is optional in the reply. When it is absent, state keeps whatever
                    // default it was created with.
                    if (position.getStep() != null) {
                        state.setStep(position.getStep());
                    }

                    emitter.onNext(state);
                    emitter.onComplete();
                })).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ComRes> getPlayAlarmAudio(QvDevice device, int chId) {
        return RetrofitUtil.getDeviceApi(device).flatMap(api -> api.getPlayAlarmAudio(DeviceRequestHelp.getPlayAlarmAudio(device, chId)))
                .flatMap(res -> Observable.create(emitter -> {
                    // Uses the same null and CGI-error checks as the other calls. Anything else
                    // thrown is caught and reported as an error.
                    try {
                        if (res == null || res.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }
                        if (res.getBody().getError() != 0) {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                            return;
                        }
                        emitter.onNext(res);
                        emitter.onComplete();
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    /**
     * Fetches the alarm record list with a blocking execute() inside create.
     * subscribeOn(Schedulers.io()) keeps that call off the subscribing thread.
     */
    public Observable<QvSearchMedia> getRecordAlarmMessage(QvDevice device, final QvSearchParam param){
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> Observable.<QvSearchMedia>create(emitter -> {
                    try {
                        // A null body makes byteStream() throw below, and the catch turns that
                        // into an error.
                        ResponseBody responseBody = deviceApi.getRecordAlarmInfo(DeviceRequestHelp.getRecordAlarm(device,param)).execute().body();
                        QvSearchMedia searchMedia = new QvSearchMedia();
                        QvSearchParam newParam = param.newInstance();//码流类型为-1时改为1
                        if (newParam.streamType == -1){
                            newParam.setStreamType(1);
                        }
                        // The file list starts empty because readRecordList adds the parsed
                        // records into searchMedia.
                        searchMedia.setFileList(new ArrayList<>());
                        searchMedia.setSearchParam(newParam);

                        InputStream inputStream = responseBody.byteStream();
                        QvResult<Integer> recordListResults = QvDeviceXmlParsing.readRecordList(device, searchMedia, inputStream);
                        // Parser code 101 is reported as -10036 and -15 as -10030. All other
                        // failure codes are passed through unchanged.
                        if (recordListResults.retSuccess()){
                            emitter.onNext(searchMedia);
                            emitter.onComplete();
                        } else if (recordListResults.getCode() == 101){
                            EmitterUtils.onError(emitter, -10036);
                        }else if(recordListResults.getCode() == -15){
                            EmitterUtils.onError(emitter, -10030);
                        } else {
                            EmitterUtils.onError(emitter, recordListResults.getCode());
                        }
                    } catch (Exception e) {
                        EmitterUtils.onError(emitter, e);
                    }
                }))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Two-step search. It first opens a record session, then fetches results for that session on a
     * direct API until the parser returns 0. Results are delivered on the Android main thread.
     */
    public Observable<QvSearchMedia> getRecordMessage(QvDevice qvDevice, final QvSearchParam param) {
        return RetrofitUtil.getDeviceApi(qvDevice, true)
                .flatMap(deviceApi -> deviceApi.getRecordSession(DeviceRequestHelp.getRecordSession(qvDevice, param)))
                .flatMap(res -> Observable.<QvSearchMedia>create(emitter -> {
                    if (res.getBody().getError() == 0) {
                        DeviceApi deviceApi = RetrofitUtil.getDirectDeviceApi(qvDevice, false);
                        QvSearchMedia searchMedia = new QvSearchMedia();
                        searchMedia.setFileList(new ArrayList<>(1));
                        try {
                            String sessionId = res.getBody().getContent().getRecord().getId();
                            LogUtil.d("session id: " + sessionId);
                            QvResult<Integer> results;
                            // Every request uses the same session id. readRecordList adds each
                            // reply into searchMedia, and the loop repeats while its result is
                            // non-zero.
                            do {
                                // The channel is sent as chNo + 1, so chNo 0 is requested as 1.
                                ResponseBody responseBody = deviceApi.getRecordMessage(DeviceRequestHelp.getRecordMessage(qvDevice, param.getChNo() + 1, res.getBody().getContent().getRecord().getId())).execute().body();
                                // A missing body stops the loop. Records gathered so far are still
                                // sorted and emitted.
                                if (responseBody == null) {
                                    break;
                                }
                                InputStream inputStream = responseBody.byteStream();
                                results = QvDeviceXmlParsing.readRecordList(qvDevice, searchMedia, inputStream);
                                // One failed parse discards everything collected so far and
                                // reports only the parser's code.
                                if (!results.retSuccess()) {
                                    EmitterUtils.onError(emitter, results.getCode());
                                    return;
                                }
                            } while (results.getResult() != 0);
                        } catch (Exception e) {
                            EmitterUtils.onError(emitter, e);
                            return;
                        }
                        long sortStartTime = System.currentTimeMillis();
                        // All three lists are sorted, since any of them may become the emitted
                        // file list below.
                        sortQvMediaFile(searchMedia.getFileList());
                        sortQvMediaFile(searchMedia.getMainStreamFileList());
                        sortQvMediaFile(searchMedia.getSubStreamFileList());
                        // The count sums the main- and sub-stream totals; for example, 12 main and
                        // 8 sub give 20.
                        searchMedia.setCount(searchMedia.getMainStreamCount() + searchMedia.getSubStreamCount());
                        LogUtil.d("sort time: " + (System.currentTimeMillis() - sortStartTime) + "ms");
                        // For stream type -1, the main-stream list is preferred and the sub-stream
                        // list is the fallback. If both are null, the list built during parsing is
                        // kept.
                        if (param.getStreamType() == -1) {
                            if (searchMedia.getMainStreamFileList() != null) {
                                searchMedia.setFileList(searchMedia.getMainStreamFileList());
                            } else if (searchMedia.getSubStreamFileList() != null) {
                                searchMedia.setFileList(searchMedia.getSubStreamFileList());
                            }
                        }
                        emitter.onNext(searchMedia);
                        emitter.onComplete();
                    } else {
                        // -15 is mapped to -10030, as in getRecordAlarmMessage. Every other
                        // session error goes through convertCgiError.
                        if(res.getBody().getError() == -15){
                            EmitterUtils.onError(emitter, -10030);
                        } else {
                            EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(res.getBody().getError()));
                        }
                    }
                })).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Searches records for ipcUid between startTime and endTime using getDeviceApiNoOpenAuth.
     * dealGetDeviceRecordDay turns the reply into the emitted string or an error.
     */
    public Observable<String> getRecordSearch(QvDevice device, final String ipcUid, int streamType, String startTime, String endTime) {
        return RetrofitUtil
                .getDeviceApiNoOpenAuth(device, true)
                .flatMap(deviceApi -> deviceApi.getRecordSearch(DeviceRequestHelp.getRecordSearch(device, ipcUid, streamType, startTime, endTime)))
                .flatMap(deviceRecordDay -> Observable.create(emitter -> dealGetDeviceRecordDay(emitter, deviceRecordDay)));
    }

    /*
     * Every call follows the same pattern: a request built by DeviceRequestHelp is sent through the
     * device API from RetrofitUtil, and the reply is converted in a flatMap. Most methods report a
     * non-zero device error through EmitterUtils.onError and otherwise emit one value and complete.
     */

    // 获取分享设备NVR的报警输入信息
    public Observable<List<QvAlarmInputInfo>> getShareNvrAlarmInputInfo(QvDevice qvDevice, int cid, int chId, boolean isSupExt) {
        // The request is built for the "get.alarm.alarmin" action with the share and extension
        // flags passed through.
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmInputInfo(DeviceRequestHelp.getShareNvrAlarmInputInfo("get.alarm.alarmin", qvDevice,cid,chId,isSupExt)))
                .flatMap(getAlarmInputInfoResp -> Observable.create((ObservableOnSubscribe<List<QvAlarmInputInfo>>) emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getAlarmInputInfoResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    GetAlarmInputResp.Content content = getAlarmInputInfoResp.getBody().getContent();
                    // Sized to the channel count, so the result has exactly one entry per channel,
                    // in response order.
                    List<QvAlarmInputInfo> qvAlarmInputInfos = new ArrayList<>(content.getChannel().size());
                    for(int i=0; i<content.getChannel().size(); i++) {
                        QvAlarmInputInfo qvAlarmInputInfo = new QvAlarmInputInfo();
                        GetAlarmInputResp.Channel channel = content.getChannel().get(i);
                        qvAlarmInputInfo.setId(channel.getId());
                        // A channel without an alarmin section yields an entry carrying only its
                        // id.
                        if (channel.getAlarmin() != null) {
                            QvAlarmInputInfo.Alarmin alarmin = new QvAlarmInputInfo.Alarmin(
                                    channel.getAlarmin().getEnabled(),
                                    channel.getAlarmin().getType(),
                                    channel.getAlarmin().getName()
                            );
                            qvAlarmInputInfo.setAlarmin(alarmin);
                        }
                        qvAlarmInputInfos.add(qvAlarmInputInfo);
                    }
                    emitter.onNext(qvAlarmInputInfos);
                    emitter.onComplete();
                }));
    }

    public Observable<QvDeviceSmartLightInfo> getSmartLightInfo(QvDevice qvDevice, int chId) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSmartLightInfo(DeviceRequestHelp.getSmartLightInfo(qvDevice, chId)))
                .flatMap(getSmartLightInfoResp ->  Observable.create((ObservableOnSubscribe<QvDeviceSmartLightInfo>) emitter -> {
                    GetSmartLightInfoResp.Body body = getSmartLightInfoResp.getBody();
                    int error = body.getError();
                    // A non-zero error ends the stream with onError and no value.
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                    } else {
                        GetSmartLightInfoResp.Content content = body.getContent();
                        // Light entries are appended in the order the device lists them.
                        List<QvDeviceSmartLightInfo.LightInfo> lightInfoList = new ArrayList<>(content.getRoom());
                        for (GetSmartLightInfoResp.LightInfo info : content.getList()) {
                            QvDeviceSmartLightInfo.LightInfo lightInfo = new QvDeviceSmartLightInfo.LightInfo(
                                    info.getName(), info.getState(), info.getNum());
                            lightInfoList.add(lightInfo);
                        }
                        QvDeviceSmartLightInfo qvDeviceSmartLightInfo = new QvDeviceSmartLightInfo(
                                content.getRoom(), content.getLightNum(), lightInfoList);
                        emitter.onNext(qvDeviceSmartLightInfo);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Sends the given state through the request built by DeviceRequestHelp.setSummerTime. The
     * reply is mapped by the shared getComRespFunction, so the emitted Integer follows that
     * function's rules.
     */
    public Observable<Integer> getSummerTimeState(QvDevice qvDevice, int state) {

        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.setSummerTimeState(DeviceRequestHelp.setSummerTime(qvDevice, state)))
                .flatMap(getComRespFunction());
    }

    public Observable<QvDeviceAbilityInfo> getSystemAbilityInfo(QvDevice qvDevice) {
        // Only HS devices that are not IPC devices use this request and
        // dealGetSystemAbilityInfoResp. All other devices, including HS IPC devices, go through
        // getNewSystemAbilityInfo.
        if (qvDevice.isHsDevice() && !qvDevice.isIpcDevice()) {
            return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(qvDevice)))
                    .flatMap(systemAbilityInfoResp ->
                            Observable.create(emitter -> dealGetSystemAbilityInfoResp(emitter, systemAbilityInfoResp)));
        } else {
            return getNewSystemAbilityInfo(qvDevice);
        }
    }

    // 获取系统信息
    public Observable<QvSystemInfo> getSystemInfoByCgi(QvDevice qvDevice, int cid) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getSystemInfoByCgi(DeviceRequestHelp.getDeviceSystemInfo(qvDevice, cid)))
                .flatMap(getDeviceSystemInfoResp -> Observable.create(emitter ->
                        dealGetDeviceSystemInfo(emitter, getDeviceSystemInfoResp)));
    }

    /**
     * This stream reports the result as a value, not through onError. A missing body or device
     * error -1 both become -10007. Any other code, including 0 for success, is emitted unchanged.
     */
    public Observable<Integer> getSystemInfoNewRetry(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(qvDevice)))
                .flatMap(getSystemInfoResp -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    GetSystemInfoResp.Body body = getSystemInfoResp.getBody();
                    if (body == null) {
                        emitter.onNext(-10007);
                        emitter.onComplete();
                        return;
                    }
                    int error = body.getError();
                    if (error == -1) {
                        emitter.onNext(-10007);
                        emitter.onComplete();
                    } else {
                        emitter.onNext(error);
                        emitter.onComplete();
                    }
                }));
    }

    /**
     * Return codes: -101 when the response has no body, the device error when it is non-zero, 100
     * while formatting, -102 when diskId is not listed, 101 when that disk's status is exactly
     * "normal", and -103 for any other status.
     */
    public int getTfCardFormatProcess(QvDevice qvDevice, int diskId) throws IOException {
        // Runs synchronously with execute(), so it blocks the calling thread and throws
        // IOException on transport failure. diskId is not sent with the request; it is only
        // matched against the disks in the response.
        Response<TfCardInfoResp> response = RetrofitUtil.getDirectDeviceApi(qvDevice).getTfCardFormatProcess(DeviceRequestHelp.getTfCardInfo(qvDevice)).execute();
        TfCardInfoResp tfCardInfoResp = response.body();
        if (tfCardInfoResp == null) {
            return -101;
        }
        if (tfCardInfoResp.getBody().getError() != 0) {
            return tfCardInfoResp.getBody().getError();
        }

        // 正在格式化
        if (tfCardInfoResp.getBody().getContent().getFormatting().equals("true")) {
            return 100;
        }

        List<TfCardInfoResp.Data> dataList = tfCardInfoResp.getBody().getContent().getDataList().getDataList();
        int index = -1;
        for (int i=0;i<dataList.size();i++) {
            if (dataList.get(i).getDiskId() == diskId) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return -102;
        }

        if (tfCardInfoResp.getBody().getContent().getDataList().getDataList().get(index).getStatus().equals("normal")) {
            // 硬盘状态正常
            return 101;
        } else {
            // 硬盘状态异常
            return -103;
        }

    }

    // 获取SD卡存储信息
    public Observable<QvDeviceTfCardInfo> getTfCardInfo(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getTfCardInfo(DeviceRequestHelp.getTfCardInfo(qvDevice)))
                .flatMap(getTfCardInfoResp -> Observable.create(
                        emitter -> {
                            if (getTfCardInfoResp.getBody().getError() != 0) {
                                EmitterUtils.onError(emitter, getTfCardInfoResp.getBody().getError());
                            } else {
                                QvDeviceTfCardInfo qvDeviceTfCardInfo = new QvDeviceTfCardInfo();
                                // While formatting, the per-disk list is left unset. The totals
                                // and the formatting flag are still filled in.
                                boolean isFormatting = getTfCardInfoResp.getBody().getContent().getFormatting().equals("true");
                                // 未在格式化流程
                                if (!isFormatting) {
                                    List<QvDeviceTfCardInfo.Info> infoList = new ArrayList<>();
                                    for (TfCardInfoResp.Data data : getTfCardInfoResp.getBody().getContent().getDataList().getDataList()) {
                                        // exist is sent as a string, so only "true" maps to true.
                                        // The status string is mapped through getTfCardState.
                                        QvDeviceTfCardInfo.Info info = new QvDeviceTfCardInfo.Info(data.getExist().equals("true"),
                                                data.getDiskId(),getTfCardState(data.getStatus()),data.getTotal(),data.getFree()
                                        );
                                        infoList.add(info);
                                    }
                                    qvDeviceTfCardInfo.setInfoList(infoList);
                                }
                                // Totals come from the top-level content, not from a sum over the
                                // per-disk entries.
                                qvDeviceTfCardInfo.setFormatting(isFormatting);
                                qvDeviceTfCardInfo.setTotalSum(getTfCardInfoResp.getBody().getContent().getTotalSum());
                                qvDeviceTfCardInfo.setFreeSum(getTfCardInfoResp.getBody().getContent().getFreeSum());
                                emitter.onNext(qvDeviceTfCardInfo);
                                emitter.onComplete();
                            }
                        }
                ));
    }

    public Observable<String> getTimeZone(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getTimeZone(DeviceRequestHelp.getTimeZone(qvDevice)))
                .flatMap(getTimeZoneResp -> Observable.create(emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getTimeZoneResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    GetTimeZoneResp.Time time = getTimeZoneResp.getBody().getContent().getTime();
                    // Joins the zone and the device time with a comma. A zone "A" and a datetime
                    // "B" give "A,B", so callers must split on the comma to get both parts back.
                    String timeZone = time.getTimeZone() + "," + time.getDatetime();
                    emitter.onNext(timeZone);
                    emitter.onComplete();
                }));
    }

    // 获取移动侦测，视频丢失，视频遮挡等时间段
    public Observable<QvDeviceTruenScheduleInfo> getVSUAlarmMotionDetectionTruenSchedule(QvDevice qvDevice, int chId, int alarmState) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(qvDevice, chId, alarmState)))
                .flatMap(getAlarmProgramResp -> Observable.create(emitter -> {

                    GetAlarmProgramResp.Body body = getAlarmProgramResp.getBody();
                    if (body == null) {return;}

                    GetAlarmProgramResp.Content content = body.getContent();
                    if (content == null) {return;}

                    GetAlarmProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {return;}
                    QvDeviceTruenScheduleInfo qvDeviceTruenScheduleInfo = new QvDeviceTruenScheduleInfo();

                    // Only the first non-null section in this order is read. If a response carried
                    // both videolost and motiondetection, only videolost is used, so reordering
                    // these branches changes which schedule is returned.
                    GetAlarmProgramResp.Schedule schedule = null;
                    if (channel.getVideolost() != null) {
                        schedule = channel.getVideolost().getSchedule();
                    } else if (channel.getVideoshelter() != null) {
                        // For video shelter both the plain schedule and the truenschedule are
                        // taken. For motion detection below, only one is taken, and the plain
                        // schedule wins when both are present.
                        schedule = channel.getVideoshelter().getSchedule();
                        qvDeviceTruenScheduleInfo.truenSchedule = channel.getVideoshelter().getTruenschedule();
                    } else if (channel.getMotiondetection() != null) {
                        if (channel.getMotiondetection().getSchedule() != null) {
                            schedule = channel.getMotiondetection().getSchedule();
                        } else if (channel.getMotiondetection().getTruenschedule() != null) {
                            qvDeviceTruenScheduleInfo.truenSchedule = channel.getMotiondetection().getTruenschedule();
                        }
                    } else if (channel.getAlarmin() != null) {
                        schedule = channel.getAlarmin().getSchedule();
                    } else if (channel.getAreaintrusion() != null) {
                        schedule = channel.getAreaintrusion().getSchedule();
                    } else if (channel.getLinecrossing() != null) {
                        schedule = channel.getLinecrossing().getSchedule();
                    } else if (channel.getRegionentrance() != null) {
                        schedule = channel.getRegionentrance().getSchedule();
                    } else if (channel.getRegionexiting() != null) {
                        schedule = channel.getRegionexiting().getSchedule();
                    }

                    if (schedule != null) {
                        // The plain schedule is converted by sccheduleInfo. Only this list and
                        // truenSchedule are filled on the result.
                        List<QvDeviceVSUAlarmProgramInfo> qvDeviceVSUAlarmProgramInfoList = sccheduleInfo(schedule);
                        qvDeviceTruenScheduleInfo.qvDeviceVSUAlarmProgramInfoList = qvDeviceVSUAlarmProgramInfoList;
                    }


                    // Emitted even when no section matched or the section had no schedule. Callers
                    // then get an object whose list and truenSchedule were never set.
                    emitter.onNext(qvDeviceTruenScheduleInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<List<QvDeviceVSUAlarmProgramInfo>> getVSUAlarmMotiondetectionSchedule(QvDevice qvDevice, int chId, int type) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getAlarmProgramSchedule(DeviceRequestHelp.getVSUAlarmProgram(qvDevice, chId, type)))
                .flatMap(getAlarmProgramResp -> Observable.create(emitter -> {
                    GetAlarmProgramResp.Body body = getAlarmProgramResp.getBody();
                    if (body == null) {
                        return;
                    }
                    GetAlarmProgramResp.Content content = body.getContent();
                    if (content == null) {
                        return;
                    }
                    GetAlarmProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {
                        return;
                    }
                    // Same section priority as getVSUAlarmMotionDetectionTruenSchedule, without
                    // the truenschedule handling.
                    GetAlarmProgramResp.Schedule schedule = null;
                    if (channel.getVideolost() != null) {
                        schedule = channel.getVideolost().getSchedule();
                    } else if (channel.getVideoshelter() != null) {
                        schedule = channel.getVideoshelter().getSchedule();
                    } else if (channel.getMotiondetection() != null) {
                        schedule = channel.getMotiondetection().getSchedule();
                    } else if (channel.getAlarmin() != null) {
                        schedule = channel.getAlarmin().getSchedule();
                    } else if (channel.getAreaintrusion() != null) {
                        schedule = channel.getAreaintrusion().getSchedule();
                    } else if (channel.getLinecrossing() != null) {
                        schedule = channel.getLinecrossing().getSchedule();
                    } else if (channel.getRegionentrance() != null) {
                        schedule = channel.getRegionentrance().getSchedule();
                    } else if (channel.getRegionexiting() != null) {
                        schedule = channel.getRegionexiting().getSchedule();
                    }
                    if (schedule != null) {
                        emitter.onNext(sccheduleInfo(schedule));
                        emitter.onComplete();
                    }
                }));
    }

    public Observable<QvVideoConfigInfo> getVideoConfigInfo(QvDevice qvDevice, Boolean isMobile, String recordType) {

        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoConfigInfo(DeviceRequestHelp.getVideoCodeConfig(qvDevice,isMobile,"get.encode",recordType)))
                .flatMap(getVideoConfigResp -> Observable.create(emitter -> {
                    // A missing response or body is reported as error -7 instead of failing on the
                    // getError() call.
                    if (getVideoConfigResp == null || getVideoConfigResp.getBody() == null) {
                        EmitterUtils.onError(emitter, -7);
                        return;
                    }

                    int error = getVideoConfigResp.getBody().getError();
                    if (error != 0) {
                        // Unlike the other methods here, the device error is converted with
                        // QvNetDeviceCoreHelper.convertCgiError before it is reported.
                        EmitterUtils.onError(emitter, QvNetDeviceCoreHelper.convertCgiError(error));
                        return;
                    }
                    List<QvVideoConfigInfo.Channel> list  = new ArrayList<>();
                    QvVideoConfigInfo qvVideoConfigInfo = new QvVideoConfigInfo();
                    qvVideoConfigInfo.setChannel(list);
                    List<GetVideoConfigResp.Channel> channelList = getVideoConfigResp.getBody().getContent().getChannel();
                    // A missing channel list still emits a config whose channel list is empty, not
                    // null.
                    if (channelList != null) {
                        for (int i=0; i<channelList.size(); i++) {
                            QvVideoConfigInfo.Channel qvChannel = new QvVideoConfigInfo.Channel();
                            GetVideoConfigResp.Channel channel = channelList.get(i);
                            qvChannel.setId(channel.getId());
                            // Each stream present on the channel is applied to the same qvChannel,
                            // in the order main, sub, alarm, third. Missing streams are skipped.
                            if (channel.getMainstream() != null) {
                                configStream(channel.getMainstream(), qvChannel);
                            }
                            if (channel.getSubstream() != null) {
                                configStream(channel.getSubstream(), qvChannel);
                            }
                            if (channel.getAlarmstream() != null) {
                                configStream(channel.getAlarmstream(), qvChannel);
                            }
                            if (channel.getThirdstream() != null) {
                                configStream(channel.getThirdstream(), qvChannel);
                            }

                            list.add(qvChannel);
                        }
                    }
                    emitter.onNext(qvVideoConfigInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<QvAlarmVideoLostInfo> getVideoLostOrVideoShelterConfigInfo(QvDevice qvDevice, int type, int chId) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoLostOrVideoShelterConfigInfo(DeviceRequestHelp.getVideoLostConfig(qvDevice,type,chId)))
                .flatMap(getVideoLostOrShelterResp -> Observable.create(emitter -> {
                    // The raw device error is reported as is, without conversion.
                    int error = getVideoLostOrShelterResp.getBody().getError();
                    if (error != 0) {
                        EmitterUtils.onError(emitter, error);
                        return;
                    }
                    QvAlarmVideoLostInfo qvAlarmVideoLostInfo = new QvAlarmVideoLostInfo();

                    GetVideoLostOrShelterResp.Content content = getVideoLostOrShelterResp.getBody().getContent();
                    // A response without a channel still succeeds, emitting info with neither
                    // videolost nor videoshelter set.
                    if (content.getChannel() == null) {
                        emitter.onNext(qvAlarmVideoLostInfo);
                        emitter.onComplete();
                        return;
                    }

                    // Videolost and videoshelter are read independently, so either, both or
                    // neither may be set on the result.
                    if (content.getChannel().getVideolost() != null) {
                        QvAlarmVideoLostInfo.Videolost videolost = new QvAlarmVideoLostInfo.Videolost(
                                content.getChannel().getVideolost().isEnabled());
                        qvAlarmVideoLostInfo.setVideolost(videolost);
                    }
                    if (content.getChannel().getVideoshelter() != null) {
                        QvAlarmVideoLostInfo.Videoshelter videoshelter = new QvAlarmVideoLostInfo.Videoshelter(
                                content.getChannel().getVideoshelter().isEnabled(),
                                content.getChannel().getVideoshelter().getSensitivity()
                        );
                        qvAlarmVideoLostInfo.setVideoshelter(videoshelter);
                    }
                    emitter.onNext(qvAlarmVideoLostInfo);
                    emitter.onComplete();
                }));
    }

    public Observable<List<QvDeviceVideoProgramInfo>> getVideoProgram(QvDevice qvDevice) {
        return RetrofitUtil.getDeviceApi(qvDevice).flatMap(deviceApi -> deviceApi.getVideoProgram(DeviceRequestHelp.getDeviceVideoProgram(qvDevice)))
                .flatMap(videoProgramResp -> Observable.create(emitter -> {
                    VideoProgramResp.Body body = videoProgramResp.getBody();
                    if (body == null) {return;}
                    VideoProgramResp.Content content = body.getContent();
                    if (content == null) {return;}
                    VideoProgramResp.Channel channel = content.getChannel();
                    if (channel == null) {return;}
                    VideoProgramResp.Recordconfig recordconfig = channel.getRecordconfig();
                    if (recordconfig == null) {return;}
                    VideoProgramResp.Schedule schedule = recordconfig.getSchedule();
                    if (schedule == null) {return;}
                    // Always holds seven entries in weekday order: index 0 is Monday (day 1) and
                    // index 6 is Sunday (day 7). A day missing from the schedule keeps its slot as
                    // null, so callers must index by position and check each entry for null.
                    List<QvDeviceVideoProgramInfo> QvDeviceVideoProgramInfoList = new ArrayList<>();
                    VideoProgramResp.Monday monday = schedule.getMonday();
                    VideoProgramResp.Tuesday tuesday = schedule.getTuesday();
                    VideoProgramResp.Wednesday wednesday = schedule.getWednesday();
                    VideoProgramResp.Thursday thursday = schedule.getThursday();
                    VideoProgramResp.Friday friday = schedule.getFriday();
                    VideoProgramResp.Saturday saturday = schedule.getSaturday();
                    VideoProgramResp.Sunday sunday = schedule.getSunday();
                    if (monday != null) {
                        // The second argument is the weekday number stored with the entry, 1 for
                        // Monday through 7 for Sunday.
                        QvDeviceVideoProgramInfo qvDeviceMondayVideoProgramInfo = getVideoProgramInfo(monday.getTime(), 1);
                        QvDeviceVideoProgramInfoList.add(qvDeviceMondayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (tuesday != null) {
                        QvDeviceVideoProgramInfo qvDeviceTuesdayVideoProgramInfo = getVideoProgramInfo(tuesday.getTime(), 2);
                        QvDeviceVideoProgramInfoList.add(qvDeviceTuesdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (wednesday != null) {
                        QvDeviceVideoProgramInfo qvDeviceWednesdayVideoProgramInfo = getVideoProgramInfo(wednesday.getTime(), 3);
                        QvDeviceVideoProgramInfoList.add(qvDeviceWednesdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (thursday != null) {
                        QvDeviceVideoProgramInfo qvDeviceThursdayVideoProgramInfo = getVideoProgramInfo(thursday.getTime(), 4);
                        QvDeviceVideoProgramInfoList.add(qvDeviceThursdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (friday != null) {
                        QvDeviceVideoProgramInfo qvDeviceFridayVideoProgramInfo = getVideoProgramInfo(friday.getTime(), 5);
                        QvDeviceVideoProgramInfoList.add(qvDeviceFridayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (saturday != null) {
                        QvDeviceVideoProgramInfo qvDeviceSaturdayVideoProgramInfo = getVideoProgramInfo(saturday.getTime(), 6);
                        QvDeviceVideoProgramInfoList.add(qvDeviceSaturdayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }
                    if (sunday != null) {
                        QvDeviceVideoProgramInfo qvDeviceSundayVideoProgramInfo = getVideoProgramInfo(sunday.getTime(), 7);
                        QvDeviceVideoProgramInfoList.add(qvDeviceSundayVideoProgramInfo);
                    } else {
                        QvDeviceVideoProgramInfoList.add(null);
                    }

                    emitter.onNext(QvDeviceVideoProgramInfoList);
                    emitter.onComplete();
                }));
    }

    /*
     * Every call first obtains a DeviceApi for the given device from RetrofitUtil, then sends one
     * request (two for setDebugSyncTime), and emits the result downstream.
     */
    //////////////////////////////http api///////////////////////////
    public Observable<List<QvDeviceWifiInfo>> getWifiList(QvDevice device) {
        // Emits the device's Wi-Fi scan list. Entries without an SSID are dropped, so the list can
        // be shorter than the device's own list, or empty.
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getWifiList(DeviceRequestHelp.getWifiList(device)))
                .flatMap(getWifiInfoResponse -> Observable.<List<QvDeviceWifiInfo>>create(emitter -> {
                    GetWifiListResp.Body body = getWifiInfoResponse.getBody();
                    // A non-zero device error fails the stream with that code, and no partial list
                    // is emitted.
                    if (body.getError() != 0) {
                        EmitterUtils.onError(emitter, body.getError());
                        return;
                    }

                    GetWifiListResp.Content content = body.getContent();
                    // The capacity is the full reported count. Skipped entries leave unused slots,
                    // which is harmless.
                    List<QvDeviceWifiInfo> wifiInfos = new ArrayList<>(content.getWifiList().size());
                    for (GetWifiListResp.Wifi tmpWifi : content.getWifiList()) {
                        // Entries with a null or empty SSID are skipped before any field is
                        // copied.
                        if (TextUtils.isEmpty(tmpWifi.getSsid())) {
                            continue;
                        }
                        QvDeviceWifiInfo wifi = new QvDeviceWifiInfo();
                        wifi.setId(tmpWifi.getId());
                        wifi.setSsid(tmpWifi.getSsid());
                        // The RSSI arrives as text. If it does not parse (null, blank or
                        // non-numeric), the entry is still kept, with RSSI left at whatever
                        // QvDeviceWifiInfo defaults to.
                        try {
                            int rssi = Integer.parseInt(tmpWifi.getRssi());
                            wifi.setRssi(rssi);
                        } catch (Exception e) {
                            LogUtil.i(e.toString());
                        }
                        // Only an encrypt value of "1" (any case) marks the network as not
                        // encrypted. Every other value, including null, is treated as encrypted.
                        wifi.setEncrypt("1".equalsIgnoreCase(tmpWifi.getEncrypt()) ? false : true);
                        wifiInfos.add(wifi);
                    }
                    emitter.onNext(wifiInfos);
                    emitter.onComplete();
                }));
    }

    public Observable<Integer> setChannelManagement(QvDevice device, int channelId, int type) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setChannelManagement(DeviceRequestHelp.setChannelManagement(device,
                        channelId, type)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceFisheyeState(QvDevice device, int channelId, String cmd, String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceFisheyeState(DeviceRequestHelp.setDeviceFishEyeState(device, channelId, cmd, state)))
                .flatMap(getComRespFunction(false));
    }

    public Observable<Integer> setDeviceFisheyeStateV2(QvDevice device, int channelId, String cmd, String state) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceFisheyeState(DeviceRequestHelp.setDeviceFishEyeStateV2(device, channelId, cmd, state)))
                .flatMap(getComRespFunction(false));
    }

    public Observable<Integer> loginDevice(QvDevice device, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.loginDevice(DeviceRequestHelp.LoginDevice(device, password)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> logoutDevice(QvDevice device) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.logoutDevice(DeviceRequestHelp.LogoutDevice(device)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> openLock(QvDevice device, int mode, String password) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.openLock(DeviceRequestHelp.openLock(device, mode, password)))
                .flatMap(getComRespFunction());
    }

    /**
     * Unlike the other setters, this maps the device's error field straight to the emitted value
     * and skips getComRespFunction. A non-zero code arrives through onNext, so callers must check
     * it. A null body fails the stream.
     */
    public Observable<Integer> resetOpenDoorPassword(QvDevice device, String oldPassword, String newPassword) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.resetOpenDoorPassword(DeviceRequestHelp.resetOpenDoorPassword(device, oldPassword, newPassword)))
                .map(res -> res.getBody().getError());
    }

    public Observable<Integer> setDeviceConnectMode(QvDevice device, int mode) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceConnectMode(DeviceRequestHelp.setConnectMode(device, mode)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setAlarmEventHandler(QvDevice device, int channelId, int alarmId, AlarmEventhandlerContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmEventHandler(DeviceRequestHelp.setAlarmEventHandler(device, channelId, alarmId, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToEventHandler(QvDevice device, int sourceChannelId, int alarmId, List<String> addChannelId, AlarmEventhandlerContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmEventHandler(DeviceRequestHelp.setCopyToEventHandler(device, sourceChannelId, alarmId, addChannelId, content)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Emits the whole response rather than an error code. A null response or body fails with -7. A
     * non-zero device error is passed through QvNetDeviceCoreHelper.convertCgiError before failing
     * the stream.
     */
    public Observable<GetNetworkConfigResp> getVsuNetworkAllConfigInfo(QvDevice device, String subcmd, int changeCount) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getDeviceNetworkConfig(DeviceRequestHelp.GetNetworkConfigEx(device, subcmd, changeCount)))
                .flatMap(networkConfigResponse -> Observable.create(emitter -> {
                    try {
                        if (networkConfigResponse == null || networkConfigResponse.getBody() == null) {
                            EmitterUtils.onError(emitter, -7);
                            return;
                        }

                        if (networkConfigResponse.getBody().getError() != 0) {
                            int error = networkConfigResponse.getBody().getError();
                            int convertCgiError = QvNetDeviceCoreHelper.convertCgiError(error);
                            EmitterUtils.onError(emitter, convertCgiError);
                            return;
                        }
                        emitter.onNext(networkConfigResponse);
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Anything thrown while inspecting the response is routed to onError, so
                        // the subscriber never sees an unhandled exception from this block.
                        EmitterUtils.onError(emitter, e);
                    }
                }));
    }

    public Observable<Integer> setDeviceNetworkAccessControlInfo(QvDevice device, int changeCount, SetNetWorkAccessControlInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceNetworkAccessControlInfo(DeviceRequestHelp.setDeviceNetworkAccessControlInfo(device, changeCount, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceDDNSInfo(QvDevice device, int changeCount, SetDDNSInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceDDNSInfo(DeviceRequestHelp.setDeviceDDNSInfo(device, changeCount, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setDeviceAddUserInfo(QvDevice device, int changeId, SetAddUserInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceAddUserInfo(DeviceRequestHelp.setDeviceAddUserInfo(device, changeId, content)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Two-step time exchange. First a "send" request carries the local time at sending. Only if
     * the device answers with error 0 is a second "recv" request sent, carrying the local time
     * after that answer. The result of the second request is what reaches getComRespFunction.
     */
    public Observable<Integer> setDebugSyncTime(QvDevice device) {
        // Timestamps include milliseconds after a space, in the pattern "yyyy-MM-dd HH:mm:ss SSS".
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The formatter is local
        // to this call, so no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat mSimpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.ENGLISH);
        // One-element array so both lambdas can share the DeviceApi obtained in the first step.
        // The second request must go through that same instance.
        final DeviceApi[] api = new DeviceApi[1];
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(deviceApi -> {
                    // Time is taken when the request is built, not when the method is called.
                    String sendTime = mSimpleDateFormatter.format(new Date());
                    api[0] = deviceApi;
                    return deviceApi.setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "send", sendTime));
                })
                .flatMap(comResqModel -> {
                    // If the first step fails, the second request is never sent. The error code
                    // becomes the Throwable's message as a decimal string, for example "5".
                    if (comResqModel.getBody().getError() != 0) {
                        // 请求失败
                        return Observable.error(new Throwable(String.valueOf(comResqModel.getBody().getError())));
                    } else {
                        // 请求成功
                        String sendTime = mSimpleDateFormatter.format(new Date());
                        return api[0].setDebugSyncTime(DeviceRequestHelp.setDebugSyncTime(device, "recv", sendTime));
                    }
                })
                .flatMap(getComRespFunction());
    }

    /**
     * Builds a motion-detection schedule where each list entry fills one weekday's first time slot
     * (time1 only). Here day numbering runs 0 = Sunday, 1 = Monday … 6 = Saturday. Other values
     * are ignored. Days not in the list stay unset. If two entries name the same day, the later
     * one wins.
     */
    public Observable<Integer> setAlarmProgram(QvDevice device, List<QvDeviceAlarmProgramInfo> list) {
        // The request content is built eagerly, when this method is called. Changes to the list
        // after the call do not affect what is sent.
        AlarmProgramScheduleContent content = new AlarmProgramScheduleContent();
        AlarmProgramScheduleContent.Channel channel = new AlarmProgramScheduleContent.Channel();
        AlarmProgramScheduleContent.Motiondetection motiondetection = new AlarmProgramScheduleContent.Motiondetection();
        AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
        motiondetection.setSchedule(schedule);
        channel.setMotiondetection(motiondetection);
        content.setChannel(channel);

        for (int i = 0; i < list.size(); i++) {
            QvDeviceAlarmProgramInfo info = list.get(i);
            // The enabled flag is sent as its string form via concatenation, for example 1 becomes
            // "1" and true becomes "true", depending on getEnabled's type.
            int startday = info.getDay();
            if (startday == 1) {
                //Monday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setMonday(day);
            } else if (startday == 2) {
                //Tuesday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setTuesday(day);
            } else if (startday == 3) {
                //Wednesday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setWednesday(day);
            } else if (startday == 4) {
                //Thursday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setThursday(day);
            } else if (startday == 5) {
                //Friday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setFriday(day);
            } else if (startday == 6) {
                //Saturday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setSaturday(day);
            } else if (startday == 0) {
                //Sunday
                AlarmProgramScheduleContent.Day day = new AlarmProgramScheduleContent.Day();
                AlarmProgramScheduleContent.Time time1 = new AlarmProgramScheduleContent.Time(info.getEnabled() + "", info.getStartTime(), info.getEndTime());
                day.setTime1(time1);
                schedule.setSunday(day);
            }
        }

        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, content)))
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setAlarmSmdOrPpEnable(QvDevice device, int alarmType, boolean enable, int time) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmSmdOrPpEnable(DeviceRequestHelp.setAlarmSmdOrPpEnable(device, alarmType, enable, time)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmMotionDetectionContentSupportMutex(QvDevice device, QvAlarmMotionDetectionVInfo contentSupportMutex) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setAlarmMotionDetectionContentSupportMutex(device, contentSupportMutex)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmVideoLostV(QvDevice device, QvAlarmVideoLostVInfo videoLostVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmVideoLostV(DeviceRequestHelp.setAlarmVideoLostV(device, videoLostVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAlarmChannel(QvDevice device, String alarmSchedule, String scheduleConfig) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmChannel(DeviceRequestHelp.setAlarmChannelInfo(device, alarmSchedule, scheduleConfig)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Same request as setAlarmProgram, but note the different day numbering: week 0 = Monday … 6 =
     * Sunday. Do not unify the two switches without checking both callers. Values outside 0–6 are
     * skipped. A repeated week overwrites the earlier one.
     */
    public Observable<Integer> setAlarmProgramEx(QvDevice device, QvAlarmConfig alarmConfig) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(qvDeviceApi -> {
                    // Content is built inside flatMap, so alarmConfig is read when the DeviceApi
                    // arrives, not when this method is called.
                    AlarmProgramScheduleContent content = new AlarmProgramScheduleContent();
                    AlarmProgramScheduleContent.Channel channel = new AlarmProgramScheduleContent.Channel();
                    AlarmProgramScheduleContent.Motiondetection motionDetection = new AlarmProgramScheduleContent.Motiondetection();
                    AlarmProgramScheduleContent.Schedule schedule = new AlarmProgramScheduleContent.Schedule();
                    motionDetection.setSchedule(schedule);
                    channel.setMotiondetection(motionDetection);
                    content.setChannel(channel);

                    for (QvAlarmConfig.Day dayData : alarmConfig.getDayList()) {
                        int week = dayData.getWeek();
                        // Each day's slots come from generateAlarmProgram, which is inherited from
                        // HttpBaseManager.
                        switch (week) {
                            case 0:
                                //Monday
                                schedule.setMonday(generateAlarmProgram(dayData));
                                break;
                            case 1:
                                //Tuesday
                                schedule.setTuesday(generateAlarmProgram(dayData));
                                break;
                            case 2:
                                //Wednesday
                                schedule.setWednesday(generateAlarmProgram(dayData));
                                break;
                            case 3:
                                //Thursday
                                schedule.setThursday(generateAlarmProgram(dayData));
                                break;
                            case 4:
                                //Friday
                                schedule.setFriday(generateAlarmProgram(dayData));
                                break;
                            case 5:
                                //Saturday
                                schedule.setSaturday(generateAlarmProgram(dayData));
                                break;
                            case 6:
                                //Sunday
                                schedule.setSunday(generateAlarmProgram(dayData));
                                break;
                        }
                    }

                    return qvDeviceApi.setAlarmProgram(DeviceRequestHelp.setAlarmProgram(device, content));
                })
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setCopyToAlarmInput(QvDevice device, int id, List<QvAlarmInputInfo> list) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmInputInfo(DeviceRequestHelp.setCopyToAlarmInput(device, id, list)))
                .flatMap(getComRespFunction(true));
    }

    /**
     * Response parsing and error handling are left to dealGetFishEyeAlarmMotionDetectionVResp,
     * which receives the emitter directly and must signal onNext/onComplete or onError itself.
     */
    public Observable<QvAlarmMotionDetectionVInfo> getfishEyeAlarmMotionDetectionV(QvDevice device, int id) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getfishEyeAlarmMotionDetectionV(DeviceRequestHelp.getAlarmMotionDetectionV(device, id)))
                .flatMap(resp -> Observable.create(emitter -> dealGetFishEyeAlarmMotionDetectionVResp(emitter, resp)));
    }

    public Observable<Integer> setCopyToAlarmMotionDetection(QvDevice device, List<String> channelIds, int id, QvAlarmMotionDetectionVInfo motionDetectionVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmMotionDetectionV(DeviceRequestHelp.setCopyToAlarmMotionDetection(device, channelIds, id, motionDetectionVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmVideoLost(QvDevice device, int id, List<String> channelIds, int type, QvAlarmVideoLostInfo lostVInfo) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAlarmVideoLostV(DeviceRequestHelp.setCopyToAlarmVideoLost(device, id, channelIds, type, lostVInfo)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaIntrusion(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaIntrusionInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaIntrusion(DeviceRequestHelp.setCopyToAlarmSmartAreaIntrusion(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaLineCrossing(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaLineCrossingContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaLineCrossing(DeviceRequestHelp.setCopyToAlarmSmartAreaLineCrossing(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionEntrance(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionEntranceInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionEntrance(DeviceRequestHelp.setCopyToAlarmSmartAreaRegionEntrance(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCopyToAlarmSmartAreaRegionExiting(QvDevice device, int id, List<String> channelIds, AlarmSmartAreaRegionExitInfoContent content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setDeviceSmartAreaRegionExiting(DeviceRequestHelp.setCopyToAlarmSmartAreaRegionExiting(device, id, channelIds, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setAutoRebootConfig(QvDevice device, int enable, String content) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setAutoRebootConfig(DeviceRequestHelp.setAutoRebootConfig(device, enable, content)))
                .flatMap(getComRespFunction(true));
    }

    public Observable<Integer> setCryingDetection(QvDevice device, boolean enable, int sensibility) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> {
                    // The content wraps enable and sensibility unchanged. No range check on
                    // sensibility is done here.
                    SetCryingDetectionContent content = new SetCryingDetectionContent(new SetCryingDetectionContent.Crydetection(enable, sensibility));
                    return api.setCryingDetection(DeviceRequestHelp.setCryingDetection(device, content));
                })
                .flatMap(getComRespFunction());
    }

    public Observable<Integer> setCardFormat(QvDevice device, String ip) {
        return RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.setCardFormat(DeviceRequestHelp.setCardFormat(device, ip)))
                .flatMap(getComRespFunction());
    }

    /*
     * Every request method follows the same chain: resolve the device API through RetrofitUtil, build
     * the request body, then turn the device reply into a value or an error. Nothing is sent until the
     * returned Observable is subscribed, and each new subscription sends the request again.
     */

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
