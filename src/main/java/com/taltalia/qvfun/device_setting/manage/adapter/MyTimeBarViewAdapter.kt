/*
 * Turns weekly plan data into rows of MyTimeBarView bars, one row per day. setData builds three
 * range lists per day for the video plan layout, and setGuardPlanData builds one list for the
 * alarm guard layout. Each range is a (start, end) pair in seconds since midnight, parsed by
 * stringHHssmmToLong. Both methods overwrite each day's week field in the caller's objects with a
 * localized label. itemType is shared by the whole adapter, so every row uses the layout chosen by
 * the latest set call.
 */
package com.taltalia.qvfun.device_setting.manage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taltalia.common.base.App
import com.taltalia.qvfun.device_setting.R
import com.taltalia.qvfun.device_setting.manage.bean.VideoPlanInfoOfDay
import com.taltalia.qvfun.device_setting.manage.view.MyTimeBarView

class MyTimeBarViewAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each entry pairs a day label with its range lists. Video plan entries hold three lists,
     * indexed like typeEnableList, and guard entries hold one list.
     */
    private val myData = ArrayList<Pair<String, ArrayList<ArrayList<Pair<Long, Long>>>>>()
    private var TYPE_VIDEOPLAN = 0 //录像计划类型
    private val TYPE_ALARMGUARD = 1 //报警布防计划类型
    /**
     * getItemViewType returns this for every position. setData sets it to 0 and setGuardPlanData
     * sets it to 1.
     */
    private var itemType=0 //item布局类型
    /**
     * Taps are ignored until this is assigned, because each listener checks isInitialized first.
     */
    lateinit var itemClickListener: OnItemClick //item点击

    //item点击事件接口
    interface OnItemClick {
        fun onClick(position: Int)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoViewHolder) {
            val binding = holder.myTimeBarView
            // A recycled view still holds the previous row's ranges, so they are cleared before
            // adding the new ones. Otherwise bars from an earlier day would remain on screen.
            binding.rangeList.clear()
            binding.rangeList.addAll(myData[position].second)
            binding.setText(myData[position].first)
            binding.refresh()
            binding.setOnClickListener {
                if (::itemClickListener.isInitialized) {
                    itemClickListener.onClick(position)
                }
            }
        }
        // This branch matches the one above. The holder types differ only in which layout they
        // inflate.
        if (holder is AlarmGuardViewHolder) {
            val binding = holder.myTimeBarView
            binding.rangeList.clear()
            binding.rangeList.addAll(myData[position].second)
            binding.setText(myData[position].first)
            binding.refresh()
            binding.setOnClickListener {
                if (::itemClickListener.isInitialized) {
                    itemClickListener.onClick(position)
                }
            }
        }
    }

    /**
     * Any view type other than TYPE_VIDEOPLAN gets the alarm guard layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_VIDEOPLAN) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_time_bar_view, parent, false)
            VideoViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alarm_guard_time_bar_view, parent, false)
            AlarmGuardViewHolder(view)
        }
    }

    override fun getItemCount() = myData.size

    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    class VideoViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        /**
         * Both layouts must contain mv_time_view. The !! throws a NullPointerException if the view
         * is missing.
         */
        val myTimeBarView: MyTimeBarView = itemView.findViewById(R.id.mv_time_view)!!
    }

    class AlarmGuardViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
        val myTimeBarView: MyTimeBarView = itemView.findViewById(R.id.mv_time_view)!!
    }

    /**
     * Precondition: every period's typeEnableList needs at least three entries, or the loop throws
     * an IndexOutOfBoundsException. Example: a period from 08:30 to 10:00 with flags [true, false,
     * true] adds (30600, 36000) to lists 0 and 2.
     */
    fun setData(planDayList: ArrayList<VideoPlanInfoOfDay>) {
        itemType = TYPE_VIDEOPLAN
        myData.clear()
        for (dayPlan in planDayList) {
            // each day's plan data
            val listType0 = ArrayList<Pair<Long, Long>>()
            val listType1 = ArrayList<Pair<Long, Long>>()
            val listType2 = ArrayList<Pair<Long, Long>>()
            val listTypes = arrayListOf(listType0,listType1,listType2)
            // Chinese and lowercase English day names are both mapped to localized labels. Any
            // other value, including a label that is already localized, is left unchanged.
            when (dayPlan.week) {
                "星期一" -> {
                    dayPlan.week = App.context.getString(R.string.key_monday)
                }
                "星期二" -> {
                    dayPlan.week = App.context.getString(R.string.key_tuesday)
                }
                "星期三" -> {
                    dayPlan.week = App.context.getString(R.string.key_wednesday)
                }
                "星期四" -> {
                    dayPlan.week = App.context.getString(R.string.key_thursday)
                }
                "星期五" -> {
                    dayPlan.week = App.context.getString(R.string.key_friday)
                }
                "星期六" -> {
                    dayPlan.week = App.context.getString(R.string.key_saturday)
                }
                "星期日" -> {
                    dayPlan.week = App.context.getString(R.string.key_sunday)
                }
                "monday" -> {
                    dayPlan.week = App.context.getString(R.string.key_monday)
                }
                "tuesday" -> {
                    dayPlan.week = App.context.getString(R.string.key_tuesday)
                }
                "wednesday" -> {
                    dayPlan.week = App.context.getString(R.string.key_wednesday)
                }
                "thursday" -> {
                    dayPlan.week = App.context.getString(R.string.key_thursday)
                }
                "friday" -> {
                    dayPlan.week = App.context.getString(R.string.key_friday)
                }
                "saturday" -> {
                    dayPlan.week = App.context.getString(R.string.key_saturday)
                }
                "sunday" -> {
                    dayPlan.week = App.context.getString(R.string.key_sunday)
                }
            }

            for (periodPlan in dayPlan.periodList) {
                // each period's plan
                val p = Pair(stringHHssmmToLong(periodPlan.startTime), stringHHssmmToLong(periodPlan.endTime))
                // The index of each flag is the index of the list it fills.
                for (i in 0..2) {
                    if (periodPlan.typeEnableList[i]) {
                        listTypes[i].add(p)
                    }
                }
            }
            // A day with no enabled periods still gets a row, with empty lists.
            myData.add(Pair(dayPlan.week, listTypes))
        }
        // A full refresh rebinds every row, so each click listener captures the current position.
        notifyDataSetChanged()
    }

    /**
     * Only typeEnableList[0] is read, so one entry per period is enough here.
     */
    fun setGuardPlanData(planDayList: ArrayList<VideoPlanInfoOfDay>) {
        itemType=TYPE_ALARMGUARD
        myData.clear()
        for (dayPlan in planDayList) {
            // each day's plan data
            val listType0 = ArrayList<Pair<Long, Long>>()
            val listTypes = arrayListOf(listType0)
            when (dayPlan.week) {
                "星期一" -> {
                    dayPlan.week = App.context.getString(R.string.key_monday)
                }
                "星期二" -> {
                    dayPlan.week = App.context.getString(R.string.key_tuesday)
                }
                "星期三" -> {
                    dayPlan.week = App.context.getString(R.string.key_wednesday)
                }
                "星期四" -> {
                    dayPlan.week = App.context.getString(R.string.key_thursday)
                }
                "星期五" -> {
                    dayPlan.week = App.context.getString(R.string.key_friday)
                }
                "星期六" -> {
                    dayPlan.week = App.context.getString(R.string.key_saturday)
                }
                "星期日" -> {
                    dayPlan.week = App.context.getString(R.string.key_sunday)
                }
                "monday" -> {
                    dayPlan.week = App.context.getString(R.string.key_monday)
                }
                "tuesday" -> {
                    dayPlan.week = App.context.getString(R.string.key_tuesday)
                }
                "wednesday" -> {
                    dayPlan.week = App.context.getString(R.string.key_wednesday)
                }
                "thursday" -> {
                    dayPlan.week = App.context.getString(R.string.key_thursday)
                }
                "friday" -> {
                    dayPlan.week = App.context.getString(R.string.key_friday)
                }
                "saturday" -> {
                    dayPlan.week = App.context.getString(R.string.key_saturday)
                }
                "sunday" -> {
                    dayPlan.week = App.context.getString(R.string.key_sunday)
                }
            }

            for (periodPlan in dayPlan.periodList) {
                // each period's plan
                val p = Pair(stringHHssmmToLong(periodPlan.startTime), stringHHssmmToLong(periodPlan.endTime))
                if (periodPlan.typeEnableList[0]) {
                    listTypes[0].add(p)
                }
            }
            myData.add(Pair(dayPlan.week, listTypes))
        }
        notifyDataSetChanged()
    }

    /**
     * Splits on ':' and returns hours × 3600 + minutes × 60, ignoring any later parts. For
     * example, "23:59" gives 82800 + 3540 = 86340. Input without a colon throws an
     * IndexOutOfBoundsException, and non-numeric parts throw a NumberFormatException.
     */
    fun stringHHssmmToLong(time: String): Long {
        val list = time.split(":")
        return list[0].toLong() * 60 * 60 + list[1].toLong() * 60
    }
}
