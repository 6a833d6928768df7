/*
 * Model layer of the main device list screen. Most methods forward device commands, such as
 * calling an elevator, unlocking, alarm, light, smart light and share audit, straight to SDK
 * singletons along with the caller's listener. The two device list fetches share one in-flight
 * flag, so overlapping requests are dropped. They convert SDK entities into app Device and License
 * objects. One online status listener is registered with QvCore and removed in onDestroy. Direct
 * device status is polled on the IO scheduler through an Observable.
 */
package com.taltalia.qvfun.device_list.model;

import android.content.Context;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.cloud.doorbell.QvLicenseInfo;
import com.taltalia.core.QvCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.device_list.contract.MainDeviceListContract;
import com.taltalia.qvfun.publico.common.AppServerMenuBadgeHelper;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.device.entity.QvSmartLightInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

public class MainDeviceListModel extends BaseModel implements MainDeviceListContract.Model {
    /**
     * True while either device list fetch is pending. The flag is cleared in their callbacks or by
     * setLogout.
     */
    private boolean isQueryAuth = false;
    private boolean isQueryNotice = false;
    private Context mContext;

    public MainDeviceListModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void callElevator(String cid, int floor, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().callElevator(cid, floor, listener);
    }

    @Override
    public void deviceHoldOpenUnlock(String cid, int lockId, int lockType, String userCode, int time, LoadListener<Integer> listener) {
        QvDeviceSDK.getInstance()
            .deviceHoldOpenUnlock(cid, lockId, lockType, userCode, time, listener);
    }

    @Override
    public void deviceUnlock(String cid, int lockId, int lockType, String userCode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().deviceUnlock(cid, lockId, lockType, userCode, listener);
    }

    @Override
    public void getAuthServerDevList(LoadListener<List<Device>> listener) {
        LogUtil.i("getAuthServerDevList");
        // A call made while a fetch is pending returns without ever invoking its listener. That
        // caller gets no result at all.
        if (isQueryAuth) {
            LogUtil.e("query...");
            return;
        }
        isQueryAuth = true;
        QvOpenSDK.getInstance().getDeviceList(qvResult -> {
            // The flag is cleared before the result code is checked, so a failed fetch does not
            // block the next one.
            isQueryAuth = false;
            LogUtil.i("getDeviceList ret = " + qvResult.getCode());
            if (qvResult.getCode() != 0) {
                // On failure the listener gets a result carrying only the error code, with no
                // device list.
                listener.onResult(new QvResult<>(qvResult.getCode()));
                return;
            }
            List<QvDevice> result = qvResult.getResult();
            List<Device> devices = new ArrayList<>();
            // Each QvDevice is wrapped in a Device, keeping the SDK's order.
            for (QvDevice qvDevice : result) {
                devices.add(new Device(qvDevice));
            }
            listener.onResult(new QvResult<>(devices));
        });
    }

    @Override
    public void getAuthServerDevListWithCloudDoorbell(LoadListener<Pair<List<Device>, List<License>>> listener) {
        LogUtil.i("getAuthServerDevList");
        if (isQueryAuth) {
            LogUtil.e("query...");
            return;
        }
        isQueryAuth = true;
        QvOpenSDK.getInstance().getDeviceListWithCloudDoorbell(qvResult -> {
            isQueryAuth = false;
            LogUtil.i("getDeviceList ret = " + qvResult.getCode());
            if (qvResult.getCode() != 0) {
                listener.onResult(new QvResult<>(qvResult.getCode()));
                return;
            }
            Pair<List<QvDevice>, List<QvLicenseInfo>> result = qvResult.getResult();
            List<Device> devices = new ArrayList<>();
            for (QvDevice qvDevice : result.getFirst()) {
                devices.add(new Device(qvDevice));
            }
            List<License> licenses = new ArrayList<>();
            // Only the license list is null-checked. A null second element yields an empty license
            // list, not a failure.
            if (result.getSecond() != null) {
                for (QvLicenseInfo qvLicenseInfo : result.getSecond()) {
                    licenses.add(new License(qvLicenseInfo));
                }
            }
            listener.onResult(new QvResult<>(new Pair<>(devices, licenses)));
        });
        // The badge check starts right after the request is issued, without waiting for its
        // callback. It is skipped when the early return above fires.
        AppServerMenuBadgeHelper.INSTANCE.checkServerMenuBadge();
    }

