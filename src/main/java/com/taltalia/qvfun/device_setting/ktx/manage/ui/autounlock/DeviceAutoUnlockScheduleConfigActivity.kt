/*
 * Edits the auto-unlock schedule of one lock channel, opened for one weekday, with day toggles and
 * a choice between a momentary and a period mode. initView reads the selected channel and the
 * shared unlock info, passes them with the day index to the view model, and wires the day,
 * all-days, mode and save controls. startObserve builds the plan list when config info arrives and
 * closes the screen once a save succeeds. Tapping a plan row opens a bottom dialog that writes
 * formatted time strings into that plan bean and refreshes only its row. The hour and minute
 * fields are scratch state shared by whichever dialog is open and are reset from the plan each
 * time one opens.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.databinding.DialogTimeMomentProgramBinding
import com.taltalia.qvfun.core.databinding.DialogVideoProgramBinding
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAutoUnlockScheduleConfigBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.view.MyCheckTextBox
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceAutoUnlockScheduleConfigActivity :
    BaseDeviceVMActivity<ActivityDeviceAutoUnlockScheduleConfigBinding>() {

    private val viewModel by viewModel<DeviceAutoUnlockScheduleConfigViewModel>()
    /**
     * Day index from the intent, defaulting to 0; 0 to 6 map Monday to Sunday, and any other value
     * falls back to Monday for both the title and the day view.
     */
    private val week by lazy { intent.getIntExtra(DAY_SELECT, 0) }
    /**
     * Scratch values for the open time dialog: loaded from the plan when it opens, updated by the
     * picker listeners, and read back on confirm.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Stays true until config info arrives; startObserve then sets it from the info, where mode 2
     * means momentary.
     */
    private var isMomentary = true
    private var adapter: DeviceAutoUnlockScheduleConfigAdapter? = null

    override fun getViewBinding(): ActivityDeviceAutoUnlockScheduleConfigBinding {
        return ActivityDeviceAutoUnlockScheduleConfigBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // finish() returns Unit, so a missing extra closes the screen and skips all the wiring
        // below.
        val channelLock = intent.getParcelableExtra<AutoUnlockChannelLockEntity>("intent_select_info")
            ?: return finish()
        // Unlock info is read from the helper's shared field; without it the screen closes too.
        val locks = DeviceAutoUnlockHelper.qvDeviceAutoUnlockInfo
            ?: return finish()

        setTitlebar(
            when (week) {
                0 -> getString(R.string.key_monday)
                1 -> getString(R.string.key_tuesday)
                2 -> getString(R.string.key_wednesday)
                3 -> getString(R.string.key_thursday)
                4 -> getString(R.string.key_friday)
                5 -> getString(R.string.key_saturday)
                6 -> getString(R.string.key_sunday)
                else -> getString(R.string.key_monday)
            }
        )

        viewModel.setInfo(locks, channelLock, week)

        binding.apply {
            btSave.singleClick {
                // Each of the seven day views adds its selected state at its index 0 to 6 through
                // QvDataUtil.setIntState, and the combined int is what gets saved.
                var day = 0
                (0 until 7).forEach {
                    day = QvDataUtil.setIntState(day, it, getDayView(it).isSelect())
                }
                viewModel.save(day)
            }
            tvMonday.setOnClickListener { switchDaySelect(0) }
            tvTuesday.setOnClickListener { switchDaySelect(1) }
            tvWednesday.setOnClickListener { switchDaySelect(2) }
            tvThursday.setOnClickListener { switchDaySelect(3) }
            tvFriday.setOnClickListener { switchDaySelect(4) }
            tvSaturday.setOnClickListener { switchDaySelect(5) }
            tvSunday.setOnClickListener { switchDaySelect(6) }
            // Sets every day except the opened one to the opposite of the all box's current state.
            // For example, with the all box unselected, all six other days get selected,
            // showDayStatus then finds seven selected and marks the all box.
            tvAll.setOnClickListener {
                (0 until 7).forEach {
                    if (it != week) {
                        getDayView(it).setSelect(!tvAll.isSelect())
                    }
                }
                showDayStatus()
            }
            // Acts only on an actual change, keeping the adapter, the view model and the icons in
            // step with the flag.
            ovMomentary.singleClick {
                if (!isMomentary) {
                    isMomentary = true
                    adapter?.setIsMomentary(isMomentary)
                    viewModel.setMode(isMomentary)
                    showMode()
                }
            }
            ovPeriod.singleClick {
                if (isMomentary) {
                    isMomentary = false
                    adapter?.setIsMomentary(isMomentary)
                    viewModel.setMode(isMomentary)
                    showMode()
                }
            }
        }
        // The opened day is always selected, and switchDaySelect never lets it be turned off.
        getDayView(week).setSelect(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun startObserve(): KtxBaseViewModel {
        // On the first non-null info the adapter is created and attached. Later emissions only
        // push the new mode and redraw the whole list, which is why the lint warning is
        // suppressed.
        viewModel.configInfoState.observe(this) { info ->
            info?.let {
                isMomentary = info.mode == 2

                showMode()

                if (adapter == null) {
                    // The callback reads isMomentary when a row is tapped, not when the adapter is
                    // built, so a later mode switch changes which dialog opens.
                    adapter = DeviceAutoUnlockScheduleConfigAdapter(info, isMomentary,
                        { position: Int, plan: QvDeviceAutoUnlockScheduleBean.TimeBean,
                            _: Boolean ->
                            if (isMomentary) {
                                showTimeMomentPickView(plan, position)
                            } else {
                                showTimePickView(plan, position)
                            }
                        })
                    binding.rvPlan.apply {
                        // Qualified this is needed because inside apply a bare adapter would mean
                        // the RecyclerView's own property.
                        adapter = this@DeviceAutoUnlockScheduleConfigActivity.adapter
                        layoutManager = LinearLayoutManager(this@DeviceAutoUnlockScheduleConfigActivity)
                    }
                } else {
                    adapter?.let {
                        it.setMomentary(isMomentary)
                        it.notifyDataSetChanged()
                    }
                }
            }
        }

        // After a successful save the screen reports success, returns RESULT_OK to its caller and
        // closes.
        viewModel.configSuccessState.observe(this) {
            showMessage(R.string.key_modify_success)
            setResult(Activity.RESULT_OK)
            finish()
        }

        return viewModel
    }

    /**
     * Indexes outside 0 to 6 are logged and mapped to the Monday view instead of failing.
     */
    private fun getDayView(day: Int): MyCheckTextBox {
        return binding.run {
             when (day) {
                0 -> tvMonday
                1 -> tvTuesday
                2 -> tvWednesday
                3 -> tvThursday
                4 -> tvFriday
                5 -> tvSaturday
                6 -> tvSunday
                else -> tvMonday.also { LogUtil.e("day error: $day") }
            }
        }
    }

    /**
     * The all box is selected only when all seven days are, and the scan stops at the first
     * unselected day.
     */
    private fun showDayStatus() {
        var isAllSelect = true
        for (it in 0 until 7) {
            if (!getDayView(it).isSelect()) {
                isAllSelect = false
                break
            }
        }
        binding.tvAll.setSelect(isAllSelect)
    }

    private fun showMode() {
         binding.apply {
             ovMomentary.setEndIcon(if (isMomentary) R.drawable.device_select_focus else R.drawable.device_select_normal)
            ovPeriod.setEndIcon(if (!isMomentary) R.drawable.device_select_focus else R.drawable.device_select_normal)
        }
    }

    /**
     * Taps on the opened day are ignored so it cannot be deselected.
     */
    private fun switchDaySelect(day: Int) {
        if (day == week) {
            return
        }
        getDayView(day).apply {
            setSelect(!isSelect())
            showDayStatus()
        }
    }

    /**
     * Period dialog: edits both the start and end of one plan with two 24-hour pickers.
     */
    private fun showTimePickView(
        plan: QvDeviceAutoUnlockScheduleBean.TimeBean,
        position: Int,
    ) {
        val pickBinding = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this@DeviceAutoUnlockScheduleConfigActivity, R.style.MyDialog)
        dialog.setContentView(pickBinding.root)

        // The stored time is colon-separated, hours then minutes. A missing or non-numeric
        // part opens the picker at zero, as the list shows it.
        val startTimes = plan.getStart().orEmpty().split(":".toRegex())
        // For example, a start of "08:30:00" gives hour 8 and minute 30; any extra parts, such as
        // seconds, are ignored.
        startHour = startTimes.getOrNull(0)?.toIntOrNull() ?: 0
        startMinute = startTimes.getOrNull(1)?.toIntOrNull() ?: 0
        val endTimes = plan.getEnd().orEmpty().split(":".toRegex())
        endHour = endTimes.getOrNull(0)?.toIntOrNull() ?: 0
        endMinute = endTimes.getOrNull(1)?.toIntOrNull() ?: 0
        // Blocking descendant focus keeps the pickers' inner fields from taking keyboard focus.
        pickBinding.tpStart.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        pickBinding.tpEnd.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        pickBinding.tpStart.apply {
            hour = startHour
            minute = startMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, h, m ->
                startHour = h
                startMinute = m
            }
        }

        pickBinding.tpEnd.apply {
            hour = endHour
            minute = endMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, h, m ->
                endHour = h
                endMinute = m
            }
        }
        // Clearing disables the plan and zeroes both times, then refreshes just that row.
        pickBinding.tvClear.singleClick {
            plan.enabled = false
            plan.start = "00:00:00"
            plan.end = "00:00:00"
            dialog.dismiss()
            adapter?.notifyItemChanged(position)
        }
        pickBinding.tvConfirm.singleClick {
            // End earlier than start is rejected and the dialog stays open. Equal times pass:
            // start 10:00 and end 10:00 become "10:00:00" to "10:00:59".
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                showMessage(R.string.key_video_schedule_time_tip)
                return@singleClick
            }
            plan.enabled = true
            val startH = String.format(Locale.ENGLISH, "%02d", startHour)
            val startM = String.format(Locale.ENGLISH, "%02d", startMinute)
            plan.start = "$startH:$startM:00"
            val endH = String.format(Locale.ENGLISH, "%02d", endHour)
            val endM = String.format(Locale.ENGLISH, "%02d", endMinute)
            // Writing 59 seconds makes the end minute inclusive, while the start always gets 00.
            plan.end = "$endH:$endM:59"
            dialog.dismiss()
            adapter?.notifyItemChanged(position)
        }
        // Docks the dialog at the bottom and stretches it to the display width.
        dialog.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            val size = Point()
            window.windowManager.defaultDisplay.getSize(size)
            val lp = window.attributes
            lp.width = size.x
            window.attributes = lp
        }
        dialog.show()
    }

    /**
     * Momentary dialog: one picker edits only the plan's start time.
     */
    private fun showTimeMomentPickView(
        plan: QvDeviceAutoUnlockScheduleBean.TimeBean,
        position: Int,
    ) {
        val pickBinding = DialogTimeMomentProgramBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this@DeviceAutoUnlockScheduleConfigActivity, R.style.MyDialog)
        dialog.setContentView(pickBinding.root)
        val startTimes = plan.getStart().orEmpty().split(":".toRegex())
        startHour = startTimes.getOrNull(0)?.toIntOrNull() ?: 0
        startMinute = startTimes.getOrNull(1)?.toIntOrNull() ?: 0
        // End values are parsed into the shared fields, but this dialog never writes them back.
        val endTimes = plan.getEnd().orEmpty().split(":".toRegex())
        endHour = endTimes.getOrNull(0)?.toIntOrNull() ?: 0
        endMinute = endTimes.getOrNull(1)?.toIntOrNull() ?: 0
        pickBinding.tpMoment.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        pickBinding.tpMoment.apply {
            hour = startHour
            minute = startMinute
            setIs24HourView(true)
            setOnTimeChangedListener { _, h, m ->
                startHour = h
                startMinute = m
            }
        }
        pickBinding.tvClear.singleClick {
            plan.enabled = false
            plan.start = "00:00:00"
            plan.end = "00:00:00"
            dialog.dismiss()
            adapter?.notifyItemChanged(position)
        }
        // Confirm skips the range check and leaves plan.end as it was; only enabled and start
        // change.
        pickBinding.tvConfirm.singleClick {
            plan.enabled = true
            val startH = String.format(Locale.ENGLISH, "%02d", startHour)
            val startM = String.format(Locale.ENGLISH, "%02d", startMinute)
            plan.start = "$startH:$startM:00"
            dialog.dismiss()
            adapter?.notifyItemChanged(position)
        }
        dialog.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            val size = Point()
            window.windowManager.defaultDisplay.getSize(size)
            val lp = window.attributes
            lp.width = size.x
            window.attributes = lp
        }
        dialog.show()
    }


    companion object {
        /**
         * Intent key for the day index read by week.
         */
        const val DAY_SELECT = "key_day_select"
    }

}
