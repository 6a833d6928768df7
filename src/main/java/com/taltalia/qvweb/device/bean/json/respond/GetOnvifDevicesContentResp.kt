/*
 * Response with a nullable device list; each device requires an id, all other fields may be null.
 */
package com.taltalia.qvweb.device.bean.json.respond

data class GetOnvifDevicesContentResp(
    var devices: MutableList<Device>?,
) {
    data class Device(
        var id: String,
        var name: String?,
        var url: String?,
        var userName: String?,
        var pwd: String?,
        var stream: Int?,
    )
}
