/*
 * Supplies the Retrofit service used for device release notes, keyed by service type in one of two
 * maps on the manager. It picks the map by the noToken flag and reuses the stored service while
 * its url is unchanged. On the token path it then pushes the token to OkHttpUtil.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class GetDeviceVersionReleaseNotesApiFactory(
    private val noToken: Boolean,
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int
) : Function2<String, String, QvOpenApiTdkApi> {

    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        // The token and no-token maps are separate, so one serviceType can hold a different
        // service in each.
        val map = if (noToken) manager.noTokenApiMap else manager.apiMap
        val info = map[serviceType]
        if (info != null) {
            // Compares the new url with the stored one. A changed url builds a new service in
            // place of the old one, and an equal url keeps it.
            if (url != info.first)
                map[serviceType] = Pair(
                    url,
                    if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url)
                        .create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url)
                        .create(QvOpenApiTdkApi::class.java)
                )
        } else
            map[serviceType] = Pair(
                url,
                if (noToken) RetrofitUtil.getNormalRetrofitWithCA(url)
                    .create(QvOpenApiTdkApi::class.java) else RetrofitUtil.getTokenRetrofit(url)
                    .create(QvOpenApiTdkApi::class.java)
            )
        // Runs on cache hits too, so every token call sets the token passed in.
        if (!noToken)
            OkHttpUtil.setToken(token)
        return map[serviceType]?.second as QvOpenApiTdkApi
    }

}
