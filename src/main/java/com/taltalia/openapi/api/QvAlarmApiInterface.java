/*
 * Declares the alarm operations the SDK exposes: reading and writing alarm conditions for a device
 * or one of its sub-devices; push, response and schedule settings; and paging, marking and
 * deleting alarm records. Every method returns void, so each result reaches the caller only
 * through the listener argument. That listener is a LoadListener typed with the payload, or a
 * SimpleLoadListener that has no type parameter. Record queries and deletes come in several
 * overloads that differ only in how the filters are passed: single strings, lists or one request
 * object.
 */
package com.taltalia.openapi.api;

import com.taltalia.publico.common.LoadListener;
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

/**
 * No method here has a default body, so each member added to this interface must also be added to
 * every class that implements it.
 */
public interface QvAlarmApiInterface {
    /**
     * 获取报警条件
     */
    //region 获取报警条件
    /**
     * 获取报警条件
     */
    void getAlarmStatus(String cloudId, boolean isSubDevice, Integer subDeviceId, final LoadListener<QvAlarmStatus> listener);
    /**
     * Has the same parameters as getAlarmStatus. subDeviceId is a boxed Integer, so null compiles
     * there, while isSubDevice is a primitive boolean and always has a value.
     */
    void getAlarmStatusShareAccess(String cloudId, boolean isSubDevice, Integer subDeviceId, final LoadListener<QvAlarmStatus> listener);
    //endregion

    /**
     * 设置报警条件
     */
    //region 设置报警条件
    /**
     * 设置报警条件
     */
    void setAlarmStatus(QvDevice device, boolean isSubDevice, Integer subDeviceId, final QvAlarmStatus info, SimpleLoadListener listener);
    //endregion

    //region 子设备报警条件
    void setSubDeviceAlarmStatus(QvDevice qvDevice, boolean isSub, Integer subId, String subCloudId, QvAlarmStatus alarmStatus, SimpleLoadListener simpleLoadListener);

    /**
     * Unlike setSubDeviceAlarmStatus, which takes a QvDevice, the reads name the parent only by
     * its cloudId string, plus the sub-device's own subCloudId.
     */
    void getSubDeviceAlarmStatus(String cloudId, boolean isSub, Integer subId, String subCloudId, LoadListener<QvAlarmStatus> listener);

    /**
     * Has the same parameters as getSubDeviceAlarmStatus.
     */
    void getSubDeviceAlarmStatusShareAccess(String cloudId, boolean isSub, Integer subId, String subCloudId, LoadListener<QvAlarmStatus> listener);
    //endregion

    //region 消息推送报警状态设置通知相关-新流程
    /**
     * 设置支持设备报警状态通知和应答
     */
    void setAlarmPushResState(final QvAlarmPushStateInfo info, SimpleLoadListener listener);

    /**
     * 获取设备是否需要应答和发送通知参数
     */
    void getAlarmPushResState(final LoadListener<QvAlarmPushStateInfo> listener);

    /**
     * 设置支持设备时间安排
     */
    void setAlarmPushTime(String appId, String alarmTime, SimpleLoadListener listener);

    /**
     * 获取推送时间安排
     */
    void getAlarmPushTime(final LoadListener<List<String>> listener);

    /**
     * Sends all push settings in one AlarmSetPushConfig request object instead of through the
     * separate state and time setters above.
     */
    void setAlarmPushConfig(AlarmSetPushConfig req, SimpleLoadListener listener);

    /**
     * The reply type is AlarmPushResStateResp, not the AlarmSetPushConfig that setAlarmPushConfig
     * accepts, so a value that was read cannot be passed straight back to the setter.
     */
    void getAlarmPushConfig(LoadListener<AlarmPushResStateResp> listener);
    //endregion

    //region App新增配置报警通知配置方法  Alarm
    /**
     * 获取App报警推送配置
     */
    // region Version2 获取app的推送设置
    void getAppAlarmPushConfigV2(LoadListener<QvAlarmClientConfigV2Info> listener);
    // endregion

    // region Version2 设置app的推送设置
    /**
     * 设置app报警推送配置
     */
    void setAppAlarmPushConfigV2(QvAlarmClientConfigV2Info info, SimpleLoadListener listener);
    // endregion

    // region Version3 获取报警设置和推送通知设置
    void getAlarmSettingsQueryV2(AlarmQueryDeviceContent req, LoadListener<AlarmQueryDeviceContent> listener);
    // endregion

    // region Version3 设置报警设置，包括推送通知和应答设置
    /**
     * 设置设备通知和应答设置 可一次性设置多个设备
     */
    void setAlarmSettingsV2(AlarmQueryDeviceContent req, SimpleLoadListener listener);
    // endregion

    /**
     * 查看报警记录未读条数
     */
    void getDeviceUnreadRecord(int pageNum, int pageSize, LoadListener<QvAlarmMsg> listener);

