/*
 * One time period with its mode flags and start and end times.
 */
package com.taltalia.qvfun.device_setting.manage.bean

data class VideoPlanInfoOfPeriod(
    var typeEnableList: ArrayList<Boolean>,
    var startTime: String,
    var endTime: String
)
