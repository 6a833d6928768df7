/*
 * Supplies a per-service-type API from the manager's cache, picking the token or no-token map and
 * Retrofit builder by noToken, and rebuilding the entry when the base url changes.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

/**
 * Returns the cached api for the service type, rebuilding it when the base url changed.
 */
class ApiFactory (private val noToken: Boolean, private val manager: QvBaseOAuth2Manager, private val serviceType: Int): (String, String) -> Any?{
    override fun invoke(baseUrl: String, token: String): Any? {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        // Rebuilds when no entry exists (null != false) or the cached url differs from baseUrl.
        if (apiMap[serviceType]?.let { baseUrl != it.first } != false) apiMap[serviceType] = baseUrl to (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(baseUrl).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(baseUrl).create(QvOpenApiTdkApi::class.java))
        if (!noToken) {
            OkHttpUtil.setToken(token)
        }
        return apiMap[serviceType]?.second
    }
}
