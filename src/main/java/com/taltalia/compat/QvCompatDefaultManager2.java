/*
 * Keeps no state, and each callback runs on the caller's thread before the method returns. Device
 * calls answer -10; getters answer a QvResult built from -10 instead of data. Queries with a plain
 * return value answer a neutral value: false, null, 0 or the input unchanged. noLoginEnable is the
 * only method that checks its listener for null; every other method calls the listener directly,
 * so passing null to them throws NullPointerException.
 */
package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceCreateUnlockQrCodeInfoResp;
import com.taltalia.qvweb.device.entity.QvDeviceHardwareInfo;
import com.taltalia.qvweb.device.entity.QvDeviceModifyUnlockQrCodeName;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;

import java.util.List;

/**
 * The LT plug-in of an app without LT support: no LT device exists here, so LT device calls
 * answer -10 (not supported), LT records and pushes pass through unchanged and there is no LT
 * login data.
 */
public class QvCompatDefaultManager2 implements QvCompatManager2 {
    @Override
    public boolean isCompat() {
        return false;
    }

    /**
     * Reports 0 rather than -10, and a null listener is skipped without error.
     */
    @Override
    public void noLoginEnable(boolean enable, SimpleLoadListener listener) {
        if (listener != null) {
            listener.onResult(0);
        }
    }

    @Override
    public void notifyPushTokenChange() {
    }

    /**
     * Returns null, the value QvCompatManager2 documents for "no LT data", so callers must handle
     * a missing PushClientInfo.
     */
    @Override
    public PushClientInfo getClientInfo(String accountId) {
        return null;
    }

    @Override
    public void initDevicePush(QvDevice device) {
    }

    /**
     * Returns true for every push, so no LT push is ever held back from the app.
     */
    @Override
    public boolean handlePush(QvPushInfo info) {
        return true;
    }

    /**
     * An identity mapping: an LT alarm type of 5 comes back as 5.
     */
    @Override
    public int ltAlarmTypeToQv(int ltAlarmType) {
        return ltAlarmType;
    }

    @Override
    public void setOnlineListener(List<QvOnlineDeviceHelper.DeviceOnlineStatusListener> listeners) {
    }

    @Override
    public void addDeviceStatusQuery(String uid) {
    }

    @Override
    public void removeDeviceStatusQuery(String uid) {
    }

    @Override
    public void clearDevStateQuery() {
    }

    /**
     * Null means "not known here" in QvCompatManager2, so no uid is ever reported as an LT device.
     */
    @Override
    public QvDeviceOnlineStatus getDeviceStatus(String uid) {
        return null;
    }

    /**
     * The cloud page is wrapped unchanged in a QvResult, so callers get back exactly the records
     * they passed in; tenantId, paging and time arguments are not used.
     */
    @Override
    public void handleAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime, String endTime, QvAlarmMsg alarmMsg, LoadListener<QvAlarmMsg> listener) {
        listener.onResult(new QvResult<>(alarmMsg));
    }

    @Override
    public void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void deleteAllAlarmRecord(String tenantId, String beginTime, String endTime, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Each deleteAllAlarmRecord overload answers -10 the same way, whatever its arguments.
     */
    @Override
    public void deleteAllAlarmRecord(String tenantId, String beginTime, String endTime, Integer currentRole, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void deleteAllAlarmRecord(AlarmListDelReqContent content, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void setAlarmRecordState(AlarmSetRecordStateReqContent content, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Getters use the QvResult constructor that takes a code, so the listener gets -10 and no
     * QvAlarmStatus data.
     */
    @Override
    public void getAlarmStatus(QvDevice device, boolean isShare, Integer currentRole, LoadListener<QvAlarmStatus> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void setAlarmStatus(QvDevice device, boolean isShare, Integer currentRole, QvAlarmStatus status, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * 0 is an empty bit mask: no alarm switch reads as set.
     */
    @Override
    public long getCacheAlarmStatus(QvDevice device) {
        return 0;
    }

    @Override
    public void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void getDeviceInfo(QvDevice device, boolean needAttachmentInfo, LoadListener<QvDeviceAllInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void setWifiInfo(QvDevice device, String wifiName, String wifiPwd, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * Unlike the other device calls, this takes no QvDevice, yet it also answers -10.
     */
    @Override
    public void configWifiByApEx(String ssid, String wifiName, String wifiPwd, String password, LoadListener<QvSetWifiRetInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void timeSync(QvDevice device, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void modifyPassword(QvDevice device, String oldPassword, String newPassword, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void startUpgrade(QvDevice device, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    /**
     * The observable is not touched. -10 lies outside 0..100 and is not -2, so under the
     * interface's rules it means "nothing known" rather than progress or completion.
     */
    @Override
    public void getUpgradeProcess(QvDevice device, QvObservable observable, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void createUnlockQrCode(QvDevice device, QvDeviceCreateUnlockQrCodeInfo param, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener) {
        listener.onResult(new QvResult<>(-10));
    }

    @Override
    public void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName param, SimpleLoadListener listener) {
        listener.onResult(-10);
    }

    @Override
    public void deleteUnlockQrCodes(QvDevice device, List<String> unlockIds, SimpleLoadListener listener) {
        listener.onResult(-10);
    }
}
