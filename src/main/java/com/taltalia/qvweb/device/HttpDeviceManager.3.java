package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceStorageResp;
import com.taltalia.qvweb.device.bean.respond.ModifyDevOuterAuthCodeResp;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import java.util.ArrayList;
import java.util.List;

/**
 * Each call resolves the device API through RetrofitUtil, builds its request with
 * DeviceRequestHelp and maps the reply to an Observable. Setters share getComRespFunction for
 * their Integer result.
 */
public class HttpDeviceManager extends HttpBaseManager {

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

}
