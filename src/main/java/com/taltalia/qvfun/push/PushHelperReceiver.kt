package com.taltalia.qvfun.push

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.taltalia.qvlib.util.LogUtil

/**
 * Receives the decline broadcast of the call notification. Removing the notification also ends
 * the ring, which is the sound of the notification's channel.
 */
class PushHelperReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        LogUtil.i("PushHelperReceiver action: ${intent?.action}")
        if (PushCallAction.REJECT_CALL_ACTION == intent?.action) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(PushCallNotificationHelper.PUSH_CALL_NOTIFICATION_ID)
        }
    }
}
