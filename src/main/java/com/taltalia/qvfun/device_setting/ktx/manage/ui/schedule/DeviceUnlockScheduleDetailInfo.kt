/*
 * Carries the detail screen's data; a null or empty start or end time shows the permanent label.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean

data class DeviceUnlockScheduleDetailInfo(
    val name: String,
    val startTime: String?,
    val endTime: String?,
    val scheduleList: List<QvDeviceQrCodeUnlockScheduleBean>?
)
