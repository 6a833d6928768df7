/*
 * Binds a list of prox cards to RecyclerView rows that show each card's name, validity text and
 * use counts, and keeps a set of selected card ids for batch actions. getItemCount reports one
 * more row than the list holds, and onBindViewHolder draws that last row invisible. Outside edit
 * mode a row tap goes to the SetClickListener. In edit mode the tap toggles the card's id in
 * selectedSet through onItemClick. switchMode and selectAll change the shared editMode,
 * isAllSelected and selectedSet state and then redraw every row, and the caller reads the outcome
 * through getSelectedSet and isSelectAll.
 */
package com.taltalia.qvfun.device_setting.manage.proxcard.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceProxCardUnlockInfo;

import java.util.HashSet;
import java.util.List;

public class DeviceProxCardUnlockAdapter extends RecyclerView.Adapter<DeviceProxCardUnlockAdapter.ViewHolder> {
    private Context mContext;
    private List<QvDeviceProxCardUnlockInfo.ProxCard> list;
    /**
     * Only selectAll sets isAllSelected; deselecting a card, clear and switchMode reset it.
     * editMode decides whether a tap opens a card or selects it.
     */
    private boolean isAllSelected, editMode;
    /**
     * Keyed by card id, not position, so each card counts once however often it is tapped;
     * onBindViewHolder reads it to pick the check icon.
     */
    private HashSet<String> selectedSet = new HashSet<>();
    private SetClickListener listener;

