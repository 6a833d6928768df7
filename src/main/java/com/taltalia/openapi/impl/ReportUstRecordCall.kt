/*
 * Wraps a list of QvAppReportUstRecordBean so that applying it to a QvOpenApiTdkApi calls
 * reportUstRecord with the list unchanged.
 */
package com.taltalia.openapi.impl

import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi
import com.taltalia.qvweb.openapitdk.bean.request.QvAppReportUstRecordBean
import io.reactivex.ObservableSource

internal class ReportUstRecordCall(private val qvAppReportUstRecordBeanList: List<QvAppReportUstRecordBean>) :
    (QvOpenApiTdkApi) -> ObservableSource<*> {
    override fun invoke(api: QvOpenApiTdkApi) = api.reportUstRecord(qvAppReportUstRecordBeanList)
}
