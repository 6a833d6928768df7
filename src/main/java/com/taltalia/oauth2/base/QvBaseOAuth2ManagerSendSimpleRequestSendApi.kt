/*
 * Picks manager.noTokenApiMap or manager.apiMap by noToken and returns the QvOpenApiTdkApi service
 * cached there for serviceType. Services are built either from getNormalRetrofitWithCA without a
 * token or from getTokenRetrofit with one, and are stored as (base URL, service) pairs. A missing
 * entry, or one built for another url, is rebuilt before returning. In token mode the token goes
 * to OkHttpUtil.setToken on each call.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class QvBaseOAuth2ManagerSendSimpleRequestSendApi(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : (String, String) -> Any? {

    override fun invoke(url: String, token: String): Any? {
        val api = if (noToken) {
            manager.noTokenApiMap
        } else {
            manager.apiMap
        }
        if (api[serviceType] == null) {
            api[serviceType] =
                if (noToken) {
                    url to
                            RetrofitUtil.getNormalRetrofitWithCA(url)
                                .create(QvOpenApiTdkApi::class.java)
                } else {
                    url to
                            RetrofitUtil.getTokenRetrofit(url)
                                .create(QvOpenApiTdkApi::class.java)
                }
        } else {
            // For example, a pair built for url A is discarded when this call passes url B.
            if (url != api[serviceType]?.first) {
                api[serviceType] =
                    if (noToken) {
                        url to
                                RetrofitUtil.getNormalRetrofitWithCA(url)
                                    .create(QvOpenApiTdkApi::class.java)
                    } else {
                        url to
                                RetrofitUtil.getTokenRetrofit(url)
                                    .create(QvOpenApiTdkApi::class.java)
                    }
            }
        }
        if (!noToken) {
            OkHttpUtil.setToken(token)
        }
        return api[serviceType]?.second
    }
}
