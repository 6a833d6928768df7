/*
 * Holds the on/off and status rows of a device control screen as LiveData values, each derived
 * from the shared `device` object that the base view model provides. `query` fetches everything
 * through the repository, then `showInfo` runs every `show*` method. Each of those posts null when
 * the feature is unavailable, and a state value otherwise. The toggle methods send the inverted
 * value through `setInfo`, and their second lambda writes it back to `device` and re-posts just
 * that row.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.control.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.logI
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.entity.Device

class DeviceControlViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    /**
     * For each switch, null hides the row and a Boolean is the current on/off value.
     */
    val videoSwitchState = MutableLiveData<Boolean?>()
    val flipSwitchState = MutableLiveData<Boolean?>()
    val ledSwitchState = MutableLiveData<Boolean?>()

    //first: 红外灯状态 second：是否显示自动/关
    val infraredLightState = MutableLiveData<Pair<Int, Boolean>?>()

    //first:SD是否存在 second：SD是否显示格式化项 third: 格式化状态网络数据
    val sdCardState = MutableLiveData<Triple<Boolean, Boolean, String>?>()
    /**
     * In this class these three only ever receive 0, meaning the row is shown, or null, meaning it
     * is hidden.
     */
    val rebootState = MutableLiveData<Int?>()
    val smartSwitchState = MutableLiveData<Int?>()
    val soundMessageState = MutableLiveData<Int?>()

    private fun showInfraredLight() {
        if (!device.getDeviceAbility().isSupportInfraredLight) {
            infraredLightState.postValue(null)
            return
        }
        val mode = device.infraredLightMode
        // The second element is true when the mode is non-negative; a mode of -1 gives Pair(-1,
        // false).
        infraredLightState.postValue(Pair(mode, mode >= 0))
    }

    private fun showLedStatus() {
        if (!device.getDeviceAbility().isSupportLedLight) {
            ledSwitchState.postValue(null)
            return
        }
        ledSwitchState.postValue(device.isLedLightEnable)
    }

    private fun showRebootStatus() {
        rebootState.postValue(if (device.deviceModel == Device.DEVICE_MODEL_IOT) 0 else null)
    }

    private fun showSdStatus() {
        // The IOT model always passes this check, while other models need the SD card config
        // ability.
        if (device.deviceModel != Device.DEVICE_MODEL_IOT && !device.getConfigState(Device.CONFIG_ABILITY_SD_CARD)) {
            //不支持sd卡
            sdCardState.postValue(null)
            return
        }
        val sd = device.sdCardState
        if (TextUtils.isEmpty(sd)) {
            //没有SD卡
            sdCardState.postValue(Triple(false, true, getString(R.string.key_no_sd_card)))
            return
        }
        // This is true when sd splits on "/" into exactly two parts, such as "12/32", or when sd
        // differs from both the no-card and formatting texts. So it is false only for those two
        // texts without a single slash.
        val normal = "/".toRegex().split(sd!!).toTypedArray().size == 2
                || (sd != getString(R.string.key_no_sd_card)
                && sd != getString(R.string.key_device_manager_format_sd_formatting))
        val noSdCard = getString(R.string.key_no_sd_card)
        val noSdCardWarning = getString(R.string.key_device_manager_format_sd_not_format)
        val sdError = getString(R.string.key_device_manager_format_sd_card_error)
        // The format option depends on comparisons against localized strings, so sd is matched as
        // display text.
        val showFormat = sd == noSdCard || sd == noSdCardWarning || sd == sdError
        sdCardState.postValue(Triple(normal, showFormat, sd))
    }

    private fun showSmartSwitch() {
        smartSwitchState.postValue(
            if (device.isSupportSmartSwitch) 0 else null
        )
    }

    private fun showSoundMessage() {
        soundMessageState.postValue(
            if (device.getDeviceAbility().isSupportSoundMessage) 0 else null
        )
    }

    private fun showVideoFlipStatus() {
        if (device.getDeviceAbility().isNotSupportVideoFlip) {
            flipSwitchState.postValue(null)
            return
        }

        // The IOT model skips the config ability check that other models need.
        if (device.deviceModel == Device.DEVICE_MODEL_IOT || device.getConfigState(Device.CONFIG_ABILITY_VIDEO_FLIP)) {
            flipSwitchState.postValue(device.isScreenFlip)
        } else {
            flipSwitchState.postValue(null)
        }
    }

    private fun showVideoStatus() {
        // The explicit not-supported flag is checked first and overrides the IOT and ability
        // checks below.
        if (device.getConfigState(Device.CONFIG_ABILITY_NOT_SUPPORT_VIDEO_SWITCH)) {
            videoSwitchState.postValue(null)
            return
        }

        if (device.deviceModel == Device.DEVICE_MODEL_IOT || device.getConfigState(Device.CONFIG_ABILITY_VIDEO_SWITCH)) {
            videoSwitchState.postValue(device.isVideoSwitch)
        } else {
            videoSwitchState.postValue(null)
        }
    }

    fun flipSwitch() {
        // The inverse is taken before the request, and `device` is written only inside the second
        // lambda passed to `setInfo`.
        val newState = !device.isScreenFlip
        setInfo(
            { repository.setScreenFlipState(uid, newState) }
        ) {
            device.isScreenFlip = newState
            showVideoFlipStatus()
        }
    }

    fun ledSwitch() {
        val newState = !device.isLedLightEnable
        setInfo(
            { repository.setLedLightState(uid, newState) }
        ) {
            device.isLedLightEnable = newState
            showLedStatus()
        }
    }

    fun query() {
        getDeviceInfo(
            { repository.getAllInfo(device) },
            {
                // Marks the load result before calling `showInfo`, which returns early unless
                // `isLoadSuccess`.
                setLoadRet(0)
                showInfo()
            }
        )
    }

    fun reboot() {
        logI("reboot")
        // A device that is neither in local mode nor shown online gets an offline message, and no
        // request is sent.
        if (!device.isLocalMode && !device.isShowOnline) {
            showMessage(R.string.key_device_offline)
            return
        }
        launch {
            // The result is only logged, and the same reboot message is shown whatever `ret` is.
            val ret = repository.reboot(uid)
            logI("reboot ret: $ret")
            showMessage(R.string.key_device_reboot)
        }
    }

    override fun retry() {
        query()
    }

    fun setInfraredLightMode(model: Int) {
        setInfo(
            { repository.setInfraredLightMode(uid, model) }
        ) {
            // The mode is stored unchanged, and `showInfraredLight` then rebuilds the Pair from
            // it.
            device.infraredLightMode = model
            showInfraredLight()
        }
    }

    fun showInfo() {
        if (!isLoadSuccess) return

        showVideoStatus() //视频开关
        showVideoFlipStatus() //画面翻转
        showLedStatus() //警示灯
        showSdStatus()
        showRebootStatus() //重启
        showInfraredLight()
        showSmartSwitch()
        showSoundMessage()
    }

    fun videoSwitch() {
        val newState = !device.isVideoSwitch
        setInfo(
            { repository.setVideoSwitchState(uid, newState) }
        ) {
            device.isVideoSwitch = newState
            showVideoStatus()
        }
    }
}
