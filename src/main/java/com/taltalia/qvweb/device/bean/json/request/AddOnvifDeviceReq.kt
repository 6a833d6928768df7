/*
 * Mutable data holder of five nullable values, compared and printed by field.
 */
package com.taltalia.qvweb.device.bean.json.request

data class AddOnvifDeviceReq(
    var name: String?,
    var url: String?,
    var userName: String?,
    var pwd: String?,
    var stream: Int?,
)
