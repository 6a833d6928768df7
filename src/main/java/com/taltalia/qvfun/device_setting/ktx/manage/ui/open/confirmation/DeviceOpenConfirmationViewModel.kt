/*
 * Reads and writes a device's open-confirmation mode through the repository for the base class's
 * uid. getInfo publishes the current mode and the supported modes. setState writes a new mode and
 * republishes it only on success.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.open.confirmation

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel

const val FUNCTION_STATE_TONE = 1
const val FUNCTION_STATE_VOICE = 2
const val FUNCTION_STATE_GATE_IS_OPEN = 3

class DeviceOpenConfirmationViewModel(private val repository: DeviceConfigRepository) :
    BaseDeviceViewModel() {
    val setRetLiveData = MutableLiveData<Int>()
    private val isSupport = MutableLiveData<List<Int>>()
    /**
     * -1 means no mode is known yet, so any selection made before loading finishes is sent.
     */
    private var state: Int = -1

    fun getInfo() {
        getDeviceInfo({ repository.getDeviceOpenConfirmation(uid) }, {
            setRetLiveData.value = it.state
            // If the device sends no support list, only tone and voice are offered.
            isSupport().value = it.support ?: listOf(FUNCTION_STATE_TONE,FUNCTION_STATE_VOICE)
            state = it.state
        })
    }

    fun isSupport(): MutableLiveData<List<Int>> {
        return isSupport
    }

    override fun retry() {
        getInfo()
    }

    fun setState(type: Int) {
        if (state == type) return

        setInfo({ repository.setDeviceOpenConfirmation(uid, type) }) {
            setRetLiveData.value = type
            state = type
        }
    }
}
