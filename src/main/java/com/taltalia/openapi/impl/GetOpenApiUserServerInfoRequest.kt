/*
 * Requests the user's server info from the service, with no parameters and no signing.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi

import io.reactivex.ObservableSource

class GetOpenApiUserServerInfoRequest : Function1<Any, ObservableSource<*>> {

    override fun invoke(it: Any): ObservableSource<*> {
        val api = it as QvOpenApiTdkApi
        return api.getOpenApiUserServerInfo()
    }

}
