/*
 * Shows the time sections of one day's auto-unlock schedule, one row per entry in day.time. Each
 * row shows the plan number and its start and end times. An enabled section uses the primary color
 * and its stored times, while a disabled section shows TIME_ZERO in the text color. In momentary
 * mode the end time and the wavy line are hidden. Taps on start or end go to onItemClickListener,
 * and changing the mode through setIsMomentary triggers a full rebind.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.common.base.App
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAutoUnlockScheduleBinding
import com.taltalia.qvweb.device.entity.QvDeviceAutoUnlockScheduleBean

class DeviceAutoUnlockScheduleConfigAdapter(
    private val day: QvDeviceAutoUnlockScheduleBean,
    isMomentary: Boolean,
    private val onItemClickListener: (Int, QvDeviceAutoUnlockScheduleBean.TimeBean, Boolean) -> Unit
) : RecyclerView.Adapter<DeviceAutoUnlockScheduleConfigAdapter.ViewHolder>() {
    // Momentary schedules only have a start time
    private var momentary = isMomentary

    data class ViewHolder(val binding: ItemDeviceAutoUnlockScheduleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = day.time[position]
        with(holder.binding) {
            // The plan label is filled with the section number taken from the bean.
            tvPlan.text = String.format(tvPlan.context.getString(R.string.key_plan_num), bean.section)
            // A disabled section shows zeros whatever start and end it holds.
            if (bean.enabled) {
                tvTimeStart.setTextColor(App.context.resources.getColor(R.color.colorPrimary))
                tvTimeEnd.setTextColor(App.context.resources.getColor(R.color.colorPrimary))
                tvTimeStart.text = showTime(s = bean.start)
                tvTimeEnd.text = showTime(s = bean.end)
            } else {
                tvTimeStart.setTextColor(App.context.resources.getColor(R.color.textcolor))
                tvTimeEnd.setTextColor(App.context.resources.getColor(R.color.textcolor))
                tvTimeStart.text = TIME_ZERO
                tvTimeEnd.text = TIME_ZERO
            }
            // Visibility is set on every bind so that recycled rows match the current mode.
            tvTimeEnd.visibility = if (momentary) View.GONE else View.VISIBLE
            tvWavyLine.visibility = if (momentary) View.GONE else View.VISIBLE
            tvTimeStart.setOnClickListener {
                onItemClickListener.invoke(position, bean, true)
            }
            tvTimeEnd.setOnClickListener {
                onItemClickListener.invoke(position, bean, false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDeviceAutoUnlockScheduleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Null or empty input gives TIME_ZERO, while a value like "08:30:00" is returned unchanged.
     */
    private fun showTime(s: String?): String {
        return if (TextUtils.isEmpty(s)) TIME_ZERO else s ?: TIME_ZERO
    }

    override fun getItemCount(): Int {
        return day.time.size
    }

    fun isMomentary(): Boolean {
        return momentary
    }

    fun setIsMomentary(isMomentary: Boolean) {
        // Returning early skips a full rebind when the mode is unchanged.
        if (momentary == isMomentary) return
        momentary = isMomentary
        notifyDataSetChanged()
    }

    /**
     * This only sets the flag without notifying, so rows already bound keep their old layout until
     * they are rebound.
     */
    fun setMomentary(isMomentary: Boolean) {
        momentary = isMomentary
    }

    companion object {
        /**
         * Shown for disabled sections and for missing times.
         */
        const val TIME_ZERO = "00:00:00"
    }

}
