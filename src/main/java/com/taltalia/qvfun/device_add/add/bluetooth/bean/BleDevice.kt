package com.taltalia.qvfun.device_add.add.bluetooth.bean

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

/**
 * One device of a Bluetooth LE scan.
 */
data class BleDevice(
    val device: BluetoothDevice,
    val rssi: Int,
    val bytes: ByteArray?,
    val isConnectable: Boolean,
    val scanRecord: ScanRecord?,
)
