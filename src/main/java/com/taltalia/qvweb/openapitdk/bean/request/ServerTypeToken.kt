package com.taltalia.qvweb.openapitdk.bean.request

/**
 * A push token and the push platform it belongs to (fcm, getui, mqtt...).
 */
data class ServerTypeToken(
    val serverType: String?,
    val token: String?
)
