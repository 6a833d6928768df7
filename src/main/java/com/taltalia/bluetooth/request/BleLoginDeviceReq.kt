/*
 * Same shape as BleBindDeviceReq: v defaults to 1 and a has no default.
 */
package com.taltalia.bluetooth.request

data class BleLoginDeviceReq (
    var v: Int = 1,
    var a: String,
)
