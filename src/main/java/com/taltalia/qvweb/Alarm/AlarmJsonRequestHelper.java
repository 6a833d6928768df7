/*
 * Builds JSON request envelopes for the alarm server. Each command gets a header from initHeader,
 * which copies client identity and session from the static fields of SDKVariates. The body is
 * either passed through, built by AlarmJsonContentHelper, or converted from the info object. The
 * methods only assemble objects and return them; nothing is sent here.
 */
package com.taltalia.qvweb.Alarm;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvweb.Alarm.bean.json.JsonAlarmSimpleRequest;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmAppCallReqContent;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmQueryConfigV2Content;
import com.taltalia.qvweb.Alarm.bean.json.request.AlarmSetAppCallAlarmRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.json.request.JsonEnvelope;
import com.taltalia.qvweb.Alarm.bean.json.request.JsonHeader;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.device.entity.QvAlarmClientConfigV2Info;
import com.taltalia.qvweb.device.entity.QvAppCallAlarmInfo;
import com.taltalia.qvweb.device.entity.QvSetAppCallAlarmRecordStateInfo;

public class AlarmJsonRequestHelper {

    /**
     * Fixed value placed in the flag slot of every header.
     */
    public static final String FLAG = "tdkcloud";
    /**
     * Read each time a header is built, so assigning it changes the version in all headers built
     * afterwards.
     */
    public static String VERSION = "";
    private static final String COMMAND_CLIENT_QUERY_DEV_V2 = "client-query-dev-v2";
    private static final String COMMAND_CLIENT_UPDATE_DEV_V2 = "client-update-dev-v2";
    public static final String COMMAND_ALARM_GET_PUSH_RES_STATUS_V2 = "client-query-config-v2";
    public static final String COMMAND_ALARM_SET_PUSH_RES_STATUS_V2 = "client-update-config-v2";
    private static final String COMMAND_CLIENT_APP_CALL = "client-app-call";
    private static final String COMMAND_CLIENT_SET_RECORD_STATE = "client-set-record-state";

    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";

    public static JsonEnvelope getAlarmSettingsQueryV2(AlarmQueryDeviceContent alarmQueryDeviceContent) {
        return new JsonEnvelope<>(initHeader(COMMAND_CLIENT_QUERY_DEV_V2), alarmQueryDeviceContent);
    }

    /**
     * Envelope with a header only, for commands that carry no content body.
     */
    public static JsonAlarmSimpleRequest getSimpleRequest(String command) {
        return new JsonAlarmSimpleRequest(initHeader(command));
    }

    /**
     * Every value is read at call time, so an envelope built before SESSION_ID changes keeps the
     * old session. The 0 and the empty string are the same for every command.
     */
    public static JsonHeader initHeader(String command) {
        JsonHeader.Client client = new JsonHeader.Client(SDKVariates.ALARM_CLIENT_ID, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID));
        return new JsonHeader(FLAG, VERSION, command, 0, SDKVariates.SESSION_ID, "", client);
    }

    public static JsonEnvelope<AlarmAppCallReqContent> sendAppCallAlarm(QvAppCallAlarmInfo info) {
        return new JsonEnvelope<>(initHeader(COMMAND_CLIENT_APP_CALL), AlarmJsonContentHelper.INSTANCE.getAppCallAlarmContent(info));
    }

    /**
     * Same content type as the query variant, sent with the update command instead.
     */
    public static JsonEnvelope setAlarmSettingsQueryV2(AlarmQueryDeviceContent alarmSettingsInfo) {
        return new JsonEnvelope<>(initHeader(COMMAND_CLIENT_UPDATE_DEV_V2), alarmSettingsInfo);
    }

    /**
     * info must be non-null; the body comes from its toAlarmQueryConfigV2Content conversion.
     */
    public static JsonEnvelope<AlarmQueryConfigV2Content> setAppAlarmPushConfigV2(QvAlarmClientConfigV2Info info) {
        return new JsonEnvelope<AlarmQueryConfigV2Content>(initHeader(COMMAND_ALARM_SET_PUSH_RES_STATUS_V2), info.toAlarmQueryConfigV2Content());
    }

    public static JsonEnvelope<AlarmSetAppCallAlarmRecordStateReqContent> setAppCallAlarmRecordState(QvSetAppCallAlarmRecordStateInfo info) {
        return new JsonEnvelope<>(initHeader(COMMAND_CLIENT_SET_RECORD_STATE), AlarmJsonContentHelper.INSTANCE.getSetAppCallAlarmRecordStateContent(info));
    }
}
