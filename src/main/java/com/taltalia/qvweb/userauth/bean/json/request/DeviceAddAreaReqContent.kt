/*
 * Request body pairing a device duid with a nullable name.
 */
package com.taltalia.qvweb.userauth.bean.json.request

data class DeviceAddAreaReqContent(
    val duid:String?,
    val name:String?
)
