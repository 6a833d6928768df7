/*
 * Loads a device's SIP server list through the repository and lets the user toggle each server's
 * enable and master flags. Loaded servers are held in the shared list, refilled in place, while
 * listLiveData publishes the codecall and multiple flags. The toggle methods change the same
 * Server objects only after the device accepts the request, then publish the new value with the
 * row position. Load results always reach setLoadRet; failed toggles are reported through
 * showMessage or showResult.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceSIPParamListInfo
import kotlinx.coroutines.isActive

class DeviceSipParamListViewModel(private val repository: DeviceConfigRepository) :
    BaseDeviceViewModel() {

    /**
     * Cleared and refilled only on a successful load, so a failed load leaves the previous servers
     * in place.
     */
    val list = arrayListOf<QvDeviceSIPParamListInfo.Server>()
    /**
     * The first value is codecall and the second is multiple, both taken from the same response.
     */
    val listLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    val setUseLiveData = MutableLiveData<Pair<Boolean, Int>>()
    val setMasterLiveData = MutableLiveData<Pair<Boolean, Int>>()

    fun getSipParamListInfo() {
        launch(false) {
            showOrHideRefresh(true)
            val result = repository.getSIParamList(uid)
            showOrHideRefresh(false)
            // If the coroutine was cancelled while waiting, the list and load state are left
            // untouched.
            if (!isActive) return@launch
            if (result.retSuccess()) {
                list.clear()
                list.addAll(result.result.servers)
                listLiveData.value = Pair(
                    result.result.codecall,
                    result.result.multiple
                )
            }
            setLoadRet(result.code)
        }
    }

    /**
     * Same load as getSipParamListInfo, but without the refresh indicator or the cancellation
     * check.
     */
    override fun retry() {
        launch {
            val result = repository.getSIParamList(uid)
            if (result.retSuccess()) {
                list.clear()
                list.addAll(result.result.servers)
                listLiveData.value = Pair(
                    result.result.codecall,
                    result.result.multiple
                )
            }
            setLoadRet(result.code)
        }
    }

    /**
     * Sends the negation of the current flag and flips it locally only on success, so the row
     * keeps matching the device when the request fails.
     */
    fun setSipSeverEnable(info: QvDeviceSIPParamListInfo.Server, position: Int) {
        launch {
            val ret = repository.setSIPParamEnable(
                uid,
                info.id,
                !info.enable
            )
            if (ret.retSuccess()) {
                info.enable = !info.enable
                setUseLiveData.value = Pair(info.enable, position)
            } else {
                // Two specific codes get their own messages; every other failure goes to
                // showResult.
                when (ret) {
                    -10047 -> {
                        showMessage(getString(R.string.key_sip_server_edit_reach_maximum))
                    }

                    -3 -> {
                        showMessage(getString(R.string.key_sip_server_edit_sip_offline))
                    }

                    else -> {
                        showResult(ret)
                    }
                }
            }
        }
    }

    fun setSipSeverMaster(info: QvDeviceSIPParamListInfo.Server, position: Int) {
        // A server whose master flag is null is skipped with no request sent.
        info.master ?: return
        val master = info.master ?: false
        launch {
            val ret = repository.setSIPParamMaster(
                uid,
                info.id,
                !master
            )
            if (ret.retSuccess()) {
                info.master = !master
                setMasterLiveData.value = Pair(!master, position)
            } else showResult(ret)
        }
    }
}
