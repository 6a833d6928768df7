/*
 * Shows a recorder's enabled channels in a grid and reports taps back through CustomViewListener.
 * setChannelInfo rebuilds the shared item list from the device's attachment and records the device
 * and the currently shown channel in the adapter; update() then redraws the grid. The adapter
 * holds the same list object as the layout, so a position in the grid is also an index into
 * itemList.
 */
package com.taltalia.qvfun.preview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像机通道列表控件
 */

public class ChannelListLayout extends FrameLayout {

    private GridView gvList;
    private ItemAdapter itemAdapter;
    /**
     * Shared by reference with ItemAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the current contents.
     */
    private List<Item> itemList = new ArrayList<>();
    private CustomViewListener customViewListener;

    public ChannelListLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ChannelListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and
        // findViewById below can find gv_list.
        LayoutInflater.from(getContext()).inflate(R.layout.channel_list, this, true);
        gvList = findViewById(R.id.gv_list);
        itemAdapter = new ItemAdapter(itemList);
        gvList.setAdapter(itemAdapter);
        gvList.setOnItemClickListener((parent, view, position, id) -> {
            if (customViewListener != null) {
                // The clicked position is a valid index here because itemList is the adapter's own
                // data.
                Item item = itemList.get(position);
                customViewListener.onChannelSelect(item.getChannel());
            }
        });

    }

    /**
     * Only reads the device and refills the list; the adapter is not notified here, so call
     * update() afterwards to redraw. When the attachment or its channel list is null, the previous
     * items stay in place.
     */
    public void setChannelInfo(Device device) {
        DeviceAttachmentInfo attachment = device.getUseDeviceAttachmentInfo();
        if (attachment != null && attachment.getChannelList() != null) {
            itemList.clear();
            int count = 0;
            for (SubChannel channel : attachment.getChannelList()) {
                // Disabled channels are skipped, so count is the number of enabled channels rather
                // than the size of the source list.
                if(!channel.isEnable()){
                    continue;
                }
                Item item = new Item(channel);
                itemList.add(item);
                count++;
            }
            // At most four columns: 3 enabled channels give 3 columns in one row, while 6 give 4
            // columns and a second row of 2.
            gvList.setNumColumns(Math.min(count, 4));
            // The channel id saved here is compared with each item's id in getView to pick the
            // highlighted text colour and icon.
            itemAdapter.setCurrent(device.getCurrentShowChannel());
            itemAdapter.setDevice(device);
        }else {
            LogUtil.i("attachment is null");
        }
    }

    public void update() {
        itemAdapter.notifyDataSetChanged();
    }

    public void setCustomViewListener(CustomViewListener customViewListener) {
        this.customViewListener = customViewListener;
    }

    public interface CustomViewListener {
        void onChannelSelect(SubChannel subChannel);
    }

    private static class ItemAdapter extends BaseAdapter {

        private Device device;
        private List<Item> itemList;
        private int current;

        public ItemAdapter(List<Item> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag, so views are looked up
            // only when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.tvName = convertView.findViewById(R.id.tv_channel);
                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SubDevice channel = itemList.get(position).getChannel();
            boolean selected = channel.getId() == current;

            // For a license device, camera channels show the device name instead of their own;
            // when no device has been set, every row shows the channel name.
            viewHolder.tvName.setText(device != null && device.isLicenseDevice() && channel.isCam() ? device.getDeviceName() : channel.getName());
            viewHolder.tvName.setTextColor(parent.getResources().getColor(selected ? R.color.window_selected : R.color.textcolor));

            // 子类型 1 和 7 使用 CCTV 图标，其余使用摄像机图标
            int subType = channel.getSubType();
            if (subType == 1 || subType == 7) {
                viewHolder.ivIcon.setImageResource(selected ? R.drawable.icon_item_cctv_press : R.drawable.icon_item_cctv);
            } else {
                viewHolder.ivIcon.setImageResource(selected ? R.drawable.icon_item_cam_press : R.drawable.icon_item_cam);
            }

            return convertView;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setDevice(Device device) {
            this.device = device;
        }
    }

    private static class ViewHolder {
        TextView tvName;
        ImageView ivIcon;
    }

    private static class Item {

        public Item(SubChannel channel) {
            this.channel = channel;
        }

        private SubChannel channel;

        public SubChannel getChannel() {
            return channel;
        }

        public void setChannel(SubChannel channel) {
            this.channel = channel;
        }
    }
}
