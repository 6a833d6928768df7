/*
 * Runs create, edit and delete of SIP parameter entries through DeviceConfigRepository for the
 * base class's uid, each inside launch, and reports each outcome by posting to a LiveData and
 * showing a message. On success each operation posts its own private marker value (1, 2 or 3) so
 * observers can tell which action finished. Create and edit turn specific negative codes into
 * dedicated strings, and any other failure goes to showResult. showDTMFInfo needs no network call
 * and publishes a flag read from the current device's ability.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.sip.param

import androidx.lifecycle.MutableLiveData
import com.taltalia.common.base.retSuccess
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvweb.device.entity.QvDeviceCreateSIPParamInfo

class DeviceSipParamSettingDetailViewModel(
    private val repository: DeviceConfigRepository
) :
    BaseDeviceViewModel() {

    /**
     * Receives CreateSuccess (1) only after the repository reports success; failures never post
     * here.
     */
    val createLiveData = MutableLiveData<Int>()
    /**
     * Pairs the submitted info object with EditSuccess, so observers get the exact values that
     * were sent.
     */
    val editLiveData = MutableLiveData<Pair<QvDeviceCreateSIPParamInfo, Int>>()
    /**
     * Pairs the deleted id with EditSuccess's sibling DeleteSuccess; the id goes to the repository
     * as a one-element list, so each call removes a single entry.
     */
    val deleteLiveData = MutableLiveData<Pair<String, Int>>()
    val dtmfLiveData = MutableLiveData<Boolean>()

    /**
     * 创建Sip
     */
    fun createSipSever(qvDeviceCreateSIPParamInfo: QvDeviceCreateSIPParamInfo) {
        launch {
            val code = repository.createSIParamInfo(uid, qvDeviceCreateSIPParamInfo)
            if (code.retSuccess()) {
                createLiveData.value = CreateSuccess
                showMessage(R.string.key_ret_success)
            } else if (code == -10047) {
                showMessage(getString(R.string.key_sip_server_create_quantity_ceiling))
            } else if (code == -10048) {
                //IP重复
                showMessage(getString(R.string.key_sip_ip_duplication))
            } else showResult(code)
        }
    }

    fun deleteSipSever(ids: String) {
        launch {
            val result = repository.deleteSIPParamInfo(uid, listOf(ids))
            if (result.retSuccess()) {
                deleteLiveData.value = Pair(ids, DeleteSuccess)
                showMessage(R.string.key_thumbnail_delete_success)
            } else showResult(result)
        }
    }

    /**
     * 编辑Sip
     */
    fun editSipSever(qvDeviceCreateSIPParamInfo: QvDeviceCreateSIPParamInfo) {
        launch {
            val code = repository.modifySIParamInfo(uid, qvDeviceCreateSIPParamInfo)
            if (code.retSuccess()) {
                editLiveData.value = Pair(qvDeviceCreateSIPParamInfo, EditSuccess)
                showMessage(R.string.key_ret_success)
            } else if (code == -10048) {
                //IP重复
                showMessage(getString(R.string.key_sip_ip_duplication))
            } else showResult(code)
        }
    }

    /**
     * 判断是否支持DTMF
     */
    fun showDTMFInfo() {
        // Reads the ability flag synchronously from whatever device the base class currently
        // holds.
        dtmfLiveData.value = device.deviceAbility.isSupportDTMFInfo
    }
    
    /**
     * Private, so code outside this class can only compare the posted integers by value.
     */
    companion object {
        private const val CreateSuccess = 1
        private const val EditSuccess = 2
        private const val DeleteSuccess = 3
    }
}
