/*
 * Loads the device's locks into lockListLiveData and writes a new release time back.
 * getDeviceInfo, setInfo and uid are inherited from BaseDeviceViewModel. Each helper is given the
 * repository call and a block that handles its result.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.locktime

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceLockInfo

/**
 * The locks of the device with their release time (seconds, between min and max).
 */
class DeviceLockTimeViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {
    val lockListLiveData = MutableLiveData<List<QvDeviceLockInfo>>()

    fun getInfo() {
        getDeviceInfo({ repository.getLockInfo(uid) }) {
            lockListLiveData.value = it
        }
    }

    /**
     * Reloading the list is the whole retry.
     */
    override fun retry() {
        getInfo()
    }

    fun setLockTime(info: QvDeviceLockInfo, time: Double) {
        setInfo({ repository.setLockTime(uid, info, time) }) {
            // The lock is updated in place. Assigning the same list again still makes the LiveData
            // notify its observers, so the activity redraws with the new time.
            info.time?.current = time
            lockListLiveData.value = lockListLiveData.value
        }
    }
}
