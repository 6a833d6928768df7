/*
 * Forwards every audio call to one QvAudioDevice, chosen once when the object is first loaded. On
 * API 31 (Android 12) and later it uses QvAudioDeviceHelper2, and on earlier versions it uses the
 * QvBluetoothHelper singleton. That choice stays fixed for the whole process.
 */
package com.taltalia.publico.utils

import android.media.AudioManager
import android.os.Build

object QvAudioDeviceManager {
    private val audioDevice: QvAudioDevice =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            QvAudioDeviceHelper2
        } else {
            QvBluetoothHelper.getInstance()
        }

    fun checkAudioDevice() {
        audioDevice.checkAudioDevice()
    }

    fun getManager(): AudioManager {
        return audioDevice.getManager()
    }

    fun isConnectHeadset(): Boolean {
        return audioDevice.isConnectHeadset()
    }

    fun isEnable(): Boolean {
        return audioDevice.getEnable()
    }

    fun setEnable(name: String, enable: Boolean) {
        audioDevice.setEnable(name, enable)
    }
}
