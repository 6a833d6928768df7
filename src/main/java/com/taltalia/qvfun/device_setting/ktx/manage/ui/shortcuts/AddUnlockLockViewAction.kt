/*
 * Builds one lock row inside a channel item: a name label and a checkbox that split the given
 * horizontal LinearLayout's width 2:1, because both have zero width and weights 2 and 1. The
 * chosen channel and lock numbers live on the shared adapter, together with the adapter position
 * of the row that holds them. This keeps only one lock checked across all channels, and -1 in
 * these fields means nothing is selected.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean
import com.taltalia.qvlib.util.ScreenUtil

class AddUnlockLockViewAction(
    private val lock: AddUnlockQrCodeChannelBean.Lock,
    private val adapter: DeviceAddUnlockShortcutsAdapter,
    private val channelNum: Int,
    private val position: Int
): (LinearLayout) -> Unit {

    override fun invoke(generateLinearLayoutView: LinearLayout) {
        val lockName = TextView(generateLinearLayoutView.context)
        lockName.text = lock.lockName
        val lockNameLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        lockNameLayoutParams.marginStart = ScreenUtil.dip2px(20F)
        lockNameLayoutParams.weight = 2F
        lockName.layoutParams = lockNameLayoutParams
        generateLinearLayoutView.addView(lockName)


        val lockInfoCheckBox = CheckBox(generateLinearLayoutView.context)
        val lockCheckBoxLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        lockCheckBoxLayoutParams.marginStart = ScreenUtil.dip2px(20F)
        lockCheckBoxLayoutParams.weight = 1F
        lockInfoCheckBox.layoutParams = lockCheckBoxLayoutParams
        val drawable = ResourcesCompat.getDrawable(lockInfoCheckBox.context.resources,
            R.drawable.check_box_custom, null)
        lockInfoCheckBox.buttonDrawable = drawable
        // The box is new and has no listener yet, so setting its state here fires nothing. It
        // starts checked only when both its channel and lock numbers match the selection stored on
        // the adapter.
        lockInfoCheckBox.isChecked = adapter.channelNum == channelNum && adapter.lockNum == lock.lockNum
        lockInfoCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                adapter.lockNum = lock.lockNum
                adapter.channelNum = channelNum
                // Rebinding the previously selected row rebuilds its boxes against the new
                // selection, so the old box shows as unchecked.
                if (adapter.oldPosition != -1) {
                    adapter.notifyItemChanged(adapter.oldPosition)
                }
                adapter.oldPosition = position
            } else {
                // Clears the selection only when this lock is the one stored, so unchecking it
                // never wipes another lock's selection.
                if (adapter.lockNum == lock.lockNum && adapter.channelNum == channelNum) {
                    adapter.channelNum = -1
                    adapter.lockNum = -1
                    adapter.oldPosition = -1
                }
            }
        }
        generateLinearLayoutView.addView(lockInfoCheckBox)
    }

}
