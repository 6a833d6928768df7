/*
 * A device detail record that nests Ble and Net records; every property is nullable, so readers
 * must handle null.
 */
package com.taltalia.bluetooth.info

data class BleDeviceDetailInfo(
    var bleInfo: Ble?,
    var uid: String?,
    var deviceVersion: String?,
    var touchVersion: String?,
    var model: String?,
    var netInfo: Net?
) {
    data class Ble(
        var mac: String?,
        var version: String?
    )

    /**
     * Its mac is kept apart from Ble.mac.
     */
    data class Net(
        var ip: String?,
        var gateway: String?,
        var mask: String?,
        var dns: String?,
        var dhcp: Boolean?,
        var mac: String?
    )
}
