/*
 * Immutable request with required channel, lock and lockstate, plus an optional password and user.
 */
package com.taltalia.qvweb.device.bean.json.request

data class SwitchDeviceHoldOpenContentReq(
    val channel: Int,
    val lock: Int,
    val password: String?,
    val lockstate: Int,
    val user: String?
)
