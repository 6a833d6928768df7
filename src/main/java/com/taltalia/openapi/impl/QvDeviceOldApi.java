/*
 * Runs device commands by opening a direct control session for each request. Each public method
 * picks a QvDeviceCtrlCore action and hands it to one of the doDeviceControl pipelines. A pipeline
 * builds a core for a channel, opens it with the device's data encode key, and runs the action
 * only if opening returned 0. It then emits the outcome and closes the core, all on an RxJava io
 * thread, while the listener is invoked on the Android main thread. Write commands ask for a
 * delayed close, and record search is delegated to QvDeviceApi instead.
 */
package com.taltalia.openapi.impl;

import com.taltalia.core.QvDeviceCtrlCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvnet.device.entity.QvAlarmOut;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QvDeviceOldApi extends QvDeviceDefaultApi {
    /**
     * Milliseconds the io thread sleeps before closeDevice when a caller asks for a delayed close
     * and the success check passes. The listener has already been given its result by then.
     */
    private static final int DELAY_CLOSE_TIMEOUT = 8000;

    /**
     * Action for the typed pipeline; returning null makes the pipeline substitute a QvResult
     * carrying the open result code.
     */
    interface DeviceControlCallback<T> {
        QvResult<T> onControl(QvDeviceCtrlCore deviceControl);
    }

    /**
     * Action for the status-code pipeline; its return value replaces the open code and is sent to
     * the listener, with 0 treated as success for the delayed close.
     */
    interface SimpleDeviceControlCallback {
        int onControl(QvDeviceCtrlCore core);
    }

    private QvDeviceOldApi() {

    }

    /**
     * Uses -1 as the channel passed to QvDeviceCtrlCore and no delayed close.
     */
    private <T> void doDeviceControl(QvDevice device, LoadListener<T> listener, DeviceControlCallback<T> callback) {
        doDeviceControl(device, -1, listener, callback);
    }

    private <T> void doDeviceControl(QvDevice device, int chn, LoadListener<T> listener, DeviceControlCallback<T> callback) {
        doDeviceControl(device, chn, listener, false, callback);
    }

    /**
     * The Observable is subscribed immediately and nothing keeps its Disposable, so each call runs
     * once to completion. Its open, act, emit, optional sleep and close steps run in sequence on
     * one io thread.
     */
    private <T> void doDeviceControl(QvDevice device, int chn, LoadListener<T> listener, boolean delayClose, DeviceControlCallback<T> callback) {
        Observable
                .<QvResult<T>>create(emitter -> {
                    QvDeviceCtrlCore core = new QvDeviceCtrlCore(device, chn);
                    int result = core.openDevice(device.getDataEncodeKey());
                    QvResult<T> res = null;
                    if (result == 0) {
                        res = callback.onControl(core);
                    }
                    // Example: if open returns -3, the listener gets new QvResult(-3); if open
                    // returns 0 but the action returns null, it gets new QvResult(0).
                    res = res == null ? new QvResult<>(result) : res;
                    emitter.onNext(res);
                    emitter.onComplete();
                    // The result is emitted before the sleep, so the listener is not held up by
                    // the delay. The check uses only the open code, so the session stays open even
                    // when the action's own result reports a failure.
                    if (result == 0 && delayClose) {
                        Thread.sleep(DELAY_CLOSE_TIMEOUT);
                    }
                    core.closeDevice();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvResult<T>>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any exception thrown inside the create block reaches the listener as a
                        // QvResult with code -1.
                        listener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull QvResult<T> result) {
                        listener.onResult(result);
                    }
                });
    }

    private void doDeviceControl(QvDevice device, SimpleLoadListener listener, SimpleDeviceControlCallback callback) {
        doDeviceControl(device, -1, listener, callback);
    }


    private void doDeviceControl(QvDevice device, int chn, SimpleLoadListener listener, SimpleDeviceControlCallback callback) {
        doDeviceControl(device, chn, listener, false, callback);
    }


    /**
     * Unlike the typed pipeline, the action's code overwrites result. The delayed close therefore
     * happens only when both open and action return 0. Example: open 0 and action 5 gives the
     * listener 5 and closes at once.
     */
    private void doDeviceControl(QvDevice device, int chn, SimpleLoadListener listener, boolean delayClose, SimpleDeviceControlCallback callback) {
        Observable
                .<Integer>create(emitter -> {
                    QvDeviceCtrlCore core = new QvDeviceCtrlCore(device, chn);
                    int result = core.openDevice(device.getDataEncodeKey());
                    if (result == 0) {
                        result = callback.onControl(core);
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                    if (result == 0 && delayClose) {
                        Thread.sleep(DELAY_CLOSE_TIMEOUT);
                    }
                    core.closeDevice();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Exceptions inside the create block reach the listener as the plain code
                        // -1.
                        listener.onResult(-1);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        listener.onResult(result);
                    }
                });
    }

    public static QvDeviceOldApi getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final QvDeviceOldApi instance = new QvDeviceOldApi();
    }


    @Override
    public void getChannelNum(QvDevice device, LoadListener<Integer> listener) {
        doDeviceControl(device, listener, deviceCtrlCore -> deviceCtrlCore.queryChannelNum());
    }

    @Override
    public void getChannelNumNew(QvDevice device, LoadListener<Integer> listener) {
        // Same query and pipeline as getChannelNum, so both return identical results.
        doDeviceControl(device, listener, deviceCtrlCore -> deviceCtrlCore.queryChannelNum());
    }

    @Override
    public void getChannelType(QvDevice device, int channelId, LoadListener<Integer> listener) {
        doDeviceControl(device, listener, deviceCtrlCore -> deviceCtrlCore.queryChannelType(channelId));
    }

    @Override
    public void getRecord(QvDevice device, boolean persist, QvSearchParam param, LoadListener<QvSearchMedia> listener) {
        // Not run through a control session here; the search goes to the QvDeviceApi singleton
        // with the same arguments and listener.
        QvDeviceApi.getInstance().getRecord(device, persist, param, listener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, LoadListener<List<QvAlarmOut>> listener) {
        // -1 is the same channel value the pipelines use when none is given.
        getAlarmOutConfig(device, -1, listener);
    }

    @Override
    public void getAlarmOutConfig(QvDevice device, int chn, LoadListener<List<QvAlarmOut>> listener) {
        doDeviceControl(device, chn, listener, QvDeviceCtrlCore::queryAlarmOutConfig);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, QvAlarmOut alarm, SimpleLoadListener listener) {
        setAlarmOutConfig(device, -1, alarm, listener);
    }

    @Override
    public void setAlarmOutConfig(QvDevice device, int chn, QvAlarmOut alarm, SimpleLoadListener listener) {
        // Requests the delayed close, so after a successful open the session stays open for
        // DELAY_CLOSE_TIMEOUT before closing.
        doDeviceControl(device, chn, listener, true, core -> core.setAlarmOutConfig(alarm));
    }

    @Override
    public void addPreset(QvDevice device, int channelId, int presetId, SimpleLoadListener listener) {
        // channelId is used both as the session's channel and as the preset's channel argument.
        doDeviceControl(device, channelId, listener, true, deviceCtrlCore -> deviceCtrlCore.addPreset(channelId, presetId));
    }

    @Override
    public void deletePreset(QvDevice device, int channelId, int presetId, SimpleLoadListener listener) {
        doDeviceControl(device, channelId, listener, true, deviceCtrlCore -> deviceCtrlCore.deletePreset(channelId, presetId));
    }
}
