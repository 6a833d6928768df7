/*
 * Lists the Wi-Fi networks a device reports, with one row per entry in order. Each row shows the
 * SSID, a signal indicator drawn by DeviceHelper from the RSSI, and a lock icon when the network
 * is encrypted. A tap on a row passes that network's info object to the listener, if one is set.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvweb.device.entity.QvDeviceWifiInfo;

import java.util.List;

public class DeviceWifiListAdapter extends RecyclerView.Adapter<DeviceWifiListAdapter.ViewHolder> {
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<QvDeviceWifiInfo> deviceWifiInfoList;

    public DeviceWifiListAdapter(Context mContext, List<QvDeviceWifiInfo> deviceWifiInfoList) {
        this.mContext = mContext;
        this.deviceWifiInfoList = deviceWifiInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_device_wifi_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Row positions map straight to list indexes, so the list size given by getItemCount
        // bounds every position.
        QvDeviceWifiInfo qvDeviceWifiInfo = deviceWifiInfoList.get(position);

        // A null SSID is shown as an empty string, so a text from a recycled row does not stay on
        // screen.
        holder.tvName.setText(qvDeviceWifiInfo.getSsid() != null ? qvDeviceWifiInfo.getSsid() : "");
        // The RSSI value is handed to DeviceHelper, which sets both the signal image and the hint
        // text for this row.
        DeviceHelper.getInstance().showDeviceSign(qvDeviceWifiInfo.getRssi(), holder.ivSign, holder.tvHint);

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
        // whether the network is encrypted or open.
        holder.ivLock.setVisibility(qvDeviceWifiInfo.isEncrypt() ? View.VISIBLE : View.INVISIBLE);

        holder.vBackground.setOnClickListener(v->{
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(qvDeviceWifiInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceWifiInfoList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(QvDeviceWifiInfo qvDeviceWifiInfo);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vBackground;
        TextView tvName, tvHint;
        ImageView ivSign, ivLock;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row view is the click target, not a child view.
            vBackground = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvHint = itemView.findViewById(R.id.tv_hint);
            ivSign = itemView.findViewById(R.id.iv_sign);
            ivLock = itemView.findViewById(R.id.iv_lock);
        }
    }
}
