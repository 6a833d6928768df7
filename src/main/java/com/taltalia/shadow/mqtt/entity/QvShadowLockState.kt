package com.taltalia.shadow.mqtt.entity

/**
 * State of one lock of a channel; channel -1 is a lock that belongs to no channel.
 */
data class QvShadowLockState(
    var channel: Int,
    var lock: Int,
    var state: Int
)
