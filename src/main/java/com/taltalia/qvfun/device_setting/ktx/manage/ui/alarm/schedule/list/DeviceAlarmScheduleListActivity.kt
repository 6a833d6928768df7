/*
 * Shows the alarm schedule for each weekday on seven rulers, drawn from the shared
 * AppVariates.alarmConfigInfo. Tapping a ruler opens DeviceAlarmScheduleConfigActivity with that
 * ruler's day index and waits for a result. When that screen returns RESULT_OK, showInfo reads the
 * shared config again and redraws every ruler it finds a day for. The rulers and the day indices
 * must stay in step: ruler1 is day 0 in both initView and showInfo, and so on through ruler7 as
 * day 6.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmScheduleListBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config.DeviceAlarmScheduleConfigActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.widget.Ruler
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil

class DeviceAlarmScheduleListActivity : BaseDeviceVMActivity<ActivityDeviceAlarmScheduleListBinding>() {

    private val viewModel = BaseDeviceViewModel()

    override fun getViewBinding() = ActivityDeviceAlarmScheduleListBinding.inflate(layoutInflater)

    override fun getBaseViewModel() = viewModel

    override fun startObserve() = viewModel

    override fun initData() {
        showInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_custom_alarm))
        getBinding().apply {
            // Each click index matches the week value that showInfo draws on the same ruler, so
            // tapping ruler1 edits day 0 (Monday).
            ruler1.singleClick { configSchedule(0) }
            ruler2.singleClick { configSchedule(1) }
            ruler3.singleClick { configSchedule(2) }
            ruler4.singleClick { configSchedule(3) }
            ruler5.singleClick { configSchedule(4) }
            ruler6.singleClick { configSchedule(5) }
            ruler7.singleClick { configSchedule(6) }
        }
    }

    /**
     * initIntent runs before the day extra is added, so the config screen receives both. If the
     * launch throws, the error is logged and shown as a toast instead of crashing.
     */
    private fun configSchedule(day: Int) {
        val intent = Intent(this, DeviceAlarmScheduleConfigActivity::class.java)
        initIntent(intent)
        intent.putExtra("key_day_select", day)
        try {
            startActivityForResult(intent, REQUEST_CODE)
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            QvToastUtil.showS(e.toString())
        }
    }

    /**
     * The ruler is cleared first because showInfo redraws the same rulers after every successful
     * edit. Only enabled entries are drawn: if a day has one enabled and one disabled entry, one
     * segment appears. flush runs once, after all segments are added.
     */
    private fun setRuler(day: Ruler, txt: Int, list: AlarmConfigInfo.Day) {
        day.clearTime()
        day.setTxt(getString(txt))
        list.schedule.forEach { config ->
            if (config.enable) {
                day.addTime(Ruler.Time(config.start), Ruler.Time(config.end))
            }
        }
        day.flush()
    }


    /**
     * A null day list closes the screen. A day whose week value is outside 0..6 is skipped. A
     * ruler whose day is missing from the list keeps whatever it showed before.
     */
    private fun showInfo() {
        logI("showInfo")
        val list = AppVariates.alarmConfigInfo?.dayList
        if (list == null) {
            logE("day list info is null")
            finish()
            return
        }
        // week index 0 is Monday, 6 is Sunday
        list.forEach { day ->
            when (day.week) {
                0 -> setRuler(getBinding().ruler1, R.string.key_monday, day)
                1 -> setRuler(getBinding().ruler2, R.string.key_tuesday, day)
                2 -> setRuler(getBinding().ruler3, R.string.key_wednesday, day)
                3 -> setRuler(getBinding().ruler4, R.string.key_thursday, day)
                4 -> setRuler(getBinding().ruler5, R.string.key_friday, day)
                5 -> setRuler(getBinding().ruler6, R.string.key_saturday, day)
                6 -> setRuler(getBinding().ruler7, R.string.key_sunday, day)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves the rulers as they are.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showInfo()
        }
    }

    companion object {
        /**
         * The request code used when launching the config screen, checked again in
         * onActivityResult.
         */
        const val REQUEST_CODE = 100
    }
}
