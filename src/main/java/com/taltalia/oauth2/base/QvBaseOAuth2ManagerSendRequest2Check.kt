package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import io.reactivex.Observable
import io.reactivex.ObservableSource

object QvBaseOAuth2ManagerSendRequest2Check : (QvCommonOpenApiResp) -> ObservableSource<*> {

    override fun invoke(t: QvCommonOpenApiResp): ObservableSource<*> {
        // Code 5 becomes an order_retry error; every other response passes through unchanged.
        return if (t.code == 5) {
            Observable.error<Any>(Throwable("order_retry"))
        } else {
            Observable.just(t)
        }
    }
}
