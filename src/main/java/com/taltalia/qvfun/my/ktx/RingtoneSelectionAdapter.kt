/*
 * Binds a list of triples to rows that show the first value as the name and an end icon marking
 * the row whose second value equals soundId. Clicks report the item through onClick, update
 * soundId and refresh the old and new highlighted rows.
 */
package com.taltalia.qvfun.my.ktx

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.my.R
import com.taltalia.qvfun.my.databinding.MeItemRingtoneBinding

class RingtoneSelectionAdapter(
    private val list: List<Triple<String, String, String>>,
    private var soundId: String = "",
    private val onClick: ((Triple<String, String, String>) -> Unit)) : RecyclerView.Adapter<RingtoneSelectionAdapter.ViewHolder>() {

    /**
     * Position of the row last bound as selected, or -1 until a row matching soundId has been
     * bound.
     */
    private var oldIndex = -1

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.binding.ovItem.apply {
            val item = list[position]
            setName(item.first)
            setEndIcon(if (soundId == item.second) R.drawable.device_select_focus else R.drawable.device_select_normal)
            // Binding records the selected row, so oldIndex follows the last row bound with the
            // matching id.
            if (soundId == item.second) {
                oldIndex = position
            }
            // The listener keeps this binding's position. For example, with row 2 selected and row
            // 5 clicked, rows 2 and 5 are rebound, and row 5's rebind sets oldIndex to 5.
            setClickListener {
                onClick.invoke(item)
                soundId = item.second
                // Clicking the row that is already selected still calls onClick but skips the
                // refresh.
                if (position == oldIndex) return@setClickListener
                notifyItemChanged(oldIndex)
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(MeItemRingtoneBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = list.size

    fun setCurrentSound(sound: String) {
        // An empty sound falls back to the default ringtone
        soundId = if (TextUtils.isEmpty(sound)) "ringtone0" else sound
    }

    data class ViewHolder(val binding: MeItemRingtoneBinding): RecyclerView.ViewHolder(binding.root)
}
