package com.taltalia.shadow.http.entity

/**
 * Shadows of several devices, one data entry per thing id.
 */
data class QvDevicesShadowStatusResponse(
    var code: Int,
    var data: List<QvDeviceShadowStatusResponse.Data>,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
)
