/*
 * Declares the contract for the alarm guard screen. Its ViewModel queries and saves motion
 * detection schedules for a channel, reads and updates third-party push settings for a device uId,
 * and copies channel settings. View declares no members.
 */
package com.taltalia.qvfun.device_setting.manage.contract

import com.taltalia.qvweb.device.entity.QvAlarmQueryThirdPushInfo
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo

class DeviceAlarmGuardVContract {

    interface ViewModel {
        fun queryAlarmMotionDetectionSchedule(uId :String, channel : Int)
        fun saveAlarmMotionDetectionSchedule(
            schedules: List<QvDeviceVSUAlarmProgramInfo>,
            channel: Int,
            successListener: () -> Unit
        )
        fun requestUpdateThreePushMessage(uId: String, info: QvAlarmQueryThirdPushInfo)
        fun requestThirdPushInfo(uId: String)
        fun requestCopyChannel()
    }

    interface View
}
