/*
 * Lists saved voice files in a RecyclerView with an extra "None" row on top, marks the row
 * matching currentIdState as selected, and sends taps to ItemListener. Adapter position 0 is the
 * None row and position n shows list[n - 1], so the count is one more than the list size.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.soundmessage.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.core.R
import com.taltalia.qvfun.device_setting.databinding.ItemSoundMessageBinding
import com.taltalia.qvweb.device.entity.QvDeviceVoiceInfo

class DeviceSoundMessageAdapter(
    private val list: List<QvDeviceVoiceInfo.File>,
    internal var currentIdState: Int,
    private val listener: ItemListener
) : RecyclerView.Adapter<DeviceSoundMessageAdapter.ViewHolder>() {

    interface ItemListener {
        fun onSelectNone()
        fun onSelect(file: QvDeviceVoiceInfo.File)
        fun onMore(file: QvDeviceVoiceInfo.File, view: View)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the first file whose id equals currentIdState counts, and if no file matches, the
        // None row shows as selected. For example, with ids 5 and 7 and currentIdState 7, position
        // 2 is selected.
        val currentItem = list.firstOrNull { it.id == currentIdState }
        holder.binding.run {
            if (position == 0) { // "None" entry
                // INVISIBLE keeps the space of the more button, so the None row lines up with file
                // rows.
                ivMore.visibility = View.INVISIBLE
                llBackground.setOnClickListener {
                    listener.onSelectNone()
                }
                ivSelect.setImageResource(
                    if (currentItem == null) R.drawable.device_select_focus else R.drawable.device_select_normal
                )
                tvName.setText(R.string.key_none)
            } else {
                val model = list[position - 1]
                ivMore.visibility = View.VISIBLE
                ivMore.setOnClickListener {
                    listener.onMore(model, it)
                }
                llBackground.setOnClickListener {
                    listener.onSelect(model)
                }
                // The reference comparison against the found item leaves a later file with a
                // duplicate id unselected.
                ivSelect.setImageResource(
                    if (model === currentItem) R.drawable.device_select_focus else R.drawable.device_select_normal
                )
                tvName.text = model.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSoundMessageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = list.size + 1

    data class ViewHolder(val binding: ItemSoundMessageBinding) :
        RecyclerView.ViewHolder(binding.root)
}
