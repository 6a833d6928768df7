/*
 * Shows a fixed week table of alarm schedule times, one row per day from Monday to Sunday. Each
 * row is filled from the matching schedule in list, and taps are reported back through listener.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceVideoProgramBinding

class DeviceAlarmDetailAdapter(
    val list: List<AlarmConfigInfo.Schedule>,
    val listener: (AlarmConfigInfo.Schedule) -> Unit
) : RecyclerView.Adapter<DeviceAlarmDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceVideoProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * There are always seven rows regardless of list size, so days with no schedule still appear
     * with default times.
     */
    override fun getItemCount(): Int = 7

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows match schedules by week value, not list index: position 0 is Monday, so a schedule
        // with week 2 lands on the Wednesday row. If two schedules share a week, the first one
        // wins.
        val item = list.find { it.week == position }

        val binding = holder.binding
        when (position) {
            0 -> binding.tvDate.setText(R.string.key_monday)
            1 -> binding.tvDate.setText(R.string.key_tuesday)
            2 -> binding.tvDate.setText(R.string.key_wednesday)
            3 -> binding.tvDate.setText(R.string.key_thursday)
            4 -> binding.tvDate.setText(R.string.key_friday)
            5 -> binding.tvDate.setText(R.string.key_saturday)
            6 -> binding.tvDate.setText(R.string.key_sunday)
        }
        // Only the first five characters are shown, so a start of "08:30:00" displays as "08:30".
        // With no schedule, the row shows the whole day, 00:00 to 23:59.
        binding.tvStartTime.text = item?.start?.substring(0, 5) ?: "00:00"
        binding.tvEndTime.text = item?.end?.substring(0, 5) ?: "23:59"

        // A tap on a day with no matching schedule does nothing, since item is null there.
        binding.llBackground.setOnClickListener { item?.let(listener) }
    }

    data class ViewHolder(val binding: ItemDeviceVideoProgramBinding) : RecyclerView.ViewHolder(binding.root)
}
