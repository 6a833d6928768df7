/*
 * Each public method fills a content part and hands it to build. The content comes either from a
 * request bean written with Simple XML's Persister, or from tags joined by hand and passed through
 * escape. build puts a header in front of the content, wraps both in an envelope, and returns the
 * result as an OkHttp RequestBody typed text/xml in UTF-8. The header reads VERSION and the shared
 * SDKVariates values (session, client id, client type, OEM and app id) at the moment each body is
 * built. Those values must therefore be set before a request is made, and a later change affects
 * only later bodies.
 */
package com.taltalia.qvweb.Alarm;

import android.text.TextUtils;

import com.taltalia.compat.QvCompatManager;
import com.taltalia.compat.QvCompatManager2;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListFilter;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListQueryReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmLoginReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetPushConfig;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetUpdateToken;
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo;

import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simpleframework.xml.core.Persister;

/**
 * Builds the XML bodies of the alarm server commands: an envelope holding a header (flag, version,
 * command, seq, session and the client) and the command's content.
 */
public class AlarmRequestHelper {
    /**
     * Written into each header as is, without escaping.
     */
    public static final String FLAG = "tdkcloud";
    /**
     * Read each time a header is built.
     */
    public static String VERSION = "";

    /**
     * Some commands are shared by several methods. Settings queries and getQueryAlarmInfo both
     * send COMMAND_QUERY_DEV; setPushTime and setPushResState both send COMMAND_UPDATE_CONFIG;
     * settings updates and setAlarmOpenStatus both send COMMAND_UPDATE_DEV.
     */
    private static final String COMMAND_LOGIN = "client-login";
    private static final String COMMAND_LOGOUT = "client-logout";
    private static final String COMMAND_QUERY_RECORD = "client-query-record";
    private static final String COMMAND_DELETE_RECORD = "client-delete-record";
    private static final String COMMAND_QUERY_DEV = "client-query-dev";
    private static final String COMMAND_UPDATE_DEV = "client-update-dev";
    private static final String COMMAND_UPDATE_CONFIG = "client-update-config";
    private static final String COMMAND_UPDATE_PUSH_CONFIG = "client-update-push-config";
    private static final String COMMAND_UPDATE_TOKEN = "client-update-token";
    private static final String COMMAND_SET_RECORD_STATE = "client-set-record-state";
    private static final String COMMAND_SET_RECORD_READED = "client-set-record-readed";
    private static final String COMMAND_QUERY_UNREAD_RECORD = "client-query-unread-record";
    private static final String COMMAND_SEND_TEST_MESSAGE = "client-send-test-message";

    private static final MediaType XML = MediaType.parse("text/xml;charset=utf-8");

    /**
     * The client block and account come from the compat manager's client info (which also carries
     * the API the login goes to), the lt block from the push client info when there is one.
     */
    public static RequestBody getLoginReq(QvCompatManager.ClientInfo info, QvCompatManager2.PushClientInfo pushClientInfo) {
        // pushClientInfo may be null, in which case the lt part is null. info must not be null,
        // because its getters are called.
        AlarmLoginReqContent content = new AlarmLoginReqContent(info.getClient(), info.getAccount(), info.getHs(),
                pushClientInfo != null ? pushClientInfo.getLt() : null);
        return build(COMMAND_LOGIN, write(content));
    }

    public static RequestBody alarmServerLogoutReq(String clientId, String accountId) {
        // The body is built by hand, and a null id becomes an empty element through escape.
        String content = "<content><client><id>" + escape(clientId) + "</id></client>"
                + "<account><id>" + escape(accountId) + "</id></account></content>";
        return build(COMMAND_LOGOUT, content);
    }

    public static RequestBody getDelAlarmListReq(List<String> idList) {
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setIdList(idList);
        // Only the id list is set; every other field of the bean keeps its default.
        return getDelAlarmListReq(content);
    }

    public static RequestBody getDelAlarmListReq(String accountId, String devIdChannel, String eventType, List<String> listWarnId, String time) {
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setAccountId(accountId);
        content.setDevId(devIdChannel);
        content.setEvent(eventType);
        content.setIdList(listWarnId);
        content.setTime(time);
        return getDelAlarmListReq(content);
    }

    public static RequestBody getDelAlarmListReq(String accountId, String devIdChannel, String eventType, String listWarnId, String time) {
        // An empty or null single id becomes a null list, not a list holding one empty id.
        return getDelAlarmListReq(accountId, devIdChannel, eventType,
                TextUtils.isEmpty(listWarnId) ? null : Collections.singletonList(listWarnId), time);
    }

