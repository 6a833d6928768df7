package com.taltalia.shadow.mqtt.entity

/**
 * Every MQTT message: method names the kind, payload is its JSON as a string.
 */
data class QvMqttCommonMessage(
    var method: String,
    var payload: String
)
