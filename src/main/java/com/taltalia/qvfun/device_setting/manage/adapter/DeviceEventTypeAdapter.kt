/*
 * Shows one switch row per (event type, enabled) pair, labelling each row with the name
 * AlarmHelper gives for that type, and passes each row tap to block with the bound enabled flag,
 * the type and the position. The isCliable flag, set by notifyItemSetChangedData, decides whether
 * a rebind rewrites the switch state, and ViewHolder.boundType records which type a holder last
 * showed. mContext is only set in onCreateViewHolder, so it must run before any bind.
 */
package com.taltalia.qvfun.device_setting.manage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.qvfun.device_setting.databinding.ItemEventTypeViewBinding
import com.taltalia.qvfun.publico.sdk.AlarmHelper

class DeviceEventTypeAdapter(val eventTypePair: ArrayList<Pair<Int,Boolean>>, val block:(Boolean,Int,Int) -> Unit) :
        RecyclerView.Adapter<DeviceEventTypeAdapter.ViewHolder>() {
    private lateinit var mContext :Context
    //报警开关是否可操作
    private var isCliable = true

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pair = eventTypePair[position]
        val alarmName = AlarmHelper.getInstance().getAlarmEventName(mContext,pair.first,0,"","","")
        holder.binding.ovMotionDetection.setName(alarmName)

        // When switching is disabled the switch status is left alone, unless the holder last
        // showed a different event type.
        if(isCliable || holder.boundType != pair.first){
            if(pair.second){
                holder.binding.ovMotionDetection.setSwitchStatus(true)
            }else{
                holder.binding.ovMotionDetection.setSwitchStatus(false)
            }
        }
        holder.boundType = pair.first

        // The pair and position are captured at bind time, so a tap reports these values until the
        // row is bound again.
        holder.binding.llView.setOnClickListener{ //设置报警开关
            block(pair.second,pair.first,position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val binding = ItemEventTypeViewBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = eventTypePair.size

    /**
     * The flag stays set for every later bind of every row, not just this position.
     */
    fun notifyItemSetChangedData(position: Int,isClible:Boolean){
        this.isCliable = isClible
        notifyItemChanged(position)
    }

    class ViewHolder(val binding: ItemEventTypeViewBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * This is null until the first bind, so a fresh holder always gets its switch state set.
         */
        var boundType: Int? = null
    }
}
