/*
 * Shows a weekly video recording program as seven fixed rows for Monday to Sunday, each with a
 * start and end time. Unlike the PIR version, rows read entries by list index, so the list must be
 * in Monday-first order. Rows past the end of the list show "00:00". Tapping a row passes its
 * position to the listener, whether or not an entry exists for that day.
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
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

public class VideoProgramAdapter extends RecyclerView.Adapter<VideoProgramAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener itemClickListener;
    private List<QvDeviceVideoProgramInfo> mList;

    public VideoProgramAdapter(Context mContext, List<QvDeviceVideoProgramInfo> mList) {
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
        // The row position sets the day label, so position 0 is Monday and position 6 is Sunday.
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

        // Positions at or past the list size get no entry. For example, with three entries,
        // Thursday through Sunday fall back to "00:00".
        QvDeviceVideoProgramInfo info = position < mList.size() ? mList.get(position) : null;
        if(info == null){
            vH.tvStartTime.setText("00:00");
            vH.tvEndTime.setText("00:00");
        }else{
            //时间只要前5位，如：09:30
            String start = info.getStartTime().substring(0, 5);
            String end = info.getEndTime().substring(0, 5);
            vH.tvStartTime.setText(start);
            vH.tvEndTime.setText(end);
        }

        // Only the position is passed on, so the listener must look up the entry itself, and it
        // may not exist.
        vH.vBackground.setOnClickListener(v->{
            if(itemClickListener != null){
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at seven, so lists with more than seven entries have the extra
        // ones left out.
        return 7;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int pos);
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
