/*
 * Resolves the QvOpenApiTdkApi used for alarm-system commands. The manager's apiMap or
 * noTokenApiMap holds one (url, api) pair per serviceType, which is created on a miss and
 * recreated when the URL no longer matches. After the map is settled, token mode stores the token
 * in OkHttpUtil and the entry's api is returned.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class SetAlarmSystemActionCommendApiProvider(
        private val noToken: Boolean,
        private val manager: QvBaseOAuth2Manager,
        private val serviceType: Int
) : (String, String) -> QvOpenApiTdkApi {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val apiMap = if (noToken) manager.noTokenApiMap else manager.apiMap
        apiMap.let {
            if (it[serviceType] != null) {
                // Comparing against the pair's first element decides reuse; only a URL change
                // forces a new Retrofit instance.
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

        // The token is set after the lookup, so a cached proxy still picks up the newest token.
        if (!noToken) OkHttpUtil.token = token
        // The entry was just stored or confirmed above, so the lookup finds it.
        return apiMap[serviceType]?.second as QvOpenApiTdkApi
    }

}
