/*
 * Turns push payloads into Android notifications or incoming-call screens. HandlePush filters out
 * hang-up and duplicate indoor-call events, sends call events to startCallActivity, and sends
 * every other event to alarm, which builds a title and text. Site notices take a branch through
 * dealSiteNotice. Both paths end in notifyMessage, which makes a channel, posts the notification
 * with the alarm event as its id, and, when a picture URL is given, loads it with Glide and
 * reposts with a big picture. Static maps hold a per-event repeat count and the pending Glide
 * target for each event, CancelAllNotify clears both, and InitPush sets the push mode at startup.
 */
package com.taltalia.qvfun.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taltalia.common.base.CommonKt;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.core.export.service.GtService;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.entity.NotificationMessage;
import com.taltalia.qvfun.push.entity.ShareMessage;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvNetUtil;
import com.taltalia.qvlib.util.QvSystemUtil;
import com.taltalia.qvpushf.QvFcmPushManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushHelper {
    /**
     * Incremented before each PendingIntent is built, so each notification's tap intent gets its
     * own request code.
     */
    private static int notifyId = 0;
    /**
     * Set when a call event starts a call screen and cleared at the end of startCallActivity, so a
     * second call event arriving meanwhile is dropped.
     */
    private static boolean isProcessCalling = false;
    /**
     * Maps alarm event to how many notifications of that event have been posted since the last
     * CancelAllNotify; the keys double as notification ids, because notifyMessage posts with the
     * event as id.
     */
    private static final Map<Integer, Integer> alarmNotificationHashMap = new ConcurrentHashMap<>();
    /**
     * Holds the Glide load still in flight for each event's picture, so a newer notification of
     * the same event can cancel the older load before it reposts a stale image.
     */
    private static final Map<Integer, CustomTarget> alarmNotificationGlideHashMap = new ConcurrentHashMap<>();

    public static void CancelAllNotify(Context context) {
        LogUtil.i("CancelAllNotify");
        NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null!");
            return;
        }
        // Only ids that were counted through getNotificationNumber are cancelled here, so site
        // notices and other notifications posted without a count stay visible.
        Set<Integer> keySet = alarmNotificationHashMap.keySet();
        for (int key : keySet) {
            notifyManager.cancel(key);
        }
        alarmNotificationHashMap.clear();
        // Pending picture loads are cleared too; otherwise a load finishing after the cancel would
        // post the notification again.
        RequestManager requestManager = Glide.with(context);
        Collection<CustomTarget> targetCollection = alarmNotificationGlideHashMap.values();
        for (CustomTarget target : targetCollection) {
            requestManager.clear(target);
        }
        alarmNotificationGlideHashMap.clear();
    }

    public static void HandlePush(AlarmMessageInfo alarmMessageInfo, Context mContext) {
        LogUtil.i("HandlePush: " + alarmMessageInfo.toString());
        int event = alarmMessageInfo.getAlarmEvent();
        int state = alarmMessageInfo.getState();
        //alarmNotice type as follow:  100002(share)    100003(site notice)
        if ((event == AlarmMessageInfo.ALARM_TYPE_INDOOR_CALL && state == 1) || (event == AlarmMessageInfo.ALARM_TYPE_CALL_RECEIVED && state == AlarmMessageInfo.ALARM_STATE_CALL_RECEIVED_HANG_UP)) {
            PushCallNotificationHelper.INSTANCE.checkCancelCallNotification(alarmMessageInfo, mContext);
            LogUtil.i("is calling hang up ,filter");
            return;
        } else if ((event == AlarmMessageInfo.ALARM_TYPE_INDOOR_CALL && AppVariates.isIndoorCalling != null)) {
            LogUtil.i("is indoor calling or ring alerts ,filter");
            return;
        }

        switch (event) {
            // events that cancel a pending call notification
            case 20:
            case 39:
            case 46:
                PushCallNotificationHelper.INSTANCE.checkCancelCallNotification(alarmMessageInfo, mContext);
                // Besides withdrawing the call notification, a regular alarm notification is
                // posted, but only when QvSystemUtil.IsAndroidQ() is true and the app is in the
                // background.
                if (QvSystemUtil.IsAndroidQ()) {
                    if (QvBaseApp.isBackground()) {
                        alarm(mContext, alarmMessageInfo);
                    }
                }
                break;
            // incoming call events
            case 19:
            case 38:
            case 45:
                // The flag is reset at the end of startCallActivity, so only a call event that
                // overlaps one still being started is skipped.
                if (isProcessCalling) {
                    LogUtil.i("process calling...");
                    return;
                }
                isProcessCalling = true;
                // The screen is woken before the call UI is started so the incoming call is
                // visible on a dark device.
                CommonKt.wakeUpScreenWhenOff(mContext);
                startCallActivity(mContext, alarmMessageInfo);
                break;
            default:
                alarm(mContext, alarmMessageInfo);
                break;
        }
    }

    public static void InitPush(Application qvApplication) {
        // The stored mode is handed to the SDK first; checkPushSwitchState may later overwrite
        // both the stored and the SDK mode once its asynchronous check finishes.
        int mode = SpUtil.getInstance().getAppPushMode();
        LogUtil.i("InitPush: current mode = " + mode);
        QvOpenSDK.getInstance().setPushMode(mode);
        // FCM is started for build modes 1 and 10; any other AppConfig.PUSH_MODE skips it, and the
        // mode check below only acts for mode 10.
        if (AppConfig.PUSH_MODE == 1
            || AppConfig.PUSH_MODE == 10) {
            LogUtil.i("start fcm push");
            QvFcmPushManager.getInstance().initPush(qvApplication);
        }
        checkPushSwitchState();
    }

    public static void alarm(Context mContext, AlarmMessageInfo alarmMessageInfo) {
        int event = alarmMessageInfo.getAlarmEvent();
        //alarmNotice type as follow:  100002(share)    100003(site notice)
        if (event == AlarmMessageInfo.ALARM_TYPE_NOTIFICATION) {
            dealSiteNotice(mContext, alarmMessageInfo);
            return;
        }
        String alarmName = AlarmHelper.getInstance().getAlarmEventName(mContext,event, alarmMessageInfo.getState(), alarmMessageInfo.getSourceName(),
            alarmMessageInfo.getAlarmInfo(), alarmMessageInfo.getEntranceKeyName());
        String alarmDeviceName = AlarmHelper.getInstance().getAlarmDeviceName(event, alarmMessageInfo.getChannel(), alarmMessageInfo.getCameraName(),
            alarmMessageInfo.getSourceName(), alarmMessageInfo.getAlarmInfo(), alarmMessageInfo.getState());

        int activityCount = QvBaseApp.getActivityCount();
        // If any activity is alive, the tap reopens the cached activity; with none, the loading
        // activity starts the app from scratch.
        Class<?> jumpActivity = activityCount > 0 ? RouterService.INSTANCE.mCommonActivity().getCacheActivity() : RouterService.INSTANCE.mCommonActivity().getLoadingActivity();
        boolean isScreenLock = QvSystemUtil.IsScreenLock();
        boolean isBack = QvBaseApp.isBackground();
        LogUtil.i("is back: " + isBack + " lock: " + isScreenLock);
        String alarmMessage = "";
        // Share events replace the looked-up name and text with share-specific strings; with a
        // null ShareMessage only the generic share name is set and the text falls back to the
        // default format below.
        if (event == AlarmMessageInfo.ALARM_TYPE_SHARE) {
            ShareMessage shareMessage = alarmMessageInfo.getShareMessage();
            if (shareMessage != null) {
                if (shareMessage.RequestType == ShareMessage.REQUEST_TYPE_SHARE_CLOUD_DOORBELL) {   //apart share
                    alarmName = mContext.getString(R.string.key_cloud_doorbell_apartment_share);
                    alarmMessage = shareMessage.DevInfo + " " + mContext.getString(R.string.key_has_been_shared_by) + " "
                        + shareMessage.SrcName + "(" + shareMessage.RequestTime + ")";

                } else if (shareMessage.RequestType == ShareMessage.REQUEST_TYPE_CANCEL_SHARE_CLOUD_DOORBELL) {  //apart unShare
                    alarmName = mContext.getString(R.string.key_cloud_doorbell_apartment_unshare);
                    alarmMessage = shareMessage.DevInfo + " " + mContext.getString(R.string.key_has_been_unshared_by) + " "
                        + shareMessage.SrcName + "(" + shareMessage.RequestTime + ")";

                } else if (shareMessage.RequestType == ShareMessage.REQUEST_TYPE_UNBIND_USER_CLOUD_DOORBELL) {  //apart unbind
                    alarmName = mContext.getString(R.string.key_cloud_doorbell_apartment_unbind);
                    alarmMessage = shareMessage.DevInfo + " " + mContext.getString(R.string.key_has_been_unbound_with) + " "
                        + shareMessage.SrcName + "(" + shareMessage.RequestTime + ")";

                } else {
                    alarmName = mContext.getString(R.string.key_share_device);
                    if (shareMessage.RequestType == ShareMessage.REQUEST_TYPE_SHARE) {   //add share
                        alarmMessage = shareMessage.SrcName + " " + mContext.getString(R.string.key_share_device_add_notify) +
                            "(" + shareMessage.RequestTime + ")";
                    } else {    //cancel share
                        alarmMessage = shareMessage.SrcName + " " + mContext.getString(R.string.key_share_device_cancel_notify) +
                            "(" + shareMessage.RequestTime + ")";
                    }
                }

            } else {
                alarmName = mContext.getString(R.string.key_share_device);
            }
            // The title is forced to the share name, so for share events title and channel name
            // match.
            alarmDeviceName = alarmName;
        }
        // Default text is the name plus the alarm time, e.g. name "N" and time "T" give "N (T)".
        if (TextUtils.isEmpty(alarmMessage)) {
            alarmMessage = alarmName + " (" + alarmMessageInfo.getAlarmTime() + ")";
        }

        // The count is bumped before the text is built, so the first notification of an event
        // reads 1 and gets no prefix, while the second reads 2 and is prefixed with the
        // key_notification_num string formatted with 2.
        int notificationNumber = getNotificationNumber(event);
        if (notificationNumber > 1) {
            String msgNumString = String.format(mContext.getString(R.string.key_notification_num), notificationNumber);
            alarmMessage = msgNumString + " " + alarmMessage;
        }

        final Intent intent = new Intent(mContext, jumpActivity);
        // Background and lock state are captured now, when the notification is posted, not when
        // the user taps it.
        intent.putExtra("intent_in_background", isBack);
        intent.putExtra("intent_in_lock", isScreenLock);
        intent.putExtra("alarm_message_info", alarmMessageInfo);
        // alarmName is passed as the channel name, so each distinct event name gets its own
        // channel.
        notifyMessage(event, mContext, intent, alarmName, alarmDeviceName, alarmMessage, alarmMessageInfo.getRecordSubResUrl());
    }

    public static void cancelAllNotify() {
        LogUtil.i("CancelAllNotify");
        // Unlike CancelAllNotify, this removes every notification of the app but leaves the
        // per-event counts and pending Glide loads in place.
        NotificationManager notifyManager = (NotificationManager) QvBaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null!");
            return;
        }
        notifyManager.cancelAll();
    }

    public static void checkPushSwitchState() {
        if (AppConfig.PUSH_MODE == 10) {
            // The token request and the Google reachability check both complete asynchronously; a
            // failed task or an empty token leaves the stored mode unchanged.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    LogUtil.d("FcmPushService", "onComplete task.getException() = " + task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                if (!TextUtils.isEmpty(token)) {
                    LogUtil.i("start check fcm network");
                    QvNetUtil.isGoogleNetAvailable(isGoogleAvailable -> {
                        LogUtil.i("can connect google: " + isGoogleAvailable);
                        // The reachability result is both saved, so the next InitPush starts with
                        // it, and applied to the SDK right away: 1 when Google is reachable,
                        // otherwise 0.
                        SpUtil.getInstance().setAppPushMode(isGoogleAvailable
                                ? 1
                                : 0);
                        QvOpenSDK.getInstance().switchPushMode(isGoogleAvailable
                                ? 1
                                : 0);
                    });
                }
            });
        }
    }

    private static void dealSiteNotice(Context mContext, AlarmMessageInfo alarmMessageInfo) {
        NotificationMessage message = alarmMessageInfo.getNotificationMessage();
        // A site-notice event without a notification body posts nothing.
        if (message == null) {
            LogUtil.i("notification is null ,filter");
            return;
        }

        String alarmMessage = message.getBody();
        String alarmDeviceName = message.getTitle();
        String alarmName = mContext.getString(R.string.key_site_notice);
        int activityCount = QvBaseApp.getActivityCount();
        Class<?> jumpActivity = activityCount > 0 ? RouterService.INSTANCE.mCommonActivity().getCacheActivity() : RouterService.INSTANCE.mCommonActivity().getLoadingActivity();
        final Intent intent = new Intent(mContext, jumpActivity);
        Map<String, String> json = message.getData();
        // Only notices whose RequestType is "11" update the site's release time; the cached last
        // fetch time is reset for them even when siteId or releaseTime is missing.
        if ("11".equals(json.get("RequestType"))) {
            String siteId = json.get("siteId");
            String releaseTime = json.get("releaseTime");
            AppVariates.lastGetSiteNoticeTime = null;
            if (!TextUtils.isEmpty(releaseTime) && !TextUtils.isEmpty(siteId)) {
                try {
                    // A releaseTime that is not a valid long throws here and is only logged, so
                    // the notification is still shown.
                    long time = Long.parseLong(releaseTime);
                    // The cloud doorbell service is reached through a router callback, so the
                    // release time may be stored after this method returns.
                    RouterService.INSTANCE.mCloudDoorbell(service -> {
                        service.updateSiteNoticeReleaseTime(siteId, time);
                    });
                } catch (Exception exception) {
                    LogUtil.printStackTrace(exception);
                }
            }
        }

        // Every data entry is copied into the tap intent as a string extra, so the opened activity
        // can read the notice's fields by their original keys.
        if (!json.isEmpty()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> next : json.entrySet()) {
                LogUtil.i("Key = " + next.getKey() + ", Value = " + next.getValue());
                bundle.putString(next.getKey(), next.getValue());
            }
            intent.putExtras(bundle);
        }

        // Site notices are not passed through getNotificationNumber, so they never get a count
        // prefix and are not cancelled by CancelAllNotify.
        notifyMessage(alarmMessageInfo.getAlarmEvent(), mContext, intent, alarmName, alarmDeviceName, alarmMessage, alarmMessageInfo.getRecordSubResUrl());
    }

    public static void deleteOldNotificationChannel() {
        NotificationManager notifyManager = (NotificationManager) QvBaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null1!");
            return;
        }
        // Every channel the app owns is deleted; notifyMessage recreates a channel each time it
        // posts, so later notifications get channels with the current settings.
        List<NotificationChannel> notificationChannels = notifyManager.getNotificationChannels();
        for (NotificationChannel channel : notificationChannels) {
            String channelId = channel.getId();
            CharSequence name = channel.getName();
            LogUtil.i("delete old:" + channelId + "  name:" + name.toString());
            notifyManager.deleteNotificationChannel(channelId);
        }
    }

    public static PendingIntent getActivityPendingIntent(Context mContext, Intent intent) {
        notifyId++;
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes the tap replace whatever task stack was there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Intents to the same activity differ only in extras, which Intent matching ignores, so a
        // shared request code with FLAG_UPDATE_CURRENT would overwrite the extras of earlier
        // notifications; the distinct code keeps each tap's payload. FLAG_IMMUTABLE is required
        // for PendingIntents on Android 12 and later.
        return PendingIntent.getActivity(mContext, notifyId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int getNotificationNumber(int event) {
        Integer num = alarmNotificationHashMap.get(event);
        // The first call for an event stores 1; each later call adds one, so three alarms of the
        // same event return 1, 2, 3.
        if (num == null) {
            num = 1;
        } else {
            ++num;
        }
        alarmNotificationHashMap.put(event, num);
        LogUtil.i("event:" + event + "  ,num:" + num);
        return num;
    }

    private static void initGtPushService(Application qvApplication, GtService gtPush) {
        gtPush.initGtPush(qvApplication);
    }

    public static void mCreateNotificationChannel(NotificationManager notifyManager, String channelIdString, String channelName, Uri mSound) {
        // High importance lets the notification pop up as a heads-up alert. Creating a channel
        // whose id already exists does not change its importance or sound, so these settings only
        // take effect the first time a channel id is created.
        NotificationChannel notificationChannel = new NotificationChannel(channelIdString, channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setShowBadge(true);
        // Secret visibility keeps these notifications off the lock screen entirely.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.enableVibration(true);

        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
        notificationChannel.setSound(mSound, builder.build());//设置音效
        notifyManager.createNotificationChannel(notificationChannel);
    }

    public static void notifyMessage(final int alarmEvent, Context mContext, Intent intent, String channelName, String alarmTitle,
                                     String alarmMessage, String picUrl) {
        LogUtil.i("notify id:" + alarmEvent);
        PendingIntent pendingIntent = getActivityPendingIntent(mContext, intent);

        final NotificationManager notifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyManager == null) {
            LogUtil.e("notifyManager is null!");
            return;
        }
        // The channel id is derived from the channel name, e.g. name "X" gives "X_channel", so
        // equal names share one channel.
        String channelIdString = channelName + "_channel";
        Uri mSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mCreateNotificationChannel(notifyManager, channelIdString, channelName, mSound);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelIdString)
            .setSmallIcon(R.drawable.ic_icon_app)
            .setContentTitle(alarmTitle)
            .setAutoCancel(true)
            .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
            .setSound(mSound)
            .setContentText(alarmMessage)
            .setContentIntent(pendingIntent);
        // The alarm event is the notification id, so a new alarm of the same event replaces the
        // one already shown instead of adding a row.
        notifyManager.notify(alarmEvent, builder.build());

        RequestManager requestManager = Glide.with(mContext);
        //图片消息
        if (!TextUtils.isEmpty(picUrl)) {
            long time = System.currentTimeMillis();
            // Any earlier picture load for this event is cancelled first, so an older image cannot
            // arrive later and overwrite the newer notification.
            CustomTarget target = alarmNotificationGlideHashMap.get(alarmEvent);
            if (target != null) {
                requestManager.clear(target);
            }
            target = new CustomTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    // The raw CustomTarget type delivers an Object; since the request is asBitmap,
                    // it is cast and handed to the Bitmap overload.
                    onResourceReady((Bitmap) resource, transition);
                }

                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                    long cptime = System.currentTimeMillis() - time;
                    LogUtil.d("onResourceReady, cost time: " + cptime);
                    alarmNotificationGlideHashMap.remove(alarmEvent);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(resource)
                        .bigLargeIcon((Bitmap) null);
                    builder.setStyle(bigPictureStyle);
                    builder.setLargeIcon(resource);
                    // The text-only notification has already alerted, so only-alert-once keeps
                    // this repost with the image from sounding or vibrating again.
                    builder.setOnlyAlertOnce(true);
                    // The picture is added by reposting the same builder under the same id,
                    // replacing the text-only notification.
                    notifyManager.notify(alarmEvent, builder.build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Clearing happens when a newer alarm of this event, CancelAllNotify, or the
                    // Glide lifecycle drops the load, so the stored target is removed.
                    alarmNotificationGlideHashMap.remove(alarmEvent);
                    LogUtil.d("onLoadCleared");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the text-only notification stays as posted; only the stored
                    // target is dropped.
                    alarmNotificationGlideHashMap.remove(alarmEvent);
                    long cptime = System.currentTimeMillis() - time;
                    LogUtil.d("onLoadFailed, cost time: " + cptime);
                }
            };
            alarmNotificationGlideHashMap.put(alarmEvent, target);
            requestManager.asBitmap().load(picUrl).into(target);
        } else {
            // With no picture this time, any load left from an earlier alarm of the same event is
            // cancelled so its image cannot replace the new text.
            CustomTarget target = alarmNotificationGlideHashMap.get(alarmEvent);
            if (target != null) {
                requestManager.clear(target);
                alarmNotificationGlideHashMap.remove(alarmEvent);
            }
        }
    }

    private static void startCallActivity(Context mContext, AlarmMessageInfo message) {
        // Marks a call as in progress before any UI starts, in every branch.
        AppVariates.curIsCalling = true;
        final Intent intent;
        if (QvSystemUtil.IsAndroidQ()) {
            // When IsAndroidQ() is true and the app is in the background, a call notification is
            // posted instead of starting an activity; in the foreground the call screen is started
            // directly.
            if (QvBaseApp.isBackground()) {
                PushCallNotificationHelper.INSTANCE.alarmCall(mContext, message);
            }else {
                intent = new Intent();
                intent.putExtra("intent_in_background", QvBaseApp.isBackground());
                intent.putExtra("alarm_message_info", message);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With live activities the router opens the push call screen directly; with none,
                // the loading activity is started through an asynchronous service callback,
                // carrying the same extras so the call can continue after startup.
                if (QvBaseApp.getActivityCount() > 0) {
                    RouterService.INSTANCE.mAlarm().startPushCallActivity(mContext, intent);
                } else {
                    RouterService.INSTANCE.mCommonActivity(service -> {
                        service.startLoadingActivity(mContext, intent);
                    });
                }
            }
        }else {
            intent = new Intent();
            intent.putExtra("intent_in_background", QvBaseApp.isBackground());
            intent.putExtra("alarm_message_info", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (QvBaseApp.getActivityCount() > 0) {
                RouterService.INSTANCE.mAlarm().startPushCallActivity(mContext, intent);
            } else {
                RouterService.INSTANCE.mCommonActivity(service -> {
                    service.startLoadingActivity(mContext, intent);
                });
            }
        }
        // Cleared once the call UI or call notification has been requested, so the next call event
        // is processed again.
        isProcessCalling = false;
    }

    private static boolean wakeUpScreen() {
        LogUtil.i("wakeUpScreen");
        PowerManager pm = (PowerManager) QvBaseApp.getInstance().getSystemService(Context.POWER_SERVICE);
        // Treated as already on when the power service is missing; the return value is the screen
        // state before any wake-up.
        boolean isScreenOn = true;
        if (pm == null) {
            return isScreenOn;
        } else {
            isScreenOn = pm.isInteractive();
        }
        if (!isScreenOn) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time rather than only keeping
            // an already-lit screen on.
            final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "call:bright");
            wakeLock.acquire(8000);
            wakeLock.release();
        }
        return isScreenOn;
    }
}
