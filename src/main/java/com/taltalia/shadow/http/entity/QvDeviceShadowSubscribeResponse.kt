package com.taltalia.shadow.http.entity

/**
 * Reply to a subscribe or unsubscribe; code 0 on success.
 */
data class QvDeviceShadowSubscribeResponse(
    var code: Int,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
)
