/*
 * Posts a full-screen, call-style notification for an alarm push, with accept and decline buttons
 * in custom views, and provides ways to cancel it. alarmCall builds the texts and launch intents,
 * creates a channel with the alarm's ringtone and posts under a fixed id. It then optionally loads
 * the recording image with Glide and reposts it into the views if the notification is still
 * active. requestManager and glideTarget persist across calls so that a new alarm can clear the
 * previous load. callDeviceUid records the cid of the last posted call, so only that device's
 * cancel push dismisses it.
 */
package com.taltalia.qvfun.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taltalia.common.base.App
import com.taltalia.common.base.getMyNotificationRemoteViewBitmapMaxSize
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.export.RouterService
import com.taltalia.qvfun.publico.sdk.AlarmHelper
import com.taltalia.qvfun.push.entity.AlarmMessageInfo
import com.taltalia.qvfun.ringtone.RingtoneHelper
import com.taltalia.qvlib.base.QvBaseApp
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvSystemUtil

object PushCallNotificationHelper {
    /**
     * A fixed id means each new call replaces the previous call notification instead of stacking.
     */
    const val PUSH_CALL_NOTIFICATION_ID = 9909

    private var requestManager: RequestManager? = null
    private var glideTarget: CustomTarget<Bitmap>? = null

    /**
     * Set just before posting and compared in checkCancelCallNotification; it is not reset when
     * the call is cancelled.
     */
    var callDeviceUid: String? = null

