/*
 * Turns device recording schedules and alarm schedules into one editable weekly plan of days,
 * periods and on/off flags, and writes an edited plan back into a recording config. The
 * record-config and alarm-program converters add Sunday to Saturday in that order, so day
 * positions 0 to 6 are fixed. The push-info converter keeps the schedule entries' order instead.
 * Writing back depends on those positions and on each recording period carrying three flags. The
 * update methods change the entity they are given and return that same instance.
 */
package com.taltalia.qvfun.device_setting.manage.bean

import com.taltalia.common.base.App
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

/**
 * Plan for a week. Record-config plans carry three flags per period, and alarm plans carry one.
 */
data class VideoPlanInfoBean(
    var recordControl: String,
    var planDayList: ArrayList<VideoPlanInfoOfDay>, // 一周的某天
) {
    companion object {
        // 数组中下标，true false 含义：standard-开，md-开，alarm-开
        const val TIME_0 = "00:00:00"
        const val TIME_24 = "23:59:59"

        /**
         * Builds one day from the device's period list and appends it to planDayList. A null list
         * still adds the day, with no periods. The week argument is a string resource id, which is
         * resolved to the displayed day name.
         */
        private fun convertToVideoPlanInfoOfDay(
            week: Int,
            planDayList: ArrayList<VideoPlanInfoOfDay>,
            qvScheduleTimeInfoList: List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>?,
        ) {
            val periodList: ArrayList<VideoPlanInfoOfPeriod> = ArrayList()
            if (qvScheduleTimeInfoList != null) {
                for (qvScheduleTimeInfo in qvScheduleTimeInfoList) {

                    val eventList: ArrayList<Boolean> = ArrayList()
                    val typeStr = qvScheduleTimeInfo.type
                    if (typeStr.isNullOrEmpty()) {
                        // With no type string, all three modes are off.
                        eventList.addAll(Array<Boolean>(3) { false }.toList())
                    } else {
                        // Matching is by substring, so "standard,md" gives [true, true, false].
                        eventList.add(typeStr.contains("standard"))
                        eventList.add(typeStr.contains("md"))
                        eventList.add(typeStr.contains("alarm"))
                    }

                    // 结束时间 24:0:0 / 24:00:00 显示为 TIME_24
                    val startTimeStr =
                        if (qvScheduleTimeInfo.start == "0:0:0") qvScheduleTimeInfo.start
                        else qvScheduleTimeInfo.start.toString()
                    // Device midnight, for example "24:0:0", becomes "23:59:59". Any other value
                    // passes through unchanged.
                    val endTimeStr =
                        if (qvScheduleTimeInfo.end == "24:0:0" || qvScheduleTimeInfo.end == "24:00:00") TIME_24
                        else qvScheduleTimeInfo.end.toString()

                    periodList.add(VideoPlanInfoOfPeriod(eventList, startTimeStr, endTimeStr))
                }
            }
            planDayList.add(VideoPlanInfoOfDay(App.context.getString(week), periodList))
        }

        /**
         * Each schedule entry becomes one day, using its own week value as the label. Entries
         * whose time list is null become days with no periods.
         */
        fun convertToAlarmGuardInfoBean(
            qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo
        ): VideoPlanInfoBean {
            val planDayList: ArrayList<VideoPlanInfoOfDay> = ArrayList()
            qvAlarmQueryThirdPushInfo.schedule?.let {
                for (info in it) {
                    val periodList = ArrayList<VideoPlanInfoOfPeriod>()
                    info.time?.forEach { timeInfo ->
                        periodList.add(if (timeInfo.enabled == 0) {
                            VideoPlanInfoOfPeriod(arrayListOf(false), timeInfo.start,
                                timeInfo.end
                            )
                        } else {
                            VideoPlanInfoOfPeriod(arrayListOf(true), timeInfo.start,
                                timeInfo.end
                            )
                        })
                    }
                    planDayList.add(
                        VideoPlanInfoOfDay(
                        info.week,
                        periodList
                    ))
                }
            }
            return VideoPlanInfoBean("", planDayList)
        }

        /**
         * Alarm counterpart of convertToVideoPlanInfoOfDay. It produces one flag per period, taken
         * from isEnabled, instead of three mode flags.
         */
        private fun convertToAlarmGuardInfoOfDay(
            week: Int,
            planDayList: ArrayList<VideoPlanInfoOfDay>,
            qvDateTimeList: List<QvDeviceVSUAlarmProgramInfo.DateTime>,
        ) {
            val periodList: ArrayList<VideoPlanInfoOfPeriod> = ArrayList()
            for (dateTime in qvDateTimeList) {
                val startTimeStr =
                    if (dateTime.startTime == "0:0:0") "0:0:0" else dateTime.startTime
                val endTimeStr =
                    if (dateTime.endTime == "24:0:0" || dateTime.endTime == "24:00:00") TIME_24
                    else dateTime.endTime

                // 仅一个元素：该时段是否启用
                val eventList = arrayListOf(dateTime.isEnabled)

                periodList.add(VideoPlanInfoOfPeriod(eventList, startTimeStr, endTimeStr))
            }
            planDayList.add(VideoPlanInfoOfDay(App.context.getString(week), periodList))
        }


        /**
         * Always produces seven days, Sunday first. If recordSchedule is null, every day is empty.
         */
        fun convertToVideoPlanInfoBean(qvInfo: QvDeviceRecordConfigInfo): VideoPlanInfoBean {
            LogUtil.i(qvInfo.toString())

            val planDayList: ArrayList<VideoPlanInfoOfDay> = ArrayList()
            convertToVideoPlanInfoOfDay(R.string.key_sunday,
                planDayList,
                qvInfo.recordSchedule?.sundayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_monday,
                planDayList,
                qvInfo.recordSchedule?.mondayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_tuesday,
                planDayList,
                qvInfo.recordSchedule?.tuesdayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_wednesday,
                planDayList,
                qvInfo.recordSchedule?.wednesdayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_thursday,
                planDayList,
                qvInfo.recordSchedule?.thursdayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_friday,
                planDayList,
                qvInfo.recordSchedule?.fridayScheduleList
            )
            convertToVideoPlanInfoOfDay(R.string.key_saturday,
                planDayList,
                qvInfo.recordSchedule?.saturdayScheduleList
            )

            // A missing recordControl falls back to "schedule".
            return VideoPlanInfoBean(qvInfo.recordControl ?: "schedule", planDayList)
        }


        /**
         * Entries 0 to 6 of the list are read as Sunday to Saturday. An empty list yields no days.
         */
        fun convertToAlarmGuardInfoBean(qvAlarmProgramInfoList: List<QvDeviceVSUAlarmProgramInfo>): VideoPlanInfoBean {

            val planDayList: ArrayList<VideoPlanInfoOfDay> = ArrayList()
            if (qvAlarmProgramInfoList.isNotEmpty()) {
                convertToAlarmGuardInfoOfDay(R.string.key_sunday,
                    planDayList,
                    qvAlarmProgramInfoList[0].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_monday,
                    planDayList,
                    qvAlarmProgramInfoList[1].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_tuesday,
                    planDayList,
                    qvAlarmProgramInfoList[2].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_wednesday,
                    planDayList,
                    qvAlarmProgramInfoList[3].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_thursday,
                    planDayList,
                    qvAlarmProgramInfoList[4].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_friday,
                    planDayList,
                    qvAlarmProgramInfoList[5].dateTimeList
                )
                convertToAlarmGuardInfoOfDay(R.string.key_saturday,
                    planDayList,
                    qvAlarmProgramInfoList[6].dateTimeList
                )
            }

            // Alarm plans have no record control, so it is left empty.
            return VideoPlanInfoBean("", planDayList)
        }
    }

    // 将类转换为设备录像配置的数据类
    fun updateQvDeviceRecordConfigInfo(qvInfo: QvDeviceRecordConfigInfo): QvDeviceRecordConfigInfo {
        qvInfo.recordControl = this.recordControl
        return qvInfo
    }

    /**
     * Also stamps the channel number onto the config. Schedules are left untouched.
     */
    fun updateQvDeviceRecordConfigInfo(
        id: Int,
        qvInfo: QvDeviceRecordConfigInfo,
    ): QvDeviceRecordConfigInfo {
        qvInfo.channelNo = id
        qvInfo.recordControl = this.recordControl

        return qvInfo
    }

    // 将类转换为设备录像配置的周信息的数据类
    private fun updatePeriodList(
        scheduleList: List<QvDeviceRecordConfigInfo.QvScheduleTimeInfo>?,
        periodList: ArrayList<VideoPlanInfoOfPeriod>,
    ) {
        // 修改配置数组，开始时间、结束时间、录像类型
        if (scheduleList != null) {
            for (i in periodList.indices) {
                val videoPlanInfoOfPeriod = periodList[i]
                scheduleList[i].start =
                    if (videoPlanInfoOfPeriod.startTime.split(":").size == 2)
                        videoPlanInfoOfPeriod.startTime + ":00"
                    else
                        videoPlanInfoOfPeriod.startTime
                scheduleList[i].end =
                    if (videoPlanInfoOfPeriod.endTime.split(":").size == 2)
                        videoPlanInfoOfPeriod.endTime + ":00"
                    else
                        videoPlanInfoOfPeriod.endTime

                // Joins the enabled modes with commas. For [true, true, false], the builder holds
                // "standard,md,", and removing the trailing comma leaves "standard,md". For [true,
                // false, true], it gives "standard,alarm". With no flags set, the result is "".
                val sb = StringBuilder()
                if (videoPlanInfoOfPeriod.typeEnableList[0]) {
                    sb.apply {
                        append("standard")
                        append(",")
                    }
                }
                if (videoPlanInfoOfPeriod.typeEnableList[1]) {
                    sb.apply {
                        append("md")
                        append(",")
                    }
                }
                if (videoPlanInfoOfPeriod.typeEnableList[2]) {
                    sb.apply {
                        append("alarm")
                    }
                }
                scheduleList[i].type = sb.toString().removeSuffix(",")
            }
        }
    }

    /**
     * Day positions 0 to 6 must be Sunday to Saturday, as built by convertToVideoPlanInfoBean. If
     * recordSchedule is null, nothing changes.
     */
    fun updateQvDeviceRecordConfigInfoPeriod(qvInfo: QvDeviceRecordConfigInfo): QvDeviceRecordConfigInfo {
        updatePeriodList(
            qvInfo.recordSchedule?.sundayScheduleList,
            this.planDayList[0].periodList,
        ) // 0-sunday
        updatePeriodList(
            qvInfo.recordSchedule?.mondayScheduleList,
            this.planDayList[1].periodList,
        ) // 1-monday
        updatePeriodList(
            qvInfo.recordSchedule?.tuesdayScheduleList,
            this.planDayList[2].periodList,
        ) // 2-tuesday
        updatePeriodList(
            qvInfo.recordSchedule?.wednesdayScheduleList,
            this.planDayList[3].periodList,
        ) // 3-wednesday
        updatePeriodList(
            qvInfo.recordSchedule?.thursdayScheduleList,
            this.planDayList[4].periodList,
        ) // 4-thursday
        updatePeriodList(
            qvInfo.recordSchedule?.fridayScheduleList,
            this.planDayList[5].periodList,
        ) // 5-friday
        updatePeriodList(
            qvInfo.recordSchedule?.saturdayScheduleList,
            this.planDayList[6].periodList,
        ) // 6-saturday
        return qvInfo
    }
}
