/*
 * Sends a QvLogoutOpenApiReq built from the stored client and account ids through the given API,
 * cast to QvOpenApiTdkApi.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvLogoutOpenApiReq
import io.reactivex.ObservableSource

class LogoutOpenApiRequest(
    private val clientId: String,
    private val accountId: String,
) : (Any) -> ObservableSource<*> {

    override fun invoke(api: Any): ObservableSource<*> {
        return (api as QvOpenApiTdkApi).logoutOpenApi(QvLogoutOpenApiReq(clientId, accountId))
    }

}
