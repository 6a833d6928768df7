package com.taltalia.shadow.http.entity

/**
 * Shadow of one device: code 0 on success, with the device's fields in data.
 */
data class QvDeviceShadowStatusResponse(
    var code: Int,
    var data: Data,
    var errTip: String?,
    var msg: String?,
    var path: String?,
    var timestamp: Long?
) {
    /**
     * fields is null when the device reported none of the fields asked for.
     */
    data class Data(
        var thingId: String,
        var fields: Fields?
    )
}
