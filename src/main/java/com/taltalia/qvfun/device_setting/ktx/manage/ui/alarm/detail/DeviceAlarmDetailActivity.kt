/*
 * Shows and edits one alarm type's detection settings for a device. initView reads the alarm type
 * from the intent, hands it to the view model and wires each control to a view-model call.
 * initData asks the view model to load the configuration, and each info-state emission observed in
 * startObserve redraws the whole screen. Most sections appear only when detection is enabled and
 * the matching field is present. Schedules are edited in one of three ways: through a time-range
 * dialog on older devices, through a mode list, or on a separate schedule-list screen that reads
 * the config from AppVariates.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import android.app.Dialog
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltalia.common.base.logE
import com.taltalia.common.base.singleClick
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.core.databinding.DialogVideoProgramBinding
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device.ktx.manage.model.entity.getIntervalInfo
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceAlarmDetailBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.region.DeviceAlarmRegionActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.list.DeviceAlarmScheduleListActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.sdk.AlarmHelper
import com.taltalia.qvfun.publico.widget.MyBottomDialog
import com.taltalia.qvfun.push.entity.AlarmMessageInfo
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvToastUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class DeviceAlarmDetailActivity : BaseDeviceVMActivity<ActivityDeviceAlarmDetailBinding>() {

    companion object {
        /**
         * Intent extra key holding the alarm type as an int; initView falls back to the motion
         * alarm type when it is absent.
         */
        const val TYPE = "intent_type"
    }

    private val viewModel by viewModel<DeviceAlarmDetailViewModel>()
    /**
     * Adapter for older devices' schedule rows; it is created on the first emission that has a
     * schedule, and later emissions only call notifyDataSetChanged on it.
     */
    private var scheduleAdapter: DeviceAlarmDetailAdapter? = null
    /**
     * Mode-list adapter for new devices whose scheduleMode is not -1; it is created once and only
     * switched on later emissions.
     */
    private var scheduleModeAdapter: DeviceAlarmDetailScheduleAdapter? = null
    /**
     * Working times for the open picker dialog: they are loaded from the schedule when the dialog
     * opens, updated by the pickers' listeners and read by the confirm button.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    /**
     * Record-duration levels from the last emission with a non-empty list; used to turn the record
     * slider's position back into a level id.
     */
    private var levelList: List<AlarmConfigInfo.Level>? = null

    override fun getViewBinding(): ActivityDeviceAlarmDetailBinding {
        return ActivityDeviceAlarmDetailBinding.inflate(layoutInflater)
    }

    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    override fun initData() {
        // The loaded result arrives through getInfoState, which startObserve renders.
        viewModel.getInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val type = intent.getIntExtra(TYPE, AlarmMessageInfo.ALARM_TYPE_MOTION)
        viewModel.setType(type)
        if (type == AlarmMessageInfo.ALARM_TYPE_HUMANOID_DETECTION) {
            binding.movTrack.setName(R.string.key_human_mobile_tracking)
        }
        // The event name for the type is used both as the title bar text and as the main switch
        // label.
        val title = AlarmHelper.getInstance().getAlarmEventName(mContext, type, 0, "", "", "")
        setTitlebar(title)
        binding.run {
            movEnable.setName(title)
            movEnable.singleClick {
                viewModel.enableSwitch()
            }
            movTrack.singleClick {
                viewModel.trackEnableSwitch()
            }
            movZone.singleClick {
                val intent = Intent(this@DeviceAlarmDetailActivity, DeviceAlarmRegionActivity::class.java)
                initIntent(intent)
                // A failure to start the region screen is logged and shown as a toast instead of
                // crashing.
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
            }
            // Slider position and the slider's listener are passed straight to the view model.
            ssSensitivity.setResponseOnTouch { progress, listener ->
                viewModel.setSensitivity(progress, listener)
            }
            ivRecordTime.singleClick {
                viewModel.recordEnableSwitch()
            }
            ssRecordTime.setResponseOnTouch { progress, listener ->
                levelList?.let {
                    // The callback's progress is used as 1-based here, so progress 1 picks
                    // levelList[0]; nothing happens until an emission has set levelList.
                    viewModel.setRecordTime(it[progress - 1].id, listener)
                }
            }
            // Default expand/collapse toggle for the date list; for new devices with scheduleMode
            // -1 the observer replaces this listener with navigation.
            clDate.setOnClickListener {
                if (rvDateList.visibility == View.VISIBLE) {
                    rvDateList.visibility = View.GONE
                    ivDateArrow.setImageResource(R.drawable.icon_arrow_rightward)
                } else {
                    rvDateList.visibility = View.VISIBLE
                    ivDateArrow.setImageResource(R.drawable.icon_arrow_downward)
                }
            }
            movInterval.setOnClickListener {
                // Opens only when the current info has an interval. The dialog lists every range
                // value as text and preselects the index of the current value, e.g. range [30, 60,
                // 120] with value 60 preselects 1. A picked index maps back to its range value.
                viewModel.getInfoState().value?.interval?.let { interval ->
                    MyBottomDialog(this@DeviceAlarmDetailActivity).run {
                        setData(interval.range.map { getIntervalInfo(it) }.toTypedArray(), interval.range.indexOf(interval.value))
                        setTitleInfo(getString(R.string.key_alarm_interval))
                        setListener { index ->
                            viewModel.setIntervalValue(interval.range[index])
                        }
                        show()
                    }
                }
            }
            movPeds.singleClick {
                viewModel.pedsEnableSwitch()
            }
            movVehc.singleClick {
                viewModel.vehcEnableSwitch()
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel = viewModel.apply {
        getInfoState().observe(this@DeviceAlarmDetailActivity) { info ->
            binding.run {
                movEnable.setSwitchStatus(info.enable)
                val enableTrack = info.linkage.track
                // The track switch shows only while detection is enabled and the linkage reports a
                // track value.
                if (info.enable && enableTrack != null) {
                    movTrack.visibility = View.VISIBLE
                    movTrack.setSwitchStatus(enableTrack)
                } else {
                    movTrack.visibility = View.GONE
                }
                // When onlyTrack is true, every other section is hidden and the rest of the
                // rendering is skipped, so the track row set above is all that can remain visible.
                if (info.onlyTrack == true) {
                    movEnable.visibility = View.GONE
                    movPeds.visibility = View.GONE
                    movVehc.visibility = View.GONE
                    movZone.visibility = View.GONE
                    cvSensitivity.visibility = View.GONE
                    cvDate.visibility = View.GONE
                    cvRecordTime.visibility = View.GONE
                    movInterval.visibility = View.GONE
                    svMain.visibility = View.VISIBLE
                    return@observe
                }
                if (info.enable && info.region != null) {
                    movZone.visibility = View.VISIBLE
                } else {
                    movZone.visibility = View.GONE
                }
                val sensitivity = info.sensitivity
                // At least two levels are needed for the low and high labels. For example,
                // maxSensitivity 5 gives Low, three blank labels and High, which is five stops.
                // Labels are built once per slider (isInit), and sensitivity 1..max maps to
                // progress 0..max-1.
                if (info.enable && sensitivity != null && info.maxSensitivity >= 2) {
                    cvSensitivity.visibility = View.VISIBLE
                    if (!ssSensitivity.isInit) {
                        val sensitivityList = arrayListOf<String>().apply {
                            add(getString(R.string.key_low))
                            repeat(info.maxSensitivity - 2) {
                                add("")
                            }
                            add(getString(R.string.key_high))
                        }
                        ssSensitivity.initData(sensitivityList)
                    }
                    ssSensitivity.setProgress(sensitivity - 1)
                } else {
                    cvSensitivity.visibility = View.GONE
                }
                if (info.enable) {
                    // The date card is shown first and hidden again right below when the info
                    // carries no schedule.
                    cvDate.visibility = View.VISIBLE
                    val schedule = info.schedule
                    if (schedule == null) {
                        cvDate.visibility = View.GONE
                    } else {
                        if (viewModel.isNewDevice()) {
                            // When scheduleMode is -1, the arrow changes, the inline list is
                            // hidden and a tap on the date row opens the schedule-list screen
                            // instead.
                            if (info.scheduleMode == -1) {
                                ivDateArrow.setImageResource(R.drawable.icon_arrowlistright)
                                rvDateList.visibility = View.GONE
                                clDate.setOnClickListener {
                                    // The schedule-list screen gets the config through the shared
                                    // AppVariates field, not the intent, so the field is set
                                    // before startActivity.
                                    AppVariates.alarmConfigInfo = viewModel.getInfoState().value
                                    val intent = Intent(this@DeviceAlarmDetailActivity, DeviceAlarmScheduleListActivity::class.java)
                                    initIntent(intent)
                                    try {
                                        startActivity(intent)
                                    } catch (e: Exception) {
                                        LogUtil.printStackTrace(e)
                                        QvToastUtil.showS(e.toString())
                                    }
                                }
                            } else {
                                if (scheduleModeAdapter == null) {
                                    // The adapter is built with the first emission's mode, picks
                                    // go to setScheduleMode, and switchMode on every emission
                                    // keeps the shown selection in step with the info.
                                    scheduleModeAdapter = DeviceAlarmDetailScheduleAdapter(info.scheduleMode) { viewModel.setScheduleMode(it) }
                                    rvDateList.adapter = scheduleModeAdapter
                                    rvDateList.layoutManager = LinearLayoutManager(mContext)
                                }
                                scheduleModeAdapter?.switchMode(info.scheduleMode)
                            }
                        } else {
                            if (scheduleAdapter == null) {
                                // A tap opens the picker with a copy of the row's schedule, so
                                // dialog edits change the copy that goes to setSchedule, not the
                                // adapter's object.
                                scheduleAdapter = DeviceAlarmDetailAdapter(schedule) { showTimePickView(it.copy()) }
                                rvDateList.adapter = scheduleAdapter
                                rvDateList.layoutManager = LinearLayoutManager(mContext)
                            } else {
                                scheduleAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    cvDate.visibility = View.GONE
                }

                val record = info.record
                if (info.enable && record != null) {
                    cvRecordTime.visibility = View.VISIBLE
                    // The record switch is drawn as an on/off image and toggled through
                    // recordEnableSwitch.
                    ivRecordTime.setImageResource(if (record.enable) R.drawable.btn_switch_on else R.drawable.btn_switch_off)
                    if (record.levelList.isNotEmpty()) {
                        ssRecordTime.visibility = View.VISIBLE
                        levelList = record.levelList
                        if (!ssRecordTime.isInit) {
                            val recordTimeList = arrayListOf<String>()
                            for (i in record.levelList) {
                                // Labels are level values in seconds, e.g. value 10 becomes "10S".
                                recordTimeList.add(i.value.toString() + "S")
                            }
                            ssRecordTime.initData(recordTimeList)
                        }
                        levelList?.let { levelList ->
                            try {
                                // With level ids [1, 2, 3] and recordLatch 2, the progress is 1.
                                // When no id matches, find returns null and indexOf(null) gives
                                // -1, which is passed on to setProgress; the catch only logs what
                                // the slider throws.
                                val index = levelList.indexOf(levelList.find { it.id == record.recordLatch })
                                ssRecordTime.setProgress(index)
                            } catch (e: Exception) {
                                e.logE()
                            }
                        }
                    } else {
                        ssRecordTime.visibility = View.GONE
                    }
                } else {
                    cvRecordTime.visibility = View.GONE
                }

                val interval = info.interval
                if (info.enable && interval != null) {
                    movInterval.visibility = View.VISIBLE
                    // The row's end text shows the current interval value formatted by
                    // getIntervalInfo.
                    movInterval.setNameEnd(getIntervalInfo(interval.value))
                } else {
                    movInterval.visibility = View.GONE
                }
                // A null smartFilter or a null peds flag hides this switch; the movVehc row below
                // follows the same rule.
                val peds = info.smartFilter?.peds
                if (info.enable && peds != null) {
                    movPeds.visibility = View.VISIBLE
                    movPeds.setSwitchStatus(peds)
                } else {
                    movPeds.visibility = View.GONE
                }
                val vehc = info.smartFilter?.vehc
                if (info.enable && vehc != null) {
                    movVehc.visibility = View.VISIBLE
                    movVehc.setSwitchStatus(vehc)
                } else {
                    movVehc.visibility = View.GONE
                }
                // The scroll view is revealed only after a full render, so the user never sees the
                // empty layout.
                svMain.visibility = View.VISIBLE
                // The interval option is always hidden
                movInterval.visibility = View.GONE
            }
        }
        // One-shot navigation signal: a true value opens the schedule-list screen, and posting
        // false afterwards consumes it, so a value redelivered to a new observer does not open the
        // screen again.
        getCustomSchedule().observe(this@DeviceAlarmDetailActivity) {
            if (it == true) {
                AppVariates.alarmConfigInfo = viewModel.getInfoState().value
                val intent = Intent(this@DeviceAlarmDetailActivity, DeviceAlarmScheduleListActivity::class.java)
                initIntent(intent)
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    LogUtil.printStackTrace(e)
                    QvToastUtil.showS(e.toString())
                }
                viewModel.getCustomSchedule().postValue(false)
            }
        }
    }

    /**
     * Time-range dialog for one schedule; confirm or clear writes the result into info and sends
     * it through setSchedule.
     */
    private fun showTimePickView(
        info: AlarmConfigInfo.Schedule,
    ) {
        val timeBinding = DialogVideoProgramBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this, R.style.MyDialog)
        dialog.setContentView(timeBinding.root)
        // Times are split on ":" and only the first two parts are read, e.g. "08:30:00" gives hour
        // 8 and minute 30; a part missing or not a number throws here.
        startHour = info.start.split(":").toTypedArray()[0].toInt()
        startMinute = info.start.split(":").toTypedArray()[1].toInt()
        endHour = info.end.split(":").toTypedArray()[0].toInt()
        endMinute = info.end.split(":").toTypedArray()[1].toInt()
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // values change only by scrolling.
        timeBinding.tpStart.descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
        timeBinding.tpEnd.descendantFocusability = TimePicker.FOCUS_BLOCK_DESCENDANTS
        timeBinding.tpStart.run {
            // 为TimePicker指定监听器
            hour = startHour
            minute = startMinute
            setIs24HourView(true)
            setOnTimeChangedListener(
                TimePicker.OnTimeChangedListener { _, hourOfDay, minute ->
                    startHour = hourOfDay
                    startMinute = minute
                }
            )
        }
        timeBinding.tpEnd.run {
            hour = endHour
            minute = endMinute
            setIs24HourView(true)
            setOnTimeChangedListener(
                TimePicker.OnTimeChangedListener { _, hourOfDay, minute ->
                    endHour = hourOfDay
                    endMinute = minute
                }
            )
        }
        timeBinding.tvClear.singleClick {
            // Clear sends the schedule enabled with both start and end set to "00:00:00".
            info.enable = true
            info.start = "00:00:00"
            info.end = "00:00:00"
            viewModel.setSchedule(info)
            dialog.dismiss()
        }
        timeBinding.tvConfirm.singleClick {
            // An end before the start is rejected with a tip, and equal times pass: 09:30–09:15 is
            // refused, while 09:30–09:30 is accepted.
            if (endHour < startHour || (endHour == startHour && endMinute < startMinute))
                showMessage(R.string.key_video_schedule_time_tip)
            else {
                info.enable = true
                // Locale.ENGLISH keeps ASCII digits whatever the device locale; seconds are always
                // written as 00.
                info.start = String.format(Locale.ENGLISH, "%02d", startHour) + ":" + String.format(Locale.ENGLISH, "%02d", startMinute) + ":" + "00"
                var endTime = String.format(Locale.ENGLISH, "%02d", endHour) + ":" + String.format(Locale.ENGLISH, "%02d", endMinute) + ":" + "00"
                // The pickers only go down to the minute, so an end of 23:59 is stretched to
                // 23:59:59 to cover the last minute of the day.
                if (endTime == "23:59:00") {
                    endTime = "23:59:59"
                }
                info.end = endTime
                viewModel.setSchedule(info)
                dialog.dismiss()
            }
        }
        // 初始化Dialog大小，并显示出来
        val window: Window? = dialog.window
        window?.let {
            // The dialog sits at the bottom of the screen, and its width is set from the display
            // size read below.
            it.setGravity(Gravity.BOTTOM)
            val size = Point()
            it.windowManager.defaultDisplay.getSize(size)
            val layoutParams = it.attributes
            layoutParams.width = size.x //设置Dialog的宽度和屏幕一样
            it.attributes = layoutParams
        }
        // Shown only after the content, listeners and window size are all set up.
        dialog.show()
    }

}
