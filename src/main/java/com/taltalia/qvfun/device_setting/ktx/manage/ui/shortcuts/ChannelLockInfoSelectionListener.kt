/*
 * A function object that DeviceAddUnlockShortcutsAdapter takes as its onViewBind, called once per
 * bound channel row. It appends a padded title, then one horizontal line per lock.
 * AddUnlockLockViewAction fills each line and is handed the adapter, the channel number and the
 * row position.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.shortcuts

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean
import com.taltalia.qvlib.util.ScreenUtil

/**
 * Fills a channel row of DeviceAddUnlockShortcutsAdapter: the channel name, then one line per
 * lock built by AddUnlockLockViewAction (name and the check box that picks it).
 */
class ChannelLockInfoSelectionListener(private val activity: Activity) :
        (DeviceAddUnlockShortcutsAdapter, LinearLayout, AddUnlockQrCodeChannelBean, Int) -> Unit {

    /**
     * Called on each bind after the adapter has emptied itemView, so this only appends views.
     */
    override fun invoke(adapter: DeviceAddUnlockShortcutsAdapter, itemView: LinearLayout,
                        bean: AddUnlockQrCodeChannelBean, position: Int) {
        val channelName = TextView(activity)
        channelName.text = bean.channelName
        channelName.textSize = 16F
        // The 10 dp padding is converted to pixels and applied to all four sides of the title.
        val padding = ScreenUtil.dip2px(10F)
        channelName.setPadding(padding, padding, padding, padding)
        itemView.addView(channelName)
        // A channel with an empty lock list shows just its name.
        for (lock in bean.lockList) {
            val lockLine = LinearLayout(activity)
            lockLine.orientation = LinearLayout.HORIZONTAL
            // Each lock line spans the row's width and wraps its height.
            lockLine.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            AddUnlockLockViewAction(lock, adapter, bean.channelNum, position).invoke(lockLine)
            itemView.addView(lockLine)
        }
    }
}
