/*
 * Fragment base whose showResult turns an integer result code into readable text through
 * DeviceHelper and shows it with showMessage.
 */
package com.taltalia.qvfun.publico.ktx.mvvm

import androidx.viewbinding.ViewBinding
import com.taltalia.qvfun.publico.sdk.DeviceHelper
import com.taltalia.qvmvvm.core.base.fragment.KtxBaseVMFragment

abstract class BaseVMFragment<T : ViewBinding> : KtxBaseVMFragment<T>() {

    override fun showResult(result: Int) {
        val message = DeviceHelper.getInstance().getSdkResult(result)
        showMessage(message)
    }

}
