package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Push tokens of a client (v1).
 */
data class PushRegisterTokenReq(
    val appId: String?,
    val clientId: String?,
    val tokens: List<ServerTypeToken>?
)
