/*
 * Supplies the file-transfer QvOpenApiTdkApi service for a base URL, keeping one instance per
 * service type in the manager's fileApiMap. An entry is replaced only when the URL differs from
 * the stored one. Every call also passes the token to OkHttpUtil.setToken, whether or not the
 * cached service was rebuilt, and then returns the cached service.
 */
package com.taltalia.openapi.base

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import kotlin.jvm.internal.Lambda
import retrofit2.create

class FileRequestFileApiFactory(
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : Lambda<Any?>(2), Function2<String, String, Any?> {
    override fun invoke(url: String, token: String): Any? {
        // The cached service is rebuilt whenever the base URL changes
        val value = manager.fileApiMap[serviceType]
        if (value != null) {
            if (url != value.first) manager.fileApiMap[serviceType] =
                Pair(url, RetrofitUtil.getFileTransTokenRetrofit(url).create<QvOpenApiTdkApi>())
        } else {
            manager.fileApiMap[serviceType] =
                Pair(url, RetrofitUtil.getFileTransTokenRetrofit(url).create<QvOpenApiTdkApi>())
        }
        OkHttpUtil.setToken(token)
        return manager.fileApiMap[serviceType]?.second
    }
}
