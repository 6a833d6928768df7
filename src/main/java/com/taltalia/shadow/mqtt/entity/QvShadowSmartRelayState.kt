package com.taltalia.shadow.mqtt.entity

/**
 * State of one smart relay of a device.
 */
data class QvShadowSmartRelayState(
    var id: Int?,
    var state: Int?
)
