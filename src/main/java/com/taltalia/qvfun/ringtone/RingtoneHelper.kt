/*
 * Picks the ringtone and notification channel id for an alarm message. Messages with cloudType 1
 * supply their own sound, which becomes the saved app ringtone. Other messages reuse the saved
 * one. currentRingId caches the SpUtil value, is loaded on first use, and when it changes the old
 * channel is deleted.
 */
package com.taltalia.qvfun.ringtone

import android.app.NotificationManager
import android.text.TextUtils
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvfun.push.entity.AlarmMessageInfo
import com.taltalia.qvlib.util.LogUtil

object RingtoneHelper {

    private lateinit var currentRingId: String
    const val RINGTONE_DEFAULT_ID = "ringtone0"
    const val CHANNEL_ID_PREFIX = "call_channel_id_"

    // (display name, ringtone id, resource path)
    val ringList = listOf(
        Triple("Default", RINGTONE_DEFAULT_ID, "raw/ring1"),
        Triple("Ringtone 1", "ringtone1", "raw/ringtone1")
    )

    /**
     * An unknown id falls back to the first entry, so the result is never null.
     */
    private fun getRingtoneRes(id: String): String {
        val pair = ringList.find { it.second == id }
        return pair?.third ?: ringList[0].third
    }

    /**
     * Passes no manager, so a changed id here updates the saved ringtone but deletes no channel.
     */
    fun getRingtoneRes(alarmMessage: AlarmMessageInfo): String {
        return getRingtoneRes(getRingtoneId(alarmMessage))
    }

    fun checkUpdateRingtone(manager: NotificationManager? = null, id: String) {
        // An empty id leaves both the cache and the stored value untouched.
        if (TextUtils.isEmpty(id)) return
        if (!this::currentRingId.isInitialized) {
            currentRingId = SpUtil.getInstance().getAppRingtone()
        }
        if (currentRingId != id) {
            LogUtil.i("update ringtone,old:$currentRingId , new:$id")
            if (manager != null) {
                LogUtil.i("delete old channel id:${CHANNEL_ID_PREFIX}$currentRingId")
                // Channels are keyed by ringtone id. Switching from "ringtone0" to "ringtone1"
                // drops "call_channel_id_ringtone0".
                manager.deleteNotificationChannel(CHANNEL_ID_PREFIX + currentRingId)
            }
            currentRingId = id
            SpUtil.getInstance().setAppRingtone(id)
        }
    }

    private fun getRingtoneId(info: AlarmMessageInfo, manager: NotificationManager? = null): String {
        val id: String
        if (info.cloudType == 1) {
            id = if (TextUtils.isEmpty(info.sound)) RINGTONE_DEFAULT_ID else info.sound!!
            checkUpdateRingtone(manager, id)
        } else {
            if (!this::currentRingId.isInitialized) {
                currentRingId = SpUtil.getInstance().getAppRingtone()
            }
            // An empty stored value becomes the default id, which is also cached.
            id = currentRingId.ifEmpty {
                currentRingId = RINGTONE_DEFAULT_ID
                currentRingId
            }
        }

        return id
    }

    fun getChannelId(alarmMessage: AlarmMessageInfo, notifyManager: NotificationManager): String {
        return CHANNEL_ID_PREFIX + getRingtoneId(alarmMessage, notifyManager)
    }
}
