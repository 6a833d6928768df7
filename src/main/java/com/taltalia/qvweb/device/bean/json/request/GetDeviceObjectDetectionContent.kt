/*
 * Query content with just a channel field, which starts at 1.
 */
package com.taltalia.qvweb.device.bean.json.request

class GetDeviceObjectDetectionContent {
    var channel: Int = 1
}
