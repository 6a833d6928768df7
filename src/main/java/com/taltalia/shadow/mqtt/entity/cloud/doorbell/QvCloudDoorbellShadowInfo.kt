package com.taltalia.shadow.mqtt.entity.cloud.doorbell

/**
 * Payload of device_info_update: a cloud doorbell device of a user house.
 */
data class QvCloudDoorbellShadowInfo(
    val userHouseId: String?,
    val deviceInfo: CloudDoorbellShadowBean
)
