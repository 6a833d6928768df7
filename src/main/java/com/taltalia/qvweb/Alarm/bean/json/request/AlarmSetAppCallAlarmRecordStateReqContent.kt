/*
 * Carries a list of alarm records, each giving an id with its non-null answered state and answered
 * source.
 */
package com.taltalia.qvweb.Alarm.bean.json.request

data class AlarmSetAppCallAlarmRecordStateReqContent(
        var record: List<Record>
) {
    data class Record(
            var answered: Int,
            var id: String,
            var answeredSrc: Int
    )
}
