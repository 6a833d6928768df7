/*
 * Supplies the QvOpenApiTdkApi service for one serviceType and caches it on the shared manager
 * together with the base URL it was built for. noToken selects both the cache map and the Retrofit
 * builder, so token and tokenless services keep separate entries.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class AppNoticeApiProvider(
    private val noToken:Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : Function2<String, String, QvOpenApiTdkApi> {
    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        // Rebuild the cached API when the base URL has changed
        if (apiMap[serviceType] != null) {
            // A first call with url A stores (A, service). A later call with A reuses that
            // service, and a call with B replaces it.
            if (url != apiMap[serviceType]!!.first) {
                apiMap[serviceType] = url to (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(url)).create(QvOpenApiTdkApi::class.java)
            }
        } else {
            apiMap[serviceType] = url to (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(url)).create(QvOpenApiTdkApi::class.java)
        }
        // Only token services receive the token. It is set on every call, so a cache hit still
        // uses the token passed in.
        if (!noToken){
            OkHttpUtil.setToken(token)
        }
        // An entry for serviceType was stored or kept above, and the cast returns its service.
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }
}