    /**
     * Decline goes to PushHelperReceiver as a broadcast rather than opening an activity; request
     * code 1 with the same intent yields the same immutable PendingIntent each time.
     */
    private fun getDeclinePendingBroadcastIntent(context: Context?): PendingIntent {
        val intent = Intent(context, PushHelperReceiver::class.java)
        intent.action = PushCallAction.REJECT_CALL_ACTION
        return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun alarmCall(context: Context, alarmMessage: AlarmMessageInfo) {
        val alarmText: String = AlarmHelper.getInstance().getAlarmEventName(context, alarmMessage.alarmEvent, alarmMessage.state, alarmMessage.sourceName, alarmMessage.alarmInfo, alarmMessage.entranceKeyName)
        val title: String = AlarmHelper.getInstance().getAlarmDeviceName(alarmMessage.alarmEvent, alarmMessage.channel, alarmMessage.cameraName, alarmMessage.sourceName, alarmMessage.alarmInfo, alarmMessage.state)
        // Without the router service there is no activity class to target, so the method logs and
        // returns before anything is posted.
        val commonActivityService = RouterService.mCommonActivity() ?: run {
            LogUtil.e("commonActivityService is null")
            return
        }
        // If any activity is alive, both intents open the cached activity; with none running, the
        // loading activity is opened instead.
        val mainActivityClass: Class<*> = if (QvBaseApp.getActivityCount() > 0) {
            commonActivityService.cacheActivity
        } else {
            commonActivityService.loadingActivity
        }
        val isLock = QvSystemUtil.IsScreenLock()
        val isBackground = QvBaseApp.isBackground()
        LogUtil.i("is back: $isBackground lock: $isLock")
        // For example, alarmText "A" and alarmTime "T" give the content "A (T)".
        val content = "$alarmText (" + alarmMessage.alarmTime + ")"
        val imageUrl = alarmMessage.recordSubResUrl
        val startMainIntent = Intent(context, mainActivityClass)
        startMainIntent.putExtra("intent_in_background", isBackground)
        startMainIntent.putExtra("alarm_message_info", alarmMessage)
        // The body tap and the full-screen intent pass intent_in_lock true, while the accept
        // intent passes false and carries the accept action; the other extras are the same.
        startMainIntent.putExtra("intent_in_lock", true)
        val alarmPendingIntent = PushHelper.getActivityPendingIntent(context, startMainIntent)
        val acceptIntent = Intent(context, mainActivityClass)
        acceptIntent.putExtra("intent_in_background", isBackground)
        acceptIntent.putExtra("alarm_message_info", alarmMessage)
        acceptIntent.putExtra("intent_in_lock", false)
        acceptIntent.action = PushCallAction.ACCEPT_CALL_ACTION
        val acceptPendingIntent = PushHelper.getActivityPendingIntent(context, acceptIntent)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = RingtoneHelper.getChannelId(alarmMessage, notificationManager)
        val channelName: String = context.getString(R.string.key_ring_alert)
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + RingtoneHelper
            .getRingtoneRes(alarmMessage))
        // The channel must exist before notify, because on Android 8 and later the sound and
        // importance come from the channel.
        PushHelper.mCreateNotificationChannel(
            notificationManager,
            channelId,
            channelName,
            soundUri
        )

        // The notification can't be swiped away while ongoing, but the 30 * 1000 = 30000 ms
        // timeout makes the system remove it after 30 seconds. The full-screen intent lets the
        // call show over the lock screen.
        val builder = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_icon_app)
            .setContentTitle(title)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            .setSound(soundUri)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setTimeoutAfter((30 * 1000).toLong())
            .setOngoing(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(alarmPendingIntent)
            .setFullScreenIntent(alarmPendingIntent, true)
        // bigContentView inflates custom_notification and becomes the collapsed view, while
        // customContentView inflates the big layout and becomes the expanded view.
        val bigContentView = RemoteViews(context.packageName, R.layout.custom_notification)
        val customContentView = RemoteViews(context.packageName, R.layout.custom_notification_big)
        // Both layouts get the same accept and decline intents and texts, so the buttons work
        // whether the notification is collapsed or expanded.
        bigContentView.setOnClickPendingIntent(R.id.iv_accept, acceptPendingIntent)
        val declinePendingIntent = getDeclinePendingBroadcastIntent(context)
        bigContentView.setOnClickPendingIntent(
            R.id.iv_refuse,
            declinePendingIntent
        )
        bigContentView.setTextViewText(R.id.tv_title, title)
        bigContentView.setTextViewText(R.id.tv_content, content)
        customContentView.setOnClickPendingIntent(R.id.iv_accept, acceptPendingIntent)
        customContentView.setOnClickPendingIntent(
            R.id.iv_refuse,
            declinePendingIntent
        )
        customContentView.setTextViewText(R.id.tv_title, title)
        customContentView.setTextViewText(R.id.tv_content, content)
        builder.setCustomContentView(bigContentView)
        builder.setCustomBigContentView(customContentView)
        // Recorded before posting so that a cancel push arriving right after can already match
        // this call.
        callDeviceUid = alarmMessage.cid
        notificationManager.notify(PUSH_CALL_NOTIFICATION_ID, builder.build())
        if (requestManager != null) {
            // Clearing the previous target keeps an earlier call's load from re-posting its own
            // builder over this call, whether or not this call has an image.
            requestManager!!.clear(glideTarget)
        }
        // With a null or empty URL no load starts, and the text-only notification stays as posted.
        if (!TextUtils.isEmpty(imageUrl)) {
            LogUtil.i("load image")
            val transformation: Transformation<Bitmap> = RoundedCorners(10)
            // The bitmap is limited to the size pair from
            // getMyNotificationRemoteViewBitmapMaxSize, and fitCenter scales the image to fit
            // within it.
            val targetSize = getMyNotificationRemoteViewBitmapMaxSize()
            val width = targetSize.first.toInt()
            val height = targetSize.second.toInt()
            val startTime = System.currentTimeMillis()
            // The target captures this call's builder and both RemoteViews, so the repost rebuilds
            // the same notification with the image added.
            val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>(width, height) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    LogUtil.i("onResourceReady, cost time: " + (System.currentTimeMillis() - startTime) + "  size:" + resource.allocationByteCount + " w:" + resource.width + "  ,h:" + resource.height)
                    // only attach the image while the call notification is still shown
                    val activeNotifications = notificationManager.activeNotifications
                    for (statusBarNotification in activeNotifications) {
                        if (statusBarNotification.id == PUSH_CALL_NOTIFICATION_ID) {
                            LogUtil.i("notification  active")
                            // The repost adds only the picture, so it must not ring or vibrate a
                            // second time.
                            builder.setOnlyAlertOnce(true)
                            bigContentView.setImageViewBitmap(R.id.iv_large_icon, resource)
                            customContentView.setImageViewBitmap(R.id.iv_big_picture, resource)
                            bigContentView.setViewVisibility(R.id.iv_large_icon, View.VISIBLE)
                            customContentView.setViewVisibility(R.id.iv_big_picture, View.VISIBLE)
                            notificationManager.notify(PUSH_CALL_NOTIFICATION_ID, builder.build())
                            // Only one notification can have the fixed id, so the scan stops at
                            // the first match.
                            return
                        }
                    }
                    LogUtil.i("notification not active")
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    LogUtil.d("onLoadCleared")
                }

                // A failed load only logs, and the notification keeps its text-only views.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    LogUtil.d("onLoadFailed, cost time: " + (System.currentTimeMillis() - startTime))
                }
            }
            // Stored so that the next alarmCall can clear this load if it hasn't finished.
            glideTarget = target
            // The application context ties the request to the app's lifecycle rather than to an
            // activity.
            requestManager = Glide.with(App.Companion.context)
            // The memory cache is skipped and only the source data is cached on disk, so each call
            // decodes a fresh bitmap.
            requestManager!!
                .asBitmap()
                .load(imageUrl)
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(
                    DiskCacheStrategy.DATA
                )
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(target)
        }
    }

    /**
     * Rather than cancelling the notification directly, this sends the same reject broadcast to
     * PushHelperReceiver that the decline button sends.
     */
    fun cancelCallNotification(context: Context) {
        LogUtil.i("cancelCallNotification")
        val intent = Intent(context, PushHelperReceiver::class.java)
        intent.action = PushCallAction.REJECT_CALL_ACTION
        context.sendBroadcast(intent)
    }

    fun checkCancelCallNotification(alarmMessage: AlarmMessageInfo, context: Context) {
        // Uses Kotlin ==, so if both values are null they count as a match and the notification is
        // cancelled.
        if (alarmMessage.cid == callDeviceUid) {
            cancelCallNotification(context)
        }
    }
}
