package com.taltalia.openapi;
import android.text.TextUtils;
import com.taltalia.openapi.api.QvDeviceInterface;
import com.taltalia.openapi.base.CheckCallBack;
import com.taltalia.openapi.base.QvBaseSDK;
import com.taltalia.openapi.impl.QvDeviceApi;
import com.taltalia.openapi.impl.QvDeviceIotControlApi;
import com.taltalia.openapi.impl.QvDeviceLtApi;
import com.taltalia.openapi.impl.QvDeviceOldApi;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvFingerPrintRecordResultCallBack;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.QvRFIDRecordResultCallBack;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.db.entity.QvDeviceBean_Table;
import com.taltalia.publico.entity.ModifyDevicePasswordCache;
import com.taltalia.publico.entity.QvAlarmConfig;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvNetworkConfigInfo;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvnet.device.QvDeviceCtrlCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvweb.device.bean.requset.DeviceFillLightModeRequest;
import com.taltalia.qvweb.device.bean.requset.SetAudioCodecInfoContent;
import com.taltalia.qvweb.device.entity.QvAlarmMotionDetectionVInfo;
import com.taltalia.qvweb.device.entity.QvAlarmStatusInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVideoLostInfo;
import com.taltalia.qvweb.device.entity.QvAlarmVoiceInfo;
import com.taltalia.qvweb.device.entity.QvDeviceGeneralSettingInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSoundLightControlInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;
import com.taltalia.qvweb.device.entity.QvVideoConfigInfo;
import com.taltalia.qvweb.publico.utils.QvCacheSpUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

/**
 * Device settings facade. Each public call first resolves the device through checkDevice and then
 * forwards to the QvDeviceInterface it is handed, so requests never reach an API without that
 * check.
 */
public class QvDeviceSDK extends QvBaseSDK {

