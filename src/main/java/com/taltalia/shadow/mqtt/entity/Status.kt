/*
 * Every field is nullable: four are strings, three are string lists and areaChangeSource is an
 * integer.
 */
package com.taltalia.shadow.mqtt.entity

data class Status(
    val s: String?,
    val exitdelaytime: String?,
    val whoChange: String?,
    val openZone: List<String>?,
    val areaLabel: String?,
    val areaChangeSource: Int?,
    val lowBatNode: List<String>?,
    val zoneMakeAlarm: List<String>?
)
