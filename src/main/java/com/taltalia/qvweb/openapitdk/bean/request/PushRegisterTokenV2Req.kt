package com.taltalia.qvweb.openapitdk.bean.request

/**
 * Push tokens of a client (v2). signature is HmacSHA1("clientId-timestamp") keyed by the client
 * id; notify 1 turns pushes on.
 */
data class PushRegisterTokenV2Req(
    val clientId: String?,
    val appId: String?,
    val oemId: String?,
    val userId: String?,
    val platform: String?,
    val clientType: String?,
    val language: String?,
    val notify: Int,
    val tokens: List<ServerTypeToken>?,
    val timestamp: Long,
    val signature: String?,
    val fcmProjectId: String?
)
