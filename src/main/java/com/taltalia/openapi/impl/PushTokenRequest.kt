/*
 * Passes the stored PushRegisterTokenReq unchanged to pushToken on the given API after casting it
 * to QvOpenApiTdkApi.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq
import io.reactivex.ObservableSource

class PushTokenRequest(private val pushRegisterTokenReq: PushRegisterTokenReq) : (Any) -> ObservableSource<*>{
    override fun invoke(api: Any): ObservableSource<*> {
       return (api as QvOpenApiTdkApi).pushToken(pushRegisterTokenReq)
    }
}
