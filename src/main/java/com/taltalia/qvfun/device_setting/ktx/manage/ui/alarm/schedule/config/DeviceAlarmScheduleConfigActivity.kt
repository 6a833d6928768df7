/*
 * Edits the alarm schedule for one weekday and lets the user pick which days the result is saved
 * for. It reads the shared AppVariates.alarmConfigInfo and passes it, with the day index from the
 * intent, to the view model. The view model's schedule entries appear in a list, and each row
 * opens a bottom dialog that edits that entry's start and end times in place. On save, the seven
 * day boxes are packed into a bit mask for viewModel.save. A success event shows a message,
 * returns RESULT_OK and closes the screen.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.databinding.DialogVideoProgramBinding
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmScheduleConfigBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.view.MyCheckTextBox
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceAlarmScheduleConfigActivity :
    BaseDeviceVMActivity<ActivityDeviceAlarmScheduleConfigBinding>() {
    companion object {
        const val DAY_SELECT = "key_day_select"
    }

    private val viewModel by viewModel<DeviceAlarmScheduleConfigViewModel>()
    /**
     * Day index 0..6 maps Monday..Sunday, as in the title and getDayView mappings; a missing extra
     * gives 0, which is Monday.
     */
    private val week by lazy { intent.getIntExtra(DAY_SELECT, 0) }
    private var adapter: DeviceAlarmScheduleConfigAdapter? = null

    override fun getViewBinding(): ActivityDeviceAlarmScheduleConfigBinding {
        return ActivityDeviceAlarmScheduleConfigBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val alarmConfigInfo = AppVariates.alarmConfigInfo
        // Without the shared config there is nothing to edit, so the screen closes; the return
        // stops the listeners and view model setup below from running.
        if (alarmConfigInfo == null) {
            finish()
            return
        }
        setTitlebar(
            getString(
                when (week) {
                    0 -> R.string.key_monday
                    1 -> R.string.key_tuesday
                    2 -> R.string.key_wednesday
                    3 -> R.string.key_thursday
                    4 -> R.string.key_friday
                    5 -> R.string.key_saturday
                    6 -> R.string.key_sunday
                    else -> R.string.key_monday
                }
            )
        )
        viewModel.setInfo(alarmConfigInfo, week)

        getBinding().btSave.singleClick {
            // Pack the selected days into a bit mask
            var state = 0
            (0..6).forEach {
                // The state value is carried through each call starting from 0, with the day index
                // as the bit position and that day box's selection as the value.
                state =
                    QvDataUtil.setIntState(state, it, getDayView(it).isSelect)
            }
            viewModel.save(state)
        }

        getBinding().tvMonday.setOnClickListener { switchDaySelect(0) }
        getBinding().tvTuesday.setOnClickListener { switchDaySelect(1) }
        getBinding().tvWednesday.setOnClickListener { switchDaySelect(2) }
        getBinding().tvThursday.setOnClickListener { switchDaySelect(3) }
        getBinding().tvFriday.setOnClickListener { switchDaySelect(4) }
        getBinding().tvSaturday.setOnClickListener { switchDaySelect(5) }
        getBinding().tvSunday.setOnClickListener { switchDaySelect(6) }
        // The new value is read from tvAll's state before showDayStatus recomputes it. If tvAll
        // was selected, every other day is cleared; the current day stays selected, so tvAll then
        // becomes unselected.
        getBinding().tvAll.setOnClickListener {
            (0..6).forEach {
                if (it != week) getDayView(it).isSelect = !getBinding().tvAll.isSelect()
            }
            showDayStatus()
        }
        // The current day starts selected and stays so, because switchDaySelect and the tvAll
        // handler both skip it.
        getDayView(week).setSelect(true)
    }

    /**
     * Shared between showTimePickView and its picker listeners. They are reset from the schedule
     * each time a dialog opens and are read by the confirm handler.
     */
    private var startHour: Int = 0
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel {
        viewModel.configInfoState.observe(this) {
            if (it == null) return@observe
            // The adapter and layout manager are set up on the first non-null emission only; later
            // emissions just ask the existing adapter to redraw.
            if (adapter == null) {
                adapter = DeviceAlarmScheduleConfigAdapter(it) { position, schedule, _ ->
                    showTimePickView(schedule, position)
                }
                getBinding().rvPlan.adapter = adapter
                getBinding().rvPlan.layoutManager = LinearLayoutManager(this)
            } else {
                adapter?.notifyDataSetChanged()
            }
        }

        viewModel.configSuccessState.observe(this) {
            showMessage(R.string.key_modify_success)
            setResult(RESULT_OK)
            finish()
        }
        return viewModel
    }

    internal fun showTimePickView(schedule: AlarmConfigInfo.Schedule, position: Int) {
        val bindingView = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this, R.style.MyDialog)
        dialog.setContentView(bindingView.root)
        // Expects colon-separated hour and minute first, so "08:30:00" gives 8 and 30; any seconds
        // part is ignored.
        schedule.start.split(":".toRegex()).toTypedArray().let {
            startHour = it[0].toInt()
            startMinute = it[1].toInt()
        }
        schedule.end.split(":".toRegex()).toTypedArray().let {
            endHour = it[0].toInt()
            endMinute = it[1].toInt()
        }

        // Blocking descendant focus keeps the pickers' inner number fields from taking focus for
        // typed entry.
        bindingView.tpStart.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS)
        bindingView.tpEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS)
        bindingView.tpStart.apply {
            hour = startHour
            minute = startMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, hourOfDay, minuteOfHour ->
                startHour = hourOfDay
                startMinute = minuteOfHour
            }
        }
        bindingView.tpEnd.apply {
            hour = endHour
            minute = endMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, hourOfDay, minuteOfHour ->
                endHour = hourOfDay
                endMinute = minuteOfHour
            }
        }

        // Clearing disables the entry, zeroes both times, and redraws only that row of the list.
        bindingView.tvClear.singleClick {
            schedule.enable = false
            schedule.start = "00:00:00"
            schedule.end = "00:00:00"
            dialog.dismiss()
            adapter?.notifyItemChanged(position)
        }

        bindingView.tvConfirm.singleClick {
            // Only an end earlier than the start is rejected. For example, 10:30–10:15 shows the
            // tip, while 10:30–10:30 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip)
            } else {
                schedule.enable = true
                // Start gets seconds :00 and end gets :59, so the end minute is fully covered. For
                // example, 8:05 becomes "08:05:00" and 17:30 becomes "17:30:59". Locale.ENGLISH
                // keeps the digits ASCII.
                schedule.start =
                    "${String.format(Locale.ENGLISH, "%02d", startHour)}:${
                        String.format(
                            Locale.ENGLISH,
                            "%02d",
                            startMinute
                        )
                    }:00"
                schedule.end =
                    "${String.format(Locale.ENGLISH, "%02d", endHour)}:${
                        String.format(
                            Locale.ENGLISH,
                            "%02d",
                            endMinute
                        )
                    }:59"
                dialog.dismiss()
                adapter?.notifyItemChanged(position)
            }
        }

        // Places the dialog at the bottom and stretches it to the full display width.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            val windowPoint = Point()
            windowManager.defaultDisplay.getSize(windowPoint)
            attributes = attributes.apply {
                width = windowPoint.x
            }
        }
        dialog.show()
    }

    /**
     * Out-of-range days are logged and fall back to the Monday box, so callers always get a view.
     */
    private fun getDayView(day: Int): MyCheckTextBox {
        return when (day) {
            0 -> getBinding().tvMonday
            1 -> getBinding().tvTuesday
            2 -> getBinding().tvWednesday
            3 -> getBinding().tvThursday
            4 -> getBinding().tvFriday
            5 -> getBinding().tvSaturday
            6 -> getBinding().tvSunday
            else -> {
                LogUtil.e("day error: $day")
                getBinding().tvMonday
            }
        }
    }

    /**
     * tvAll is selected only when all seven boxes are selected. The labeled run ends the loop at
     * the first unselected day.
     */
    private fun showDayStatus() {
        var select = true
        run breaking@{
            (0..6).forEach {
                if (!getDayView(it).isSelect) {
                    select = false
                    return@breaking
                }
            }
        }
        getBinding().tvAll.setSelect(select)
    }

    private fun switchDaySelect(day: Int) {
        // Taps on the screen's own day are ignored, so that day can't be deselected.
        if (day == week) return
        getDayView(day).let {
            it.isSelect = !it.isSelect
        }
        showDayStatus()
    }
}
