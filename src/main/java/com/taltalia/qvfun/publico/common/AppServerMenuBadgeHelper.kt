/*
 * Holds the server menu feedback badge count and fetches it through the SDK at most once per
 * calendar date. Every fetch or clear posts a MessageFeedbackDot on the default EventBus. A flag
 * blocks overlapping requests.
 */
package com.taltalia.qvfun.publico.common

import com.taltalia.openapi.QvOpenApiTdkSDK
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.publico.entity.eventBus.MessageFeedbackDot
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDateUtil
import com.taltalia.qvweb.openapitdk.bean.QvGetServerMenuBadgeInfo
import org.greenrobot.eventbus.EventBus

object AppServerMenuBadgeHelper {
    /**
     * 最后查询菜单提醒角标的时间 (当天不再查询)
     */
    var lastQueryServerMenuBadgeTime: String? = null

    private var feedbackBadge = 0
    private var isQueryServerMenuBadge: Boolean = false

    val showFeedbackBadge: Boolean
        get() = feedbackBadge > 0

    fun checkServerMenuBadge() {
        LogUtil.i("checkServerMenuBadge")
        // A request is already in flight, so this call is dropped and not queued.
        if (isQueryServerMenuBadge) {
            LogUtil.e("query checkServerMenuBadge...")
            return
        }
        isQueryServerMenuBadge = true
        val currentTime = QvDateUtil.getDateToStringOnlyDate(System.currentTimeMillis())
        // Dates are compared as strings, so a second call on the same day returns here.
        if (currentTime == lastQueryServerMenuBadgeTime) {
            isQueryServerMenuBadge = false
            return
        }
        QvOpenApiTdkSDK.getServerMenuBadge { result: QvResult<QvGetServerMenuBadgeInfo> ->
            isQueryServerMenuBadge = false
            if (result.retSuccess()) {
                // The date is stored only on success, so a failed request lets a later call retry
                // that day.
                lastQueryServerMenuBadgeTime = currentTime
                LogUtil.i("new time:$currentTime")
                feedbackBadge = result.result.feedbackBadge
                EventBus.getDefault().post(MessageFeedbackDot(showFeedbackBadge))
            }
        }
    }

    fun clearFeedbackBadge() {
        feedbackBadge = 0
        EventBus.getDefault().post(MessageFeedbackDot(showFeedbackBadge))
    }
}
