/*
 * Holds one area's configuration; every property is nullable, so fields missing from the JSON can
 * be null.
 */
package com.taltalia.shadow.mqtt.entity

data class AreaConfig(
    val autoArmingByTime: AutoArmingByTime?,
    val bellcutOff: Int?,
    val noMovementArming: NoMovementArming?,
    val exitdelaytime: Int?,
    val pgms: List<String>?,
    val areaLabel: String?,
    val zones: List<String>?
)
