/*
 * Lists temporary unlock passwords and adds one invisible row after the last entry. Outside edit
 * mode, tapping a row hands its bean to SetClickListener. In edit mode, a tap toggles that
 * password's ID in selectedSet and redraws the row's check icon. switchMode and selectAll change
 * the mode or the selection and then redraw every row, while clear resets the selection without a
 * redraw. Two static helpers build the validity text and the unlock-count text from a bean, so
 * other screens can use them without an adapter instance.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.annotation.SuppressLint;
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
import com.taltalia.qvweb.device.entity.QvDeviceTempPwdUnlockInfo;

import java.util.HashSet;
import java.util.List;

public class DeviceTempPwdUnlockAdapter extends RecyclerView.Adapter<DeviceTempPwdUnlockAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from the constructor, not copied. The adapter has no setter for the list,
     * so changes made through the caller's reference show up only after the adapter is notified.
     */
    private List<QvDeviceTempPwdUnlockInfo.Bean> list;
    private SetClickListener listener;
    /**
     * Holds password IDs, not positions, so a selection stays with the same password when rows are
     * redrawn. A duplicate ID counts once.
     */
    private HashSet<String> selectedSet = new HashSet<>();
    private boolean editMode;
    /**
     * Set to true only by selectAll. Unticking any row sets it back to false, but ticking every
     * row one by one does not set it true.
     */
    private boolean isAllSelected;

    public DeviceTempPwdUnlockAdapter(Context context, List<QvDeviceTempPwdUnlockInfo.Bean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public DeviceTempPwdUnlockAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_temp_pwd_unlock, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceTempPwdUnlockAdapter.ViewHolder holder, int position) {
        //position之前item是实际的
        if (position < list.size()) {
            holder.cvBackground.setVisibility(View.VISIBLE);

            QvDeviceTempPwdUnlockInfo.Bean bean = list.get(position);
            holder.tvQrCodeName.setText(bean.getName());
            StringBuilder tempPwdUnlockTime = getTempPwdUnlockTime(mContext, bean);
            holder.tvQrCodeValidity.setText(tempPwdUnlockTime);
            StringBuilder tempPwdUnlockTimes = getTempPwdUnlockTimes(mContext, bean);
            holder.tvQrCodeLimited.setText(tempPwdUnlockTimes);
            holder.clBackground.setOnClickListener(v -> {
                if (!editMode) {
                    if (listener != null) {
                        listener.onClicked(bean);
                    }
                } else {
                    // In edit mode a tap only toggles the selection and redraws this row's icon,
                    // and the listener is not called.
                    onItemClick(holder, bean);
                }
            });

            if (!editMode) {
                holder.ivArrow.setImageResource(R.drawable.icon_unlock_qr_code_arrow_right);
            } else {
                // In edit mode the arrow slot becomes a check box, drawn from selectedSet, so
                // selectAll and switchMode can show their effect by redrawing every row.
                holder.ivArrow.setImageResource(selectedSet.contains(bean.getPwdId()) ? R.drawable.devicelist_btn_logforget_on : R.drawable.devicelist_btn_logforget_off);
            }
        } else {
            //最后一个占位item，固定在列表最后方
            holder.cvBackground.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size. The extra last position is bound as an invisible card, so
        // an empty list still has one row.
        return list.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clBackground;
        private TextView tvQrCodeName, tvQrCodeValidity, tvQrCodeLimited;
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

    /**
     * The checks run in a fixed order: a schedule comes first, then the special times values -1
     * and -2, then validTime. A bean with a schedule is therefore always shown as scheduled
     * access, whatever its times value is.
     */
    public static StringBuilder getTempPwdUnlockTime(Context context, QvDeviceTempPwdUnlockInfo.Bean bean) {
        StringBuilder strTempUnlockValidity = new StringBuilder();

        if (bean.getSchedule() != null) {
            strTempUnlockValidity.append(context.getString(R.string.key_scheduled_access));
        } else if (bean.getTimes() == -1) {
            strTempUnlockValidity.append(context.getString(R.string.key_permanent));
        } else if (bean.getTimes() == -2) {
            strTempUnlockValidity.append(context.getString(R.string.key_auto_expiry_date));
        } else {
            long time = bean.getValidTime();
            if (time <= 0) {
                strTempUnlockValidity.append(context.getString(R.string.key_expired));
            } else {
                // A validTime larger than times is shown as not yet active, so only values from 1
                // to times are broken down into days, hours and minutes.
                if (time > bean.getTimes()) {
                    strTempUnlockValidity.append(context.getString(R.string.key_not_active));
                } else {
                    // the remaining validity time is given in minutes
                    int day, hour, minute, pastMin;
                    pastMin = (int) time;
                    // Example: time 1565 gives day 1565 / 1440 = 1, hour (1565 - 1440) / 60 = 2,
                    // and minute 1565 - 1440 - 120 = 5. The text is "1 day 2 hour 5 min", using
                    // the localized unit strings. Parts equal to zero are left out, so 1440 gives
                    // "1 day " with a trailing space.
                    day = pastMin / 1440;
                    hour = (int) (time - day * 1440) / 60;
                    minute = pastMin - day * 1440 - hour * 60;
                    LogUtil.i("startTime: " + bean.getStartTime() + " ,time: " + time + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);

                    if (day > 0) {
                        strTempUnlockValidity.append(day)
                                .append(" ")
                                .append(context.getString(R.string.key_day))
                                .append(" ");
                    }
                    if (hour > 0) {
                        strTempUnlockValidity.append(hour)
                                .append(" ")
                                .append(context.getString(R.string.key_hour))
                                .append(" ");
                    }
                    if (minute > 0) {
                        strTempUnlockValidity.append(minute)
                                .append(" ")
                                .append(context.getString(R.string.key_min));
                    }
                }
            }
        }
        return strTempUnlockValidity;
    }

    /**
     * Joins the unlock count of every lock on every channel with "/". Example: counts 3 and 5
     * build "3/5/", and the last "/" is then replaced, giving "3/5 times".
     */
    public static StringBuilder getTempPwdUnlockTimes(Context context, QvDeviceTempPwdUnlockInfo.Bean bean) {
        StringBuilder strTempUnlockTimes = new StringBuilder();
        for (QvDeviceTempPwdUnlockInfo.Channel channel : bean.getChannelList()) {

            for (QvDeviceTempPwdUnlockInfo.Lock lock : channel.getLockList()) {
                // A count of -1 returns the unlimited text alone at once, dropping any counts
                // built so far and skipping the times suffix.
                if (lock.getNumbers() == -1) {
                    return new StringBuilder(context.getString(R.string.key_unlimited));
                } else {
                    strTempUnlockTimes.append(lock.getNumbers()).append("/");
                }
            }
        }
        // The length check skips the replacement when the bean has no locks, so the result is an
        // empty string.
        if (strTempUnlockTimes.length() > 0) {
            strTempUnlockTimes.replace(strTempUnlockTimes.length() - 1, strTempUnlockTimes.length(), " " + context.getString(R.string.key_times));
        }
        return strTempUnlockTimes;
    }

    private void onItemClick(ViewHolder holder, QvDeviceTempPwdUnlockInfo.Bean bean) {
        // Toggles the password ID and redraws only this holder's icon, without notifying the
        // adapter.
        if (selectedSet.contains(bean.getPwdId())) {
            selectedSet.remove(bean.getPwdId());
            holder.ivArrow.setImageResource(R.drawable.devicelist_btn_logforget_off);
            isAllSelected = false;
        } else {
            selectedSet.add(bean.getPwdId());
            holder.ivArrow.setImageResource(R.drawable.devicelist_btn_logforget_on);
        }
    }

    public void setOnClickListener(SetClickListener listener) {
        this.listener = listener;
    }

    public void switchMode() {
        // Toggling the mode also clears the selection, so each edit session starts with nothing
        // selected.
        editMode = !editMode;
        clear();
        notifyDataSetChanged();
    }

    /**
     * Resets the selection without redrawing. A caller that needs the check icons updated must
     * notify the adapter itself.
     */
    public void clear() {
        isAllSelected = false;
        selectedSet.clear();
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Returns the adapter's own set, so the caller sees later selection changes and can change the
     * selection directly.
     */
    public HashSet<String> getSelectedSet() {
        return selectedSet;
    }

    public boolean isSelectAll() {
        return isAllSelected;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll() {
        // The set is cleared first either way. A second call therefore leaves nothing selected,
        // even rows that were ticked by hand after the first call.
        selectedSet.clear();
        if (isAllSelected) {
            isAllSelected = false;
        } else {
            isAllSelected = true;
            for (QvDeviceTempPwdUnlockInfo.Bean bean : list) {
                selectedSet.add(bean.getPwdId());
            }
        }
        notifyDataSetChanged();
    }

    public interface SetClickListener {
        void onClicked(QvDeviceTempPwdUnlockInfo.Bean bean);
    }
}
