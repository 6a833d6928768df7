/*
 * Logs a fixed marker line and then the stack trace of any coroutine exception passed to it, and
 * does nothing else with the error.
 */
package com.taltalia.qvmvvm.core.base.helper

import com.taltalia.qvlib.util.LogUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class QvGlobalCoroutineExceptionHandler : CoroutineExceptionHandler {

    override val key = CoroutineExceptionHandler.Key

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtil.e("QvGlobalCoroutineExceptionHandler")
        LogUtil.printStackTrace(exception)
    }

}
