/*
 * Four non-null fields plus a nullable, mutable list of SubDevice entries.
 */
package com.taltalia.bluetooth.response

data class BleBindDeviceRes(
    var v: Int,
    var t: String,
    var a: String,
    var m: String,
    var at: MutableList<SubDevice>?
)
