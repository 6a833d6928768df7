package com.taltalia.qvfun.device.ktx.manage.model.entity

/**
 * Alarm settings of one alarm type (2 motion, 6 PIR, 21 cry, 23 human detection), in the order of
 * the SDK's QvAlarmConfig. The linked actions, including the recording, interval and smart-filter
 * values that the screens switch, live in linkage; record, interval and smartFilter show them
 * together with the options the device offers, and are null when the device reports none.
 */
data class AlarmConfigInfo(
    var type: Int,
    var id: Int,
    var enable: Boolean,
    var onlyTrack: Boolean?,
    var sensitivity: Int?,
    var maxSensitivity: Int,
    var linkage: Linkage,
    var region: Region?,
    var schedule: List<Schedule>?,
    var dayList: List<Day>?,
    var scheduleMode: Int = -1,
) {
    val record: Record?
        get() = linkage.record?.let { Record(it, linkage.recordDelayTime, linkage.recordLevelList) }

    val interval: Interval?
        get() = linkage.intervalValue?.let { Interval(it, linkage.intervalRange) }

    val smartFilter: SmartFilter?
        get() = if (linkage.peds == null && linkage.vehc == null) null else SmartFilter(linkage.peds, linkage.vehc)

    /**
     * A copy that shares no list, schedule or region with this one.
     */
    fun newInstance(): AlarmConfigInfo = copy(
        linkage = linkage.copy(),
        region = region?.let { Region(it.rowNum, it.colNum, Array(it.data.size) { i -> it.data[i].copyOf() }) },
        schedule = schedule?.map { it.copy() },
        dayList = dayList?.map { it.newInstance() },
    )

    /**
     * Copies the times of item into the schedule entry with the same week, in place.
     */
    fun updateSchedule(item: Schedule) {
        schedule?.find { it.week == item.week }?.let {
            it.enable = item.enable
            it.start = item.start
            it.end = item.end
        }
    }

    data class Linkage(
        var siren: Boolean?,
        var alarmLight: Boolean?,
        var track: Boolean?,
        var record: Boolean? = null,
        var recordDelayTime: Int? = null,
        var recordLevelList: List<Level> = emptyList(),
        var intervalValue: Int? = null,
        var intervalRange: List<Int> = emptyList(),
        var peds: Boolean? = null,
        var vehc: Boolean? = null,
    )

    /**
     * recordLatch is the id of the chosen level of levelList.
     */
    data class Record(val enable: Boolean, val recordLatch: Int?, val levelList: List<Level>)

    data class Level(val id: Int, val value: Int)

    data class Interval(val value: Int, val range: List<Int>)

    data class SmartFilter(val peds: Boolean?, val vehc: Boolean?)

    class Region(var rowNum: Int, var colNum: Int, var data: Array<IntArray>)

    /**
     * week is the day (0 Monday .. 6 Sunday) in a plain schedule, the slot number inside a Day.
     */
    data class Schedule(
        var enable: Boolean,
        var week: Int,
        var start: String = "00:00:00",
        var end: String = "00:00:00",
    )

    data class Day(var week: Int, val schedule: MutableList<Schedule>) {
        fun newInstance(): Day = Day(week, schedule.mapTo(ArrayList()) { it.copy() })
    }
}

fun AlarmConfigInfo.getDay(week: Int): AlarmConfigInfo.Day? = dayList?.find { it.week == week }

/**
 * Text of an alarm interval in seconds, e.g. 30 gives "30s" and 120 gives "2min".
 */
fun getIntervalInfo(interval: Int): String =
    if (interval >= 60 && interval % 60 == 0) "${interval / 60}min" else "${interval}s"
