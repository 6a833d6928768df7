/*
 * Shows one row per sub-device of a Device, each with a type icon, a name and up to four function
 * buttons that report taps to a SetOnIconClickListener. setData filters the sub-devices and stores
 * the device; onBindViewHolder then builds a Config per row by sub-device type, and dealWithCommon
 * copies it onto the four function views. Partial rebinds skip that path: a String payload
 * refreshes only the F1 switch icon, and a QvShadowLockState payload redraws one lock icon.
 * getF1SubDevicePosition and getChannelSubDevicePosition return the rows of those sub-devices, or
 * -1.
 */
package com.taltalia.qvfun.device_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_list.R;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.qvfun.publico.entity.subDevices.SubAlarm;
import com.taltalia.qvfun.publico.entity.subDevices.SubChannel;
import com.taltalia.qvfun.publico.entity.subDevices.SubDevice;
import com.taltalia.qvfun.publico.entity.subDevices.SubLock;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.shadow.mqtt.entity.QvShadowLockState;

import java.util.ArrayList;
import java.util.List;

public class DeviceAttachmentAdapter extends RecyclerView.Adapter<DeviceAttachmentAdapter.MyViewHolder> {
    /**
     * Function codes passed as the function argument of SetOnIconClickListener.
     * FUNCTION_HOLD_OPEN_UNLOCK is only sent through onLongClick; the other codes go through
     * onClick.
     */
    public final static int FUNCTION_UNLOCK = 0;
    public final static int FUNCTION_CALL_ELEVATOR = 1;
    public final static int FUNCTION_ALARM = 2;
    public final static int FUNCTION_LIGHT_OPEN = 3;
    public final static int FUNCTION_PREVIEW = 4;
    public static final int FUNCTION_SMART_SWITCH = 5;
    public static final int FUNCTION_SMART_SWITCH_F1 = 6;
    public final static int FUNCTION_HOLD_OPEN_UNLOCK = 7;

    private final List<SubDevice> subDeviceList = new ArrayList<>();//要显示的数据
    private Context mContext;
    /**
     * Set by setData and read on every bind and payload update, so setData must run before the
     * first bind.
     */
    private Device device;

    /**
     * The click lambdas read this field when a view is tapped, not when it is bound, so a listener
     * set later still receives taps from rows already on screen.
     */
    private SetOnIconClickListener onIconClickListener;

