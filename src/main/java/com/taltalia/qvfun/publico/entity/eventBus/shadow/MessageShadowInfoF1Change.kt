/*
 * Event pairing a device uid with an F1 state that may be null.
 */
package com.taltalia.qvfun.publico.entity.eventBus.shadow

data class MessageShadowInfoF1Change(
    var uid: String,
    var f1State: Int? = null
)
