/*
 * Request body carrying a nullable email for the migrate call.
 */
package com.taltalia.qvweb.userauth.bean.json.request

data class AwsQvMigrateContent(
    val email:String?
)
