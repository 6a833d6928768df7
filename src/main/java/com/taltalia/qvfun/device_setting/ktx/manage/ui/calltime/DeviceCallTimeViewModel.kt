/*
 * Loads the call-time info for the device uid through the repository and saves one channel's level
 * at a time. After a save succeeds, it writes the new level into the given entry and posts 0 on
 * setRetLiveData.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.calltime

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo

class DeviceCallTimeViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {

    val callTimeLiveData = MutableLiveData<QvDeviceCallTimeInfo>()
    val setRetLiveData = MutableLiveData<Int>()

    /**
     * Set only by a successful getInfo. Until then, setCallVolume does nothing.
     */
    private var info: QvDeviceCallTimeInfo ?= null

    fun getInfo() {
        getDeviceInfo(
            function = { repository.getDeviceCallTimeInfo(uid) },
            onSuccess = {
                info = it
                callTimeLiveData.value = it
            }
        )
    }

    override fun retry() {
        getInfo()
    }

    fun setCallVolume(callInfo: QvDeviceCallTimeInfo.Call, level: Int) {
        info?.let {
            setInfo(
                function = { repository.setDeviceCallTimeLevel(uid,callInfo.channel ,level) },
                onSuccess = {
                    callInfo.time.level = level
                    setRetLiveData.value = 0
                }
            )
        }
    }
}
