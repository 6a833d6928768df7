/*
 * Runs a foreground service that keeps MQTT push delivery alive. The companion's start() and
 * stop() post intents to the service on the main looper, and onStartCommand acts on the intent's
 * action. ACTION_START promotes the service to the foreground with an ongoing notification, takes
 * a partial wake lock through WakeLockManager, and registers MqttPushMessageService as the push
 * callback. The notification uses a high-importance channel, which onCreate creates before any
 * notification can be posted. ACTION_STOP removes the notification and stops the service, and
 * onDestroy then releases the wake lock and unregisters the callback.
 */
package com.taltalia.qvfun.push.mqtt

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.taltalia.qvfun.core.R
import com.taltalia.qvlib.util.LogUtil

/**
 * MQTT 保活服务
 */
class MqttKeepAliveService : Service() {

    /**
     * Created in onCreate, so it is ready before onStartCommand and onDestroy run; being lateinit,
     * it must not be touched before onCreate.
     */
    private lateinit var wakeLockManager: WakeLockManager

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        // Runs on every onCreate; creating a channel with an ID that already exists does not add a
        // second channel.
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            enableLights(true)
            enableVibration(true)
        }

        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager?.createNotificationChannel(channel)
    }

    /**
     * 创建通知
     */
    private fun createServiceNotification(): Notification = NotificationCompat.Builder(this, CHANNEL_ID)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(getString(R.string.key_push_service_running))
        .setSmallIcon(R.drawable.ic_icon_app)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setOngoing(true)
        .setShowWhen(false)
        .build()

    /**
     * Returning null means the service cannot be bound, so it is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        LogUtil.i(TAG, "onCreate")
        createNotificationChannel()
        wakeLockManager = WakeLockManager(this)
    }

    override fun onDestroy() {
        LogUtil.i(TAG, "onDestroy")
        wakeLockManager.releaseWakeLock()
        MqttPushMessageService.unregister()
        super.onDestroy()
    }

    /**
     * ACTION_STOP 返回 START_NOT_STICKY，其余情况返回 START_STICKY
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.i(TAG, "onStartCommand, action: ${intent?.action}")

        when (intent?.action) {
            ACTION_START -> {
                try {
                    val notification = createServiceNotification()
                    // On Android 14 and later the three-argument form also passes the
                    // REMOTE_MESSAGING foreground service type; older versions use the
                    // two-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        startForeground(
                            NOTIFICATION_ID,
                            notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING
                        )
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                    
                    // 获取 WakeLock 以防止后台 CPU 休眠
                    wakeLockManager.acquireWakeLock()
                        
                    // A repeated ACTION_START reaches this line again: acquireWakeLock skips
                    // because the lock is already held, and register resets the push counters and
                    // sets the callback again.
                    MqttPushMessageService.register(context = this)
                } catch (e: Exception) {
                    // Any exception from building the notification, startForeground, the wake lock
                    // or register lands here; stopSelf then leads to onDestroy, which releases the
                    // lock and unregisters the callback.
                    LogUtil.e(TAG, "Failed to start foreground: ${e.message}")
                    // 如果启动前台服务失败，停止服务
                    stopSelf()
                }
            }

            ACTION_STOP -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
                // START_NOT_STICKY keeps the system from recreating the service after an explicit
                // stop.
                return START_NOT_STICKY
            }
        }

        // A null intent, which the system passes when it restarts a sticky service, matches
        // neither branch and falls through to here.
        return START_STICKY
    }

    companion object {
        private const val TAG = "MqttKeepAliveService"

        private const val NOTIFICATION_ID = 2001
        private const val CHANNEL_ID = "mqtt_push_service_channel"
        private const val CHANNEL_NAME = "MQTT PUSH SERVICE"

        const val ACTION_START = "com.taltalia.qvfun.push.mqtt.ACTION_START"
        const val ACTION_STOP = "com.taltalia.qvfun.push.mqtt.ACTION_STOP"

        /**
         * Shared by start and stop, so the removeCallbacksAndMessages(null) call in stop() clears
         * every runnable still pending on it.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        fun start(context: Context) {
            LogUtil.i(TAG, "start MqttKeepAliveService")

            // start is delayed 500 ms and stop is not; stop() drops a start that has not run yet,
            // so the later call wins.
            mainHandler.postDelayed({
                try {
                    val intent = Intent(context, MqttKeepAliveService::class.java)
                        .apply { action = ACTION_START }
                    // The service must call startForeground soon after being started this way, and
                    // the ACTION_START branch does so.
                    ContextCompat.startForegroundService(context, intent)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Failed to start MqttKeepAliveService: ${e.message}")
                }
            }, 500)
        }

        fun stop(context: Context) {
            LogUtil.i(TAG, "stop MqttKeepAliveService")

            // For example, if start() runs at t=0 and stop() at t=200 ms, the start runnable due
            // at 500 ms is removed, so only ACTION_STOP is delivered.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.post {
                try {
                    val intent = Intent(context, MqttKeepAliveService::class.java)
                        .apply { action = ACTION_STOP }
                    // If the service is not running, this creates it only to stop it: onCreate
                    // runs, ACTION_STOP calls stopSelf, and onDestroy skips the release because no
                    // lock was taken.
                    context.startService(intent)
                } catch (e: Exception) {
                    LogUtil.e(TAG, "Failed to stop MqttKeepAliveService: ${e.message}")
                }
            }
        }
    }
}
