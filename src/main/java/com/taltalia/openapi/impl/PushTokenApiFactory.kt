/*
 * Supplies the push-token request with a QvOpenApiTdkApi for its service type. It reads the
 * manager's token or no-token map and keeps the cached pair of base URL and API when the URL
 * matches. Otherwise it stores a new Retrofit-built pair before applying the token.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class PushTokenApiFactory(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) :
    (String, String) -> QvOpenApiTdkApi {
    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        val map = if (noToken) {
            manager.noTokenApiMap
        } else {
            manager.apiMap
        }

        // Reuse the cached API for this service type, rebuilding it when the base URL changes
        map[serviceType]?.let {
            // A changed base URL replaces the whole pair, so the stored URL always matches the API
            // beside it.
            if (url != it.first) {
                map[serviceType] =
                    Pair(
                        url,
                        (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(url))
                            .create(QvOpenApiTdkApi::class.java)
                    )
            }
        }
            ?: run {
                // First use of this service type in the chosen map creates the entry.
                map[serviceType] =
                    Pair(
                        url,
                        (if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url) else RetrofitUtil.getTokenRetrofit(
                            url
                        ))
                            .create(QvOpenApiTdkApi::class.java)
                    )
            }
        // OkHttpUtil gets the token only on the token path.
        if (!noToken) OkHttpUtil.setToken(token)
        // Either branch above has stored an entry, so the lookup here finds one.
        return map[serviceType]?.second as QvOpenApiTdkApi
    }
}
