/*
 * Wraps a block as a function returning ObservableSource; any other result type throws
 * ClassCastException.
 */
package com.taltalia.openapi.base

import io.reactivex.ObservableSource
import kotlin.jvm.internal.Lambda

class RequestBlockMapper(
    private val block: (Any?) -> Any,
) : Lambda<ObservableSource<*>>(1), Function1<Any, ObservableSource<*>> {
    override fun invoke(t: Any): ObservableSource<*> = block(t) as ObservableSource<*>
}
