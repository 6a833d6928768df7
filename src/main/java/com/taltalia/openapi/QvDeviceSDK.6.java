package com.taltalia.openapi;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.HdrConfig;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.respond.DeviceAllInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceDDNSInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportFillLightModeResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkSipInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaIntrusionInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserAuthInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserGroupInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceUserInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetIpDeviceHeaderResp;
import com.taltalia.qvweb.device.bean.respond.GetIsSupportSmartLightResp;
import com.taltalia.qvweb.device.entity.FpsRangeInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFaceUnlockListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceFingerPrintListInfo;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLightInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo;
import com.taltalia.qvweb.device.entity.QvDevicePanTiltControlState;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvEnhancePtzRangeState;
import com.taltalia.qvweb.device.entity.QvGetDeviceTipSoundContentInfo;
import com.taltalia.qvweb.device.entity.QvGetNameplateFilterInfo;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import java.util.List;

/**
 * Device-level SDK facade. Nearly every method first resolves the device from its umid through
 * checkDevice, then calls the matching method on the api that checkDevice supplies. Methods differ
 * in how the listener is passed on: wrapped by checkRet, wrapped by checkCgiRet, or handed over
 * unwrapped.
 */
public class QvDeviceSDK extends QvBaseSDK {

