/*
 * Carries a list of alarm records, each with an answer state (0, 1 or 2) and an answer source (1
 * or 2). The codes are defined in the companion object.
 */
package com.taltalia.qvweb.device.entity

data class QvSetAppCallAlarmRecordStateInfo(var record: List<Record>) {

    data class Record @JvmOverloads constructor(
        var answered: Int,
        var id: String,//告警记录id
        var answeredSrc: Int = TYPE_ANSWERED_SRC_APP//告警来源数字化对讲 写死1 来源插显做
    )

    companion object {
        /**
         *答复状态0：未答复
         */
        const val TYPE_ANSWERED_NO_ANSWERED = 0
        /**
         * 答复状态1：接受
         */
        const val TYPE_ANSWERED_ACCEPT = 1
        /**
         * 答复状态2：拒绝
         */
        const val TYPE_ANSWERED_REFUSE = 2
        /**
         * 答复来源 1:数字化对讲
         */
        const val TYPE_ANSWERED_SRC_APP = 1
        /**
         * 答复来源 2:插显
         */
        const val TYPE_ANSWERED_SRC_INDOOR = 2
    }
}
