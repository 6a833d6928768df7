/*
 * Holds a channel's surveillance regions: each Region carries optional masks, sensitivity and
 * timing integers.
 */
package com.taltalia.qvweb.device.bean.json.request

import java.io.Serializable

class DeviceVideoSurveillanceContent  {
    var channel: Int = 0
    var error: Int = 0
    var regioncopy: String? = null
    /**
     * Starts as an empty list, so callers can iterate without null checks.
     */
    var region: List<Region> = emptyList()

    class Region : Serializable {
        var id: Int = 1
        var bicyclemask: Int? = null
        var carmask: Int? = null
        var enable: Int? = null
        var fightsensitivity: Int? = null
        var loiteringtime: Int? = null
        var personmask: Int? = null
        var stayduration: Int? = null
        var currentposition: String = ""
    }
}
