/*
 * Shared slot that the detail activity reads in initData; if it is null, the activity closes.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

//在Activity和Activity中转递数据
object UnlockScheduleDetailHelper {

    var showDetailInfo: DeviceUnlockScheduleDetailInfo? = null

}
