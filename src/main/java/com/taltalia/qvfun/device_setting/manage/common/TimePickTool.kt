/*
 * Shows a bottom dialog with two 24-hour pickers for editing the start and end of a
 * VideoPlanInfoOfPeriod. The bean's times are parsed into the object's fields. The picker
 * listeners overwrite those fields as the user scrolls. On confirm, notifyItemBean writes the
 * fields back into the bean before notifyBlock runs.
 */
package com.taltalia.qvfun.device_setting.manage.common

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.DialogVideoProgramBinding
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoOfPeriod

object TimePickTool {
    /**
     * Working copy shared by the picker listeners and notifyItemBean; startSeconds keeps the
     * bean's seconds text as is, while endSeconds is parsed to a number.
     */
    private var startHour = 0
    private var startMinute = 0
    private var endHour = 0
    private var endMinute = 0
    private var startSeconds = ""
    private var endSeconds = 0

    fun showTimePickView(
        mConetxt: Activity,
        beanItem: VideoPlanInfoOfPeriod,
        notifyBlock: () -> Unit
    ) {
        val startTime: String = beanItem.startTime
        val endTime: String = beanItem.endTime
        val viewBinding = DialogVideoProgramBinding.inflate(mConetxt.layoutInflater, null, false)
        val timeDialog = Dialog(mConetxt, R.style.MyDialog)
        timeDialog.setContentView(viewBinding.root)

        // Times are "H:M" or "H:M:S"; fewer than two parts throws on index access, and a
        // non-numeric hour or minute throws NumberFormatException.
        val timeStart = startTime.split(":")
        startHour = timeStart[0].toInt()
        startMinute = timeStart[1].toInt()
        // Seconds have no picker, so they are only carried through unchanged.
        if(timeStart.size > 2) {
            startSeconds = timeStart[2]
        }

        val timeEnd = endTime.split(":")
        endHour = timeEnd[0].toInt()
        endMinute = timeEnd[1].toInt()
        if(timeEnd.size > 2) {
            endSeconds = endTime.split(":")[2].toInt()
        }
        viewBinding.tpStart.currentHour = startHour
        viewBinding.tpStart.currentMinute = startMinute
        viewBinding.tpStart.setIs24HourView(true)
        viewBinding.tpStart.setOnTimeChangedListener { view, hourOfDay, minute ->
            startHour = hourOfDay
            startMinute = minute
        }

        viewBinding.tpEnd.currentHour = endHour
        viewBinding.tpEnd.currentMinute = endMinute
        viewBinding.tpEnd.setIs24HourView(true)
        viewBinding.tpEnd.setOnTimeChangedListener { view, hourOfDay, minute ->
            endHour = hourOfDay
            endMinute = minute
        }

        viewBinding.tvClear.setOnClickListener {
            // The reset form follows the width of the stored start hour: "08:30" gives "00:00:59",
            // and "8:30" gives "0:0:59".
            if(timeStart[0].length > 1) {
                beanItem.startTime = "00:00:59"
            } else {
                beanItem.startTime = "0:0:59"
            }
            beanItem.endTime = "23:59:59"
            notifyBlock.invoke()
            timeDialog.dismiss()
        }
        // Equal start and end pass the check; start 8:30 with end 8:15 shows the tip and keeps the
        // dialog open.
        viewBinding.tvConfirm.setOnClickListener {
            // 检测开始时间是否早于结束时间
            if(endHour < startHour || (endHour == startHour && endMinute < startMinute)) {
                Toast.makeText(mConetxt, R.string.key_video_schedule_time_tip, Toast.LENGTH_SHORT).show()
            } else {
                notifyItemBean(beanItem)
                notifyBlock.invoke()
                timeDialog.dismiss()
            }
        }
        val window: Window = timeDialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.BottomDialog_Animation)
        timeDialog.show()
        // The dialog is sized to the full display width after show.
        setDialogWidth(mConetxt, timeDialog)
    }
    /**
     * Keeps the bean's format, with seconds only if the old value had them and no zero padding, so
     * hour 9 and minute 5 become "9:5".
     */
    private fun notifyItemBean(period: VideoPlanInfoOfPeriod) {
        if(period.startTime.split(":").size > 2) {
            period.startTime = "$startHour:$startMinute:$startSeconds"
        } else {
            period.startTime = "$startHour:$startMinute"
        }

        if(period.endTime.split(":").size > 2) {
            period.endTime = "$endHour:$endMinute:$endSeconds"
        } else {
            period.endTime = "$endHour:$endMinute"
        }
    }

    private fun setDialogWidth(activity: Activity, dialog: Dialog) {
        val defaultDisplay = activity.windowManager.defaultDisplay
        val window = dialog.window!!
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.width = defaultDisplay.width
        window.attributes = attributes
    }
}
