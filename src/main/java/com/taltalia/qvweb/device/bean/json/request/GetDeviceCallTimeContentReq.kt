/*
 * Immutable request with one nullable channel; being a data class gives value equality.
 */
package com.taltalia.qvweb.device.bean.json.request

data class GetDeviceCallTimeContentReq(
    val channel: Int?
)
