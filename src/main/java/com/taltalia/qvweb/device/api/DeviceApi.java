/*
 * Maps each device operation onto an HTTP POST to one CGI path, with an Envelope as the request
 * body and the reply converted into the method's return type by Retrofit. Most methods return an
 * RxJava 2 Observable, which sends nothing until subscribed and sends a fresh request on each
 * subscription. Six return a Retrofit Call instead, which the caller runs itself with execute() or
 * enqueue(), and three of those hand back the raw ResponseBody so the caller parses the XML. Reads
 * mostly map to a reply class of their own, while every set method and several reads share the
 * generic ComRes. The interface holds no state, so any order between calls is up to the callers.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.requset.Envelope;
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

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * XML CGI of the device. Every call posts an {@link Envelope} to /tdkcgi; the command inside the
 * envelope selects the operation, so several methods share one path and differ only in the reply
 * type they parse. The reply is {@code <envelope><body><error/><content/></body></envelope>}.
 * The record list replies are read raw (ResponseBody) with an XmlPullParser.
 */
public interface DeviceApi {

    /**
     * The path starts with a slash, so Retrofit resolves it against the root of the base URL's
     * host and drops any path segment the base URL carries. Putting the CGI under a prefix would
     * mean changing this string on every method, not only the base URL.
     */
    @POST("/tdkcgi")
    Observable<ComRes> checkUnlockPassword(@Body Envelope envelope);

