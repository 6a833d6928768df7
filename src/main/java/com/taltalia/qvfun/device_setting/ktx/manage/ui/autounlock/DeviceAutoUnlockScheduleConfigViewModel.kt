package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import androidx.lifecycle.MutableLiveData

import com.taltalia.qvfun.device.ktx.manage.model.repository.DeviceConfigRepository
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceViewModel
import com.taltalia.qvfun.publico.ktx.mvvm.BaseViewModel
import com.taltalia.qvlib.util.QvDataUtil
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockInfo
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockSettingInfo

class DeviceAutoUnlockScheduleConfigViewModel(private val repository: DeviceConfigRepository) : BaseDeviceViewModel() {

    val configInfoState = MutableLiveData<QvDeviceAutoUnlockScheduleBean>()
    val configSuccessState = MutableLiveData<Boolean>()
    private lateinit var alarmConfigInfo: QvDeviceAutoUnlockInfo.Channels.Locks
    private lateinit var autoUnlockChannelLockEntity: AutoUnlockChannelLockEntity
    private var week = 0
    private lateinit var showDay: QvDeviceAutoUnlockScheduleBean

    // Copies the mode and times of the given day to every schedule entry whose day is set in the week mask.
    private fun setDay(info: QvDeviceAutoUnlockInfo.Channels.Locks, week: Int, callableInfo: QvDeviceAutoUnlockScheduleBean) {
        info.schedule?.forEach {
            if (QvDataUtil.getIntState(week, it.week)) {
                it.mode = callableInfo.mode
                it.time.clear()
                // Times come from a fresh copy so that several days never share one list.
                it.time.addAll(callableInfo.newInstance().time)
            }
        }
        // A selected day that had no stored entry is added as a fresh copy for that day.
        info.schedule?.let { schedule ->
            (0 until 7).forEach { day ->
                if (QvDataUtil.getIntState(week, day) && schedule.none { it.week == day }) {
                    schedule.add(callableInfo.newInstance().also { it.week = day })
                }
            }
        }
    }

    fun save(week: Int) {
        // Edits a copy so the cached locks stay unchanged if the device rejects the request. The
        // same change reaches alarmConfigInfo only in onSuccess.
        val newConfigInfo = alarmConfigInfo.newInstance()!!
        setDay(newConfigInfo, week, showDay)
        setInfo({
            val info = newConfigInfo.run {
                QvDeviceAutoUnlockSettingInfo(
                    autoUnlockChannelLockEntity.channel,
                    autoUnlockChannelLockEntity.lock,
                    null,
                    schedule
                )
            }
            repository.setDeviceAutoUnlockInfo(uid, info)
        }, onSuccess = {
            setDay(alarmConfigInfo, week, showDay)
            configSuccessState.value = true
        })
    }

    /**
     * Must run before save, which reads the lateinit fields set here.
     */
    fun setInfo(alarmConfigInfo: QvDeviceAutoUnlockInfo.Channels.Locks, autoUnlockChannelLockEntity: AutoUnlockChannelLockEntity, week: Int) {
        this.alarmConfigInfo = alarmConfigInfo
        this.autoUnlockChannelLockEntity = autoUnlockChannelLockEntity
        this.week = week
        // A day with no stored entry starts in mode 1 with no times.
        val info = alarmConfigInfo.schedule.find { it.week == week }
            ?: QvDeviceAutoUnlockScheduleBean(week, 1, mutableListOf())
        // The screen edits a copy, so changes reach alarmConfigInfo only through a successful
        // save.
        showDay = info.newInstance()
        configInfoState.value = showDay
    }

    fun setMode(isOpen: Boolean) {
        // Mode 2 means open and mode 1 means closed.
        showDay.mode = if (isOpen) 2 else 1
    }
}
