/*
 * Holds an alarm push configuration as nested data classes: a status, one start and end window, a
 * sound and a weekly schedule of timed sections, with every field nullable.
 */
package com.taltalia.qvweb.Alarm.bean.json.request

data class AlarmQueryConfigV2Content(
        var pushResStatus: Int?,
        var pushTime: PushTime?,
        var sound: String?,
        var eventPushPlus: String?,
        var pushSchedule: List<PushSchedule>?
) {
    data class PushTime(
            var start: String?,
            var end: String?
    )

    data class PushSchedule(
            var week: String?,
            var time: List<Time>?
    ) {
        /**
         * Each section of a schedule day has its own enabled flag and start and end pair.
         */
        data class Time(
                var section: String?,
                var enabled: Int?,
                var start: String?,
                var end: String?
        )
    }
}
