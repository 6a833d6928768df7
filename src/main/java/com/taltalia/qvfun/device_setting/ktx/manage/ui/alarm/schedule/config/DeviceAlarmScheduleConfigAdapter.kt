/*
 * Shows one day's alarm schedule entries as rows, each with a plan label and a start and end time.
 * Tapping either time passes the row position, its schedule and whether the start time was tapped
 * to the caller's callback, which handles any editing. Rows read straight from day.schedule, so
 * both the item count and the bound data follow that list.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.alarm.schedule.config

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device.ktx.manage.model.entity.AlarmConfigInfo
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceScheduleBinding

class DeviceAlarmScheduleConfigAdapter(
    private val day: AlarmConfigInfo.Day,
    private val onItemClickListener: (position: Int, schedule: AlarmConfigInfo.Schedule, isStartTime: Boolean) -> Unit
) : RecyclerView.Adapter<DeviceAlarmScheduleConfigAdapter.ViewHolder>() {

    data class ViewHolder(val binding: ItemDeviceScheduleBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val schedule = day.schedule[position]
        holder.binding.run {
            tvPlan.text = String.format(tvPlan.context.getString(R.string.key_plan_num), schedule.week)
            // A disabled entry shows TIME_ZERO for both ends, whatever times it stores.
            if (schedule.enable) {
                tvTimeStart.text = showTime(schedule.start)
                tvTimeEnd.text = showTime(schedule.end)
            } else {
                tvTimeStart.text = TIME_ZERO
                tvTimeEnd.text = TIME_ZERO
            }
            // The listeners capture the position and schedule at bind time, so they stay tied to
            // that entry until the row is rebound.
            tvTimeStart.setOnClickListener { onItemClickListener(position, schedule, true) }
            tvTimeEnd.setOnClickListener { onItemClickListener(position, schedule, false) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemDeviceScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Both null and empty strings fall back to TIME_ZERO, because TextUtils.isEmpty is true for
     * null; the elvis only satisfies the String return type.
     */
    private fun showTime(time: String?) = if (TextUtils.isEmpty(time)) TIME_ZERO else time ?: TIME_ZERO

    override fun getItemCount() = day.schedule.size
    
    companion object {
        const val TIME_ZERO = "00:00:00"
    }
}