    public DeviceProxCardUnlockAdapter(Context mContext, List<QvDeviceProxCardUnlockInfo.ProxCard> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_prox_card_unlock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The extra trailing item is an invisible placeholder
        if (position >= list.size()) {
            // INVISIBLE rather than GONE, so the placeholder row still takes up its height.
            holder.cvBackground.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed because a holder recycled from the placeholder row would otherwise stay
        // invisible.
        holder.cvBackground.setVisibility(View.VISIBLE);
        QvDeviceProxCardUnlockInfo.ProxCard proxCard = list.get(position);
        holder.tvQrCodeName.setText(proxCard.getName());
        StringBuilder time = getProxCardUnlockTime(mContext, proxCard);
        holder.tvQrCodeValidity.setText(time);
        StringBuilder times = getProxCardUnlockTimes(mContext, proxCard);
        holder.tvQrCodeLimited.setText(times);
        // The listener is reset on every bind so it captures this position's card. editMode is
        // read at tap time, so a mode switch changes the tap's effect without rebinding.
        holder.clBackground.setOnClickListener(v -> {
            if (!editMode) {
                if (listener != null) {
                    listener.onClicked(proxCard);
                }
            } else {
                onItemClick(holder, proxCard);
            }
        });
        if (!editMode) {
            holder.ivArrow.setImageResource(R.drawable.icon_unlock_qr_code_arrow_right);
        } else {
            holder.ivArrow.setImageResource(selectedSet.contains(proxCard.getCardId())
                    ? R.drawable.devicelist_btn_logforget_on : R.drawable.devicelist_btn_logforget_off);
        }
    }

    /**
     * Type 1 cards show the scheduled label when a schedule exists, the permanent label when start
     * and end time are both the string "-1", and the auto-expiry label otherwise; any other type
     * formats getValidTime.
     */
    public static StringBuilder getProxCardUnlockTime(Context mContext, QvDeviceProxCardUnlockInfo.ProxCard proxCard) {
        StringBuilder show = new StringBuilder();
        if (proxCard.getType() == 1) {// 计划
            if(proxCard.getSchedule()!=null){
                    show.append(mContext.getString(R.string.key_scheduled_access));
            } else if("-1".equals(proxCard.getStartTime()) && "-1".equals(proxCard.getEndTime())) {
                show.append(mContext.getString(R.string.key_permanent));
            }else {
                show.append(mContext.getString(R.string.key_auto_expiry_date));
            }
        } else { // 时限
            long time = proxCard.getValidTime();
            if (time == 0) {
                show.append(mContext.getString(R.string.key_expired));
            } else if (time == -1) {
                show.append(mContext.getString(R.string.key_not_active));
            } else {
                // The value is split as minutes, with 1440 per day and 60 per hour. For 1500, day
                // is 1, hour is (1500 - 1440) / 60 = 1 and minute is 1500 - 1440 - 60 = 0, so only
                // the day and hour parts are shown.
                int second = (int) time;
                int day = second / 1440;
                int hour = (int) (time - (day * 1440)) / 60;
                int minute = second - (day * 1440) - (hour * 60);
                LogUtil.i("startTime: " + proxCard.getStartTime() + " ,time: " + time + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);

                // A zero part is left out, and each unit except minutes is followed by a space.
                if (day > 0) {
                    show.append(day).append(" ").append(mContext.getString(R.string.key_day)).append(" ");
                }
                if (hour > 0) {
                    show.append(hour).append(" ").append(mContext.getString(R.string.key_hour)).append(" ");
                }
                if (minute > 0) {
                    show.append(minute).append(" ").append(mContext.getString(R.string.key_min));
                }
            }
        }
        return show;
    }

    /**
     * Walks every lock of every channel in order. The first lock with a count of -1 returns the
     * unlimited label at once and drops any counts already gathered; other counts are joined with
     * "/".
     */
    public static StringBuilder getProxCardUnlockTimes(Context mContext, QvDeviceProxCardUnlockInfo.ProxCard proxCard) {
        StringBuilder builder = new StringBuilder();
        List<QvDeviceProxCardUnlockInfo.Channel> list = proxCard.getChannelList();
        for (QvDeviceProxCardUnlockInfo.Channel channel : list) {
            List<QvDeviceProxCardUnlockInfo.Lock> locks = channel.getLockList();
            for (QvDeviceProxCardUnlockInfo.Lock lock : locks) {
                if (lock.getNumbers() == -1) {
                    return new StringBuilder(mContext.getString(R.string.key_unlimited));
                } else {
                    builder.append(lock.getNumbers()).append("/");
                }
            }
        }
        if (builder.length() > 0) {
            // Swaps the trailing "/" for a space and the times label, so counts 3 and 5 give "3/5
            // " plus the label. With no locks the builder stays empty and is returned as it is.
            builder.replace(builder.length() - 1, builder.length(), " " + mContext.getString(R.string.key_times));
        }
        return builder;
    }

    /**
     * Only this holder's icon is updated, with no notify. Deselecting a card clears isAllSelected.
     */
    private void onItemClick(ViewHolder holder, QvDeviceProxCardUnlockInfo.ProxCard proxCard) {
        if (selectedSet.contains(proxCard.getCardId())) {
            selectedSet.remove(proxCard.getCardId());
            holder.ivArrow.setImageResource(R.drawable.devicelist_btn_logforget_off);
            isAllSelected = false;
        } else {
            selectedSet.add(proxCard.getCardId());
            holder.ivArrow.setImageResource(R.drawable.devicelist_btn_logforget_on);
        }
    }

    /**
     * Resets the selection without redrawing. A caller that needs the icons updated must notify
     * afterwards, as switchMode does.
     */
    public void clear() {
        isAllSelected = false;
        selectedSet.clear();
    }

    public boolean getEditMode() {
        return editMode;
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing placeholder; onBindViewHolder treats any position at or
        // past list.size() as that row.
        return list.size() + 1;
    }

    public HashSet<String> getSelectedSet() {
        // Returns the live set, so changes made through it show up in rows on their next bind.
        return selectedSet;
    }

    public boolean isSelectAll() {
        return isAllSelected;
    }

    public void selectAll() {
        // Clearing first means that turning select-all off leaves nothing selected and that
        // turning it on holds exactly the current cards' ids.
        selectedSet.clear();
        if (isAllSelected) {
            isAllSelected = false;
        } else {
            isAllSelected = true;
            for (QvDeviceProxCardUnlockInfo.ProxCard proxCard:list) {
                selectedSet.add(proxCard.getCardId());
            }
        }
        notifyDataSetChanged();
    }

    public void setOnClickListener(SetClickListener listener) {
        this.listener = listener;
    }

    public void switchMode() {
        // Entering or leaving edit mode always starts with an empty selection, and the full redraw
        // swaps every row between the arrow and the check icons.
        editMode = !editMode;
        clear();
        notifyDataSetChanged();
    }

    /**
     * Gets the tapped card outside edit mode; onBindViewHolder makes no call when no listener is
     * set.
     */
    public interface SetClickListener {
        void onClicked(QvDeviceProxCardUnlockInfo.ProxCard proxCard);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clBackground;
        private TextView tvQrCodeName;
        private TextView tvQrCodeValidity;
        private TextView tvQrCodeLimited;
        private CardView cvBackground;
        private ImageView ivArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            tvQrCodeName = itemView.findViewById(R.id.tv_qr_code_name);
            tvQrCodeValidity = itemView.findViewById(R.id.tv_time);
            tvQrCodeLimited = itemView.findViewById(R.id.tv_times);
            cvBackground = itemView.findViewById(R.id.cv_background);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
