/*
 * Hands out a QvOpenApiTdkApi service for one service type, cached in one of the manager's two
 * maps as a pair of base URL and service. Each call looks up that pair and builds a new Retrofit
 * service when there is none or the URL has changed. In token mode it also passes the token to
 * OkHttpUtil before returning the service.
 */
package com.taltalia.openapi.base

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class FileRequestApiInvoker(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : (String, String) -> Any? {
    override fun invoke(url: String, token: String): Any? {
        // noToken picks the map, the Retrofit factory and whether a token is set, and the same map
        // is used for every read and write in the call.
        val pair = if (noToken) manager.noTokenApiMap[serviceType] else manager.apiMap[serviceType]
        if (pair == null) {
            if (noToken) {
                manager.noTokenApiMap[serviceType] =
                    url to RetrofitUtil.getNormalRetrofitWithCA(url)
                    .create(QvOpenApiTdkApi::class.java)
            } else {
                manager.apiMap[serviceType] =
                    url to RetrofitUtil.getTokenRetrofit(url)
                    .create(QvOpenApiTdkApi::class.java)
            }
        } else if (url != pair.first) {
            // A different URL replaces the cached pair. Calls with URL A, then A, then B build two
            // services, and the second call reuses the first.
            if (noToken) {
                manager.noTokenApiMap[serviceType] =
                    url to RetrofitUtil.getNormalRetrofitWithCA(url)
                    .create(QvOpenApiTdkApi::class.java)
            } else {
                manager.apiMap[serviceType] =
                    url to RetrofitUtil.getTokenRetrofit(url)
                    .create(QvOpenApiTdkApi::class.java)
            }
        }
        // The token is set on every token-mode call, even when the cached service is reused.
        if (!noToken) OkHttpUtil.setToken(token)

        // The map is read again because pair still holds the old entry after a rebuild.
        return (if(noToken) manager.noTokenApiMap[serviceType] else manager.apiMap[serviceType])?.second
    }
}
