/*
 * Same envelope as the single-device response, except that data is a list of records.
 */
package com.taltalia.shadow.http.entity

data class QvAlarmSystemDevicesShadowsStatusResponse(
    var code: Int,
    var data: List<AlarmSystemShadowData>,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
)
