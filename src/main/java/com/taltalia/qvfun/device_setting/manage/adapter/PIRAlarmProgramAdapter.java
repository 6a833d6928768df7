/*
 * Shows a PIR alarm program as seven fixed rows for the days from Monday to Sunday, with each
 * row's start and end time. Each row finds its schedule by searching the list for an entry whose
 * week equals the row position, so list order does not matter. Days with no schedule show "00:00"
 * for both times and ignore taps. Tapping a day that has a schedule passes that schedule object to
 * the listener.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDevicePIRConfigInfo;

import java.util.List;

public class PIRAlarmProgramAdapter extends RecyclerView.Adapter<PIRAlarmProgramAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener itemClickListener;
    /**
     * Entries are expected to carry week values 0 to 6, where 0 is Monday, to line up with the day
     * labels in onBindViewHolder.
     */
    private List<QvDevicePIRConfigInfo.Schedule> mList;

    public PIRAlarmProgramAdapter(Context mContext, List<QvDevicePIRConfigInfo.Schedule> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_video_program, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder vH, int position) {
        // The row position alone picks the day label: 0 is Monday and 6 is Sunday.
        switch (position){
            case 0:
                vH.tvDate.setText(R.string.key_monday);
                break;
            case 1:
                vH.tvDate.setText(R.string.key_tuesday);
                break;
            case 2:
                vH.tvDate.setText(R.string.key_wednesday);
                break;
            case 3:
                vH.tvDate.setText(R.string.key_thursday);
                break;
            case 4:
                vH.tvDate.setText(R.string.key_friday);
                break;
            case 5:
                vH.tvDate.setText(R.string.key_saturday);
                break;
            case 6:
                vH.tvDate.setText(R.string.key_sunday);
                break;
        }

        QvDevicePIRConfigInfo.Schedule info = null;

        // Schedules are matched by their week field, not by list order. The search only runs when
        // the list has entries.
        if(!mList.isEmpty()){
            // When two schedules share a week value, the first one in list order is used.
            for(QvDevicePIRConfigInfo.Schedule schedule : mList){
                if(schedule.getWeek() == position){
                    info = schedule;
                    break;
                }
            }
        }

        // With no schedule for this day, both times fall back to "00:00", and the click handler
        // below will not fire.
        if(info == null){
            LogUtil.e("info is null!");
            vH.tvStartTime.setText("00:00");
            vH.tvEndTime.setText("00:00");
        }else{
            //时间只要前5位，如：09:30
            String start = info.getStart().substring(0, 5);
            String end = info.getEnd().substring(0, 5);
            vH.tvStartTime.setText(start);
            vH.tvEndTime.setText(end);
        }

        // This copy exists because the lambda can capture only an effectively final variable, and
        // info is reassigned during the search.
        QvDevicePIRConfigInfo.Schedule finalInfo = info;
        vH.vBackground.setOnClickListener(v->{
            // The null check makes taps on days without a schedule do nothing, even when a
            // listener is set.
            if(itemClickListener != null && finalInfo != null){
                itemClickListener.onClick(finalInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is always seven, whatever the list size, because there is one row for each
        // weekday.
        return 7;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(QvDevicePIRConfigInfo.Schedule schedule);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        TextView tvDate, tvStartTime, tvEndTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            vBackground = itemView;
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
