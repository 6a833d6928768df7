package com.taltalia.shadow.http.entity

import com.google.gson.annotations.SerializedName
import com.taltalia.shadow.mqtt.entity.QvShadowDeviceStateInfo

/**
 * device_state (wire key "Device_state") is nullable; callers must handle a missing state before
 * reading it.
 */
data class Fields(
    @SerializedName("Device_state")
    var device_state: QvShadowDeviceStateInfo?
)
