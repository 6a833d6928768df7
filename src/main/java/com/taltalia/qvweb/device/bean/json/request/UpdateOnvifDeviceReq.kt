/*
 * Update request keyed by a required id; every other property is nullable and reassignable.
 */
package com.taltalia.qvweb.device.bean.json.request

data class UpdateOnvifDeviceReq(
    var id: String,
    var name: String?,
    var url: String?,
    var userName: String?,
    var pwd: String?,
    var stream: Int?,
)
