package com.taltalia.qvweb.openapitdk.bean

/**
 * A client notice with its full content, as shown to the user.
 */
data class QvAppNoticeDetail(
    var clientNoticeId: String,
    var title: String?,
    var intro: String?,
    var content: String?,
    var level: Int,
    var status: Int,
    var publishTime: Long,
    var endTime: Long?
)
