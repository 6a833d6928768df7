/*
 * Flattens a list of Device objects into one mixed row list, channelList, which holds Channel
 * entries and License header entries, and binds each row to one of five layouts. The layout is
 * chosen from the entry's type and the device's multi-channel, vertical-show and license-id flags.
 * setChannelList builds the row list at construction and again in myNotifyDataSetChanged.
 * getItemViewType and onBindViewHolder test the same flags in the same order, so each bind
 * method's holder cast matches the holder created for that row. Taps go to OnItemClickListener,
 * which most handlers call without a null check, and to AttachmentClickListener. A scroll listener
 * on the outer list keeps a floating title showing the vertical multi-channel device at the top
 * and pushes it up when the next group reaches it.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.device_list.view.MainDeviceListFragment;
import com.taltalia.qvfun.publico.entity.Channel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.entity.License;
import com.taltalia.qvfun.publico.entity.eventBus.shadow.MessageShadowInfoLockStateChange;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvClickFilter;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class DeviceAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * methods must keep the same set of codes.
     */
    private static final int NORMAL_DEVICE_TYPE = 0;
    private static final int HORIZONTAL_XVR_DEVICE_TYPE = 1;
    private static final int VERTICAL_XVR_DEVICE_TYPE = 2;
    private static final int CLOUD_DOORBELL_DEVICE_TYPE = 3;
    private static final int CLOUD_DOORBELL_LICENSE_TYPE = 4;

    /**
     * The outer list. Its layout manager is read once, as a LinearLayoutManager, when the scroll
     * listener is created in the constructor, so the manager must be set before this adapter is
     * built.
     */
    private RecyclerView recyclerView;
    /**
     * Source devices. Only setChannelList reads this list, so changes to it show up only after
     * myNotifyDataSetChanged rebuilds the rows.
     */
    private List<Device> mList;
    private Context mContext;
    private MainDeviceListFragment fragment;
    private String thumbnailDir;

    /**
     * Floating title above the list; the scroll listener shows it, hides it and moves it
     * vertically.
     */
    private LinearLayout titleLayout;
    /**
     * Flattened rows whose indexes are the adapter positions. Each entry is a Channel, one per row
     * of a device, or a License that heads a group. setChannelList adds no other types.
     */
    private final List<Object> channelList = new ArrayList<>();
    /**
     * Height of titleLayout, refreshed on every scroll-state change. It is 0 until the first state
     * change, so before then no push-up offset is applied.
     */
    private int mainTitleHeight;
    /**
     * Device whose title is floating. It is compared by reference so that the suspension bar is
     * only updated when a different device reaches the top.
     */
    private Device mCurrentDevice = null;

    /**
     * One filter shared by the preview taps of all rows: when filter() returns true, the tap is
     * dropped, whichever row it came from.
     */
    private QvClickFilter filterPreview = new QvClickFilter(1500);

    private OnItemClickListener onItemClickListener;
    private AttachmentClickListener attachmentClickListener;

    public DeviceAdapter(
            Context context,
            MainDeviceListFragment fragment,
            RecyclerView recyclerView,
            LinearLayout titleLayout,
            List<Device> list
    ) {
        this.mContext = context;
        this.fragment = fragment;
        this.mList = list;
        // Needs mList, assigned above. It fills channelList, which getItemCount reads.
        setChannelList();
        thumbnailDir = QvOpenSDK.getInstance().getAddressThumbnailDir();

        this.recyclerView = recyclerView;
        this.titleLayout = titleLayout;
        // The listener reads recyclerView and titleLayout, so both must be assigned first.
        addScrollListener();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creates a holder from the row type. Only the horizontal multi-channel type does further
        // setup here, so its inner list is configured once per holder rather than on every bind.
        switch (viewType) {
            case NORMAL_DEVICE_TYPE:
                return new NormalDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false));
            case HORIZONTAL_XVR_DEVICE_TYPE:
                // Inflated without a parent, so the root view's layout params from the XML are not
                // applied to it.
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device, null);
                XvrHorizontalHolder holder1 = new XvrHorizontalHolder(view1);
                // Each horizontal row gets its own pool, which keeps up to 16 spare views of the
                // inner adapter's view type 0.
                RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
                recycledViewPool.setMaxRecycledViews(0, 16);
                holder1.recyclerView.setRecycledViewPool(recycledViewPool);

                // The first item gets 4dp on the right, the last gets 4dp on the left and the
                // others get 4dp on both sides. Neighbours are therefore 8dp apart, with no gap at
                // either end. A single item is treated as first.
                holder1.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        if (parent.getChildAdapterPosition(view) == 0) {
                            outRect.set(0, 0, ScreenUtil.dip2px(mContext, 4), 0);
                        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                            outRect.set(ScreenUtil.dip2px(mContext, 4), 0, 0, 0);
                        } else {
                            outRect.set(ScreenUtil.dip2px(mContext, 4), 0, ScreenUtil.dip2px(mContext, 4), 0);
                        }
                    }
                });
                holder1.linearLayoutManager2 = new LinearLayoutManager(mContext);
                holder1.linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder1.recyclerView.setLayoutManager(holder1.linearLayoutManager2);
                // Created once per holder; dealWithViewHolder2 only replaces its channel list on
                // each bind.
                holder1.xvrDeviceAdapter = new XvrDeviceAdapter(mContext);
                holder1.recyclerView.setAdapter(holder1.xvrDeviceAdapter);
                return holder1;
            case VERTICAL_XVR_DEVICE_TYPE:
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.vsu_xvr_device_vertical_item, null);
                return new XvrVerticalViewHolder(view2);
            case CLOUD_DOORBELL_DEVICE_TYPE:
                View view3 = LayoutInflater.from(mContext).inflate(R.layout.cloud_doorbell_device_item, parent, false);
                return new CloudDoorbellViewHolder(view3);
            case CLOUD_DOORBELL_LICENSE_TYPE:
                View view4 = LayoutInflater.from(mContext).inflate(R.layout.cloud_doorbell_license_item, parent, false);
                return new CloudDoorbellLicenseViewHolder(view4);
            // getItemViewType returns only the five codes above, so this branch is not reached.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView passes an empty payload list when the row needs a full bind.
        if (payloads.isEmpty() || !(holder instanceof NormalDeviceViewHolder)) {
            onBindViewHolder(holder, position);
        } else {
            // A String payload refreshes only the F1 row of the attachment list, and a lock-state
            // payload refreshes only the matching lock rows. Both handlers cast to
            // NormalDeviceViewHolder, so rows of other types are bound in full instead.
            for (Object payload : payloads) {
                // Payload objects of any other type are ignored, so the row keeps its current
                // content.
                if (payload instanceof String) {
                    dealWithViewHolder1F1Payloads(holder, position);
                } else if (payload instanceof MessageShadowInfoLockStateChange messageShadowInfoLockStateChange) {
                    dealWithViewHolder1LockStatePayloads(holder, messageShadowInfoLockStateChange);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Repeats the branching of getItemViewType so that each bind method receives the holder
        // type it casts to. For example, a multi-channel device that also has a license id is
        // bound as a multi-channel row.
        if (channelList.get(position) instanceof Channel channel) {
            Device device = channel.getDevice();
            if (device.isHaveMultiChannel()) {
                if (!device.isVerticalShowType()) {
                    dealWithViewHolder2(holder, device);
                } else {
                    dealWithViewHolder3(holder, channel);
                }
            } else if (!TextUtils.isEmpty(device.getLicenseId())) {
                // The position is passed so the row can check whether its neighbours share its
                // license id.
                dealWithViewHolderLicenseDevice(holder, device, position);
            } else {
                dealWithViewHolder1(holder, device);
            }
        } else {
            // Any entry that is not a Channel is a License header, because setChannelList adds
            // only these two types.
            dealWithViewHolderLicense(holder, (License) channelList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Returns the internal list itself. A caller that changes it also changes the adapter's rows
     * without any notify.
     */
    public List<Object> getChannelList() {
        return channelList;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id belongs to a slot rather than to a device when rows move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The order of the tests matters: the multi-channel flag is checked before the license id,
        // and the vertical flag only decides between the two multi-channel layouts.
        if (channelList.get(position) instanceof Channel) {
            Device device = ((Channel) channelList.get(position)).getDevice();
            if (device.isHaveMultiChannel()) {
                if (!device.isVerticalShowType()) {
                    return HORIZONTAL_XVR_DEVICE_TYPE;
                } else {
                    return VERTICAL_XVR_DEVICE_TYPE;
                }
            } else if (!TextUtils.isEmpty(device.getLicenseId())) {
                return CLOUD_DOORBELL_DEVICE_TYPE;
            } else {
                return NORMAL_DEVICE_TYPE;
            }
        } else {
            return CLOUD_DOORBELL_LICENSE_TYPE;
        }
    }

    /**
     * Binds a single-channel device row. Every listener is reassigned on each bind because a
     * recycled holder may now show a different device.
     */
    private void dealWithViewHolder1(ViewHolder holder, final Device device) {
        String cid = device.getCid();
        final NormalDeviceViewHolder holder2 = (NormalDeviceViewHolder) holder;

        holder2.ivCover.setOnClickListener(view -> {
            if (filterPreview.filter()) return;
            previewDevice(device);
        });

        holder2.tvDeviceName.setOnClickListener(view -> {
            if (filterPreview.filter()) return;
            previewDevice(device);
        });

        // DeviceAdapterHelper fills the cover, overlay, online icon and hint from the device's
        // only channel.
        DeviceAdapterHelper.showDeviceOnlineIcon(device, device.getOnlyChannel(), holder2.ivP2pOnline, holder2.ivCover, holder2.ivCoverCover, holder2.tvDeviceHint);

        holder2.tvDeviceName.setText(device.getDeviceName());

        // onItemClickListener is called without a null check, so it must be set before rows can be
        // tapped.
        holder2.ivSetting.setOnClickListener(view -> onItemClickListener.onCallFunction(holder2.ivSetting, device));

        holder2.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        // The battery icon is shown only for a bound battery device whose icon resource is not
        // null. Every other case hides the view, which also clears an icon left behind by a
        // previous device in a reused holder.
        if (device.isBindDevice() && device.isBatterDevice()) {
            Integer batterIcon = DeviceHelper.getInstance().getBatterIconRes(device);
            if (batterIcon != null) {
                holder2.ivBatter.setImageResource(batterIcon);
                holder2.ivBatter.setVisibility(View.VISIBLE);
            } else {
                holder2.ivBatter.setVisibility(View.GONE);
            }
        } else {
            holder2.ivBatter.setVisibility(View.GONE);
        }


        boolean bShowAttachment = device.isShowDeviceAttachmentAble();
        holder2.rvAttachmentList.setVisibility(bShowAttachment ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is GONE; a GONE view receives no taps.
        holder2.ivInner.setVisibility(device.getDeviceAbility().isSupportIndoorTalk() ? View.VISIBLE : View.GONE);
        holder2.ivInner.setOnClickListener(v -> onItemClickListener.onCallInner(device));
        if (bShowAttachment) {
            // The attachment adapter is created lazily and then kept by the holder across rebinds;
            // setData swaps in the current device's attachments.
            if (holder2.deviceAttachmentAdapter == null) {
                holder2.deviceAttachmentAdapter = new DeviceAttachmentAdapter(mContext);
                holder2.rvAttachmentList.setAdapter(holder2.deviceAttachmentAdapter);
                holder2.rvAttachmentList.setLayoutManager(new LinearLayoutManager(mContext));
            }
            holder2.deviceAttachmentAdapter.setData(device, device.getDeviceServiceAttachmentInfo());
            // A full bind refreshes the whole attachment list, whereas the payload handlers below
            // refresh single rows with notifyItemChanged.
            holder2.deviceAttachmentAdapter.notifyDataSetChanged();
            // A new listener on every bind captures the device now bound, so taps report that
            // device rather than the one the holder first showed.
            holder2.deviceAttachmentAdapter.setClickListener(new DeviceAttachmentAdapter.SetOnIconClickListener() {
                @Override
                public void onClick(SubDevice subDevice, int type, int... extras) {
                    // Without an AttachmentClickListener, taps do nothing and long taps return
                    // false, which leaves the long tap unconsumed.
                    if (attachmentClickListener != null) {
                        attachmentClickListener.onAttachmentClick(device, subDevice, type, extras);
                    }
                }

                @Override
                public boolean onLongClick(SubDevice subDevice, int type, int... extras) {
                    if (attachmentClickListener != null) {
                        return attachmentClickListener.onAttachmentLongClick(device, subDevice, type, extras);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Partial refresh of the F1 row. It does nothing when the holder never showed attachments,
     * because its adapter is still null, or when the inner adapter reports a negative position.
     * The position argument is not read.
     */
    private void dealWithViewHolder1F1Payloads(ViewHolder holder, int position) {
        final NormalDeviceViewHolder holder2 = (NormalDeviceViewHolder) holder;
        if (holder2.deviceAttachmentAdapter == null) {
            LogUtil.i("deviceAttachmentAdapter is null");
            return;
        }
        int f1position = holder2.deviceAttachmentAdapter.getF1SubDevicePosition();
        if (f1position < 0) {
            LogUtil.i("f1 position is invalid");
            return;
        }
        // The "f1" payload lets the inner adapter update that row partially instead of rebinding
        // it.
        holder2.deviceAttachmentAdapter.notifyItemChanged(f1position, "f1");
    }

    private void dealWithViewHolder1LockStatePayloads(ViewHolder holder, MessageShadowInfoLockStateChange messageShadowInfoLockStateChange) {
        final NormalDeviceViewHolder holder2 = (NormalDeviceViewHolder) holder;
        if (holder2.deviceAttachmentAdapter == null) {
            LogUtil.i("deviceAttachmentAdapter is null");
            return;
        }
        // A lock that has no matching row is skipped, and later states in the same message are
        // still forwarded.
        for (QvShadowLockState qvShadowLockState : messageShadowInfoLockStateChange.getLockState()) {
            // The inner row is found from the pair of channel and lock numbers carried by each
            // state.
            int lockPosition = holder2.deviceAttachmentAdapter.getChannelSubDevicePosition(qvShadowLockState.getChannel(), qvShadowLockState.getLock());
            if (lockPosition < 0) {
                LogUtil.i("f1 position is invalid");
                continue;
            }
            // The lock state itself is the payload, so the inner row receives the new state
            // directly.
            holder2.deviceAttachmentAdapter.notifyItemChanged(lockPosition, qvShadowLockState);
        }
    }

    /**
     * Binds a horizontal multi-channel device. One row stands for the whole device, and its
     * channels scroll sideways in the inner adapter.
     */
    private void dealWithViewHolder2(ViewHolder holder, final Device device) {
        String cid = device.getCid();
        XvrHorizontalHolder holder2 = (XvrHorizontalHolder) holder;
        holder2.xvrDeviceAdapter.setChannelList(device.getChannelList());

        // Tapping the channel area previews the whole device; unlike cover taps, this path does
        // not go through filterPreview.
        holder2.llChannelAll.setOnClickListener(view -> previewDevice(device));

        holder2.tvDeviceName.setText(device.getDeviceName());

        holder2.ivSetting.setOnClickListener(view -> onItemClickListener.onCallFunction(holder2.ivSetting, device));

        // Channel count, shown as a plain number.
        holder2.channelNum.setText(String.valueOf(device.getChannelNum()));
        holder2.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
    }

    /**
     * Chooses what a preview tap does. A device that has attachment info without a channel and
     * supports smart switch goes to onAttachmentClick with a null sub-device and type 5, provided
     * an AttachmentClickListener is set. Otherwise, including when that listener is null,
     * onPreviewDevice is called.
     */
    public void previewDevice(Device device) {
        if (device.getUseDeviceAttachmentInfo() != null
                && !device.getUseDeviceAttachmentInfo().isHaveChannel()
                && attachmentClickListener != null
                && device.isSupportSmartSwitch()) {
            attachmentClickListener.onAttachmentClick(device, null, 5);
            return;
        }
        onItemClickListener.onPreviewDevice(device);
    }

    /**
     * Binds one channel of a vertical multi-channel device. setChannelList placed all of that
     * device's channels on consecutive rows, so the rows together form one card.
     */
    private void dealWithViewHolder3(ViewHolder holder, final Channel channel) {
        XvrVerticalViewHolder holder3 = (XvrVerticalViewHolder) holder;
        Device device = channel.getDevice();

        // Only the device's first channel row shows the title. For example, with three channels at
        // rows 5 to 7, row 5 shows the title and row 7 gets the bottom shadow; a device with one
        // channel gets both on the same row.
        if (device.getChannelList().get(0).equals(channel)) {
            holder3.llXvrDeviceTitle.setVisibility(View.VISIBLE);
            String cid = device.getCid();

            holder3.llChannelAll.setOnClickListener(view -> previewDevice(channel.getDevice()));

            holder3.tvDeviceName.setText(device.getDeviceName());

            holder3.ivSetting.setOnClickListener(view -> onItemClickListener.onCallFunction(holder3.ivSetting, device));

            holder3.channelNum.setText(String.valueOf(device.getChannelNum()));
            holder3.ivIcon.setImageResource(DeviceHelper.getInstance().getCategoryImageRes(device));
        } else {
            holder3.llXvrDeviceTitle.setVisibility(View.GONE);
        }

        if (device.getChannelList().get(device.getChannelList().size() - 1).equals(channel)) {
            // These padding values are raw pixels, not dp. The last row gets a 10px bottom pad and
            // a shadow background, and the other rows get a plain white background.
            holder3.llXvrDevice.setPadding(60, 0, 60, 10);
            holder3.llXvrDevice.setBackgroundResource(R.drawable.xvr_device_vertical_bottom_bg_shadow);
        } else {
            holder3.llXvrDevice.setPadding(60, 0, 60, 0);
            holder3.llXvrDevice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        channel.getUid();
        holder3.tvChannelName.setText(channel.getName());
        // A cover tap previews only this channel, filtered by the shared click filter.
        holder3.ivCover.setOnClickListener(view -> {
            if (filterPreview.filter()) return;
            onItemClickListener.onPreviewChannel(channel);
        });

        DeviceAdapterHelper.showDeviceOnlineIcon(device, channel, holder3.ivP2pOnline, holder3.ivCover, holder3.ivCoverCover, holder3.tvDeviceHint);
    }

    /**
     * Binds a License header row, which setChannelList adds in place of its devices.
     */
    private void dealWithViewHolderLicense(ViewHolder holder, final License license) {
        CloudDoorbellLicenseViewHolder licenseViewHolder = (CloudDoorbellLicenseViewHolder) holder;

        licenseViewHolder.ivIcon.setImageResource(license.isSharedLicense() ? R.drawable.device_icon_license_share : R.drawable.device_icon_license);
        licenseViewHolder.tvDeviceName.setText(license.getHouseName());

        licenseViewHolder.ivSetting.setOnClickListener(view -> onItemClickListener.onCallLicenseFunction(licenseViewHolder.ivSetting, license));
        // The countdown is shown at 7 days or fewer and turns red at 0 or below. For example, 8
        // days hides it, 3 days shows it in sub-text colour and -1 shows it in red.
        if (license.getLicenseRemainDays() <= 7) {
            licenseViewHolder.llTimeout.setVisibility(View.VISIBLE);
            licenseViewHolder.tvTimeout.setText(String.format(mContext.getString(R.string.key_timeout_days), license.getLicenseRemainDays()));
            licenseViewHolder.tvTimeout.setTextColor(mContext.getResources().getColor(license.getLicenseRemainDays() <= 0 ? R.color.red : R.color.common_sub_text));
        } else {
            licenseViewHolder.llTimeout.setVisibility(View.GONE);
        }
        // The unavailable check takes precedence. Only a license that is available picks between
        // the two no-device hints, based on isNoEntranceLicense.
        int hint;
        if (license.isUnavailable()) {
            hint = DeviceAdapterHelper.getLicenseUnavailableHint(license);
        } else if (!license.isNoEntranceLicense()) {
            hint = R.string.key_cloud_doorbell_license_no_device_show;
        } else {
            hint = R.string.key_cloud_doorbell_license_no_device;
        }

        licenseViewHolder.tvDeviceHint.setText(hint);
    }

    /**
     * Binds a device row that has a license id. Consecutive rows with the same license id form one
     * card: the first row carries the license title and the last gets the bottom shadow.
     */
    private void dealWithViewHolderLicenseDevice(ViewHolder holder, final Device device, int position) {
        CloudDoorbellViewHolder holder4 = (CloudDoorbellViewHolder) holder;
        final License license = DeviceList.getLicense(device.getLicenseId());
        // If the license lookup returns null, the row shows no title and, below, gets the plain
        // middle-row style.
        if (isFirstLicenseDevice(position) && license != null) {
            holder4.llTitle.setVisibility(View.VISIBLE);
            holder4.tvDeviceName.setText(license.getHouseName());

            holder4.ivSetting.setOnClickListener(view -> onItemClickListener.onCallLicenseFunction(holder4.ivSetting, license));
            holder4.ivIcon.setImageResource(license.isSharedLicense() ? R.drawable.device_icon_license_share : R.drawable.device_icon_license);
            if (license.getLicenseRemainDays() <= 7) {
                holder4.llTimeout.setVisibility(View.VISIBLE);
                holder4.tvTimeout.setText(String.format(mContext.getString(R.string.key_timeout_days), license.getLicenseRemainDays()));
                holder4.tvTimeout.setTextColor(mContext.getResources().getColor(license.getLicenseRemainDays() <= 0 ? R.color.red : R.color.common_sub_text));
            } else {
                holder4.llTimeout.setVisibility(View.GONE);
            }
        } else {
            holder4.llTitle.setVisibility(View.GONE);
        }

        if (license != null && isLastLicenseDevice(position)) {
            // The last row of a group gets 40dp of bottom padding and the shadow; other rows get
            // 20dp and a white background.
            holder4.llCloudDoorbellDevice.setPadding(ScreenUtil.dip2px(20), 0, ScreenUtil.dip2px(20), ScreenUtil.dip2px(40));
            holder4.llCloudDoorbellDevice.setBackgroundResource(R.drawable.xvr_device_vertical_bottom_bg_shadow);
        } else {
            holder4.llCloudDoorbellDevice.setPadding(ScreenUtil.dip2px(20), 0, ScreenUtil.dip2px(20), ScreenUtil.dip2px(20));
            holder4.llCloudDoorbellDevice.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // A tap is dropped by the filter, or ignored when the license is unavailable.
        // Entrance-only devices open license device settings; other devices are previewed only
        // when their status is normal. Any other case does nothing.
        holder4.ivCover.setOnClickListener(view -> {
            if (filterPreview.filter()) return;
            if (license != null && license.isUnavailable()) {
                return;
            }
            if (device.isOnlyEntrance()) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLicenseDeviceSetting(device);
                }
            } else if (device.isDeviceStatusNormal()) {
                previewDevice(device);
            }
        });
        DeviceAdapterHelper.showDeviceOnlineIcon(device, device.getOnlyChannel(), holder4.ivP2pOnline,
                holder4.ivCover, holder4.ivCoverCover, holder4.tvDeviceHint);

        if (device.isBindDevice() && device.isBatterDevice()) {
            Integer batterIcon = DeviceHelper.getInstance().getBatterIconRes(device);
            if (batterIcon != null) {
                holder4.ivBatter.setImageResource(batterIcon);
                holder4.ivBatter.setVisibility(View.VISIBLE);
            } else {
                holder4.ivBatter.setVisibility(View.GONE);
            }
        } else {
            holder4.ivBatter.setVisibility(View.GONE);
        }


        // Attachments are handled as in a normal row, but taps are forwarded only under the same
        // gates as the cover: not entrance-only, license not unavailable and device status normal.
        boolean bShowAttachment = device.isShowDeviceAttachmentAble();
        holder4.rvAttachmentList.setVisibility(bShowAttachment ? View.VISIBLE : View.GONE);
        if (bShowAttachment) {
            if (holder4.deviceAttachmentAdapter == null) {
                holder4.deviceAttachmentAdapter = new DeviceAttachmentAdapter(mContext);
                holder4.rvAttachmentList.setAdapter(holder4.deviceAttachmentAdapter);
                holder4.rvAttachmentList.setLayoutManager(new LinearLayoutManager(mContext));
            }
            holder4.deviceAttachmentAdapter.setData(device, device.getDeviceServiceAttachmentInfo());
            holder4.deviceAttachmentAdapter.notifyDataSetChanged();
            holder4.deviceAttachmentAdapter.setClickListener(new DeviceAttachmentAdapter.SetOnIconClickListener() {
                @Override
                public void onClick(SubDevice subDevice, int type, int... extras) {
                    if (!device.isOnlyEntrance() && !(license != null && license.isUnavailable()) && device.isDeviceStatusNormal()) {
                        if (attachmentClickListener != null) {
                            attachmentClickListener.onAttachmentClick(device, subDevice, type, extras);
                        }
                    }
                }

                @Override
                public boolean onLongClick(SubDevice subDevice, int type, int... extras) {
                    if (!device.isOnlyEntrance() && !(license != null && license.isUnavailable()) && device.isDeviceStatusNormal()) {
                        if (attachmentClickListener != null) {
                            return attachmentClickListener.onAttachmentLongClick(device, subDevice, type, extras);
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void setShareFunction(ImageView ivFunctionFirst, Device device) {
        ivFunctionFirst.setVisibility(View.GONE);
    }

    /**
     * Drives the floating title from scrolling. Each frame looks at the first visible row and,
     * when that row belongs to a vertical multi-channel device, the row after it.
     */
    public void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Captured once when the listener is created. The cast requires the outer list to use
            // a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int index = linearLayoutManager.findFirstVisibleItemPosition();

                View firstVisibleItem = linearLayoutManager.findViewByPosition(index);

                // If no view is found at that position, the title state is left unchanged for this
                // frame.
                if (firstVisibleItem != null) {
                    // The first row is not scrolled under the top edge, so the list's own title is
                    // visible and the floating one is hidden.
                    if (index == 0 && firstVisibleItem.getTop() > 0) {
                        titleLayout.setVisibility(View.GONE);
                        mCurrentDevice = null;

                        return;
                    }
                    Object channelObject = channelList.get(index);
                    // A License header at the top has no device to show, so the title is hidden.
                    if (!(channelObject instanceof Channel)) {
                        titleLayout.setVisibility(View.GONE);
                        mCurrentDevice = null;

                        return;
                    }
                    Device firstVisibleDevice = ((Channel) channelList.get(index)).getDevice();

                    if (firstVisibleDevice.isHaveMultiChannel() && firstVisibleDevice.isVerticalShowType()) {
                        // The suspension bar is updated only when a different device object
                        // reaches the top, not on every scroll frame.
                        if (mCurrentDevice == null || mCurrentDevice != firstVisibleDevice) {
                            mCurrentDevice = firstVisibleDevice;
                            fragment.updateSuspensionBar(mCurrentDevice);
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                        // When the next row belongs to another device, or is a header, and its top
                        // enters the title's height band, the title is moved up by the overlap.
                        // For example, a height of 120 and a next-row top of 80 give setY(-40); a
                        // top above 120 resets Y to 0.
                        View secondVisibleItem = linearLayoutManager.findViewByPosition(index + 1);
                        if (secondVisibleItem != null) {
                            Object object = channelList.get(index + 1);
                            if (object instanceof Channel) {
                                Device secondVisibleDevice = ((Channel) object).getDevice();
                                if (secondVisibleItem.getTop() <= mainTitleHeight) {
                                    if (!secondVisibleDevice.equals(firstVisibleDevice)) {
                                        // The next device's item pushes the floating title up
                                        titleLayout.setY(-(mainTitleHeight - secondVisibleItem.getTop()));
                                    }
                                } else {
                                    if (titleLayout.getY() != 0) {
                                        titleLayout.setY(0);
                                    }
                                }
                            } else {
                                // A next row that is a License header always pushes the title,
                                // because it never belongs to the same device.
                                if (secondVisibleItem.getTop() <= mainTitleHeight) {
                                    titleLayout.setY(-(mainTitleHeight - secondVisibleItem.getTop()));
                                } else {
                                    if (titleLayout.getY() != 0) {
                                        titleLayout.setY(0);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other kind of device at the top hides the title. Clearing
                        // mCurrentDevice makes the title show again when a vertical group next
                        // reaches the top.
                        titleLayout.setVisibility(View.GONE);
                        mCurrentDevice = null;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title height is taken from the laid-out view here and then used as the push
                // band in onScrolled.
                mainTitleHeight = titleLayout.getHeight();
            }

        });
    }


    /**
     * Returns null for positions out of range, for License header rows and for devices without a
     * license id. Callers can therefore probe position - 1 and position + 1 at the list's edges.
     */
    private String getLicenseId(int position) {
        if (position >= 0 && position < channelList.size()) {
            Object channelObject = channelList.get(position);
            if (channelObject instanceof Channel) {
                Device device = ((Channel) channelObject).getDevice();
                if (!TextUtils.isEmpty(device.getLicenseId())) {
                    return device.getLicenseId();
                }
            }
        }
        return null;
    }

    /**
     * True unless the previous row and this row both have license ids and the ids are equal. For
     * rows A, A, B, positions 0 and 2 are first; a row right after a header also counts as first.
     */
    private boolean isFirstLicenseDevice(int position) {
        String licenseId = getLicenseId(position);
        String preLicenseId = getLicenseId(position - 1);
        if (!TextUtils.isEmpty(preLicenseId) && !TextUtils.isEmpty(licenseId)) {
            return !preLicenseId.equals(licenseId);
        }
        return true;
    }

    /**
     * Mirror of isFirstLicenseDevice using the next row. For rows A, A, B, positions 1 and 2 are
     * last.
     */
    private boolean isLastLicenseDevice(int position) {
        String licenseId = getLicenseId(position);
        String nextId = getLicenseId(position + 1);
        if (!TextUtils.isEmpty(nextId) && !TextUtils.isEmpty(licenseId)) {
            return !nextId.equals(licenseId);
        }
        return true;
    }

    private void setChannelList() {
        // The list is cleared first so that repeated rebuilds do not duplicate rows.
        channelList.clear();
        for (Device device : mList) {
            // License devices in this state add no Channel row. Only the device whose entrance id
            // equals the first value of the license's last entrance pair adds the License header.
            // A device whose license is missing or has an empty entrance list adds nothing.
            if (device.isLicenseDevice() && device.getLicenseDeviceConfigStateNotVisible()) {
                String licenseId = device.getLicenseId();
                License license = DeviceList.getLicense(device.getLicenseId());
                if (license != null) {
                    List<Pair<String, String>> list = license.getEntranceDeviceIdList();
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    String entranceDeviceId = list.get(list.size() - 1).getFirst();
                    // equals is called on the device's entrance id, so that id must not be null on
                    // this path.
                    if (device.getEntranceDeviceId().equals(entranceDeviceId)) {
                        if (!channelList.isEmpty()) {
                            Object object = channelList.get(channelList.size() - 1);
                            // No header is added when the row just before is a Channel of a device
                            // with the same license id.
                            if (object instanceof Channel && licenseId.equals(((Channel) object).getDevice().getLicenseId())) {
                                continue;
                            }
                        }
                        channelList.add(license);
                    }
                }
            } else {
                // Every other device must have at least one channel. A horizontal multi-channel
                // device or a single-channel device adds one row, its first channel; a vertical
                // multi-channel device adds one row per channel, so four channels add four rows.
                if (device.isHaveMultiChannel()) {
                    if (!device.isVerticalShowType()) {
                        channelList.add(device.getChannelList().get(0));
                    } else {
                        channelList.addAll(device.getChannelList());
                    }
                } else {
                    channelList.add(device.getChannelList().get(0));
                }
            }
        }
    }

    /**
     * channelList is rebuilt before notifying because getItemCount and binding read channelList,
     * not mList.
     */
    public void myNotifyDataSetChanged() {
        setChannelList();
        notifyDataSetChanged();
    }

    /**
     * Returns the first Channel row whose device cid matches, which for a vertical device is its
     * first channel row, or -1 if none matches. Header rows are skipped, and cid must not be null.
     */
    public int getDevicePosition(String cid) {
        for (int i = 0; i < channelList.size(); ++i) {
            Object object = channelList.get(i);
            if (object instanceof Channel) {
                if (cid.equals(((Channel) object).getDevice().getCid())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getDevicePositionByEntranceId(String entranceDeviceId) {
        // An empty or null id returns -1 before the loop, so equals is never called on null.
        if (TextUtils.isEmpty(entranceDeviceId)) return -1;
        for (int i = 0; i < channelList.size(); ++i) {
            Object object = channelList.get(i);
            if (object instanceof Channel) {
                if (entranceDeviceId.equals(((Channel) object).getDevice().getEntranceDeviceId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Collects every matching row in ascending order, because a vertical device takes several
     * rows. The list is empty when nothing matches.
     */
    public List<Integer> getDevicePositionByUid(String realCid) {
        List<Integer> integers = new ArrayList<>();
        for (int i = 0; i < channelList.size(); ++i) {
            Object object = channelList.get(i);
            if (object instanceof Channel) {
                if (realCid.equals(((Channel) object).getDevice().getRealCid())) {
                    integers.add(i);
                }
            }
        }
        return integers;
    }

    public int getPosition(Device device) {
        // Searches by the device's first channel, so a device that was added only as a License
        // header gives -1.
        return channelList.indexOf(device.getChannelList().get(0));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAttachmentClickListener(AttachmentClickListener attachmentClickListener) {
        this.attachmentClickListener = attachmentClickListener;
    }

    /**
     * Lets the owner set the floating device directly; onScrolled then skips updateSuspensionBar
     * while that same device object stays at the top.
     */
    public void setCurrentDevice(Device device) {
        mCurrentDevice = device;
    }

    /**
     * Row-level callbacks; most calls in this adapter are not null-checked.
     */
    public interface OnItemClickListener {
        void onPreviewDevice(Device device);
        void onPreviewChannel(Channel channel);
        void onCallFunction(View ivSetting, Device device);

        void onCallInner(Device device);

        void onCallLicenseFunction(View ivSetting, License license);

        void onLicenseDeviceSetting(Device device);
    }

    /**
     * Attachment callbacks, forwarded with the row's device; every call in this adapter is
     * null-checked.
     */
    public interface AttachmentClickListener {
        void onAttachmentClick(Device device, SubDevice subDevice, int type, int... extras);

        boolean onAttachmentLongClick(Device device, SubDevice subDevice, int type, int... extras);
    }

    /**
     * View lookups happen once per holder. deviceAttachmentAdapter stays null until the first bind
     * that shows attachments.
     */
    static class NormalDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        ImageView ivSetting;
        MyImageView ivCover;
        ImageView ivCoverCover;
        TextView tvDeviceHint;
        ImageView ivP2pOnline;
        ImageView ivIcon;
        RecyclerView rvAttachmentList;
        DeviceAttachmentAdapter deviceAttachmentAdapter;
        ImageView ivBatter;
        ImageView ivInner;

        public NormalDeviceViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
            rvAttachmentList = itemView.findViewById(R.id.rv_attachment_list);
            ivBatter = itemView.findViewById(R.id.iv_batter);
            ivInner = itemView.findViewById(R.id.iv_inner);
        }
    }

    /**
     * linearLayoutManager2 and xvrDeviceAdapter are assigned in onCreateViewHolder, not in this
     * constructor.
     */
    static class XvrHorizontalHolder extends RecyclerView.ViewHolder {

        TextView tvDeviceName;
        ImageView ivSetting;
        ImageView ivIcon;
        RecyclerView recyclerView;
        TextView channelNum;
        LinearLayout llChannelAll;
        LinearLayoutManager linearLayoutManager2;
        XvrDeviceAdapter xvrDeviceAdapter;

        public XvrHorizontalHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_xvr_list);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            channelNum = itemView.findViewById(R.id.tv_channel_number);
            llChannelAll = itemView.findViewById(R.id.ll_channel_all);
        }
    }

    /**
     * Holder for one channel row of a vertical multi-channel device; the title views inside
     * llXvrDeviceTitle are shown only on the device's first channel row.
     */
    public static class XvrVerticalViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDeviceName;
        public ImageView ivSetting;
        public ImageView ivIcon;
        public TextView channelNum;
        public LinearLayout llChannelAll;
        public LinearLayout llXvrDeviceTitle;
        public MyImageView ivCover;
        public ImageView ivCoverCover;
        public TextView tvDeviceHint;
        public TextView tvChannelName;
        public ImageView ivP2pOnline;
        public LinearLayout llXvrDevice;

        public XvrVerticalViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            channelNum = itemView.findViewById(R.id.tv_channel_number);
            llChannelAll = itemView.findViewById(R.id.ll_channel_all);
            llXvrDeviceTitle = itemView.findViewById(R.id.ll_xvr_device_title);
            ivCover = itemView.findViewById(R.id.iv_vsu_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_vsu_cover_cover);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            tvChannelName = itemView.findViewById(R.id.xvr_device_name);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
            llXvrDevice = itemView.findViewById(R.id.ll_xvr_device);
        }
    }

    /**
     * Holder for a device row inside a license group. llTitle carries the license's name and
     * countdown on the group's first row.
     */
    public static class CloudDoorbellViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llTitle;
        LinearLayout llCloudDoorbellDevice;
        LinearLayout llTimeout;
        TextView tvTimeout;
        MyImageView ivCover;
        ImageView ivCoverCover;
        TextView tvDeviceName;
        ImageView ivSetting;
        TextView tvDeviceHint;
        ImageView ivP2pOnline;
        ImageView ivIcon;
        RecyclerView rvAttachmentList;
        DeviceAttachmentAdapter deviceAttachmentAdapter;
        ImageView ivBatter;



        public CloudDoorbellViewHolder(View itemView) {
            super(itemView);
            llTitle = itemView.findViewById(R.id.ll_title);
            llCloudDoorbellDevice = itemView.findViewById(R.id.ll_cloud_doorbell_device);
            llTimeout = itemView.findViewById(R.id.ll_timeout);
            tvTimeout = itemView.findViewById(R.id.tv_timeout);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            ivP2pOnline = itemView.findViewById(R.id.iv_online_p2p);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
            rvAttachmentList = itemView.findViewById(R.id.rv_attachment_list);
            ivBatter = itemView.findViewById(R.id.iv_batter);

        }
    }


    /**
     * Holder for a License header row, which has no device behind it.
     */
    public static class CloudDoorbellLicenseViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llTimeout;
        TextView tvTimeout;
        MyImageView ivCover;
        ImageView ivCoverCover;
        TextView tvDeviceName;
        ImageView ivSetting;
        TextView tvDeviceHint;
        ImageView ivIcon;


        public CloudDoorbellLicenseViewHolder(View itemView) {
            super(itemView);
            llTimeout = itemView.findViewById(R.id.ll_timeout);
            tvTimeout = itemView.findViewById(R.id.tv_timeout);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivCoverCover = itemView.findViewById(R.id.iv_cover_cover);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceHint = itemView.findViewById(R.id.tv_hint);
            ivIcon = itemView.findViewById(R.id.iv_device_type);
        }
    }
}
