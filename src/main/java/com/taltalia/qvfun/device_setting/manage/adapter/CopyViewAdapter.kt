/*
 * Lists items for copying as label/state pairs, with row 0 acting as an "all" switch and states
 * held as the text "null", "true" or "false". Tapping row 0 only calls block, while tapping any
 * other row that is not "null" flips its state and rebinds it. switchTotalSwitch then writes that
 * state into statusList and decides whether row 0 should become "true", become "false" or stay as
 * it is. statusList is filled by setStatusArray through setDataNotify and must be filled before
 * any channel row is tapped, because switchTotalSwitch writes at position - 1.
 */
package com.taltalia.qvfun.device_setting.manage.adapter

import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.databinding.ItemCopyViewBinding

/**
 * block is called with no arguments when row 0 is tapped.
 */
class CopyViewAdapter(private var myData: MutableList<Pair<String, String>>, val block: () -> Unit) : RecyclerView.Adapter<CopyViewAdapter.ViewHolder>() {

    /**
     * Holds the states of rows 1..n, with row k stored at index k - 1.
     */
    private var statusList = mutableListOf<String>()

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val data = myData[position]
        holder.binding.tvItem.text = data.first

        val drawable: Drawable = when (data.second) {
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

        val rect = Rect(0, 0, 50, 50)
        drawable.bounds = rect

        holder.binding.tvItem.setCompoundDrawables(null, null, drawable, null)

        // The whole row container takes the tap; the position is the one captured at bind time.
        holder.binding.llCopyView.setOnClickListener {
            changeStatus(position, holder.binding.tvItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun changeStatus(position: Int, view: TextView) {
        // Row 0's state is not changed here; block is left to handle it.
        if(position == 0) {
            block()
        } else {
            // "null" rows are fixed and ignore taps.
            if(myData[position].second != "null") {
                if(myData[position].second == "false") {
                    myData[position] = Pair(myData[position].first, "true")
                } else {
                    myData[position] = Pair(myData[position].first, "false")
                }

                notifyItemChanged(position)

                // A null result leaves row 0 unchanged.
                when(switchTotalSwitch(position)) {
                    null -> {

                    }
                    true -> {
                        // Row 0 keeps its label; a fixed "null" row 0 is left as it is.
                        if (myData[0].second != "null") {
                            myData[0] = Pair(myData[0].first, "true")
                            notifyItemChanged(0)
                        }
                    }
                    else -> {
                        if (myData[0].second != "null") {
                            myData[0] = Pair(myData[0].first, "false")
                            notifyItemChanged(0)
                        }
                    }
                }
            }
        }
    }

    private fun switchTotalSwitch(position: Int): Boolean?{
        // Example: row 0 "false" with rows ["true", "false"]; tapping row 2 makes them ["true",
        // "true"], so the result is true and row 0 becomes "true". Mixed states give false only
        // when row 0 is "true", and all-"false" gives false only when row 0 is not already
        // "false"; otherwise the result is null.
        statusList[position - 1] = myData[position].second
        return if(statusList.contains("true") && statusList.contains("false")) {
            if(myData[0].second == "true"){
                false
            } else {
                null
            }
        } else if (statusList.contains("true")) {
            true
        } else if (statusList.contains("false")) {
            if(myData[0].second == "false"){
                null
            } else {
                false
            }
        } else {
            null
        }
    }

    override fun getItemCount() = myData.size

    data class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setDataNotify(myData: MutableList<Pair<String,String>>){
        this.myData = myData
        setStatusArray(myData)
        notifyDataSetChanged()

    }

    fun setStatusArray(myData: MutableList<Pair<String,String>>) {
        statusList.clear()
        val size = myData.size
        for(index in 0 until size) {
            // With a single item after row 0, row 0 is fixed to "null" before its state is
            // recorded.
            if(index == 0 && myData.size == 2) {
                myData[0] = Pair(myData[0].first, "null")
            }
            statusList.add(myData[index].second)
        }

        // Row 0's entry is dropped so indexes line up with position - 1.
        if(statusList.size > 0) {
            //全选为状态，不需要参与判断
            statusList.removeAt(0)
        }
    }
}