    /**
     * Asks for new site notices at most once per calendar day that succeeds. Today's date string
     * is compared with AppVariates.lastGetSiteNoticeTime. The date is only stored on success, so a
     * failed check is retried the same day.
     */
    private void checkSiteNotice() {
        LogUtil.i("checkAppNotice");
        if (isQueryNotice) {
            LogUtil.e("query notice...");
            return;
        }
        isQueryNotice = true;
        String dateNow = QvDateUtil.getDateToStringOnlyDate(System.currentTimeMillis());
        if (dateNow.equals(AppVariates.lastGetSiteNoticeTime)) {
            // The flag must be reset on this early exit, or every later check would be rejected as
            // still running.
            isQueryNotice = false;
            return;
        }
        RouterService.INSTANCE.mCloudDoorbell(service -> {
            service.checkNewSiteNotice(qvResult -> {
                isQueryNotice = false;
                if (qvResult.retSuccess()) {
                    AppVariates.lastGetSiteNoticeTime = dateNow;
                    LogUtil.i("new time:" + dateNow);
                }
            });
        });
    }

    @Override
    public Observable<Integer> getDeviceState(List<Device> devices) {
        // getDirectDeviceStatus runs synchronously on the IO thread. The single emitted 0 only
        // signals that it has finished, and then the stream completes.
        return Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    DeviceHelper.getInstance().getDirectDeviceStatus(devices);
                    emitter.onNext(0);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a repeated onDestroy, or a destroy with no listener registered, do
        // nothing.
        if (deviceOnlineStatusListener != null) {
            QvCore.getInstance().removeOnlineListener(deviceOnlineStatusListener);
            deviceOnlineStatusListener = null;
        }
    }

    @Override
    public void setAlarmStatus(String cid, int channel, String deviceName, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setAlarmStatus(cid, channel, deviceName, listener);
    }

    /**
     * Keeps the exact wrapper instance passed to addOnlineListener, so that onDestroy can remove
     * that same object.
     */
    private QvOnlineDeviceHelper.DeviceOnlineStatusListener deviceOnlineStatusListener;

    @Override
    public void setDeviceOnlineStatusListener(MainDeviceListContract.DeviceOnlineStatusListener listener) {
        // Wraps the contract listener and forwards each status event's UID and status. Each call
        // replaces this field with a new wrapper.
        deviceOnlineStatusListener = qvDeviceOnlineStatus -> {
            listener.onQuery(qvDeviceOnlineStatus.getUid(), qvDeviceOnlineStatus.getStatus());
        };
        QvCore.getInstance().addOnlineListener(deviceOnlineStatusListener);
    }

    @Override
    public void setLightStatus(String cid, int mode, SimpleLoadListener listener) {
        QvDeviceSDK.getInstance().setLightStatus(cid, mode, listener);
    }

    @Override
    public void setLogout() {
        // Clears the in-flight flag so a fetch after logout is not blocked by a response that
        // never arrives.
        isQueryAuth = false;
    }

    @Override
    public void setShareStatus(Device device, boolean isShare, SimpleLoadListener listener) {
        // 1 confirms the share, 2 rejects it
        ShareHelper.deviceAuditShare(device, isShare ? 1 : 2, listener);
    }

    @Override
    public void setSmartLightStatus(Device device, SubDevice subDevice, boolean isOn, SimpleLoadListener listener) {
        // Builds a one-entry list keyed by the sub-device's code with the requested on/off state.
        // The two trailing arguments are left null.
        QvSmartLightInfo smartLightInfo = new QvSmartLightInfo(subDevice.getCode(), isOn, null, null);
        QvDeviceSDK.getInstance()
            .setSmartLightInfo(device.getCid(), Collections.singletonList(smartLightInfo), listener);
    }

}
