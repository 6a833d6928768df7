/*
 * Counts incoming MQTT pushes and forwards them to the app's push handling. register() resets the
 * counters and installs a QvPushServiceInterface callback in QvShadowHelper, and unregister()
 * clears it by passing null. Each alarm or share message is first counted and logged by
 * recordPushAndLog. It is then dropped if do-not-disturb is on, or otherwise wrapped in an
 * AlarmMessageInfo and handed to PushHelper.HandlePush. The counters are fields of this singleton
 * and are shared by both callback methods.
 */
package com.taltalia.qvfun.push.mqtt

import android.content.Context
import com.taltalia.publico.common.QvPushServiceInterface
import com.taltalia.publico.entity.QvPushInfo
import com.taltalia.publico.entity.QvSharePushInfo
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.push.PushHelper
import com.taltalia.qvfun.push.entity.AlarmMessageInfo
import com.taltalia.qvfun.push.entity.ShareMessage
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.shadow.QvShadowHelper

object MqttPushMessageService {
    private const val TAG = "Push_Mqtt"

    // 统计：程序启动以来累计收到的推送总数
    private var totalPushCount = 0
    // 统计：当前正在统计的分钟内收到的推送数量
    private var currentMinutePushCount = 0
    // 统计：程序启动时间戳
    private var startTimestamp: Long = System.currentTimeMillis()
    // 统计：最后记录的分钟时间戳（用于计算当前处于第几分钟）
    private var lastMinuteMark: Long = 0L

    /**
     * Minutes are counted from startTimestamp, not from the wall clock. After a reset at t=0, a
     * push at 65 s gives minutes=1 against a mark of 0, so the per-minute count restarts and the
     * mark moves to 65 s. A push at 100 s then gives minutes=1 against a mark of 1, so the count
     * just rises to 2.
     */
    private fun recordPushAndLog() {
        val now = System.currentTimeMillis()
        val seconds = (now - startTimestamp) / 1000
        val minutes = seconds / 60

        // 分钟切换时重置当前分钟计数
        val lastMinuteMarkMinutes = (lastMinuteMark - startTimestamp) / 1000 / 60
        // Compares whole minutes elapsed since start, so any push in a later minute restarts the
        // per-minute count.
        if (minutes > lastMinuteMarkMinutes) {
            currentMinutePushCount = 0
            lastMinuteMark = now
        }

        totalPushCount++
        currentMinutePushCount++

        LogUtil.i(TAG, "========== MQTT 推送统计 ==========")
        // Adds one so the first minute after start is shown as minute 1.
        LogUtil.i(TAG, "当前时间: 第${minutes + 1}分钟 (${seconds}秒)")
        LogUtil.i(TAG, "当前分钟收到推送: ${currentMinutePushCount}条")
        LogUtil.i(TAG, "总计收到推送: ${totalPushCount}条")
        LogUtil.i(TAG, "====================================")
    }

    /**
     * The callback keeps this context and passes it to PushHelper.HandlePush for every later push
     * until unregister.
     */
    fun register(context: Context) {
        LogUtil.i(TAG, "register mqtt push callback")
        // 重置推送计数
        resetPushCount()

        QvShadowHelper.setOnPushNoticeReceived(object : QvPushServiceInterface {
            override fun onQvMessageReceived(qvPushInfo: QvPushInfo) {
                LogUtil.i("onQvMessageReceived: $qvPushInfo")
                recordPushAndLog()

                // The push has already been counted, so muted pushes still appear in the
                // statistics.
                if (AppVariates.isPushNotDisturb()) {
                    LogUtil.i("not disturb")
                    return
                }

                val alarmMessageInfo = AlarmMessageInfo(qvPushInfo, 1)
                LogUtil.i("onMessageReceive")
                PushHelper.HandlePush(alarmMessageInfo, context)
                // 调用回调通知外部
                AppVariates.onReceiveAlarmCallback?.onCallback(alarmMessageInfo)
            }

            override fun onQvShareMessageReceived(qvSharePushInfo: QvSharePushInfo) {
                LogUtil.i("onQvShareMessageReceived: $qvSharePushInfo")
                recordPushAndLog()

                if (AppVariates.isPushNotDisturb()) {
                    LogUtil.i("not disturb")
                    return
                }

                val qvMessageInfo = AlarmMessageInfo().apply {
                    shareMessage = ShareMessage(
                        qvSharePushInfo.destName,
                        qvSharePushInfo.srcAccountId,
                        qvSharePushInfo.srcName,
                        qvSharePushInfo.requestType,
                        qvSharePushInfo.devInfo,
                        qvSharePushInfo.notReadCount,
                        qvSharePushInfo.additionalInfo,
                        qvSharePushInfo.requestTime,
                    )
                    // Share messages get a fixed alarmEvent and pushMode before going through the
                    // same PushHelper.HandlePush path as alarms.
                    alarmEvent = 100002
                    pushMode = 1
                }
                PushHelper.HandlePush(qvMessageInfo, context)
            }
        })
    }

    fun resetPushCount() {
        totalPushCount = 0
        currentMinutePushCount = 0
        startTimestamp = System.currentTimeMillis()
        // Setting the mark equal to the start time makes the first comparison in recordPushAndLog
        // start from minute 0.
        lastMinuteMark = startTimestamp
        LogUtil.i(TAG, "Push counter reset")
    }

    fun unregister() {
        LogUtil.i(TAG, "unregister mqtt push callback")
        QvShadowHelper.setOnPushNoticeReceived(null)
    }
}
