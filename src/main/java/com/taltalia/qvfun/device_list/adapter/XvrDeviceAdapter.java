/*
 * Lists channels as horizontal preview tiles, each showing the channel name and a thumbnail, along
 * with the status views that DeviceAdapterHelper.showDeviceOnlineIcon fills from the channel's
 * device. setChannelList replaces the list and redraws every row. Tapping a thumbnail builds an
 * intent with the channel's uid and number, and PreviewHelper opens the preview for the device's
 * cloud type.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.sdk.PreviewHelper;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvlib.util.QvClickFilter;

import java.util.List;

public class XvrDeviceAdapter extends RecyclerView.Adapter<XvrDeviceAdapter.XvrViewHolder> {

    private Context mContext;
    private List<Channel> xvrList = null;

    private String thumbnailDir;

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One filter is shared by every row, so taps on different tiles are filtered together. A tap
     * is dropped whenever filter() returns true.
     */
    private QvClickFilter filterPreview = new QvClickFilter(1500L);

    @Override
    public void onBindViewHolder(@NonNull XvrViewHolder holder, int position) {
        final Channel channel = xvrList.get(position);
        final String uid = channel.getUid();
        holder.tvDeviceName.setText(channel.getName());
        holder.ivCover.setOnClickListener(v -> {
            if (filterPreview.filter()) return;
            startPreviewActivity(uid, channel.getChannelNum(), channel.getDevice().getCloudType());
        });
        // Sets the cover and its overlay to the same size on every bind, before the helper draws
        // into them.
        init(holder);
        // Passes the channel's device for the status and hint, and the channel itself for the SDK
        // thumbnail name.
        DeviceAdapterHelper.showDeviceOnlineIcon(channel.getDevice(), xvrList.get(position), holder.ivP2pOnline, holder.ivCover, holder.ivCoverCover, holder.tvDeviceHint);
    }

    @NonNull
    @Override
    public XvrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new XvrViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device_horizontal_item, parent, false));
    }

    public XvrDeviceAdapter(Context context) {
        mContext = context;
        thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();
    }


    private void init(@NonNull XvrViewHolder holder) {
        // Both casts need the cover and its overlay to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.ivCover.getLayoutParams();
        RelativeLayout.LayoutParams lpCover = (RelativeLayout.LayoutParams) holder.ivCoverCover.getLayoutParams();
        int width = (int) mContext.getResources().getDimension(R.dimen.item_xvr_device_width);
        int height = (int) mContext.getResources().getDimension(R.dimen.item_xvr_device_height);
        lpCover.width = lp.width = width;
        lpCover.height = lp.height = height;
        holder.ivCover.setLayoutParams(lp);
        holder.ivCoverCover.setLayoutParams(lpCover);
    }

    /**
     * The channel uid travels as intent_device_uid and the channel number as
     * intent_device_channel_num. The cloud type decides which preview screen PreviewHelper starts.
     */
    private void startPreviewActivity(String cid, int channel, int deviceType) {
        Intent intent = new Intent();
        intent.putExtra("intent_device_uid", cid);
        intent.putExtra("intent_device_channel_num", channel);
        PreviewHelper.INSTANCE.startPreviewClass(deviceType,intent,mContext);
    }

    /**
     * xvrList starts as null, so setChannelList must run before the RecyclerView asks for a count.
     */
    @Override
    public int getItemCount() {
        return xvrList.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws every row.
     */
    public void setChannelList(List<Channel> xvrList) {
        this.xvrList = xvrList;
        notifyDataSetChanged();
    }

    static class XvrViewHolder extends RecyclerView.ViewHolder {

        MyImageView ivCover;
        ImageView ivCoverCover;
        TextView tvDeviceHint;
        TextView tvDeviceName;
        ImageView ivP2pOnline;

        public XvrViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_vsu_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_vsu_cover_cover);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            tvDeviceName = itemView.findViewById(R.id.xvr_device_name);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
        }
    }
}
