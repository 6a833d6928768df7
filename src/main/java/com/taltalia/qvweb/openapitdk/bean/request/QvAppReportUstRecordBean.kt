package com.taltalia.qvweb.openapitdk.bean.request

/**
 * The request-side name of a UST record item.
 */
typealias QvAppReportUstRecordBean = QvAppReportUstRecordRep
