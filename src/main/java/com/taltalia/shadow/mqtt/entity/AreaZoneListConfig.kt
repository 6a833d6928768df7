package com.taltalia.shadow.mqtt.entity

/**
 * Area1ZoneList1Config
 */
data class AreaZoneListConfig(
    val OZ1: String?,
    val OZ2: String?,
    val OZ3: String?
)
