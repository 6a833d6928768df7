/*
 * Supplies a plain BaseDeviceViewModel, created lazily on first use, as both the device view model
 * and the observed one, so the two share one instance.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.base

import androidx.viewbinding.ViewBinding

import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

abstract class BaseDeviceActivity<T : ViewBinding> : BaseDeviceVMActivity<T>() {

    private val baseDeviceViewModel by lazy {
        BaseDeviceViewModel()
    }

    override fun getBaseViewModel(): BaseDeviceViewModel = baseDeviceViewModel

    override fun startObserve(): KtxBaseViewModel = baseDeviceViewModel

}
