/*
 * Base Firebase messaging service that turns incoming FCM messages into the app's push models and
 * passes them to subclass callbacks. onMessageReceived checks each message in a fixed order. A
 * notification payload becomes a QvNotificationInfo. Otherwise the data map is classified by the
 * keys it carries (CameraId, SrcAccountId, message_content, or none of these) and parsed into a
 * QvPushInfo or a QvSharePushInfo. Share messages go to onQvShareMessageReceived. The alarm
 * branches meet at the end and call onQvMessageReceived only if parsing produced an object. Token
 * rotations are forwarded to QvPushHelper as FCM type 1.
 */
package com.taltalia.qvpushf.service;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.taltalia.publico.common.QvPushServiceInterface;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDateUtil;
import com.taltalia.publico.entity.QvNotificationInfo;
import com.taltalia.publico.entity.QvPushInfo;
import com.taltalia.publico.entity.QvSharePushInfo;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvpushf.HsAlarmMessage;
import com.taltalia.qvweb.Alarm.QvPushHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public abstract class QvFcmPushService extends FirebaseMessagingService implements QvPushServiceInterface {
    /**
     * Gates only the private log helper; the data-payload line in onMessageReceived is logged
     * whatever this flag says.
     */
    public static boolean DEBUG_LOG = true;
    public static final String KEY_CLIENT_NOTICE_ID = "clientNoticeId";
    public static final String KEY_REQUEST_TIME = "RequestTime";
    public static final String KEY_REQUEST_TYPE = "RequestType";
    public static final String KEY_SITE_NOTICE_RELEASE_TIME = "releaseTime";
    public static final String KEY_SITE_NOTICE_SITE_ID = "siteId";
    public static final String REQUEST_TYPE_APP_NOTICE = "13";
    public static final String REQUEST_TYPE_SITE_NOTICE = "11";

    /**
     * Both formatters are created lazily in ltDateToQv and then reused; SimpleDateFormat keeps
     * parse state, so these fields must not be used by concurrent calls.
     */
    private SimpleDateFormat formatLt;
    private SimpleDateFormat formatQv;
    private final Gson gson;

    public QvFcmPushService() {
        this.gson = new Gson();
    }

    private void log(String msg) {
        if (DEBUG_LOG) {
            LogUtil.i(msg);
        }
    }

    /**
     * Rewrites yyyyMMddHHmmss text as yyyy-MM-dd HH:mm:ss using the two cached formatters. On any
     * parse failure the error is logged and the input string is returned unchanged.
     */
    private String ltDateToQv(String dateLt) {
        if (formatLt == null) {
            formatLt = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        }
        if (formatQv == null) {
            formatQv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        }
        try {
            Date date = formatLt.parse(dateLt);
            return formatQv.format(date);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return dateLt;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        if (message.getData().size() > 0) {
            LogUtil.i("Receive data Message, id: " + message.getMessageId() + " ,data payload: " + message.getData());
        }

        // A notification payload takes precedence. The data map is attached to the
        // QvNotificationInfo as it is and is never classified as an alarm or share message.
        if (message.getNotification() != null) {
            log("Receive Notification Message, id: " + message.getMessageId() + " ,Title: " + message.getNotification().getTitle() +
                    " ,Body: " + message.getNotification().getBody() + " ,Picture Url: " + message.getNotification().getImageUrl() +
                    " , date payload: " + message.getData());

            QvNotificationInfo notificationInfo = new QvNotificationInfo();
            notificationInfo.setTitle(message.getNotification().getTitle());
            notificationInfo.setBody(message.getNotification().getBody());
            notificationInfo.setPictureUrl(message.getNotification().getImageUrl());
            notificationInfo.setData(message.getData());
            onQvNotificationReceived(notificationInfo);
            return;
        }
        Map<String, String> map = message.getData();
        QvPushInfo info = null;
        // AlarmEvent and DevChNo must parse as integers, otherwise info stays null and nothing is
        // delivered. The channel is shifted to one-based, so DevChNo "0" becomes channel 1.
        if (!TextUtils.isEmpty(map.get("CameraId"))) {
            try {
                int alarmEvent = Integer.parseInt(map.get("AlarmEvent"));
                info = new QvPushInfo(map.get("AlarmId"), map.get("DevUmid"), Integer.parseInt(map.get("DevChNo")) + 1,
                        map.get("CameraName"), 0, SDKVariates.getCompatManager().alarmTypeHsToQv(alarmEvent), map.get("AlarmTime"), "", "", "", -1, 2);

                // aps holds JSON whose alert title and body are copied onto info. Because info is
                // already built at this point, malformed aps JSON is caught and the alarm is still
                // delivered, just without a title and body.
                String aps = map.get("aps");
                if (!TextUtils.isEmpty(aps)) {
                    HsAlarmMessage.ApsBean bean = gson.fromJson(aps, HsAlarmMessage.ApsBean.class);
                    if (bean != null && bean.getAlert() != null) {
                        info.setTitle(bean.getAlert().getTitle());
                        info.setBody(bean.getAlert().getBody());
                    }
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        } else if (!TextUtils.isEmpty(map.get("SrcAccountId"))) {
            // RequestType and NotReadCount must parse as integers. If either fails, nothing is
            // delivered.
            QvSharePushInfo shareInfo;
            try {
                shareInfo = new QvSharePushInfo(map.get("DestName"), map.get("SrcAccountId"), map.get("SrcName"),
                        Integer.parseInt(map.get(KEY_REQUEST_TYPE)), map.get("DevInfo"), Integer.parseInt(map.get("NotReadCount")),
                        map.get("AdditionalInfo"), map.get(KEY_REQUEST_TIME));
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                return;
            }
            // The request time is reparsed as UTC and reformatted through QvDateUtil. This step is
            // outside the try block above.
            shareInfo.setRequestTime(QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(shareInfo.getRequestTime())));
            onQvShareMessageReceived(shareInfo);
            return;
        } else if (map.containsKey("message_content")) {
            String push = map.get("message_content");
            if (TextUtils.isEmpty(push)) {
                return;
            }
            String[] infoArr = push.split("\\|");
            if (infoArr.length < 5) {
                return;
            }
            info = new QvPushInfo();
            info.setCid(infoArr[1]);
            info.setCloudType(3);
            try {
                info.setChannel(Integer.parseInt(infoArr[2]) + 1);
                info.setAlarmEvent(SDKVariates.getCompatManager2().ltAlarmTypeToQv(Integer.parseInt(infoArr[3])));
                info.setAlarmTime(ltDateToQv(infoArr[4]));
                // This format carries no separate id, so the converted alarm time also serves as
                // the alarm id.
                info.setAlarmId(info.getAlarmTime());
                if (infoArr.length > 5) {
                    int start = infoArr[5].indexOf("[");
                    info.setCameraName(infoArr[5].substring(start + 1, infoArr[5].lastIndexOf("]")));
                }
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
            // Falls back to the cid when no bracketed name was parsed, for example when index 5 is
            // absent.
            if (TextUtils.isEmpty(info.getCameraName())) {
                info.setCameraName(info.getCid());
            }
            // When handlePush returns false the message is dropped; otherwise it falls through to
            // delivery below.
            if (!SDKVariates.getCompatManager2().handlePush(info)) {
                return;
            }
        } else {
            // Default branch. SensorChNo is optional and stays -1 when it is missing or is not a
            // number.
            String sensorChNoStr = map.get("SensorChNo");
            int sensorChNo = -1;
            if (!TextUtils.isEmpty(sensorChNoStr)) {
                try {
                    sensorChNo = Integer.parseInt(sensorChNoStr);
                } catch (Exception e) {
                    LogUtil.i("Integer.parseInt fail: " + sensorChNoStr);
                }
            }
            try {
                // Set to DevChNo plus one, for example "3" gives 4, or 1 when DevChNo is absent.
                int alarmMsgCount = 1;
                if (map.get("DevChNo") != null) {
                    alarmMsgCount = Integer.parseInt(map.get("DevChNo")) + 1;
                }
                String umidKey = map.get("DevUmid");
                String houseId = map.get("userHouseId");
                String entranceId = map.get("entranceDeviceId");
                // With a house id, the umid becomes a composite key joined by ￥, so DevUmid U and
                // userHouseId H give "U￥H". The device key is entranceId￥houseId only when both
                // are present, otherwise entranceId alone, which may be null.
                if (!TextUtils.isEmpty(houseId)) {
                    umidKey = umidKey + "￥" + houseId;
                    LogUtil.i("cloud doorbell:" + umidKey);
                }
                String deviceKey = !TextUtils.isEmpty(houseId) && (!TextUtils.isEmpty(entranceId)) ? entranceId + "￥" + houseId : entranceId;
                // NotReadCount, AlarmEvent and AlarmState must all be integers. Any failure leaves
                // info null, so the message is dropped.
                info = new QvPushInfo(map.get("AlarmId"), umidKey, sensorChNo, map.get("CameraName"),
                        Integer.parseInt(map.get("NotReadCount")), Integer.parseInt(map.get("AlarmEvent")),
                        map.get("AlarmTime"), map.get("AlarmSource"), map.get("AlarmSourceName"), map.get("AlarmInfo"),
                        Integer.parseInt(map.get("AlarmState")), 1, "", "",
                        map.get("RecordResUrl"), map.get("RecordSubResUrl"), alarmMsgCount,
                        map.get("sound"), map.get("entranceKeyName") , houseId, map.get("srcClientId"), map.get("srcClientRgnId"), deviceKey);
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
        // Reached by the CameraId, message_content and default branches; the share and
        // notification branches have already returned.
        if (info != null) {
            onQvMessageReceived(info);
        }
    }

    protected abstract void onQvNotificationReceived(QvNotificationInfo notificationInfo);

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.i("onNewToken: " + token);
        // 1 = FCM push token type
        QvPushHelper.PushModeInit(getApplication(), 1, token);
    }

    @Override
    public void onSendError(String messageId, Exception exception) {
        super.onSendError(messageId, exception);
        LogUtil.i("onSendError: " + messageId);
        LogUtil.printStackTrace(exception);
    }
}
