/*
 * Mutable holder of a channel, an error code and a list of regions, each region carrying an enable
 * value, an id and nullable event values.
 */
package com.taltalia.qvweb.device.bean.json.request

import java.io.Serializable

class DeviceAiEventContent {
    var channel = 0
    var error = -1
    /**
     * Defaults to an empty read-only list until replaced.
     */
    var region = listOf<Region>()

    class Region : Serializable {
        // Event fields stay null unless set, so an unset event differs from 0.
        var appear: Int?= null
        var enable = 0
        var enter: Int? = null
        var exit: Int? = null
        var falldown: Int? = null
        var fight: Int? = null
        var id = 1
        var loitering: Int? = null
        var stay: Int? = null
    }

}
