/*
 * Feeds a sticky-header alarm message list: each row shows one alarm item with its icon, event
 * name, device name, time and read state, and rows are grouped under date headers by the item's
 * section value. In Mode.Normal, taps are forwarded to the registered listener. In any other mode,
 * taps toggle selection, which is tracked twice: by id in selectedSet for fast lookup and as items
 * in selectedMsgs for the caller. setData swaps in a new message batch and trims the selection to
 * items still present. Every selection change reports the selected count through the listener.
 */
package com.taltalia.qvfun.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.alarm.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAbility;
import com.taltalia.qvfun.publico.entity.DeviceList;
import com.taltalia.qvfun.publico.sdk.AlarmHelper;
import com.taltalia.qvfun.publico.sdk.glide.GlideApp;
import com.taltalia.qvfun.publico.sdk.glide.GlideRequests;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersAdapter;
import com.taltalia.qvlib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Besides BaseAdapter, this supplies header ids and views for the sticky-header list and section
 * numbers through SectionIndexer.
 */
public class AlarmInfoAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * 是否全选
     */
    private boolean isAllSelected = true;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 报警消息实体类
     */
    private QvAlarmMsg alarmList = new QvAlarmMsg();

    /**
     * 存储设备报警消息id
     */
    private Set<String> selectedSet = new HashSet<>();
    /**
     * Kept in step with selectedSet: the list holds the selected items and the set holds their
     * ids, and every mutation below updates both.
     */
    private List<QvAlarmMsgItem> selectedMsgs = new ArrayList<>();

    private LayoutInflater mInflater;
    /**
     * Decides in getView whether rows are in normal click-through mode or selection mode; setMode
     * changes it.
     */
    private Mode mode;

    private OnItemGetAlarmInfoListener mOnItemGetAlarmInfoListener;
    /**
     * Created once from the constructor's context and reused for every icon load in setIcon.
     */
    private final GlideRequests sGlideRequests;

    private final RoundedCorners roundedCorners = new RoundedCorners(10);
    /**
     * Applied only to remote images from getSubResUrl(); built-in drawables are loaded without
     * these options.
     */
    private final RequestOptions options = RequestOptions
            .bitmapTransform(roundedCorners)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.icon_default)
            .error(R.drawable.icon_alarm_res_load_fail_placeholder);

    /**
     * The context is kept both for inflating rows and for resolving alarm names through
     * AlarmHelper in getView.
     */
    public AlarmInfoAdapter(Context context, Mode mode) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mode = mode;
        sGlideRequests = GlideApp.with(context);
    }

    /**
     * Reconciles the selection with a newly set list: only items whose id was already selected
     * survive, and the id set is rebuilt from them, so ids no longer in the list are dropped.
     * Example: selected ids {a, b}, new list [b, c] gives selectedMsgs [b], selectedSet {b} and
     * isAllSelected false, since 2 != 1.
     */
    private void checkSelect() {
        selectedMsgs.clear();
        // With no list, selectedMsgs is already empty but the method returns before selectedSet is
        // rebuilt and before the listener is told.
        if (null == alarmList.getList()) {
            LogUtil.e("alarm list is null!");
            return;
        }
        for (QvAlarmMsgItem alarm : alarmList.getList())
            if (selectedSet.contains(alarm.getId()))
                selectedMsgs.add(alarm);
        selectedSet.clear();
        for (QvAlarmMsgItem alarm : selectedMsgs) {
            selectedSet.add(alarm.getId());
        }
        // An empty list makes this true (0 == 0); the public isAllSelected() masks that by also
        // requiring a non-empty list.
        isAllSelected = (alarmList.getList().size() == selectedMsgs.size());
        if (mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
    }

    /**
     * Toggles one row's selection and sets the checkbox image at once, then recomputes the
     * all-selected flag, reports the new count and redraws.
     */
    private void itemClick(ViewHolder holder, int position, QvAlarmMsgItem item) {
        if (selectedSet.contains(item.getId())) {
            setSelect(item, false);
            holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_off);
        } else {
            setSelect(item, true);
            holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_on);
        }
        // Guards against a null list, unlike checkSelect, which returns early in that case.
        isAllSelected = (null != alarmList.getList() && alarmList.getList().size() == selectedMsgs.size());

        if (mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
        // Rebinding every row also refreshes any other visible copy of this item's checkbox.
        notifyDataSetChanged();
    }

    /**
     * A remote image URL on the item always wins; only without one does the event code pick a
     * local drawable. Both paths load into the view through Glide.
     */
    private void setIcon(ImageView ivIcon, QvAlarmMsgItem item) {
        int iconId;
        if (!TextUtils.isEmpty(item.getSubResUrl())) {
            sGlideRequests.load(item.getSubResUrl()).apply(options).into(ivIcon);
            return;
        }
        // pick a built-in icon by event type
        switch (item.getEvent()) {
            case 2:
                iconId = R.drawable.icon_motion_detection;
                break;
            case 6:
                iconId = R.drawable.icon_pir;
                break;
            case 16:
                iconId = R.drawable.icon_door_mangentic;
                break;
            // Here the icon depends on alarmState; state 0 falls back to parsing alarmInfo as a
            // number.
            case 63: {
                int alarmState = item.getAlarmState();
                if (alarmState == 0) {
                    String info = item.getAlarmInfo();
                    if (TextUtils.isEmpty(info)) {
                        iconId = R.drawable.icon_alarm_unlock1;
                    } else {
                        try {
                            // Comma-separated info is not parsed; the break leaves the outer event
                            // switch and loads the default unlock icon.
                            if (info.contains(",")) {
                                LogUtil.i("alarmInfo:" + info);
                                iconId = R.drawable.icon_alarm_unlock1;
                                break;
                            }
                            // Example: info "2" gives the second unlock icon, "3" gives the first,
                            // and "abc" throws NumberFormatException, so the catch below picks the
                            // first.
                            iconId =  (Integer.parseInt(item.getAlarmInfo()) == 2) ? R.drawable.icon_alarm_unlock2 : R.drawable.icon_alarm_unlock1;
                        } catch (Exception e) {
                            iconId = R.drawable.icon_alarm_unlock1;
                            LogUtil.printStackTrace(e);
                        }
                    }
                } else {
                    // Any alarmState not listed, including negative values, maps to the default
                    // unlock icon.
                    iconId = switch (alarmState) {
                        case 1 -> R.drawable.icon_alarm_unlock_qrcode;
                        case 2 -> R.drawable.icon_alarm_unlock_keypad;
                        case 4 -> R.drawable.icon_alarm_unlock_app;
                        case 5 -> R.drawable.icon_alarm_unlock_rfcard;
                        case 6 ->
                                R.drawable.icon_alarm_unlock_exit_button;
                        case 7 -> R.drawable.icon_alarm_unlock_dtmf;
                        case 10 -> R.drawable.icon_alarm_unlock_face;
                        default -> R.drawable.icon_alarm_unlock1;
                    };
                }
                break;
            }
            // Mirrors the branch above, choosing the _fail variant of each icon.
            case 71: {
                int alarmState = item.getAlarmState();
                if (alarmState == 0) {
                    String info = item.getAlarmInfo();
                    if (TextUtils.isEmpty(info)) {
                        iconId = R.drawable.icon_alarm_unlock1_fail;
                    } else {
                        try {
                            if (info.contains(",")) {
                                LogUtil.i("alarmInfo:" + info);
                                iconId = R.drawable.icon_alarm_unlock1_fail;
                                break;
                            }
                            iconId =  (Integer.parseInt(item.getAlarmInfo()) == 2) ? R.drawable.icon_alarm_unlock2_fail : R.drawable.icon_alarm_unlock1_fail;
                        } catch (Exception e) {
                            iconId = R.drawable.icon_alarm_unlock1_fail;
                            LogUtil.printStackTrace(e);
                        }
                    }
                } else {
                    switch (alarmState) {
                        case 1:
                            iconId = R.drawable.icon_alarm_unlock_fail_qrcode;
                            break;
                        case 2:
                            iconId = R.drawable.icon_alarm_unlock_fail_keypad;
                            break;
                        case 4:
                            iconId = R.drawable.icon_alarm_unlock_fail_app;
                            break;
                        case 5:
                            iconId = R.drawable.icon_alarm_unlock_fail_rfcard;
                            break;
                        case 6:
                            iconId = R.drawable.icon_alarm_unlock_fail_exit_button;
                            break;
                        case 7:
                            iconId = R.drawable.icon_alarm_unlock_fail_dtmf;
                            break;
                        case 10:
                            iconId = R.drawable.icon_alarm_unlock_fail_face;
                            break;
                        default:
                            iconId = R.drawable.icon_alarm_unlock1_fail;
                            break;
                    }
                }
                break;
            }
            case 21:
                iconId = R.drawable.icon_cry_detection;
                break;
            case 23:
                iconId = R.drawable.icon_humanoid_detection;
                break;
            case 48:
                iconId = R.drawable.icon_low_power;
                break;
            case 18:
                iconId = R.drawable.icon_tamper;
                break;
            case 62:
                iconId = R.drawable.icon_f1;
                break;
            case 19:
            case 38:
            case 45:
            // These call-like events choose between accept and refuse icons from msgState, where
            // 10 or 11 means accept.
            case 47: {
                int msgState = item.getMsgState();
                if (msgState == 10 || msgState == 11) {
                    iconId = R.drawable.icon_call_accept;
                } else {
                    iconId = R.drawable.icon_call_refuse;
                }
                break;
            }
            case 34:
                iconId = R.drawable.icon_gas_alarm;
                break;
            case 35:
                iconId = R.drawable.icon_smoke_alarm;
                break;
            case 36:
                iconId = R.drawable.icon_water_alarm;
                break;
            case 37:
                iconId = R.drawable.icon_custom_alarm;
                break;
            case 51:
                iconId = R.drawable.icon_device_smd_peds;
                break;
            case 52:
                iconId = R.drawable.icon_device_smd_vehc;
                break;
            case 53:
                iconId = R.drawable.icon_device_reset;
                break;
            default:
                iconId = R.drawable.icon_common_alarm;
                break;
        }
        sGlideRequests.load(iconId).into(ivIcon);
    }

    /**
     * Adding does not check for duplicates in selectedMsgs; callers only add after finding the id
     * absent from selectedSet.
     */
    private void setSelect(QvAlarmMsgItem alarm, boolean isSelect) {
        if (isSelect) {
            selectedMsgs.add(alarm);
            selectedSet.add(alarm.getId());
        } else {
            // List.remove relies on QvAlarmMsgItem equality, while the set removes by id.
            selectedMsgs.remove(alarm);
            selectedSet.remove(alarm.getId());
        }
    }

    /**
     * Resets the selection and notifies the listener with 0 but does not redraw; setMode calls
     * notifyDataSetChanged afterwards.
     */
    public void clear() {
        this.isAllSelected = false;
        selectedSet.clear();
        selectedMsgs.clear();
        if (mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
    }

    public QvAlarmMsg getAlarmList() {
        return alarmList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows or headers.
        return null == alarmList.getList() ? 0 : alarmList.getList().size();
    }

    @Override
    public QvAlarmMsgItem getItem(int position) {
        // No null or bounds check; valid only for positions below getCount().
        return alarmList.getList().get(position);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal section values share one sticky header; positions past the end fall back
        // to section 0.
        return position < getCount() ? getItem(position).getSection() : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_alarm_header, parent, false);
            holder.text = convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Shows the text before the first space of the item's time, so the header is the date part
        // of a "date time" string.
        String time = getItem(position).getTime();
        holder.text.setText(time.split(" ")[0]);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Used by callers to check whether the list is in selection mode.
     */
    public Mode getMode() {
        return mode;
    }

    @Override
    public int getPositionForSection(int section) {
        // Every section maps back to position 0, and getSections below returns null, so only
        // getSectionForPosition gives real data.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position < getCount() ? getItem(position).getSection() : 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns the adapter's own list; a caller that changes it would leave selectedSet out of
     * step.
     */
    public List<QvAlarmMsgItem> getSelectedMsg() {
        return selectedMsgs;
    }

    /**
     * Binds one alarm row. Click listeners are set again on each bind with the current position
     * and item, so recycled rows never keep a previous item's handler.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);
            holder.iv_arrow = convertView.findViewById(R.id.iv_arrow);
            holder.tvReadStatus = convertView.findViewById(R.id.tv_read_status);
            holder.cl_right = convertView.findViewById(R.id.cl_right);
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlarmHelper alarmHelper = AlarmHelper.getInstance();
        QvAlarmMsgItem alarm = getItem(position);
        String type = alarmHelper.getAlarmEventName(mContext, alarm.getEvent(), alarm.getAlarmState(), alarm.getSourceName(), alarm.getAlarmInfo(), alarm.getEntranceKeyName());
        holder.tv_type.setText(type);
        // The time must contain a space; the part after it is the time of day, and text with no
        // space has no element [1] and would throw.
        holder.tv_time.setText(alarm.getTime().split(" ")[1]);
        holder.tv_type.setVisibility(View.VISIBLE);
        String chName = alarmHelper.getAlarmDeviceName(alarm.getEvent(), alarm.getSensorChannel(), alarm.getChName(),
                alarm.getSourceName(), alarm.getAlarmInfo(), alarm.getAlarmState());
        holder.tv_device_name.setText(chName);
        // Looks up the device for this alarm; when none is found, ability stays null and playback
        // is treated as unsupported.
        Device device = DeviceList.getDeviceEntranceFirst(alarm.getEntranceId(), alarm.getDevId());
        DeviceAbility ability = null;
        if (device != null) ability = device.getDeviceAbility();
        // some event types never offer playback
        boolean isPlaybackDevice = (ability != null && ability.isSupportPlayback()) && alarm.getEvent() != 48
                && alarm.getEvent() != 62 && alarm.getEvent() != 63
                && alarm.getEvent() != 71 && alarm.getEvent() != 18
                && device.getDevicePermissionInfo().allowPlayback();

        setIcon(holder.ivIcon, alarm);

        // msgState 0 and 10 both count as unread.
        if (alarm.getMsgState() == 0 || alarm.getMsgState() == 10) {
            holder.tvReadStatus.setText(R.string.key_unread);
            holder.tvReadStatus.setTextColor(holder.tvReadStatus.getContext().getResources().getColor(R.color.message_unread));
        } else {
            holder.tvReadStatus.setText(R.string.key_read);
            holder.tvReadStatus.setTextColor(holder.tvReadStatus.getContext().getResources().getColor(R.color.message_read));
        }

        if (mode == Mode.Normal) {
            holder.iv_selected.setVisibility(View.INVISIBLE);
            // In normal mode the arrow appears only for alarms that offer playback, and the row
            // area reports its position to the listener.
            holder.iv_arrow.setVisibility(isPlaybackDevice ? View.VISIBLE : View.GONE);
            holder.cl_right.setOnClickListener(view -> {
                if (mOnItemGetAlarmInfoListener != null) {
                    mOnItemGetAlarmInfoListener.onListener(position);
                }
            });
            // Tapping the icon reports the alarm only if it has a remote resource URL; otherwise
            // the tap does nothing.
            holder.ivIcon.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(alarm.getSubResUrl())) {
                    if (mOnItemGetAlarmInfoListener != null) {
                        mOnItemGetAlarmInfoListener.onAlarmResClick(alarm);
                    }
                }
            });
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
            holder.iv_selected.setVisibility(View.VISIBLE);
            // In selection mode the row area, checkbox and icon all toggle this item through one
            // shared listener.
            View.OnClickListener listener = view -> itemClick(holder, position, alarm);
            holder.cl_right.setOnClickListener(listener);
            holder.iv_selected.setOnClickListener(listener);
            holder.ivIcon.setOnClickListener(listener);

            // The checkbox image is always reset from selectedSet because a recycled view may
            // still show another item's state.
            if (selectedSet.contains(alarm.getId())) {
                holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_on);
            } else {
                holder.iv_selected.setBackgroundResource(R.drawable.devicelist_btn_logforget_off);
            }
        }
        return convertView;
    }

    /**
     * The stored flag alone is not enough: a null or empty list never counts as all selected.
     */
    public boolean isAllSelected() {
        return isAllSelected && alarmList.getList() != null && alarmList.getList().size() > 0;
    }

    /**
     * Acts as a toggle on the stored flag: if set, it empties the selection, otherwise it selects
     * every item. The flag starts true, so a first call before any setData or clear deselects.
     * When it selects, the list must be non-null, since addAll and size() are called on it.
     */
    public void selectAll() {
        List<QvAlarmMsgItem> list = alarmList.getList();
        selectedMsgs.clear();
        selectedSet.clear();
        if (isAllSelected) {
            this.isAllSelected = false;
        } else {
            this.isAllSelected = true;
            selectedMsgs.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                selectedSet.add(list.get(i).getId());
            }
        }
        if (mOnItemGetAlarmInfoListener != null) {
            mOnItemGetAlarmInfoListener.onItemSelectStateChangeListener(selectedMsgs.size());
        }
        notifyDataSetChanged();
    }

    /**
     * The selection is reconciled before the redraw, so rows are bound against the trimmed
     * selection.
     */
    public void setData(QvAlarmMsg list) {
        this.alarmList = list;
        checkSelect();
        notifyDataSetChanged();
    }

    /**
     * Any mode change drops the current selection, and the redraw switches every row's layout and
     * click handling.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        clear();
        notifyDataSetChanged();
    }

    public void setOnItemInfoListener(OnItemGetAlarmInfoListener onItemInfoListener) {
        this.mOnItemGetAlarmInfoListener = onItemInfoListener;
    }

    /**
     * Caches the row's child views in the view's tag so getView avoids repeated findViewById calls
     * on recycled rows.
     */
    static class ViewHolder {
        TextView tv_type;
        TextView tv_device_name;
        TextView tv_time;
        ImageView iv_selected;
        ImageView iv_arrow;
        ImageView ivIcon;
        TextView tvReadStatus;
        ConstraintLayout cl_right;
    }

    static class HeaderViewHolder {
        TextView text;
    }

    /**
     * Selection changes report only the new selected count. onListener receives a row position in
     * normal mode, and onAlarmResClick receives an alarm whose icon has a remote resource.
     */
    public interface OnItemGetAlarmInfoListener {
        void onItemSelectStateChangeListener(int selectedNum);

        void onListener(int position);

        void onAlarmResClick(QvAlarmMsgItem alarm);
    }

}