    public DeviceAttachmentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_attachment_common, parent, false));
    }

    /**
     * An empty payload list falls back to the full bind. A String refreshes the F1 icon, a
     * QvShadowLockState refreshes one lock icon, and any other payload object is ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {//有 payloads 的情况
            for (Object object : payloads) {
                if (object instanceof String) {
                    dealWithViewHolderF1Payloads(holder, position);
                } else if (object instanceof QvShadowLockState) {
                    dealWithViewHolderLockStatePayloads(holder, (QvShadowLockState) object, position);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final SubDevice sub = subDeviceList.get(position);
        holder.ivIcon.setImageResource(DeviceAttachmentInfo.GetTypeIcon(sub));
        // On license devices the camera sub-device shows the device's name instead of its own.
        holder.tvName.setText(device.isLicenseDevice() && sub.isCam() ? device.getDeviceName() : sub.getName());
        holder.clBackground.setVisibility(View.VISIBLE);

        // Collects this row's buttons in order: the first one added becomes ivFunction1, and
        // anything past the fourth is never shown.
        Config config = new Config();

        boolean isSupportHoldOpenUnlock = device.getDeviceAbility().isSupportHoldOpenUnlock();
        // The type selects the buttons. Type 3 is cast to SubAlarm, 0 to SubChannel and 1 to
        // SubLock, so a sub-device with one of these types must be of that class.
        switch (sub.getType()) {
            case 3:
                final SubAlarm subAlarm = (SubAlarm) sub;
                // When getIntState reports state 2 or 3 in the arming type, the four-mode icon set
                // is offered; otherwise the off/on pair is offered. Either way, addAlarmInfo drops
                // any mode whose state is not reported.
                boolean twoStats = QvDataUtil.getIntState(subAlarm.getArmingType(), 2) ||
                        QvDataUtil.getIntState(subAlarm.getArmingType(), 3);
                if (twoStats) {
                    addAlarmInfo(config, subAlarm, 0,
                            R.drawable.device_attachment_alarm_at_home_press, R.drawable.device_attachment_alarm_at_home);
                    addAlarmInfo(config, subAlarm, 1,
                            R.drawable.device_attachment_alarm_out_home_press, R.drawable.device_attachment_alarm_out_home);
                    addAlarmInfo(config, subAlarm, 2,
                            R.drawable.device_attachment_alarm_sleep_press, R.drawable.device_attachment_alarm_sleep);
                    addAlarmInfo(config, subAlarm, 3,
                            R.drawable.device_attachment_alarm_custom_press, R.drawable.device_attachment_alarm_custom);
                } else {
                    addAlarmInfo(config, subAlarm, 0,
                            R.drawable.device_attachment_alarm_off_pre, R.drawable.device_attachment_alarm_off_normal);
                    addAlarmInfo(config, subAlarm, 1,
                            R.drawable.device_attachment_alarm_on_pre, R.drawable.device_attachment_alarm_on_normal);
                }
                break;
            case 0:
                final SubChannel subChannel = (SubChannel) sub;
                // Adds one button per enabled lock, in list order, and only with unlock
                // permission. The lock-state payload relies on this order to find a lock's slot,
                // and lock id 2 gets the lock2 icons.
                if (device.checkPermissionOfAllowUnlock() && subChannel.getSubLockList() != null && subChannel.getSubLockList().size() != 0) {
                    for (int i = 0; i < subChannel.getSubLockList().size(); i++) {
                        final SubLock subLock = subChannel.getSubLockList().get(i);
                        if (subLock.isEnable()) {
                            if (!isSupportHoldOpenUnlock) {
                                int unlockIcon = subLock.getId() == 2 ? R.drawable.device_attachment_lock2 : R.drawable.device_attachment_lock;
                                config.addFunction(unlockIcon, v -> onIconClickListener.onClick(subLock, FUNCTION_UNLOCK, subChannel.getId()));
                            } else {
                                // With hold-open support, a lock whose state is 1 shows the _pre
                                // icon, and a long press sends FUNCTION_HOLD_OPEN_UNLOCK with the
                                // channel id.
                                int unlockIcon;
                                if (subLock.getId() == 2) {
                                    unlockIcon = subLock.getLockState() == 1 ? R.drawable.device_attachment_lock2_pre : R.drawable.device_attachment_lock2;
                                } else {
                                    unlockIcon = subLock.getLockState() == 1 ? R.drawable.device_attachment_lock_pre : R.drawable.device_attachment_lock;
                                }
                                config.addFunction(unlockIcon, v -> onIconClickListener.onClick(subLock, FUNCTION_UNLOCK, subChannel.getId()),
                                        v -> onIconClickListener.onLongClick(subLock, FUNCTION_HOLD_OPEN_UNLOCK, subChannel.getId()));
                            }
                        }
                    }
                }
                // Tapping the row itself sends FUNCTION_PREVIEW for the channel, whether or not
                // any lock buttons were added.
                config.clickListenerBackground = v -> onIconClickListener.onClick(subChannel, FUNCTION_PREVIEW);
                break;
            case 1:
                if (device.checkPermissionOfAllowUnlock()) {
                    if (!isSupportHoldOpenUnlock) {
                        // A standalone lock passes 0 as its data, where a channel lock passes its
                        // channel id.
                        config.addFunction(R.drawable.selector_btn_unlock_small, v -> onIconClickListener.onClick(sub, FUNCTION_UNLOCK, 0));
                    } else {
                        int unlockIcon = ((SubLock) sub).getLockState() == 1 ? R.drawable.device_attachment_lock_small_press : R.drawable.selector_btn_unlock_small;
                        config.addFunction(unlockIcon,
                                v -> onIconClickListener.onClick(sub, FUNCTION_UNLOCK, 0),
                                v -> onIconClickListener.onLongClick(sub, FUNCTION_HOLD_OPEN_UNLOCK, 0));
                    }
                }
                break;
            case 2:
                config.addFunction(R.drawable.device_attachment_elevator, v -> onIconClickListener.onClick(sub, FUNCTION_CALL_ELEVATOR));
                break;
            case 5:
                config.addFunction(R.drawable.device_attachment_light, v -> onIconClickListener.onClick(sub, FUNCTION_LIGHT_OPEN));
                break;
            case 4:
                if (sub.getSubType() == 1) {
                    config.addFunction(DeviceHelper.getF1StateIcon(device.getF1State()), v -> onIconClickListener.onClick(sub, FUNCTION_SMART_SWITCH_F1));
                    // The button is enabled when the F1 state is present and nonzero; when the
                    // state is null, isF1Enable decides. dealWithCommon never touches this enabled
                    // flag.
                    holder.ivFunction1.setEnabled(device.getF1State() == null ? device.isF1Enable() : device.getF1State() != 0);
                } else {
                    // Other switch subtypes get no button; a tap on the row sends
                    // FUNCTION_SMART_SWITCH instead.
                    config.clickListenerBackground = v -> onIconClickListener.onClick(sub, FUNCTION_SMART_SWITCH);
                }
                break;
            default:
                // Unknown types hide the row and return before dealWithCommon, so no listeners are
                // set for them.
                holder.clBackground.setVisibility(View.GONE);
                return;
        }
        dealWithCommon(holder, config);
    }

    /**
     * Copies a Config onto the four function views by index. A slot with an entry gets its icon
     * and listeners and is made visible, while a slot without one is only set GONE. Long-click
     * listeners line up by index because each type uses a single addFunction form for all its
     * buttons. When no long-click listener was given, the old one on the recycled view is cleared.
     */
    private void dealWithCommon(@NonNull MyViewHolder holder, Config config) {
        holder.clBackground.setVisibility(View.VISIBLE);
        // A null background listener clears one left on this holder from an earlier bind.
        holder.clBackground.setOnClickListener(config.clickListenerBackground);
        for (int i = 0; i < 4; i++) {
            int resId = -1;
            int visibility = View.GONE;
            View.OnClickListener onClickListener = null;
            View.OnLongClickListener onLongClickListener = null;
            if (i < config.functionRes.size()) {
                resId = config.functionRes.get(i);
                onClickListener = config.clickListener.get(i);
                visibility = View.VISIBLE;
            }
            if (i < config.longClickListener.size()) {
                onLongClickListener = config.longClickListener.get(i);
            }
            switch (i) {
                case 0:
                    holder.ivFunction1.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction1.setImageResource(resId);
                        holder.ivFunction1.setOnClickListener(onClickListener);
                        if (onLongClickListener != null)
                            holder.ivFunction1.setOnLongClickListener(onLongClickListener);
                        else
                            holder.ivFunction1.setOnLongClickListener(null);
                    }
                    break;
                case 1:
                    holder.ivFunction2.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction2.setImageResource(resId);
                        holder.ivFunction2.setOnClickListener(onClickListener);
                        if (onLongClickListener != null)
                            holder.ivFunction2.setOnLongClickListener(onLongClickListener);
                        else
                            holder.ivFunction2.setOnLongClickListener(null);
                    }
                    break;
                case 2:
                    holder.ivFunction3.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction3.setImageResource(resId);
                        holder.ivFunction3.setOnClickListener(onClickListener);
                        if (onLongClickListener != null)
                            holder.ivFunction3.setOnLongClickListener(onLongClickListener);
                        else
                            holder.ivFunction3.setOnLongClickListener(null);
                    }
                    break;
                case 3:
                    holder.ivFunction4.setVisibility(visibility);
                    if (onClickListener != null) {
                        holder.ivFunction4.setImageResource(resId);
                        holder.ivFunction4.setOnClickListener(onClickListener);
                        if (onLongClickListener != null)
                            holder.ivFunction4.setOnLongClickListener(onLongClickListener);
                        else
                            holder.ivFunction4.setOnLongClickListener(null);
                    }
                    break;
            }
        }
    }

    private void dealWithViewHolderF1Payloads(MyViewHolder holder, int position) {
        // Re-reads the F1 state from the device and applies the same icon and enabled rule as the
        // full bind.
        holder.ivFunction1.setImageResource(DeviceHelper.getF1StateIcon(device.getF1State()));
        holder.ivFunction1.setEnabled(device.getF1State() == null ? device.isF1Enable() : device.getF1State() != 0);
    }

    /**
     * Redraws the icon of one lock. For a channel row, it counts enabled locks to find the slot,
     * mirroring the order used by the full bind; with locks id 1 enabled, id 2 disabled and id 3
     * enabled, a state for lock 3 reaches count 1, which is ivFunction2. A channel of -1 is
     * handled as a type 1 row, whose single button is ivFunction1.
     */
    private void dealWithViewHolderLockStatePayloads(MyViewHolder holder, QvShadowLockState state, int position) {
        SubDevice sub = subDeviceList.get(position);
        if (state.getChannel() != -1) {
            final SubChannel subChannel = (SubChannel) sub;
            // Starts at -1 so that the first enabled lock gets slot 0.
            int funtionCount = -1;
            for (int i = 0; i < subChannel.getSubLockList().size(); i++) {
                final SubLock subLock = subChannel.getSubLockList().get(i);
                if (subLock.isEnable()) {
                    funtionCount++;
                    if (subLock.getId() == state.getLock()) {
                        setLockStateImage(holder, funtionCount, subLock);
                        break;
                    }
                }
            }
        } else if (sub.getType() == 1) {
            SubLock subLock = (SubLock) sub;
            int unlockIcon = subLock.getLockState() == 1 ? R.drawable.device_attachment_lock_small_press : R.drawable.selector_btn_unlock_small;
            holder.ivFunction1.setImageResource(unlockIcon);
        }
    }

    /**
     * Uses the same icon choice as the hold-open branch of the full bind.
     */
    private int getLockStateRes(SubLock subLock) {
        if (subLock.getId() == 2) {
            return subLock.getLockState() == 1 ? R.drawable.device_attachment_lock2_pre : R.drawable.device_attachment_lock2;
        } else {
            return subLock.getLockState() == 1 ? R.drawable.device_attachment_lock_pre : R.drawable.device_attachment_lock;
        }
    }

    /**
     * Counts of 4 or more are ignored, matching the four function views.
     */
    private void setLockStateImage(MyViewHolder holder, final int funtionCount, SubLock subLock) {
        switch (funtionCount) {
            case 0:
                holder.ivFunction1.setImageResource(getLockStateRes(subLock));
                break;
            case 1:
                holder.ivFunction2.setImageResource(getLockStateRes(subLock));
                break;
            case 2:
                holder.ivFunction3.setImageResource(getLockStateRes(subLock));
                break;
            case 3:
                holder.ivFunction4.setImageResource(getLockStateRes(subLock));
                break;
        }
    }

    /**
     * Adds a button for mode type only when getIntState reports that mode in the arming type. The
     * button uses pressIcon when that mode is the current one, and it passes type as its data.
     */
    private void addAlarmInfo(Config config, final SubAlarm subAlarm, final int type, int pressIcon, int unPressIcon) {
        if (QvDataUtil.getIntState(subAlarm.getArmingType(), type)) {
            int icon = subAlarm.getMode() == type ? pressIcon : unPressIcon;
            config.addFunction(icon, v -> onIconClickListener.onClick(subAlarm, FUNCTION_ALARM, type));
        }
    }

    /**
     * An id of -1 searches type 1 rows for lockId; any other id searches type 0 rows for that id.
     * The first match is returned, or -1 when none matches, and the same -1 convention marks
     * standalone locks in lock-state payloads.
     */
    public int getChannelSubDevicePosition(final int id, final int lockId) {
        if (id == -1) {
            for (int i = 0; i < subDeviceList.size(); i++) {
                SubDevice sub = subDeviceList.get(i);
                if (sub.getType() == 1 && sub.getId() == lockId) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < subDeviceList.size(); i++) {
                SubDevice sub = subDeviceList.get(i);
                if (sub.getType() == 0 && sub.getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first row whose type is 4 and subtype 1, the one that gets F1 payload refreshes.
     */
    public int getF1SubDevicePosition() {
        for (int i = 0; i < subDeviceList.size(); i++) {
            SubDevice sub = subDeviceList.get(i);
            if (sub.getType() == 4 && sub.getSubType() == 1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return subDeviceList.size();
    }

    /**
     * Every type inflates the same layout, so the type only keeps rows of different kinds in
     * separate recycling pools.
     */
    @Override
    public int getItemViewType(int position) {
        return subDeviceList.get(position).getType();
    }

    public void setClickListener(SetOnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * Replaces the rows: a sub-device is kept when it is enabled, is not the root device, and is
     * either visible or a camera on a license device. No change is notified here, so the caller
     * must refresh the adapter.
     */
    public void setData(Device device, DeviceAttachmentInfo subDeviceInfo) {
        this.device = device;
        subDeviceList.clear();
        for (SubDevice subDevice : subDeviceInfo.getSubDeviceList()) {
            if (((device.isLicenseDevice() && subDevice.isCam()) || subDevice.isVisibility())
                    && (subDevice.isEnable()) && !subDevice.isRootDevice()) {
                subDeviceList.add(subDevice);
            }
        }
    }

    /**
     * The four function views are addressed by index 0 to 3 in dealWithCommon and
     * setLockStateImage.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public ConstraintLayout clBackground;
        public ImageView ivFunction1;
        public ImageView ivFunction2;
        public ImageView ivFunction3;
        public ImageView ivFunction4;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            clBackground = itemView.findViewById(R.id.cl_channel);
            ivFunction1 = itemView.findViewById(R.id.iv_function1);
            ivFunction2 = itemView.findViewById(R.id.iv_function2);
            ivFunction3 = itemView.findViewById(R.id.iv_function3);
            ivFunction4 = itemView.findViewById(R.id.iv_function4);
        }
    }

    /**
     * Holds the buttons built during one bind. functionRes and clickListener always grow together,
     * while longClickListener grows only through the three-argument addFunction.
     */
    private static class Config {
        private final List<Integer> functionRes = new ArrayList<>(4);
        private final List<View.OnClickListener> clickListener = new ArrayList<>(4);
        private final List<View.OnLongClickListener> longClickListener = new ArrayList<>(4);
        private View.OnClickListener clickListenerBackground = null;

        public void addFunction(int res, View.OnClickListener onClickListener) {
            functionRes.add(res);
            clickListener.add(onClickListener);
        }

        public void addFunction(int res, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            functionRes.add(res);
            clickListener.add(onClickListener);
            longClickListener.add(onLongClickListener);
        }
    }

    /**
     * The data argument depends on the function code. FUNCTION_UNLOCK and
     * FUNCTION_HOLD_OPEN_UNLOCK carry the channel id, or 0 for a standalone lock, and
     * FUNCTION_ALARM carries the mode. The other codes carry nothing, and the result of
     * onLongClick is returned to the view as its long-click result.
     */
    interface SetOnIconClickListener {
        /**
         * @param sub      需要相应功能的类，对照FUNCTION_XXX常量使用
         * @param function See "FUNCTION_XXX" constants for reference
         * @param data     用参数类型，对照FUNCTION_XXX常量使用不同的含义
         */
        void onClick(SubDevice sub, int function, int... data);

        /**
         * @param sub      需要相应功能的类，对照FUNCTION_XXX常量使用
         * @param function See "FUNCTION_XXX" constants for reference
         * @param data     用参数类型，对照FUNCTION_XXX常量使用不同的含义
         */
        boolean onLongClick(SubDevice sub, int function, int... data);
    }
}
