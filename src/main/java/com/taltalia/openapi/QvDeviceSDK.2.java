package com.taltalia.openapi;
import android.text.TextUtils;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvDeviceLtApi;
import com.taltalia.publico.QvResetInfo;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvFingerPrintRecordResultCallBack;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.QvRFIDRecordResultCallBack;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.publico.utils.QvDevicePreConnectHelper;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.util.QvJniUntil;
import com.taltalia.qvweb.device.bean.respond.DeviceAlarmAudioInfoResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;
import com.taltalia.qvweb.device.entity.NewAlarmOutInfo;
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo;
import com.taltalia.qvweb.device.entity.QvAlarmInputInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvChannelFpsInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceStorageInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

/**
 * Entry point for device operations. Most calls first resolve the device through checkDevice,
 * checkPort or checkDirectDevice, then wrap the listener with checkRet or checkCgiRet so that some
 * failure codes start a retry instead of reaching the caller.
 */
public class QvDeviceSDK extends QvBaseSDK{

    /**
     * The current time is used as the start stamp. The returned handle is created before polling
     * begins, so the caller holds it from the first poll onward.
     */
    public QvObservable startGetCreateFingerPrintResult(String deviceId, String fingerNum, QvFingerPrintRecordResultCallBack callBack) {
        QvObservable qvObservable = new QvObservable();
        startGetCreateFingerPrintResult(deviceId, fingerNum, System.currentTimeMillis(), qvObservable, callBack);
        return qvObservable;
    }

    /**
     * This works the same way as the fingerprint variant, with the current time as the start
     * stamp.
     */
    public QvObservable startGetCreateRFIDResult(String deviceId, String rfidNum, QvRFIDRecordResultCallBack callBack) {
        QvObservable qvObservable = new QvObservable();
        startGetCreateRFIDResult(deviceId, rfidNum, System.currentTimeMillis(), qvObservable, callBack);
        return qvObservable;

    }

    /**
     * This uses a default poll interval of 1000 ms.
     */
    public QvObservable startUpgrade(String deviceId, QvProgressCallBack callBack) {
        return startUpgrade(deviceId, 1000L, callBack);
    }

    /**
     * Callers cannot construct this class directly.
     */
    private QvDeviceSDK() {
    }

    /**
     * checkCgiRetIsNeedRetry decides whether to retry. Each result goes to exactly one place: the
     * retry handler or the listener, never both.
     */
    private <T> LoadListener<T> checkCgiRet(QvDevice device, LoadListener<T> listener, CheckCallBack.OnRetryCallBack retryCallBack) {
        return result -> {
            int ret = result.getCode();
            LogUtil.d("checkCgiRet ret = " + ret);
            if (checkCgiRetIsNeedRetry(retryCallBack, ret)) {
                dealCheckCgiRetOnRetry(device, retryCallBack, ret);
            } else {
                listener.onResult(result);
            }
        };
    }

    /**
     * A result triggers a retry only when a retry callback exists, its count is above zero, and
     * the code is -10011 or -10025. Any other code, a null callback or an exhausted count passes
     * the result through unchanged. With checkPort's callback, each retry lowers the count by one,
     * so a checkCount of 2 allows at most two retries before the code reaches the listener.
     */
    private <T> LoadListener<T> checkRet(LoadListener<T> listener, CheckCallBack.OnRetryCallBack retryCallBack) {
        return result -> {
            if (retryCallBack != null && retryCallBack.getCount() > 0) {
                int ret = result.getCode();
                if (ret == -10011 || ret == -10025) {
                    retryCallBack.onRetry(ret);
                } else {
                    listener.onResult(result);
                }
            } else {
                listener.onResult(result);
            }
        };
    }

    /**
     * This adapts a SimpleLoadListener by passing on only the result code and dropping any data.
     * The cast picks the LoadListener<Object> overload.
     */
    public void checkDevice(String umid, Boolean isLocal, SimpleLoadListener listener, CheckCallBack callBack) {
        checkDevice(umid, isLocal, (LoadListener<Object>) result -> listener.onResult(result.getCode()), callBack);
    }

