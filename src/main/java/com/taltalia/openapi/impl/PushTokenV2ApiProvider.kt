/*
 * Hands out a QvOpenApiTdkApi for one service type, kept in the manager's map as a (url, api) pair
 * and rebuilt only when the requested URL differs from the cached one. The noToken flag picks both
 * the map and the Retrofit builder. In token mode the token is written to OkHttpUtil before the
 * cached api is returned.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class PushTokenV2ApiProvider(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : (String, String) -> QvOpenApiTdkApi {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        apiMap.let {
            if (it[serviceType] != null) {
                // A hit with a different base URL replaces the entry, so later calls never reach
                // the previous host.
                if (url != it[serviceType]!!.first) {
                    val retrofit =
                        if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url)
                        else RetrofitUtil.getTokenRetrofit(url)
                    it[serviceType] =
                        Pair(url, retrofit.create(QvOpenApiTdkApi::class.java))
                }
            } else {
                val retrofit =
                    if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url)
                    else RetrofitUtil.getTokenRetrofit(url)

                it[serviceType] =
                    Pair(url, retrofit.create(QvOpenApiTdkApi::class.java))
            }
        }

        // This runs on every call, even on a cache hit, because the token lives in OkHttpUtil
        // rather than in the cached api.
        if (!noToken) OkHttpUtil.token = token
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }

}
