package com.taltalia.qvweb.device;

import android.text.TextUtils;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaLineCrossingContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionEntranceInfoContent;
import com.taltalia.qvweb.device.bean.requset.AlarmSmartAreaRegionExitInfoContent;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkAccessControlInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkCloud;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkEmailInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceNetworkHttpsInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaIntrusionInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaLineCrossingResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaRegionEntranceInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartAreaRegionExitInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSmartPlanInfoResp;
import com.taltalia.qvweb.device.bean.respond.GetDeviceSecretResp;
import com.taltalia.qvweb.device.bean.respond.GetNetworkConfigResp;
import com.taltalia.qvweb.device.bean.respond.GetSystemInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * This class issues HTTP CGI requests to a device through RetrofitUtil.getDeviceApi. Each method
 * returns a cold Observable that emits one value or fails, except getDeviceSecretForModifyPwd,
 * which subscribes right away and reports through the emitter it is given.
 */
public class HttpDeviceManager extends HttpBaseManager {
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
                        // throws, and the catch below reports it through onError. The cast is
                        // needed because getChannel's element type is not the concrete Channel
                        // class.
                        emitter.onNext(((DeviceSmartAreaLineCrossingResp.Channel) regionEntranceInfoResp.getBody().getContent().getChannel().get(0)).getLineCrossing());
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

                        emitter.onNext(((DeviceSmartAreaRegionEntranceInfoResp.Channel) regionEntranceInfoResp.getBody().getContent().getChannel().get(0)).getRegionentrance());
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

                        emitter.onNext(((DeviceSmartAreaRegionExitInfoResp.Channel) regionExitInfoResp.getBody().getContent().getChannel().get(0)).getRegionExiting());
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
            dvr.setCgiType(1);
        }

        return RetrofitUtil.getDeviceApi(dvr)
                .flatMap(iDeviceAPI -> iDeviceAPI.getDeviceSystemInfo(DeviceRequestHelp.getDeviceSystemInfo(dvr)))
                .flatMap(deviceCgiCallback -> Observable.create(emitter -> {
                    GetSystemInfoResp.Body body = deviceCgiCallback.getBody();
                    if (body == null) {
                        // no body: retry with the other CGI type
                        dvr.setCgiType(2);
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
                        dvr.setCgiType(2);
                        int error1 = getSystemInfoNewRetry(dvr).blockingFirst();
                        emitter.onNext(error1);
                        emitter.onComplete();
                    }
                }));
    }
}
