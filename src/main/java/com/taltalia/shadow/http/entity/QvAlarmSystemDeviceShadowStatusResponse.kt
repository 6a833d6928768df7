/*
 * Wraps one shadow record in a response; only code and data are declared non-null.
 */
package com.taltalia.shadow.http.entity

data class QvAlarmSystemDeviceShadowStatusResponse(
    var code: Int,
    var data: AlarmSystemShadowData,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
)
