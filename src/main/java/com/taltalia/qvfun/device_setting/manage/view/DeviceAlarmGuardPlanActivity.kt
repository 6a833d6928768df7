/*
 * Shows and edits the weekly arming schedule for one alarm type on a device channel. An intent
 * flag picks one of two modes: a schedule fetched through the view model, or third-party push
 * settings passed in as JSON. Both sources are turned into a VideoPlanInfoBean whose planDayList
 * feeds the time-bar list. Tapping a day hands the data over through AppVariates to
 * DeviceAlarmDateSettingVActivity and reloads on return. Reset rewrites every period to a full
 * day, and Save only sends data after a reset. In schedule mode a popup lets the user pick
 * channels to copy the schedule to.
 */
package com.taltalia.qvfun.device_setting.manage.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.DeviceActivityAlarmGuardPlanBinding
import com.taltalia.qvfun.device_setting.databinding.PopupCopyViewBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceVMActivity
import com.taltalia.qvfun.device_setting.manage.adapter.CopyChannelViewAdapter
import com.taltalia.qvfun.device_setting.manage.adapter.MyTimeBarViewAdapter
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoBean
import com.taltalia.qvfun.device_setting.manage.repository.AlarmChannelInfo
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvlib.util.QvGsonUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

import org.koin.androidx.viewmodel.ext.android.viewModel

import razerdp.basepopup.BasePopupWindow

//vsu报警与三方推送检测报警设防计划
class DeviceAlarmGuardPlanActivity : BaseDeviceVMActivity<DeviceActivityAlarmGuardPlanBinding>() {
    internal val viewModel by viewModel<DeviceAlarmGuardPlanViewModel>()
    internal lateinit var uId: String
    /**
     * Kept as a string but parsed with toInt when copy-channel data arrives, so it must hold a
     * number; defaults to "1".
     */
    internal var channelId = "1"
    private var alarmType = ""
    internal var paramThirdPushModule = false
    /**
     * Numeric alarm code derived in initData from the alarm type string (1 to 4), sent with every
     * schedule query, save and copy.
     */
    internal var alarmNumType = 1
    internal var deviceChannelSize = 1

    //复制通道信息
    private val copyInfoList: MutableList<Pair<String, AlarmChannelInfo>> = mutableListOf()
    private var mCopyAdapter: CopyChannelViewAdapter? = null
    /**
     * Position from the intent, passed on to getChannelNumInfo when building the copy list.
     */
    private var mPosition = 0
    /**
     * Built on first use in showPopView and reused afterwards rather than rebuilt.
     */
    private var popupWindow: BasePopupWindow? = null
    /**
     * JSON form of qvAlarmQueryThirdPushInfo, re-serialized after a reset or a reload so the
     * date-setting screen receives current data.
     */
    internal var pushInfoStr = ""
    /**
     * Set only when schedule or push data arrives; the reset handler checks isInitialized because
     * a failed load leaves it unset.
     */
    lateinit var planInfoBean: VideoPlanInfoBean
    /**
     * Save only sends anything after Reset was pressed; otherwise it just closes the screen.
     */
    private var isClickReset = false
    internal var qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo? = null

