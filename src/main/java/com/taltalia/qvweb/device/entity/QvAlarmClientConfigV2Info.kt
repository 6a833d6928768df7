/*
 * Holds a device's alarm push client settings in app-side form and turns them into the request
 * content for the V2 alarm config. Weekdays are kept as ints 0 to 6 and daily time sections as
 * ints 1 to 6. The companion helpers map these to and from lowercase day names and "timeN" keys.
 * toAlarmQueryConfigV2Content uses those helpers on every schedule and sends booleans as 1 or 0.
 * newInstance gives a copy whose nested objects are separate from this one.
 */
package com.taltalia.qvweb.device.entity

import com.taltalia.qvweb.Alarm.bean.json.request.AlarmQueryConfigV2Content

data class QvAlarmClientConfigV2Info(
    var pushResStatus: Boolean?,
    var pushTime: PushTime?,
    var sound: String? ,
    var eventPushPlus: String?,
    var pushScheduleList: List<PushSchedule>?
) {

    companion object {

        const val MONDAY_STRING = "monday"
        const val TUESDAY_STRING = "tuesday"
        const val WEDNESDAY_STRING = "wednesday"
        const val THURSDAY_STRING = "thursday"
        const val FRIDAY_STRING = "friday"
        const val SATURDAY_STRING = "saturday"
        const val SUNDAY_STRING = "sunday"
        const val MONDAY = 0
        const val TUESDAY = 1
        const val WEDNESDAY = 2
        const val THURSDAY = 3
        const val FRIDAY = 4
        const val SATURDAY = 5
        const val SUNDAY = 6

        /**
         * Any other name, including a differently cased one such as "Monday", falls back to MONDAY
         * (0), so it cannot be told apart from a real Monday.
         */
        fun stringWeek2Int(week: String): Int {
            return when (week) {
                MONDAY_STRING -> MONDAY
                TUESDAY_STRING -> TUESDAY
                WEDNESDAY_STRING -> WEDNESDAY
                THURSDAY_STRING -> THURSDAY
                FRIDAY_STRING -> FRIDAY
                SATURDAY_STRING -> SATURDAY
                SUNDAY_STRING -> SUNDAY
                else -> MONDAY
            }
        }

        /**
         * Inverse of stringWeek2Int; any int outside 0..6, such as 7 or -1, gives "monday".
         */
        fun intWeek2String(week: Int): String {
            return when (week) {
                MONDAY -> MONDAY_STRING
                TUESDAY -> TUESDAY_STRING
                WEDNESDAY -> WEDNESDAY_STRING
                THURSDAY -> THURSDAY_STRING
                FRIDAY -> FRIDAY_STRING
                SATURDAY -> SATURDAY_STRING
                SUNDAY -> SUNDAY_STRING
                else -> MONDAY_STRING
            }
        }

        /**
         * Sections are 1-based while weekdays are 0-based; any unknown key gives 1.
         */
        fun stringSection2Int(section: String): Int {
            return when (section) {
                PushSchedule.Time.TIME1 -> 1
                PushSchedule.Time.TIME2 -> 2
                PushSchedule.Time.TIME3 -> 3
                PushSchedule.Time.TIME4 -> 4
                PushSchedule.Time.TIME5 -> 5
                PushSchedule.Time.TIME6 -> 6
                else -> 1
            }
        }

        /**
         * Any int outside 1..6 gives "time1".
         */
        fun intSection2String(section: Int): String {
            return when (section) {
                1 -> PushSchedule.Time.TIME1
                2 -> PushSchedule.Time.TIME2
                3 -> PushSchedule.Time.TIME3
                4 -> PushSchedule.Time.TIME4
                5 -> PushSchedule.Time.TIME5
                6 -> PushSchedule.Time.TIME6
                else -> PushSchedule.Time.TIME1
            }
        }
    }

    /**
     * Returns the first schedule whose week matches, or null when the list is null or has no
     * match.
     */
    fun getPushSchedule(week: Int): PushSchedule? {
        pushScheduleList?.let {
            return pushScheduleList?.firstOrNull { week == it.week }
        }
        return null
    }

    /**
     * Each secondary constructor sets one field and leaves the rest null, and
     * toAlarmQueryConfigV2Content passes those nulls on.
     */
    constructor(pushResStatus: Boolean) : this(pushResStatus, null, null, null, null)

    constructor(sound: String) : this(null, null, sound, null, null)

    constructor(pushScheduleList: List<PushSchedule>) : this(null, null, null, null, pushScheduleList)

    /**
     * Also copies PushTime and each PushSchedule with its Time list, so editing the copy's
     * schedules leaves this object unchanged; a plain copy() would share them.
     */
    fun newInstance(): QvAlarmClientConfigV2Info {
        return copy(pushTime = pushTime?.copy(), pushScheduleList = pushScheduleList?.map { it.newInstance() })
    }

    /**
     * A null field stays null rather than becoming a default. For example, week 2 with section 3
     * enabled becomes "wednesday" with "time3" and enable 1.
     */
    fun toAlarmQueryConfigV2Content(): AlarmQueryConfigV2Content {
        return AlarmQueryConfigV2Content(
            pushResStatus?.let { if (it) 1 else 0 },
            pushTime?.let { AlarmQueryConfigV2Content.PushTime(it.start, it.end) },
            sound,
            eventPushPlus,
            pushScheduleList?.map {
                AlarmQueryConfigV2Content.PushSchedule(
                    intWeek2String(it.week),
                    it.time.map { time ->
                        AlarmQueryConfigV2Content.PushSchedule.Time(
                            intSection2String(time.section),
                            if (time.enable) 1 else 0,
                            time.start,
                            time.end
                        )
                    }
                )
            }
        )
    }

    /**
     * Start and end are passed to the request unchanged.
     */
    data class PushTime(var start: String, var end: String)

    /**
     * 推送配置周期
     */
    data class PushSchedule(var week: Int, var time: List<Time>) {

        /**
         * Maps each Time to its own copy, so entries are not shared with the source.
         */
        fun newInstance(): PushSchedule {
            return copy(time = time.map { it.copy() })
        }

        /**
         * section is the 1-based key index, and enable is sent as 1 or 0.
         */
        data class Time(var section: Int, var enable: Boolean, var start: String, var end: String) {
            companion object {
                const val TIME1 = "time1"
                const val TIME2 = "time2"
                const val TIME3 = "time3"
                const val TIME4 = "time4"
                const val TIME5 = "time5"
                const val TIME6 = "time6"
            }
        }
    }
}
