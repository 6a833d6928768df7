/*
 * Manages one native CGI control handle for a device: a constructor gathers the address, port,
 * credentials and the flags that choose the URL scheme and path, createCgiCtrl builds the URL and
 * stores the handle the native layer returns in mAddr, and deleteDeviceCtrlCore cancels pending
 * work and frees the handle. Each request method answers -10007 at once when no handle exists.
 * Otherwise it runs the blocking native call on a new thread inside an RxJava Observable and hands
 * one result to its listener on the Android main thread. Every subscription goes into one shared
 * CompositeDisposable. Two static helpers pack an ability response into a 14-byte flag array and
 * return it Base64-encoded.
 */
package com.taltalia.core;

import android.text.TextUtils;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceAbility;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.Base64;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.QvNetDeviceCoreHelper;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvnet.device.entity.QvSystemInfo;
import com.taltalia.qvplayer.jni.QvJniFunc;
import com.taltalia.qvweb.device.bean.respond.SystemAbilityInfoResp;
import com.taltalia.qvweb.device.bean.respond.SystemNewAbilityInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceCgiCtrlCore {

    /**
     * Native handle returned by deviceCgiCtrlCreat. Zero means no handle, and isCreated checks
     * this before any native request is made.
     */
    private long mAddr;
    /**
     * Full URL last built by createCgiCtrl, credentials included. It stays null until then.
     */
    private String url;
    /**
     * Collects the subscription of every request so deleteDeviceCtrlCore can cancel them all at
     * once.
     */
    private CompositeDisposable mDisposables;
    /**
     * Makes createCgiCtrl use one of the encrypted paths. It is set from the device ability in the
     * device constructor, or through setEncryption.
     */
    private boolean isEncrypted;
    private int deviceModel;
    /**
     * Defaults to 1. Together with deviceModel it picks between the two encrypted paths, and it
     * decides whether the URL scheme comes from the device.
     */
    private int cloudType = 1;
    private boolean isLocalMode;
    /**
     * Picks https or http for the URL. It stays true for the constructors that take no device,
     * unless something changes it.
     */
    private boolean isHttpsEnable = true;
    private String mIp = "127.0.0.1";
    /**
     * A port of 0 makes createCgiCtrl refuse to build a handle until setCgiPort supplies a
     * positive value.
     */
    private int mCgiPort = 0;
    private String mUsername = "adminapp";
    private String mPassword = "";

    /**
     * Passes the raw native code to the shared helper instance and returns the converted code.
     */
    public static int convertCgiError(int error) {
        return QvNetDeviceCoreHelper.getInstance().convertCgiError(error);
    }

    /**
     * Each feature the legacy ability response reports as the string "1" sets one bit in a 14-byte
     * array. A null ability returns "" instead of an all-clear mask.
     */
    public static String convertToTransparentAbility(SystemAbilityInfoResp.Ability ability, int dstID, int clientSideEncryption) {
        if (ability == null) {
            return "";
        }
        // All bytes start at zero, so a feature that is absent, null, or reported as anything
        // other than "1" leaves its bit clear.
        byte[] buf = new byte[14];
        SystemAbilityInfoResp.Talk talk = ability.getTalk();
        // Both talk directions must be "1". One-way talk leaves bit 0x04 of byte 2 clear.
        if (talk != null && "1".equals(talk.getTalkIn()) && "1".equals(talk.getTalkOut())) {
            buf[2] |= 0x04;
        }
        SystemAbilityInfoResp.AlarmLink alarmLink = ability.getAlarmLink();
        if (alarmLink != null && alarmLink.getActionMask() != null) {
            if ("1".equals(alarmLink.getActionMask().getSmartLight())) {
                buf[6] |= 0x02;
            }
            if ("1".equals(alarmLink.getActionMask().getAlarmOut())) {
                buf[6] |= 0x80;
            }
        }
        // Fallback: alarm-in can set the same 0x80 bit only when the link mask gives no alarm-out
        // value at all. An explicit "0" there is not null, so it blocks the fallback.
        if ((alarmLink == null || alarmLink.getActionMask() == null || alarmLink.getActionMask().getAlarmOut() == null)
                && ability.getAlarm() != null && ability.getAlarm().getAlarmAbility() != null
                && "1".equals(ability.getAlarm().getAlarmAbility().getAlarmIn())) {
            buf[6] |= 0x80;
        }
        SystemAbilityInfoResp.Optional optional = ability.getOptional();
        if (optional != null) {
            SystemAbilityInfoResp.Mask_3 mask_3 = optional.getMask_3();
            if (mask_3 != null) {
                if ("1".equals(mask_3.getAbility_zerochannelpreview())) {
                    buf[6] |= 0x20;
                }
                if ("1".equals(mask_3.getAbility_backward())) {
                    // Backward support sets two bits at once, so byte 7 gains 0x0C.
                    buf[7] |= 0x08;
                    buf[7] |= 0x04;
                }
            }
            SystemAbilityInfoResp.Mask_4 mask_4 = optional.getMask_4();
            // This bit works the other way round. It is set when the cli2ipc value is missing or
            // "0", and left clear for any other value. With no optional section at all it also
            // stays clear.
            if (mask_4 == null || mask_4.getAbility_cli2ipc() == null || "0".equals(mask_4.getAbility_cli2ipc())) {
                buf[13] |= 0x20;
            }
        }
        if (ability.getRecord() != null && ability.getRecord().getRecStreamType() != null && "1".equals(ability.getRecord().getRecStreamType().getAbility_mutex())) {
            buf[7] |= 0x01;
        }
        // Only a dstID of exactly 1 sets this bit, while any non-zero clientSideEncryption sets
        // the next one. Example: talk in and out both "1", smart light "1", dstID 1, nothing else
        // present: byte 2 is 0x04, byte 6 is 0x02, byte 10 is 0x20, and the rest are zero.
        if (dstID == 1) {
            buf[10] |= 0x20;
        }
        if (clientSideEncryption != 0) {
            buf[11] |= 0x01;
        }
        return Base64.encode(buf);
    }

    /**
     * Same bit layout as convertToTransparentAbility, read from the newer response types. The two
     * must be changed together so the same abilities always give the same string.
     */
    public static String convertToTransparentNewAbility(SystemNewAbilityInfoResp.Ability ability, int dstID, int clientSideEncryption) {
        if (ability == null) {
            return "";
        }
        byte[] buf = new byte[14];
        SystemNewAbilityInfoResp.Talk talk = ability.getTalk();
        if (talk != null && "1".equals(talk.getTalkIn()) && "1".equals(talk.getTalkOut())) {
            buf[2] |= 0x04;
        }
        SystemNewAbilityInfoResp.AlarmLink alarmLink = ability.getAlarmLink();
        if (alarmLink != null && alarmLink.getActionMask() != null) {
            if ("1".equals(alarmLink.getActionMask().getSmartLight())) {
                buf[6] |= 0x02;
            }
            if ("1".equals(alarmLink.getActionMask().getAlarmOut())) {
                buf[6] |= 0x80;
            }
        }
        if ((alarmLink == null || alarmLink.getActionMask() == null || alarmLink.getActionMask().getAlarmOut() == null)
                && ability.getAlarm() != null && ability.getAlarm().getAlarmAbility() != null
                && "1".equals(ability.getAlarm().getAlarmAbility().getAlarmIn())) {
            buf[6] |= 0x80;
        }
        SystemNewAbilityInfoResp.Optional optional = ability.getOptional();
        if (optional != null) {
            SystemNewAbilityInfoResp.Msk3 mask_3 = optional.getMsk3();
            if (mask_3 != null) {
                if ("1".equals(mask_3.getAbility_zerochannelpreview())) {
                    buf[6] |= 0x20;
                }
                if ("1".equals(mask_3.getAbility_backward())) {
                    buf[7] |= 0x08;
                    buf[7] |= 0x04;
                }
            }
            SystemNewAbilityInfoResp.Msk4 mask_4 = optional.getMsk4();
            if (mask_4 == null || mask_4.getAbility_cli2ipc() == null || "0".equals(mask_4.getAbility_cli2ipc())) {
                buf[13] |= 0x20;
            }
        }
        if (ability.getRecord() != null && ability.getRecord().getRecStreamType() != null && "1".equals(ability.getRecord().getRecStreamType().getAbility_mutex())) {
            buf[7] |= 0x01;
        }
        if (dstID == 1) {
            buf[10] |= 0x20;
        }
        if (clientSideEncryption != 0) {
            buf[11] |= 0x01;
        }
        return Base64.encode(buf);
    }

    /**
     * Keeps every field default. The port, plus the address and credentials if needed, must be set
     * before createCgiCtrl will succeed.
     */
    public QvDeviceCgiCtrlCore() {
        mDisposables = new CompositeDisposable();
    }

    /**
     * isEncrypted stays false and isHttpsEnable stays true here unless setEncryption is called
     * later.
     */
    public QvDeviceCgiCtrlCore(String ip, int cgiPort, String username, String password) {
        mDisposables = new CompositeDisposable();
        this.mIp = ip;
        this.mCgiPort = cgiPort;
        this.mUsername = username;
        this.mPassword = password;
    }

    public QvDeviceCgiCtrlCore(@NonNull QvDevice device) {
        // Passes -1 as the cgiType, and that value goes on to getDeviceConfigPassword.
        this(device, -1);
    }

    public QvDeviceCgiCtrlCore(@NonNull QvDevice device, int cgiType) {
        mDisposables = new CompositeDisposable();
        mIp = device.getUseIp();
        mCgiPort = device.getCgiPort();
        mUsername = device.getUsername();
        // The password comes from the device config for the given cgiType, not from a plain field
        // of the device.
        mPassword = device.getDeviceConfigPassword(cgiType);
        QvDeviceAbility qvDeviceAbility = QvOpenSDK.getInstance().getDeviceAbility(device);
        // Devices where isHsDevice is true decide encryption in one of two ways. Without ability
        // data, encryption is assumed unless the device cgiType is 2. With ability data, support
        // status 69 decides. Other devices use status 24, and are unencrypted when no ability is
        // found.
        if (device.isHsDevice()) {
            if (qvDeviceAbility == null || TextUtils.isEmpty(qvDeviceAbility.getData())) {
                isEncrypted = device.getCgiType() != 2;
            } else {
                isEncrypted = qvDeviceAbility.getSupportStatus(69);
            }
        } else {
            isEncrypted = qvDeviceAbility != null && qvDeviceAbility.getSupportStatus(24);
        }
        deviceModel = device.getDeviceModel();
        cloudType = device.getCloudType();
        isLocalMode = device.isLocalMode();
        // Branches are tried in order. cloudType 2 or deviceModel 3 takes the scheme from the
        // device, where 0 means http. Otherwise the next condition is tried.
        if (cloudType == 2 || deviceModel == 3) {
            isHttpsEnable = device.getCgiScheme() != 0;
        } else if (!device.isLocalMode() && device.getCloudType() == 1 && device.getDeviceModel() == 3 && !TextUtils.isEmpty(device.getTransparentBasedata())
                && !device.getQvDeviceAbility().isOpenHttpsEnable()) {
            isHttpsEnable = false;
        } else {
            // Default case: https only when SDKConfig.CGI_PROTOCOL is exactly "https"; any other
            // value gives http.
            isHttpsEnable = "https".equals(SDKConfig.CGI_PROTOCOL);
        }
    }

    /**
     * Setters change only the fields. Once a handle exists, createCgiCtrl returns early, so new
     * values take effect only after deleteDeviceCtrlCore and a new createCgiCtrl.
     */
    public void setIp(String ip) {
        this.mIp = ip;
    }

    public void setCgiPort(int cgiPort) {
        this.mCgiPort = cgiPort;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public void setEncryption(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    /**
     * Creates the container lazily if it is null. deleteDeviceCtrlCore calls clear rather than
     * dispose, so the same container keeps accepting subscriptions after a new handle is created.
     */
    private CompositeDisposable getDisposables() {
        if (mDisposables == null) {
            mDisposables = new CompositeDisposable();
        }
        return mDisposables;
    }

    private String getUrl() {
        // Gives "" instead of null before createCgiCtrl has built a URL.
        return url == null ? "" : url;
    }

    /**
     * True when the body reports a non-zero error or lacks content or its system section. The
     * response and its body must not be null, because both are dereferenced directly.
     */
    public static boolean isNoSupportEncryptProtocol(SystemAbilityInfoResp abilityInfoResponse) {
        return abilityInfoResponse.getBody().getError() != 0
                || abilityInfoResponse.getBody().getContent() == null
                || abilityInfoResponse.getBody().getContent().getSystem() == null;
    }

    public static boolean isNoSupportNewEncryptProtocol(SystemNewAbilityInfoResp ability) {
        return ability.getBody().getError() != 0
                || ability.getBody().getContent() == null
                || ability.getBody().getContent().getSystem() == null;
    }

    private boolean isCreated() {
        return mAddr != 0L;
    }

    public int createCgiCtrl() {
        if (mCgiPort <= 0) {
            return -10007;
        }
        if (isCreated()) {
            return 0;
        }
        String tempProtocol = isHttpsEnable ? "https" : "http";
        // The URL carries the converted password from getCorrectPassword, not mPassword itself.
        // The log mask below therefore searches for this converted value.
        String tempPassword = QvDeviceCtrlCore.getCorrectPassword(mPassword);
        if (isEncrypted) {//需要加密
            // && binds tighter than ||, so this reads as deviceModel 1, or neither deviceModel 3
            // nor cloudType 2. Examples: model 2 with cloud 1 gives pwdencryp; model 2 with cloud
            // 2, or model 3, gives passwordencryption; model 1 always gives pwdencryp.
            if (deviceModel == 1 || deviceModel != 3 && cloudType != 2) {
                url = String.format("%s://%s:%s@%s:%s/tdkcgi/pwdencryp", tempProtocol, mUsername, tempPassword, mIp, mCgiPort);
            } else {
                url = String.format("%s://%s:%s@%s:%s/tdkcgi/passwordencryption", tempProtocol, mUsername, tempPassword, mIp, mCgiPort);
            }
        } else {
            url = String.format("%s://%s:%s@%s:%s/tdkcgi", tempProtocol, mUsername, tempPassword, mIp, mCgiPort);
        }
        // The handle is stored even when it is zero. The object then counts as not created, so a
        // later createCgiCtrl call builds the URL again and retries.
        mAddr = QvJniFunc.deviceCgiCtrlCreat(url);
        // the password is masked so it never reaches the log
        LogUtil.i("createCgiCtrl url = " + url.replace(":" + tempPassword + "@", ":***@"));
        return mAddr != 0L ? 0 : -1;
    }

    public void deleteDeviceCtrlCore() {
        // Pending queries are cancelled first so no listener is called back after the delete.
        getDisposables().clear();
        // mAddr is zeroed right after the native delete. A second call therefore does not free the
        // handle again, and every request returns -10007 until createCgiCtrl runs again.
        if (isCreated()) {
            QvJniFunc.deviceCgiCtrlDelete(mAddr);
            mAddr = 0L;
        }
    }

    /**
     * Reports the channel count of the device through a blocking native query.
     */
    public void getChannelNum(LoadListener<Integer> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        Observable.create((ObservableOnSubscribe<QvResult<Integer>>) e -> {
            int channelNum = QvJniFunc.queryChannelNumByCgi(mAddr);
            QvResult<Integer> result;
            // A negative result or exactly 401 counts as an error and is converted. Any other
            // value is a count with a floor of one: 0 becomes 1 and 4 stays 4.
            if (channelNum < 0 || channelNum == 401) {
                result = new QvResult<>(convertCgiError(channelNum));
            } else {
                result = new QvResult<>(0, Math.max(channelNum, 1));
            }

            LogUtil.i("getChannelNum ret = " + channelNum + " ,result code = " + result.getCode() + " ,channelNum = " + result.getResult());
            e.onNext(result);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<Integer>>() {
            @Override
            public void onNext(@NonNull QvResult<Integer> result) {
                listener.onResult(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Registering here lets deleteDeviceCtrlCore cancel the query before the listener
                // is reached.
                disposable(d);
            }
        });
    }

    /**
     * 获取所有通道类型
     */
    public void getAllChannelType(LoadListener<List<QvDevice.Channel>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        // The native call fills channelList in place. The list goes to the listener together with
        // the converted code, whatever that code is.
        Observable.create((ObservableOnSubscribe<QvResult<List<QvDevice.Channel>>>) emitter -> {
            ArrayList<QvDevice.Channel> channelList = new ArrayList<>();
            int ret = convertCgiError(QvJniFunc.queryAllChannelTypeByCgi(mAddr, channelList));
            LogUtil.i("getAllChannelType ret = " + ret);
            emitter.onNext(new QvResult<>(ret, channelList));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<List<QvDevice.Channel>>>() {
            @Override
            public void onSubscribe(@Nullable Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(@Nullable QvResult<List<QvDevice.Channel>> result) {
                listener.onResult(result);
            }

            @Override
            public void onError(@Nullable Throwable throwable) {
                dealOnError(throwable, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds on getAllChannelType, so this callback already runs on the main thread.
     */
    public void getChannelType(int channelNo, LoadListener<Integer> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        getAllChannelType(tempResult -> {
            // 3 is the answer when the query fails, when channelNo is larger than the list size,
            // or when no entry has that channel number. The query code is passed on unchanged, so
            // a failure still arrives with type 3.
            int channelType = 3;
            if (tempResult.getCode() == 0) {
                List<QvDevice.Channel> channelList = tempResult.getResult();
                if (channelNo <= channelList.size()) {
                    for (QvDevice.Channel channel : channelList) {
                        // Matches on the channel number stored in each entry, not on list
                        // position. Example: channelNo 2 with four entries picks the entry whose
                        // getChannel is 2.
                        if (channel.getChannel() == channelNo) {
                            channelType = channel.getChannelType();
                            break;
                        }
                    }
                }
            }
            listener.onResult(new QvResult<>(tempResult.getCode(), channelType));
        });
    }

    /**
     * 获取系统能力
     */
    public void getSystemInfo(LoadListener<QvSystemInfo> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }

        Observable.create((ObservableOnSubscribe<QvResult<QvSystemInfo>>) emitter -> {
            QvSystemInfo sysConfig = new QvSystemInfo();
            // The native call fills sysConfig in place and returns the raw code unconverted.
            int ret = QvJniFunc.getSystemInfoByCGI(mAddr, sysConfig);
            emitter.onNext(new QvResult<>(ret, sysConfig));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<QvSystemInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(QvResult<QvSystemInfo> result) {
                // Unlike the other queries, this one converts the code on the main thread and only
                // when it is non-zero. On failure the filled object is dropped and the listener
                // receives the converted code alone.
                if (result.getCode() == 0) {
                    listener.onResult(result);
                } else {
                    int cgiCode = convertCgiError(result.getCode());
                    listener.onResult(new QvResult<>(cgiCode));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Error handling repeats dealOnError inline, without its error log line.
                if ("401".equals(e.getMessage())) {
                    LogUtil.i("auth code error");
                    listener.onResult(new QvResult<>(401));
                } else {
                    LogUtil.printStackTrace(e);
                    listener.onResult(new QvResult<>(-1));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 设备重启
     */
    public void deviceReboot(SimpleLoadListener loadListener) {
        if (!isCreated()) {
            loadListener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Uses the static convertCgiError of the helper class rather than the instance call
            // made by convertCgiError in this class.
            int ret = QvNetDeviceCoreHelper.convertCgiError(QvJniFunc.deviceCGICtrlReboot(mAddr));
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(Integer integer) {
                loadListener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, loadListener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点亮熄灭补光灯
     */
    public void deviceSetLedState(boolean state, SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // The native return code is passed to the listener unconverted.
            int ret = QvJniFunc.deviceCGICtrlSetLEDState(mAddr, state);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(Integer integer) {
                listener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getAlarmOutConfig(LoadListener<List<QvAlarmOut>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        Observable.create((ObservableOnSubscribe<QvResult<List<QvAlarmOut>>>) emitter -> {
            ArrayList<QvAlarmOut> list = new ArrayList<>();
            // The native call fills list in place. The list is delivered with the converted code
            // even when that code reports a failure.
            int ret = convertCgiError(QvJniFunc.queryAlarmOutConfigByCgi(mAddr, list));
            LogUtil.i("getAlarmOutConfig ret = " + ret);
            emitter.onNext(new QvResult<>(ret, list));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QvResult<List<QvAlarmOut>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(QvResult<List<QvAlarmOut>> result) {
                listener.onResult(result);
            }

            @Override
            public void onError(Throwable throwable) {
                dealOnError(throwable, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * alarmOutConfig is read on the worker thread after this method returns. Changes made to it
     * before the listener fires can reach the device.
     */
    public void setAlarmOutConfig(QvAlarmOut alarmOutConfig, SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = convertCgiError(QvJniFunc.setAlarmOutConfigByCgi(mAddr, alarmOutConfig));
            LogUtil.i("setAlarmOutConfig ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(Integer integer) {
                listener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void addPreset(int type, int index, SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // type and index go to the native call unchanged, and the result is logged at debug
            // level instead of info.
            int ret = convertCgiError(QvJniFunc.addPresetByCgi(mAddr, type, index));
            LogUtil.d("addPreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(Integer integer) {
                listener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void deletePreset(int type, int index, SimpleLoadListener listener) {
        if (!isCreated()) {
            listener.onResult(-10007);
            return;
        }
        Observable.create((ObservableOnSubscribe<Integer>) e -> {
            // Mirrors addPreset, with the same type and index meaning, through the native delete
            // call.
            int ret = convertCgiError(QvJniFunc.deletePresetByCgi(mAddr, type, index));
            LogUtil.i("deletePreset ret = " + ret);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(Integer integer) {
                listener.onResult(integer);
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getAlarmEventList(int type, boolean isTimeOrder, LoadListener<List<QvAlarmEvent>> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        // The helper supplies the Observable and its worker thread. This method only adds delivery
        // on the main thread and registration of the subscription.
        QvNetDeviceCoreHelper.getInstance().getAlarmEventList(mAddr, type, isTimeOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<List<QvAlarmEvent>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable(d);
                    }

                    @Override
                    public void onNext(@NonNull QvResult<List<QvAlarmEvent>> result) {
                        listener.onResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dealOnError(e, listener);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A Throwable whose message is exactly "401" becomes result code 401. Anything else is logged
     * with its stack trace and becomes -1. Neither value goes through convertCgiError.
     */
    private <T> void dealOnError(Throwable error, LoadListener<T> listener) {
        LogUtil.e("dealCgiCtrl onError = " + error.getMessage());
        if ("401".equals(error.getMessage())) {
            LogUtil.i("auth code error");
            listener.onResult(new QvResult<>(401));
        } else {
            LogUtil.printStackTrace(error);
            listener.onResult(new QvResult<>(-1));
        }
    }

    /**
     * Same mapping as the generic overload, but delivered as a plain int code to a
     * SimpleLoadListener.
     */
    private void dealOnError(Throwable error, SimpleLoadListener listener) {
        LogUtil.e("dealCgiCtrl onError = " + error.getMessage());
        if ("401".equals(error.getMessage())) {
            LogUtil.i("auth code error");
            listener.onResult(401);
        } else {
            LogUtil.printStackTrace(error);
            listener.onResult(-1);
        }
    }

    private void disposable(Disposable d) {
        // Finished subscriptions stay in the container too; only clear in deleteDeviceCtrlCore
        // removes them.
        getDisposables().add(d);
    }


    // 录像搜索
    public void getRecordSearch(long beginTime, int streamType, boolean isEventRec, int recordSearchMaxNum, int search_flag, LoadListener<String> listener) {
        if (!isCreated()) {
            listener.onResult(new QvResult<>(-10007));
            return;
        }
        Observable.create((ObservableOnSubscribe<String>) e -> {
            // event recordings of stream type 2 are searched as stream type 1
            int searchStreamType = streamType == 2 && isEventRec ? 1 : streamType;

            // The native call returns the raw search body as a string. Its parsing is left to the
            // listener.
            String body = QvJniFunc.getRecordSearchByCgi(mAddr, beginTime, searchStreamType, recordSearchMaxNum, search_flag);
            e.onNext(body);
            e.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable(d);
            }

            @Override
            public void onNext(String s) {
                // The body is wrapped as the result without any check on its content.
                listener.onResult(new QvResult<>(s));
            }

            @Override
            public void onError(Throwable e) {
                dealOnError(e, listener);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
