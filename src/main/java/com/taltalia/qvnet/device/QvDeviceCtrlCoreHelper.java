/*
 * Runs QvDeviceCtrlCore queries inside RxJava Observables subscribed on the io scheduler, each
 * emitting one value and then completing. Every query first runs checkDevParamValid, which writes
 * the port, TLS support and parsed IP into the device. It then creates a core for that device,
 * opens it, runs one query and closes the core if it reports a login. Failure codes are emitted as
 * ordinary values rather than through onError.
 */
package com.taltalia.qvnet.device;

import android.text.TextUtils;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDevicePortBean;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class QvDeviceCtrlCoreHelper {

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches SingletonInstance, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final QvDeviceCtrlCoreHelper INSTANCE = new QvDeviceCtrlCoreHelper();
    }

    public static QvDeviceCtrlCoreHelper getInstance() {
        return QvDeviceCtrlCoreHelper.SingletonInstance.INSTANCE;
    }

    private QvDeviceCtrlCoreHelper() {
    }

    /**
     * Emits the port string from the core, or an empty string when validation or the HTTPS-enabled
     * open fails.
     */
    public Observable<String> deviceQueryPort(QvDevice device) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String port = "";
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDeviceIpAddHttpsEnable(device.getDataEncodeKey());

                if (ret == 0) {
                    port = core.deviceQueryPort();
                }

                // Closing depends on the core's login state, not on ret, so a login is released
                // whatever the query returned.
                if (core.isLoginDevice()) {
                    core.closeDevice(); // 释放登陆句柄
                }
            }
            emitter.onNext(port);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the code from queryHttpsEnable. When that code is 1 and the umid starts with "um", it
     * is replaced by the code of queryIsUseHttps(false). A validation or open failure emits its
     * own code instead.
     */
    public Observable<Integer> queryHttpsEnable(QvDevice device) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDeviceIpAddHttpsEnable(device.getDataEncodeKey());

                if (ret == 0) {
                    ret = core.queryHttpsEnable();
                    if (ret == 1 && device.getUmid().startsWith("um")) {
                        ret = core.queryIsUseHttps(false);
                    }
                }

                if (core.isLoginDevice()) {
                    core.closeDevice(); // 释放登陆句柄
                }
            }
            LogUtil.d("queryHttpsEnable ret = " + ret);
            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Opens with openDevice rather than openDeviceIpAddHttpsEnable, then emits the code from
     * queryHttpsEnable.
     */
    public Observable<Integer> queryIsUseHttps(QvDevice device) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDevice(device.getDataEncodeKey());

                if (ret == 0) {
                    ret = core.queryHttpsEnable();
                }

                if (core.isLoginDevice()) {
                    core.closeDevice(); // 释放登陆句柄
                }
            }
            LogUtil.d("queryIsUseHttps ret = " + ret);
            emitter.onNext(ret);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Whenever no query result exists, including after a validation or open failure, the emitted
     * QvResult wraps ret so subscribers never receive null.
     */
    public Observable<QvResult<String>> queryTransparentAbility(QvDevice device) {
        return Observable.create((ObservableOnSubscribe<QvResult<String>>) emitter -> {
            QvResult<String> result = null;
            int ret = checkDevParamValid(device);

            if (ret == 0) {
                QvDeviceCtrlCore core = new QvDeviceCtrlCore(device);
                ret = core.openDevice(device.getDataEncodeKey());

                if (ret == 0) {
                    result = core.queryTransparentAbility();
                }

                if (core.isLoginDevice()) {
                    core.closeDevice(); // 释放登陆句柄
                }
            }
            if (result == null) {
                result = new QvResult<>(ret);
            }

            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Returns -4 for a null device, empty username or empty IP; -10007 when the looked-up stream
     * port is not positive; -34 when domain parsing yields nothing; and 0 otherwise. It changes
     * device as it goes: the TLS flag and port are set before the IP check, so a -34 result still
     * leaves them updated.
     */
    private int checkDevParamValid(QvDevice device) {
        if (device == null || TextUtils.isEmpty(device.getUsername()) || TextUtils
                .isEmpty(device.getIp())) {
            return -4;
        }

        QvDevicePortBean streamPort = QvDeviceSDK.getInstance().queryDevicePort(device, true);
        if (streamPort.getPort() <= 0) {
            return -10007;
        }
        device.setSupportTls(streamPort.getTls());
        device.setPort(streamPort.getPort());

        String parsedIp = QvDeviceSDK.getInstance().queryDomainParsedIp(device.getIp());
        if (TextUtils.isEmpty(parsedIp)) {
            return -34;
        } else {
            device.setParsedIp(parsedIp);
        }
        LogUtil.i("checkDevParamValid streamPort = " + streamPort);
        return 0;
    }

}
