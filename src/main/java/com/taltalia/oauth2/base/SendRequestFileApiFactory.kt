/*
 * Caches one file-transfer API per serviceType in the manager's fileApiMap, rebuilding it with the
 * file-transfer token Retrofit when absent or its base url changed, and always passes the token to
 * OkHttpUtil.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class SendRequestFileApiFactory (private val manager: QvBaseOAuth2Manager, private val serviceType: Int): (String, String) -> Any?{
    override fun invoke(baseUrl: String, token: String): Any? {
        if (manager.fileApiMap[serviceType]?.let { baseUrl != it.first } != false) {
            manager.fileApiMap[serviceType] = baseUrl to RetrofitUtil.getFileTransTokenRetrofit(baseUrl).create(QvOpenApiTdkApi::class.java)
        }
        OkHttpUtil.setToken(token)
        return manager.fileApiMap[serviceType]?.second
    }
}
