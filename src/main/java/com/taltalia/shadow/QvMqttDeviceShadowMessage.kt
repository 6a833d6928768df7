/*
 * Carries shadow state for the device named by uid; only uid is required and every other field
 * defaults to null.
 */
package com.taltalia.shadow

import com.taltalia.shadow.mqtt.entity.QvShadowLockState
import com.taltalia.shadow.mqtt.entity.QvShadowSmartRelayState
import com.taltalia.shadow.mqtt.entity.QvShadowSwitchState

/**
 * Properties are mutable, so equals and hashCode shift after any change.
 */
data class QvMqttDeviceShadowMessage(
    var uid: String,
    var f1State: Int? = null,
    var switchState: QvShadowSwitchState? = null,
    var privateModeState: Int? = null,
    var fisheye_chn_state: Int? = null,
    var Disarm_mode: Int? = null,
    var lockState: List<QvShadowLockState>? = null,
    var Alarm_zone_mode: Int? = null,
    var Smart_relay: List<QvShadowSmartRelayState>? = null,
)
