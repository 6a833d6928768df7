package com.taltalia.openapi;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaIntrusionInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.requset.DeviceUnBindRequest;
import com.taltalia.qvweb.device.bean.requset.SetAddUserInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetDDNSInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkAccessControlInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetWorkHttpsInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkCloudContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkSipContent;
import com.taltalia.qvweb.device.bean.requset.SetUserAuthInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserDeleteInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetUserInfoContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostVInfo;
import com.taltalia.qvweb.device.entity.QvBabysitterState;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import java.util.ArrayList;
import java.util.List;

/**
 * Facade of device setters. Almost every method resolves the serial through checkDevice and does
 * the request inside the lambda. The lambda receives the device API, the resolved device and a
 * check callback. The setters differ only in how the caller's listener reaches the API. It may be
 * wrapped by checkRet, or by checkCgiRet together with the device, or it may be passed as is, in
 * which case checkCallBack goes unused.
 */
public class QvDeviceSDK extends QvBaseSDK {

    public void setIAlarmDetailConfig(String deviceSN, QvAlarmConfig alarmConfig, SimpleLoadListener listener) {
        checkDevice(deviceSN, listener, (deviceApi, device, checkCallBack) -> {
            // The result reaches listener only through checkRet, which also receives the check
            // callback.
            SimpleLoadListener retListener = checkRet(listener, checkCallBack);
            deviceApi.setIAlarmConfig(device, alarmConfig, retListener);
        });
    }