    public static RequestBody getDelAlarmListReq(String accountId, String devIdChannel, String eventType, int delType) {
        AlarmListDelReqContent content = new AlarmListDelReqContent();
        content.setAccountId(accountId);
        content.setDevId(devIdChannel);
        content.setEvent(eventType);
        content.setDelType(delType);
        return getDelAlarmListReq(content);
    }

    public static RequestBody getDelAlarmListReq(AlarmListDelReqContent req) {
        return build(COMMAND_DELETE_RECORD, write(req));
    }

    /**
     * Empty start and end times leave the period out; a null chNum leaves the channel out.
     */
    public static RequestBody getQueryAlarmListReq(String accountId, int currentPage, int pageSize, List<String> devIdList, String chNum,
                                                   List<String> alarmTypes, String startTime, String endTime, Integer eventMode,
                                                   List<String> sourceList) {
        // The two list overloads take eventMode and the times in different orders. Only this one
        // sets the source list, and only the next one sets the user house id.
        AlarmListFilter filter = createFilter(devIdList, chNum, alarmTypes, startTime, endTime, eventMode);
        AlarmListQueryReqContent content = new AlarmListQueryReqContent(accountId, currentPage, pageSize, filter);
        content.setSourceList(sourceList);
        return getQueryAlarmListReq(content);
    }

    public static RequestBody getQueryAlarmListReq(String accountId, int currentPage, int pageSize, List<String> devIdList, String userHouseId,
                                                   String chNum, List<String> alarmTypes, Integer eventMode, String startTime, String endTime) {
        AlarmListFilter filter = createFilter(devIdList, chNum, alarmTypes, startTime, endTime, eventMode);
        filter.setUserhouseid(userHouseId);
        return getQueryAlarmListReq(new AlarmListQueryReqContent(accountId, currentPage, pageSize, filter));
    }

    public static RequestBody getQueryAlarmListReq(AlarmListQueryReqContent req) {
        return build(COMMAND_QUERY_RECORD, write(req));
    }

    public static RequestBody getAlarmSettingsQueryReq(String accountId, int reverse, Integer sId, int alarmType) {
        // Passes null for both the sub device and the share type, so neither tag is written.
        return getAlarmSettingsQueryReq(accountId, reverse, sId, alarmType, null, null);
    }

    /**
     * shareType 3 queries a share-access device.
     */
    public static RequestBody getAlarmSettingsQueryReq(String accountId, int reverse, Integer sId, int alarmType, int shareType) {
        return getAlarmSettingsQueryReq(accountId, reverse, sId, alarmType, null, shareType);
    }

    public static RequestBody getSubDeviceAlarmSettingsQueryReq(String accountId, int reverse, Integer sId, int alarmType, String subDeviceId) {
        return getAlarmSettingsQueryReq(accountId, reverse, sId, alarmType, subDeviceId, null);
    }

    public static RequestBody getSubDeviceAlarmSettingsQueryReq(String accountId, int reverse, Integer sId, int alarmType, String subDeviceId, int shareType) {
        return getAlarmSettingsQueryReq(accountId, reverse, sId, alarmType, subDeviceId, shareType);
    }