    /**
     * Fetches the full info record for one device. The request path depends on
     * device.isLtDevice().
     */
    public void getDeviceAllInfo(String umid, LoadListener<QvDeviceAllInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> {
            // LT devices get the caller's listener directly, so checkCallBack is not handed on for
            // them.
            if (device.isLtDevice()) {
                // The return is required. Without it, the LT branch would fall through and issue a
                // second getDeviceAllInfo request.
                api.getDeviceAllInfo(device, listener);
                return;
            }

            // The anonymous listener only forwards onError and onResult to the caller. Wrapping it
            // in checkRet also hands checkCallBack on with the request.
            api.getDeviceAllInfo(device, checkRet(new LoadListener<QvDeviceAllInfo>() {
                @Override
                public void onError(int errorCode) {
                    listener.onError(errorCode);
                }

                @Override
                public void onResult(QvDeviceAllInfo data) {
                    listener.onResult(data);
                }
            }, checkCallBack));
        });
    }

    /**
     * Only listener::onResult is bound for this request. Inside this lambda, no path from
     * getDeviceAllInfoIot reaches listener.onError, and checkCallBack is not used.
     */
    public void getDeviceAllInfoIot(String umid, LoadListener<DeviceAllInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceAllInfoIot(device, listener::onResult));
    }

    /**
     * device must be non-null, because getUmid() is called before any check. Only its umid is
     * used. The request goes out with device1, the instance resolved by checkDevice, not the
     * object passed in. The forwarding listener is not wrapped in checkRet, so checkCallBack is
     * not handed on.
     */
    public void getDeviceAllInfoNew(QvDevice device, LoadListener<QvDeviceAllInfo> listener) {
        checkDevice(device.getUmid(), listener, (api, device1, checkCallBack) -> api.getDeviceAllInfo(device1, new LoadListener<QvDeviceAllInfo>() {
            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }

            @Override
            public void onResult(QvDeviceAllInfo data) {
                listener.onResult(data);
            }
        }));
    }

    /**
     * startIndex and getNum are boxed and passed through unchecked, so null reaches the api as
     * null. Together they select a window of the auto-unlock list.
     */
    public void getDeviceAutoUnlockInfo(String umid, Integer startIndex, Integer getNum, LoadListener<QvDeviceAutoUnlockInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceAutoUnlockInfo(device, startIndex, getNum, checkRet(listener, checkCallBack)));
    }

    /**
     * callTimes is boxed and passed through as-is, null included.
     */
    public void getDeviceCallTimeInfo(String umid, Integer callTimes, LoadListener<QvDeviceCallTimeInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceCallTimeInfo(device, callTimes, checkRet(listener, checkCallBack)));
    }

    /**
     * From here on, methods that pass listener straight to the api never hand on checkCallBack.
     * Results and errors reach the caller exactly as the api reports them.
     */
    public void getDeviceDDNSInfo(String umid, int channel, LoadListener<DeviceDDNSInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceDDNSInfo(device, channel, listener));
    }

    public void getDeviceFillLightModeState(String umid, int channel, LoadListener<DeviceFillLightModeResp.Body.Content.Channel> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceFillLightModeState(device, channel, listener));
    }

    public void getDeviceLightInfo(String umid, LoadListener<QvDeviceLightInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceLightInfo(device, checkRet(listener, checkCallBack)));
    }

    /**
     * checkRet gets both the caller's listener and checkCallBack. The caller sees only what
     * checkRet passes on.
     */
    public void getDeviceNetWorkCloud(String umid, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetWorkCloud(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceNetWorkCloudQrcode(String umid, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetWorkCloudQrcode(device, checkRet(listener, checkCallBack)));
    }

    /**
     * Unlike getDeviceNetWorkCloudQrcode, this skips checkDevice. It uses the caller's QvDevice
     * object as given and calls getDeviceApi() directly. No umid lookup happens here, and no
     * checkCallBack is involved.
     */
    public void getDeviceNetWorkCloudQrcodeNew(QvDevice device, LoadListener<String> listener) {
        getDeviceApi().getDeviceNetWorkCloudQrcode(device, listener);
    }

    public void getDeviceNetworkAccessControlInfo(String umid, int channel, LoadListener<DeviceNetworkAccessControlInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkAccessControlInfo(device, channel, listener));
    }

    public void getDeviceNetworkCloudInfo(String umid, int channel, LoadListener<DeviceNetworkCloud> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkCloudInfo(device, channel, listener));
    }

    public void getDeviceNetworkDot1xInfo(String umid, LoadListener<DeviceNetworkDot1xContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkDot1xInfo(device, listener));
    }

    public void getDeviceNetworkEmailInfo(String umid, int channel, LoadListener<DeviceNetworkEmailInfoResp.Network> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkEmailInfo(device, channel, listener));
    }

    public void getDeviceNetworkHttpsStateInfo(String umid, int channel, LoadListener<DeviceNetworkHttpsInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkHttpsStateInfo(device, channel, listener));
    }

    public void getDeviceNetworkMqttInfo(String umid, LoadListener<DeviceNetworkMqttInfoResp.Network> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkMqttInfo(device, listener));
    }

    public void getDeviceNetworkSipInfo(String umid, LoadListener<DeviceNetworkSipInfoResp.Network> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNetworkSipInfo(device, listener));
    }

    public void getDeviceNightVision(String umid, LoadListener<DeviceNightVisionContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceNightVision(device, listener));
    }

    public void getDevicePrivacyMode(String umid, LoadListener<DevicePrivacyModeContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDevicePrivacyMode(device, listener));
    }

    public void getDevicePtzSpeed(String umid, LoadListener<QvDevicePanTiltControlState> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDevicePtzSpeed(device, listener));
    }

    public void getDeviceQrCode(String umid, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceQrCode(device, listener));
    }

    /**
     * channel is forwarded unchanged to the api.
     */
    public void getDeviceRecordConfigInfo(String umid, int channel, LoadListener<QvDeviceRecordConfigInfo> listener) {
        // checkCgiRet also receives the resolved device, unlike checkRet. Methods using it have an
        // extra device-dependent step in how their result is passed on.
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceRecordConfigInfo(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    /**
     * Same arguments and wrapping as getDeviceRecordConfigInfo, but it calls the Ex variant of the
     * api.
     */
    public void getDeviceRecordConfigInfoEx(String umid, int channel, LoadListener<QvDeviceRecordConfigInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) ->
                api.getDeviceRecordConfigInfoEx(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    /**
     * tag is forwarded as-is alongside channel. The listener gets the raw String result.
     */
    public void getDeviceSecureAbilityInfo(String umid, int channel, String tag, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSecureAbilityInfo(device, channel, tag, listener));
    }

    public void getDeviceSmartAreaIntrusion(String umid, int channel, LoadListener<DeviceSmartAreaIntrusionInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaIntrusion(device, channel, listener));
    }

    public void getDeviceSmartAreaLineCrossing(String umid, int channel, LoadListener<AlarmSmartAreaLineCrossingContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaLineCrossing(device, channel, listener));
    }

    public void getDeviceSmartAreaRegionEntrance(String umid, int channel, LoadListener<AlarmSmartAreaRegionEntranceInfoContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaRegionEntrance(device, channel, listener));
    }

    public void getDeviceSmartAreaRegionExiting(String umid, int channel, LoadListener<AlarmSmartAreaRegionExitInfoContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartAreaRegionExiting(device, channel, listener));
    }

    public void getDeviceSmartPlanInfo(String umid, int channel, LoadListener<DeviceSmartPlanInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartPlanInfo(device, channel, listener));
    }

    public void getDeviceSmartSwitchInfo(String umid, LoadListener<QvDeviceSmartSwitchInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceSmartSwitchInfo(device, checkRet(listener, checkCallBack)));
    }

    /**
     * device must be non-null, since getUmid() is called before checkDevice. The lambda ignores
     * the supplied api and calls getDeviceApi() instead, with device1, the resolved instance.
     */
    public void getDeviceSystemInfo(QvDevice device, LoadListener<Integer> listener) {
        checkDevice(device.getUmid(), listener, (api, device1, checkCallBack) -> getDeviceApi().getDeviceSystemInfo(device1, listener));
    }

    public void getDeviceTimeTitle(String umid, LoadListener<List<QvDeviceTimeTitleInfo>> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceTimeTitle(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceTipSound(String umid, LoadListener<QvGetDeviceTipSoundContentInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceTipSound(device, checkRet(listener, checkCallBack)));
    }

    public void getDeviceUserAuthInfo(String umid, int channel, LoadListener<DeviceUserAuthInfoResp> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getDeviceUserAuthInfo(device, channel, loadListener));
    }

    public void getDeviceUserGroupInfo(String umid, int channel, LoadListener<DeviceUserGroupInfoResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceUserGroupInfo(device, channel, listener));
    }

    public void getDeviceUserInfo(String umid, int channel, LoadListener<DeviceUserInfoResp> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getDeviceUserInfo(device, channel, loadListener));
    }

    public void getDeviceWorkMode(String umid, LoadListener<DeviceWorkModeContent> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getDeviceWorkMode(device, listener));
    }

    public void getEnhancePtzRangeState(String umid, LoadListener<QvEnhancePtzRangeState> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getEnhancePtzRangeState(device, checkRet(loadListener, checkCallBack)));
    }

    /**
     * FDID is forwarded unchanged. The listener receives a String through checkRet.
     */
    public void getFaceFileUrl(String umid, String FDID, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFaceFileUrl(device, FDID, checkRet(listener, checkCallBack)));
    }

    /**
     * Language and pageIdx are Strings passed through unchanged. pageIdx is not parsed or
     * range-checked here.
     */
    public void getFaceUnlockInfo(String umid, String Language, String pageIdx, LoadListener<QvDeviceFaceUnlockListInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFaceUnlockInfo(device, Language, pageIdx, checkRet(listener, checkCallBack)));
    }

    /**
     * index is boxed and may be null. It is forwarded as-is to getFingerPrintList.
     */
    public void getFingerPrintList(String umid, Integer index, LoadListener<QvDeviceFingerPrintListInfo> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getFingerPrintList(device, index, checkRet(loadListener, checkCallBack)));
    }

    /**
     * url is an int and is forwarded unchanged together with channel.
     */
    public void getFishEyeVSUAlarmProgram(String umid, int channel, int url, LoadListener<List<QvDeviceVSUAlarmProgramInfo>> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFishEyeVSUAlarmProgram(device, channel, url, checkRet(listener, checkCallBack)));
    }

    /**
     * alarmType is passed through. The same call serves both the video-lost and video-shelter
     * variants, chosen by that value.
     */
    public void getFishEyeVideoLostOrVideoShelterInfo(String umid, int channel, int alarmType, LoadListener<QvAlarmVideoLostInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFishEyeVideoLostOrVideoShelterInfo(device, channel, alarmType, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getFpsEx(String umid, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getFpsEx(device, checkRet(listener, checkCallBack)));
    }

    /**
     * encodeType and channel are both Strings here, unlike the int channel used elsewhere in this
     * class. Both are forwarded as-is through checkCgiRet.
     */
    public void getFpsRangeInfo(String umid, String encodeType, String channel, LoadListener<FpsRangeInfo> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getFpsRangeInfo(device, encodeType, channel, checkCgiRet(device, loadListener, checkCallBack)));
    }

    public void getHardwareInfo(String umid, LoadListener<QvDeviceHardwareInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getHardwareInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getHdrConfig(String umid, LoadListener<HdrConfig> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getHdrConfig(device, loadListener));
    }

    /**
     * The api method called is getIAlarmConfig, not a method named after this one. channel and
     * alarmType are passed through unchanged.
     */
    public void getIAlarmDetailConfig(String umid, int channel, int alarmType, LoadListener<QvAlarmConfig> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIAlarmConfig(device, channel, alarmType, checkRet(loadListener, checkCallBack)));
    }

    /**
     * Channel is forwarded as-is, and the listener is not wrapped.
     */
    public void getIotSoundLightConfig(String umid, int Channel, LoadListener<QvDeviceSoundLightControlInfo> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIotSoundLightConfig(device, Channel, loadListener));
    }

    public void getIpDeviceHeader(String umid, LoadListener<GetIpDeviceHeaderResp> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getIpDeviceHeader(device, loadListener));
    }

    public void getIsSupportAlarmVoiceInfo(String umid, int channel, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportAlarmVoiceInfo(device, channel, listener));
    }

    public void getIsSupportFillLightModeInfo(String umid, int channel, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content.Channel> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportFillLightModeInfo(device, channel, listener));
    }

    /**
     * This is the only smart-light query here routed through checkCgiRet. The other capability
     * checks in this group pass listener directly.
     */
    public void getIsSupportSmartLight(String umid, int channel, LoadListener<GetIsSupportSmartLightResp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getIsSupportSmartLight(device, channel, checkCgiRet(device, listener, checkCallBack)));
    }

    public void getLockConfigInfo(String umid, LoadListener<List<QvDeviceLockInfo>> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getLockConfigInfo(device, checkRet(listener, checkCallBack)));
    }

    public void getNameplateFilterInfo(String umid, LoadListener<QvGetNameplateFilterInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNameplateFilterInfo(device, checkRet(listener, checkCallBack)));
    }

    /**
     * channel is forwarded unchanged. The listener receives the Ntp part of the response through
     * checkRet.
     */
    public void getNetWorkNtpInfo(String umid, int channel, LoadListener<DeviceNetworkNtpResp.Ntp> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNetWorkNtpInfo(device, channel, checkRet(listener, checkCallBack)));
    }

    public void getNetworkConfig(String umid, LoadListener<QvNetworkConfigInfo> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNetworkConfig(device, checkRet(listener, checkCallBack)));
    }

    /**
     * Unlike getIsSupportFillLightModeInfo, the listener receives the Content level of the
     * response rather than a single Channel entry.
     */
    public void getNvrIsSupportFillLightModeInfo(String umid, int channel, LoadListener<DeviceIsSupportFillLightModeResp.Body.Content> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getNvrIsSupportFillLightModeInfo(device, channel, listener));
    }

    public void getObjectDetection(String umid, int channel, LoadListener<DeviceObjectDetectionContent> loadListener) {
        checkDevice(umid, loadListener, (api, device, checkCallBack) -> api.getObjectDetection(device, channel, loadListener));
    }

    public void getOnvifDevices(String umid, LoadListener<List<QvOnvifDeviceInfo>> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getOnvifDevices(device, checkRet(listener, checkCallBack)));
    }

    public void getOnvifPwd(String umid, LoadListener<String> listener) {
        checkDevice(umid, listener, (api, device, checkCallBack) -> api.getOnvifPwd(device, checkRet(listener, checkCallBack)));
    }

}
