/*
 * Defines a Retrofit service interface for the JSON commands a client sends to a device. Every
 * method is an HTTP POST to the same path, /tdkcgi, with the same JSON content-type header, so the
 * serialized body is the only thing that tells one command from another. For each call, Retrofit
 * serializes the @Body argument through the converter registered on the Retrofit instance and
 * parses the reply into the declared return type, keeping its generic arguments. Most methods
 * return an RxJava Observable, which needs an RxJava call adapter on that instance; only two
 * return a plain Call. Request bodies are the non-generic QvCommonJsonRequest, the generic
 * QvBaseJsonRequest carrying a content class, or a dedicated request class sent as the whole body.
 * Replies are a QvBaseJsonRespond wrapper, QvCommonJsonResp, QvCommonNoBodyJsonResp, or a content
 * class parsed from the whole reply.
 */
package com.taltalia.qvweb.device.api;

import com.taltalia.qvweb.device.bean.json.request.AddDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.request.AddOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.request.AddOrDeleteRoomRequest;
import com.taltalia.qvweb.device.bean.json.request.AddSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.BindChannelDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.CallElevatorRequest;
import com.taltalia.qvweb.device.bean.json.request.CloseDefenseZoneAlarmTriggeredContent;
import com.taltalia.qvweb.device.bean.json.request.CreateFingerPrintContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateProxCardUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateRFIDContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateSIPParamContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.CreateUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteDeviceProxCardUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteDeviceTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteFingerPrintInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteOnvifDevicesReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteRFIDInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteRingtoneContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteSIPParamContentReq;
import com.taltalia.qvweb.device.bean.json.request.DeleteSmartSwitchRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteUnlockQrCodesRequest;
import com.taltalia.qvweb.device.bean.json.request.DeleteVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceLoginRequest;
import com.taltalia.qvweb.device.bean.json.request.DeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.DeviceWorkModeContent;
import com.taltalia.qvweb.device.bean.json.request.GetAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetCreateFingerPrintResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetCreateRFIDResultContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAiEventContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceAutoUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceObjectDetectionContent;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceTempPwdContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetDeviceVideoSurveillanceContent;
import com.taltalia.qvweb.device.bean.json.request.GetFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetFingerPrintListContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetIAlarmConfigReqContent;
import com.taltalia.qvweb.device.bean.json.request.GetLockInfoContent;
import com.taltalia.qvweb.device.bean.json.request.GetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetRFIDListContentReq;
import com.taltalia.qvweb.device.bean.json.request.GetUnlockQrCodeInfoRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomLightNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyDeviceRoomNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyFaceUnlockInfoContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifyRingtoneContentReq;
import com.taltalia.qvweb.device.bean.json.request.ModifySmartSwitchNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyUnlockQrCodeNameRequest;
import com.taltalia.qvweb.device.bean.json.request.ModifyVoiceInfoNameContent;
import com.taltalia.qvweb.device.bean.json.request.QvBaseJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.QvCommonJsonRequest;
import com.taltalia.qvweb.device.bean.json.request.RingtoneUploadContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmDisarmRequest;
import com.taltalia.qvweb.device.bean.json.request.SetAlarmStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceAutoUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceBroadCastPriorityRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceCallTimeContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceInfraredLightRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDevicePIRConfigRequest;
import com.taltalia.qvweb.device.bean.json.request.SetDeviceTipSoundContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetLightStatusRequest;
import com.taltalia.qvweb.device.bean.json.request.SetPrivatePasswordContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamEnableContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSIPParamMasterContentReq;
import com.taltalia.qvweb.device.bean.json.request.SetSmartLightContent;
import com.taltalia.qvweb.device.bean.json.request.SetSmartRelayRequest;
import com.taltalia.qvweb.device.bean.json.request.SetSubDeviceContent;
import com.taltalia.qvweb.device.bean.json.request.SetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.request.SetVolumeContent;
import com.taltalia.qvweb.device.bean.json.request.SmartSwitchControlRequest;
import com.taltalia.qvweb.device.bean.json.request.SwitchDeviceHoldOpenContentReq;
import com.taltalia.qvweb.device.bean.json.request.UpdateDeviceTempPwdUnlockContentReq;
import com.taltalia.qvweb.device.bean.json.request.UpdateOnvifDeviceReq;
import com.taltalia.qvweb.device.bean.json.request.getDeviceBroadcastInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.AddOnvifDeviceContentResp;
import com.taltalia.qvweb.device.bean.json.respond.AutoRebootConfig;
import com.taltalia.qvweb.device.bean.json.respond.CreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.CreateUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceBroadCastPriorityContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceChannelStateContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContent;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNetworkDot1xContentResp;
import com.taltalia.qvweb.device.bean.json.respond.DeviceNightVisionContent;
import com.taltalia.qvweb.device.bean.json.respond.DevicePrivacyModeContent;
import com.taltalia.qvweb.device.bean.json.respond.FpsEntity;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmChannelContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmDisarmContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAlarmStatusContent;
import com.taltalia.qvweb.device.bean.json.respond.GetAudioSessionContent;
import com.taltalia.qvweb.device.bean.json.respond.GetBabysitterState;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateFingerPrintResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetCreateRFIDResultContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDTMFInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceAutoUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceCallTimeInfoContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceFingerPrintListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceHardwareContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDevicePIRConfigContent;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceProxCardUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceRFIDListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceSIPParamListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTempPwdUnlockContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceTipSoundContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetDeviceUnlockQrCodeInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetEnhancePtzRangeState;
import com.taltalia.qvweb.device.bean.json.respond.GetFaceUnlockListContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifDevicesContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetOnvifPwdContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetPrivatePasswordContentResp;
import com.taltalia.qvweb.device.bean.json.respond.GetResetCodeContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartLightInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetSmartSwitchInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVoiceInfoContent;
import com.taltalia.qvweb.device.bean.json.respond.GetVolumeContent;
import com.taltalia.qvweb.device.bean.json.respond.HdrConfig;
import com.taltalia.qvweb.device.bean.json.respond.NameplateContent;
import com.taltalia.qvweb.device.bean.json.respond.QvBaseJsonRespond;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.QvCommonNoBodyJsonResp;
import com.taltalia.qvweb.device.bean.json.respond.RingtoneUploadContentResp;
import com.taltalia.qvweb.device.bean.json.respond.SetAutoRebootContent;
import com.taltalia.qvweb.device.bean.json.respond.SetHdrConfigStateContent;
import com.taltalia.qvweb.device.bean.json.respond.SetIotCallConfigStateContent;
import com.taltalia.qvweb.device.bean.json.respond.SwitchDeviceHoldOpenContentResp;
import com.taltalia.qvweb.device.bean.json.respond.UploadRingtoneListContentResp;
import com.taltalia.qvweb.device.bean.requset.GetNewAlarmOutContentRequest;
import com.taltalia.qvweb.device.bean.requset.SetNetworkMqttContent;
import com.taltalia.qvweb.device.bean.requset.SetNetworkSipContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkMqttInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkSipInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetNameplateFilterContentResp;
import com.taltalia.qvweb.device.bean.respond.GetNewAlarmOutJsonResp;
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo;
import com.taltalia.qvweb.device.entity.QvAudioRecordEnableInfo;
import com.taltalia.qvweb.device.entity.QvNetWorkMode;
import com.taltalia.qvweb.device.entity.QvPtzResetInfo;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeviceJsonApi {

    String HTTP_HEADER = "Content-Type:application/json; charset=\"UTF-8\"";

    // 指令：设备登录
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> loginDevice(@Body DeviceLoginRequest loginRequest);

    // 指令：设备登出
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> logoutDevice(@Body DeviceLoginRequest loginRequest);

    // 指令：设置报警状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetAlarmStatusContent>> setAlarmStatus(@Body
                                                                             SetAlarmStatusRequest setAlarmStatusRequest
                                                                        );

    // 指令：修改门铃音量
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setVolumeInfo(@Body QvBaseJsonRequest<SetVolumeContent> requestModel);

    // 指令：获取门铃音量
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetVolumeContent>> getVolumeInfo(@Body QvCommonJsonRequest requestModel);

    // 指令：开/关门铃页面灯光
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setLightStatus(@Body SetLightStatusRequest setLightStatusRequest);

    // 指令：获取灯光信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceLightInfoContent>> getDeviceLightInfo(@Body QvCommonJsonRequest requestModel);

    // 指令：获取门铃麦克风会话
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> getAudioSession(@Body QvCommonJsonRequest requestModel);

    // 指令：设置门铃麦克风会话
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetAudioSessionContent>> setAudioSession(@Body QvCommonJsonRequest requestModel);

    /**
     * Unlike most getters here, the reply is parsed straight into DeviceWorkModeContent instead of
     * a QvBaseJsonRespond wrapper, so that class has to match the top-level JSON of the whole
     * reply. The same class is the content type that setDeviceWorkMode sends. A field added for
     * one direction is therefore also parsed or serialized in the other.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceWorkModeContent> getDeviceWorkMode(@Body QvCommonJsonRequest requestModel);

    /**
     * DeviceWorkModeContent travels here as the type argument of QvBaseJsonRequest, whereas the
     * getter above parses it from the whole reply body. The reply is QvCommonNoBodyJsonResp rather
     * than QvCommonJsonResp, so status handling written against the other reply type cannot be
     * reused on it without adapting.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setDeviceWorkMode(@Body QvBaseJsonRequest<DeviceWorkModeContent> requestModel);
    //获取通道状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceChannelStateContentResp> getChannelState(@Body QvCommonJsonRequest requestModel);

    //NVR云台复位功能
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> ptzReSet(@Body QvBaseJsonRequest<QvPtzResetInfo> requestModel);

    //获取第三方报警输入信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<QvAlarmQueryThirdPushInfo>> getThirdAlarmInputInfo(@Body QvCommonJsonRequest requestModel);

    /**
     * Declared with the raw QvBaseJsonRequest, so the compiler does not check which content object
     * the caller puts inside. Retrofit hands the converter the raw type, not a parameterised one.
     * The matching getter returns its data as QvAlarmQueryThirdPushInfo inside QvBaseJsonRespond.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setThirdAlarmInputInfo(@Body QvBaseJsonRequest requestModel);

    /**
     * Sends a QvAudioRecordEnableInfo as content and gets QvCommonJsonResp back. No method in this
     * interface returns QvAudioRecordEnableInfo, so the setting cannot be read back through this
     * API.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setAudioRecording(@Body QvBaseJsonRequest<QvAudioRecordEnableInfo> requestModel);


    //设置门铃呼叫超时时长
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDeviceCallTime(@Body QvBaseJsonRequest<SetDeviceCallTimeContentReq> setDeviceCallIntervalContentReqQvBaseJsonRequest);

    //获取门铃呼叫超时时长
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceCallTimeInfoContentResp>> getDeviceCallTimeInfo(@Body QvBaseJsonRequest<GetDeviceCallTimeContentReq> deviceCallTimeContentReqQvBaseJsonRequest);

    //设置网络模式
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setNetWorkMode(@Body QvBaseJsonRequest<QvNetWorkMode> requestModel);

    //查询门铃硬件信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceHardwareContent>> getHardwareInfo(@Body QvCommonJsonRequest requestModel);

    //添加门铃绑定信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> bindChannelDevice(@Body QvBaseJsonRequest<BindChannelDeviceContent> bindChannelDeviceContentQvBaseJsonRequest);

    //获取RFID列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceRFIDListContentResp>> getRFIDList(@Body QvBaseJsonRequest<GetRFIDListContentReq> requestModel);

    /**
     * Returns a Retrofit Call instead of an Observable, so no RxJava adapter is involved. The
     * caller runs it either with execute(), which blocks the calling thread until the reply
     * arrives, or with enqueue(), which reports through a callback. A Call instance can run only
     * once, so asking for the same result again needs clone() or another call to this method.
     * getCreateRFIDResult1 sends the same body type and parses the same reply type.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Call<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> getCreateRFIDResult(@Body QvBaseJsonRequest<GetCreateRFIDResultContentReq> requestModel);

    /**
     * Observable twin of getCreateRFIDResult, with the same path, header, body type and reply
     * type. The device receives identical requests from both; only the way the caller consumes the
     * reply differs. With Retrofit's RxJava adapter, each subscription sends its own request.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetCreateRFIDResultContentResp>> getCreateRFIDResult1(@Body QvBaseJsonRequest<GetCreateRFIDResultContentReq> requestModel);


    /**
     * Its content class CreateRFIDContentReq is also what modifyRFIDInfo sends, so a field added
     * to that class goes out in both the create and the modify command. The reply is parsed as
     * CreateRFIDResultContentResp, which is a different class from the
     * GetCreateRFIDResultContentResp returned by the two result queries above.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<CreateRFIDResultContentResp>> createRFID(@Body QvBaseJsonRequest<CreateRFIDContentReq> requestModel);

    /**
     * Same Call-based form as getCreateRFIDResult, applied to fingerprint results. Run it once
     * through execute() or enqueue(), and use clone() to send it again.
     * getCreateFingerPrintResult1 sends the same body type and expects the same reply type.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Call<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> getCreateFingerPrintResult(@Body QvBaseJsonRequest<GetCreateFingerPrintResultContentReq> requestModel);

    /**
     * Observable form of the fingerprint result query. Since path, header and body type all match
     * getCreateFingerPrintResult, the device cannot tell the two apart; only the caller-side
     * handling of the reply differs.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetCreateFingerPrintResultContentResp>> getCreateFingerPrintResult1(@Body QvBaseJsonRequest<GetCreateFingerPrintResultContentReq> requestModel);

    /**
     * The reply is parsed as CreateFingerPrintResultContentResp, separate from the
     * GetCreateFingerPrintResultContentResp used by the result queries, so the two replies map
     * through different field sets. Unlike createRFID's content, CreateFingerPrintContentReq is
     * not reused by any modify command in this interface.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<CreateFingerPrintResultContentResp>> createFingerPrint(@Body QvBaseJsonRequest<CreateFingerPrintContentReq> requestModel);

    //修改RFID信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyRFIDInfo(@Body QvBaseJsonRequest<CreateRFIDContentReq> createRFIDContentReqQvBaseJsonRequest);

    //删除门铃RFID信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteRFIDsInfo(@Body QvBaseJsonRequest<DeleteRFIDInfoContentReq> deleteUserIdContentReqQvBaseJsonRequest);

    //删除门铃指纹信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteFingerPrintsInfo(@Body QvBaseJsonRequest<DeleteFingerPrintInfoContentReq> deleteUserIdContentReqQvBaseJsonRequest);

    //设置门铃提示音
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDeviceTipSound(@Body QvBaseJsonRequest<SetDeviceTipSoundContentReq> setDeviceTipSoundContentReqQvBaseJsonRequest);

    //获取门铃提示音
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceTipSoundContentResp>> getDeviceTipSound(@Body QvCommonJsonRequest getDeviceTipSoundContentReqQvBaseJsonRequest);

    //设置常开开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<SwitchDeviceHoldOpenContentResp>> deviceHoldOpenUnlock(@Body QvBaseJsonRequest<SwitchDeviceHoldOpenContentReq> switchDeviceHoldOpenContentReqRequest);

    //创建临时密码开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<CreateTempPwdUnlockContentResp>> createTempPwdUnlockInfo(@Body QvBaseJsonRequest<CreateTempPwdUnlockContentReq> createTempPwdUnlockContentReqRequest);

    //更新临时密码开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> updateTempPwdUnlockInfo(@Body QvBaseJsonRequest<UpdateDeviceTempPwdUnlockContentReq> updateTempPwdUnlockContentReqRequest);

    //获取临时密码开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceTempPwdUnlockContentResp>> getTempPwdUnlockInfo(@Body QvBaseJsonRequest<GetDeviceTempPwdContentReq> getDeviceTempPwdContentReqRequest);

    //删除临时密码开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteTempPwdUnlockInfo(@Body QvBaseJsonRequest<DeleteDeviceTempPwdUnlockContentReq> deleteTempPwdUnlockContentReqRequest);

    //创建音频文件上传ID
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<RingtoneUploadContentResp>> getUploadRingtoneId(@Body QvBaseJsonRequest<RingtoneUploadContentReq> ringtoneUploadContentReqRequest);

    //获取音频文件列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<UploadRingtoneListContentResp>> getUploadRingtoneList(@Body QvCommonJsonRequest refreshContentReq);

    //获取人脸开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetFaceUnlockListContentResp>> getFaceUnlockInfo(@Body QvBaseJsonRequest<GetFaceUnlockInfoContentReq> getFaceUnlockInfoContentRequest);

    //获取私有密码
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetPrivatePasswordContentResp>> getPrivatePassword(@Body QvBaseJsonRequest<GetPrivatePasswordContentReq> getPrivatePasswordContentReqRequest);

    //修改私有密码
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setPrivatePassword(@Body QvBaseJsonRequest<SetPrivatePasswordContentReq> setPrivatePasswordContentReqRequest);

    //获取SIP参数列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceSIPParamListContentResp>> getDeviceSIPParamList(@Body QvCommonJsonRequest refreshContentReq);

    //创建SIP参数信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> createDeviceSIPParamInfo(@Body QvBaseJsonRequest<CreateSIPParamContentReq> createSIPParamContentReqQvBaseJsonRequest);

    //修改SIP参数信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyDeviceSIPParamInfo(@Body QvBaseJsonRequest<CreateSIPParamContentReq> createSIPParamContentReqQvBaseJsonRequest);

    //删除SIP参数信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteSIPParamInfo(@Body QvBaseJsonRequest<DeleteSIPParamContentReq> deleteRingtoneContentReqRequest);

    //删除铃声信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteRingtonesInfo(@Body QvBaseJsonRequest<DeleteRingtoneContentReq> alarmDeviceContentReqRequest);

    //修改音频文件名称
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyRingtoneInfo(@Body QvBaseJsonRequest<ModifyRingtoneContentReq> modifyRingtoneContentReqRequest);

    //设置自动开锁计划
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDeviceAutoUnlockInfo(@Body QvBaseJsonRequest<SetDeviceAutoUnlockContentReq> setDeviceAutoUnlockContentReqQvBaseJsonRequest);

    //获取自动开锁计划
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceAutoUnlockContentResp>> getDeviceAutoUnlockInfo(@Body QvBaseJsonRequest<GetDeviceAutoUnlockContentReq> getDeviceAutoUnlockContentReqRequest);

    //添加二维码开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<CreateUnlockQrCodeInfoContent>> SetUnlockQrCodeInfo(@Body CreateUnlockQrCodeInfoRequest createUnlockQrCodeInfoRequest);

    //查询二维码开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceUnlockQrCodeInfoContent>> getUnlockQrCodeInfo(@Body QvBaseJsonRequest<GetUnlockQrCodeInfoRequest> getUnlockQrCodeInfoRequest);

    //修改二维码开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyUnlockQrCodeName(@Body ModifyUnlockQrCodeNameRequest modifyUnlockQrCodeNameRequest);

    //删除二维码开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteUnlockQrCodes(@Body DeleteUnlockQrCodesRequest deleteUnlockQrCodesRequest);

    //创建感应卡开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<CreateProxCardUnlockContentResp>> createProxCardUnlockInfo(@Body QvBaseJsonRequest<CreateProxCardUnlockContentReq> request);

    //获取感应卡开门
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceProxCardUnlockContentResp>> getProxCardUnlockInfo(@Body QvCommonJsonRequest request);

    //删除感应卡开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteProxCardUnlockInfo(@Body QvBaseJsonRequest<DeleteDeviceProxCardUnlockContentReq> request);

    //获取指纹列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDeviceFingerPrintListContentResp>> getFingerPrintList(@Body QvBaseJsonRequest<GetFingerPrintListContentReq> getFingerPrintListContentReqRequest);

    //修改人脸开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyFaceUnlockInfo(@Body QvBaseJsonRequest<ModifyFaceUnlockInfoContentReq> getFaceUnlockInfoContentRequest);

    //删除人脸开门信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteFaceUnlockInfo(@Body QvBaseJsonRequest<DeleteFaceUnlockInfoContentReq> deleteFaceUnlockInfoContentReqRequest);

    //获取门铃音频信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetVoiceInfoContent>> getVoiceInfo(@Body QvCommonJsonRequest requestModel);

    //设置门铃音频信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setVoiceInfo(@Body QvBaseJsonRequest<SetVoiceInfoContent> requestModel);

    //删除门铃音频信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteVoiceInfo(@Body QvBaseJsonRequest<DeleteVoiceInfoContent> deleteVoiceInfoReq);

    //修改门铃音频名称
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyVoiceInfoName(@Body QvBaseJsonRequest<ModifyVoiceInfoNameContent> modifyVoiceInfoNameReq);

    //设置目标检测
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setObjectDetectionCopy(@Body QvBaseJsonRequest<DeviceObjectDetectionContent> detectionContentRequest);

    //获取AI事件
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceAiEventContent> getAiEvent(@Body QvBaseJsonRequest<GetDeviceAiEventContent> jsonRequest);

    //设置报警配置
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setAlarmConfig(@Body QvBaseJsonRequest<GetAlarmConfigContent> setAlarmContentReqRequest);

    //设置撤防信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setAlarmDisarmInfo(@Body QvBaseJsonRequest<SetAlarmDisarmRequest> jsonRequest);

    //修改房间名称
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyDeviceRoomName(@Body ModifyDeviceRoomNameRequest modifyRoomNameContentReqRequest);

    //门铃灯光名称修改
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifyDeviceRoomLightName(@Body ModifyDeviceRoomLightNameRequest modifyDeviceRoomLightNameRequest);

    //设置智能灯信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setSmartLightInfo(@Body QvBaseJsonRequest<SetSmartLightContent> request);

    //设置智能继电器状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setSmartRelayStatus(@Body SetSmartRelayRequest request);

    //设置红外灯
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setInfraredLight(@Body SetDeviceInfraredLightRequest request);

    //设置DTMF信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDTMFInfo(@Body QvBaseJsonRequest<GetDTMFInfoContentResp> request);

    //获取DTMF信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDTMFInfoContentResp>> getDTMFInfo(@Body QvCommonJsonRequest jsonRequest);

    //获取智能灯信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetSmartLightInfoContent>> getSmartLightInfo(@Body QvCommonJsonRequest request);

    //获取看护状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetBabysitterState>> getBabysitterState(@Body QvCommonJsonRequest request);

    //设置看护状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setBabysitterState(@Body QvBaseJsonRequest<GetBabysitterState> request);

    //获取广播优先级
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceBroadCastPriorityContentResp> getBroadCastPriority(@Body QvCommonJsonRequest request);

    //设置增强云台范围状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setEnhancePtzRangeState(@Body QvBaseJsonRequest<GetEnhancePtzRangeState> getEnhancePtzRangeStateRequest);

    //获取802.1x网络信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceNetworkDot1xContentResp> getDeviceNetworkDot1xInfo(@Body QvCommonJsonRequest getEnhancePtzRangeStateRequest);

    /**
     * Sends DeviceNetworkDot1xContent. getDeviceNetworkDot1xInfo, however, parses its whole reply
     * into DeviceNetworkDot1xContentResp, so writing back a value that was read means moving data
     * between these two classes. The reply is QvCommonNoBodyJsonResp, the same type the SIP and
     * MQTT network setters below return.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setDeviceNetworkDot1xInfo(@Body QvBaseJsonRequest<DeviceNetworkDot1xContent> request);

    //获取增强云台范围状态
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetEnhancePtzRangeState>> getEnhancePtzRangeState(@Body QvCommonJsonRequest request);

    //获取SIP网络信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceNetworkSipInfoResp> getDeviceNetworkSipInfo(@Body QvCommonJsonRequest getDeviceNetworkSipInfoRequest);

    //设置SIP网络信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setDeviceNetworkSipInfo(@Body QvBaseJsonRequest<SetNetworkSipContent> getDeviceNetworkSipInfoRequest);

    //获取MQTT网络信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceNetworkMqttInfoResp> getDeviceNetworkMqttInfo(@Body QvCommonJsonRequest request);

    //设置MQTT网络信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setDeviceNetworkMqttInfo(@Body QvBaseJsonRequest<SetNetworkMqttContent> request);

    //修改ONVIF设备
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> updateOnvifDevice(@Body QvBaseJsonRequest<UpdateOnvifDeviceReq> request);

    //删除ONVIF设备
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteOnvifDevices(@Body QvBaseJsonRequest<DeleteOnvifDevicesReq> request);

    //添加ONVIF设备
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<AddOnvifDeviceContentResp>> addOnvifDevice(@Body QvBaseJsonRequest<AddOnvifDeviceReq> request);

    //获取子设备列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetOnvifDevicesContentResp>> getOnvifDevices(@Body QvCommonJsonRequest requestModel);

    //获取子设备协议密码
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetOnvifPwdContentResp>> getOnvifPwd(@Body QvCommonJsonRequest requestModel);

    //上传子设备协议密码
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setOnvifPwd(@Body QvBaseJsonRequest<GetOnvifPwdContentResp> requestModel);

    //设置子设备名称
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setSubDeviceName(@Body QvBaseJsonRequest<SetSubDeviceContent> requestModel);

    //获取视频监控配置
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceVideoSurveillanceContent> getVideoSurveillance(@Body QvBaseJsonRequest<GetDeviceVideoSurveillanceContent> requestModel);

    //设置视频监控配置
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setVideoSurveillance(@Body QvBaseJsonRequest<DeviceVideoSurveillanceContent> requestModel);

    //设置视频监控配置
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setVideoSurveillanceCopy(@Body QvBaseJsonRequest<DeviceVideoSurveillanceContent> requestModel);

    //获取隐私模式
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<DevicePrivacyModeContent>> getDevicePrivacyMode(@Body QvCommonJsonRequest requestModel);

    //设置隐私模式
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDevicePrivacyMode(@Body QvBaseJsonRequest<DevicePrivacyModeContent> requestModel);

    //获取夜视模式
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<DeviceNightVisionContent>> getDeviceNightVision(@Body QvCommonJsonRequest requestModel);

    //设置夜视模式
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setDeviceNightVision(@Body QvBaseJsonRequest<DeviceNightVisionContent> requestModel);

    //获取广播信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceBroadCastInfoContentResp> getBroadCastInfo(@Body QvBaseJsonRequest<getDeviceBroadcastInfoContent> requestModel);

    //获取广播列表
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceBroadCastListContentResp> getBroadCastListInfo(@Body QvCommonJsonRequest requestModel);

    //修改广播
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> modifyBroadCastInfo(@Body QvBaseJsonRequest<AddDeviceBroadcastInfoContent> requestModel);

    //添加广播
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> addBroadCastInfo(@Body QvBaseJsonRequest<AddDeviceBroadcastInfoContent> requestModel);

    //设置广播优先级
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setBroadCastPriority(@Body QvBaseJsonRequest<SetDeviceBroadCastPriorityRequest> request);

    /**
     * Sends DeviceAiEventContent, the same class getAiEvent parses from the whole reply body, so
     * an object read there can be edited and sent back. Here that class is serialized as the
     * content of QvBaseJsonRequest, while there it is deserialized at the top level, so its fields
     * must fit both layouts.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setAiEvent(@Body QvBaseJsonRequest<DeviceAiEventContent> requestModel);

    /**
     * FpsEntity is both the content sent here and the content getFps reads out of
     * QvBaseJsonRespond. Both directions therefore use a wrapper plus the same content class, and
     * one object can make the round trip unchanged. The reply is the plain QvCommonJsonResp.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setFps(@Body QvBaseJsonRequest<FpsEntity> requestModel);

    /**
     * Parses the whole reply into HdrConfig with no wrapper. The request is the plain
     * QvCommonJsonRequest, which has no content type. setHdrConfig sends a different class,
     * SetHdrConfigStateContent, so a value read here cannot be passed back as is.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<HdrConfig> getHdrConfig(@Body QvCommonJsonRequest requestModel);

    /**
     * Takes SetHdrConfigStateContent inside QvBaseJsonRequest and returns QvCommonJsonResp. The
     * data it sends has to be copied out of the HdrConfig that getHdrConfig returns.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setHdrConfig(@Body QvBaseJsonRequest<SetHdrConfigStateContent> requestModel);

    /**
     * Like getHdrConfig, this sends only a QvCommonJsonRequest. Here, though, the reply is a
     * QvBaseJsonRespond wrapper whose content is bound to FpsEntity through the generic argument
     * Retrofit passes to the converter.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<FpsEntity>> getFps(@Body QvCommonJsonRequest hdrConfig);

    //关闭防区报警触发
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> closeDefenseZoneAlarmTriggered(@Body QvBaseJsonRequest<CloseDefenseZoneAlarmTriggeredContent> request);

    /**
     * Sends a GetDeviceObjectDetectionContent as content and parses the whole reply as
     * DeviceObjectDetectionContent with no wrapper. That is the same class setObjectDetection and
     * setObjectDetectionCopy send, so a value read here can be sent back after editing.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<DeviceObjectDetectionContent> getObjectDetection(@Body QvBaseJsonRequest<GetDeviceObjectDetectionContent> detectionContentRequest);

    /**
     * Has exactly the same path, header, body type and reply type as setObjectDetectionCopy, so
     * both produce identical requests and the device cannot distinguish them. A change to one
     * leaves the other untouched.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonNoBodyJsonResp> setObjectDetection(@Body QvBaseJsonRequest<DeviceObjectDetectionContent> detectionContentRequest);

    /**
     * Sends the plain QvCommonJsonRequest and parses the whole reply as
     * GetAlarmDisarmChannelContent with no QvBaseJsonRespond wrapper. Fields of that class must
     * therefore match the top level of the device's JSON.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<GetAlarmDisarmChannelContent> getAlarmChannel(@Body QvCommonJsonRequest getDeviceRFIDListContentReqBaseJsonRequest);

    /**
     * The smart switch commands that follow pass a dedicated request class as the entire body
     * instead of wrapping content in QvBaseJsonRequest. Path and header are shared with every
     * other command, so these classes must themselves serialize everything that picks out the
     * command on the device.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> smartSwitchControl(@Body SmartSwitchControlRequest request);

    /**
     * Returns QvCommonJsonResp, as do the delete and rename commands below. The switch data itself
     * is read only through getDeviceSmartSwitchInfo, which returns GetSmartSwitchInfoContent
     * inside QvBaseJsonRespond.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> addSmartSwitch(@Body AddSmartSwitchRequest request);

    /**
     * Whole body comes from DeleteSmartSwitchRequest; the reply is the plain QvCommonJsonResp.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> deleteSmartSwitch(@Body DeleteSmartSwitchRequest request);

    /**
     * Whole body comes from ModifySmartSwitchNameRequest; the reply is QvCommonJsonResp, the same
     * as the other switch mutators.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> modifySmartSwitchName(@Body ModifySmartSwitchNameRequest request);

    /**
     * The content class comes from the bean.respond package, not bean.json.respond where most
     * reply classes here live. setNameplate sends NameplateContent, a separate class, so data read
     * here has to be copied over before it can be written.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetNameplateFilterContentResp>> getNameplateFilterInfo(@Body QvCommonJsonRequest request);

    // 获取锁信息
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetLockInfoContent>> getLockInfo(@Body QvCommonJsonRequest requestModel);

    /**
     * Sends GetLockInfoContent, the very class getLockInfo returns inside QvBaseJsonRespond. A
     * value that was read can be sent back directly, and any field added to that class affects
     * both the read and the write.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setLockInfo(@Body QvBaseJsonRequest<GetLockInfoContent> lockInfoContentReq);

    /**
     * Sends NameplateContent inside QvBaseJsonRequest and returns QvCommonJsonResp. No getter in
     * this interface returns NameplateContent.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setNameplate(@Body QvBaseJsonRequest<NameplateContent> request);

    /**
     * Sends SetAutoRebootContent, while getAutoRebootConfig parses AutoRebootConfig. Reading and
     * writing this setting therefore use different classes, and the caller has to map between
     * them.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setAutoRebootConfig(@Body QvBaseJsonRequest<SetAutoRebootContent> request);

    /**
     * Parses the whole reply into AutoRebootConfig with no QvBaseJsonRespond wrapper, so that
     * class must match the reply's top-level JSON.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<AutoRebootConfig> getAutoRebootConfig(@Body QvCommonJsonRequest requestModel);

    /**
     * Uses its own content class, SetSIPParamEnableContentReq. That class is separate from
     * CreateSIPParamContentReq, which createDeviceSIPParamInfo and modifyDeviceSIPParamInfo share,
     * so this body holds only its own class's fields and not a full SIP entry.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setSIPParamEnable(@Body QvBaseJsonRequest<SetSIPParamEnableContentReq> request);

    /**
     * Sends SetSIPParamMasterContentReq, another small content class beside the enable command
     * above. It returns QvCommonJsonResp.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setSIPParamMaster(@Body QvBaseJsonRequest<SetSIPParamMasterContentReq> request);

    /**
     * Has the same body type and reply type as setAlarmConfig, so the two produce identically
     * shaped requests. GetAlarmConfigContent is also the content returned by both getAlarmConfig
     * and getIAlarmConfig, so one class round-trips through both get/set pairs.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setIAlarmConfig(@Body QvBaseJsonRequest<GetAlarmConfigContent> requestModel);

    /**
     * SetDevicePIRConfigRequest is the whole body here, whereas getPIRConfig returns
     * GetDevicePIRConfigContent inside QvBaseJsonRespond. Writing back a value read there means
     * building this request class from it.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setPIRConfig(@Body SetDevicePIRConfigRequest requestModel);

    /**
     * Reply content is GetAlarmConfigContent, the class both alarm setters send. The request
     * content is GetAlarmConfigReqContent.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetAlarmConfigContent>> getAlarmConfig(@Body QvBaseJsonRequest<GetAlarmConfigReqContent> requestModel);

    /**
     * Differs from getAlarmConfig only in its request content class, GetIAlarmConfigReqContent.
     * The reply is parsed into the same GetAlarmConfigContent wrapper.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetAlarmConfigContent>> getIAlarmConfig(@Body QvBaseJsonRequest<GetIAlarmConfigReqContent> requestModel);

    /**
     * Its request content comes from the bean.requset package, and the reply class from
     * bean.respond. The whole reply is parsed as GetNewAlarmOutJsonResp without QvBaseJsonRespond.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<GetNewAlarmOutJsonResp> getNewAlarmOutConfig(@Body QvBaseJsonRequest<GetNewAlarmOutContentRequest> requestModel);

    /**
     * Sends the plain QvCommonJsonRequest and reads GetDevicePIRConfigContent from
     * QvBaseJsonRespond. setPIRConfig sends a different class.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetDevicePIRConfigContent>> getPIRConfig(@Body QvCommonJsonRequest requestModel);

    /**
     * Plain QvCommonJsonRequest in, GetResetCodeContent inside QvBaseJsonRespond out. No setter in
     * this interface uses that content class.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetResetCodeContent>> getResetCode(@Body QvCommonJsonRequest requestModel);

    /**
     * Reads the data that the smart switch commands above change. Those commands return only
     * QvCommonJsonResp, so this call is how the resulting state is fetched.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvBaseJsonRespond<GetSmartSwitchInfoContent>> getDeviceSmartSwitchInfo(@Body QvCommonJsonRequest  requestModel);

    /**
     * One body class serves this method. Path and header are the same as every other command, so
     * any choice between adding and deleting has to be carried inside the AddOrDeleteRoomRequest
     * body.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> addOrDeleteRoom(@Body AddOrDeleteRoomRequest request);

    /**
     * Sends SetIotCallConfigStateContent inside QvBaseJsonRequest. No method here returns that
     * class, so this interface offers no way to read the setting back.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> setIotDeviceCallConfig(@Body QvBaseJsonRequest<SetIotCallConfigStateContent> request);

    /**
     * Parses the whole reply as GetAlarmDisarmContent with no wrapper. The matching
     * setAlarmDisarmInfo sends SetAlarmDisarmRequest inside QvBaseJsonRequest and gets
     * QvCommonNoBodyJsonResp, so reading and writing use different classes.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<GetAlarmDisarmContent> getAlarmDisarmInfo(@Body QvCommonJsonRequest request);

    /**
     * CallElevatorRequest forms the whole body, and QvCommonJsonResp is parsed from the reply.
     * With Retrofit's RxJava adapter, an Observable of a body type like this emits one value and
     * completes on a 2xx reply. A non-2xx status signals onError with an HttpException, and
     * network or conversion failures also arrive through onError.
     */
    @POST("/tdkcgi")
    @Headers(HTTP_HEADER)
    Observable<QvCommonJsonResp> callElevator(@Body CallElevatorRequest request);
}
