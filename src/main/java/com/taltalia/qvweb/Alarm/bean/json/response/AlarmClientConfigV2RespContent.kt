/*
 * Nests mutable, nullable data classes: a start/end pair and a list of week entries, each holding
 * its own list of time sections.
 */
package com.taltalia.qvweb.Alarm.bean.json.response

data class AlarmClientConfigV2RespContent (
    var pushResStatus: Int?,
    var pushTime: PushTime?,
    var sound: String?,
    var transData: Any?,
    var eventPushPlus: String?,
    var voipDetailPlus: String?,
    var appVoip: String?,
    var pushSchedule: MutableList<PushSchedule>?
){
    data class PushTime (
        var start: String?,
        var end: String?
    )

    data class PushSchedule(
        var week: String?,
        var time:  MutableList<Time>?
    ){
        data class Time(
            var section: String?,
            var enabled: Int?,
            var start: String?,
            var end: String?
        )
    }
}
