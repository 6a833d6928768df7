/*
 * Provides helpers that run the next step only when a QvResult succeeded and otherwise pass its
 * failure code on. Also resumes a continuation, logging any exception instead of rethrowing it.
 */
package com.taltalia.oauth2.common

import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import kotlin.coroutines.Continuation

internal suspend inline fun <T, K> QvResult<T>.result(function: suspend (T) -> QvResult<K>): QvResult<K> {
    return if (retSuccess()) function(result) else QvResult(code)
}

public inline fun <T> Continuation<T>.resumeWithEx(value: T) {
    // Resuming a continuation a second time can throw, so such exceptions are logged and swallowed
    // here.
    try {
        this.resumeWith(Result.success(value))
    } catch (exception: Exception) {
        LogUtil.printStackTrace(exception)
    }
}

internal suspend inline fun <T> QvResult<T>.simpleResult(function: suspend (T) -> Int): Int {
    return if (retSuccess()) function(result) else code
}

internal inline fun <T> QvResult<T>.simpleResult2(block: (T) -> Int): Int {
    return if (retSuccess()) block(result) else code
}
