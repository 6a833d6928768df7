/*
 * Request body with nullable duid, name and id, each keyed by its property name.
 */
package com.taltalia.qvweb.userauth.bean.json.request

data class DeviceUpdateAreaReqContent(
    val duid:String?,
    val name:String?,
    val id:String?
)
