package com.taltalia.qvweb.device;

import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.bean.respond.DeviceFpsResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSoundLightConfigResp;
import com.taltalia.qvweb.device.bean.respond.DeviceTimeTileResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUpgradeProcessResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeAlarmProgramResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeVideoLostOrShelterResp;
import com.taltalia.qvweb.device.bean.respond.GetHumanDetectionResp;
import com.taltalia.qvweb.device.bean.respond.GetHumantraceInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigFpsRangeResp;
import com.taltalia.qvweb.device.entity.FpsRangeInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reads device settings over HTTP. Each Observable method first resolves the device API through
 * RetrofitUtil.getDeviceApi, sends one request built by DeviceRequestHelp, then turns the device
 * reply into one emission or one error. Error codes differ by method: some pass the device's error
 * value on unchanged, some map it through QvNetDeviceCoreHelper.convertCgiError, and a missing
 * reply becomes -7 or -1.
 */
public class HttpDeviceManager extends HttpBaseManager{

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
                        for (int i = 0; i < response.get(channelNo).getFps().length; i++) {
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
}
