/*
 * Hands out a cached Retrofit api for one service type, built on a CA-backed client when noToken
 * is set and on a token client otherwise. Each call rebuilds the cached entry if its stored base
 * url differs from the one passed in, then returns the cached api.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import retrofit2.Retrofit

internal class SendSimpleRequestApiProvider(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : (String, String) -> Any? {

    override fun invoke(baseUrl: String, token: String): Any? {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        // Rebuild the cached api when none exists or the base url changed
        if (apiMap[serviceType]?.first != baseUrl) {
            apiMap[serviceType] = Pair(
                baseUrl,
                (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(baseUrl)
                else RetrofitUtil.getTokenRetrofit(baseUrl)).create(QvOpenApiTdkApi::class.java)
            )
        }
        // Token requests push the token into the shared OkHttp helper on every call, even when the
        // cached api is reused.
        if (!noToken) {
            OkHttpUtil.setToken(token)
        }
        return apiMap[serviceType]?.second
    }
}
