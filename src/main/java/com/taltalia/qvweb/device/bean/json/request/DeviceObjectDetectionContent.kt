/*
 * Mutable, Java-serializable holder for one channel's object detection settings. It has
 * channel-wide flags plus five nested groups (bicycle, car, face, licenseplate, person), and every
 * group has the same four nullable integer settings.
 */
package com.taltalia.qvweb.device.bean.json.request

import java.io.Serializable

class DeviceObjectDetectionContent : Serializable {
    var channel: Int = 0
    var copy: String? = null
    var enable: Int = 0
    var error: Int? = null
    var objectsize: String? = null
    var objectsizerange: String? = null
    /**
     * Each group starts as a new empty instance, so these properties are non-null by default,
     * while the settings inside stay null until they are assigned.
     */
    var bicycle: Bicycle = Bicycle()
    var car: Car = Car()
    var face: Face = Face()
    var licenseplate: Licenseplate = Licenseplate()
    var person: Person = Person()

    /**
     * The nested classes implement Serializable too, because the outer class's fields hold them
     * and Java serialization needs every non-transient field to be serializable.
     */
    class Bicycle : Serializable {
        var displaybox: Int? = null
        var enable: Int? = null
        var sensitivity: Int? = null
        var smartshotenable: Int? = null
    }

    class Car : Serializable {
        var displaybox: Int? = null
        var enable: Int? = null
        var sensitivity: Int? = null
        var smartshotenable: Int? = null
    }

    class Face : Serializable {
        var displaybox: Int? = null
        var enable: Int? = null
        var sensitivity: Int? = null
        var smartshotenable: Int? = null
    }

    class Licenseplate : Serializable {
        var displaybox: Int? = null
        var enable: Int? = null
        var sensitivity: Int? = null
        var smartshotenable: Int? = null
    }

    class Person : Serializable {
        var displaybox: Int? = null
        var enable: Int? = null
        var sensitivity: Int? = null
        var smartshotenable: Int? = null
    }
}
