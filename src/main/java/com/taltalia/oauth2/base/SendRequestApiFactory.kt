/*
 * Returns the manager's cached API for serviceType from the no-token or token map, creating it
 * with the matching Retrofit builder when absent or bound to another base url, and hands the token
 * to OkHttpUtil only in token mode.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class SendRequestApiFactory (private val noToken: Boolean, private val manager: QvBaseOAuth2Manager, private val serviceType: Int): (String, String) -> Any?{
    override fun invoke(baseUrl: String, token: String): Any? {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        if (apiMap[serviceType]?.let { baseUrl != it.first } != false) apiMap[serviceType] = baseUrl to (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(baseUrl).create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(baseUrl).create(QvOpenApiTdkApi::class.java))
        if (!noToken) {
            OkHttpUtil.setToken(token)
        }
        return apiMap[serviceType]?.second
    }
}
