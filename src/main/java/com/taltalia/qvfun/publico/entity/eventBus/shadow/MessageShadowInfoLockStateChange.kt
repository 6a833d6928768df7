/*
 * Event pairing a device uid with the lock states reported for it.
 */
package com.taltalia.qvfun.publico.entity.eventBus.shadow

import com.taltalia.shadow.mqtt.entity.QvShadowLockState

data class MessageShadowInfoLockStateChange(
    var uid: String,
    var lockState: MutableList<QvShadowLockState>
)
