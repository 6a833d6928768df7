/*
 * Lists four fixed alarm schedule modes (all day, daytime, night and custom) and marks the row at
 * selectMode with a focused end icon. A tap only passes the row position to listener. The
 * highlight moves only when the caller then calls switchMode, which rebinds just the old and new
 * rows.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ItemAlarmScheduleModeBinding

/**
 * selectMode is a row position from 0 to 3; any other value leaves every row shown as unselected.
 */
class DeviceAlarmDetailScheduleAdapter(private var selectMode: Int, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<DeviceAlarmDetailScheduleAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAlarmScheduleModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = 4

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding

        binding.ovItem.apply {
            when (position) {
                0 -> {
                    setName(R.string.key_schedule_mode_all_day)
                    setSubName(R.string.key_schedule_mode_all_day_hint)
                }
                1 -> {
                    setName(R.string.key_schedule_mode_daytime)
                    setSubName(R.string.key_schedule_mode_daytime_hint)
                }
                2 -> {
                    setName(R.string.key_schedule_mode_night)
                    setSubName(R.string.key_schedule_mode_night_hint)
                }
                3 -> {
                    setName(R.string.key_custom_alarm)
                    // The custom row has no hint, so its sub name is set blank rather than keeping
                    // the text of whatever row this view last showed.
                    setSubName("")
                }
            }

            // The icon is chosen on every bind, so a rebound row always matches the current
            // selectMode.
            setEndIcon(if (position == selectMode) R.drawable.device_select_focus else R.drawable.device_select_normal)
            setClickListener { listener(position) }
        }
    }

    /**
     * Choosing the current mode returns early with no redraw. Otherwise, for example going from 0
     * to 3, only rows 0 and 3 are refreshed, and onBindViewHolder swaps their icons.
     */
    fun switchMode(position: Int) {
        if (selectMode == position) return

        val oldPosition = selectMode
        selectMode = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(position)
    }

    data class ViewHolder(val binding: ItemAlarmScheduleModeBinding) : RecyclerView.ViewHolder(binding.root)
}
