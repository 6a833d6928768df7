package com.taltalia.qvweb.device;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvPTZPresetInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.api.DeviceApi;
import com.taltalia.qvweb.device.bean.respond.ComRes;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.GetIpcNewAlarmOutResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.bean.respond.GetMoveDetectionInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNewAlarmOutResp;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetAllInfo;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.bean.respond.PanTiltControlStateResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Wraps device HTTP calls. Each method builds its request with DeviceRequestHelp and turns the
 * reply into one emitted value or an error. Under RxJava, an exception thrown inside
 * Observable.create reaches the subscriber as onError even where there is no try/catch.
 */
public class HttpDeviceManager extends HttpBaseManager{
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
                        DeviceIsSupportFillLightModeResp.Body.Content.Channel channelInfo = (DeviceIsSupportFillLightModeResp.Body.Content.Channel) res.getBody().getContent().getChannel().get(0);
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
                    GetMoveDetectionInfoResp.Body goal = new GetMoveDetectionInfoResp.Body();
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
                        ResponseBody responseBody = (ResponseBody) deviceApi.getRecordAlarmInfo(DeviceRequestHelp.getRecordAlarm(device,param)).execute().body();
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
                                ResponseBody responseBody = (ResponseBody) deviceApi.getRecordMessage(DeviceRequestHelp.getRecordMessage(qvDevice, param.getChNo() + 1, res.getBody().getContent().getRecord().getId())).execute().body();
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
                        long l = System.currentTimeMillis();
                        // All three lists are sorted, since any of them may become the emitted
                        // file list below.
                        sortQvMediaFile(searchMedia.getFileList());
                        sortQvMediaFile(searchMedia.getMainStreamFileList());
                        sortQvMediaFile(searchMedia.getSubStreamFileList());
                        // The count sums the main- and sub-stream totals; for example, 12 main and
                        // 8 sub give 20.
                        searchMedia.setCount(searchMedia.getMainStreamCount() + searchMedia.getSubStreamCount());
                        LogUtil.d("sort time: " + (System.currentTimeMillis() - l) + "ms");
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

}
