/*
 * Pairs an untyped, nullable payload with a thingId string; both fields can be reassigned.
 */
package com.taltalia.shadow.mqtt.entity

data class QvAlarmSystemDeviceShadowInfo(
    var filed:Any?,
    var thingId:String
)
