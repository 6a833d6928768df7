/*
 * Edits the alarm periods of one weekday, copies them to other days, and saves them either into
 * the shared device alarm program list or into a third-party push info object. initData reads the
 * day index and mode flags from the intent, converts AppVariates.qvDeviceAlarmProgramInfoList into
 * a VideoPlanInfoBean, and binds that day's live period list to the adapter, so picker edits
 * change the bean in place. Save writes the edited day back into the shared list and sends it
 * through the view model, or, in push mode, rewrites the matching push schedule entry and requests
 * an update. The copy popup keeps a checklist of "true"/"false"/"null" strings, and its save
 * copies the current day into the checked days before writing every day back. The success
 * callbacks and the view model's qvFinished signal put result=true on the intent and close the
 * screen.
 */
package com.taltalia.qvfun.device_setting.manage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.DeviceActivityAlarmDateSettingVBinding
import com.taltalia.qvfun.device_setting.databinding.PopupCopyViewBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.adapter.AlarmDateSettingConfigAdapter
import com.taltalia.qvfun.device_setting.manage.adapter.CopyViewAdapter
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoBean
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoOfPeriod
import com.taltalia.qvfun.device_setting.manage.common.TimePickTool
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import razerdp.basepopup.BasePopupWindow

class DeviceAlarmDateSettingVActivity : BaseDeviceVMActivity<DeviceActivityAlarmDateSettingVBinding>() {
    override fun getViewBinding(): DeviceActivityAlarmDateSettingVBinding {
        return DeviceActivityAlarmDateSettingVBinding.inflate(layoutInflater)
    }

    /**
     * Built once in initData; all edits land in its period lists and reach the shared list only
     * through save or copy.
     */
    lateinit var planInfoBean: VideoPlanInfoBean
    /**
     * Day index, 0 = Sunday through 6 = Saturday as mapped in setTitle. It indexes both
     * planInfoBean.planDayList and AppVariates.qvDeviceAlarmProgramInfoList, so both lists must
     * share that order.
     */
    private var datePosition = 0
    private var mAdapter: AlarmDateSettingConfigAdapter? = null
    private val viewModel: DeviceAlarmGuardPlanViewModel by viewModel()
    private var popupWindow: BasePopupWindow? = null
    private var mCopyAdapter: CopyViewAdapter? = null
    private var alarmNumType: Int = 1
    private var deviceChannelSize: Int = 1
    private var paramThirdPushModule: Boolean = false
    private var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null
    private lateinit var uId: String
    override fun getBaseViewModel(): BaseDeviceViewModel {
        return viewModel
    }

    /**
     * Row 0 is the "all" row, and row i (i >= 1) stands for planDayList[i - 1]. Each second value
     * is "true", "false", or "null" for the day being edited, which the toggle never changes.
     */
    private lateinit var copyInfoList: MutableList<Pair<String, String>>
    override fun initData() {
        datePosition = intent.getIntExtra("intent_week_selected", 0)
        setTitlebar(setTitle())
        alarmNumType = intent.getIntExtra("intent_alarm_num_type", 1)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        paramThirdPushModule = intent.getBooleanExtra("param_third_push_module", false)
        if (paramThirdPushModule) {
            // Only parsed in push mode; otherwise it stays null and every push write is skipped.
            qvAlarmQueryThirdPushInfo = QvGsonUtil.getInstance().fromJson(
                    intent.getStringExtra("intent_device_event_push_info"),
                    QvAlarmQueryThirdPushInfo::class.java
            )
        }
        // The result code is set before any edit, so 203 is reported however the screen closes.
        setResult(203, intent)
        // The !! throws if the shared program list has not been loaded before this screen opens.
        planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(AppVariates.qvDeviceAlarmProgramInfoList!!)
        // The adapter gets the day's own period list rather than a copy, so the picker's changes
        // go straight into planInfoBean.
        val adapter = AlarmDateSettingConfigAdapter(planInfoBean.planDayList[datePosition].periodList)
        adapter.clickListener = object : AlarmDateSettingConfigAdapter.OnTimeClick {
            override fun onClick(position: Int) {
                TimePickTool.showTimePickView(mContext, planInfoBean.planDayList[datePosition].periodList[position]) {
                    // Only the edited row is refreshed.
                    adapter.setDataNotifyItem(position)
                }
            }
        }
        mAdapter = adapter

        binding.rvMain.apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            this.adapter = mAdapter
        }