    /**
     * 设置报警记录已读或未读
     */
    void setAlarmRecordState(AlarmSetRecordStateReqContent stateRequest, SimpleLoadListener listener);

    //查询报警设置的设备列表
    void queryAlarmDeviceStatus(AlarmQueryDeviceContent req, LoadListener<QvAlarmQueryDeviceConfig> listener);

    //设置报警推送和应答按钮
    void settingAlarmDeviceStatus(AlarmQueryDeviceContent req, LoadListener<Integer> listener);
    //endregion

    /**
     * 添加新的对象存储的报警记录SDK主动下载所需的token接口
     */
    void setUpdateToken(boolean isFileService, SimpleLoadListener listener);

    /**
     * This is the request-object form of the record query. Each positional overload below fixes
     * one combination of filters.
     */
    void getAlarmList(AlarmListQueryReqContent req, LoadListener<QvAlarmMsg> listener);

    /**
     * The alarm type here is a String, and the next overload has the same arity with an Integer in
     * that slot. A call such as getAlarmList(t, 1, 20, d, c, s, e, null, l) is therefore ambiguous
     * and compiles only with a cast on the null.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      String deviceId, String channelId, String startTime,
                      String endTime, String alarmType,
                      LoadListener<QvAlarmMsg> listener);
    /**
     * Integer version of the overload above. To choose it with no type filter, pass (Integer)
     * null.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      String deviceId, String channelId, String startTime,
                      String endTime, Integer alarmType,
                      LoadListener<QvAlarmMsg> listener);
    /**
     * Watch the argument order. The alarmTypes list sits between startTime and endTime, while in
     * every other overload endTime directly follows startTime. The single alarmState Integer comes
     * last.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      String deviceId, String channelId, String startTime,
                      List<String> alarmTypes, String endTime, Integer alarmState,
                      LoadListener<QvAlarmMsg> listener);
    /**
     * Multi-device form: deviceId and channelId are lists, and no alarm-type filter is taken.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      List<String> deviceId, List<String> channelId, String startTime,
                      String endTime, LoadListener<QvAlarmMsg> listener);

    /**
     * Adds an Integer alarm type to the list-based form.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      List<String> deviceId, List<String> channelId, String startTime,
                      String endTime, Integer alarmType, LoadListener<QvAlarmMsg> listener);

    /**
     * Alarm states are a List<String> here, whereas the single-device overload takes one Integer
     * alarmState.
     */
    void getAlarmList(String updateToken, int pageNum, int pageSize,
                      List<String> deviceId, List<String> channelId, String startTime,
                      String endTime, Integer alarmType, List<String> alarmState,
                      LoadListener<QvAlarmMsg> listener);

    /**
     * 外部App触发设备报警
     */
    void pushAppCallAlarm(QvAppCallAlarmInfo info, LoadListener<String> listener);

    /**
     * Deletes by explicit record IDs given as strings. Unlike the deleteAllAlarmRecord overloads,
     * it takes no updateToken.
     */
    void deleteAlarmRecord(List<String> alarmIds, SimpleLoadListener listener);

    /**
     * Uses the same List<String> ID shape as deleteAlarmRecord. setAlarmRecordState instead takes
     * structured Record entries.
     */
    void setAlarmReadList(List<String> alarmIds, SimpleLoadListener listener);

    /**
     * The alarm filter is a boxed Integer, so null is a legal argument at the type level.
     */
    void deleteAllAlarmRecord(String updateToken, String deviceId, String subDeviceId, Integer alarm,
                              SimpleLoadListener listener);

    /**
     * This overload and the next both have six parameters. The fourth is List<String> here and
     * String there, so a bare null in that slot is ambiguous and needs a cast.
     */
    void deleteAllAlarmRecord(String updateToken, String deviceId, String subDeviceId,
                              List<String> alarmTypes, String startTime, SimpleLoadListener listener);

    /**
     * Time-range form: it takes startTime and endTime and no alarm type.
     */
    void deleteAllAlarmRecord(String updateToken, String deviceId, String subDeviceId, String startTime,
                              String endTime, SimpleLoadListener listener);

    /**
     * Request-object form of the bulk delete.
     */
    void deleteAllAlarmRecord(AlarmListDelReqContent content, SimpleLoadListener listener);

    /**
     * Positional form of setAlarmRecordState. isAll is a primitive int, records is a list of
     * AlarmSetRecordStateReqContent.Record, and status is a boxed Integer that may be null.
     */
    void setAlarmRecordState(int isAll, List<AlarmSetRecordStateReqContent.Record> records, Integer status, SimpleLoadListener listener);

    /**
     * Same as the overload above without the status argument.
     */
    void setAlarmRecordState(int isAll, List<AlarmSetRecordStateReqContent.Record> records, SimpleLoadListener listener);

    void setAppCallAlarmRecordState(QvSetAppCallAlarmRecordStateInfo info, SimpleLoadListener listener);
}
