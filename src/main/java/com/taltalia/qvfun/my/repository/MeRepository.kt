/*
 * Wraps the SDK's callback-based alarm push sound calls as suspend functions. Each call suspends
 * until the callback, passed through resumeWithEx, resumes the coroutine.
 */
package com.taltalia.qvfun.my.repository

import com.taltalia.oauth2.common.resumeWithEx
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvweb.device.entity.QvAlarmPushStateInfo

import kotlin.coroutines.suspendCoroutine

class MeRepository {
    suspend fun getRingtoneSelection() = suspendCoroutine<QvResult<QvAlarmPushStateInfo>> {
        QvOpenSDK.getInstance().getAlarmPushResState(it::resumeWithEx)
    }
    suspend fun setRingtoneSelection(sound: String) = suspendCoroutine<Int> {
        // Sends the sound as the second constructor argument and leaves the first null. The Int
        // result is the status code that the caller checks against 0.
        QvOpenSDK.getInstance().setAlarmPushResState(QvAlarmPushStateInfo(null, sound), it::resumeWithEx)
    }
}
