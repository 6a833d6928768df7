/*
 * Binds three schedule slots of one day into rows, each showing the slot's section number and its
 * start and end times. Enabled slots show their stored times, with blank values shown as 00:00:00,
 * while disabled slots always show 00:00:00. Tapping either time calls the owner back with the
 * position, the slot and whether the start was tapped, and leaves the editing to the caller.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.schedule

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceScheduleBinding
import com.taltalia.qvweb.device.entity.QvDeviceQrCodeUnlockScheduleBean

class DeviceUnlockScheduleConfigAdapter(
    private val day: QvDeviceQrCodeUnlockScheduleBean,
    private val onItemClickListener: (Int, QvDeviceQrCodeUnlockScheduleBean.TimeBean, Boolean) -> Unit
) : RecyclerView.Adapter<DeviceUnlockScheduleConfigAdapter.ViewHolder>() {

    companion object {
        const val TIME_ZERO = "00:00:00"
    }

    data class ViewHolder(val binding: ItemDeviceScheduleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val binding = ItemDeviceScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The row count is fixed, so day.time must hold an entry for each of positions 0 to 2,
        // because onBindViewHolder indexes it directly.
        return 3
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeBean = day.time[position]
        holder.binding.tvPlan.text = String.format(holder.binding.tvPlan.context.getString(R.string.key_plan_num), timeBean.section)
        if (timeBean.enabled) {
            holder.binding.tvTimeStart.text = showTime(timeBean.start)
            holder.binding.tvTimeEnd.text = showTime(timeBean.end)
        } else {
            holder.binding.tvTimeStart.text = TIME_ZERO
            holder.binding.tvTimeEnd.text = TIME_ZERO
        }

        holder.binding.tvTimeStart.setOnClickListener {
            onItemClickListener.invoke(position, timeBean, true)
        }

        holder.binding.tvTimeEnd.setOnClickListener {
            onItemClickListener.invoke(position, timeBean, false)
        }
    }

    /**
     * Null and empty both give TIME_ZERO.
     */
    private fun showTime(timeStr: String?): String {
        if (TextUtils.isEmpty(timeStr)) {
            return TIME_ZERO
        }
        return timeStr ?: TIME_ZERO
    }
}
