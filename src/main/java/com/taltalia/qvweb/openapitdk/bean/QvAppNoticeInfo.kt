/*
 * Holds one notice list entry; isUnRead defaults to true, so new entries count as unread.
 */
package com.taltalia.qvweb.openapitdk.bean

data class QvAppNoticeInfo(
    var clientNoticeId:String,
    var title:String?,
    var intro:String?,
    var level:Int,
    var status:Int,
    var publishTime:Long,
    var endTime:Long?,
    var isUnRead:Boolean = true // 是否已读。 false 表示已读
)
