/*
 * Holds an arming mode, an option code and a time kept as text.
 */
package com.taltalia.shadow.mqtt.entity

data class AutoArmingByTime(
    val armingMode: Int,
    val time: String,
    val option: Int
)
