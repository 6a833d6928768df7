/*
 * Carries a channel's work mode; error starts at -1 instead of 0.
 */
package com.taltalia.qvweb.device.bean.json.request

class DeviceWorkModeContent  {
    var channel: Int = 0
    var workmode: Int = 0
    var error: Int = -1
}
