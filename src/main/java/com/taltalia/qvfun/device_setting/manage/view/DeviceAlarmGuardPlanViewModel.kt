/*
 * Loads and saves a device's alarm guard schedule, its list of channels to copy to, and its
 * third-party push settings, running each repository call in a coroutine and posting results to
 * LiveData for the UI. A successful schedule query caches the returned list in
 * qvDeviceAlarmProgramInfoList. modifyQvDeviceRecordConfigInfo and copyChannel then edit that
 * cached list in place, and copyChannel also saves it. getChannelNumInfo builds the checkable
 * channel list that copyChannel later reads. Failed requests pass their code to showResult, and
 * the save calls treat a code of 0 as success.
 */
package com.taltalia.qvfun.device_setting.manage.view

import androidx.lifecycle.MutableLiveData
import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoOfDay
import com.taltalia.qvfun.device_setting.manage.contract.DeviceAlarmGuardVContract
import com.taltalia.qvfun.device_setting.manage.repository.AlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmChannelInfo
import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

class DeviceAlarmGuardPlanViewModel(
    private val repository: DeviceConfigRepository
) : BaseDeviceViewModel(), DeviceAlarmGuardVContract.ViewModel {
    /**
     * Schedule cached from the last successful query; the edit and copy methods change these
     * objects directly and do nothing while the cache is null.
     */
    var qvDeviceAlarmProgramInfoList: List<QvDeviceVSUAlarmProgramInfo>? = null

    val hidePopWindow = MutableLiveData<Boolean>()
    val qvDeviceAlarmProgramInfo = MutableLiveData<List<QvDeviceVSUAlarmProgramInfo>>()
    val qvDeviceCopyChannelInfo = MutableLiveData<QvAlarmChannelInfo>()
    var qvThirdPushInfo = MutableLiveData<QvAlarmQueryThirdPushInfo>()
    var qvFinished = MutableLiveData<Boolean>()


    /**
     * Joins the ids of every checked channel, leaving out "All" entries, into a comma-separated
     * string, writes it to the first schedule entry and saves the whole cached list with num as
     * the alarm type. For example, entries [All false, 1 false, 2 null, 3 true] give "2,3". If no
     * channel is selected, nothing is written or saved.
     */
    fun copyChannel(copyInfoList: List<Pair<String, AlarmChannelInfo>>, num: Int) {
        val channelStr = StringBuilder()
        for (i in copyInfoList.indices) {
            val channelInfo = copyInfoList[i]
            // The first entry is skipped only when it is the "All" entry. A real channel there
            // is copied like any other.
            if (i == 0 && channelInfo.first == getString(R.string.str_all)) {
                continue
            }
            if (channelInfo.first == getString(R.string.str_all)) {
                continue
            }
            // "null" counts as checked because getChannelNumInfo gives that state to the channel
            // being edited, so that channel is always part of the copy.
            if (channelInfo.second.isChecked == "true" ||
                channelInfo.second.isChecked == "null"
            ) {
                channelStr.append(channelInfo.first).append(",")
            }
        }
        if (channelStr.isNotEmpty()) {
            // Drops the trailing comma left by the loop.
            val channels = channelStr.substring(0, channelStr.length - 1)
            qvDeviceAlarmProgramInfoList?.let {
                it[0].channelStr = channels.toString()
            }
            qvDeviceAlarmProgramInfoList?.let {
                saveAlarmMotionDetectionSchedule(it, num) {}
            }
        }
    }

    /**
     * Marks the channel matching channelId as "null" and every other channel as "false", and
     * inserts an unchecked "All" entry at the front only when a match is found. For example, ids
     * 1, 2 and 3 with channelId 2 give [All false, 1 false, 2 null, 3 false].
     */
    fun getChannelNumInfo(
        channelId: Int,
        channelInfo: QvAlarmChannelInfo,
        type: Int,
        position: Int,
    ): List<Pair<String, AlarmChannelInfo>> {
        val channelList = ArrayList<Pair<String, AlarmChannelInfo>>()
        channelInfo.channelList.forEachIndexed { index, info ->
            // for type 3 only the channels before position are listed
            if (type == 3 && index == position) return channelList
            if (info.id == channelId) {
                channelList.add(Pair(info.id.toString(), AlarmChannelInfo("null", info.channeltype)))
                channelList.add(0, Pair(getString(R.string.str_all), AlarmChannelInfo("false", info.channeltype)))
            } else {
                channelList.add(Pair(info.id.toString(), AlarmChannelInfo("false", info.channeltype)))
            }
        }
        return channelList
    }

    /**
     * Copies each day's periods into the cached schedule entry with the same index, with period i
     * going to dateTimeList slot i. Only the first entry gets the channel string, and enabled
     * comes from the first flag of typeEnableList. planDayList must be no longer than the cached
     * list.
     */
    internal fun modifyQvDeviceRecordConfigInfo(channelId: String, planDayList: ArrayList<VideoPlanInfoOfDay>) {
        qvDeviceAlarmProgramInfoList?.let {
            planDayList.forEachIndexed { index, videoPlanInfoOfDay ->
                if (index == 0) {
                    it[index].channelStr = channelId
                }
                for (i in videoPlanInfoOfDay.periodList.indices) {
                    val periodInfo = videoPlanInfoOfDay.periodList[i]
                    it[index].dateTimeList?.get(i)?.startTime = periodInfo.startTime
                    it[index].dateTimeList?.get(i)?.endTime = periodInfo.endTime
                    it[index].dateTimeList?.get(i)?.enabled = periodInfo.typeEnableList[0]
                }
            }
        }
    }

    override fun queryAlarmMotionDetectionSchedule(channelId: String, alarmNumType: Int) {
        launch {
            val resultData = repository.requestAlarmProgram(uid, channelId, alarmNumType)
            if (resultData.retSuccess()) {
                // The cache and the LiveData get the same list, so later edits change the objects
                // the UI was given.
                qvDeviceAlarmProgramInfoList = resultData.result
                qvDeviceAlarmProgramInfo.postValue(resultData.result)
            } else showResult(resultData.code)
        }
    }

    override fun requestCopyChannel() {
        launch {
            val resultData = repository.requestAlarmChannel(uid)
            if (resultData.retSuccess()) {
                qvDeviceCopyChannelInfo.postValue(resultData.result)
            } else showResult(resultData.code)
        }
    }

    override fun requestThirdPushInfo(uId: String) {
        launch {
            val resultData = repository.requestAlarmThirdPushSetting(uid)
            if (resultData.retSuccess()) {
                qvThirdPushInfo.postValue(resultData.result)
            } else showResult(resultData.code)
        }
    }

    override fun requestUpdateThreePushMessage(uId: String, qvAlarmQueryThirdPushInfo: QvAlarmQueryThirdPushInfo) {
        launch {
            // This repository call returns a bare code, and only 0 sets qvFinished.
            when (val resultData = repository.saveAlarmThirdPushSetting(uid, qvAlarmQueryThirdPushInfo)) {
                0 -> qvFinished.postValue(true)
                else -> showResult(resultData)
            }
        }
    }

    override fun saveAlarmMotionDetectionSchedule(
        list: List<QvDeviceVSUAlarmProgramInfo>,
        alarmNumType: Int,
        block: () -> Unit
    ) {
        launch {
            val resultData = repository.saveAlarmProgram(uid, list, alarmNumType)
            // On 0 the popup is hidden and block runs; showResult below is then called for every
            // code, success included.
            if (resultData == 0) {
                hidePopWindow.postValue(true)
                block()
            }
            showResult(resultData)
        }
    }
}
