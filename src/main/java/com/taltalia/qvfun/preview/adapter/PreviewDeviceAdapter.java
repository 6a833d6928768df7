/*
 * Groups a flat list of channels into an expandable list and draws it. initData, run from the
 * constructor and from setData, turns the channels into group entries of two kinds: a Device that
 * carries its own channel list, or a kotlin Pair of a License and the channels under it. Every
 * count, getter and view method branches on an instanceof Device check and treats anything else as
 * that Pair, so these two shapes must stay the only kinds in deviceList. Thumbnails come through
 * NativeImageLoader from thumbnailDir, sized by mPoint, which child rows fill in when their cover
 * image is measured.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.preview.R;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.util.NativeImageLoader;
import com.taltalia.qvfun.publico.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class PreviewDeviceAdapter extends BaseExpandableListAdapter {
    // Holds either a Device or a Pair of License and its channel list
    private List<Object> deviceList = new ArrayList<>();

    private Context mContext;
    /**
     * Joined directly to the snapshot file name in setThumbnail with nothing in between, so any
     * path separator has to be part of this value.
     */
    private String thumbnailDir;
    /**
     * Target size handed to the image loader and shared by every row; it stays (0, 0) until a
     * child cover reports its measured size, and the last cover measured wins.
     */
    private Point mPoint = new Point(0, 0);

    public PreviewDeviceAdapter(Context context, List<Channel>list) {
        this.mContext = context;
        thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();
        initData(list);
    }

    /**
     * Returns the live group list, not a copy, so callers see and can change the same entries the
     * adapter draws.
     */
    public List<Object> getDeviceList() {
        return deviceList;
    }

    /**
     * License channels join only a Pair that is the last entry and has the same license id, so one
     * license's channels end up together only when they arrive one after another: with licenses
     * found, ids A, A, B, A give groups A(2), B(1), A(1). Non-license channels instead search
     * every entry, so their order does not matter.
     */
    private void initData(List<Channel>list) {
        // Clearing first makes setData a full rebuild rather than an append.
        deviceList.clear();
        for (Channel channel : list) {
            if (channel.getDevice().isLicenseDevice()) {
                // Only the last entry is checked; anything that is not a Device is cast to Pair
                // and its License id compared.
                if (deviceList.size() > 0 && !(deviceList.get(deviceList.size() - 1) instanceof Device) && channel.getDevice().getLicenseId().equals(((License)((Pair)deviceList.get(deviceList.size() - 1)).getFirst()).getId())) {
                    ((List<Channel>)((Pair)deviceList.get(deviceList.size() - 1)).getSecond()).add(channel);
                } else {
                    // New group: a fresh Device copies the source device's fields but takes the
                    // channel uid as its cid, which is the key that non-license channels later
                    // match on.
                    Device device = new Device();
                    Device srcDevice = channel.getDevice();
                    device.setCid(channel.getUid());
                    device.setLicenseId(srcDevice.getLicenseId());
                    device.setDeviceName(srcDevice.getDeviceName());
                    device.setDeviceModel(srcDevice.getDeviceModel());
                    device.setStatus(srcDevice.getStatus());
                    device.setTransparentBasedata(srcDevice.getTransparentBasedata());
                    List<Channel> channelList = new ArrayList<>();
                    channelList.add(channel);
                    // A license device whose License is known becomes a Pair group; if DeviceList
                    // has no License for the id, it falls back to an ordinary Device group holding
                    // the channel.
                    if (device.isLicenseDevice()) {
                        License license = DeviceList.getLicense(device.getLicenseId());
                        if (license != null) {
                            deviceList.add(new Pair<>(license, channelList));
                        } else {
                            device.setChannelList(channelList);
                            deviceList.add(device);
                        }
                    } else {
                        device.setChannelList(channelList);
                        deviceList.add(device);
                    }
                }
            } else {
                // Linear scan over all groups for a Device with the same cid, so channels sharing
                // a uid join one group wherever they appear in the input.
                boolean isHas = false;
                for (int i = 0; i < deviceList.size(); i++) {
                    if (deviceList.get(i) instanceof Device && channel.getUid().equals(((Device) deviceList.get(i)).getCid())) {
                        ((Device) deviceList.get(i)).getChannelList().add(channel);
                        isHas = true;
                        break;
                    }
                }
                // No match: build a new group exactly as in the license branch, checking
                // isLicenseDevice again on the copy.
                if (!isHas) {
                    Device device = new Device();
                    Device srcDevice = channel.getDevice();
                    device.setCid(channel.getUid());
                    device.setLicenseId(srcDevice.getLicenseId());
                    device.setDeviceName(srcDevice.getDeviceName());
                    device.setDeviceModel(srcDevice.getDeviceModel());
                    device.setStatus(srcDevice.getStatus());
                    device.setTransparentBasedata(srcDevice.getTransparentBasedata());
                    List<Channel> channelList = new ArrayList<>();
                    channelList.add(channel);
                    if (device.isLicenseDevice()) {
                        License license = DeviceList.getLicense(device.getLicenseId());
                        if (license != null) {
                            deviceList.add(new Pair<>(license, channelList));
                        } else {
                            device.setChannelList(channelList);
                            deviceList.add(device);
                        }
                    } else {
                        device.setChannelList(channelList);
                        deviceList.add(device);
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A Device group expands only when its first channel's device has several channels;
        // single-channel devices return 0 and show as a plain row. Index 0 is always present
        // because initData creates each group with one channel. License groups always expose every
        // channel.
        if (deviceList.get(groupPosition) instanceof Device) {
            Device devInfoList = (Device) deviceList.get(groupPosition);
            if (!devInfoList.getChannelList().get(0).getDevice().isHaveMultiChannel()) {
                return 0;
            } else {
                return devInfoList.getChannelList().size();
            }
        } else {
            return ((List<Channel>)((Pair)deviceList.get(groupPosition)).getSecond()).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deviceList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (deviceList.get(groupPosition) instanceof Device) {
            return ((Device) deviceList.get(groupPosition)).getChannelList().get(childPosition);
        } else {
            return ((List<Channel>)((Pair)deviceList.get(groupPosition)).getSecond()).get(childPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups, so they do not identify
        // rows across setData calls; hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderFather holder;
        // Inflate and look up the views only for a new row, keeping them in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolderFather();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_device_father, parent, false);
            holder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            holder.iv_device_logo = convertView.findViewById(R.id.iv_device_logo);
            holder.iv_state = convertView.findViewById(R.id.iv_state);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderFather) convertView.getTag();
        }
        if (deviceList.get(groupPosition) instanceof Device) {
            Device devInfoList = (Device) deviceList.get(groupPosition);
            holder.tv_device_name.setText(devInfoList.getDeviceName());
            holder.tv_device_name.setTextColor(mContext.getResources().getColor(devInfoList.isShowOnline() ? R.color.black : R.color.grey));
            holder.iv_device_logo.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(devInfoList));
            setThumbnail(holder.iv_cover, devInfoList.getChannelList().get(0));
            // A multi-channel device shows its category logo and an expand arrow; a single-channel
            // device shows its first channel's thumbnail instead, since it has no children. Every
            // visibility is set on each bind because the row may be recycled from the other kind
            // of group.
            boolean isNvr = devInfoList.getChannelList().get(0).getDevice().isHaveMultiChannel();
            holder.iv_cover.setVisibility(isNvr ? View.GONE : View.VISIBLE);
            holder.iv_device_logo.setVisibility(isNvr ? View.VISIBLE : View.GONE);
            holder.iv_state.setVisibility(isNvr ? View.VISIBLE : View.GONE);
            holder.iv_state.setImageResource(isExpanded ? R.drawable.icon_arrow_downward : R.drawable.icon_arrow_rightward);
        } else {
            // License group: named after the license's house name, always black text, with a
            // shared or own license icon, and always shown as expandable.
            License license = (License) ((Pair)deviceList.get(groupPosition)).getFirst();
            holder.tv_device_name.setText(license.getHouseName());
            holder.tv_device_name.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.iv_device_logo.setImageResource(license.isSharedLicense() ? R.drawable.device_icon_license_share : R.drawable.device_icon_license);
            holder.iv_cover.setVisibility(View.GONE);
            holder.iv_device_logo.setVisibility(View.VISIBLE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageResource(isExpanded ? R.drawable.icon_arrow_downward : R.drawable.icon_arrow_rightward);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChildren holder;
        if (convertView == null) {
            holder = new ViewHolderChildren();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preview_device_children, parent, false);
            holder.iv_cover = convertView.findViewById(R.id.iv_cover);
            holder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            convertView.setTag(holder);
            // Set once per inflated row; the listener writes the measured cover size into the
            // shared mPoint that later thumbnail loads use.
            holder.iv_cover.setOnMeasureListener((width, height) -> mPoint.set(width, height));
        } else {
            holder = (ViewHolderChildren) convertView.getTag();
        }
        Channel channel;
        // Same lookup as getChild, choosing the channel list by group kind.
        if (deviceList.get(groupPosition) instanceof Device) {
            channel = ((Device) deviceList.get(groupPosition)).getChannelList().get(childPosition);
        } else {
            channel =  ((List<Channel>)((Pair)deviceList.get(groupPosition)).getSecond()).get(childPosition);
        }
        setThumbnail(holder.iv_cover, channel);
        holder.tv_device_name.setText(channel.getName());
        // Grey text marks a channel whose device is not shown as online.
        holder.tv_device_name.setTextColor(mContext.getResources().getColor(channel.getDevice().isP2pShowOnline() ? R.color.black : R.color.grey));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows a cached or default cover at once and lets a later loader callback replace it. The
     * view's tag holds the path it was last bound to, and the callback compares against it, so a
     * recycled view now showing another channel ignores a late bitmap.
     */
    private void setThumbnail(ImageView imageView, Channel channel) {
        String snapThumbnailName = DeviceHelper.getInstance().getSnapThumbnailName(channel);
        String filePath = thumbnailDir + snapThumbnailName;
        NativeImageLoader nativeImageLoader = NativeImageLoader.getInstance(mContext.getApplicationContext());
        imageView.setTag(filePath);
        Bitmap bmp = nativeImageLoader.loadNativeImage(0, filePath, mPoint, true, (loadedBitmap, path) -> {
            if (!filePath.equals(imageView.getTag())) {
                return;
            }
            if (loadedBitmap != null) {
                imageView.setImageBitmap(loadedBitmap);
            } else {
                imageView.setImageResource(R.drawable.device_cover_default);
            }
        });
        // A non-null result means the loader had the bitmap ready; otherwise the default cover
        // stays until the callback, if the tag still matches.
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            imageView.setImageResource(R.drawable.device_cover_default);
        }
    }

    /**
     * Rebuilds every group from the new channels, then redraws.
     */
    public void setData(List<Channel>list) {
        initData(list);
        notifyDataSetChanged();
    }

    private class ViewHolderFather {
        TextView tv_device_name;
        ImageView iv_device_logo;
        ImageView iv_state;
        MyImageView iv_cover;
    }

    private class ViewHolderChildren {
        MyImageView iv_cover;
        TextView tv_device_name;
    }
}
