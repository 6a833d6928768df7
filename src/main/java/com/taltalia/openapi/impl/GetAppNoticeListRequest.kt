/*
 * Builds the request that fetches the app notice list from a QvOpenApiTdkApi service. It sends the
 * client id, app id, current app language and paging values, with a timestamp and a signature over
 * that timestamp.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi

import io.reactivex.ObservableSource

/**
 * lastDataId and pageSize may be null and are passed through unchanged.
 */
class GetAppNoticeListRequest(
    private val lastDataId: String?,
    private val pageSize: Int?
) : Function1<Any, ObservableSource<*>> {

    override fun invoke(it: Any): ObservableSource<*> {
        val api = it as QvOpenApiTdkApi
        // Read once, so the signed timestamp and the sent timestamp are the same number of
        // milliseconds.
        val time = System.currentTimeMillis()
        // Request signature: HMAC-SHA1 of "<client id>-<timestamp>", keyed by the client id
        val singn = QvEncrypt.HmacSHA1Encrypt(SDKVariates.ALARM_CLIENT_ID + "-" + time, SDKVariates.ALARM_CLIENT_ID)
        // The !! throws if HmacSHA1Encrypt returns null, before any request is made.
        return api.getAppNoticeList(SDKVariates.ALARM_CLIENT_ID,
            SDKVariates.APP_ID.toString(),
            QvLanguageUtil.getAppCurrentLanguage(),
            lastDataId,
            pageSize,
            time,
            singn!!)
    }

}
