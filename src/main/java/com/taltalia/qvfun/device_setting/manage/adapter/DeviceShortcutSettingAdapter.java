/*
 * Shows the sub-devices of one device as rows with a type icon, a name and a visibility switch,
 * and passes taps back through OnItemClickListener. setData fills the list from a
 * DeviceAttachmentInfo, leaving out the root device, and then redraws every row. Each bind reads a
 * sub-device's enable and visibility flags to choose colours and the switch image. Whether rows
 * offer renaming is fixed when the adapter is built, from the device's ability to modify
 * attachment names.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceShortcutSettingAdapter extends RecyclerView.Adapter<DeviceShortcutSettingAdapter.ViewHolder> {
    /**
     * Holds only non-root sub-devices. setData refills it in place, so the reference never
     * changes.
     */
    private List<SubDevice> subDeviceList = new ArrayList<>();
    private final boolean supportModifyName;
    private OnItemClickListener onItemClickListener;


    public DeviceShortcutSettingAdapter(Device device) {
        // Read once from the device. It stays fixed for the adapter's life, so every row is bound
        // the same way for renaming.
        this.supportModifyName = device.getDeviceAbility().isSupportModifyAttachmentName();
    }

    public interface OnItemClickListener {
        /**
         * Called with the tapped sub-device when its switch is pressed. Switch presses on offline
         * rows never reach it.
         */
        void onClick(SubDevice channel);

        void onModifyName(SubDevice channel);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_shortcut_setting, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubDevice subDevice = subDeviceList.get(position);
        // isEnable is what the row treats as online. Offline rows get the secondary text colour
        // and ignore switch taps.
        boolean isOnline = subDevice.isEnable();

        holder.ivIcon.setImageResource(DeviceAttachmentInfo.GetTypeIcon(subDevice));
        holder.tvChannelName.setText(subDevice.getName());
        holder.tvChannelName.setTextColor(holder.tvChannelName.getContext().getResources().getColor(isOnline ? R.color.textcolor : R.color.common_sub_text));
        // The switch is drawn on only when the row is both online and visible. An offline row
        // always shows it off, whatever its visibility flag says.
        holder.ivSwitch.setImageResource((isOnline && subDevice.isVisibility()) ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);

        holder.ivSwitch.setOnClickListener(v -> {
            // isOnline was captured at bind time, so a row that went offline keeps the value it
            // had when drawn until it is bound again.
            if (onItemClickListener != null && isOnline) {
                onItemClickListener.onClick(subDevice);
            }
        });

        holder.ivArrow.setVisibility(supportModifyName ? View.VISIBLE : View.GONE);
        // Name and arrow listeners are set only when renaming is supported. Because the flag never
        // changes, a recycled holder cannot carry a rename listener into a row that should not
        // have one.
        if (supportModifyName) {
            holder.tvChannelName.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onModifyName(subDevice);
                }
            });

            holder.ivArrow.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onModifyName(subDevice);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return subDeviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivSwitch;
        ImageView ivArrow;
        TextView tvChannelName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivSwitch = itemView.findViewById(R.id.iv_switch);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            tvChannelName = itemView.findViewById(R.id.tv_channel_name);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(DeviceAttachmentInfo attachmentInfo) {
        // The list is cleared and refilled before notifyDataSetChanged, so getItemCount already
        // matches the new contents when the rows redraw.
        subDeviceList.clear();
        for (SubDevice subDevice : attachmentInfo.getSubDeviceList()) {
            if (!subDevice.isRootDevice()) {
                subDeviceList.add(subDevice);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
