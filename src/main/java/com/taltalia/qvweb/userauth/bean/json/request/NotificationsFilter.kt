package com.taltalia.qvweb.userauth.bean.json.request

/**
 * Which kinds of panel events are notified.
 */
data class NotificationsFilter(
    val alarms: Boolean?,
    val troubles: Boolean?,
    val arm_disarm: Boolean?,
    val others: Boolean?
)
