/*
 * Integer codes naming the bind, login, unlock and detail requests.
 */
package com.taltalia.bluetooth

object BleCommand {
    const val BLE_BIND_DEVICE = 3
    const val BLE_LOGIN_DEVICE = 4
    const val BLE_UNLOCK_DEVICE = 5
    const val BLE_DEVICE_DETAIL = 6
}
