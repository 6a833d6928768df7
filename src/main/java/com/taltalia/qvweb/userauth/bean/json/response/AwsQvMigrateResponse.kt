/*
 * Response body whose status defaults to the string "0" when constructed without one.
 */
package com.taltalia.qvweb.userauth.bean.json.response

data class AwsQvMigrateResponse(
    val status: String? = "0"
)
