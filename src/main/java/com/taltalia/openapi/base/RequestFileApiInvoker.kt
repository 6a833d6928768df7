/*
 * Provides a file-transfer QvOpenApiTdkApi per service type, cached in the manager's fileApiMap
 * with the base URL it was created for. A missing entry or a new base URL triggers a rebuild
 * through getFileTransTokenRetrofit. The token is always passed to OkHttpUtil before returning.
 */
package com.taltalia.openapi.base

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class RequestFileApiInvoker(
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : (String, String) -> Any? {
    override fun invoke(baseUrl: String, token: String): Any? {
        val pair = manager.fileApiMap[serviceType]
        if (pair == null) {
            manager.fileApiMap[serviceType] =
                baseUrl to RetrofitUtil.getFileTransTokenRetrofit(baseUrl)
                    .create(QvOpenApiTdkApi::class.java)
        } else {
            // Only a URL change replaces the cached service.
            if (baseUrl != pair.first)
                manager.fileApiMap[serviceType] =
                    baseUrl to RetrofitUtil.getFileTransTokenRetrofit(baseUrl)
                        .create(QvOpenApiTdkApi::class.java)
        }
        OkHttpUtil.setToken(token)
        // Re-read so a freshly stored service is returned.
        return manager.fileApiMap[serviceType]?.second
    }
}
