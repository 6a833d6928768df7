package com.taltalia.shadow.mqtt.entity

/**
 * The Device_state shadow field of a device.
 */
data class QvShadowDeviceStateInfo(
    var f1_state: Int?,
    var switch_state: QvShadowSwitchState?,
    var private_mode_state: Int?,
    var fisheye_chn_state: Int?,
    var disarm_mode: Int?,
    var lock_state: List<QvShadowLockState>?,
    var alarm_zone_mode: Int?,
    var smart_relay: List<QvShadowSmartRelayState>?
)
