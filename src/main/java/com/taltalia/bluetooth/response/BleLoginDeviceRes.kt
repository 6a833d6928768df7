/*
 * Mutable value-compared data holder with one integer and two strings.
 */
package com.taltalia.bluetooth.response

data class BleLoginDeviceRes(
    var v: Int,
    var t: String,
    var a: String,
)
