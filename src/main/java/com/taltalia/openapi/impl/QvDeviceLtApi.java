/*
 * Routes device operations for one device family through the compat manager returned by
 * SDKVariates.getCompatManager2(). There is one shared instance, reached through getInstance().
 * Most methods pass their arguments straight on with the caller's listener, so their results and
 * threading are whatever that manager provides. startLtUpgrade is the exception: it keeps asking
 * the manager for upgrade progress, forwards percentages, and reports either success or a timeout
 * failure. It polls again until the QvObservable says it has stopped.
 */
package com.taltalia.openapi.impl;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.QvProgressCallBack;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;

import java.util.List;

public class QvDeviceLtApi extends QvDeviceDefaultApi {
    /**
     * Private so that the holder's single instance, returned by getInstance(), is the only one.
     */
    private QvDeviceLtApi() {

    }

    @Override
    public void setWifiInfo(QvDevice device, String wifiName, String wifiPwd, SimpleLoadListener listener) {
        SDKVariates.getCompatManager2().setWifiInfo(device, wifiName, wifiPwd, listener);
    }

    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> unlockId, SimpleLoadListener listener) {
        SDKVariates.getCompatManager2().deleteUnlockQrCodes(device, unlockId, listener);
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, String name, String remark, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        // Only device and listener reach the manager; name and remark are not forwarded.
        SDKVariates.getCompatManager2().getUnlockQrCodeInfo(device, listener);
    }

    @Override
    public void createUnlockQrCodeInfo(QvDevice device, String name, String remark, QvDeviceCreateUnlockQrCodeInfo param, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        // The name and remark arguments are not forwarded, so the request is described only by
        // param.
        SDKVariates.getCompatManager2().createUnlockQrCode(device, param, listener);
    }

    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName param, SimpleLoadListener listener) {
        SDKVariates.getCompatManager2().modifyUnlockQrCodeName(device, param, listener);
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener) {
        SDKVariates.getCompatManager2().getAttachmentInfo(device, listener);
    }

    @Override
    public void configWifiByAp(String ssid, String wifiName, String wifiPwd, String password, LoadListener<QvSetWifiRetInfo> listener) {
        // Makes the same manager call as configWifiByApEx, so both entry points behave
        // identically.
        SDKVariates.getCompatManager2().configWifiByApEx(ssid, wifiName, wifiPwd, password, listener);
    }

    public void configWifiByApEx(String ssid, String wifiName, String wifiPwd, String password, LoadListener<QvSetWifiRetInfo> listener) {
        SDKVariates.getCompatManager2().configWifiByApEx(ssid, wifiName, wifiPwd, password, listener);
    }

    public void timeSync(QvDevice device, SimpleLoadListener listener) {
        SDKVariates.getCompatManager2().timeSync(device, listener);
    }

    /**
     * currentTime is the baseline for the 30-second stall window, so callers normally pass
     * System.currentTimeMillis(). Each poll registers a fresh listener, and a retry calls this
     * method again with the latest progress time.
     */
    public void startLtUpgrade(QvDevice device, long currentTime, QvObservable qvObservable, QvProgressCallBack callBack) {
        SDKVariates.getCompatManager2().getUpgradeProcess(device, qvObservable, new SimpleLoadListener() {
            // Seeded from currentTime and moved forward on every percentage report. Because it is
            // handed to the next poll, the 30-second window measures time since the last progress
            // report across all retries, not time since this single call.
            long currentProcessTime = currentTime;

            @Override
            public void onResult(int process) {
                // Values 0 to 100 are treated as percentages; receiving one also resets the stall
                // timer.
                if (process >= 0 && process <= 100) {
                    currentProcessTime = System.currentTimeMillis();
                    callBack.onProgress(process);
                    return;
                }
                // -2 is treated as the completion signal and ends polling without another request.
                if (process == -2) {
                    callBack.onSuccess();
                    return;
                }
                // Any other value counts as "no progress yet". For example, with the last progress
                // at 10000 ms, a result at 41000 ms gives 31000 > 30000 and fails with -1, while a
                // result at 39000 ms schedules another poll.
                long now = System.currentTimeMillis();
                // no progress reported for more than 30s: give up
                if (now - currentProcessTime > 30_000) {
                    callBack.onFail(-1);
                    return;
                }
                // otherwise poll the upgrade progress again shortly, unless stopped
                LogUtil.i("retry");
                RxJavaUtils.Wait(1, () -> {
                    // Stopping is checked only when a re-poll is about to start, so a result
                    // already in flight still reaches the callback.
                    if (qvObservable.isStop()) {
                        return;
                    }
                    QvDeviceLtApi.this.startLtUpgrade(device, currentProcessTime, qvObservable, callBack);
                });
            }
        });
    }

    @Override
    public void getDeviceAllInfo(QvDevice device, LoadListener<QvDeviceAllInfo> listener) {
        SDKVariates.getCompatManager2().getDeviceInfo(device, false, listener);
    }

    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        SDKVariates.getCompatManager2().getUpgradeStatus(device, listener);
    }

    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener listener) {
        SDKVariates.getCompatManager2().startUpgrade(device, listener);
    }

    @Override
    public void modifyAuthCode(QvDevice device, String userName, String authCode, String newAuthCode, SimpleLoadListener listener) {
        // userName is not forwarded; the manager receives only the old and new auth codes.
        SDKVariates.getCompatManager2().modifyPassword(
                device, authCode, newAuthCode, listener);
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener) {
        SDKVariates.getCompatManager2().getHardwareInfo(device, listener);
    }

    public static QvDeviceLtApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder-class idiom: the JVM creates the instance lazily on the first getInstance() call, and
     * class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final QvDeviceLtApi instance = new QvDeviceLtApi();
    }

}
