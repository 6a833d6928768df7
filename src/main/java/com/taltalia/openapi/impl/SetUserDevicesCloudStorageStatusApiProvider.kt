/*
 * Returns a QvOpenApiTdkApi for cloud-storage status calls, reusing the manager's cached (url,
 * api) pair for serviceType when its URL matches. Otherwise a proxy is built with the CA-based or
 * token Retrofit, depending on noToken, and stored. In token mode the token goes to OkHttpUtil on
 * every call, whatever the cache outcome.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class SetUserDevicesCloudStorageStatusApiProvider(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : (String, String) -> QvOpenApiTdkApi {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        apiMap.let {
            if (it[serviceType] != null) {
                // Both branches build and store the entry the same way; they differ only in
                // whether an old pair is being replaced.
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

        // Only token mode touches OkHttpUtil; the no-token path leaves any earlier token in place.
        if (!noToken) OkHttpUtil.token = token
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }

}
