/*
 * Gson-mapped refresh reply: a result code, "err-msg" text and an optional "data" object holding
 * the new access and refresh tokens.
 */
package com.taltalia.qvweb.login.bean

import com.google.gson.annotations.SerializedName

internal data class QvGetTokenResp (
    var result: Int,
    @SerializedName("err-msg")
    var errorMessage: String?,
    @SerializedName("data")
    var info: Data?
) {
    data class Data (
        var account: String?,
        var nick: String?,
        var access_token: String,
        var refresh_token: String
    )
}
