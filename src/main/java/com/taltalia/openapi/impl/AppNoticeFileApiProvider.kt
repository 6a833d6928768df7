/*
 * Supplies the file-transfer QvOpenApiTdkApi service for one serviceType. The service is built by
 * getFileTransTokenRetrofit and cached in the manager's fileApiMap with its URL; this provider has
 * no tokenless mode.
 */
package com.taltalia.openapi.impl

import com.taltalia.oauth2.base.QvBaseOAuth2Manager
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

internal class AppNoticeFileApiProvider(private val manager: QvBaseOAuth2Manager, private val serviceType: Int) :
    Function2<String, String, QvOpenApiTdkApi> {
    override fun invoke(url: String, token: String): QvOpenApiTdkApi {
        // Rebuild the cached file-transfer API when the base URL has changed
        if (manager.fileApiMap[serviceType] != null) {
            // Only the last URL is kept for each serviceType, so alternating between two URLs
            // rebuilds the service each time.
            if (url != manager.fileApiMap[serviceType]!!.first) {
                manager.fileApiMap[serviceType] =
                    url to RetrofitUtil.getFileTransTokenRetrofit(url).create(QvOpenApiTdkApi::class.java)
            }
        } else {
            manager.fileApiMap[serviceType] = url to RetrofitUtil.getFileTransTokenRetrofit(url)
                .create(QvOpenApiTdkApi::class.java)
        }
        // Runs on a cache hit too, so the token passed in always replaces the previous one.
        OkHttpUtil.setToken(token)
        return manager.fileApiMap[serviceType]?.second as QvOpenApiTdkApi
    }
}
