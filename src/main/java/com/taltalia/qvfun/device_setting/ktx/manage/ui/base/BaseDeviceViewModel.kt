/*
 * Holds the device, channel, uid and connect mode that device setting screens share, and runs
 * their loads. init must be called before device or channel is read, because both are lateinit,
 * and it copies uid from the device's cid. getDeviceInfo launches a request and drops the result
 * if the coroutine was cancelled. Otherwise it passes the payload on success and then reports the
 * code through setLoadRet, which the activity observes.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import androidx.lifecycle.MutableLiveData

import com.taltalia.common.base.logI
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvfun.publico.entity.Channel
import com.taltalia.qvfun.publico.entity.Device
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

open class BaseDeviceViewModel : BaseViewModel() {
    lateinit var device: Device
        protected set
    protected lateinit var channel: Channel
    protected var uid: String = ""
    var isLoadSuccess: Boolean = false
    protected var deviceConnectMode = 0

    val loadSuccessState: MutableLiveData<Int> = MutableLiveData()

    fun init(device: Device, channel: Channel, deviceConnectMode: Int) {
        this.device = device
        this.channel = channel
        this.deviceConnectMode = deviceConnectMode
        uid = device.cid
    }

    // Runs the request, delivers the result on success and publishes the return code unless cancelled
    protected fun <T> getDeviceInfo(function: suspend () -> QvResult<T>, onSuccess: (T) -> Unit): Job = launch {
        val result = function.invoke()
        if (!isActive) {
            function.toString().logI("Cancel")
            return@launch
        }
        if (result.retSuccess()) onSuccess.invoke(result.result)
        setLoadRet(result.code)
    }

    protected fun setLoadRet(code: Int) {
        isLoadSuccess = code.retSuccess()
        // postValue lets this be called from any thread, while isLoadSuccess is updated at once.
        loadSuccessState.postValue(code)
    }

    open fun retry() {
        showMessage("retry")
    }
}
