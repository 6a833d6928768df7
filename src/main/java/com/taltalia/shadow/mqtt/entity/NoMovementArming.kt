/*
 * Same shape as AutoArmingByTime, except that time here is an integer rather than text.
 */
package com.taltalia.shadow.mqtt.entity

data class NoMovementArming(
    val armingMode: Int,
    val time: Int,
    val option: Int
)
