/*
 * Models device details with nested Ble and Net records, where every field except v is nullable.
 */
package com.taltalia.bluetooth.response

data class BleDeviceDetailRes(
    var v: Int,
    var ble: Ble?,
    var u: String?,
    var dv: String?,
    var tv: String?,
    var m: String?,
    var net: Net?,
) {
    data class Ble(
        var m: String?,
        var v: String?
    )

    /**
     * Five of these fields are nullable Strings, and dp is a nullable Int.
     */
    data class Net(
        var i: String?,
        var g: String?,
        var k: String?,
        var d: String?,
        var dp: Int?,
        var m: String?,
    )
}
