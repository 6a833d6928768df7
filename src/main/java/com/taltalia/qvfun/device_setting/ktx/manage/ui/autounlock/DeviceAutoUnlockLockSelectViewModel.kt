/*
 * Loads the attachment info for the current device uid through the repository and publishes it in
 * channelListLiveData. The loading runs through the base class's getDeviceInfo, and retry repeats
 * the same load.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import androidx.lifecycle.MutableLiveData

import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo

class DeviceAutoUnlockLockSelectViewModel(private val repository: DeviceConfigRepository) :
    BaseDeviceViewModel() {

    val channelListLiveData = MutableLiveData<QvDeviceAttachmentInfo>()

    fun getInfo() {
        getDeviceInfo({
            repository.getDeviceAttachmentInfo(uid)
        }, {
            channelListLiveData.value = it
        })
    }

    /**
     * Reloading starts over from getInfo.
     */
    override fun retry() {
        getInfo()
    }

}
