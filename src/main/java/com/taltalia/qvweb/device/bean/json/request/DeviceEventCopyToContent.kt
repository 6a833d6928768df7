/*
 * Mutable tree of defaults: the content holds an error code and a CopyTo, whose Channel holds an
 * ArmingSchedule with an interval and a TruenSchedule of seven per-day strings.
 */
package com.taltalia.qvweb.device.bean.json.request

import java.io.Serializable

class DeviceEventCopyToContent {

    var error = -1
    /**
     * Every level is built eagerly, so a fresh instance has no null nested objects.
     */
    var copyto = CopyTo()

    /**
     * The nested classes implement Serializable; the outer content class does not.
     */
    class CopyTo : Serializable {
        var type = ""
        var channel = Channel()
    }

    class Channel : Serializable {
        var idSrc = ""
        var id = 1
        var armingschedule = ArmingSchedule()
    }

    class ArmingSchedule : Serializable {
        var interval = 0
        var channel = TruenSchedule()
    }

    class TruenSchedule : Serializable {
        var sunday = ""
        var monday = ""
        var tuesday = ""
        var wednesday = ""
        var thursday = ""
        var friday = ""
        var saturday = ""
    }
}
