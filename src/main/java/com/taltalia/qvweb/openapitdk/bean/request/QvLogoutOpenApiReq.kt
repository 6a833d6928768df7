/*
 * Carries a client ID and user ID for a logout request; both fields are mutable.
 */
package com.taltalia.qvweb.openapitdk.bean.request

data class QvLogoutOpenApiReq(
    var clientId: String,
    var userId: String,
)
