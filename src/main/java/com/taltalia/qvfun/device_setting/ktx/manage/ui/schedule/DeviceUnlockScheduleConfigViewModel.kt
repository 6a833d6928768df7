/*
 * Edits the time slots of one day in an unlock schedule and writes them into a set of days.
 * setInfo must run first: it stores the schedule, picks or creates the day for week and posts it
 * to configInfoState. save then checks every enabled slot. It either posts the failing section to
 * errorWeekLiveData, or fills the days matched by its own week argument and signals
 * configSuccessState.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.unlock.AddUnlockInfoScheduleBean
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class DeviceUnlockScheduleConfigViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    private lateinit var alarmConfigInfo:AddUnlockInfoScheduleBean
    private var week = 0
    private lateinit var showDay: QvDeviceQrCodeUnlockScheduleBean


    val configInfoState = MutableLiveData<QvDeviceQrCodeUnlockScheduleBean>()
    val configSuccessState = MutableLiveData<Boolean>()
    val errorWeekLiveData = MutableLiveData<Int>()

    private val format = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    /**
     * Parses HH:mm:ss into milliseconds. Empty or unparseable text gives 0, so a slot with a start
     * but a blank end fails the check in save.
     */
    private fun getTime(text: String): Long {
        var date: Date? = null
        if (!TextUtils.isEmpty(text)) {
            try {
                date = format.parse(text)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
        return if (date == null) 0 else date.time
    }

    private fun setDay(
        alarmConfigInfo: AddUnlockInfoScheduleBean,
        week: Int,
        showDay: QvDeviceQrCodeUnlockScheduleBean
    ) {
        // newDay is taken before the loop clears any list, since showDay can itself be one of the
        // entries in days.
        val newDay = showDay.newInstance()
        alarmConfigInfo.days.forEach { config ->
            if (QvDataUtil.getIntState(week, config.week)) {
                config.time.clear()
                // each selected day gets its own copy of the time entries
                config.time.addAll(newDay.newInstance().time)
            }
        }
    }

    fun save(week: Int) {
        showDay.time.forEach { config ->
            if (config.enabled &&
                getTime(config.end) - getTime(config.start) < 0  //这里需要判断时间大小
            ) {
                // Equal times pass. For example, start 18:00:00 and end 08:00:00 give a negative
                // difference, so that section is reported and nothing is saved.
                errorWeekLiveData.value = config.section
                return
            }
        }

        setDay(
            alarmConfigInfo,
            week,
            showDay
        )
        configSuccessState.postValue(true)
    }

    fun setInfo(
        alarmConfigInfo: AddUnlockInfoScheduleBean,
        week: Int
    ) {
        this.alarmConfigInfo = alarmConfigInfo
        this.week = week

        var day = alarmConfigInfo.getDay(week)
        if (day == null) {
            day = QvDeviceQrCodeUnlockScheduleBean(week, ArrayList())
            alarmConfigInfo.days.add(day)
        }
        showDay = day
        configInfoState.postValue(day)
    }
}
