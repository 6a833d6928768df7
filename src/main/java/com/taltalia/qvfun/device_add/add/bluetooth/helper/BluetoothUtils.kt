package com.taltalia.qvfun.device_add.add.bluetooth.helper

import android.bluetooth.BluetoothGattService
import com.taltalia.bluetooth.helper.BleHelper

/**
 * The services of the device last connected, as its GATT discovery gave them.
 */
val mGattServiceList: MutableList<BluetoothGattService> = mutableListOf()

/**
 * The device's BLE frames, in the frame layout of the SDK's BLE helpers
 * (com.taltalia.bluetooth.helper): a 20-byte header packet, then packets led by their index.
 */
object BluetoothUtils {
    /**
     * Payload per write at the default ATT MTU (23 bytes, 3 of them the ATT header).
     */
    private const val PACKET_SIZE = 20

    fun bytesToHexString(bytes: ByteArray?): String = BleHelper.bytesToHexString(bytes)

    /**
     * data is the encrypted payload as hex text.
     */
    fun createBleData(mainCmd: Int, subCmd: Int, data: String): List<ByteArray> =
        com.taltalia.bluetooth.helper.BluetoothUtils.createBleData(mainCmd, subCmd, data, PACKET_SIZE)

    /**
     * A reply's "mainCmd" and "result" (Int), its payload as hex text "aesBleData" (absent when
     * empty) and the payload's byte count "dataLength" (Short).
     */
    fun parseBleData(packets: List<ByteArray>): Map<String, Any?> {
        val response = BleHelper.parseBleData(ArrayList(packets))
        return mapOf(
            "mainCmd" to response.mainCmd,
            "result" to response.result,
            "aesBleData" to response.bleData.ifEmpty { null },
            "dataLength" to response.dataLength.toShort(),
        )
    }
}