        // Despite its name, this only builds copyInfoList. It must run before the popup opens,
        // because setCopyAdapter reads that list.
        requestData()
    }

    private fun setTitle(): String {
        // Any index outside 0..6 falls back to the Sunday title.
        return when (datePosition) {
            0 -> getString(R.string.key_sunday)
            1 -> getString(R.string.key_monday)
            2 -> getString(R.string.key_tuesday)
            3 -> getString(R.string.key_wednesday)
            4 -> getString(R.string.key_thursday)
            5 -> getString(R.string.key_friday)
            6 -> getString(R.string.key_saturday)
            else -> getString(R.string.key_sunday)
        }
    }

    private fun requestData() { //复制
        copyInfoList = mutableListOf()
        // Example with seven days and datePosition 2: [all:false, d0:false, d1:false, d2:null,
        // d3..d6:false], eight rows in total.
        copyInfoList.add(0, Pair(getString(R.string.str_all), "false"))
        for ((count, videoPlanInfoOfDay) in planInfoBean.planDayList.withIndex()) {
            val week = videoPlanInfoOfDay.week
            if (count == datePosition) {
                copyInfoList.add(Pair(week, "null"))
            } else {
                copyInfoList.add(Pair(week, "false"))
            }
        }
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            qvFinished.observe(this@DeviceAlarmDateSettingVActivity) {
                // Fires when the view model posts qvFinished and marks the result as changed.
                intent.putExtra("result", true)
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightBackBtn()
        binding.btReset.setOnClickListener {
            val periodList = planInfoBean.planDayList[datePosition].periodList
            for ((index, videoPlanInfoOfPeriod) in periodList.withIndex()) {
                // Reset keeps the hour format of each period's start. "08:30" becomes "00:00:00"
                // and "8:30:0" becomes "0:0:0". The end is set to 23:59:59, and only the first
                // period is left enabled.
                if (videoPlanInfoOfPeriod.startTime.split(":")[0].length > 1) {
                    videoPlanInfoOfPeriod.startTime = "00:00:00"
                } else {
                    videoPlanInfoOfPeriod.startTime = "0:0:0"
                }
                videoPlanInfoOfPeriod.endTime = "23:59:59"
                videoPlanInfoOfPeriod.typeEnableList[0] = index == 0
            }
            mAdapter?.setData(periodList)
            // In push mode the reset is also written into the push info at once, but it is sent
            // only on save or copy.
            if (paramThirdPushModule) saveThreePushMessage(datePosition, true)
        }
        binding.btCopy.setOnClickListener {
            showPopView()
        }
        binding.btSave.setOnClickListener {
            //修改当前界面数据时间段
            if (!paramThirdPushModule) {
                val planDayList = planInfoBean.planDayList
                val periodList = planDayList[datePosition].periodList
                // Loop index i reads alarmGuard[i], so the shared day needs at least as many
                // entries as periodList. A null dateTimeList skips the write, but the schedule is
                // still sent.
                val alarmGuard = AppVariates.qvDeviceAlarmProgramInfoList[datePosition].dateTimeList
                if (alarmGuard != null) {
                    for (i in periodList.indices) {
                        alarmGuard[i].enabled = periodList[i].typeEnableList[0]
                        alarmGuard[i].startTime = periodList[i].startTime
                        alarmGuard[i].endTime = periodList[i].endTime
                    }
                }
                //把修改后的数据保存到报警计划，然后下发
                AppVariates.qvDeviceAlarmProgramInfoList?.let {
                    viewModel.saveAlarmMotionDetectionSchedule(it, alarmNumType) {
                        intent.putExtra("result", true)
                        finish()
                    }
                }
            } else {
                // Writes the current day into the push info first, so the update request carries
                // the edited times.
                saveThreePushMessage(datePosition, false)
                qvAlarmQueryThirdPushInfo?.apply {
                    viewModel.requestUpdateThreePushMessage(uId, this)
                }
            }
        }
    }

    private fun saveThreePushMessage(index: Int, isReset: Boolean) {
        //修改当前界面数据时间段
        val planDayList = planInfoBean.planDayList[index]
        // The schedule lookup compares against these lowercase English names, so an unrecognized
        // localized name is matched as "sunday".
        val week = covertToEnglish(planDayList.week)
        val periodList = planDayList.periodList
        var timeInfoArray: ArrayList<QvAlarmQueryThirdPushInfo.TimeInfo> = ArrayList()
        qvAlarmQueryThirdPushInfo?.apply {
            this.schedule?.let {
                // Expects the schedule to contain this week with at least as many time entries as
                // periodList. With no match, no entry is rewritten.
                var scheduleCount = -1
                for (scheduleInfo in it.withIndex()) {
                    if (scheduleInfo.value.week == week) {
                        scheduleCount = scheduleInfo.index
                        // The !! throws if the matching schedule entry has a null time list.
                        timeInfoArray = scheduleInfo.value.time!!
                        break
                    }
                }
                if (scheduleCount >= 0) notifyTimeInfo(it, timeInfoArray, periodList, scheduleCount, isReset)
            }

        }

    }

    private fun covertToEnglish(week: String): String {
        when (week) {
            getString(R.string.key_sunday) -> return "sunday"
            getString(R.string.key_saturday) -> return "saturday"
            getString(R.string.key_monday) -> return "monday"
            getString(R.string.key_tuesday) -> return "tuesday"
            getString(R.string.key_wednesday) -> return "wednesday"
            getString(R.string.key_thursday) -> return "thursday"
            getString(R.string.key_friday) -> return "friday"
            else -> return "sunday"
        }
    }

    /**
     * With isReset the times become a full day of 00:00:00 to 23:59:59. Otherwise times given as
     * hh:mm get ":00" appended, so "8:30" becomes "8:30:00" and "08:30:15" is kept as is. In both
     * cases enabled is 1 or 0 from the first type flag.
     */
    private fun notifyTimeInfo(
        scheduleInfoArray: ArrayList<QvAlarmQueryThirdPushInfo.ScheduleInfo>,
        timeInfoArray: ArrayList<QvAlarmQueryThirdPushInfo.TimeInfo>,
        periodList: ArrayList<VideoPlanInfoOfPeriod>,
        result: Int,
        isReset: Boolean,
    ) {
        for ((index, videoPlanInfoOfPeriod) in periodList.withIndex()) {
            if (isReset) {
                if (videoPlanInfoOfPeriod.typeEnableList[0]) {
                    timeInfoArray[index].enabled = 1
                } else {
                    timeInfoArray[index].enabled = 0
                }
                timeInfoArray[index].start = "00:00:00"
                timeInfoArray[index].end = "23:59:59"
            } else {
                if (videoPlanInfoOfPeriod.typeEnableList[0]) {
                    timeInfoArray[index].enabled = 1
                } else {
                    timeInfoArray[index].enabled = 0
                }
                if (videoPlanInfoOfPeriod.startTime.split(":").size == 2) {
                    timeInfoArray[index].start = videoPlanInfoOfPeriod.startTime + ":00"
                } else {
                    timeInfoArray[index].start = videoPlanInfoOfPeriod.startTime
                }
                if (videoPlanInfoOfPeriod.endTime.split(":").size == 2) {
                    timeInfoArray[index].end = videoPlanInfoOfPeriod.endTime + ":00"
                } else {
                    timeInfoArray[index].end = videoPlanInfoOfPeriod.endTime
                }
            }

        }
        // Puts the rewritten list back into the schedule entry found by saveThreePushMessage.
        scheduleInfoArray[result].time = timeInfoArray
    }

    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback ignores which row was tapped. It reads row 0 and sets every non-"null"
            // row, row 0 included, to the opposite state. From all "false", every day except the
            // edited one becomes "true", and a second call clears them all.
            val copyAdapter = CopyViewAdapter(copyInfoList) {
                var isCheck: String? = ""
                val size = copyInfoList.size
                for (i in 0 until size) {
                    if (i == 0) {
                        isCheck = copyInfoList[i].second
                    }
                    if (copyInfoList[i].second != "null") {
                        if (isCheck == "true") {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "false")
                        } else {
                            copyInfoList[i] = Pair(copyInfoList[i].first, "true")
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
            mCopyAdapter = copyAdapter
            view.apply {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = copyAdapter
            }
            copyAdapter.setStatusArray(copyInfoList)
        } else {
            // Reuses the existing adapter and only pushes the current checklist state.
            mCopyAdapter?.setDataNotify(copyInfoList)
        }
    }

    private fun showPopView() {
        // The popup is created once and cached. Later opens refresh the checklist first so it
        // matches copyInfoList.
        if (popupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow!!.showPopupWindow()
            return
        }
        object : BasePopupWindow(mContext) {
            /**
             * Building the content view calls createCopyListView, which creates mCopyAdapter on
             * the first open.
             */
            init { setContentView(onCreateContentView()) }
            fun onCreateContentView(): View {
                return createCopyListView()
            }
        }.apply {
            this@DeviceAlarmDateSettingVActivity.popupWindow = this
            showPopupWindow()
        }
    }

    private fun copyDay() { //修改当前界面数据时间段
        val copyCount = copyInfoList.size
        for (i in 0 until copyCount) {
            // Row 0 is only the "all" toggle and never maps to a day.
            if (i == 0 && copyInfoList[i].second == "true") {
                continue
            }
            if (copyInfoList[i].second == "true") {
                // Checked days receive the same list object as the edited day, not a copy, so
                // later edits to one of them show up in all of them.
                planInfoBean.planDayList[i - 1].periodList = planInfoBean.planDayList[datePosition].periodList
            }
        }
        val planDayCount = planInfoBean.planDayList.size
        for (i in 0 until planDayCount) {
            val planDay = planInfoBean.planDayList[i]
            val periodList = planDay.periodList
            val week = planDay.week
            // Matches days by localized name to shared-list indices 0..6, Sunday first. A day
            // whose name matches none is not written back.
            if (week == getString(R.string.key_sunday)) {
                weekDayInfo(0, periodList)
            } else if (week == getString(R.string.key_monday)) {
                weekDayInfo(1, periodList)
            } else if (week == getString(R.string.key_tuesday)) {
                weekDayInfo(2, periodList)
            } else if (week == getString(R.string.key_wednesday)) {
                weekDayInfo(3, periodList)
            } else if (week == getString(R.string.key_thursday)) {
                weekDayInfo(4, periodList)
            } else if (week == getString(R.string.key_friday)) {
                weekDayInfo(5, periodList)
            } else if (week == getString(R.string.key_saturday)) {
                weekDayInfo(6, periodList)
            }
        }
    }

    private fun copyDayToPushMessage() { //修改当前界面数据时间段
        val planDayCount = planInfoBean.planDayList.size
        for (i in 0 until planDayCount) {
            // Rewrites every day into the push info, so copied days are included, and then sends
            // one update request.
            saveThreePushMessage(i, false)
        }
        qvAlarmQueryThirdPushInfo?.apply {
            viewModel.requestUpdateThreePushMessage(uId, this)
        }

    }

    private fun weekDayInfo(dayIndex: Int, periodList: ArrayList<VideoPlanInfoOfPeriod>) {
        // Index i into dateTimeList assumes the shared day holds at least as many entries as
        // periodList; fewer entries throw.
        for ((i, videoPlanInfoOfPeriod) in periodList.withIndex()) {
            AppVariates.qvDeviceAlarmProgramInfoList[dayIndex].dateTimeList[i].startTime = videoPlanInfoOfPeriod.startTime
            AppVariates.qvDeviceAlarmProgramInfoList[dayIndex].dateTimeList[i].endTime = videoPlanInfoOfPeriod.endTime
            AppVariates.qvDeviceAlarmProgramInfoList[dayIndex].dateTimeList[i].enabled = videoPlanInfoOfPeriod.typeEnableList[0]
        }
    }

    fun createCopyListView(): View {
        val binding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)

        setCopyAdapter(binding.rvMain)
        binding.btSave.setOnClickListener {
            // The copy is applied to the bean and shared list first, so both save paths send the
            // copied days.
            copyDay()
            if (paramThirdPushModule) {
                copyDayToPushMessage()

            } else {
                // Sends the whole shared program list, not just the edited day, and closes after
                // the success callback.
                viewModel.saveAlarmMotionDetectionSchedule(AppVariates.qvDeviceAlarmProgramInfoList, alarmNumType){
                    intent.putExtra("result", true)
                    finish()
                }
            }
        }
        return binding.root
    }
}
