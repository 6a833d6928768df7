/*
 * Binds each call entry to a row showing its name and a seekbar set from the entry's min level,
 * max level, current level and step. On a touch, the seekbar's response passes the chosen level
 * and its own listener, together with the entry, to the onTouch lambda supplied by the owner.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.calltime

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.databinding.ItemDeviceCallTimeBinding
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar
import com.taltalia.qvfun.publico.ktx.entity.SeekBarInfo
import com.taltalia.qvweb.device.entity.QvDeviceCallTimeInfo

class DeviceCallTimeAdapter(
    val list: List<QvDeviceCallTimeInfo.Call>,
    val onTouch: (callInfo: QvDeviceCallTimeInfo.Call, level: Int, listener: MotionDetectionSensitivitySeekbar.Listener) -> Unit
) : RecyclerView.Adapter<DeviceCallTimeAdapter.ViewHolder>() {

    data class ViewHolder(val binding: ItemDeviceCallTimeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            binding = ItemDeviceCallTimeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val callInfo = list[position]
        with(holder.binding) {
            tvName.text = callInfo.name
            // Rebinding resets the seekbar to the stored level. That level only changes after a
            // successful save writes callInfo.time.level.
            sbCall.initData(
                SeekBarInfo(
                    callInfo.time.min_level,
                    callInfo.time.max_level,
                    callInfo.time.level,
                    true,
                    callInfo.time.step
                )
            )
            // A new response is set on every bind, so a recycled row reports for the entry it now
            // shows.
            sbCall.setResponseOnTouch { level, listener ->
                onTouch(callInfo, level, listener)
            }
        }
    }
}
