package com.taltalia.qvmvvm.core.base

import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the view models. Loading, messages and result codes go to the screen through the
 * three LiveData below, which KtxBaseVMActivity observes.
 */
open class KtxBaseViewModel : ViewModel() {

    val loadingEvent = MutableLiveData<Boolean>()

    /**
     * A String, or the Int id of a string resource.
     */
    val messageEvent = MutableLiveData<Any?>()

    val resultEvent = MutableLiveData<Int>()

    /**
     * A list's pull-to-refresh indicator (KtxBaseVMActivity.onShowRefresh).
     */
    val refreshEvent = MutableLiveData<Boolean>()

    fun showOrHideLoading(isShow: Boolean) {
        send(loadingEvent, isShow)
    }

    fun showMessage(message: String?) {
        send(messageEvent, message)
    }

    fun showMessage(@StringRes messageId: Int) {
        send(messageEvent, messageId)
    }

    fun showResult(code: Int) {
        send(resultEvent, code)
    }

    fun showOrHideRefresh(isShow: Boolean) {
        send(refreshEvent, isShow)
    }

    private fun <T> send(data: MutableLiveData<T>, value: T) {
        // Off the main thread postValue keeps only the latest value until it is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }
}
