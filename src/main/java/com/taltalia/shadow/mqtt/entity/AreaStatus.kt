/*
 * Holds one area's status report; all properties are nullable.
 */
package com.taltalia.shadow.mqtt.entity

data class AreaStatus(
    val armingConsideration: String?,
    val dataAndTime: String?,
    val isChangeHappened: Int?,
    val status: Status?
)
