/*
 * Holds an account string and an Int v that defaults to 0.
 */
package com.taltalia.bluetooth.info

data class BleBindDeviceInfo(
    var v: Int = 0,
    var account: String
)
