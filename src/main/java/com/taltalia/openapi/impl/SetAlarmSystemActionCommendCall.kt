/*
 * Binds an AlarmSystemActionCommand to setAlarmSystemActionCommend, so applying it to a
 * QvOpenApiTdkApi returns that request's ObservableSource.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.AlarmSystemActionCommand
import io.reactivex.ObservableSource

internal class SetAlarmSystemActionCommendCall(private val alarmSystemActionCommand: AlarmSystemActionCommand) : (QvOpenApiTdkApi) -> ObservableSource<*> {
    override fun invoke(api: QvOpenApiTdkApi) = api.setAlarmSystemActionCommend(alarmSystemActionCommand)
}
