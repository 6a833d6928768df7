/*
 * Builds a default weekly unlock schedule of seven days with six time slots each, and looks up a
 * day by its week value.
 */
package com.taltalia.qvfun.device_setting.manage.unlock

import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean

data class AddUnlockInfoScheduleBean(
    var days: MutableList<QvDeviceQrCodeUnlockScheduleBean> = mutableListOf(),
) {
    /**
     * Returns the first entry whose week equals i, or null; initData numbers the weeks 0 through
     * 6.
     */
    fun getDay(i: Int): QvDeviceQrCodeUnlockScheduleBean? = days.find { it.week == i }

    /**
     * Appends to days, so calling it twice gives fourteen entries and getDay returns the earlier
     * one.
     */
    fun initData() {
        for (i in 0 until 7) {
            val list = mutableListOf<QvDeviceQrCodeUnlockScheduleBean.TimeBean>()
            for (i in 1..6) {
                list.add(
                    QvDeviceQrCodeUnlockScheduleBean.TimeBean(
                        i,
                        false,
                        "00:00:00",
                        "00:00:00"
                    )
                )
            }
            // Only slot 1 is enabled, covering 00:00:00 to 23:59:59; slots 2 to 6 stay disabled.
            list[0].apply {
                enabled = true
                end = "23:59:59"
            }
            days.add(QvDeviceQrCodeUnlockScheduleBean(i, list))
        }
    }
}
