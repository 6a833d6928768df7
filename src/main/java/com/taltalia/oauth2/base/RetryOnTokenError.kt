package com.taltalia.oauth2.base

import com.taltalia.publico.utils.LogUtil

/**
 * Retry predicate: waits a second and allows a retry only for error "-10050".
 */
object RetryOnTokenError : Function1<Throwable, Boolean> {
    override fun invoke(error: Throwable): Boolean {
        LogUtil.printStackTrace(error)
        // Only an exact "-10050" message allows a retry; a null or any other message returns
        // false.
        return if ("-10050" == error.message) {
            // Blocks the calling thread for one second before the retry.
            Thread.sleep(1000)
            LogUtil.i("retry")
            true
        } else {
            LogUtil.i("cant retry")
            false
        }
    }
}
