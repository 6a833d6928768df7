/*
 * Returns the file-transfer QvOpenApiTdkApi service for serviceType, kept in manager.fileApiMap as
 * a (base URL, service) pair built with getFileTransTokenRetrofit. The entry is rebuilt whenever
 * url differs from the stored one. The token is always passed to OkHttpUtil.setToken, since there
 * is no noToken mode.
 */
package com.taltalia.oauth2.base

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil

class QvBaseOAuth2ManagerSendRequestLambdaFileApi(
    private val manager: QvBaseOAuth2Manager,
    private val serviceType: Int,
) : (String, String) -> Any? {

    override fun invoke(url: String, token: String): Any? {
        val api = manager.fileApiMap
        if (api[serviceType] == null) {
            api[serviceType] =
                url to
                        RetrofitUtil.getFileTransTokenRetrofit(url)
                            .create(QvOpenApiTdkApi::class.java)
        } else {
            if (url != api[serviceType]?.first) {
                api[serviceType] =
                    url to
                            RetrofitUtil.getFileTransTokenRetrofit(url)
                                .create(QvOpenApiTdkApi::class.java)
            }
        }
        OkHttpUtil.setToken(token)
        return api[serviceType]?.second
    }
}
