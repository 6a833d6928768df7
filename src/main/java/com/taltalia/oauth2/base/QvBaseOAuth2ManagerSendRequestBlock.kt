/*
 * Adapts an untyped block to an ObservableSource function; a null or other result fails the cast.
 */
package com.taltalia.oauth2.base

import io.reactivex.ObservableSource

class QvBaseOAuth2ManagerSendRequestBlock(
    private val block: (Any) -> Any?,
) : (Any) -> ObservableSource<*> {

    override fun invoke(t: Any): ObservableSource<*> {
        return block(t) as ObservableSource<*>
    }
}
