/*
 * Lists channels for copying, where row 0 is an "all" entry and each item pairs a label with an
 * AlarmChannelInfo holding a text state ("null", "true" or other) and a channel type. Only rows
 * whose channeltype equals row 0's type are shown white with a state icon; the rest are grey and
 * get no icon. setDataNotify must run first, because setStatusArray copies row 0's type into
 * mChanneltype, which is empty until then. Tapping row 0 flips isChannelAll and reports it to
 * block as "true" or "false"; tapping another enabled row swaps in a toggled AlarmChannelInfo and
 * rebinds that row.
 */
package com.taltalia.qvfun.device_setting.manage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ItemCopyViewBinding
import com.taltalia.qvfun.device_setting.manage.repository.AlarmChannelInfo

/**
 * block gets the new "all" state as the text "true" or "false".
 */
class CopyChannelViewAdapter(private var myData: MutableList<Pair<String, AlarmChannelInfo>>, val block: (String) -> Unit) : RecyclerView.Adapter<CopyChannelViewAdapter.ViewHolder>() {

    private var mContext: Context? = null
    /**
     * Copied from row 0 in setStatusArray; every row is compared against it when bound.
     */
    private var mChanneltype = ""
    private var mChannelFirstName = ""
    private var isBreak = false
    /**
     * Set by setStatusArray: false once two compared rows differ, true while they match, and null
     * if no comparison ran.
     */
    private var isAllTrue: Boolean? = null
    private var isChannelAll: Boolean = false

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = myData[position]
        holder.binding.tvItem.text = data.first

        if(data.second.channeltype != mChanneltype) {
            //其他类型的通道置灰且不可选
            holder.binding.tvItem.setCompoundDrawables(null, null, null, null)
            holder.binding.tvItem.isClickable = false
            holder.binding.tvItem.setTextColor(Color.rgb(162, 163, 163))
        } else {
            //本地通道是否可选
            holder.binding.tvItem.isClickable = true
            holder.binding.tvItem.setTextColor(Color.rgb(254, 254, 254))

           // State text maps to icons: "null" is the fixed icon, "true" the selected one, and any
           // other value the normal one.
           val drawable = when (data.second.isChecked) {
                "null" -> {
                    holder.binding.tvItem.resources.getDrawable(R.drawable.device_plan_fixed)
                }
                "true" -> {
                    holder.binding.tvItem.resources.getDrawable(R.drawable.device_plan_select)
                }
                else -> {
                    holder.binding.tvItem.resources.getDrawable(R.drawable.device_select_normal)
                }
            }

            // A 50x50 px bound is needed before setCompoundDrawables, which uses the drawable's
            // own bounds.
            val rect = Rect(0, 0, 50, 50)
            drawable.bounds = rect

            holder.binding.tvItem.setCompoundDrawables(null, null, drawable, null)
        }

        holder.binding.tvItem.setOnClickListener {
            // The type is checked again at tap time, so rows of another channel type never toggle.
            if (data.second.channeltype == mChanneltype) changeStatus(position, data)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun changeStatus(position: Int, data: Pair<String,AlarmChannelInfo>) {
        // Row 0's own state stays untouched apart from the "null" guard; only the separate
        // isChannelAll flag flips, and the caller reacts through block.
        if(position == 0) {
            if (data.second.isChecked == "null") return
            isChannelAll = !isChannelAll
            block(isChannelAll.toString())
        } else {
            if (data.second.isChecked == "null") {
                //仅有一个值不允许操作
                return
            }

            if(data.second.isChecked == "false") {
                // A new AlarmChannelInfo replaces the old one and keeps its channel type; the
                // write lands in the list passed in by the caller.
                myData[position] = Pair(data.first, AlarmChannelInfo("true", data.second.channeltype))
            } else {
                myData[position] = Pair(data.first, AlarmChannelInfo("false", data.second.channeltype))
            }

            notifyItemChanged(position)
        }
    }

    override fun getItemCount() = myData.size

    data class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setDataNotify(myData: MutableList<Pair<String,AlarmChannelInfo>>){
        this.myData = myData
        /**
         * Runs before notifyDataSetChanged so mChanneltype is set before the rows rebind.
         */
        setStatusArray(myData)
        notifyDataSetChanged()
    }

    fun setStatusArray(myData: MutableList<Pair<String,AlarmChannelInfo>>) {
        val size = myData.size

        // Points to the first channel row that is not "null"; later rows are compared with it.
        var checkedIndex = 1
        for(index in 0 until size) {

            if (index == 0) {

                // With only one channel besides row 0, row 0 is fixed to "null", so tapping it is
                // ignored.
                if(myData.size == 2) {
                    myData[0] = Pair(myData[0].first, AlarmChannelInfo("null", myData[0].second.channeltype))
                }

                mChanneltype = myData[0].second.channeltype
                mChannelFirstName = myData[0].first
                continue
            }

            // Trace: states [row0, "null", "true", "true"] skip row 1, move the reference to row
            // 2, and set isAllTrue to true at row 3; [row0, "true", "false"] set it to false at
            // row 2 and stop.
            if(myData[checkedIndex].second.isChecked == "null") {
                checkedIndex++
                continue
            }

            if(checkedIndex != index) {
                if(myData[checkedIndex].second.isChecked != myData[index].second.isChecked) {
                    isAllTrue = false
                    break
                } else {
                    isAllTrue = true
                }
            }
        }
    }
}