    /**
     * The reply parses into ComRes, and per the envelope layout the outcome sits in its error
     * element. A 200 reply that reaches onNext can therefore still report a failure and must be
     * checked. A non-2xx status arrives instead as an HttpException through onError under the
     * RxJava 2 call adapter.
     */
    @POST("/tdkcgi")
    Observable<ComRes> deletePTZPreset(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> deviceUnlock(@Body Envelope envelope);

    /**
     * The device tells operations apart only by the command inside the body. An envelope built for
     * another operation is still sent unchanged through this method, and the mismatch shows up
     * only as a reply mapped into the wrong class.
     */
    @POST("/tdkcgi")
    Observable<GetAlarmAreaintrusionHandlerResp> getAlarmAreaintrusionEventHandler(@Body Envelope envelope);

    /**
     * This read pairs with setAlarmChannel, which sends the settings back in an envelope but
     * replies only with ComRes. A caller that needs the values the device actually stored after a
     * change has to issue this read again.
     */
    @POST("/tdkcgi")
    Observable<GetAlarmChannelResp> getAlarmChannel(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmInputResp> getAlarmInputInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmLinecrossingHandlerResp> getAlarmLinecrossingEventHandler(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmMotionDetectionHandlerResp> getAlarmMotionDetectionEventHandler(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmMotionDetectionVResp> getAlarmMotionDetectionV(@Body Envelope envelope);

    /**
     * The fisheye variant getFishEyeAlarmProgramSchedule posts to the same path but maps into
     * GetFishEyeAlarmProgramResp. The caller picks the method that matches the device, because the
     * path itself selects nothing.
     */
    @POST("/tdkcgi")
    Observable<GetAlarmProgramResp> getAlarmProgramSchedule(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmRegionentranceHandlerResp> getAlarmRegionentranceEventHandler(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmRegionexitingHandlerResp> getAlarmRegionexitingEventHandler(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetAlarmVideoLostVResp> getAlarmVideoLostV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceAlarmAudioInfoResp> getAlarmVoiceFile(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceAlarmVoiceConfigResp> getAlarmVoiceInfo(@Body Envelope envelope);

    /**
     * One request returns the DeviceAllInfoResp aggregate. What it contains is decided by that
     * class's mapping and the command in the envelope, not by anything in this interface.
     */
    @POST("/tdkcgi")
    Observable<DeviceAllInfoResp> getAllInfo(@Body Envelope envelope);

    /**
     * No converter runs on this reply: Retrofit hands back the unconverted body for the caller to
     * read as XML. A ResponseBody holds the connection until it is closed and its stream can be
     * consumed once. The reader must close it, for example with try-with-resources, including when
     * parsing throws.
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getAttachmentInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceAudioCodecInfoResp> getAudioCodecInfo(@Body Envelope envelope);

    /**
     * This read pairs with setAutoRebootConfig, whose ComRes reply does not echo the saved
     * schedule. Reading it again is the way to see what the device kept.
     */
    @POST("/tdkcgi")
    Observable<GetAutoRebootResp> getAutoRebootConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetChannelManagementResp> getChannelManagement(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetCryingDetectionResp> getCryingDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetDeviceAlarmAbilityByCgiResp> getDeviceAlarmAbilityByCgi(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceDDNSInfoResp> getDeviceDDNSInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceFillLightModeResp> getDeviceFillLightModeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceFishEyeSettingResp> getDeviceFishEyeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetSystemGeneralResp> getDeviceGeneralInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceInfoResp> getDeviceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUpgradeVersionResp> getDeviceLatestVersion(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceNetworkAccessControlInfoResp> getDeviceNetworkAccessControlInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceNetworkCloud> getDeviceNetWorkCLoud(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetNetworkConfigResp> getDeviceNetworkConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceNetworkEmailInfoResp> getDeviceNetworkEmailInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceNetworkHttpsInfoResp> getDeviceNetworkHttpsStateInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetRecordConfigResp> getDeviceRecordConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetDeviceSecretResp> getDeviceSecret(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSecureAbilityInfoResp> getDeviceSecureAbilityInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSmartAreaIntrusionInfoResp> getDeviceSmartAreaIntrusion(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSmartAreaLineCrossingResp> getDeviceSmartAreaLineCrossing(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSmartAreaRegionEntranceInfoResp> getDeviceSmartAreaRegionEntrance(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSmartAreaRegionExitInfoResp> getDeviceSmartAreaRegionExiting(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSmartPlanInfoResp> getDeviceSmartPlanInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetSystemInfoResp> getDeviceSystemInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceTimeTileResp> getDeviceTimeTitle(@Body Envelope envelope);

    /**
     * This method has the same reply type as getDeviceUpgradeProcess but is wrapped in a Call.
     * execute() blocks the calling thread and returns a Response whose body() is null for non-2xx
     * codes, so it suits a polling loop on a worker thread without an Rx chain. A Call object runs
     * only once, so each poll needs a new call from this method or clone().
     */
    @POST("/tdkcgi")
    Call<DeviceUpgradeProcessResp> getDeviceUpgradeDirectProcess(@Body Envelope envelope);

    /**
     * Each subscription posts again, so polling this progress means resubscribing, for example
     * with repeatWhen or retry. Two subscribers also produce two requests rather than sharing one
     * reply.
     */
    @POST("/tdkcgi")
    Observable<DeviceUpgradeProcessResp> getDeviceUpgradeProcess(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUpgradeStatusResp> getDeviceUpgradeStatus(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUserAuthInfoResp> getDeviceUserAuthInfoInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUserGroupInfoResp> getDeviceUserGroupInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceUserInfoResp> getDeviceUserInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetFishEyeAlarmMotionDetectionVResp> getfishEyeAlarmMotionDetectionV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetFishEyeAlarmProgramResp> getFishEyeAlarmProgramSchedule(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetFishEyeVideoLostOrShelterResp> getFishEyeVideoLostOrVideoShelterConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceFpsResp> getFps(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetHumanDetectionResp> getHumanDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetHumantraceInfoResp> getHumanTraceInfo(@Body Envelope envelope);

    /**
     * Several reads, this one included, map into the generic ComRes rather than a dedicated class.
     * Whatever they report has to come from the fields ComRes maps, and reading more data from
     * such a reply means changing the return type here.
     */
    @POST("/tdkcgi")
    Observable<ComRes> getIpAddDeviceOnLineState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetIpcNewAlarmOutResp> getIpcNewAlarmOutConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetIpDeviceHeaderResp> getIpDeviceHeader(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceIsSupportAlarmVoiceResp> getIsSupportAlarmVoiceInfo(@Body Envelope envelope);

    /**
     * The support query and the mode read at getDeviceFillLightModeState are separate requests.
     * Each posts its own envelope and maps into its own class.
     */
    @POST("/tdkcgi")
    Observable<DeviceIsSupportFillLightModeResp> getIsSupportFillLightModeInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetIsSupportSmartLightResp> getIsSupportSmartLight(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetMotionDetectionResp> getMotionDetectionState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetMoveDetectionInfoResp> getMoveDetectionInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceNetworkNtpResp> getNetWorkNtpInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetNewAlarmOutResp> getNewAlarmOutConfig(@Body Envelope envelope);

    /**
     * This read maps into SystemNewAbilityInfoResp, while getSystemAbilityInfo maps into
     * SystemAbilityInfoResp on the same path. The two differ only in the command placed in the
     * envelope and the class the reply is bound to.
     */
    @POST("/tdkcgi")
    Observable<SystemNewAbilityInfoResp> getNewSystemAbilityInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getPlayAlarmAudio(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetPTZPresetResp> getPTZPreset(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<PanTiltControlStateResp> getPTZState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getQrCode(@Body Envelope envelope);

    /**
     * Like getAttachmentInfo, this returns the body unconverted, and the record list is walked by
     * the caller with a pull parser. The body has to be closed after parsing. Calling execute() on
     * the Call blocks the calling thread until the device answers.
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getRecordAlarmInfo(@Body Envelope envelope);

    /**
     * This read shares the raw-body handling of getRecordAlarmInfo. The Call runs once, so
     * fetching another page or range needs a fresh call built from a new envelope.
     */
    @POST("/tdkcgi")
    Call<ResponseBody> getRecordMessage(@Body Envelope envelope);

    /**
     * Unlike the record lists above, this search reply goes through the converter into
     * DeviceRecordDay and arrives as an Observable. A parse failure therefore surfaces through
     * onError instead of in caller code.
     */
    @POST("/tdkcgi")
    Observable<DeviceRecordDay> getRecordSearch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getRecordSession(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getScreenFlipState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetSmartLightInfoResp> getSmartLightInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSoundLightConfigResp> getSoundLightInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetDeviceStorageResp> getStorageInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<SystemAbilityInfoResp> getSystemAbilityInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSystemAudioResp> getSystemAudioAbility(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<DeviceSystemInfoResp> getSystemInfoByCgi(@Body Envelope envelope);

    /**
     * This read shares TfCardInfoResp with getTfCardInfo but is a Call, so progress during a
     * format can be fetched with blocking execute() in a loop. A new Call from this method or
     * clone() is needed for every attempt.
     */
    @POST("/tdkcgi")
    Call<TfCardInfoResp> getTfCardFormatProcess(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<TfCardInfoResp> getTfCardInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetTimeZoneResp> getTimeZone(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getVideoConfigFpsInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetVideoConfigFpsRangeResp> getVideoConfigFpsRangeInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetVideoConfigResp> getVideoConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetVideoLostOrShelterResp> getVideoLostOrVideoShelterConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<VideoProgramResp> getVideoProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> getVideoSwitch(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<GetWifiListResp> getWifiList(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> loginDevice(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> logoutDevice(@Body Envelope envelope);

    /**
     * Every method named set… replies with ComRes, while this modify call maps its reply into
     * ModifyDevOuterAuthCodeResp. Its result is read from that class rather than from the shared
     * reply.
     */
    @POST("/tdkcgi")
    Observable<ModifyDevOuterAuthCodeResp> modifyDevOuterAuthCode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> openLock(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> resetOpenDoorPassword(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmChannel(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmEventHandler(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmInputInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmMotionDetectionV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmSmdOrPpEnable(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmVideoLostV(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAlarmVoiceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAudioCodecInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setAutoRebootConfig(@Body Envelope envelope);

    /**
     * setCardFormat and setTfCardFormat both post to this path and reply with ComRes. Which
     * operation runs depends only on the command the caller puts in the envelope.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setCardFormat(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setChannelManagement(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setCryingDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDebugSyncTime(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceAddUserInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceAlarmConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceConnectMode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceDDNSInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceFillLightModeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceFisheyeState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceGeneralInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkAccessControlInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetWorkCLoud(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkEmailInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceNetworkHttpsStateInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceRecordConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceSmartAreaIntrusion(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceSmartAreaLineCrossing(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceSmartAreaRegionEntrance(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceSmartAreaRegionExiting(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUnBindState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUpgrade(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUserAuthInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUserDeleteInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setDeviceUserInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setF1State(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setFps(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setHumanDetection(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setHumanTraceInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setIotSoundLightConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionSensitivity(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setMotionDetectionState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setMoveDetectionInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setNetWorkNtpInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setNewAlarmOutConfig(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPlayAlarmAudio(@Body Envelope envelope);

    /**
     * This method is the Call-based twin of setPTZ2. Each movement command needs its own Call,
     * because a Call that has been executed or enqueued cannot be run again. With enqueue() the
     * callback reports the ComRes reply or an IOException without blocking the caller.
     */
    @POST("/tdkcgi")
    Call<ComRes> setPTZ(@Body Envelope envelope);

    /**
     * This is the Observable form of setPTZ. As with every Observable here, nothing is sent until
     * subscription, and disposing before the reply arrives cancels the underlying HTTP call.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setPTZ2(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPTZPreset(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPTZPresetEx(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPTZPresetPosition(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setPtzTourStop(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setScreenFlipState(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSmartLightMode(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSummerTimeState(@Body Envelope envelope);

    /**
     * setSystemConfigDefault and setSystemConfigFactory share path and reply type. Only the
     * envelope's command separates them, so reusing an envelope between the two sends the wrong
     * request.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setSystemConfigDefault(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setSystemConfigFactory(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setTfCardFormat(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setTimeZone(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setUnlockPassword(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoLostOrVideoShelterConfigInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoProgram(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setVideoSwitch(@Body Envelope envelope);

    /**
     * setWifiInfo and setWifiInfoEx differ only in the envelope contents each caller builds. Both
     * acknowledge with ComRes alone, and getWifiList is the read that returns device data.
     */
    @POST("/tdkcgi")
    Observable<ComRes> setWifiInfo(@Body Envelope envelope);

    @POST("/tdkcgi")
    Observable<ComRes> setWifiInfoEx(@Body Envelope envelope);

    /**
     * updatePTZPreset, setPTZPreset, setPTZPresetEx, setPTZPresetPosition and deletePTZPreset all
     * reply with ComRes on the same path. Only getPTZPreset returns stored presets, so after any
     * of them a fresh getPTZPreset is what shows the device's current list.
     */
    @POST("/tdkcgi")
    Observable<ComRes> updatePTZPreset(@Body Envelope envelope);
}
