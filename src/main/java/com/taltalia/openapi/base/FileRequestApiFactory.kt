/*
 * Returns a Retrofit QvOpenApiTdkApi service for a base URL, caching one instance per service type
 * in the manager. The noToken flag chooses both the cache (noTokenApiMap or apiMap) and the
 * Retrofit builder (getNormalRetrofitWithCA or getTokenRetrofit). A new service is built only when
 * the type has no entry or its stored URL differs. Only the token path passes the token to
 * OkHttpUtil, and it does so on every call, even when the cached service is reused.
 */
package com.taltalia.openapi.base

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import kotlin.jvm.internal.Lambda
import retrofit2.create

class FileRequestApiFactory(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : Lambda<Any?>(2), Function2<String, String, Any?> {
    override fun invoke(
        url: String,
        token: String,
    ): Any? {
        // The cached service is rebuilt whenever the base URL changes
        val map = if (noToken) manager.noTokenApiMap else manager.apiMap
        val value = map[serviceType]
        if (value != null) {
            // With the same URL the stored pair is left alone, so repeated calls return the same
            // instance.
            if (url != value.first) {
                map[serviceType] =
                    Pair(
                        url,
                        if (noToken) {
                            RetrofitUtil.getNormalRetrofitWithCA(url).create<QvOpenApiTdkApi>()
                        } else {
                            RetrofitUtil.getTokenRetrofit(url).create<QvOpenApiTdkApi>()
                        },
                    )
            }
        } else {
            map[serviceType] =
                Pair(
                    url,
                    if (noToken) {
                        RetrofitUtil.getNormalRetrofitWithCA(url).create<QvOpenApiTdkApi>()
                    } else {
                        RetrofitUtil.getTokenRetrofit(url).create<QvOpenApiTdkApi>()
                    },
                )
        }
        if (!noToken) OkHttpUtil.setToken(token)
        return map[serviceType]?.second
    }
}
