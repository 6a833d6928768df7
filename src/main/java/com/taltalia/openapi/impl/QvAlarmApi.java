/*
 * Exposes the SDK's alarm operations as a single lazily created instance. Each interface method
 * builds a request from QvAlarmCore and hands it, with the caller's listener, to
 * QvOpenComHelper.doRxJavaFunction. Arguments are forwarded as given, except for the share flag
 * that the two status setters write into the status object. Those setters also choose between
 * extended and plain push requests from SDKConfig.SUPPORT_EXPAND_ALARM and the device kind. The
 * many getAlarmList and deleteAllAlarmRecord overloads differ only in which filters they pass to
 * the matching core method.
 */
package com.taltalia.openapi.impl;

import com.taltalia.core.QvAlarmCore;
import com.taltalia.openapi.QvOpenComHelper;
import com.taltalia.openapi.api.QvAlarmApiInterface;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.response.AlarmPushResStateResp;
import com.taltalia.qvweb.device.entity.QvAlarmClientConfigV2Info;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;
import com.taltalia.qvweb.device.entity.QvAlarmQueryDeviceConfig;
import com.taltalia.qvweb.device.entity.QvAppCallAlarmInfo;
import com.taltalia.qvweb.device.entity.QvSetAppCallAlarmRecordStateInfo;

import java.util.List;

public class QvAlarmApi implements QvAlarmApiInterface {
    /**
     * The private constructor means the holder's instance is the only one.
     */
    private QvAlarmApi() {}

    /**
     * Holder idiom: the nested class is initialized on the first getInstance call, and the JVM
     * runs class initialization once, so concurrent first callers share one instance.
     */
    private static class SingletonHolder {
        private static final QvAlarmApi instance = new QvAlarmApi();
    }

    public static QvAlarmApi getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void deleteAlarmRecord(List<String> ids, SimpleLoadListener listener) {
        // The ids list is passed to the core unchanged; no emptiness or duplicate check is made
        // here.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().deleteAlarmList(ids));
    }

    @Override
    public void deleteAllAlarmRecord(AlarmListDelReqContent alarmListDelReqContent, SimpleLoadListener listener) {
        // Bulk delete driven by a prepared request object; the deleteAllAlarmRecord overloads
        // further down build the same kind of call from loose fields instead.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().delAlarmList(alarmListDelReqContent));
    }

    @Override
    public void getAlarmList(AlarmListQueryReqContent alarmListQueryReqContent, LoadListener<QvAlarmMsg> listener) {
        // Query-object form of getAlarmList; the overloads further down take paging and filter
        // values as separate arguments.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(alarmListQueryReqContent));
    }

    @Override
    public void setAlarmRecordState(AlarmSetRecordStateReqContent content, SimpleLoadListener listener) {
        // Record state is described entirely by the content object here, while the
        // setAlarmRecordState overloads below take an operate code and a record list.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmRecordState(content));
    }

    @Override
    public void setAlarmReadList(List<String> ids, SimpleLoadListener listener) {
        // Marks the given alarm ids as read through the core method named updateAlarmListReaded.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().updateAlarmListReaded(ids));
    }

    @Override
    public void getAlarmPushConfig(LoadListener<AlarmPushResStateResp> listener) {
        // Reads the account-level push configuration with no device argument, delivered as
        // AlarmPushResStateResp.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getAlarmPushConfig());
    }

    @Override
    public void setAlarmStatus(QvDevice device, boolean isShare, Integer channelId, QvAlarmStatus alarmStatus, SimpleLoadListener listener) {
        // Mutates the caller's alarmStatus before the request is built. The share flag reaches the
        // core only inside this object, and the caller sees the changed flag afterwards.
        alarmStatus.setIfShare(isShare);
        // The extended request is used only when SUPPORT_EXPAND_ALARM is on and
        // device.isQvDevice() is true. Example: flag on with a device for which isQvDevice() is
        // false falls back to setAlarmPush. Both branches send the same umid, cloud type info,
        // channel and status.
        QvOpenComHelper.doRxJavaFunction(listener, SDKConfig.SUPPORT_EXPAND_ALARM && device.isQvDevice()
                ? QvAlarmCore.getInstance().setAlarmPushEx(device.getUmid(), device.getDeviceCloudTypeInfo(), channelId, alarmStatus)
                : QvAlarmCore.getInstance().setAlarmPush(device.getUmid(), device.getDeviceCloudTypeInfo(), channelId, alarmStatus));
    }

