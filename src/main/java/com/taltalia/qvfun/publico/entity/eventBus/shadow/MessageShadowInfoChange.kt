/*
 * Event pairing a subscribe flag with a nullable list of device shadow messages.
 */
package com.taltalia.qvfun.publico.entity.eventBus.shadow

import com.taltalia.shadow.QvMqttDeviceShadowMessage

data class MessageShadowInfoChange(
    var isSubscribe: Boolean = false,
    var message: MutableList<QvMqttDeviceShadowMessage>?
)
