/*
 * Runs at app start through the lifecycle framework that finds this class by its @AppLifecycle
 * annotation. onCreate stores the alarm list fragment's class name in the shared AppVariates and
 * then registers the high-importance notification channel. The remaining callbacks do nothing.
 */
package com.taltalia.qvfun.alarm.init

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.alarm.view.MainMessageListFragment
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.publico.common.AppVariates

@AppLifecycle
class AlarmListApplication : IApplicationLifecycleCallbacks {

    override fun getPriority(): Int {
        return 5
    }

    override fun onCreate(context: Context?) {
        // Stores the fully-qualified class name, so the value changes if the fragment class is
        // renamed or moved.
        AppVariates.fragmentTagAlarmList = MainMessageListFragment::class.java.name

        //为 APP 默认的 notification 设置channel
        mCreateFcmNotificationDefaultChannel(context)
    }


    private fun mCreateFcmNotificationDefaultChannel(context: Context?) {
        // A null context makes this cast throw. After it, context is smart-cast to non-null, which
        // is why the next line calls it without "?.".
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "default_fcm_notification_channel_id"
        val channelName: CharSequence = context.getString(R.string.app_name)
        val notificationChannel = NotificationChannel(
            channelId, channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.enableLights(true)
        notificationChannel.setShowBadge(true)
        // Notifications on this channel are hidden on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        notificationChannel.enableVibration(true)
        // Running this on every start is allowed; for an id that already exists, Android keeps the
        // settings the user has changed.
        notificationManager.createNotificationChannel(notificationChannel)
    }


    override fun onTerminate() {

    }

    override fun onLowMemory() {

    }

    override fun onTrimMemory(level: Int) {

    }

}
