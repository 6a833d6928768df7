/*
 * Wraps view-model coroutine work so callers pass only the suspend call and what to do on success.
 * setInfo and getInfo both run through launch, which brackets the work with the loading indicator
 * and turns failures into a message. Both route a non-success code to showResult instead of
 * calling onSuccess.
 */
package com.taltalia.qvfun.publico.ktx.mvvm

import androidx.lifecycle.viewModelScope
import com.taltalia.common.base.App
import com.taltalia.common.base.retSuccess
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : KtxBaseViewModel() {

    fun launch(
        showLoading: Boolean = true,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Any Exception from block other than cancellation is logged and shown as "Fail" instead of propagating, so the
        // loading indicator is hidden after both success and failure.
        return viewModelScope.launch {
            if (showLoading) showOrHideLoading(true)
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so a cancelled job ends as cancelled rather than being reported as
                // "Fail".
                throw e
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
                showMessage("Fail")
            }
            if (showLoading) showOrHideLoading(false)
        }
    }

    protected open fun setInfo(
        function: suspend () -> Int,
        showLoading: Boolean = true,
        onSuccess: () -> Unit
    ): Job = launch(showLoading) {
        val retCode = function()
        // Only the returned code is checked, so the caller's suspend call must report failure as a
        // code rather than by throwing.
        if (retCode.retSuccess()) {
            onSuccess.invoke()
        } else {
            showResult(retCode)
        }
    }

    protected open fun <T> getInfo(
        function: suspend () -> QvResult<T>,
        onSuccess: (T) -> Unit
    ): Job = launch {
        val result = function()
        if (result.retSuccess()) {
            // On success, result.result is handed to onSuccess unchanged.
            onSuccess.invoke(result.result)
        } else {
            showResult(result.code)
        }
    }

    protected fun getString(resId: Int): String {
        return App.instance.getString(resId)
    }
}
