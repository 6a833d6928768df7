/*
 * Checks a simple response's code inside a reactive stream: code 5 makes the stream fail with the
 * message "order_retry", and any other response is emitted unchanged.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object SendSimpleRequestOrderRetry : (QvCommonOpenApiSimpleResp) -> ObservableSource<out QvCommonOpenApiSimpleResp> {
    override fun invoke(resp: QvCommonOpenApiSimpleResp): ObservableSource<out QvCommonOpenApiSimpleResp> {
        return when (resp.code) {
            // Code 5 is turned into an "order_retry" error
            5 -> Observable.error(Throwable("order_retry"))
            else -> Observable.just(resp)
        }
    }
}
