/*
 * Holds one process-wide, mutable auto-unlock lock entry, which is null until something assigns
 * it.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo

object DeviceAutoUnlockHelper {
    var qvDeviceAutoUnlockInfo: QvDeviceAutoUnlockInfo.Channels.Locks? = null
}
