/*
 * Immutable unlock request: door and locknumber are required, while password and user may be null.
 */
package com.taltalia.qvweb.device.bean.json.request

data class RRPCDeviceUnlockContentReq(
    val password: String?,
    val door: Int,
    val locknumber: Int,
    val user: String?
)
