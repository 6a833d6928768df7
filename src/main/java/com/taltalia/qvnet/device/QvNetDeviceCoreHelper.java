/*
 * Runs alarm-event and face-recognition requests against a device over HTTPS CGI through the
 * QvJniFunc native layer. Most public methods wrap a private synchronous method in an Observable
 * that runs on the RxJava io scheduler and emits one value before completing. Those synchronous
 * methods first call checkDevCgiParamValid, which writes the CGI port, TLS flag and parsed IP into
 * the device, and then build the request URL from those fields. Alarm results are decoded from two
 * parallel byte arrays indexed by event type. Picture search instead completes later through one
 * static listener.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvnet.device.entity.QvAlarmEvent;
import com.taltalia.qvnet.device.entity.QvFaceDatabase;
import com.taltalia.qvnet.device.entity.QvFaceDatabaseParam;
import com.taltalia.qvnet.device.entity.QvFaceInfo;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureInfoEx;
import com.taltalia.qvnet.device.entity.QvFaceSearchPictureParam;
import com.taltalia.qvplayer.jni.QvJniFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QvNetDeviceCoreHelper {

    private QvNetDeviceCoreHelper() {
    }

    /**
     * Holder class for the singleton: INSTANCE is created once, when getInstance first touches
     * this class, so nothing is built until the helper is first used.
     */
    private static class SingletonInstance {
        private static QvNetDeviceCoreHelper INSTANCE = new QvNetDeviceCoreHelper();
    }

    public static QvNetDeviceCoreHelper getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Login-handle variant: runs the native call with an existing login handle instead of a CGI
     * URL. It always emits a QvResult, never an error, so failures reach onNext with a converted
     * code.
     */
    public Observable<QvResult<List<QvAlarmEvent>>> getAlarmEventList(long loginHandle, int channel, boolean isQueryEnable) {
        return Observable.create((ObservableOnSubscribe<QvResult<List<QvAlarmEvent>>>) e -> {
            List<QvAlarmEvent> result = new ArrayList<>();
            // Both arrays are sized to the full ability range and filled by the native call. When
            // only abilities are queried, enableArray stays all zero, so every returned event is
            // reported as disabled.
            byte[] abilityArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
            byte[] enableArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
            int ret;
            if (isQueryEnable) {
                ret = QvJniFunc.getAlarmEventEnableByCGI(loginHandle, channel, abilityArray, enableArray);
            } else {
                ret = QvJniFunc.getAlarmEventAbilityByCGI(loginHandle, channel, abilityArray);
            }

            QvResult<List<QvAlarmEvent>> overResult = new QvResult<>();
            // A nonzero native code is mapped through convertCgiError and emitted with no result
            // list; the early return keeps the loop below from reading arrays that may be only
            // partly filled.
            if (ret != 0) {
                overResult.setCode(convertCgiError(ret));
                e.onNext(overResult);
                e.onComplete();
                return;
            }

            // Each index whose ability byte is 1 becomes one event, with the index as its type.
            // For example, ability {0,1,1} and enable {0,1,0} give events (1, enabled) and (2,
            // disabled).
            for (int i = 0; i < SDKConst.QV_MAX_ALARM_ABILITY; i++) {
                if (abilityArray[i] == 1) {
                    result.add(new QvAlarmEvent(i, enableArray[i] == 1));
                }
            }
            overResult.setCode(0);
            overResult.setResult(result);

            e.onNext(overResult);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds the CGI endpoint from the device's username, config password, address and cgiPort. It
     * prefers the parsed IP and falls back to the raw ip when the parsed one is empty, so it gives
     * a usable host only after checkDevCgiParamValid has stored the port and parsed IP.
     */
    private String getDevCgiUrl(@NonNull QvDevice device) {
        String ip = TextUtils.isEmpty(device.getParsedIp()) ?
                device.getIp() :
                device.getParsedIp();
        String url = "https://" + device.getUsername() + ":" + device.getDeviceConfigPassword()
                + "@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption";
        // the password is masked in the log output
        LogUtil.i("getDevCgiUrl = " + url.replace(":" + device.getDeviceConfigPassword() + "@", ":******@"));
        return url;
    }

    /**
     * 查询报警配置
     */
    public Observable<List<QvAlarmEvent>> getAlarmEventList(@NonNull QvDevice device, int channel) {
        // Unlike the other CGI calls, this one skips checkDevCgiParamValid, so the URL uses
        // whatever cgiPort and parsedIp the device already holds. Failures go to
        // EmitterUtils.onError rather than being emitted as a value.
        return Observable.create((ObservableOnSubscribe<List<QvAlarmEvent>>) emitter -> {
            byte[] abilityArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
            byte[] enableArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
            int ret = QvJniFunc.queryAlarmEventEnableByCGI(getDevCgiUrl(device), channel, abilityArray, enableArray);

            if (ret != 0) {
                EmitterUtils.onError(emitter, ret);
                return;
            }

            List<QvAlarmEvent> result = new ArrayList<>();
            for (int i = 0; i < SDKConst.QV_MAX_ALARM_ABILITY; i++) {
                if (abilityArray[i] == 1) {
                    result.add(new QvAlarmEvent(i, enableArray[i] == 1));
                }
            }

            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Validates the device and fills the fields the URL builders need: cgiPort, the TLS flag and
     * parsedIp. It mutates the passed device and returns 0 on success. It returns -4 for a null
     * device or an empty username or ip, -10007 when no positive port is found and -34 when the
     * domain yields no IP; these codes are returned unconverted.
     */
    private int checkDevCgiParamValid(QvDevice device) {
        int ret = -4;
        if (device == null || TextUtils.isEmpty(device.getUsername()) ||
                TextUtils.isEmpty(device.getIp())) {
            return ret;
        }
        // The port is looked up before the IP is resolved, so a port failure returns before any
        // domain lookup is made.
        QvDevicePortBean port = QvDeviceSDK.getInstance().queryDevicePort(device, false);
        if (port.getPort() <= 0) {
            return -10007;
        }
        device.setSupportTls(port.getTls());
        device.setCgiPort(port.getPort());

        String ip = QvDeviceSDK.getInstance().queryDomainParsedIp(device.getIp());
        if (TextUtils.isEmpty(ip)) return -34;
        device.setParsedIp(ip);
        return 0;
    }

    /**
     * Builds the same URL as getDevCgiUrl but logs it at debug level; the face-recognition calls
     * use this builder while the alarm calls use getDevCgiUrl.
     */
    @Deprecated
    private String getTempTestDevCgiUrl(@NonNull QvDevice device) {
        String ip = TextUtils.isEmpty(device.getParsedIp()) ?
                device.getIp() :
                device.getParsedIp();
        String url = "https://" + device.getUsername() + ":" + device.getDeviceConfigPassword() +
                "@" + ip + ":" + device.getCgiPort() + "/tdkcgi/passwordencryption";
        // the password is masked in the log output
        LogUtil.d("getDevCgiUrl = " + url.replace(":" + device.getDeviceConfigPassword() + "@", ":******@"));
        return url;
    }

    /**
     * Maps native CGI return codes to SDK codes. Some codes pass through unchanged (-46, -45, -32,
     * -24, 0), others are renumbered, and any unlisted code becomes -1. For example, -12 returns
     * -403 and a positive 1 returns -10.
     */
    public static int convertCgiError(int cgiErr) {
        int sdkErr;
        switch (cgiErr) {
            case -46:
                sdkErr = -46;
                break;
            case -45:
                sdkErr = -45;
                break;
            case -32:
                sdkErr = -32;
                break;
            case -24:
                sdkErr = -24;
                break;
            case -12:
                sdkErr = -403;
                break;
            case -10:
                sdkErr = -402;
                break;
            case 0:
                sdkErr = 0;
                break;
            case 1:
                sdkErr = -10;
                break;
            case -8:
                sdkErr = -35;
                break;
            case -7:
                sdkErr = -401;
                break;
            case -6:
                sdkErr = -400;
                break;
            case -5:
                sdkErr = -31;
                break;
            case -4:
                sdkErr = -29;
                break;
            case -3:
                sdkErr = -30;
                break;
            case -2:
                sdkErr = -33;
                break;
            default:
                sdkErr = -1;
        }
        LogUtil.i("convertCgiError cgiErr = " + cgiErr + ", sdkErr = " + sdkErr);
        return sdkErr;
    }

    /**
     * Synchronous CGI version of the alarm query. Validation codes from checkDevCgiParamValid are
     * returned as they are, while native failures go through convertCgiError, so the two kinds of
     * error code can be told apart.
     */
    private QvResult<List<QvAlarmEvent>> syncQueryQvAlarmEventList(@NonNull QvDevice device, int channel, boolean isQueryEnable) {
        int checkCode = checkDevCgiParamValid(device);
        LogUtil.i("queryQvAlarmEventList checkDevCgiParamValid ret = " + checkCode);
        if (checkCode != 0) return new QvResult<>(checkCode);
        List<QvAlarmEvent> result = new ArrayList<>();
        byte[] abilityArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        byte[] enableArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        int ret;
        if (isQueryEnable) {
            ret = QvJniFunc.queryAlarmEventEnableByCGI(getDevCgiUrl(device), channel, abilityArray, enableArray);
        } else {
            // The ability-only query leaves enableArray all zero, so every event built below is
            // marked disabled.
            ret = QvJniFunc.queryAlarmEventAbilityByCGI(getDevCgiUrl(device), channel, abilityArray);
        }

        if (ret != 0) {
            return new QvResult<>(convertCgiError(ret));
        }

        for (int i = 0; i < SDKConst.QV_MAX_ALARM_ABILITY; i++) {
            if (abilityArray[i] == 1) {
                result.add(new QvAlarmEvent(i, enableArray[i] == 1));
            }
        }
        return new QvResult<>(result);
    }

    /***************************************** 人脸识别相关接口 *****************************************/

    /**
     * 以图搜图搜索结果监听接口
     */
    public interface OnSearchFaceCaptureListener {
        void onComplete(QvResult<List<QvFaceSearchPictureInfoEx>> ret);
    }

    /**
     * Only one search listener is held at a time. Each searchFaceCaptureBySample call replaces it,
     * so if two searches overlap, only the emitter registered last can receive a result.
     */
    public static OnSearchFaceCaptureListener sJniSearchFaceCaptureListener;

    public static OnSearchFaceCaptureListener getOnSearchFaceCaptureListener() {
        return sJniSearchFaceCaptureListener;
    }

    public static void setOnSearchFaceCaptureListener(OnSearchFaceCaptureListener onSearchFaceCaptureListener) {
        sJniSearchFaceCaptureListener = onSearchFaceCaptureListener;
    }

    /**
     * 人脸识别-添加人脸库
     */
    private int syncAddFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase faceDatabase) {
        // Face-database calls return the native code as it is, without convertCgiError, while
        // validation failures return the codes from checkDevCgiParamValid.
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.addFaceDatabase(getTempTestDevCgiUrl(device), faceDatabase);
    }

    /**
     * Each subscription runs the request again on the io scheduler and emits its int code once,
     * even when that code is an error.
     */
    public Observable<Integer> addFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase faceDatabase) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncAddFaceDatabase(device, faceDatabase);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-修改人脸库
     */
    private int syncModifyFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase faceDatabase) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.modifyFaceDatabase(getTempTestDevCgiUrl(device), faceDatabase);
    }

    public Observable<Integer> modifyFaceDatabase(@NonNull QvDevice device, @NonNull QvFaceDatabase faceDatabase) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncModifyFaceDatabase(device, faceDatabase);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-删除人脸库
     */
    private int syncDeleteFaceDatabase(@NonNull QvDevice device, int databaseId) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.deleteFaceDatabase(getTempTestDevCgiUrl(device), databaseId);
    }

    public Observable<Integer> deleteFaceDatabase(@NonNull QvDevice device, int databaseId) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncDeleteFaceDatabase(device, databaseId);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-查询人脸库列表
     */
    private QvResult<List<QvFaceDatabase>> syncQueryFaceDatabaseList(@NonNull QvDevice device) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return new QvResult<>(ret);

        ArrayList<QvFaceDatabase> result = new ArrayList<>();
        // The native call fills the passed list. On a nonzero code only that code is returned, so
        // callers must check the code before reading the list.
        int code = QvJniFunc.queryFaceDatabaseList(getTempTestDevCgiUrl(device), result);
        if (code != 0) return new QvResult<>(code);

        return new QvResult<>(result);
    }

    public Observable<QvResult<List<QvFaceDatabase>>> queryFaceDatabaseList(@NonNull QvDevice device) {
        return Observable.create((ObservableOnSubscribe<QvResult<List<QvFaceDatabase>>>) e -> {
            QvResult<List<QvFaceDatabase>> ret = syncQueryFaceDatabaseList(device);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-人脸库图片
     */
    private QvResult<byte[]> syncQueryFaceDatabasePicture(@NonNull QvDevice device, int databaseId) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return new QvResult<>(ret);

        byte[] result = QvJniFunc.queryFaceDatabasePicture(getTempTestDevCgiUrl(device), databaseId);
        // A null picture from the native layer is reported as code -1, because the native call
        // gives no return code here.
        if (result == null) return new QvResult<>(-1);
        return new QvResult<>(result);
    }

    public Observable<QvResult<byte[]>> queryFaceDatabasePicture(@NonNull QvDevice device, int databaseId) {
        return Observable.create((ObservableOnSubscribe<QvResult<byte[]>>) e -> {
            QvResult<byte[]> ret = syncQueryFaceDatabasePicture(device, databaseId);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 人脸识别-添加人脸信息
     */
    private int syncAddFaceInfo(@NonNull QvDevice device, int databaseId, byte[] img, QvFaceInfo faceInfo) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.addFaceInfo(getTempTestDevCgiUrl(device), databaseId, img, faceInfo);
    }

    public Observable<Integer> addFaceInfo(@NonNull QvDevice device, int databaseId, byte[] img, QvFaceInfo faceInfo) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncAddFaceInfo(device, databaseId, img, faceInfo);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-修改人脸信息
     */
    private int syncModifyFaceInfo(@NonNull QvDevice device, int databaseId, QvFaceInfo faceInfo) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.modifyFaceInfo(getTempTestDevCgiUrl(device), databaseId, faceInfo);
    }

    public Observable<Integer> modifyFaceInfo(@NonNull QvDevice device, int databaseId, QvFaceInfo faceInfo) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncModifyFaceInfo(device, databaseId, faceInfo);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-删除人脸信息
     */
    private int syncDeleteFaceInfo(@NonNull QvDevice device, int faceId) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        return QvJniFunc.deleteFaceInfo(getTempTestDevCgiUrl(device), faceId);
    }

    public Observable<Integer> deleteFaceInfo(@NonNull QvDevice device, int faceId) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncDeleteFaceInfo(device, faceId);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-查询人脸信息列表
     */
    private QvResult<List<QvFaceInfo>> syncQueryFaceInfoList(@NonNull QvDevice device, int databaseId,
                                                             QvFaceDatabaseParam queryInfo) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return new QvResult<>(ret);

        ArrayList<QvFaceInfo> result = new ArrayList<>();
        int code = QvJniFunc.queryFaceInfoList(getTempTestDevCgiUrl(device), databaseId, queryInfo, result);
        if (code != 0) return new QvResult<>(code);

        return new QvResult<>(result);
    }

    public Observable<QvResult<List<QvFaceInfo>>> queryFaceInfoList(@NonNull QvDevice device, int databaseId,
                                                                    QvFaceDatabaseParam queryInfo) {
        return Observable.create((ObservableOnSubscribe<QvResult<List<QvFaceInfo>>>) e -> {
            QvResult<List<QvFaceInfo>> ret = syncQueryFaceInfoList(device, databaseId, queryInfo);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-查询抓拍人脸图片
     */
    private QvResult<byte[]> syncQueryFaceCapturePicture(@NonNull QvDevice device, QvFaceSearchPictureInfoEx info) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return new QvResult<>(ret);

        byte[] result = QvJniFunc.queryFaceCapturePicture(getTempTestDevCgiUrl(device), info);
        if (result == null) return new QvResult<>(-1);
        return new QvResult<>(result);
    }

    public Observable<QvResult<byte[]>> queryFaceCapturePicture(@NonNull QvDevice device, QvFaceSearchPictureInfoEx info) {
        return Observable.create((ObservableOnSubscribe<QvResult<byte[]>>) e -> {
            QvResult<byte[]> ret = syncQueryFaceCapturePicture(device, info);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 人脸识别-以图搜图
     */
    public Observable<QvResult<List<QvFaceSearchPictureInfoEx>>> searchFaceCaptureBySample(QvDevice device, QvFaceSearchPictureParam param) {
        // The search result arrives asynchronously. This Observable emits and completes only when
        // the registered listener's onComplete is called; validation failure emits at once
        // instead.
        return Observable.create((ObservableOnSubscribe<QvResult<List<QvFaceSearchPictureInfoEx>>>) e -> {
            int ret = checkDevCgiParamValid(device);
            if (ret != 0) {
                e.onNext(new QvResult<>(ret));
                e.onComplete();
                return;
            }

            // The listener must be set before the native search starts, so that a result delivered
            // during or right after the call reaches this emitter.
            setOnSearchFaceCaptureListener(new OnSearchFaceCaptureListener() {
                @Override
                public void onComplete(QvResult<List<QvFaceSearchPictureInfoEx>> result) {
                    e.onNext(result);
                    e.onComplete();
                }
            });

            // The native return value is ignored; success or failure reaches subscribers only
            // through the listener.
            QvJniFunc.searchFaceCaptureBySample(getTempTestDevCgiUrl(device), param);
        }).subscribeOn(Schedulers.io());
    }

    private int syncSetQvAlarmEventList(QvDevice device, int channel, List<QvAlarmEvent> events) {
        int ret = checkDevCgiParamValid(device);
        if (ret != 0) return ret;

        // Starts with every event disabled, then sets a 1 at each enabled event's type index;
        // disabled or duplicate events change nothing. An event type outside 0 to
        // QV_MAX_ALARM_ABILITY-1 throws ArrayIndexOutOfBoundsException inside the Observable.
        byte[] enableArray = new byte[SDKConst.QV_MAX_ALARM_ABILITY];
        for (QvAlarmEvent event : events) {
            if (event.isEnable()) {
                enableArray[event.getEventType()] = 1;
            }
        }
        // Sends one less than the given channel, so channel 1 is sent as 0, whereas the query
        // methods pass the channel unchanged. The native code is returned without convertCgiError.
        return QvJniFunc.setAlarmEventEnableByCGI(getDevCgiUrl(device), channel-1, enableArray);
    }

    public Observable<Integer> setQvAlarmEventList(QvDevice device, int channel, List<QvAlarmEvent> events) {
        return Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int ret = syncSetQvAlarmEventList(device, channel, events);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Wraps syncQueryQvAlarmEventList. Validation and native errors arrive as a QvResult code
     * through onNext, never through onError.
     */
    public Observable<QvResult<List<QvAlarmEvent>>> queryQvAlarmEventList(@NonNull QvDevice device, int channel, boolean isQueryEnable) {
        return Observable.create((ObservableOnSubscribe<QvResult<List<QvAlarmEvent>>>) e -> {
            QvResult<List<QvAlarmEvent>> ret = syncQueryQvAlarmEventList(device, channel, isQueryEnable);
            e.onNext(ret);
            e.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
