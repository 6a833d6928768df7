package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvweb.device.bean.requset.AlarmEventhandlerContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkNtpResp;
import com.taltalia.qvweb.device.bean.respond.DeviceRecordDay;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmAreaintrusionHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmLinecrossingHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmRegionentranceHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetAlarmRegionexitingHandlerResp;
import com.taltalia.qvweb.device.bean.respond.GetFishEyeAlarmMotionDetectionVResp;
import com.taltalia.qvweb.device.bean.respond.GetVideoConfigResp;
import com.taltalia.qvweb.device.bean.respond.ModifyDevOuterAuthCodeResp;
import com.taltalia.qvweb.device.bean.respond.SystemNewAbilityInfoResp;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAbilityInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's reply to a change of its outer auth code and turns it into a QvDevice. It
 * takes one of two paths, and a non-zero device error ends the stream.
 */
public class HttpDeviceManager extends HttpBaseManager {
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
                        return Observable.create(emitter -> getDeviceSecretForModifyPwd(device, emitter));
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

        // The stream is wrapped and read back through a cast. The wrapper is only used for this,
        // so reading from stream directly gives the same three objects.
        GetVideoConfigResp.VideoFormat videoFormat = ((GetVideoConfigResp.Stream) baseConfigRespStream.getStream()).getVideoformat();
        GetVideoConfigResp.AudioFormat audioFormat = ((GetVideoConfigResp.Stream) baseConfigRespStream.getStream()).getAudioformat();
        GetVideoConfigResp.H264plus h264plus = ((GetVideoConfigResp.Stream) baseConfigRespStream.getStream()).getH264plus();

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
                        GetVideoConfigResp.Data data1 = data.get(i);
                        qvResoData.add(new QvVideoConfigInfo.Data(data1.getResolutionid(), data1.getMin(), data1.getMax()));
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
                        GetVideoConfigResp.Reso reso1 = reso.get(i);
                        qvOnvifSupportData.add(new QvVideoConfigInfo.Reso(reso1.getId(), reso1.getMin(), reso1.getMax()));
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
}