    public static RequestBody getAlarmSettingsReq(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, Long detail) {
        // detail is sent as a number and detailPlus as escaped text. Each public overload passes
        // the other one as null, so a body carries at most one of them.
        return getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detail, null, null);
    }

    public static RequestBody getAlarmSettingsReq(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, String detailPlus) {
        return getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, null, detailPlus, null);
    }

    public static RequestBody getSubDeviceAlarmSettingsReq(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, Long detail, String subDeviceId) {
        return getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, detail, null, subDeviceId);
    }

    public static RequestBody getSubDeviceAlarmSettingsReq(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm, String detailPlus, String subDeviceId) {
        return getAlarmSettingsReq(accountId, sid, reverse, ifShare, appAlarm, null, detailPlus, subDeviceId);
    }

    /**
     * A body with only the header, for commands without parameters such as "client-query-config".
     */
    public static RequestBody getSimpleReq(String command) {
        // An empty content gives an envelope that holds only the header element.
        return build(command, "");
    }

    public static RequestBody setPushTime(String start, String end) {
        // A null start or end becomes an empty element rather than the text "null".
        String content = "<content><pushtime><start>" + escape(start) + "</start><end>" + escape(end)
                + "</end></pushtime></content>";
        return build(COMMAND_UPDATE_CONFIG, content);
    }

    /**
     * Only the values that are set are sent.
     */
    public static RequestBody setPushResState(QvAlarmPushStateInfo stateInfo) {
        StringBuilder content = new StringBuilder("<content>");
        if (stateInfo.getPushResStatus() != null) {
            // A Boolean true is sent as 1 and false as 0, while sound and eventpushplus are
            // escaped text. With nothing set, the content is an empty content element.
            content.append("<pushresstatus>").append(stateInfo.getPushResStatus() ? 1 : 0).append("</pushresstatus>");
        }
        if (stateInfo.getSound() != null) {
            content.append("<sound>").append(escape(stateInfo.getSound())).append("</sound>");
        }
        if (stateInfo.getEventPushPlus() != null) {
            content.append("<eventpushplus>").append(escape(stateInfo.getEventPushPlus())).append("</eventpushplus>");
        }
        content.append("</content>");
        return build(COMMAND_UPDATE_CONFIG, content.toString());
    }

    public static RequestBody setPushConfig(AlarmSetPushConfig config) {
        return build(COMMAND_UPDATE_PUSH_CONFIG, write(config));
    }

    /**
     * Sends the client's current push token. useDevicePush sends token type 3 (pushed through the
     * device channel) instead of the app's own token type.
     */
    public static RequestBody setUpdateToken(boolean useDevicePush) {
        AlarmSetUpdateToken content = new AlarmSetUpdateToken();
        content.client = new AlarmSetUpdateToken.Client();
        content.client.id = SDKVariates.ALARM_CLIENT_ID;
        // The token is whatever SDKVariates.CID holds when this runs. The client id is the same
        // value the header carries.
        content.client.token = SDKVariates.CID;
        content.client.tokenType = useDevicePush ? 3 : SDKVariates.PUSH_TOKEN_TYPE;
        return build(COMMAND_UPDATE_TOKEN, write(content));
    }

    public static RequestBody setRecordState(AlarmSetRecordStateReqContent req) {
        return build(COMMAND_SET_RECORD_STATE, write(req));
    }

    /**
     * The records are marked for the given app instead of the SDK's own app id.
     */
    public static RequestBody setRecordState(int type, List<AlarmSetRecordStateReqContent.Record> records, Integer appid) {
        // appid is passed to build, so only the header's app element changes. A null appid falls
        // back to SDKVariates.APP_ID.
        return build(COMMAND_SET_RECORD_STATE, write(new AlarmSetRecordStateReqContent(type, records)), appid);
    }

    public static RequestBody setRecordState(int type, List<AlarmSetRecordStateReqContent.Record> records) {
        return setRecordState(new AlarmSetRecordStateReqContent(type, records));
    }

    public static RequestBody getUpdateAlarmListReadedReq(List<String> recordIds) {
        StringBuilder content = new StringBuilder("<content>");
        // A null list gives empty content, the same as an empty list does.
        if (recordIds != null) {
            for (String id : recordIds) {
                content.append("<id>").append(escape(id)).append("</id>");
            }
        }
        content.append("</content>");
        return build(COMMAND_SET_RECORD_READED, content.toString());
    }

    public static RequestBody setAlarmOpenStatus(AlarmQueryDeviceContent content) {
        return build(COMMAND_UPDATE_DEV, write(content));
    }

    public static RequestBody getQueryAlarmInfo(AlarmQueryDeviceContent content) {
        return build(COMMAND_QUERY_DEV, write(content));
    }

    public static RequestBody getDeviceUnreadRecord(int maxIdx, int containSub) {
        // Numbers are written straight into the tags; there is nothing to escape.
        String content = "<content><maxidx>" + maxIdx + "</maxidx><containsub>" + containSub + "</containsub></content>";
        return build(COMMAND_QUERY_UNREAD_RECORD, content);
    }

    public static RequestBody sendTestMessage(String appId, String accountId, int deviceId, int clientType) {
        String content = "<content><appid>" + escape(appId) + "</appid><accountid>" + escape(accountId)
                + "</accountid><devid>" + deviceId + "</devid><clienttype>" + clientType + "</clienttype></content>";
        return build(COMMAND_SEND_TEST_MESSAGE, content);
    }

    private static RequestBody getAlarmSettingsQueryReq(String accountId, int reverse, Integer sId, int alarmType, String subDeviceId, Integer shareType) {
        StringBuilder content = new StringBuilder("<content>");
        // Tags come in a fixed order: accountid, reverse, sid if set, alarmtype, subdevid if set,
        // then sharetype if set. In getAlarmSettingsReq, sid comes before reverse instead.
        content.append("<accountid>").append(escape(accountId)).append("</accountid>");
        content.append("<reverse>").append(reverse).append("</reverse>");
        if (sId != null) {
            content.append("<sid>").append(sId).append("</sid>");
        }
        content.append("<alarmtype>").append(alarmType).append("</alarmtype>");
        // Only null leaves the sub device out; an empty id is still written as an empty element.
        if (subDeviceId != null) {
            content.append("<subdevid>").append(escape(subDeviceId)).append("</subdevid>");
        }
        if (shareType != null) {
            content.append("<sharetype>").append(shareType).append("</sharetype>");
        }
        content.append("</content>");
        return build(COMMAND_QUERY_DEV, content.toString());
    }

    private static RequestBody getAlarmSettingsReq(String accountId, Integer sid, int reverse, int ifShare, Integer appAlarm,
                                                   Long detail, String detailPlus, String subDeviceId) {
        // Optional values are left out when null, while reverse and ifshare are always written.
        StringBuilder content = new StringBuilder("<content>");
        content.append("<accountid>").append(escape(accountId)).append("</accountid>");
        if (sid != null) {
            content.append("<sid>").append(sid).append("</sid>");
        }
        content.append("<reverse>").append(reverse).append("</reverse>");
        content.append("<ifshare>").append(ifShare).append("</ifshare>");
        if (appAlarm != null) {
            content.append("<appalarm>").append(appAlarm).append("</appalarm>");
        }
        if (detail != null) {
            content.append("<detail>").append(detail).append("</detail>");
        }
        if (detailPlus != null) {
            content.append("<detailplus>").append(escape(detailPlus)).append("</detailplus>");
        }
        if (subDeviceId != null) {
            content.append("<subdevid>").append(escape(subDeviceId)).append("</subdevid>");
        }
        content.append("</content>");
        return build(COMMAND_UPDATE_DEV, content.toString());
    }

    private static AlarmListFilter createFilter(List<String> devIdList, String chNum, List<String> alarmTypes, String startTime,
                                                String endTime, Integer eventMode) {
        AlarmListFilter filter = new AlarmListFilter();
        // Only a null list leaves the device filter out; an empty list still sets one.
        if (devIdList != null) {
            filter.setDevice(new AlarmListFilter.Device(devIdList));
        }
        if (!TextUtils.isEmpty(chNum)) {
            filter.setChno(new AlarmListFilter.Chno(chNum));
        }
        if (alarmTypes != null) {
            filter.setEvent(new AlarmListFilter.Event(alarmTypes));
        }
        // Either end alone is enough to add a period. The other end is passed as given, which may
        // be null or empty.
        if (!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)) {
            filter.setPeriod(new AlarmListFilter.Period(startTime, endTime));
        }
        // eventMode is set on every filter, including when it is null.
        filter.setEventmode(eventMode);
        return filter;
    }

    private static RequestBody build(String command, String content) {
        return build(command, content, null);
    }

    private static RequestBody build(String command, String content, Integer appId) {
        // The header comes first, then the content. The content must already be well-formed XML,
        // or empty.
        String xml = "<envelope>" + header(command, appId) + content + "</envelope>";
        // The charset in XML makes OkHttp encode the string as UTF-8.
        return RequestBody.create(xml, XML);
    }

    private static String header(String command, Integer appId) {
        // A null VERSION, session, client id or OEM id is written as an empty element, because
        // escape turns null into an empty string. seq is always 0, and the app element takes appId
        // when it is given.
        return "<header>"
                + "<flag>" + FLAG + "</flag>"
                + "<version>" + escape(VERSION) + "</version>"
                + "<command>" + escape(command) + "</command>"
                + "<seq>0</seq>"
                + "<session>" + escape(SDKVariates.SESSION_ID) + "</session>"
                + "<client>"
                + "<id>" + escape(SDKVariates.ALARM_CLIENT_ID) + "</id>"
                + "<type>" + SDKVariates.CLIENT_TYPE + "</type>"
                + "<oem>" + escape(SDKVariates.OEM_ID) + "</oem>"
                + "<app>" + (appId != null ? appId : SDKVariates.APP_ID) + "</app>"
                + "</client>"
                + "</header>";
    }

    /**
     * The bean written as its own root element (content).
     */
    private static String write(Object content) {
        StringWriter writer = new StringWriter();
        try {
            new Persister().write(content, writer);
        } catch (Exception e) {
            // A serialization error is logged and gives empty content, so the body then holds only
            // the header.
            LogUtil.printStackTrace(e);
            return "";
        }
        return writer.toString();
    }

    private static String escape(String text) {
        // null becomes an empty string rather than the text "null".
        if (text == null) {
            return "";
        }
        // The & is replaced first, because otherwise the & of each entity added after it would be
        // escaped again. For example, a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
