/*
 * Passes a QvCommonOpenApiSimpleResp on as a single-item Observable, except code 5, which is
 * turned into an order_retry error; any other input type throws at the cast.
 */
package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiSimpleResp
import io.reactivex.Observable
import io.reactivex.ObservableSource

object SendSimpleRequestOrderRetryCheck :
    (Any) -> ObservableSource<out QvCommonOpenApiSimpleResp> {

    override fun invoke(t: Any): ObservableSource<out QvCommonOpenApiSimpleResp> {
        return if ((t as QvCommonOpenApiSimpleResp).code == 5) {
            Observable.error<QvCommonOpenApiSimpleResp>(Throwable("order_retry"))
        } else {
            Observable.just(t)
        }
    }
}
