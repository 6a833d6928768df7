/*
 * Query content carrying one channel number, defaulting to channel 1.
 */
package com.taltalia.qvweb.device.bean.json.request

class GetDeviceVideoSurveillanceContent {
    var channel: Int = 1
}
