/*
 * Gson fills these three nullable strings from the JSON keys OZ1, OZ2 and OZ3.
 */
package com.taltalia.shadow.mqtt.entity

data class AreaZoneListStatus(
    val OZ1: String?,
    val OZ2: String?,
    val OZ3: String?
)
