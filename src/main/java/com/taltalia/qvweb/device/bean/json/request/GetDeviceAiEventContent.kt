/*
 * Request content holding only a channel number, which defaults to 1.
 */
package com.taltalia.qvweb.device.bean.json.request

class GetDeviceAiEventContent {
    var channel: Int = 1//查询通道
}
