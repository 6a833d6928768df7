/*
 * Holds a bind request where v defaults to 1 and a is required.
 */
package com.taltalia.bluetooth.request

data class BleBindDeviceReq (
    var v: Int = 1,
    var a: String,
)
