package com.taltalia.compat;

import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSetWifiRetInfo;
import com.taltalia.qvnet.device.QvOnlineDeviceHelper;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;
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
 * Plug-in for LT cloud devices (cloud type 3): their online state, device calls, alarm records
 * and pushes. SDKVariates holds the one in use; QvCompatDefaultManager2 serves apps without LT
 * support.
 */
public interface QvCompatManager2 {
    /**
     * Whether LT devices are supported.
     */
    boolean isCompat();

    void noLoginEnable(boolean enable, SimpleLoadListener listener);

    void notifyPushTokenChange();

    /**
     * LT data of the alarm server login, or null when there is none.
     */
    PushClientInfo getClientInfo(String accountId);

    void initDevicePush(QvDevice device);

    /**
     * Whether an LT push is delivered to the app.
     */
    boolean handlePush(QvPushInfo info);

    int ltAlarmTypeToQv(int ltAlarmType);

    void setOnlineListener(List<QvOnlineDeviceHelper.DeviceOnlineStatusListener> listeners);

    void addDeviceStatusQuery(String uid);

    void removeDeviceStatusQuery(String uid);

    void clearDevStateQuery();

    /**
     * Online state of an LT device, or null when it is not known here.
     */
    QvDeviceOnlineStatus getDeviceStatus(String uid);

    /**
     * Merges the LT alarm records into a page of cloud records and answers the listener.
     */
    void handleAlarmList(String tenantId, int pageNumber, int pageOrderType, String devId, String fromTime, String endTime,
                         QvAlarmMsg alarmMsg, LoadListener<QvAlarmMsg> listener);

    void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener listener);

    void deleteAllAlarmRecord(String tenantId, String beginTime, String endTime, SimpleLoadListener listener);

    void deleteAllAlarmRecord(String tenantId, String beginTime, String endTime, Integer currentRole, SimpleLoadListener listener);

    void deleteAllAlarmRecord(AlarmListDelReqContent content, SimpleLoadListener listener);

    void setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener);

    void setAlarmRecordState(AlarmSetRecordStateReqContent content, SimpleLoadListener listener);

    void getAlarmStatus(QvDevice device, boolean isShare, Integer currentRole, LoadListener<QvAlarmStatus> listener);

    void setAlarmStatus(QvDevice device, boolean isShare, Integer currentRole, QvAlarmStatus status, SimpleLoadListener listener);

    /**
     * The alarm switches last read from the device, as a bit mask.
     */
    long getCacheAlarmStatus(QvDevice device);

    void modifyDeviceName(QvDevice device, String name, SimpleLoadListener listener);

    void getDeviceInfo(QvDevice device, boolean needAttachmentInfo, LoadListener<QvDeviceAllInfo> listener);

    void getAttachmentInfo(QvDevice device, LoadListener<QvDeviceAttachmentInfo> listener);

    void getHardwareInfo(QvDevice device, LoadListener<QvDeviceHardwareInfo> listener);

    void setWifiInfo(QvDevice device, String wifiName, String wifiPwd, SimpleLoadListener listener);

    void configWifiByApEx(String ssid, String wifiName, String wifiPwd, String password, LoadListener<QvSetWifiRetInfo> listener);

    void timeSync(QvDevice device, SimpleLoadListener listener);

    void modifyPassword(QvDevice device, String oldPassword, String newPassword, SimpleLoadListener listener);

    void getUpgradeStatus(QvDevice device, LoadListener<QvDeviceUpgradeStatusInfo> listener);

    void startUpgrade(QvDevice device, SimpleLoadListener listener);

    /**
     * Reports progress 0..100, -2 when finished, other values while nothing is known.
     */
    void getUpgradeProcess(QvDevice device, QvObservable observable, SimpleLoadListener listener);

    void getUnlockQrCodeInfo(QvDevice device, LoadListener<QvDeviceUnlockQrCodeInfo> listener);

    void createUnlockQrCode(QvDevice device, QvDeviceCreateUnlockQrCodeInfo param, LoadListener<QvDeviceCreateUnlockQrCodeInfoResp> listener);

    void modifyUnlockQrCodeName(QvDevice device, QvDeviceModifyUnlockQrCodeName param, SimpleLoadListener listener);

    void deleteUnlockQrCodes(QvDevice device, List<String> unlockIds, SimpleLoadListener listener);

    /**
     * The lt block of the alarm server login.
     */
    class PushClientInfo {
        private final AlarmLoginReqContent.Lt lt;

        public PushClientInfo(AlarmLoginReqContent.Lt lt) {
            this.lt = lt;
        }

        public AlarmLoginReqContent.Lt getLt() {
            return lt;
        }
    }
}
