package com.taltalia.publico.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.taltalia.publico.common.SDKVariates

/**
 * Audio routing for Android 12 and newer, where a call device is chosen with
 * setCommunicationDevice instead of starting SCO. Routing to a Bluetooth headset is wanted while
 * any name has it enabled, the same rule QvBluetoothHelper uses; checkAudioDevice then routes
 * talk to the first Bluetooth headset offered, or back to the default device.
 */
@SuppressLint("NewApi")
object QvAudioDeviceHelper2 : QvAudioDevice() {
    private val needEnableMap = HashMap<String, Boolean>()

    private val headsetTypes = setOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLE_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_USB_HEADSET
    )

    private val bluetoothTypes = setOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLE_HEADSET
    )

    override fun getManager(): AudioManager {
        return SDKVariates.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    override fun isConnectHeadset(): Boolean {
        val isConnectHeadset = getManager().availableCommunicationDevices.any { it.type in headsetTypes }
        LogUtil.i("is connect headset: $isConnectHeadset")
        return isConnectHeadset
    }

    override fun checkAudioDevice() {
        val manager = getManager()
        if (getEnable()) {
            val device = manager.availableCommunicationDevices.firstOrNull { it.type in bluetoothTypes }
            if (device != null) {
                LogUtil.i("route to: ${device.productName}")
                manager.setCommunicationDevice(device)
                return
            }
            LogUtil.i("no bluetooth headset")
        }
        manager.clearCommunicationDevice()
    }

    @Synchronized
    override fun setEnable(name: String, enable: Boolean) {
        LogUtil.i("name:$name enable:$enable")
        needEnableMap[name] = enable
    }

    @Synchronized
    override fun getEnable(): Boolean {
        return needEnableMap.values.any { it }
    }
}
