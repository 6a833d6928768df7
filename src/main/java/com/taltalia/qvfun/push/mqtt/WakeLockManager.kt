/*
 * Holds a single partial wake lock with no timeout for the keep-alive service. acquireWakeLock
 * creates and acquires a non-reference-counted lock only when isAcquired is false. releaseWakeLock
 * releases the lock if it is still held and then forgets it. Repeated calls on either side are
 * therefore no-ops. Every method synchronizes on the instance and reads isAcquired rather than
 * querying the lock object.
 */
package com.taltalia.qvfun.push.mqtt

import android.content.Context
import android.os.PowerManager
import com.taltalia.qvlib.util.LogUtil

class WakeLockManager(private val context: Context) {

    private var wakeLock: PowerManager.WakeLock? = null
    private var isAcquired: Boolean = false

    /**
     * 获取 WakeLock，长期持有
     */
    fun acquireWakeLock() {
        synchronized(this) {
            if (isAcquired) {
                LogUtil.d(TAG, "WakeLock 已持有，跳过获取")
                return
            }

            try {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    WAKELOCK_TAG
                )
                // Not reference-counted, so a single release frees the lock no matter how many
                // times it was acquired.
                wakeLock?.setReferenceCounted(false)
                // Stays held until releaseWakeLock runs, because no timeout is given.
                wakeLock?.acquire()  // 无超时，长期持有

                isAcquired = true
                LogUtil.d(TAG, "WakeLock 已获取（无超时）")
            } catch (e: Exception) {
                LogUtil.i(TAG, "获取 WakeLock 失败")
                LogUtil.printStackTrace(e)
                // The flag stays false, so a later call tries again with a newly created lock.
                isAcquired = false
            }
        }
    }

    /**
     * 释放 WakeLock
     */
    fun releaseWakeLock() {
        synchronized(this) {
            if (!isAcquired) {
                LogUtil.d(TAG, "WakeLock 未持有，跳过释放")
                return
            }

            try {
                wakeLock?.let {
                    // Releases only if the system still reports the lock as held.
                    if (it.isHeld) {
                        it.release()
                        LogUtil.d(TAG, "WakeLock 已释放")
                    }
                }
            } catch (e: Exception) {
                LogUtil.i(TAG, "释放 WakeLock 失败")
                LogUtil.printStackTrace(e)
            } finally {
                wakeLock = null
                isAcquired = false
            }
        }
    }

    /**
     * 检查 WakeLock 是否持有
     */
    fun isHeld(): Boolean {
        synchronized(this) {
            // Returns the flag kept by this class, not PowerManager.WakeLock.isHeld.
            return isAcquired
        }
    }

    /**
     * 获取 WakeLock 信息（用于调试）
     */
    @Suppress("unused")
    fun getWakeLockInfo(): String {
        synchronized(this) {
            return "WakeLock[held=$isAcquired, tag=$WAKELOCK_TAG]"
        }
    }

    companion object {
        private const val TAG = "WakeLockManager"
        private const val WAKELOCK_TAG = "MqttService::WakeLock"
    }
}
