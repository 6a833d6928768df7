package com.taltalia.shadow.mqtt.entity

/**
 * Payload of device_status_update. The field is spelled "filed" on the wire; device_state holds
 * the device state as a JSON string.
 */
data class QvShadowInfo(
    var thingId: String,
    var filed: Filed
) {
    data class Filed(
        var device_state: String?
    )
}
