/*
 * Buffers device shadow messages keyed by uid until the matching device is found in DeviceList,
 * then copies their F1 state and lock states onto that device. Entries whose device is still
 * unknown stay in the map for a later checkUpdateDeviceShadowInfo call, and clearAllShadowInfo
 * drops all of them.
 */
package com.taltalia.qvfun.publico.ktx

import com.taltalia.qvfun.publico.entity.DeviceList
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.shadow.QvMqttDeviceShadowMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * 在更新设备影子信息的时候，更新对应的设备缓存
 */
object DeviceShadowHelper {

    /**
     * Concurrent map, so writers need no extra locking while a pass iterates it.
     */
    val deviceShadowInfoMap by lazy {
        ConcurrentHashMap<String, QvMqttDeviceShadowMessage>()
    }

    fun checkUpdateDeviceShadowInfo() {
        if (deviceShadowInfoMap.isEmpty()) return
        val iterator = deviceShadowInfoMap.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val uid = next.key

            val device = DeviceList.getDevice(uid)
            // Unknown devices are skipped and kept; a found entry is removed first, so its message
            // is applied once.
            if (device == null) continue
            else iterator.remove()
            LogUtil.i("find device update shadow info")
            val shadowMessage = next.value
            // Only non-null fields overwrite the device.
            shadowMessage.f1State?.let {
                device.f1State = it.toInt()
            }
            shadowMessage.lockState?.forEach {
                device.setLockState(it)
            }
        }
    }

    fun clearAllShadowInfo() {
        if (deviceShadowInfoMap.isEmpty()) return
        deviceShadowInfoMap.clear()
        LogUtil.i("clear all shadow info")
    }
}
