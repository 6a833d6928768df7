/*
 * Wraps a lambda from Any to a nullable ObservableSource of QvResult as a class that just forwards
 * each call.
 */
package com.taltalia.openapi.base

import com.taltalia.publico.entity.QvResult
import io.reactivex.ObservableSource

class RequestMapper(private val block: (Any) -> ObservableSource<QvResult<out Any>>?) :
    (Any) -> ObservableSource<QvResult<out Any>>? {
    override fun invoke(t: Any): ObservableSource<QvResult<out Any>>? {
        return block(t)
    }
}
