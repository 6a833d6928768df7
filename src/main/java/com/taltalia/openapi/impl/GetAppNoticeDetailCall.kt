/*
 * Builds the signed notice-detail request for one notice id and returns the ObservableSource from
 * getAppNoticeDetail.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource

internal class GetAppNoticeDetailCall(private val clientNoticeId:String) : Function1<QvOpenApiTdkApi, ObservableSource<*>> {
    override fun invoke(api: QvOpenApiTdkApi): ObservableSource<*> {
        // The same timestamp is both sent and signed, and each invoke takes a new one.
        val timeStamp = System.currentTimeMillis()
        // Request signature: HMAC-SHA1 of "<clientId>-<timestamp>" keyed with the client id
        val signature = QvEncrypt.HmacSHA1Encrypt(
            SDKVariates.ALARM_CLIENT_ID + "-" + timeStamp, SDKVariates.ALARM_CLIENT_ID
        )
        // The `!!` throws NullPointerException if HmacSHA1Encrypt returns null, before any request
        // is made.
        return api.getAppNoticeDetail(
            SDKVariates.ALARM_CLIENT_ID,
            QvLanguageUtil.getAppCurrentLanguage(),
            clientNoticeId,timeStamp, signature!!
        )
    }
}
