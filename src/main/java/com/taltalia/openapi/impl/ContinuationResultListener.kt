package com.taltalia.openapi.impl

import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the suspended caller with the result it receives.
 */
class ContinuationResultListener<T>(private val continuation: Continuation<QvResult<T>>) : LoadListener<T> {
    override fun onResult(result: QvResult<T>) {
        continuation.resume(result)
    }
}
