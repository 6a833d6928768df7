/*
 * Casts the given API to QvOpenApiTdkApi and fetches the system config for the stored app and
 * client ids.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource

class GetSysConfigRequest(
    private val appId: String,
    private val clientId: String
) : (Any) -> ObservableSource<*> {

    override fun invoke(api: Any): ObservableSource<*> {
        return (api as QvOpenApiTdkApi).getSysConfig(appId, clientId)
    }

}
