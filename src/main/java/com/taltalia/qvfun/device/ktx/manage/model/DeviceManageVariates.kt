package com.taltalia.qvfun.device.ktx.manage.model

import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo

/**
 * The alarm config last shown by the alarm detail screen, read by the alarm region screen.
 */
object DeviceManageVariates {
    var alarmConfig: AlarmConfigInfo? = null
        private set

    fun setAlarmConfig(info: AlarmConfigInfo?) {
        alarmConfig = info
    }
}
