/*
 * Declares the headset, device-check, AudioManager and enable-flag operations that
 * QvAudioDeviceManager forwards to.
 */
package com.taltalia.publico.utils

import android.media.AudioManager

abstract class QvAudioDevice {
    abstract fun isConnectHeadset(): Boolean
    abstract fun checkAudioDevice()
    abstract fun getManager(): AudioManager
    abstract fun setEnable(name: String, enable: Boolean)
    abstract fun getEnable(): Boolean
}