    @Override
    public void setAlarmPushTime(String startTime, String endTime, SimpleLoadListener listener) {
        // Start and end times are forwarded as strings with no parsing or ordering check here.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmPushTime(startTime, endTime));
    }

    @Override
    public void setAlarmPushResState(QvAlarmPushStateInfo stateInfo, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmPushResState(stateInfo));
    }

    @Override
    public void setAlarmPushConfig(AlarmSetPushConfig setPushConfig, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmPushConfig(setPushConfig));
    }

    @Override
    public void getAlarmStatusShareAccess(String umid, boolean isShare, Integer channelId, LoadListener<QvAlarmStatus> listener) {
        // Same arguments as getAlarmStatus, but routed to the core's share-access query instead of
        // queryAlarmSettings.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmSettingsShareAccess(umid, isShare, channelId));
    }

    @Override
    public void getAlarmStatus(String umid, boolean isShare, Integer channelId, LoadListener<QvAlarmStatus> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmSettings(umid, isShare, channelId));
    }

    @Override
    public void setUpdateToken(boolean isShare, SimpleLoadListener listener) {
        // Only the share flag is sent; the core decides what token is updated.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setUpdateToken(isShare));
    }

    @Override
    public void getSubDeviceAlarmStatusShareAccess(String umid, boolean isShare, Integer channelId, String sourceId, LoadListener<QvAlarmStatus> listener) {
        // Sub-device variants add sourceId to the device, share and channel arguments, and
        // otherwise mirror the main-device calls.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().querySubDeviceAlarmSettingsShareAccess(umid, isShare, channelId, sourceId));
    }

    @Override
    public void getSubDeviceAlarmStatus(String umid, boolean isShare, Integer channelId, String sourceId, LoadListener<QvAlarmStatus> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().querySubDeviceAlarmSettings(umid, isShare, channelId, sourceId));
    }

    @Override
    public void setSubDeviceAlarmStatus(QvDevice device, boolean isShare, Integer channelId, String sourceId, QvAlarmStatus alarmStatus, SimpleLoadListener listener) {
        // Same in-place share stamping as setAlarmStatus.
        alarmStatus.setIfShare(isShare);
        // Same extended-or-plain choice as setAlarmStatus, with sourceId passed in both branches.
        QvOpenComHelper.doRxJavaFunction(listener, SDKConfig.SUPPORT_EXPAND_ALARM && device.isQvDevice()
                ? QvAlarmCore.getInstance().setSubDeviceAlarmPushEx(device.getUmid(), device.getDeviceCloudTypeInfo(), channelId, sourceId, alarmStatus)
                : QvAlarmCore.getInstance().setSubDeviceAlarmPush(device.getUmid(), device.getDeviceCloudTypeInfo(), channelId, sourceId, alarmStatus));
    }

    @Override
    public void getDeviceUnreadRecord(int alarmType, int serviceType, LoadListener<QvAlarmMsg> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getDeviceUnreadRecord(alarmType, serviceType));
    }

    @Override
    public void queryAlarmDeviceStatus(AlarmQueryDeviceContent queryContent, LoadListener<QvAlarmQueryDeviceConfig> listener) {
        // Query and set below both use AlarmQueryDeviceContent, but the set reports an Integer
        // result rather than only a code.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getAlarmQueryResp(queryContent));
    }

    @Override
    public void settingAlarmDeviceStatus(AlarmQueryDeviceContent setContent, LoadListener<Integer> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmStatusResp(setContent));
    }

    @Override
    public void getAlarmPushTime(LoadListener<List<String>> listener) {
        // The push time window comes back as a list of strings.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getAlarmPushTime());
    }

    @Override
    public void getAlarmPushResState(LoadListener<QvAlarmPushStateInfo> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getAlarmPushResState());
    }

    @Override
    public void deleteAllAlarmRecord(final String umid, final String startTime, final String endTime, Integer serviceType, SimpleLoadListener listener) {
        // Deletes by umid and time range filtered by serviceType; the next two overloads filter by
        // a single typeCode or a list of typeCodes, each with a subType.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().delAlarmList(umid, startTime, endTime, serviceType));
    }

    @Override
    public void deleteAllAlarmRecord(final String umid, final String startTime, final String endTime, final String typeCode, String subType, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().delAlarmList(umid, startTime, endTime, typeCode, subType));
    }

    @Override
    public void deleteAllAlarmRecord(final String umid, final String startTime, final String endTime, final List<String> typeCodes, String subType, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().delAlarmList(umid, startTime, endTime, typeCodes, subType));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, final String startTime, final String endTime, String typeCode, String subType, Integer serviceType, LoadListener<QvAlarmMsg> listener) {
        // This overload and the pushStatus one below differ only in the type of the second-to-last
        // argument (Integer serviceType vs String pushStatus), so a call passing a bare null there
        // does not compile without a cast.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, startTime, endTime, typeCode, subType, serviceType));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, List<String> typeCodes, List<String> subTypes, final String startTime, final String endTime, Integer serviceType, LoadListener<QvAlarmMsg> listener) {
        // Passes null as eventTypes, so this reaches the same core query as the eventTypes
        // overload, only without an event filter.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, typeCodes, subTypes, startTime, endTime, serviceType, null));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, final String startTime, final String endTime, String typeCode, String subType, String pushStatus, LoadListener<QvAlarmMsg> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, startTime, endTime, typeCode, subType, pushStatus));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, final String startTime, final String endTime, String typeCode, List<String> subTypes, String pushStatus, Integer serviceType, LoadListener<QvAlarmMsg> listener) {
        // Combines a single typeCode with a list of subTypes, a pushStatus and a serviceType.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, startTime, endTime, typeCode, subTypes, pushStatus, serviceType));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, List<String> typeCodes, List<String> subTypes, final String startTime, final String endTime, LoadListener<QvAlarmMsg> listener) {
        // No serviceType or eventTypes, so the shorter core overload is used.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, typeCodes, subTypes, startTime, endTime));
    }

    @Override
    public void getAlarmList(final String umid, final int onePageSize, final int pageIndex, List<String> typeCodes, List<String> subTypes, final String startTime, final String endTime, Integer serviceType, List<String> eventTypes, LoadListener<QvAlarmMsg> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().queryAlarmInfo(umid, onePageSize, pageIndex, typeCodes, subTypes, startTime, endTime, serviceType, eventTypes));
    }

    @Override
    public void setAlarmRecordState(int operate, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener) {
        // The operate code and records are forwarded as they are; the next overload adds a
        // serviceType.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().alarmSetRecordState(operate, records));
    }

    @Override
    public void setAlarmRecordState(int operate, List<AlarmSetRecordStateReqContent.Record> records, Integer serviceType, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().alarmSetRecordState(operate, records, serviceType));
    }

    @Override
    public void getAlarmSettingsQueryV2(AlarmQueryDeviceContent content, LoadListener<AlarmQueryDeviceContent> listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().getAlarmSettingsQueryV2(content));
    }

    @Override
    public void setAlarmSettingsV2(AlarmQueryDeviceContent content, SimpleLoadListener listener) {
        // The setter calls the core method named setAlarmSettingsQueryV2 with the same content
        // type that getAlarmSettingsQueryV2 returns.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAlarmSettingsQueryV2(content));
    }

    @Override
    public void pushAppCallAlarm(QvAppCallAlarmInfo info, LoadListener<String> listener) {
        // Delivers the core's String result to the listener.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().pushAppCallAlarm(info));
    }

    @Override
    public void getAppAlarmPushConfigV2(LoadListener<QvAlarmClientConfigV2Info> listener) {
        // Read half of the V2 client config pair; setAppAlarmPushConfigV2 writes the same
        // QvAlarmClientConfigV2Info type.
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().alarmQueryConfigV2());
    }

    @Override
    public void setAppAlarmPushConfigV2(QvAlarmClientConfigV2Info alarmClientConfigV2Info, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().updateAlarmConfigV2(alarmClientConfigV2Info));
    }

    @Override
    public void setAppCallAlarmRecordState(QvSetAppCallAlarmRecordStateInfo info, SimpleLoadListener listener) {
        QvOpenComHelper.doRxJavaFunction(listener, QvAlarmCore.getInstance().setAppCallAlarmRecordState(info));
    }
}
