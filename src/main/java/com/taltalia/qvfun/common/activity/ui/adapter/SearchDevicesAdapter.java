/*
 * Shows devices found on the local network in a RecyclerView, one row per DeviceLanSearchInfo,
 * laid out in one of two ways picked by the type given at construction. With type 1 a row shows
 * the IP address, type and cid with an arrow, and tapping it always reaches the listener. With any
 * other type a row shows cid and type with an add button, and only rows not yet added react to
 * taps. The adapter holds the caller's list itself rather than a copy, so it always reads whatever
 * that list holds.
 */
package com.taltalia.qvfun.common.activity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.common.activity.R;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceLanSearchInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;

import java.util.List;

public class SearchDevicesAdapter extends RecyclerView.Adapter<SearchDevicesAdapter.ViewHolder> {

    private Context mContex;
    private List<DeviceLanSearchInfo> mlist;
    /**
     * Chooses the row layout in onBindViewHolder: 1 means the IP listing with an arrow, any other
     * value the listing with an add button.
     */
    private int type;
    /**
     * Null until setItemClickListener is called; click handlers check it at tap time, so a
     * listener set after binding still receives taps.
     */
    private OnItemClickListener itemClickListener;

    public SearchDevicesAdapter(Context context, List<DeviceLanSearchInfo> list, int type) {
        this.mContex = context;
        this.mlist = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it follows the position rather than the device.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Device device = mlist.get(position).getDevice();
        boolean isAdded = mlist.get(position).isAdded();
        // The icon is chosen from the device by DeviceHelper and is set in both layouts.
        holder.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes2(device));

        if (type == 1) {
            holder.tvName.setText(device.getIp());
            String subName = device.getType() + " (" + device.getCid() + ")";
            holder.tvSubName.setText(subName);
            holder.btAdd.setVisibility(View.INVISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            // The lambda captures position at bind time and reads mlist again when tapped, so it
            // hands over whatever entry sits at that index then.
            holder.clBackground.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(mlist.get(position));
                }
            });
        } else {
            holder.tvName.setText(device.getCid());
            holder.tvSubName.setText(device.getType());
            // The type line is removed from layout (GONE) unless the app config enables showing
            // the device model.
            holder.tvSubName.setVisibility(AppConfig.APP_SHOW_DEVICE_MODEL ? View.VISIBLE : View.GONE);
            holder.btAdd.setVisibility(View.VISIBLE);
            holder.btAdd.setText(isAdded ? R.string.key_added : R.string.key_add);
            holder.ivArrow.setVisibility(View.GONE);
            // An added device gets a disabled button labelled as added, so only new devices can be
            // added.
            holder.btAdd.setEnabled(!isAdded);
            if (!isAdded) {
                holder.clBackground.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(mlist.get(position));
                    }
                });
            } else {
                // Clearing matters because holders are recycled: a row bound earlier to a
                // not-added device would otherwise keep its click handler.
                holder.clBackground.setOnClickListener(null);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局文件（parent参数不为null）
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ma_item_search_device, parent, false);
        return new ViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /*继承RecyclerView.ViewHolder类实现ViewHolder类*/
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clBackground;
        ImageView ivIcon;
        ImageView ivArrow;
        TextView tvName;
        TextView tvSubName;
        Button btAdd;

        /**
         * Looks up each child view once per holder, so binding does not search the view tree
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubName = itemView.findViewById(R.id.tv_sub_name);
            btAdd = itemView.findViewById(R.id.bt_add);
        }
    }

    /**
     * Receives the entry of the tapped row; in the add layout only entries not yet added are
     * passed.
     */
    public interface OnItemClickListener {
        void onClick(DeviceLanSearchInfo info);
    }

}
