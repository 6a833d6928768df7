/*
 * Builds the signed notice-list request for the app's current language, paged by lastDataId and
 * pageSize, and returns the ObservableSource from getAppNoticeList.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.common.SDKVariates
import com.taltalia.publico.utils.QvEncrypt
import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import io.reactivex.ObservableSource

/**
 * Both parameters are nullable and are passed to the request unchanged.
 */
internal class GetAppNoticeListCall(private val lastDataId:String?,private val pageSize:Int?) : Function1<QvOpenApiTdkApi, ObservableSource<*>> {
    override fun invoke(api: QvOpenApiTdkApi): ObservableSource<*> {
        // One timestamp feeds both the signature and the time argument, and each invoke takes a
        // new one.
        val timeStamp = System.currentTimeMillis()
        // Request signature: HMAC-SHA1 of "<clientId>-<timestamp>" keyed with the client id
        val signature = QvEncrypt.HmacSHA1Encrypt(
            SDKVariates.ALARM_CLIENT_ID + "-" + timeStamp, SDKVariates.ALARM_CLIENT_ID
        )
        // APP_ID is sent in its string form, and `!!` throws if the signature is null.
        return api.getAppNoticeList(
            SDKVariates.ALARM_CLIENT_ID,
            SDKVariates.APP_ID.toString(),
            QvLanguageUtil.getAppCurrentLanguage(),
            lastDataId,
            pageSize,
            timeStamp, signature!!
        )
    }
}
