/*
 * Gives the user server info call its Retrofit service. The service is stored per service type
 * with the url it was built for, in the manager's no-token or token map. It is recreated when a
 * different url arrives, and token calls hand the token to OkHttpUtil.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class GetOpenApiUserServerInfoApiFactory(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : Function2<String, String, QvOpenApiTdkApi> {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val map = if (noToken) manager.noTokenApiMap else manager.apiMap
        // A missing entry and a changed url both lead to a new service being built and stored.
        val info = map[serviceType]
        if (info != null) {
            if (url != info.first)
                map[serviceType] = Pair(url, if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
        } else
            map[serviceType] = Pair(url, if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
        if (!noToken)
            // Set even when the cached service is reused.
            OkHttpUtil.setToken(token)
        return map[serviceType]?.second as QvOpenApiTdkApi
    }

}
