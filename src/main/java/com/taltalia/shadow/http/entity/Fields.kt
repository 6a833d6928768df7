package com.taltalia.shadow.http.entity

import com.taltalia.shadow.mqtt.entity.QvShadowDeviceStateInfo

/**
 * Device_state is nullable; callers must handle a missing state before reading it.
 */
data class Fields(
    var Device_state: QvShadowDeviceStateInfo?
)
