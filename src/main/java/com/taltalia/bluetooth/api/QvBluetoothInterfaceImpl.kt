/*
 * Singleton implementation of QvBluetoothInterface that adds no logic of its own: every method
 * passes all five arguments unchanged to the QvBleManager function of the same name and returns
 * the helper it gives back. QvBleSDK reaches this object through a lazy property, so the
 * autoDisconnect value arriving here is the true fixed there. Replacing this object means keeping
 * that same one-to-one forwarding, since callers see only the interface.
 */
package com.taltalia.bluetooth.api

import com.taltalia.bluetooth.helper.QvBleConnectionHelper
import com.taltalia.bluetooth.info.BleBindDeviceInfo
import com.taltalia.bluetooth.info.BleBindDeviceResInfo
import com.taltalia.bluetooth.info.BleCommonTokenInfo
import com.taltalia.bluetooth.info.BleDeviceDetailInfo
import com.taltalia.bluetooth.info.BleUnlockInfo
import com.taltalia.publico.entity.QvResult

/**
 * Holds no state, so callers share no data through this object.
 */
object QvBluetoothInterfaceImpl : QvBluetoothInterface {

    override fun bleBindDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper = QvBleManager.bleBindDevice(mac, bindInfo, autoDisconnect, aesKey2, callBack)

    override fun loginDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper = QvBleManager.loginDevice(mac, bindInfo, autoDisconnect, aesKey2, callBack)

    /**
     * The Int callback is passed through as is, without wrapping into a QvResult.
     */
    override fun unlockDevice(
        mac: String, unlockInfo: BleUnlockInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((Int) -> Unit)
    ): QvBleConnectionHelper = QvBleManager.unlockDevice(mac, unlockInfo, autoDisconnect, aesKey2, callBack)


    override fun getDeviceDetail(
        mac: String, requestInfo: BleCommonTokenInfo,
        autoDisconnect: Boolean,
        aesKey2: String,
        callBack: ((QvResult<BleDeviceDetailInfo>) -> Unit)
    ): QvBleConnectionHelper = QvBleManager.getDeviceDetail(mac, requestInfo, autoDisconnect, aesKey2, callBack)
}
