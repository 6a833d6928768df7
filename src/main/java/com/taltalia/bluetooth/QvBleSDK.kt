/*
 * Public entry point for the Bluetooth lock operations: each call forwards its MAC, payload,
 * aesKey2 and callback to the lazily bound QvBluetoothInterface implementation, always with
 * autoDisconnect set to true, and returns the QvBleConnectionHelper produced further down the
 * chain. Outcomes arrive only through the supplied callback, a QvResult for bind, login and detail
 * and a bare Int for unlock. The token-refresh listener is handed to QvBleManager, not kept here,
 * so it sits with the manager rather than with any single call.
 */
package com.taltalia.bluetooth

import com.taltalia.bluetooth.api.QvBleManager
import com.taltalia.bluetooth.api.QvBluetoothInterface
import com.taltalia.bluetooth.api.QvBluetoothInterfaceImpl
import com.taltalia.bluetooth.helper.QvBleConnectionHelper
import com.taltalia.bluetooth.info.BleBindDeviceInfo
import com.taltalia.bluetooth.info.BleBindDeviceResInfo
import com.taltalia.bluetooth.info.BleCommonTokenInfo
import com.taltalia.bluetooth.info.BleDeviceDetailInfo
import com.taltalia.bluetooth.info.BleUnlockInfo
import com.taltalia.publico.entity.QvResult

object QvBleSDK {

    /**
     * Resolved on first use; the implementation is itself a singleton object, so the lazy wrapper
     * only defers taking the reference.
     */
    private val api: QvBluetoothInterface by lazy {
        QvBluetoothInterfaceImpl
    }

    /**
     * 设备绑定
     */
    fun bleBindDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper = api.bleBindDevice(mac, bindInfo, true, aesKey2, callBack)

    /**
     * 设备登录
     */
    fun loginDevice(
        mac: String, bindInfo: BleBindDeviceInfo,
        aesKey2: String,
        callBack: ((QvResult<BleBindDeviceResInfo>) -> Unit)
    ): QvBleConnectionHelper = api.loginDevice(mac, bindInfo, true, aesKey2, callBack)

    /**
     * 远程开锁
     */
    fun unlockDevice(
        mac: String, unlockInfo: BleUnlockInfo,
        aesKey2: String,
        callBack: ((Int) -> Unit)
    ): QvBleConnectionHelper = api.unlockDevice(mac, unlockInfo, true, aesKey2, callBack)

    /**
     * 设备详情：包括电量、版本号、门锁信息、设备绑定状态等
     */
    fun getDeviceDetail(
        mac: String, requestInfo: BleCommonTokenInfo,
        aesKey2: String,
        callBack: ((QvResult<BleDeviceDetailInfo>) -> Unit)
    ): QvBleConnectionHelper = api.getDeviceDetail(mac, requestInfo, true, aesKey2, callBack)

    /**
     * 设置TOKKEN刷新监听
     */
    fun setOnBluetoothDeviceTokenRefreshListener(onBluetoothDeviceTokenRefresh: ((mac: String, token: String?) -> Unit)) {
        // The listener receives the device MAC and a token that may be null.
        QvBleManager.onBluetoothDeviceTokenRefresh = onBluetoothDeviceTokenRefresh
    }


}
