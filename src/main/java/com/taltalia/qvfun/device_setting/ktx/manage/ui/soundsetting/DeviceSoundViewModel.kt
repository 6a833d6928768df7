/*
 * Loads a device's talk, prompt and keypad volume levels from DeviceConfigRepository, caches them
 * in info and publishes each one as a SeekBarInfo to its own LiveData. getInfo must succeed first,
 * because every setter reads the cached info and does nothing while it is null. Each setter sends
 * all three levels to setVolumeInfo, replacing only its own and resending the other two from the
 * cache. After a write succeeds, the cached level is updated and showInfo republishes the states,
 * while retry simply repeats the load.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundsetting

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.ktx.entity.SeekBarInfo
import com.taltalia.qvweb.device.entity.QvDeviceVolumeInfo

class DeviceSoundViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel() {

    val callState = MutableLiveData<SeekBarInfo>()
    val ringState = MutableLiveData<SeekBarInfo>()
    val keypadState = MutableLiveData<SeekBarInfo>()

    /**
     * Last volume info from the repository; setters change its levels in place after each
     * successful write, so the cache follows the device without a reload.
     */
    private var info: QvDeviceVolumeInfo? = null

    fun getInfo() {
        getDeviceInfo(
            function = { repository.getVolumeInfo(uid) },
            onSuccess = {
                info = it
                showInfo()
            }
        )
    }

    override fun retry() {
        getInfo()
    }

    fun setCallVolume(value: Int) {
        // Until a load has succeeded, info is null and the call is dropped without any request.
        info?.let { volume ->
            setInfo(
                function = {
                    repository.setVolumeInfo(
                        uid = uid,
                        talkLevel = value,
                        promptLevel = volume.prompt.level,
                        keypadLevel = volume.keypad?.level
                    )
                },
                onSuccess = { volume.talk.level = value; showInfo() }
            )
        }
    }

    fun setRingtoneVolume(value: Int) {
        info?.let { volume ->
            setInfo(
                function = {
                    repository.setVolumeInfo(
                        uid = uid,
                        talkLevel = volume.talk.level,
                        promptLevel = value,
                        keypadLevel = volume.keypad?.level
                    )
                },
                onSuccess = { volume.prompt.level = value; showInfo() }
            )
        }
    }

    fun setKeypadVolume(value: Int) {
        info?.let { volume ->
            setInfo(
                function = {
                    repository.setVolumeInfo(
                        uid = uid,
                        talkLevel = volume.talk.level,
                        promptLevel = volume.prompt.level,
                        keypadLevel = value,
                    )
                },
                onSuccess = { volume.keypad.level = value; showInfo() }
            )
        }
    }

    private fun showInfo() {
        info?.let { volume ->
            volume.talk?.let {
                // A channel whose minLevel equals maxLevel has nothing to adjust, so nothing is
                // posted and its LiveData keeps its earlier value, if any; for example, 0..10 at
                // level 4 posts SeekBarInfo(0, 10, 4, true), while 3..3 posts nothing.
                if (it.minLevel != it.maxLevel) {
                    callState.postValue(
                        SeekBarInfo(it.minLevel, it.maxLevel, it.level, true)
                    )
                }
            }

            volume.prompt?.let {
                if (it.minLevel != it.maxLevel) {
                    ringState.postValue(
                        SeekBarInfo(it.minLevel, it.maxLevel, it.level, true)
                    )
                }
            }

            // When the device reports no keypad entry, keypadState is never posted.
            volume.keypad?.let {
                if (it.minLevel != it.maxLevel) {
                    keypadState.postValue(
                        SeekBarInfo(it.minLevel, it.maxLevel, it.level, true)
                    )
                }
            }
        }
    }
}
