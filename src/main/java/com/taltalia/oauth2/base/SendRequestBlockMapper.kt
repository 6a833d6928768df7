/*
 * Adapts an untyped lambda into one returning ObservableSource by casting its result; other result
 * types throw ClassCastException.
 */
package com.taltalia.oauth2.base

import io.reactivex.ObservableSource

class SendRequestBlockMapper (private val block: (Any) -> Any): (Any) -> ObservableSource<Any> {

    override fun invoke(it: Any): ObservableSource<Any> {
        return block.invoke(it) as ObservableSource<Any>
    }

}
