/*
 * Asks the service for device version release notes, sending the language from initMsgNotifyLang
 * with the caller's time and version.
 */
package com.taltalia.openapi.impl

import com.taltalia.publico.utils.QvLanguageUtil
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvDeviceVersionReleaseNotesReq

import io.reactivex.ObservableSource

/**
 * time is a String and goes into the request body unchanged. It is not an epoch in milliseconds
 * like the notice list timestamp.
 */
class GetDeviceVersionReleaseNotesRequest(private val time: String,
                                                                          private val version: String) : Function1<Any, ObservableSource<*>> {

    override fun invoke(it: Any): ObservableSource<*> {
        val api = it as QvOpenApiTdkApi
        return api.getDeviceVersionReleaseNotes(QvDeviceVersionReleaseNotesReq(QvLanguageUtil.initMsgNotifyLang(), time, version))
    }

}
