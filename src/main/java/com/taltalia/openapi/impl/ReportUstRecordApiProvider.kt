/*
 * Caches a QvOpenApiTdkApi per service type in the manager's token or no-token map as a (url, api)
 * pair, and creates a new Retrofit proxy only when no entry exists or the URL has changed. For
 * example, a second call with the same URL reuses the stored api, while a new URL overwrites the
 * entry. Token mode also pushes the given token into OkHttpUtil.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class ReportUstRecordApiProvider(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : (String, String) -> QvOpenApiTdkApi {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        apiMap.let {
            if (it[serviceType] != null) {
                // An unchanged URL skips this block, so repeated calls cost only a map lookup.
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

        // The no-token map is built with getNormalRetrofitWithCA, so the token argument is ignored
        // there.
        if (!noToken) OkHttpUtil.token = token
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }

}