    /**
     * Registered when the activity is constructed, as the result API requires. It reloads only
     * when the date-setting screen returns code 203 with a true "result" extra, re-querying in the
     * matching mode.
     */
    internal val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 203) {
                val data = result.data
                if (data != null && data.getBooleanExtra("result", false)) {
                    if (!paramThirdPushModule) {
                        viewModel.queryAlarmMotionDetectionSchedule(channelId, alarmNumType)
                    } else {
                        viewModel.requestThirdPushInfo(uId)
                    }
                }
            }
        }
    private val adapter by lazy {
        MyTimeBarViewAdapter().apply {
            itemClickListener = object : MyTimeBarViewAdapter.OnItemClick {
                override fun onClick(week: Int) {
                    if (!paramThirdPushModule) {
                        // The date-setting screen gets the schedule through the shared AppVariates
                        // holder, not the intent. Tagging index 0 with the channel means this
                        // branch expects the view model to hold a non-empty list.
                        AppVariates.qvDeviceAlarmProgramInfoList = viewModel.qvDeviceAlarmProgramInfoList
                        AppVariates.qvDeviceAlarmProgramInfoList!![0].channelStr = channelId
                    } else {
                        // Third-party mode builds a fresh list: each schedule entry becomes one
                        // program info, and each time slot becomes a DateTime checked only when
                        // enabled is 1. Example: enabled 1, start "08:00:00", end "18:00:00" gives
                        // DateTime(true, "08:00:00", "18:00:00").
                        AppVariates.qvDeviceAlarmProgramInfoList = ArrayList()
                        qvAlarmQueryThirdPushInfo?.schedule?.forEach {
                            val qvDeviceAlarmProgramInfo = QvDeviceVSUAlarmProgramInfo()
                            val dateTimeList = arrayListOf<QvDeviceVSUAlarmProgramInfo.DateTime>()
                            it.time?.forEach { data ->
                                val isCheck = data.enabled == 1
                                dateTimeList.add(
                                    QvDeviceVSUAlarmProgramInfo.DateTime(
                                        isCheck,
                                        data.start,
                                        data.end
                                    )
                                )
                            }
                            qvDeviceAlarmProgramInfo.dateTimeList.addAll(dateTimeList)
                            AppVariates.qvDeviceAlarmProgramInfoList?.add(
                                qvDeviceAlarmProgramInfo
                            )
                        }
                    }
                    myActivityLauncher.launch(
                        Intent(
                            this@DeviceAlarmGuardPlanActivity,
                            DeviceAlarmDateSettingVActivity::class.java
                        ).apply {
                            putExtra("intent_week_selected", week)
                            putExtra("intent_device_uid", uId)
                            putExtra("intent_alarm_num_type", alarmNumType)
                            putExtra("device_channel_list", deviceChannelSize)
                            putExtra("intent_device_event_push_info", pushInfoStr)
                            putExtra("param_third_push_module", paramThirdPushModule)
                        }
                    )
                }
            }
        }
    }

    override fun getBaseViewModel() = viewModel

    override fun getViewBinding() = DeviceActivityAlarmGuardPlanBinding.inflate(layoutInflater)

    override fun initData() {
        // Without a network it shows the retry panel and returns before any field is read, so uId
        // stays unset until Retry calls this again.
        if (!QvNetUtil.isNetworkConnected(mContext)) {
            binding.clNetworkUnavailable.root.isVisible = true
            showMessage(R.string.key_network_unavailable)
            return
        }
        uId = intent.getStringExtra("intent_device_uid") ?: ""
        paramThirdPushModule = intent.getBooleanExtra("param_third_push_module", false)
        mPosition = intent.getIntExtra("intent_position_type", 0)
        deviceChannelSize = intent.getIntExtra("device_channel_list", 1)
        channelId = intent.getStringExtra("push_channel_id") ?: "1"
        alarmType = intent.getStringExtra("intent_alarm_type") ?: "alarm_video_lost"
        // Unknown alarm types fall back to 1, the same code as the "alarm_video_lost" default.
        alarmNumType = when (alarmType) {
            "alarm_video_lost" -> 1
            "alarm_video_shelter" -> 2
            "alarm_motion_detection" -> 3
            "alarm_input" -> 4
            else -> 1
        }
        // Copying channels is hidden in third-party mode. The schedule comes straight from the
        // JSON extra; if it does not parse, planInfoBean stays unset and Reset does nothing.
        if (paramThirdPushModule) {
            binding.btCopy.isGone = true
            binding.viewSplit.isGone = true
            pushInfoStr = intent.getStringExtra("intent_device_event_push_info") ?: ""
            qvAlarmQueryThirdPushInfo = QvGsonUtil.getInstance().fromJson(pushInfoStr, QvAlarmQueryThirdPushInfo::class.java)
            qvAlarmQueryThirdPushInfo?.let {
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(it)
                adapter.setGuardPlanData(planInfoBean.planDayList)
            }
        } else {
            // The result arrives asynchronously through the qvDeviceAlarmProgramInfo observer in
            // startObserve.
            viewModel.queryAlarmMotionDetectionSchedule(channelId, alarmNumType)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_device_arming_schedule))
        setRightBackBtn()

        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL

        binding.rvMain.apply {
            layoutManager = manager
            adapter = this@DeviceAlarmGuardPlanActivity.adapter
        }

        binding.btReset.setOnClickListener {
            isClickReset = true
            if (::planInfoBean.isInitialized) {
                planInfoBean.apply {
                    for (day in planDayList) {
                        for (i in day.periodList.indices) {
                            // Midnight is written in the same style as the existing hour. For
                            // example, "08:30:00" has a two-character hour and becomes "00:00:00",
                            // while "8:30:0" becomes "0:0:0". Every end becomes "23:59:59".
                            if (day.periodList[i].startTime.split(":")[0].length > 1) {
                                day.periodList[i].startTime = "00:00:00"
                            } else {
                                day.periodList[i].startTime = "0:0:0"
                            }
                            day.periodList[i].endTime = "23:59:59"
                            // The first period gets a fresh one-element list so index 0 exists.
                            // Later periods are written at index 0 of their existing list, so only
                            // the first period ends up enabled.
                            if (i == 0) {
                                day.periodList[i].typeEnableList = arrayListOf(true)
                            }
                            day.periodList[i].typeEnableList[0] = i == 0
                        }
                    }
                    adapter.setGuardPlanData(planDayList)
                    // Schedule mode hands the reset days to the view model. Third-party mode
                    // instead rewrites the raw push info and its JSON.
                    if (!paramThirdPushModule) {
                        viewModel.modifyQvDeviceRecordConfigInfo(channelId, planInfoBean.planDayList)
                    } else {
                        resetThirdPushInfo()
                    }
                }
            }
        }

        binding.btCopy.setOnClickListener {
            showPopView()
        }
        binding.btSave.setOnClickListener {
            if (!isClickReset) {
                finish()
                return@setOnClickListener
            }
            // Schedule mode saves the view model's program list. Third-party mode uploads the push
            // info object that resetThirdPushInfo rewrote in place.
            if (!paramThirdPushModule) {
                viewModel.qvDeviceAlarmProgramInfoList?.let {
                    viewModel.saveAlarmMotionDetectionSchedule(it, alarmNumType) {}
                }
            } else {
                qvAlarmQueryThirdPushInfo?.let {
                    viewModel.requestUpdateThreePushMessage(uId, it)
                }
            }
        }
        // Retry does nothing while still offline; otherwise it restores the hidden views and
        // reruns initData.
        binding.clNetworkUnavailable.btRetry.setOnClickListener {
            if (!QvNetUtil.isNetworkConnected(mContext)) {
                return@setOnClickListener
            }
            binding.svAll.visibility = View.VISIBLE//显示整个scrollview
            binding.myScaleView.visibility = View.VISIBLE//显示星期页面
            binding.btSave.visibility = View.VISIBLE//显示保存按钮
            //隐藏网络异常页面
            binding.clNetworkUnavailable.root.visibility = View.GONE
            initData()
        }
    }

    /**
     * Mirrors the plan reset on the raw push info: each slot spans the whole day and only the
     * first slot stays enabled. The result is then re-serialized so later date-setting launches
     * see the reset values.
     */
    private fun resetThirdPushInfo() {
        qvAlarmQueryThirdPushInfo?.schedule?.forEach {
            // When time is null the 0..0 range runs once, but every safe call on the null list
            // does nothing.
            for (i in it.time?.indices ?: IntRange(0, 0)) {
                if (i == 0) {
                    it.time?.get(i)?.enabled = 1
                } else {
                    it.time?.get(i)?.enabled = 0
                }
                it.time?.get(i)?.start = "00:00:00"
                it.time?.get(i)?.end = "23:59:59"
            }
        }
        pushInfoStr = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
    }

    private fun setCopyAdapter(view: RecyclerView) {
        if (mCopyAdapter == null) {
            // The callback receives one checked value and applies it to every entry whose
            // isChecked is not the string "null", acting as a select-all toggle. Entries marked
            // "null" are never changed.
            mCopyAdapter = CopyChannelViewAdapter(copyInfoList) {
                for (i in copyInfoList.indices) {
                    val channelInfo = copyInfoList[i]
                    if (channelInfo.second.isChecked != "null") {
                        Pair(channelInfo.first, AlarmChannelInfo(it, channelInfo.second.channeltype))
                        // Entries are replaced only when their state differs, each with a new
                        // AlarmChannelInfo that keeps the channel type.
                        if (channelInfo.second.isChecked != it) {
                            copyInfoList[i] =
                                Pair(
                                    channelInfo.first,
                                    AlarmChannelInfo(it, channelInfo.second.channeltype)
                                )
                        }
                    }
                }
                mCopyAdapter?.setDataNotify(copyInfoList)
            }
        }
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        view.layoutManager = manager
        view.adapter = mCopyAdapter
        // Runs on every call, so the adapter starts from the current copyInfoList even though the
        // adapter itself is reused.
        mCopyAdapter?.setStatusArray(copyInfoList)
    }

    private fun showPopView() {
        // A reused popup keeps its views, so the adapter is refreshed with the latest copy list
        // before showing.
        if (popupWindow != null) {
            mCopyAdapter?.setDataNotify(copyInfoList)
            popupWindow?.showPopupWindow()
            return
        }
        popupWindow = object : BasePopupWindow(mContext) {
            // The content view is built once here from createCopyListView, which also wires the
            // adapter and the save button.
            init { setContentView(onCreateContentView()) }
            fun onCreateContentView(): View {
                return createCopyListView()
            }
        }
        popupWindow?.showPopupWindow()
    }

    fun createCopyListView(): View {
        val copyBinding = PopupCopyViewBinding.inflate(LayoutInflater.from(mContext), null, false)
        val rvMain = copyBinding.rvMain
        setCopyAdapter(rvMain)
        val btSave = copyBinding.btSave
        btSave.setOnClickListener {
            // Sends the whole list with the alarm code; the popup closes only when the view model
            // emits hidePopWindow.
            viewModel.copyChannel(copyInfoList, alarmNumType)
        }
        return copyBinding.root
    }

    override fun startObserve(): KtxBaseViewModel {
        return viewModel.apply {
            // The copy-channel request is made only after a schedule loads, so the copy list is
            // filled in schedule mode only.
            qvDeviceAlarmProgramInfo.observe(this@DeviceAlarmGuardPlanActivity) {
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(it!!)
                adapter.setGuardPlanData(planInfoBean.planDayList)
                viewModel.requestCopyChannel()
            }
            qvDeviceCopyChannelInfo.observe(this@DeviceAlarmGuardPlanActivity) {
                copyInfoList.clear()
                // Replaces the list in place, because the copy adapter was created around this
                // same list object.
                copyInfoList.addAll(viewModel.getChannelNumInfo(channelId.toInt(), it!!, mPosition, deviceChannelSize))
            }
            hidePopWindow.observe(this@DeviceAlarmGuardPlanActivity) {
                popupWindow?.dismiss()
            }
            // Fires after reloading in third-party mode. It refreshes the stored object, its JSON
            // and the displayed plan together.
            qvThirdPushInfo.observe(this@DeviceAlarmGuardPlanActivity) {
                qvAlarmQueryThirdPushInfo = it
                pushInfoStr = QvGsonUtil.getInstance().toJson(qvAlarmQueryThirdPushInfo)
                planInfoBean = VideoPlanInfoBean.convertToAlarmGuardInfoBean(it!!)
                adapter.setGuardPlanData(planInfoBean.planDayList)
            }
        }
    }
}
