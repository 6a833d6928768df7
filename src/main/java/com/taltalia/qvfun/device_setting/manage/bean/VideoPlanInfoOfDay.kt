/*
 * One day of the plan: the displayed day label and its periods.
 */
package com.taltalia.qvfun.device_setting.manage.bean

data class VideoPlanInfoOfDay(
    var week: String,
    var periodList: ArrayList<VideoPlanInfoOfPeriod>,
)