    /**
     * 设置F1状态
     *
     * @param deviceSN   设备唯一标识
     * @param State      状态
     * @param loadListener 结果回调
     */
    public void setF1State(String deviceSN, String State, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setF1State(device, State, retListener);
        });
    }

    /**
     *SD录像 &CF录像 修改录像配置信息
     *@param deviceSN 设备SN
     *@param reqContent qvDeviceRecordConfigInfo json格式化内容
     * @param loadListener 结果监听
     */
    public void setDeviceRecordConfigInfo(String deviceSN, QvDeviceRecordConfigInfo reqContent, SimpleLoadListener loadListener){
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            // checkCgiRet also receives the resolved device, which checkRet does not. The record
            // config, video loss, motion detection mutex and event handler setters use this
            // variant.
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setDeviceRecordConfigInfo(device, reqContent, retListener);
        });
    }

    /**
     * The enable flag and the type code are forwarded unchanged for the given channel. No mapping
     * is done here.
     */
    public void setAlarmSmdOrPpEnable(String deviceSN, int channelID, boolean enable, int type, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmSmdOrPpEnable(device, channelID, enable, type, retListener);
        }));
    }

    public void setAlarmVideoLostV(String deviceSN, QvAlarmVideoLostVInfo qvAlarmVideoLostVInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setAlarmVideoLostV(device, qvAlarmVideoLostVInfo, retListener);
        }));
    }

    public void setAlarmMotionDetectionContentSupportMutex(String deviceSN, QvAlarmMotionDetectionVInfo qvAlarmMotionDetectionVInfo,
                                                           SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            deviceApi.setAlarmMotionDetectionContentSupportMutex(device, qvAlarmMotionDetectionVInfo, retListener);
        }));
    }

    public void setDeviceNetworkHttpsStateInfo(String deviceSN, int networkIndex, SetNetWorkHttpsInfoContent reqContent,
                                               SimpleLoadListener loadListener) {
        // The listener goes straight to the API and checkCallBack is ignored, so the result does
        // not pass through checkRet. All setters written as a single forwarding expression in this
        // way behave the same.
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) ->
                deviceApi.setDeviceNetworkHttpsStateInfo(device, networkIndex, reqContent, loadListener)));
    }

    public void setAlarmProgram(String deviceSN, List<QvDeviceAlarmProgramInfo> alarmProgramInfoList, SimpleLoadListener loadListener) {
        // checkRet is evaluated inline as the argument. The result still reaches loadListener only
        // through the wrapper, as in the block-bodied setters.
        checkDevice(deviceSN, loadListener, ((deviceApi, device, checkCallBack) ->
                deviceApi.setAlarmProgram(device, alarmProgramInfoList,
                        checkRet(loadListener, checkCallBack))));
    }

    public void setAlarmProgramEx(String deviceSN, QvAlarmConfig alarmConfig, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmProgramEx(device, alarmConfig, retListener);
        });
    }

    public void setAlarmEventList(String deviceSN, int eventType, List<QvAlarmEvent> alarmEventList, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAlarmEventList(device, eventType, alarmEventList, retListener);
        });
    }

    public void setDeviceTipSound(String deviceSN, int remote_type, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setDeviceTipSound(device, remote_type, retListener);
        });
    }

    /**
     * The String parameter named device holds the serial, and the lambda's device1 is the resolved
     * device object. The same naming holds for the other setters that take a String named device.
     */
    public void setDeviceSmartAreaIntrusion(String device, int channel, AlarmSmartAreaIntrusionInfoContent albumUri,
                                            SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setDeviceSmartAreaIntrusion(device1, channel, albumUri, loadListener));
    }

    /**
     * The copy-to setters send the source channel, the list of target channels and the content in
     * a single call. The listener is passed unwrapped.
     */
    public void setCopyToAlarmSmartAreaIntrusion(String device, int channel, List<String> channelList, AlarmSmartAreaIntrusionInfoContent albumUri,
                                                 SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaIntrusion(device1, channel, channelList, albumUri, loadListener));
    }

    public void setDeviceSmartAreaRegionEntrance(String device, int channel, AlarmSmartAreaRegionEntranceInfoContent albumUri,
                                                 SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceSmartAreaRegionEntrance(device1, channel, albumUri, loadListener));
    }

    public void setCopyToAlarmSmartAreaRegionEntrance(String device, int channel, List<String> channelList, AlarmSmartAreaRegionEntranceInfoContent albumUri,
                                                      SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setCopyToAlarmSmartAreaRegionEntrance(device1, channel, channelList, albumUri, loadListener));
    }

    public void setDeviceSmartAreaRegionExiting(String device, int channel, AlarmSmartAreaRegionExitInfoContent albumUri,
                                                SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setDeviceSmartAreaRegionExiting(device1, channel, albumUri, loadListener));
    }

    public void setCopyToAlarmSmartAreaRegionExiting(String device, int channel, List<String> channelList, AlarmSmartAreaRegionExitInfoContent albumUri,
                                                     SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setCopyToAlarmSmartAreaRegionExiting(device1, channel, channelList, albumUri, loadListener));
    }

    public void setDeviceSmartAreaLineCrossing(String device, int channel, AlarmSmartAreaLineCrossingContent albumUri,
                                               SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceSmartAreaLineCrossing(device1, channel, albumUri, loadListener));
    }

    public void setCopyToAlarmSmartAreaLineCrossing(String device, int channel, List<String> channelList, AlarmSmartAreaLineCrossingContent albumUri,
                                                    SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setCopyToAlarmSmartAreaLineCrossing(device1, channel, channelList, albumUri, loadListener));
    }

    /**
     * Only the inner network section of the email response type is sent, for the given network
     * index.
     */
    public void setDeviceNetworkEmailInfo(String device, int networkIndex, DeviceNetworkEmailInfoResp.Network networkEmailInfo,
                                          SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceNetworkEmailInfo(device1, networkIndex, networkEmailInfo, loadListener));
    }

    public void setDeviceNetworkAccessControlInfo(String device, int networkIndex, SetNetWorkAccessControlInfoContent reqContent,
                                                  SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceNetworkAccessControlInfo(device1, networkIndex, reqContent, loadListener));
    }

    public void setDeviceNetworkCloudInfo(String device, int networkIndex, SetNetworkCloudContent networkCloudContent,
                                          SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceNetworkCloudInfo(device1, networkIndex, networkCloudContent, loadListener));
    }

    public void setDeviceNetworkDot1xInfo(String device, DeviceNetworkDot1xContent dot1xInfo,
                                          SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setDeviceNetworkDot1xInfo(device1, dot1xInfo, loadListener));
    }

    public void setDeviceNetworkSipInfo(String device, SetNetworkSipContent networkSipContent,
                                        SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setDeviceNetworkSipInfo(device1, networkSipContent, loadListener));
    }

    /**
     * Both delays are forwarded as given. No range is checked here.
     */
    public void setDeviceCallTime(String deviceSN, int alarmOutDelay, int prerecordTimeSecond, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device1, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setDeviceCallTime(device1, alarmOutDelay, prerecordTimeSecond, retListener);
        });
    }

    public void setDeviceUserInfo(String deviceSN, int user_type, SetUserInfoContent reqContent,
                                  SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceUserInfo(device1, user_type, reqContent, loadListener));
    }

    public void setDeviceAddUserInfo(String deviceSN, int user_type, SetAddUserInfoContent reqContent,
                                     SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceAddUserInfo(device1, user_type, reqContent, loadListener));
    }

    public void setDeviceUserDeleteInfo(String deviceSN, int user_type, SetUserDeleteInfoContent deviceDeleteContent,
                                        SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceUserDeleteInfo(device1, user_type, deviceDeleteContent, loadListener));
    }

    public void setDeviceUserAuthInfo(String deviceSN, int user_type, SetUserAuthInfoContent userAuthInfoContent,
                                      SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceUserAuthInfo(device1, user_type, userAuthInfoContent, loadListener));
    }

    /**
     * The serial, time and status strings are forwarded under their own names. Only the serial is
     * used for the lookup.
     */
    public void setDTMFInfo(String deviceSNThree, String TimeThree, String StatusThree, SimpleLoadListener loadListener) {
        checkDevice(deviceSNThree, loadListener, (qvDeviceInterface, device1, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setDTMFInfo(device1, TimeThree, StatusThree, retListener);
        });
    }

    public void setDeviceWorkMode(String deviceSN, DeviceWorkModeContent deviceWorkModeInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceWorkMode(device1, deviceWorkModeInfo, loadListener)));
    }

    public void setBroadCastPriority(String deviceSN, SetDeviceBroadCastPriorityContent reqContent, SimpleLoadListener loadListener){
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setBroadCastPriority(device1, reqContent, loadListener)));
    }

    /**
     * The first version takes a numeric state and an SDK version string, while V2 takes a channel
     * number and a string state. The two must not be swapped.
     */
    public void setDeviceFisheyeState(String deviceSN, int fisheyeStateID, String FisheyePositionID, String SdkVersion,
                                      SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceFisheyeState(device1, fisheyeStateID, FisheyePositionID, SdkVersion, loadListener)));
    }

    /**
     * The channel number is passed through without a range check.
     */
    public void setDeviceFisheyeStateV2(String deviceSN, int channelNum, String FisheyeStateID, String FisheyePositionID,
                                        SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, ((qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceFisheyeStateV2(device1, channelNum, FisheyeStateID, FisheyePositionID, loadListener)));
    }

    /**
     * Unlike the other setters, this one takes a QvDevice object and calls getDeviceApi directly.
     * No serial lookup and no check callback are involved, and the listener goes to the API as is.
     */
    public void setDeviceUnbindState(QvDevice device, DeviceUnBindRequest reqContent, SimpleLoadListener loadListener) {
        getDeviceApi().setDeviceUnBindState(device, reqContent, loadListener);
    }

    /**
     * Video loss is copied with an explicit source channel and sensitivity level next to the
     * target list. The listener is passed unwrapped.
     */
    public void setCopyToAlarmVideoLost(String qvDevice, int channel, List<String> copy_channelList, int sensitivity_level,
                                        QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmVideoLost(device, channel, copy_channelList, sensitivity_level, alarmVideoLostInfo, loadListener)));
    }

    /**
     * Unlike the other copy-to setters, this one has no source channel argument. Only the target
     * list, the sensitivity level and the content are sent.
     */
    public void setCopyToAlarmMotionDetection(String qvDevice, List<String> copy_channelList, int sensitivity_level,
                                              QvAlarmMotionDetectionVInfo alarmMotionDetectionInfo, SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmMotionDetection(device, copy_channelList, sensitivity_level, alarmMotionDetectionInfo, loadListener)));
    }

    /**
     * Here the list carries the alarm input entries themselves, not channel numbers as strings.
     */
    public void setCopyToAlarmInput(String qvDevice, int channel, List<QvAlarmInputInfo> alarmMotionDetectionInfoList,
                                    SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setCopyToAlarmInput(device, channel, alarmMotionDetectionInfoList, loadListener)));
    }

    public void setDevicePrivacyMode(String qvDevice, DevicePrivacyModeContent reqContent, SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDevicePrivacyMode(device, reqContent, loadListener)));
    }

    /**
     * The speed value is not range-checked here.
     */
    public void setDevicePtzSpeed(String qvDevice, int speed, SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, ((qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setDevicePtzSpeed(device, speed, loadListener)));
    }

    /**
     * The value is forwarded as given, and the result passes through checkRet.
     */
    public void setInfraredLight(String qvDevice, int value, SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setInfraredLight(device, value, retListener);
        });
    }

    public void setDeviceAutoUnlockInfo(String qvDevice, QvDeviceAutoUnlockSettingInfo autoUnlockSettingInfo,
                                        SimpleLoadListener loadListener) {
        checkDevice(qvDevice, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setDeviceAutoUnlockInfo(device, autoUnlockSettingInfo, retListener);
        });
    }

    public void setDeviceNightVision(String device, DeviceNightVisionContent nightVisionContent,
                                     SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (qvDeviceInterface, device1, checkCallBack) ->
                qvDeviceInterface.setDeviceNightVision(device1, nightVisionContent, loadListener));
    }

    /**
     * Both crying-detection setters take the same arguments but call different API methods.
     */
    public void setCryingDetection(String deviceSN, boolean enable, int sensitivityLevel, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCryingDetection(device, enable, sensitivityLevel, retListener);
        });
    }

    /**
     * The account string is forwarded with the request, and the result passes through checkRet.
     */
    public void setCardFormat(String deviceSN, String account, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device1, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCardFormat(device1, account, retListener);
        });
    }

    public void setIotSoundLightConfig(String device, QvDeviceSoundLightControlInfo reqContent, SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setIotSoundLightConfig(device1, reqContent, loadListener));
    }

    /**
     * This is a separate API call from setCryingDetection, even though the parameters are the
     * same.
     */
    public void setCryDetection(String deviceSN, boolean enable, int sensitivityLevel, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setCryDetection(device, enable, sensitivityLevel, retListener);
        });
    }

    public void setBabysitterState(String deviceSN, QvBabysitterState babysitterState, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setBabysitterState(device, babysitterState, retListener);
        });
    }

    /**
     * Only the inner network section of the MQTT response type is sent. No network index is
     * passed.
     */
    public void setDeviceNetworkMqttInfo(String device, DeviceNetworkMqttInfoResp.Network networkEmailInfo,
                                          SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceNetworkMqttInfo(device1, networkEmailInfo, loadListener));
    }

    public void setDeviceDDNSInfo(String device, int networkIndex, SetDDNSInfoContent reqContent,
                                  SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setDeviceDDNSInfo(device1, networkIndex, reqContent, loadListener));
    }

    /**
     * The status value is forwarded unmapped, and the listener bypasses checkRet.
     */
    public void setHdrConfig(String device, int hdrStatus, SimpleLoadListener loadListener) {
        checkDevice(device, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setHdrConfig(device1, hdrStatus, loadListener));
    }

    /**
     * Maps the targetFps code to a live preview value. Code 1 gives 10 and code 2 gives 1. Code 0
     * and any other code, such as 3 or -1, gives 20. The raw targetFps is still forwarded to the
     * API next to the mapped value, so the API receives both.
     */
    public void setFps(String deviceSN, int targetFps, SimpleLoadListener loadListener) {
        int livePreviewValue;
        switch (targetFps) {
            case 1:
                livePreviewValue = 10;
                break;
            case 2:
                livePreviewValue = 1;
                break;
            case 0:
            default:
                livePreviewValue = 20;
                break;
        }
        // The info is built before checkDevice runs, so it is created even when the lookup does
        // not reach the lambda. The lambda captures this single instance.
        QvDeviceFpsInfo fpsInfo = new QvDeviceFpsInfo();
        // Only one channel entry is sent, with the fixed first two arguments and the mapped
        // preview value. For targetFps 1 the entry is (-1, 1, 10), and for targetFps 2 it is (-1,
        // 1, 1).
        QvDeviceFpsInfo.Channel channel = new QvDeviceFpsInfo.Channel(-1, 1, livePreviewValue);
        List<QvDeviceFpsInfo.Channel> channelList = new ArrayList<>(1);
        channelList.add(channel);
        fpsInfo.setChannelList(channelList);
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setFps(device, fpsInfo, targetFps, retListener);
        });
    }

    /**
     * Unlike setFps, the fps value goes to the API unmapped and no channel list is built here.
     */
    public void setFpsEx(String deviceSN, int fps, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setFpsEx(device, fps, retListener);
        });
    }

    /**
     * The channel serial and the record input code are forwarded without mapping.
     */
    public void setAudioRecording(String deviceSN, int channelSerialID, int recordInput, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device1, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setAudioRecording(device1, channelSerialID, recordInput, retListener);
        });
    }

    public void setHumanTrace(String deviceSN, boolean enable, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device1, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            deviceApi.setHumanTrace(device1, enable, retListener);
        });
    }

    /**
     * Reboot wraps the caller's listener in its own lambda, so NetworkPortUtil.resetPort runs for
     * this serial on every result that reaches the wrapper, before the caller is told.
     */
    public void setDeviceReboot(String deviceSN, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.deviceReboot(device1, checkRet((SimpleLoadListener) listener -> {
                    // The reset runs before the caller's callback, so the caller sees the result
                    // only after the port for deviceSN has been reset. loadListener is called with
                    // no null check, so it must not be null here.
                    NetworkPortUtil.resetPort(deviceSN);
                    loadListener.onResult(listener);
                }, checkCallBack)));
    }

    public void setEnhancePtzRangeState(String deviceSN, QvEnhancePtzRangeState data, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkRet(loadListener, checkCallBack);
            qvDeviceInterface.setEnhancePtzRangeState(device, data, retListener);
        });
    }

    /**
     * The call configuration goes out as a raw JSON string and is not parsed here.
     */
    public void setIotDeviceCallConfig(String deviceSN, String callInfoJson, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) ->
                qvDeviceInterface.setIotDeviceCallConfig(device, callInfoJson, loadListener));
    }

    /**
     * channel and maxChannel are passed through as given. No check here ties one to the other.
     */
    public void setChannelManagement(String deviceSN, int channel, int maxChannel, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi, device1, checkCallBack) ->
                deviceApi.setChannelManagement(device1, channel, maxChannel, loadListener));
    }

    /**
     * day and time are passed through unparsed. Any format rules are left to the API.
     */
    public void setAutoRebootConfig(String deviceSN, int day, String time, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (deviceApi1, device1, checkCallBack) ->
                deviceApi1.setAutoRebootConfig(device1, day, time, loadListener));
    }

    /**
     * Event handler results go through checkCgiRet with the resolved device, as for the copy-to
     * variant below.
     */
    public void setAlarmEventHandler(String deviceSN, int channelSerialID, int eventHandlerType, AlarmEventhandlerContent reqContent,
                                     SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            qvDeviceInterface.setAlarmEventHandler(device, channelSerialID, eventHandlerType, reqContent, retListener);
        });
    }

    /**
     * The argument order differs from setAlarmEventHandler: the handler type comes before the
     * channel, and it is passed to the API in that order.
     */
    public void setCopyToEventHandler(String deviceSN, int eventHandlerType, int channelID,
                                      List<String> channelNumberList, AlarmEventhandlerContent reqContent, SimpleLoadListener loadListener) {
        checkDevice(deviceSN, loadListener, (qvDeviceInterface, device, checkCallBack) -> {
            SimpleLoadListener retListener = checkCgiRet(device, loadListener, checkCallBack);
            qvDeviceInterface.setCopyToEventHandler(device, eventHandlerType, channelID, channelNumberList, reqContent, retListener);
        });
    }

}
