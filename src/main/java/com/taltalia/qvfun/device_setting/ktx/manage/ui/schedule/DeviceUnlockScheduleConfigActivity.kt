/*
 * Lets the user edit the unlock time slots of one weekday in a schedule and pick which other
 * weekdays get the same slots. The schedule comes from UnlockHelper.proxCardScheduleBean and is
 * passed with the weekday index to the view model, whose configInfoState fills a list of time
 * items. Tapping an item opens a bottom dialog with start and end pickers that writes straight
 * back into that item. Saving packs the seven day boxes into one int for viewModel.save; success
 * closes the screen with RESULT_OK. In edit mode the save button is hidden and days and times
 * cannot be changed.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.databinding.DialogVideoProgramBinding
import com.taltalia.qvfun.device_setting.databinding.DsActivityDeviceQrCodeUnlockScheduleConfigBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.unlock.UnlockHelper
import com.taltalia.qvfun.publico.view.MyCheckTextBox
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceUnlockScheduleConfigActivity : BaseDeviceVMActivity<DsActivityDeviceQrCodeUnlockScheduleConfigBinding>() {
    private val viewModel: DeviceUnlockScheduleConfigViewModel by viewModel()
    /**
     * Weekday index from the intent, 0 for Monday up to 6 for Sunday, defaulting to 0. This day's
     * box is selected at start and no handler here clears it.
     */
    private val week by lazy { intent.getIntExtra(DAY_SELECT, 0) }
    private val isEditMode by lazy { intent.getBooleanExtra(EDIT_MODE, false) }

    /**
     * Picker values for the dialog that is open. showTimePickView reloads them from the tapped
     * item, and the confirm button reads them.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Created on the first non-null configInfoState value; later values only redraw it.
     */
    var adapter: DeviceUnlockScheduleConfigAdapter? = null

    override fun getBaseViewModel(): BaseDeviceViewModel = viewModel

    override fun getViewBinding() =
        DsActivityDeviceQrCodeUnlockScheduleConfigBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        val plan = UnlockHelper.proxCardScheduleBean

        // 如果没有计划表数据，直接关闭界面
        if (plan == null) {
            finish()
            return
        }

        // Any index outside 0..6 falls back to the Monday title, matching getDayView.
        val weekResId = when (week) {
            0 -> R.string.key_monday
            1 -> R.string.key_tuesday
            2 -> R.string.key_wednesday
            3 -> R.string.key_thursday
            4 -> R.string.key_friday
            5 -> R.string.key_saturday
            6 -> R.string.key_sunday
            else -> R.string.key_monday
        }

        setTitlebar(getString(weekResId))
        viewModel.setInfo(plan, week)

        binding.apply {
            // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
            btSave.visibility = if (isEditMode) View.INVISIBLE else View.VISIBLE
            btSave.singleClick {
                // 每一位对应一天的选中状态
                var state = 0
                // All seven boxes are read, including the fixed current day, so that day's bit is
                // set in every saved mask.
                for (i in 0..6) {
                    state = QvDataUtil.setIntState(state, i, getDayView(i).isSelect)
                }
                viewModel.save(state)
            }
            tvMonday.setOnClickListener {
                switchDaySelect(0)
            }
            tvTuesday.setOnClickListener {
                switchDaySelect(1)
            }
            tvWednesday.setOnClickListener {
                switchDaySelect(2)
            }
            tvThursday.setOnClickListener {
                switchDaySelect(3)
            }
            tvFriday.setOnClickListener {
                switchDaySelect(4)
            }
            tvSaturday.setOnClickListener {
                switchDaySelect(5)
            }
            tvSunday.setOnClickListener {
                switchDaySelect(6)
            }
            // Sets every day except week to the opposite of tvAll's current state, then recomputes
            // tvAll. If tvAll is off, the six other days become selected, and because week is
            // already selected tvAll turns on.
            tvAll.setOnClickListener {
                if (isEditMode) return@setOnClickListener

                for (i in 0..6) {
                    if (i != week) {
                        getDayView(i).isSelect = !tvAll.isSelect
                    }
                }
                showDayStatus()
            }

            // showDayStatus is not called here, so tvAll keeps its layout state until a day is
            // toggled.
            getDayView(week).isSelect = true

        }

    }

    private fun switchDaySelect(index: Int) {
        if (isEditMode) return
        // Ignoring the current day keeps it selected, and so it stays in the saved mask.
        if (index == week) return

        val view = getDayView(index)
        view.isSelect = !view.isSelect
        showDayStatus()
    }

    /**
     * Maps indexes 0..6 to the Monday..Sunday boxes. Any other index is logged and gets the Monday
     * box.
     */
    private fun getDayView(index: Int): MyCheckTextBox {
        return when (index) {
            0 -> binding.tvMonday
            1 -> binding.tvTuesday
            2 -> binding.tvWednesday
            3 -> binding.tvThursday
            4 -> binding.tvFriday
            5 -> binding.tvSaturday
            6 -> binding.tvSunday
            else -> {
                LogUtil.e("day error: $index")
                binding.tvMonday
            }
        }
    }

    /**
     * tvAll shows selected only when all seven boxes are selected; one cleared box turns it off.
     */
    private fun showDayStatus() {
        var selectAll = true
        for (i in 0..6) {
            if (!getDayView(i).isSelect) {
                selectAll = false
                break
            }
        }

        binding.tvAll.isSelect = selectAll
    }

    override fun initData() {}

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        configInfoState.observe(this@DeviceUnlockScheduleConfigActivity) {
            // Null values are ignored, so the list is never built from missing data.
            it ?: return@observe

            if (adapter == null) {
                // The tap callback gives the row position and its item, and the third argument is
                // unused. In edit mode a tap does nothing.
                adapter = DeviceUnlockScheduleConfigAdapter(it) { position, item, _ ->
                    if (!isEditMode) {
                        showTimePickView(item, position)
                    }
                }
                binding.apply {
                    rvPlan.adapter = adapter
                    rvPlan.layoutManager = LinearLayoutManager(this@DeviceUnlockScheduleConfigActivity)
                }
            } else {
                // A later value is not handed to the adapter; it only triggers a full redraw.
                adapter?.notifyDataSetChanged()
            }
        }
        configSuccessState.observe(this@DeviceUnlockScheduleConfigActivity) {
            showMessage(R.string.key_modify_success)
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The emitted number goes into the plan-time error message built by showPlanTimeError.
        errorWeekLiveData.observe(this@DeviceUnlockScheduleConfigActivity) {
            showPlanTimeError(it!!)
        }
    }

    private fun showPlanTimeError(day: Int) {
        // The message is key_plan_num formatted with the number, then ": " and the time-range tip.
        showMessage(String.format(getString(R.string.key_plan_num), day) + ": " + getString(R.string.key_video_schedule_time_tip))
    }

    /**
     * Builds a new dialog on each call. The picked times reach the item only through Clear or
     * Confirm, and dismissing the dialog any other way leaves the item unchanged.
     */
    fun showTimePickView(item: QvDeviceQrCodeUnlockScheduleBean.TimeBean, position: Int) {
        val binding = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        val onsetDialog = Dialog(this, R.style.MyDialog)
        onsetDialog.setContentView(binding.root)
        // 当前设置的开始时间
        val startTime = item.start
        // The stored time is colon-separated, hours then minutes. A missing or non-numeric
        // part opens the picker at zero, as the list shows it.
        startHour = startTime.orEmpty().split(":".toRegex()).getOrNull(0)?.toIntOrNull() ?: 0
        startMinute = startTime.orEmpty().split(":".toRegex()).getOrNull(1)?.toIntOrNull() ?: 0

        // 当前设置的结束时间
        val endTime = item.end
        // For example, "08:30:00" gives 8 and 30, and the seconds are ignored. A null time gives 0
        // and 0.
        endHour =
            endTime.orEmpty().split(":".toRegex()).getOrNull(0)?.toIntOrNull() ?: 0
        endMinute =
            endTime.orEmpty().split(":".toRegex()).getOrNull(1)?.toIntOrNull() ?: 0
        // Stops the pickers' child views from taking focus, so values are changed by scrolling
        // rather than typing.
        binding.tpStart.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding.tpEnd.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val start = binding.tpStart
        start.hour = startHour
        start.minute = startMinute
        start.setIs24HourView(true)
        // The listeners write to the activity fields, and confirm reads those fields, not the
        // pickers.
        start.setOnTimeChangedListener { _, hour: Int, minute: Int ->
            startHour = hour
            startMinute = minute
        }

        val endPicker = binding.tpEnd
        endPicker.hour = endHour
        endPicker.minute = endMinute
        endPicker.setIs24HourView(true)
        endPicker.setOnTimeChangedListener { _, hour: Int, minute: Int ->
            endHour = hour
            endMinute = minute
        }
        // Clear disables the slot, sets both times to midnight and redraws only that row.
        binding.tvClear.singleClick {
            item.isEnabled = false
            item.start = "00:00:00"
            item.end = "00:00:00"
            onsetDialog.dismiss()
            adapter?.notifyItemChanged(position)
        }
        binding.tvConfirm.singleClick {
            // An end before the start is rejected and an equal time is allowed. With start 09:30,
            // an end of 09:15 shows the tip, while an end of 09:30 saves 09:30:00 to 09:30:59.
            if (endHour < startHour || endHour == startHour && endMinute < startMinute) {
                showMessage(R.string.key_video_schedule_time_tip)
            } else {
                item.isEnabled = true
                // Locale.ENGLISH keeps ASCII digits with two-digit padding, so 8:5 becomes
                // "08:05:00". Start seconds are 00 and end seconds 59, which makes the end minute
                // count in full.
                val newStartHour = String.format(Locale.ENGLISH, "%02d", startHour)
                val newStartMinute = String.format(Locale.ENGLISH, "%02d", startMinute)
                item.start = "$newStartHour:$newStartMinute:00"
                val newEndHour = String.format(Locale.ENGLISH, "%02d", endHour)
                val newEndMinute = String.format(Locale.ENGLISH, "%02d", endMinute)
                item.end = "$newEndHour:$newEndMinute:59"
                onsetDialog.dismiss()
                adapter?.notifyItemChanged(position)
            }
        }
        // Shows the dialog at the bottom of the screen, as wide as the display.
        val window = onsetDialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            val point = Point()
            window.windowManager.defaultDisplay.getSize(point)
            val lp = window.attributes
            lp.width = point.x
            window.attributes = lp
        }
        onsetDialog.show()
    }

    companion object {
        const val DAY_SELECT = "key_day_select"
        const val EDIT_MODE = "key_edit_mode"
    }
}
