/*
 * Shows one row per period in a list of plan periods, each with a 1-based period label, its start
 * and end time padded to HH:MM, and a tick icon on the label that reflects typeEnableList[0].
 * Tapping the label flips that flag inside the data item itself and redraws the icon at once.
 * Tapping the time area passes the row position to clickListener, so the caller can edit the times
 * and then call setDataNotifyItem. setData swaps in a new list and rebinds every row.
 */
package com.taltalia.qvfun.device_setting.manage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.common.base.App
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ItemDateSettingConfigViewBinding
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoOfPeriod

/**
 * The list is held by reference, so label taps write straight into the caller's items with no
 * callback.
 */
class AlarmDateSettingConfigAdapter(private var myData: ArrayList<VideoPlanInfoOfPeriod>) : RecyclerView.Adapter<AlarmDateSettingConfigAdapter.ViewHolder>() {

    /**
     * Filled from the parent each time a row view is created; it stays null until the first row is
     * created.
     */
    var context: Context? = null
    /**
     * Checked with isInitialized before use, so taps on the time area do nothing until a listener
     * is assigned.
     */
    lateinit var clickListener: OnTimeClick

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = myData[position]
        // Label is the localized period text followed by position + 1, e.g. position 0 shows
        // period 1.
        holder.binding.tvTime.text = App.context.getString(R.string.key_period) + "${position + 1}"

        // Times are expected as "H:M" text; "8:5" splits to ["8", "5"], and with fewer than two
        // parts the converters index out of range.
        val start = data.startTime.split(":")
        val end = data.endTime.split(":")
        holder.binding.tvTimeStart.let {
            it.text = convertStartTime(start)
        }
        holder.binding.tvTimeEnd.let {
            it.text = convertEndTime(end)
        }
        changeStatus(holder.binding.tvTime, data)
        holder.binding.tvTime.setOnClickListener {
            // The flag is flipped in place and the icon redrawn directly, without
            // notifyItemChanged.
            data.typeEnableList[0] = !data.typeEnableList[0]
            changeStatus(holder.binding.tvTime, data)
        }
        holder.binding.rlTimeSelect.setOnClickListener {
            // The position is the one captured when the row was bound.
            if (this::clickListener.isInitialized) {
                clickListener.onClick(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = ItemDateSettingConfigViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun changeStatus(view: TextView, data: VideoPlanInfoOfPeriod) {
        // Only the first entry of typeEnableList drives this icon.
        val drawable = if (data.typeEnableList[0]) {
            view.resources.getDrawable(R.drawable.device_select_focus)
        } else {
            view.resources.getDrawable(R.drawable.device_select_normal)
        }

        // setCompoundDrawables draws with the drawable's own bounds, so a 50x50 px box is set
        // before attaching it.
        val rect = Rect(0, 0, 50, 50)
        drawable.bounds = rect

        view.setCompoundDrawables(drawable, null, null, null)
    }

    @SuppressLint("SetTextI18n")
    private fun convertEndTime(end: List<String>): String {
        // Pads a single-digit hour or minute with a leading zero, so ["9", "5"] becomes "09:05"
        // and ["12", "30"] stays "12:30"; a non-numeric part makes toInt throw.
        return if (end[0].length == 1 && end[0].toInt() < 10) {
            "0${end[0]}:${if (end[1].length == 1 && end[1].toInt() < 10) "0" + end[1] else end[1]}"

        } else {
            "${end[0]}:${if (end[1].length == 1 && end[1].toInt() < 10) "0" + end[1] else end[1]}"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun convertStartTime(start: List<String>): String {
        // Pads hour and minute the same way as convertEndTime, e.g. ["7", "0"] becomes "07:00".
        return if (start[0].length == 1 && start[0].toInt() < 10) {
            "0${start[0]}:${if (start[1].length == 1 && start[1].toInt() < 10) "0" + start[1] else start[1]}"
        } else {
            "${start[0]}:${if (start[1].length == 1 && start[1].toInt() < 10) "0" + start[1] else start[1]}"
        }
    }

    /**
     * Draws the tick for list[index], then installs a click handler that flips that entry in the
     * caller's list and redraws the matching icon.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setCheckedListener(list: ArrayList<Boolean>, index: Int, view: TextView) {
        val drawable1: Drawable = if(list[index]) {
            view.resources.getDrawable(R.drawable.device_select_focus)
        } else {
            view.resources.getDrawable(R.drawable.device_select_normal)
        }

        val rect = Rect(0, 0, 50, 50)
        drawable1.bounds = rect

        view.setCompoundDrawables(drawable1, null, null, null)

        view.setOnClickListener {
            list[index] = !list[index]
            if(list[index]) {
                val drawable = view.resources.getDrawable(R.drawable.device_select_focus)
                val rect = Rect(0, 0, 50, 50)
                drawable.bounds = rect
                view.setCompoundDrawables(drawable, null, null, null)
            } else {
                val drawable = view.resources.getDrawable(R.drawable.device_select_normal)
                val rect = Rect(0, 0, 50, 50)
                drawable.bounds = rect
                view.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    override fun getItemCount() = myData.size

    interface OnTimeClick {
        fun onClick(position: Int)
    }

    data class ViewHolder(val binding: ItemDateSettingConfigViewBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(myData: ArrayList<VideoPlanInfoOfPeriod>){
        this.myData = myData
        notifyDataSetChanged()
    }

    /**
     * Only rebinds the row; the caller must change the item in myData beforehand.
     */
    fun setDataNotifyItem(position:Int){
        notifyItemChanged(position)
    }
}
