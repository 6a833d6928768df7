package com.taltalia.qvweb.openapitdk.bean.response

/**
 * One item of the client notice list as the server sends it.
 */
data class QvAppNoticeInfoRes(
    val clientNoticeId: String?,
    val title: String?,
    val intro: String?,
    val level: Int?,
    val status: Int?,
    val publishTime: Long?,
    val endTime: Long?
)
