/*
 * Wraps a function as a named mapper that delegates every call to it.
 */
package com.taltalia.oauth2.base

import io.reactivex.ObservableSource

internal class SendSimpleRequestMapper<T, R>(
    private val block: (T) -> ObservableSource<R>
) : (T) -> ObservableSource<R> by block
