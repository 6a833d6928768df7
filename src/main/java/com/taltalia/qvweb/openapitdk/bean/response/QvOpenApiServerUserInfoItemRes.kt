/*
 * Whether a server-side service is open for the user, as received.
 */
package com.taltalia.qvweb.openapitdk.bean.response

data class QvOpenApiServerUserInfoItemRes(
    val serverType: Int?,
    val resultCode: Int?
)
