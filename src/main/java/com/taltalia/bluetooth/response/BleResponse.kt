/*
 * Holds one BLE reply; decryptData defaults empty and, being var, can be set later.
 */
package com.taltalia.bluetooth.response

data class BleResponse(
    val mainCmd: Int,
    val subCmd: Int,
    val result: Int,
    val bleData: String = "",
    val dataLength: Int,//指令包总长度
    var decryptData: String = "",//指令包解密后的数据
)
