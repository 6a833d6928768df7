/*
 * Returns a Retrofit service for one service type, cached by base url in a map the manager owns.
 * Calls without a token use noTokenApiMap and a plain Retrofit with CA. Other calls use apiMap and
 * the token Retrofit, and pass the token to OkHttpUtil first.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class GetAppNoticeListApiFactory(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : Function2<String, String, QvOpenApiTdkApi> {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val map = if (noToken) manager.noTokenApiMap else manager.apiMap
        val info = map[serviceType]
        if (info != null) {
            // A service is rebuilt only when the url differs. With url A the call caches (A,
            // service), a repeat reuses it, and url B replaces it.
            if (url != info.first)
                map[serviceType] = Pair(url, if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
        } else
            map[serviceType] = Pair(url, if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url).create(QvOpenApiTdkApi::class.java))
        if (!noToken)
            // Runs even on a cache hit, so each call hands over the token it was given.
            OkHttpUtil.setToken(token)
        return map[serviceType]?.second as QvOpenApiTdkApi
    }

}
