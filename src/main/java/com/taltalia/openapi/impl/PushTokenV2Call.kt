/*
 * Binds a PushRegisterTokenV2Req to pushTokenV2, so applying it to a provider's QvOpenApiTdkApi
 * yields that request's ObservableSource.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenV2Req
import io.reactivex.ObservableSource

internal class PushTokenV2Call(private val pushRegisterTokenReq: PushRegisterTokenV2Req) :
    (QvOpenApiTdkApi) -> ObservableSource<*> {
    override fun invoke(api: QvOpenApiTdkApi) = api.pushTokenV2(pushRegisterTokenReq)
}
