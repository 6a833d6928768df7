/*
 * Contract for the four Bluetooth lock operations: each takes the device MAC, a request payload,
 * an autoDisconnect flag and an aesKey2 string, reports its outcome through a callback and returns
 * a QvBleConnectionHelper for the exchange it starts.
 */
package com.taltalia.bluetooth.api

import com.taltalia.bluetooth.helper.QvBleConnectionHelper
import com.taltalia.bluetooth.info.BleBindDeviceInfo
import com.taltalia.bluetooth.info.BleBindDeviceResInfo
import com.taltalia.bluetooth.info.BleCommonTokenInfo
import com.taltalia.bluetooth.info.BleDeviceDetailInfo
import com.taltalia.bluetooth.info.BleUnlockInfo
import com.taltalia.publico.entity.QvResult

interface QvBluetoothInterface {

    fun bleBindDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper

    /**
     * Login takes the same request and result types as bind.
     */
    fun loginDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper

    /**
     * Unlock reports a plain Int status through its callback instead of a QvResult.
     */
    fun unlockDevice(
        mac: String, unlockInfo: BleUnlockInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((Int) -> Unit)
    ): QvBleConnectionHelper


    /**
     * Detail requests carry a BleCommonTokenInfo rather than the bind payload.
     */
    fun getDeviceDetail(
        mac: String, requestInfo: BleCommonTokenInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleDeviceDetailInfo>) -> Unit)
    ): QvBleConnectionHelper
}
