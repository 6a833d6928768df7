/*
 * Body sent by refreshToken; every field may be null.
 */
package com.taltalia.qvweb.login.bean

internal data class QvRefreshTokenReq (
    var refresh_token: String?,
    var client_id: String?,
    var client_type: String?,
    var oemid: String?,
    var appid: String?
)