    public <T> void checkPort(QvDevice device, boolean isStreamPort, int checkCount, LoadListener<T> listener, CheckCallBack callBack) {
        // Old-API devices always take the stream-port path, so the CGI branch never runs for them,
        // whatever the caller passed.
        final boolean correctIsStreamPort = device.isUseOldApi() || isStreamPort;
        CheckCallBack.OnRetryCallBack retryCallBack = new CheckCallBack.OnRetryCallBack() {

            @Override
            public int getCount() {
                return checkCount;
            }

            @Override
            public void onRetry(int ret) {
                LogUtil.i("checkDevice: retry");
                // Only -10011 on a non-local device clears the cached CGI scheme and type and
                // deletes the cached port, so the next lookup cannot reuse it. -10025, or any code
                // in local mode, retries with the cache left as it is.
                if (ret == -10011) {
                    if (!device.isLocalMode()) {
                        device.setCgiScheme(-1);
                        device.setCgiType(0);
                        if (correctIsStreamPort) {
                            NetworkPortUtil.deletePort(device.getUmid());
                        } else {
                            NetworkPortUtil.deleteCgiPort(device.getUmid());
                        }
                    }
                }

                // The retry keeps the corrected port type, not the caller's original isStreamPort,
                // and lowers the count by one.
                checkPort(device, correctIsStreamPort, checkCount - 1, listener, callBack);
            }
        };

        // Remote devices, meaning not local and not share-access IP, get a port through the LAN or
        // P2P. Every other device only has the domain of its stored IP resolved.
        if (!device.isLocalMode() && !device.isShareAccessIpDevice()) {
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                //将当前设备存储到历史设备记录表中
                QvDevicePreConnectHelper.getInstance().saveConnectRecord(device.getUmid());
                if (!TextUtils.isEmpty(device.getAuthCode())
                        && (!SDKConfig.SUPPORT_SHARE_PERMISSION_MANAGE
                        || !device.isShareDevice())) { //在线校验只有在自己拥有权限的设备上才能做，别人分享的设备不能做校验
                    QvDeviceOnlineStatus onlineStatus = QvOnlineDeviceHelper.getInstance().getOnlineStatus(device.getUmid());
                    // A direct LAN connection needs a known online status, a direct mode above
                    // zero and LAN presence. A null status or any failed condition goes to P2P.
                    if (onlineStatus != null && onlineStatus.getDirectMode() > 0 && onlineStatus.isLanOnline()) {
                        // 使用局域网的直连方式
                        getDeviceApi(device).checkDeviceConnectable(onlineStatus.getLocalIp(), onlineStatus.getLocalPort(), device.getAuthCode(), retCode -> {
                            // Only a return code of 0 uses the LAN address. Any other code falls
                            // back to P2P.
                            if (retCode == 0) {
                                setDeviceLocalConnect(e, device, correctIsStreamPort, onlineStatus);
                            } else {
                                // fall back to P2P on an io thread
                                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                                    // The outer emitter e is passed on, not the inner one, so the
                                    // P2P step reports to the main-thread observer below. The
                                    // inner emission of 1 only lets the io subscription finish,
                                    // and its observer ignores every event.
                                    setDeviceP2pConnect(e, device, correctIsStreamPort);
                                    emitter.onNext(1);
                                    emitter.onComplete();
                                }).subscribeOn(Schedulers.io())
                                        .subscribe(new Observer<Integer>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
                                            }

                                            @Override
                                            public void onNext(@NonNull Integer integer) {
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable throwable) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        });
                    }else {
                        setDeviceP2pConnect(e, device, correctIsStreamPort);
                    }
                }else {
                    setDeviceP2pConnect(e, device, correctIsStreamPort);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // The port is read after the connect step has run, taking the stream
                            // port or the CGI port to match the path.
                            int port;
                            if (correctIsStreamPort) {
                                port = device.getPort();
                            } else {
                                port = device.getCgiPort();
                            }
                            // A positive port counts as usable. The stream path goes straight to
                            // onCheck, while the CGI path must still settle the scheme and type.
                            if (correctIsStreamPort && port > 0) {
                                callBack.onCheck(getDeviceApi(device), device, retryCallBack);
                            } else if (!correctIsStreamPort && port > 0) {
                                checkCgiSchemeAndType(device, listener, callBack, retryCallBack);
                            } else {
                                // A port of zero or below is a status, not a port, and
                                // parseGetPortRet decides whether it can be retried.
                                NetworkPortUtil.PortInfo portInfo = NetworkPortUtil.parseGetPortRet(port);
                                if (portInfo.isCanRetry()) {
                                    // A CGI port of exactly 0 that can be retried leads to the
                                    // old-API check instead of a failure.
                                    if (port == 0 && !correctIsStreamPort) {
                                        checkUseOldApi(device, listener, callBack, retryCallBack, null);
                                    } else {
                                        // The result is -10008 when the P2P manager reports
                                        // isConnectUst and the device is not P2P online. Otherwise
                                        // it is -10007.
                                        listener.onResult(
                                                new QvResult<>(SDKVariates.getP2PManager().isConnectUst()
                                                        && !QvOnlineDeviceHelper.getInstance().isP2pOnline(device.getUmid())
                                                        ? -10008
                                                        : -10007));
                                    }
                                } else {
                                    // A port status that cannot be retried reaches the listener as
                                    // its parsed code, with no retry.
                                    listener.onResult(new QvResult<>(portInfo.getCode()));
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtil.printStackTrace(e);
                            // Any error thrown in the connect chain is reported as -1.
                            listener.onResult(new QvResult<>(-1));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Observable.create((ObservableOnSubscribe<Integer>) e -> {
                // The lookup runs on an io thread, and the check callback that follows runs on the
                // main thread.
                device.setParsedIp(queryDomainParsedIp(device.getIp()));
                e.onNext(0);
                e.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer integer) {
                            // This branch has no positive-port check. The callback or the CGI
                            // check runs as soon as the IP is resolved.
                            if (correctIsStreamPort) {
                                callBack.onCheck(getDeviceApi(device), device, retryCallBack);
                            } else {
                                checkCgiSchemeAndType(device, listener, callBack, retryCallBack);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public void configWifiByApEx(String ssid, String password, String dns1, String dns2, int wifiType, LoadListener<QvSetWifiRetInfo> listener) {
        // type 3 goes through the LT device api
        if (wifiType == 3) {
            QvDeviceLtApi.getInstance().configWifiByApEx(ssid, password, dns1, dns2, listener);
        } else {
            QvOnlineDeviceHelper.getInstance().lanSearchReset();
            // The LAN search state is reset both before the request and when the result arrives,
            // before the listener sees it.
            getDeviceApi().configWifiByAp(ssid, password, dns1, dns2, result -> {
                QvOnlineDeviceHelper.getInstance().lanSearchReset();
                listener.onResult(result);
            });
        }
    }

    public void createUnlockQrCodeInfo(String umid, String strResourceId, String strRoomId, QvDeviceCreateUnlockQrCodeInfo info, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> callBackResponse = checkRet(listener, retryCallBack);
            qdi.createUnlockQrCodeInfo(device, strResourceId, strRoomId, info, callBackResponse);
        });
    }

    public void deviceHoldOpenUnlock(String deviceId, int channel, int unlockType, String userId, int opType, String password, LoadListener<Integer> listener) {
        checkDevice(deviceId, listener, (qdi, device, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkRet(listener, retryCallBack);
            qdi.deviceHoldOpenUnlock(device, channel,unlockType,userId,opType,password,callBackResponse);
        });
    }

    public void deviceUnlock(String deviceId, int channel,int unlockType, String userId,  String password,SimpleLoadListener listener) {
        checkDevice(deviceId, listener, (qdi, device, retryCallBack) -> {
            SimpleLoadListener callBackResponse = checkRet(listener, retryCallBack);
            qdi.deviceUnlock(device, channel,unlockType,userId,password,callBackResponse);
        });
    }

    public void getAlarmChannel(String umid, int zeroBaseChannel, LoadListener<QvAlarmChannelInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvAlarmChannelInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getAlarmChannel(device, zeroBaseChannel, callBackResponse);
        });
    }

    public void getAlarmDetailConfig(String umid, int alarmType, int zeroBaseChannel, LoadListener<QvAlarmConfig> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvAlarmConfig> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getAlarmConfig(device, alarmType, zeroBaseChannel, callBackResponse);
        });
    }

    public void getAlarmEventList(String umid, int zeroBaseChannel, boolean jsonOutput, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmEvent>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getAlarmEventList(device, zeroBaseChannel, jsonOutput, callBackResponse);
        });
    }

    public void getAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<List<QvAlarmOut>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmOut>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getAlarmOutConfig(device, zeroBaseChannel, callBackResponse);
        });
    }

    public void getAlarmVoiceFile(String umid, int fileFromType, QvAlarmVoiceInfo requestInfo, LoadListener<DeviceAlarmAudioInfoResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            // The listener is passed without checkRet or checkCgiRet, so retry codes reach the
            // caller directly.
            qdi.getAlarmVoiceFile(device, fileFromType, requestInfo, listener);
        });
    }

    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        // This works on a device object the caller already has, going through checkPort rather
        // than a lookup by id.
        checkPort(device, listener, (qdi, qvDevice, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkCgiRet(qvDevice, listener, retryCallBack);
            qdi.getChannelNum(qvDevice, callBackResponse);
        });
    }

    public void getDeviceAbility(String umid, int channelOfZeroBased, LoadListener<DeviceSystemAudioResp> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<DeviceSystemAudioResp> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceAbility(device, channelOfZeroBased, callBackResponse);
        });
    }

    public void getDeviceAlarmEventList(String umid, int zeroBaseChannel, LoadListener<List<QvAlarmEvent>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvAlarmEvent>> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceAlarmEventList(device, zeroBaseChannel, callBackResponse);
        });
    }

    public QvDeviceInterface getDeviceApi(QvDevice device) {
        // This is shorthand for the two-argument form with 0 as the second argument.
        return getDeviceApi(device, 0);
    }

    public void getDeviceGeneralSettingInfo(String umid, int zeroBaseChannel, LoadListener<QvDeviceGeneralSettingInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceGeneralSettingInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getDeviceGeneralSettingInfo(device, zeroBaseChannel, callBackResponse);
        });
    }

    public void getIpAddDeviceOnLineState(QvDevice device, LoadListener<Integer> listener) {
        // This goes straight to the shared device API, with no device check, port resolution or
        // retry.
        getDeviceApi().getIpAddDeviceOnLineState(device, listener);
    }

    public void getIpcNewAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<NewAlarmOutInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            // No retry wrapping here, and an empty string is passed as the extra argument.
            qdi.getIpcNewAlarmOutConfig(device, zeroBaseChannel, "", listener);
        });
    }

    public void getNewAlarmOutConfig(String umid, int zeroBaseChannel, LoadListener<NewAlarmOutInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            // No retry wrapping here, and empty strings are passed for both extra arguments.
            qdi.getNewAlarmOutConfig(device, zeroBaseChannel, "", "", listener);
        });
    }

    public void getRecordSearch(String umid, String stStartTime, int zeroBaseChannel, String stEndTime, String eventType, LoadListener<String> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<String> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getRecordSearch(device, stStartTime, zeroBaseChannel, stEndTime, eventType, callBackResponse);
        });
    }

    public void getResetInfo(String umid, String lanIp, LoadListener<QvResetInfo> listener) {
        checkDirectDevice(umid, lanIp, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvResetInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getResetInfo(device, callBackResponse);
        });
    }

    public void getSmartLightInfo(String umid, LoadListener<List<QvSmartLightInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvSmartLightInfo>> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getSmartLightInfo(device, callBackResponse);
        });
    }

    public void getSoundLightConfig(String umid,int zeroBaseChannel,int lightSubType, LoadListener<QvDeviceSoundLightControlInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            // No retry wrapping here, so failure codes reach the caller unchanged.
            qdi.getSoundLightConfig(device, zeroBaseChannel,lightSubType, listener);
        });
    }

    public void getStorageInfo(String umid, int operaSubType, LoadListener<QvDeviceStorageInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceStorageInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getStorageInfo(device, operaSubType, callBackResponse);
        });
    }

    public void getSystemAudioAbility(String umid, int channelOfZeroBased, LoadListener<Integer> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<Integer> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getSystemAudioAbility(device, channelOfZeroBased, callBackResponse);
        });
    }

    public void getSystemInfo(String umid, int systemInfoType, LoadListener<QvSystemInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvSystemInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getSystemInfo(device, systemInfoType, callBackResponse);
        });
    }

    public void getTempPwdUnlockInfo(String umid, Integer countdown, Integer expires, LoadListener<QvDeviceTempPwdUnlockInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceTempPwdUnlockInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getTempPwdUnlockInfo(device, countdown, expires, callBackResponse);
        });
    }

    public void getUnlockQrCodeInfo(String umid, String qrUrl, String userId, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceUnlockQrCodeInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUnlockQrCodeInfo(device, qrUrl, userId, callBackResponse);
        });
    }

    public QvObservable getUpgradeProcess(String deviceId, long pollInterval, QvProgressCallBack callBack) {
        QvObservable qvObservable = new QvObservable();
        // This works like startUpgrade, but with the caller's poll interval and the current time
        // as the start stamp.
        startUpgrade(deviceId, System.currentTimeMillis(), pollInterval, qvObservable, callBack);
        return qvObservable;
    }

    public void getUpgradeStatus(String umid, int channel, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceUpgradeStatusInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUpgradeStatus(device, channel, callBackResponse);
        });
    }

    public void getUpgradeVersion(String umid, int channel, LoadListener<QvDeviceLatestVersionInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvDeviceLatestVersionInfo> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getUpgradeVersion(device, channel, callBackResponse);
        });
    }

    public void getVideoConfigurationFpsInfo(String umid, int channelOfZeroBased, QvChannelFpsInfo.Content content, LoadListener<QvChannelFpsInfo> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<QvChannelFpsInfo> callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.getVideoConfigurationFPSInfo(device, channelOfZeroBased, content, callBackResponse);
        });
    }

    public void getVsuNetworkConfig(String umid, String commandString, int channel, LoadListener<List<QvNetworkConfigInfo>> listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            LoadListener<List<QvNetworkConfigInfo>> callBackResponse = checkRet(listener, retryCallBack);
            qdi.getVsuNetworkConfig(device, commandString, channel, callBackResponse);
        });
    }

    public void loginDevice(QvDevice device, String deviceUserId, int permissionType, SimpleLoadListener listener) {
        // This calls the API directly, with no device check and no retry wrapping.
        getDeviceApi().loginDevice(device, deviceUserId, permissionType, listener);
    }

    public void logoutDevice(QvDevice device, String deviceUserId, int permissionType, SimpleLoadListener listener) {
        // Like login, this skips the device check and retry wrapping.
        getDeviceApi().logoutDevice(device, deviceUserId, permissionType, listener);
    }

    public String makeSecurityCode(int algVersion, String text, String key, int timestamp) {
        return QvJniUntil.MakeSecurityCode(algVersion, text, key, timestamp);
    }

    public void modifyAuthCode(String umid, String oldAuthCode, String newAuthCode, boolean isCgiSetting, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            // An empty account id is sent as "0".
            String deviceId = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            // LT devices skip checkRet, the code remapping and the cache update, so their listener
            // gets the raw result.
            if (device.isLtDevice()) {
                qdi.modifyAuthCode(device, deviceId, oldAuthCode, newAuthCode, listener);
            } else {
                SimpleLoadListener callBackResponse = checkRet((SimpleLoadListener) code -> {
                    // -24 is remapped to -10010 only after checkRet has decided not to retry.
                    if (code == -24) {
                        code = -10010;
                    } else if (code == 0) {
                        // On success the in-memory auth code is updated. For local-mode devices,
                        // the cached IP entry is removed by its old encoded password, and then the
                        // stored bean gets the new code.
                        device.setAuthCode(newAuthCode);
                        if (device.isLocalMode()) {
                            QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldAuthCode));
                            QvDeviceBean_Table.updateDeviceBeanInfo(device, bean -> bean.setAuthCode(newAuthCode));
                        }
                    }
                    listener.onResult(code);
                }, retryCallBack);
                qdi.modifyAuthCode(device, deviceId, oldAuthCode, newAuthCode, isCgiSetting, callBackResponse);
            }
        });
    }

    public void setAlarmInputInfo(String umid, int zeroBaseChannel, QvAlarmInputInfo inputInfo, SimpleLoadListener listener) {
        checkDevice(umid, listener, (qdi, device, retryCallBack) -> {
            SimpleLoadListener callBackResponse = checkCgiRet(device, listener, retryCallBack);
            qdi.setAlarmInputInfo(device, zeroBaseChannel, inputInfo, callBackResponse);
        });
    }

}
