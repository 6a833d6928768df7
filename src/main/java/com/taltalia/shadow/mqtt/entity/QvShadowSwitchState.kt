package com.taltalia.shadow.mqtt.entity

/**
 * On/off switches of a device, one bit per switch.
 */
data class QvShadowSwitchState(
    var channel: Int?,
    var state: Long?
)
