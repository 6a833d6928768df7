/*
 * Fetches the auto-unlock settings for one channel and lock of the current device and publishes
 * that lock's entry through a LiveData. initData must run first, since it stores the lateinit
 * channel and lock pair that every load reads, and retry repeats the same load.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import androidx.lifecycle.MutableLiveData

import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo

class DeviceAutoUnlockWeekViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {
    val autoUnlockInfoLiveData: MutableLiveData<QvDeviceAutoUnlockInfo.Channels.Locks> = MutableLiveData()
    lateinit var autoUnlockChannelLockEntity: AutoUnlockChannelLockEntity

    private fun getInfo() {
        getDeviceInfo(
            {
                repository.getDeviceAutoUnlockInfo(
                    uid,
                    autoUnlockChannelLockEntity.channel,
                    autoUnlockChannelLockEntity.lock
                )
            },
            {
                // This runs only when the request succeeded, and it picks the entry for the stored
                // channel and lock out of the response.
                autoUnlockInfoLiveData.value =
                    it.getLock(autoUnlockChannelLockEntity.channel, autoUnlockChannelLockEntity.lock)
            }
        )
    }

    fun initData(entity: AutoUnlockChannelLockEntity) {
        this.autoUnlockChannelLockEntity = entity
        getInfo()
    }

    override fun retry() {
        getInfo()
    }
}
