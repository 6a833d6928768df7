/*
 * Edits one day's alarm schedule and saves it to the days selected by a channel value. setInfo
 * must run before save, because it sets the lateinit config and showDay and posts showDay for
 * display. save applies showDay to a new instance of the config and sends that to the repository.
 * Only in the success block does it apply the change to the stored config and post true.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device.ktx.manage.model.entity.getDay
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvlib.util.QvDataUtil

class DeviceAlarmScheduleConfigViewModel(
    private val repository: DeviceConfigRepository,
) : BaseDeviceViewModel() {
    val configInfoState = MutableLiveData<AlarmConfigInfo.Day>()

    val configSuccessState = MutableLiveData<Boolean>()

    private lateinit var alarmConfigInfo: AlarmConfigInfo


    private lateinit var showDay: AlarmConfigInfo.Day

    private var week: Int = 0

    private fun setDay(info: AlarmConfigInfo, channel: Int, day: AlarmConfigInfo.Day) {
        info.dayList?.forEach {
            // Each day for which getIntState(channel, week) holds has its schedule list replaced
            // by the entries of day.newInstance().
            if (QvDataUtil.getIntState(channel, it.week)) {
                it.schedule.clear()
                it.schedule.addAll(day.newInstance().schedule)
            }
        }
    }


    fun save(channel: Int) {
        val info = alarmConfigInfo.newInstance()
        setDay(info, channel, showDay)
        setInfo({ repository.setAlarmConfig(uid, info) }) {
            setDay(alarmConfigInfo, channel, showDay)
            configSuccessState.postValue(true)
        }
    }

    fun setInfo(alarmConfigInfo: AlarmConfigInfo, week: Int) {
        this.alarmConfigInfo = alarmConfigInfo
        this.week = week
        showDay = (alarmConfigInfo.getDay(week) ?: AlarmConfigInfo.Day(week, ArrayList())).newInstance()
        configInfoState.postValue(showDay)
    }


}
