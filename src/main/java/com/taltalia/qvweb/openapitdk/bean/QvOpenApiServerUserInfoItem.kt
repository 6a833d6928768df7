package com.taltalia.qvweb.openapitdk.bean

/**
 * Whether a server-side service (serverType) is open for the user (resultCode).
 */
data class QvOpenApiServerUserInfoItem(
    var serverType: Int,
    var resultCode: Int
)
