/*
 * Lets a QvCommonOpenApiResp through unchanged unless its code is 5, which becomes an error
 * Observable with message order_retry; other input types fail the cast.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import io.reactivex.Observable
import io.reactivex.ObservableSource

object SendRequestOrderRetryCheck : (Any) -> ObservableSource<QvCommonOpenApiResp<*>> {

    override fun invoke(t: Any): ObservableSource<QvCommonOpenApiResp<*>> {
        return if ((t as QvCommonOpenApiResp<*>).code == 5) {
            Observable.error(Throwable("order_retry"))
        } else {
            Observable.just(t)
        }
    }
}
