/*
 * A mutable data class with three nullable fields: v, s and p.
 */
package com.taltalia.qvfun.device_add.add.bluetooth.bean

data class BlueSetWifiBean (
    var v:Int?,
    var s:String?,
    var p:String?,
)
