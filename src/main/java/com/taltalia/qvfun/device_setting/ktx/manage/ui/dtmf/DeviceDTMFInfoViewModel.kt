/*
 * Reads and writes the two DTMF values for the current uid through the repository. It publishes
 * the fetched values and a save flag as LiveData for the activity to observe.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.dtmf

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel

class DeviceDTMFInfoViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    val lock1LiveData = MutableLiveData<String>()
    val lock2LiveData = MutableLiveData<String>()
    val retLiveData = MutableLiveData<Boolean>()

    fun getDTMFInfo() {
        // The first block fetches the values for uid, and the second copies lock1 and lock2 into
        // the LiveData that fill the fields.
        getDeviceInfo({
            repository.getDTMFInfo(uid)
        }, {
            lock1LiveData.value = it.lock1
            lock2LiveData.value = it.lock2
        })
    }

    fun setDTMFInfo(lock1: String, lock2: String) {
        launch {
            val ret = repository.setDTMFInfo(uid, lock1, lock2)
            // On failure retLiveData is left unchanged and showResult reports the returned result
            // instead.
            if (ret.retSuccess()) {
                retLiveData.value = true
            } else {
                showResult(ret)
            }
        }
    }
}
