/*
 * Shows a read-only summary of an unlock schedule, built from
 * UnlockScheduleDetailHelper.showDetailInfo, which must be set before this screen opens. If it is
 * null, the screen logs this and finishes. showDetail adds one text row per fact to llMain in call
 * order. The rows are the name, then either the validity dates or the permanent label, then one
 * line for each day that has printed times.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.DsActivityDeviceQrCodeUnlockScheduleDetailBinding
import com.taltalia.qvfun.device_setting.ktx.manage.ui.base.BaseDeviceActivity
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDateUtil
import com.taltalia.qvlib.util.ScreenUtil

class DeviceUnlockScheduleDetailActivity :
    BaseDeviceActivity<DsActivityDeviceQrCodeUnlockScheduleDetailBinding>() {

    override fun getViewBinding(): DsActivityDeviceQrCodeUnlockScheduleDetailBinding {
        return DsActivityDeviceQrCodeUnlockScheduleDetailBinding.inflate(this.layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Each row fills the width, uses 17 size text and a 20dp bottom margin, and rows appear in the
     * order they are added.
     */
    private fun addTextView(text: String) {
        val llMain = getBinding().llMain
        val textView = TextView(this)
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.bottomMargin = ScreenUtil.dip2px(20f)
        textView.layoutParams = lp
        textView.text = text
        textView.textSize = 17f
        llMain.addView(textView)
    }

    override fun initData() {
        val info = UnlockScheduleDetailHelper.showDetailInfo
        if (info == null) {
            LogUtil.e("detail info is null")
            finish()
            return
        }
        showDetail(info)
    }

    /**
     * Maps 0 to Monday through 6 to Sunday; any other value, such as 9, also shows Monday.
     */
    private fun getWeek(week: Int): String {
        val res = when (week) {
            0 -> R.string.key_monday
            1 -> R.string.key_tuesday
            2 -> R.string.key_wednesday
            3 -> R.string.key_thursday
            4 -> R.string.key_friday
            5 -> R.string.key_saturday
            6 -> R.string.key_sunday
            else -> R.string.key_monday
        }
        return getString(res)
    }

    private fun showDetail(info: DeviceUnlockScheduleDetailInfo) {
        setTitlebar(getString(R.string.key_custom_time))

        addTextView(info.name)
        // Both dates are needed for the range row; if either is empty, the schedule is shown as
        // permanent.
        if (!TextUtils.isEmpty(info.startTime) && !TextUtils.isEmpty(info.endTime)) {
            val time = String.format(
                getString(R.string.key_qr_code_time_detail_show),
                QvDateUtil.getDateToStringOnlyDate(QvDateUtil.getStringToUtcDate(info.startTime)),
                QvDateUtil.getDateToStringOnlyDate(QvDateUtil.getStringToUtcDate(info.endTime))
            )
            addTextView(time)
        } else {
            addTextView(getString(R.string.key_permanent))
        }

        // A null scheduleList adds no day rows, and days whose printTimes is empty are skipped.
        info.scheduleList?.filter {
            it.printTimes().isNotEmpty()
        }?.forEach {
            addTextView("${getWeek(it.week)}: ${it.printTimes()}")
        }
    }
}
