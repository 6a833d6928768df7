package com.taltalia.openapi;
import android.text.TextUtils;

import com.taltalia.core.QvDeviceCgiCtrlCore;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.CheckSimpleCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvDeviceCache;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvweb.device.DeviceRequestHelp;
import com.taltalia.qvweb.device.bean.json.request.DeviceBroadCastInfoContentRequest;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemNewAbilityInfoResp;
import com.taltalia.qvweb.device.entity.QvOnvifDeviceInfo;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

/**
 * 设备相关SDK，设备设置等相关接口
 */
@SuppressWarnings({"unused"})
public class QvDeviceSDK extends QvBaseSDK {

    // The holder class is initialised on the first getInstance call. JVM class initialisation
    // makes this lazy and creates the instance only once.
    public static QvDeviceSDK getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvDeviceSDK instance = new QvDeviceSDK();
    }

    /**
     * 确认设备Cgi协议(http/https)及类型
     */
    public <T> void checkCgiSchemeAndType(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack,
                                          CheckCallBack.OnRetryCallBack retryCallBack) {
        // A scheme of -1 and a type of 0 mean "not negotiated yet". Devices that are neither Hs
        // nor Vsu never negotiate. The others skip negotiation only once both values are known.
        boolean isCheckFinished = (!device.isHsDevice() && !device.isVsuDevice())
                || (device.getCgiScheme() != -1 && device.getCgiType() != 0);
        // With multiple accounts, share-access IP devices also have to negotiate, even when they
        // are neither Hs nor Vsu.
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            isCheckFinished = (!device.isHsDevice() && !device.isVsuDevice() && !device.isShareAccessIpDevice())
                    || (device.getCgiScheme() != -1 && device.getCgiType() != 0);
        }
        if (isCheckFinished) {
            checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
            return;
        }
        // The scheme is already known, so only the CGI type still needs probing.
        if (device.getCgiScheme() != -1) {
            checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
        } else {
            QvDeviceAbility qvDeviceAbility = device.getQvDeviceAbility();
            // If the device reports ability 84 and is not Hs, the scheme comes from the ability's
            // https flag (1 = https, 0 = http) and no device query is made. With multiple
            // accounts, share-access IP devices are excluded from this shortcut.
            boolean have84Ability = qvDeviceAbility.getSupportStatus(84);
            if (!SDKConfig.ADD_MULTIPLE_ACCOUNT) {
                if (have84Ability && !device.isHsDevice()) {
                    int protocolType = qvDeviceAbility.isOpenHttpsEnable() ? 1 : 0;
                    Boolean isOpenHttps = !(protocolType == 0);
                    device.setCgiScheme(protocolType);
                    LogUtil.d(("3.x vsu device force cgiScheme to https" + isOpenHttps + ", cgiPort = " + device.getCgiPort()));
                    checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                    return;
                }
            } else {
                if (have84Ability && !device.isHsDevice() && !device.isShareAccessIpDevice()) {
                    int protocolType = qvDeviceAbility.isOpenHttpsEnable() ? 1 : 0;
                    Boolean isOpenHttps = !(protocolType == 0);
                    device.setCgiScheme(protocolType);
                    LogUtil.d(("3.x vsu device force cgiScheme to https" + isOpenHttps + ", cgiPort = " + device.getCgiPort()));
                    checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                    return;
                }
            }

            QvDeviceCtrlCoreHelper.getInstance().queryHttpsEnable(device)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer cgiScheme) {
                            // The device answers 0 or 1 directly. Any other value falls back to
                            // the umid prefix: "um..." gets 0 (http), anything else gets 1.
                            if (cgiScheme == 0) {
                                device.setCgiScheme(0);
                            } else if (cgiScheme == 1) {
                                device.setCgiScheme(1);
                            } else {
                                //未知时按umid前缀决定协议
                                if (device.getUmid().startsWith("um")) {
                                    device.setCgiScheme(0);
                                } else {
                                    device.setCgiScheme(1);
                                }
                            }

                            // The port has to follow the scheme chosen just above, so this must
                            // run after setCgiScheme.
                            if (device.isLocalMode()) {
                                //直连模式，使用对应协议的端口
                                device.setCgiPort(device.getCgiScheme() == 0 ? device.getHttpPort() : device.getHttpsPort());
                                LogUtil.d(("checkCgiScheme  cgiScheme = " + device.getCgiScheme() + ", cgiPort = " + device.getCgiPort()));
                            }
                            // A port of 0 means "not reported", so the default is used. For
                            // example, scheme 1 with httpsPort 0 gives cgiPort 443, and scheme 0
                            // with httpPort 8080 gives 8080.
                            if (device.isShareAccessIpDevice()) {
                                device.setCgiPort(device.getCgiScheme() == 0 ? (device.getHttpPort() == 0 ? 80 : device.getHttpPort()) : (device.getHttpsPort() == 0 ? 443 : device.getHttpsPort()));
                                LogUtil.d(("checkCgiScheme  cgiScheme = " + device.getCgiScheme() + ", cgiPort = " + device.getCgiPort()));
                            }
                            checkCgiType(device, checkCgiRet(device, loadListener, retryCallBack), checkCallBack, retryCallBack);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the scheme query fails, the error code goes to the listener and
                            // no type check is made.
                            dealWithError(e, loadListener);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 查询设备能力集
     */
    private <T> void checkCgiType(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack,
                                  CheckCallBack.OnRetryCallBack retryCallBack) {
        // Only Hs devices probe the ability set. With multiple accounts, IP-added and share-access
        // devices probe it too. All other devices go straight to onCheck with cgiType left as it
        // was.
        boolean typeDeviceCheck = device.isHsDevice();
        if (SDKConfig.ADD_MULTIPLE_ACCOUNT) {
            typeDeviceCheck = device.isHsDevice() || device.isIpAddDevice() || device.isShareAccessIpDevice();
        }
        if (typeDeviceCheck) {
            // Type 1 is always tried first. The chain is: old ability query as type 1, then the
            // same query built from a type-2 device, then requestNewAbility with the same two
            // steps, and last checkUseOldApi. Any step that gets a supported answer with result 0
            // stops the chain and calls onCheck.
            device.setCgiType(1);
            RetrofitUtil.getDeviceApi(device)
                    .flatMap(api -> api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(device)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SystemAbilityInfoResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull SystemAbilityInfoResp resp) {
                            try {
                                // The code is converted before the encryption check. When the
                                // encryption is supported but the code is non-zero, it goes
                                // straight to the listener with no fallback.
                                int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(resp)) {
                                    //不支持某种加密方式，换另一种方式再请求一遍
                                    RetrofitUtil.getDeviceApi(device)
                                            .flatMap(api -> api.getSystemAbilityInfo(DeviceRequestHelp.getSystemAbilityInfo(new QvDevice(2, device.getUsername(), device.getPassword(), 2))))
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<SystemAbilityInfoResp>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(@NonNull SystemAbilityInfoResp resp) {
                                                    int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                                    if (QvDeviceCgiCtrlCore.isNoSupportEncryptProtocol(resp)) {
                                                        //走新的版本
                                                        requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                        return;
                                                    }
                                                    // cgiType is set to 2 before the result is checked,
                                                    // so it stays 2 when a non-zero result falls through
                                                    // to requestNewAbility. That method then sets the
                                                    // type again on its own path.
                                                    device.setCgiType(2);
                                                    if (result == 0) {
                                                        device.setCgiType(2);
                                                        if (device.isHsDevice()) {
                                                            // The transparent ability data is built only for Hs
                                                            // devices. It is built after cgiType has been set,
                                                            // so it carries the negotiated type and scheme.
                                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                                            device.setTransparentBasedata(transparentBasedata);
                                                        }
                                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                                    } else {
                                                        //走新的版本
                                                        requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                    }
                                                }

                                                @Override
                                                public void onError(@NonNull Throwable e) {
                                                    //走新的版本
                                                    requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                } else {
                                    device.setCgiType(1);
                                    //支持加密方式
                                    if (result == 0) {
                                        if (device.isHsDevice()) {
                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                            device.setTransparentBasedata(transparentBasedata);
                                        }
                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                    } else {
                                        loadListener.onResult(new QvResult<T>(result));
                                    }
                                }
                            } catch (Exception ex) {
                                LogUtil.e("checkCgiType fail");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            //走新的版本
                            requestNewAbility(device, loadListener, checkCallBack, retryCallBack);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
        }
    }

    // This uses the newer ability request and follows the same two-step encryption fallback as
    // checkCgiType. If both steps are unsupported or fail, it falls back to checkUseOldApi. The
    // error paths also pass the throwable along.
    private <T> void requestNewAbility(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack, CheckCallBack.OnRetryCallBack retryCallBack) {
        RetrofitUtil.getDeviceApi(device)
                .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(device)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemNewAbilityInfoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull SystemNewAbilityInfoResp resp) {
                        try {
                            int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                            if (QvDeviceCgiCtrlCore.isNoSupportNewEncryptProtocol(resp)) {
                                //不支持某种加密方式，需要换另一种方式继续请求一遍
                                RetrofitUtil.getDeviceApi(device)
                                        .flatMap(api -> api.getNewSystemAbilityInfo(DeviceRequestHelp.getSystemAudioAbility(new QvDevice(2, device.getUsername(), device.getPassword(), 2))))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<SystemNewAbilityInfoResp>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(@NonNull SystemNewAbilityInfoResp resp) {
                                                int result = QvDeviceCgiCtrlCore.convertCgiError(resp.getBody().getError());
                                                if (QvDeviceCgiCtrlCore.isNoSupportNewEncryptProtocol(resp)) {
                                                    //两种方式都不支持时走老的流程
                                                    checkUseOldApi(device, loadListener, checkCallBack, retryCallBack);
                                                } else {
                                                    //支持另一种加密方式
                                                    device.setCgiType(2);
                                                    if (result == 0) {
                                                        if (device.isHsDevice()) {
                                                            String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentNewAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                                            device.setTransparentBasedata(transparentBasedata);
                                                        }
                                                        checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                                    } else {
                                                        //走老的流程
                                                        checkUseOldApi(device, loadListener, checkCallBack, retryCallBack);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                                //走老的流程
                                                checkUseOldApi(device, loadListener, checkCallBack, retryCallBack, e);
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            } else {
                                // Here the first encryption variant is supported, so the type is 1
                                // and a non-zero code is reported without any further fallback.
                                device.setCgiType(1);
                                //支持新的加密方式
                                if (result == 0) {
                                    if (device.isHsDevice()) {
                                        String transparentBasedata = QvDeviceCgiCtrlCore.convertToTransparentNewAbility(resp.getBody().getContent().getSystem().getAbility(), device.getCgiType(), device.getCgiScheme());
                                        device.setTransparentBasedata(transparentBasedata);
                                    }
                                    checkCallBack.onCheck(getDeviceApi(device), device, retryCallBack);
                                } else {
                                    loadListener.onResult(new QvResult<T>(result));
                                }
                            }
                        } catch (Exception ex) {
                            LogUtil.e("checkCgiType fail");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        //走老的流程
                        checkUseOldApi(device, loadListener, checkCallBack, retryCallBack, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 处理查询回来的设备状态结果
     */
    private <T> void dealWithCheckDeviceResult(boolean queryPort, int retry, LoadListener<T> loadListener, CheckCallBack checkCallBack, QvResult<QvDevice> qvResult) {
        // A success code with no device is reported as -10006.
        if (qvResult.getCode() == 0) {
            QvDevice latestDev = qvResult.getResult();
            if (latestDev == null) {
                loadListener.onResult(new QvResult<T>(-10006, null));
            } else {
                // Lt devices use API variant 1 and a retry callback that does not count retries.
                if (latestDev.isLtDevice()) {
                    checkCallBack.onCheck(getDeviceApi(latestDev, 1), latestDev, new CheckSimpleCallBack());
                } else {
                    // When the port is not being queried, IoT-controllable devices use API variant
                    // 2. Each retry re-runs checkPort with the count reduced by one, starting from
                    // retry.
                    if (!queryPort && latestDev.isCanIotControl()) {
                        checkCallBack.onCheck(getDeviceApi(latestDev, 2), latestDev, new CheckCallBack.OnRetryCallBack() {
                            @Override
                            public int getCount() {
                                return retry;
                            }

                            @Override
                            public void onRetry(int errCode) {
                                // -10025 is expected on retry, so only other codes are logged.
                                if (errCode != -10025) {
                                    LogUtil.i("onRetry: " + errCode);
                                }
                                checkPort(latestDev, queryPort, retry - 1, loadListener, checkCallBack);
                            }
                        });
                    } else {
                        checkPort(latestDev, queryPort, retry, loadListener, checkCallBack);
                    }
                }
            }
        } else {
            loadListener.onResult(new QvResult<T>(qvResult.getCode(), null));
        }
    }

    /**
     * 拿缓存出来使用
     */
    private void getDeviceWithCache(String umid, LoadListener<QvDevice> loadListener) {
        // A device held in memory is used first. If there is none, a device is rebuilt from the
        // cache. If neither exists, the result is -10006.
        QvDevice device = QvVariates.getDirectDevice(umid);
        LogUtil.i("device is null:" + (device == null));
        if (device == null) {
            QvDeviceCache cache = QvVariates.getDeviceCache(umid);
            LogUtil.i("device cache is null:" + (cache == null));
            if (cache != null) {
                // The rebuilt device carries only the umid, credentials, key, expiry, auth code
                // and ability set. Its scheme, type and ports are left at the QvDevice defaults.
                device = new QvDevice();
                device.setUmid(umid);
                device.setPassword(cache.getPassword());
                device.setDataEncodeKey(cache.getDataEncodeKey());
                device.setPwdExpiredTime(cache.getPasswordExpired());
                device.setAuthCode(cache.getAuthCode());
                device.setQvDeviceAbility((new QvDeviceAbility(umid, cache.getAbilityInfo())));
            }
        }
        if (device != null) {
            loadListener.onResult(new QvResult<QvDevice>(device));
        } else {
            loadListener.onResult(new QvResult<QvDevice>(-10006));
        }
    }

    /**
     * 处理异常
     */
    private <T> void dealWithError(Throwable e, LoadListener<T> loadListener) {
        // Errors map to codes like this: TimeoutException gives -10012, ConnectException gives
        // -10007, and a message containing "timed out" gives -10011. A purely numeric message is
        // parsed as the code, so "-10025" gives -10025. Anything else, and a null throwable, gives
        // -1.
        LogUtil.printStackTrace(e);
        int code = -1;
        if (e != null) {
            if (e instanceof TimeoutException) {
                code = -10012;
            } else if (e instanceof ConnectException) {
                code = -10007;
            } else {
                try {
                    if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("timed out")) {
                        code = -10011;
                    } else {
                        code = Integer.parseInt(e.getMessage());
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }
        }
        loadListener.onResult(new QvResult<T>(code));
    }

    /**
     * 处理retry和接口里面都需要处理的结果
     */
    private void dealCheckCgiRetOnRetry(QvDevice latestDev, CheckCallBack.OnRetryCallBack finalRetry, int errCode) {
        // Resetting the scheme to -1 and the type to 0 makes the next checkCgiSchemeAndType treat
        // the Vsu device as not negotiated. This has to happen before onRetry, which may run that
        // check again.
        if (latestDev.isVsuDevice()) {
            //重置cgi协议和类型，重新协商
            latestDev.setCgiScheme(-1);
            latestDev.setCgiType(0);
        }

        //超时时清除缓存的cgi端口
        if (!latestDev.isLocalMode() && latestDev.getCloudType() == 1 && latestDev.getDeviceModel() == 3 && errCode == -10011) {
            NetworkPortUtil.deleteCgiPort(latestDev.getUmid());
        }

        finalRetry.onRetry(errCode);
    }

    /**
     * 局域网连接，使用设备上报的本地地址和端口
     */
    private void setDeviceLocalConnect(ObservableEmitter<Integer> emitter, QvDevice device, boolean isForStream, QvDeviceOnlineStatus status) {
        LogUtil.i("local mode");
        device.setIp(status.getLocalIp());
        device.setLanConnect(true);
        // With TLS media, the port is the one the device reported. Otherwise the fixed media port
        // 34567 is used.
        device.setPort(status.isSupportTlsMedia() ? status.tlsMediaPort : 34567);
        device.setCgiPort(status.getLocalPort());
        device.setSupportTls(status.isSupportTlsMedia());
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * P2P连接，查询映射后的端口
     */
    private void setDeviceP2pConnect(ObservableEmitter<Integer> emitter, QvDevice device, boolean isForStream) {
        // A P2P connection goes through a local mapping, so the address is always loopback and
        // only the port changes.
        device.setIp("127.0.0.1");
        device.setLanConnect(false);
        QvDevicePortBean bean = queryDevicePort(device, isForStream);
        // A port of 0 or less means no mapping was returned, so the TLS flag is left unchanged.
        if (bean.getPort() > 0) {
            device.setSupportTls(bean.getTls());
        }
        // A stream request sets the media port and otherwise the CGI port. Even a non-positive
        // port is stored.
        if (isForStream) {
            device.setPort(bean.getPort());
        } else {
            device.setCgiPort(bean.getPort());
        }
        emitter.onNext(0);
        emitter.onComplete();
    }

    /**
     * 轮询格式化进度
     */
    final void getFormatProgress(String umid, int formatType, long finalCommandTimeoutMS, QvProgressCallBack qvProgressCallBack) {
        LogUtil.i("getFormatProgress: " + umid + " " + formatType);
        // A zero result from checkDevice is ignored here, because progress then comes only from
        // the polling stream below.
        checkDevice(umid, (SimpleLoadListener) retCode -> {
            if (retCode != 0) {
                qvProgressCallBack.onFail(retCode);
            }
        }, (deviceApi, dev, retryCallBack) ->
                Observable.create((ObservableEmitter<Integer> emitter) -> {
                    int resultCode;
                    while (true) {
                        try {
                            Thread.sleep(1000L);
                            resultCode = deviceApi.getStorageFormatProcess(dev, formatType);
                        } catch (Exception e) {
                            LogUtil.e(e.toString());
                            EmitterUtils.onError(emitter, e);
                            return;
                        }
                        // Completing here instead of failing keeps onFail from being called while
                        // the retry reconnects.
                        if (resultCode == -10025) {
                            callRetry(retryCallBack);
                            emitter.onComplete();
                            return;
                        }
                        if (resultCode != 100) {
                            break;
                        }
                        emitter.onNext(resultCode);
                    }
                    if (resultCode == 101) {
                        emitter.onNext(resultCode);
                        emitter.onComplete();
                        return;
                    }
                    if (resultCode != -2) {
                        EmitterUtils.onError(emitter, resultCode);
                        return;
                    }
                    EmitterUtils.onError(emitter, -10017);
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                            }

                            @Override
                            public void onNext(@NonNull Integer status) {
                                LogUtil.i("getFormatProgress: next " + status);
                                qvProgressCallBack.onProgress(status);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                dealWithError(e, result -> qvProgressCallBack.onFail(result.getCode()));
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    public void checkDeviceConnectable(String umd, int expectStatus, String reqId, SimpleLoadListener listener) {
        getDeviceApi().checkDeviceConnectable(umd, expectStatus, reqId, listener);
    }

    /**
     * 添加广播信息
     */
    public void addBroadCastInfo(String araUmd, int channelType, DeviceBroadCastInfoContentRequest broadCastInfoContentRequest, SimpleLoadListener listener) {
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.addBroadCastInfo(dev, channelType, broadCastInfoContentRequest, listener));
    }

    /**
     * 绑定通道设备
     */
    public void bindChannelDevice(String araUmd, String channelId, String deviceId, SimpleLoadListener listener) {
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.bindChannelDevice(dev, channelId, deviceId, checkRet(new SimpleLoadListener() {
            @Override
            public void onResult(int errCode) {
                // The device codes -9 and -10 are mapped to the SDK codes -10045 and -10047. All
                // other codes pass through unchanged.
                if (errCode == -9) {
                    listener.onResult(-10045);
                    return;
                } else if (errCode == -10) {
                    listener.onResult(-10047);
                } else {
                    listener.onResult(errCode);
                }
            }
        }, retryCallBack)));
    }

    /**
     * 呼叫电梯
     */
    public void callElevator(String araUmd, int floor, SimpleLoadListener listener) {
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.callElevator(dev, floor, checkRet(listener, retryCallBack)));
    }

    //添加或删除房间
    public void addOrDeleteRoom(String araUmd, boolean isAdd, String roomName, int build, SimpleLoadListener simpleLoadListener) {
        checkDevice(araUmd, simpleLoadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addOrDeleteRoom(dev, isAdd, roomName, build, checkRet(simpleLoadListener, retryCallBack)));
    }

    //添加开关
    public void addSmartSwitch(String araUmd, int channelNumber, SimpleLoadListener listener) {
        checkDevice(araUmd, listener, (deviceApi, dev, retryCallBack) -> deviceApi.addSmartSwitch(dev, channelNumber, checkRet(listener, retryCallBack)));
    }

    /**
     * 添加Onvif设备
     */
    public void addOnvifDevice(String umd, QvOnvifDeviceInfo deviceInfo, LoadListener<String> loadListener) {
        checkDevice(umd, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addOnvifDevice(dev, deviceInfo, checkRet(loadListener, retryCallBack)));
    }

    public void addPTZPreset(String umid, String name, SimpleLoadListener simpleLoadListener) {
        addPTZPresetEx(umid, name, new LoadListener<String>() {
            @Override
            public void onResult(QvResult<String> result) {
                // Only the code is forwarded. The string that addPTZPresetEx returns is dropped.
                simpleLoadListener.onResult(result.getCode());
            }
        });
    }

    public void addPTZPresetEx(String umid, String name, LoadListener<String> loadListener) {
        checkDevice(umid, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addPTZPreset(dev, name, checkRet(loadListener, retryCallBack)));
    }

    public void addPreset(String umid, int type, int color, SimpleLoadListener loadListener) {
        checkDevice(umid, loadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addPreset(dev, type, color, checkCgiRet(dev, loadListener, retryCallBack)));
    }

    /**
     * 添加语音文件
     */
    public void addVoiceFile(String araUmd, String tips, File file, SimpleLoadListener simpleLoadListener) {
        checkDevice(araUmd, simpleLoadListener, (deviceApi, dev, retryCallBack) -> deviceApi.addVoiceFile(dev, tips, file, checkRet(simpleLoadListener, retryCallBack)));
    }
}