    public void setAlarmMotionDetectionV(String deviceId, int index, QvAlarmMotionDetectionVInfo alarmMotionDetectionVInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setAlarmMotionDetectionV(device, index, alarmMotionDetectionVInfo, checkedListener);
        });
    }

    public void setAlarmOutConfig(String deviceId, int index, QvAlarmOut alarmOut, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setAlarmOutConfig(device, index, alarmOut, checkedListener);
        });
    }

    public void setAlarmStatus(String deviceId, int index, String alarmStatus, LoadListener<QvAlarmStatusInfo> loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            LoadListener<QvAlarmStatusInfo> checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setAlarmStatus(device, index, alarmStatus, checkedListener);
        });
    }

    public void setAlarmVoiceConfig(String deviceId, int index, QvAlarmVoiceInfo voiceInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setAlarmVoiceConfig(device, index, voiceInfo, loadListener));
    }

    public void setAudioCodecInfo(String deviceId, int blockIndex, SetAudioCodecInfoContent audioCodecInfoContent, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setAudioCodecInfo(device, blockIndex, audioCodecInfoContent, loadListener));
    }

    public void setDeviceFillLightModeState(String deviceId, int blockIndex, DeviceFillLightModeRequest fillLightModeRequest, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setDeviceFillLightModeState(device, blockIndex, fillLightModeRequest, loadListener));
    }

    public void setDeviceGeneralSettingInfo(String deviceId, int blockIndex, QvDeviceGeneralSettingInfo deviceGeneralSettingInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setDeviceGeneralSettingInfo(device, blockIndex, deviceGeneralSettingInfo, checkedListener);
        });
    }

    public void setDeviceVsuRecordConfigInfo(String deviceId, int blockIndex, List<QvDeviceRecordConfigInfo> configInfoList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setDeviceVsuRecordConfigInfo(device, blockIndex, configInfoList, checkedListener);
        });
    }

    public void setNetworkConfiguration(String deviceId, int blockIndex, int networkType, QvNetworkConfigInfo networkConfigInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            // checkRet wraps networkConfigResult, so the retry check sees each code before
            // networkConfigResult does.
            SimpleLoadListener checkEnd = code -> networkConfigResult(deviceId, loadListener, code);
            checkEnd = checkRet(checkEnd, retryCallBack);
            qvDeviceApi.setNetworkConfiguration(device, blockIndex, networkType, networkConfigInfo, checkEnd);
        });
    }

    public void setScreenFlipState(String deviceId, int blockIndex, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setScreenFlipState(device, blockIndex, checkedListener);
        });
    }

    public void setSmartLightInfo(String deviceId, List<QvSmartLightInfo> infoList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setSmartLightInfo(device, infoList, checkedListener);
        });
    }

    public void setSoundLightConfig(String deviceId, int blockIndex, QvDeviceSoundLightControlInfo soundLightControlInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.setSoundLightConfig(device, blockIndex, soundLightControlInfo, loadListener));
    }

    public void setVSUAlarmProgram(String deviceId, int blockIndex, List<QvDeviceVSUAlarmProgramInfo> alarmProgramInfoList, int actionFlag, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setVSUAlarmProgram(device, blockIndex, alarmProgramInfoList, actionFlag, checkedListener);
        });
    }

    public void setVideoConfigurationInfo(String deviceId, int blockIndex, QvVideoConfigInfo.Channel channel, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setVideoConfigurationInfo(device, blockIndex, channel, checkedListener);
        });
    }

    public void setVideoLostOrVideoShelterInfo(String deviceId, int enable, int status, QvAlarmVideoLostInfo alarmVideoLostInfo, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkCgiRet(device, loadListener, retryCallBack);
            qvDeviceApi.setVideoLostOrVideoShelterInfo(device, enable, status, alarmVideoLostInfo, checkedListener);
        });
    }

    public void setVideoProgram(String deviceId, int blockIndex, boolean unchanged, List<QvDeviceVideoProgramInfo> videoProgramList, SimpleLoadListener loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.setVideoProgram(device, blockIndex, unchanged, videoProgramList, checkedListener);
        });
    }

    /**
     * The returned QvObservable lets the caller stop the flow. Every callback checks isStop first,
     * so nothing is reported after a stop.
     */
    public QvObservable startUpgrade(String deviceId, long delayTime, QvProgressCallBack callBack) {
        QvObservable observable = new QvObservable();
        // The cast selects the LoadListener overload. A check failure is reported only when its
        // code is non-zero.
        checkDevice(deviceId, (LoadListener<Object>) result -> {
            if (observable.isStop()) return;
            if (result.getCode() != 0) callBack.onFail(result.getCode());
        }, (qvDeviceApi, device, retryCallBack) -> {
            if (observable.isStop()) return;
            qvDeviceApi.startUpgrade(device, checkRet((SimpleLoadListener) code -> {
                if (observable.isStop()) return;
                if (code == 0) {
                    // Polling starts with the current time as its start time, before onSuccess is
                    // called.
                    startUpgrade(deviceId, System.currentTimeMillis(), delayTime, observable, callBack);
                    callBack.onSuccess();
                } else {
                    callBack.onFail(code);
                }
            }, retryCallBack));
        });
        return observable;
    }

    /**
     * Polls the RFID task once per second until it leaves states 1 and 3, then reports success for
     * state 0 and any other state as a failure code.
     */
    final void startGetCreateRFIDResult(String deviceId, String taskId, long startTime, QvObservable observable, QvRFIDRecordResultCallBack callBack) {
        checkDevice(deviceId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // poll until the device leaves the intermediate states 1 and 3
            while (!observable.isStop()) {
                QvResult<Integer> qvResult;
                try {
                    Thread.sleep(1000);
                    // Checking again after the sleep means a stop that arrives during the wait
                    // skips the device query.
                    if (observable.isStop()) return;
                    qvResult = qvDeviceApi.getCreateRFIDResult(device, taskId);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    EmitterUtils.onError(emitter, e);
                    return;
                }
                // On -10025 this stream completes quietly and control passes to the retry callback
                // after a 100 ms delay.
                if (qvResult.getCode() == -10025) {
                    callRetry(retryCallBack);
                    emitter.onComplete();
                    return;
                }
                if (qvResult.getCode() != 0) {
                    EmitterUtils.onError(emitter, qvResult.getCode());
                    return;
                }
                Integer result = qvResult.getResult();
                int state = result;
                if (state != 1 && state != 3) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }
                // Intermediate states are emitted but ignored by onNext. The loop keeps going only
                // because the state is still 1 or 3.
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        // States 1 and 3 never reach the callback. State 0 is success, and any
                        // other state is passed to onFail as the code.
                        if (observable.isStop() || result == 1 || result == 3) return;
                        if (result == 0) {
                            callBack.onSuccess();
                            return;
                        }
                        callBack.onFail(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (observable.isStop()) return;
                        // dealWithError turns the throwable into a result code, so the callback
                        // receives a code whether the error was an exception or a device code.
                        callBack.onFail(dealWithError(e).getCode());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Boolean.FALSE is boxed on purpose to reach the Boolean overload, which skips the stored
     * protocol lookup. Passing null there would consult the stored protocol instead.
     */
    public <T> void checkDevice(String deviceId, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        checkDevice(deviceId, Boolean.FALSE, loadListener, checkCallBack);
    }

    /**
     * The resolved device goes to dealWithCheckDeviceResult along with both flags, which decides
     * whether checkCallBack runs.
     */
    public <T> void checkDevice(String deviceId, boolean useOldApi, int ntpCheckFlag, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        checkDevice(deviceId, result -> dealWithCheckDeviceResult(useOldApi, ntpCheckFlag, loadListener, checkCallBack, result));
    }

    /**
     * The device is built here rather than looked up, with a fixed username and the caller's auth
     * code, and goes straight to the port check with ntpCheckFlag 1.
     */
    public <T> void checkDirectDevice(String umid, String authCode, boolean useOldApi, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        QvDevice device = new QvDevice();
        device.setUmid(umid);
        device.setUsername("adminapp2");
        device.setAuthCode(authCode);
        checkPort(device, useOldApi, 1, loadListener, checkCallBack);
    }

    /**
     * Callers that give no flag get ntpCheckFlag 1.
     */
    public <T> void checkDevice(String deviceId, Boolean useOldApi, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        checkDevice(deviceId, useOldApi, 1, loadListener, checkCallBack);
    }

    public <T> void checkDevice(String deviceId, Boolean useOldApi, int ntpCheckFlag, LoadListener<T> loadListener, CheckCallBack checkCallBack) {
        boolean isUseOldApi;
        // useOldApi is tested for null before it is unboxed, so a null argument never throws here.
        if (useOldApi == null) {
            // without an explicit choice, the stored device protocol decides
            isUseOldApi = QvVariates.getDeviceProtocol(deviceId) == 1;
        } else {
            isUseOldApi = useOldApi;
        }
        // isUseOldApi is a primitive boolean, so this resolves to the boolean overload without
        // boxing. Declaring it Boolean would make this method call itself forever.
        checkDevice(deviceId, isUseOldApi, ntpCheckFlag, loadListener, checkCallBack);
    }

    public void getUpgradeProcess(String deviceId, LoadListener<Integer> loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> qvDeviceApi.getUpgradeProcess(device, checkRet(loadListener, retryCallBack)));
    }

    public void getUpgradeProcess(String deviceId, int index, LoadListener<Integer> loadListener) {
        checkDevice(deviceId, loadListener, (qvDeviceApi, device, retryCallBack) -> {
            LoadListener<Integer> checkedListener = checkRet(loadListener, retryCallBack);
            qvDeviceApi.getUpgradeProcess(device, index, checkedListener);
        });
    }

    public void modifyAuthCode(String loginId, String oldPwd, String newPwd, int deviceSafeSettingType, SimpleLoadListener simpleLoadListener) {
        checkDevice(loginId, simpleLoadListener, (qvDeviceApi, device, retryCallBack) -> {
            // A null or empty account id is sent as "0".
            String user = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            // Lt devices get the caller's listener unwrapped, so they skip the code remapping, the
            // retry and the local cache updates below.
            if (device.isLtDevice()) {
                qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, simpleLoadListener);
                return;
            }
            qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, deviceSafeSettingType, checkRet((SimpleLoadListener) code -> {
                // The remap from -24 to -10010 happens before the success test, so the caller only
                // ever sees -10010.
                if (code == -24) code = -10010;
                if (code == 0) {
                    // The in-memory auth code is updated on any success. The stored copy is
                    // updated only in local mode.
                    device.setAuthCode(newPwd);
                    if (device.isLocalMode()) {
                        // The ability is read outside the table update because the update lambda
                        // uses it to decide the password encoding.
                        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
                        // The IP cache entry is keyed by the encoded old password, so it is
                        // removed before the old value is lost.
                        QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldPwd));

                        QvDeviceBean_Table.updateDeviceBeanInfo(device, info -> {
                            info.setAuthCode(newPwd);
                            if (device.isIotDevice()) {
                                // A missing ability means the plain new password is stored. The
                                // device and the stored record always receive the same value.
                                boolean isSupportPwdEncode = ability != null && ability.getSupportStatus(24);
                                device.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                info.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                // This overload also records the new password, current data key
                                // and expiry in a ModifyDevicePasswordCache. The extraInfo
                                // overload does not.
                                device.setModifyDevicePasswordCache(new ModifyDevicePasswordCache(device.getPassword(), device.getDataEncodeKey(),
                                        newPwd, device.getPwdExpiredTime()));
                            }
                        });
                    }
                }
                // The listener gets every code, success or failure, after the -24 remap.
                simpleLoadListener.onResult(code);
            }, retryCallBack));
        });
    }

    /**
     * Same flow as the overload above, plus extraInfo sent to the device. It updates no
     * ModifyDevicePasswordCache.
     */
    public void modifyAuthCode(String loginId, String oldPwd, String newPwd, String extraInfo, int deviceSafeSettingType, SimpleLoadListener simpleLoadListener) {
        checkDevice(loginId, simpleLoadListener, (qvDeviceApi, device, retryCallBack) -> {
            String user = TextUtils.isEmpty(SDKVariates.ACCOUNT_ID) ? "0" : SDKVariates.ACCOUNT_ID;
            if (device.isLtDevice()) {
                qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, simpleLoadListener);
                return;
            }
            qvDeviceApi.modifyAuthCode(device, user, oldPwd, newPwd, extraInfo, deviceSafeSettingType, checkRet((SimpleLoadListener) code -> {
                if (code == -24) code = -10010;
                if (code == 0) {
                    device.setAuthCode(newPwd);
                    if (device.isLocalMode()) {
                        QvDeviceAbility ability = QvOpenSDK.getInstance().getDeviceAbility(device);
                        QvCacheSpUtil.getInstance().removeAppDeviceIpDataCache(device.getIp(), QvEncrypt.EncodeDevicePassword(oldPwd));

                        QvDeviceBean_Table.updateDeviceBeanInfo(device, info -> {
                            info.setAuthCode(newPwd);
                            if (device.isIotDevice()) {
                                boolean isSupportPwdEncode = ability != null && ability.getSupportStatus(24);
                                device.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                                info.setPassword(isSupportPwdEncode ? QvEncrypt.EncodeDevicePassword(newPwd) : newPwd);
                            }
                        });
                    }
                }
                simpleLoadListener.onResult(code);
            }, retryCallBack));
        });
    }

    public void setHumanDetection(String loginId, QvAlarmConfig config, SimpleLoadListener result) {
        checkDevice(loginId, result, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(result, retryCallBack);
            qvDeviceApi.setHumanDetection(device, config, checkedListener);
        });
    }

    public void setMotionDetection(String loginId, QvAlarmConfig config, SimpleLoadListener listener) {
        checkDevice(loginId, listener, (qvDeviceApi, device, retryCallBack) -> {
            SimpleLoadListener checkedListener = checkRet(listener, retryCallBack);
            qvDeviceApi.setMotionDetection(device, config, checkedListener);
        });
    }

    /**
     * Same polling as the RFID version, but it queries the fingerprint task result.
     */
    public void startGetCreateFingerPrintResult(String loginId, String taskId, long startTime, QvObservable observable, QvFingerPrintRecordResultCallBack callBack) {
        checkDevice(loginId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // poll until the device leaves the intermediate states 1 and 3
            while (!observable.isStop()) {
                QvResult<Integer> qvResult;
                try {
                    Thread.sleep(1000);
                    if (observable.isStop()) return;
                    qvResult = qvDeviceApi.getCreateFingerPrintResult(device, taskId);
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    EmitterUtils.onError(emitter, e);
                    return;
                }
                // -10025 completes this stream and schedules a retry instead of reporting a
                // failure.
                if (qvResult.getCode() == -10025) {
                    callRetry(retryCallBack);
                    emitter.onComplete();
                    return;
                }
                if (qvResult.getCode() != 0) {
                    EmitterUtils.onError(emitter, qvResult.getCode());
                    return;
                }
                Integer result = qvResult.getResult();
                int state = result;
                if (state != 1 && state != 3) {
                    emitter.onNext(result);
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        // Only terminal states reach the callback: 0 as success, anything else as
                        // a failure code.
                        if (observable.isStop() || result == 1 || result == 3) return;
                        if (result == 0) {
                            callBack.onSuccess();
                            return;
                        }
                        callBack.onFail(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (observable.isStop()) return;
                        callBack.onFail(dealWithError(e).getCode());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Lt devices hand the upgrade to the Lt API along with startTime. Other devices poll the
     * upgrade progress every delayTime ms.
     */
    final void startUpgrade(String loginId, long startTime, long delayTime, QvObservable observable, QvProgressCallBack callBack) {
        checkDevice(loginId, (SimpleLoadListener) code -> {
            if (observable.isStop()) return;
            if (code != 0) callBack.onFail(code);
        }, (qvDeviceApi, device, retryCallBack) -> {
            if (observable.isStop()) return;
            if (device.isLtDevice()) {
                QvDeviceLtApi.getInstance().startLtUpgrade(device, startTime, observable, callBack);
                return;
            }
            Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                int result;
                while (true) {
                    try {
                        // The sleep comes before each query, so the first progress read happens
                        // delayTime ms after the start.
                        Thread.sleep(delayTime);
                        result = qvDeviceApi.getUpgradeProcess(device);
                    } catch (Exception e) {
                        LogUtil.printStackTrace(e);
                        EmitterUtils.onError(emitter, e);
                        return;
                    }
                    if (result == -10025) {
                        callRetry(retryCallBack);
                        emitter.onComplete();
                        return;
                    } else if (result >= 0 && result < 100) {
                        emitter.onNext(result);
                    } else break;
                }
                // -2 and 100 both mean the upgrade has finished
                if (result == -2 || result == 100) {
                    // Both finished values are reported as -2, so callBack.onProgress never
                    // receives 100.
                    emitter.onNext(-2);
                    emitter.onComplete();
                } else {
                    // Any other value, such as -1 or 101, becomes an error that carries that value
                    // as its code.
                    EmitterUtils.onError(emitter, result);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {

                        }

                        @Override
                        public void onNext(@NonNull Integer result) {
                            if (observable.isStop()) return;
                            callBack.onProgress(result);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (observable.isStop()) return;
                            callBack.onFail(dealWithError(e).getCode());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    /**
     * Flag 1 always selects the Lt API and 2 the IoT control API, whatever the device says. For
     * any other flag a null device falls back to QvDeviceApi.
     */
    public QvDeviceInterface getDeviceApi(QvDevice device, int ntpCheckFlag) {
        if (ntpCheckFlag == 1) return QvDeviceLtApi.getInstance();
        if (ntpCheckFlag == 2) return QvDeviceIotControlApi.getInstance();
        return device != null && device.isUseOldApi() ? QvDeviceOldApi.getInstance() : QvDeviceApi.getInstance();
    }

    /**
     * Only a successful transparent-ability query marks the device as old-API and stores its base
     * data before checkCallBack runs. On a failed result or an error, only the listener hears
     * about it and checkCallBack is never called.
     */
    private <T> void checkUseOldApi(QvDevice device, LoadListener<T> loadListener, CheckCallBack checkCallBack, CheckCallBack.OnRetryCallBack onRetryCallBack) {
        QvDeviceCtrlCoreHelper.getInstance().queryTransparentAbility(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull QvResult<String> result) {
                        if (result.retSuccess()) {
                            device.setUseOldApi(true);
                            device.setTransparentBasedata(result.getResult());
                            checkCallBack.onCheck(getDeviceApi(device), device, onRetryCallBack);
                        } else {
                            loadListener.onResult(new QvResult<>(result.getCode()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealWithError(e, loadListener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A retry happens only while a retry callback exists with attempts left and the code is one of
     * these four. Every other code passes through unchanged.
     */
    private boolean checkCgiRetIsNeedRetry(CheckCallBack.OnRetryCallBack retryCallBack, int code) {
        return retryCallBack != null
                && retryCallBack.getCount() > 0
                && (code == -1
                || code == -10007
                || code == -10011
                || code == -10025);
    }

    private void callRetry(CheckCallBack.OnRetryCallBack retryCallBack) {
        // The retry waits 100 ms and always reports -10025, whichever code triggered it.
        RxJavaUtils.WaitEx2(100L, () -> retryCallBack.onRetry(-10025));
    }
}
