package com.taltalia.qvweb.openapitdk.bean.response

/**
 * Client configuration from the server. ustReportEnable 1 asks the client to report its UST
 * records.
 */
data class QvSysConfigRes(
    val ustReportEnable: Int = 0
)
