/*
 * Shows a device's unlock QR codes as cards, with each card's name, validity text and lock-use
 * count text. The row count is one more than the list size, so the last slot is bound with its
 * card hidden while the rows before it show real codes. Both text builders are public static
 * methods that take the context and a QR code, so they depend on no adapter state. A click on a
 * real card passes its QR code to the listener set through setOnClickListener; with no listener
 * set, clicks do nothing.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

import java.util.Iterator;
import java.util.List;

public class DeviceUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceUnlockQrCodeAdapter.ViewHolder> {
    private Context mContext;
    private SetClickListener listener;
    private List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList;

    /**
     * Keeps the caller's list as given, so later changes to that list appear only after the caller
     * notifies the adapter.
     */
    public DeviceUnlockQrCodeAdapter(Context mContext, List<QvDeviceUnlockQrCodeInfo.QrCode> qrCodeList) {
        this.mContext = mContext;
        this.qrCodeList = qrCodeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_unlock_qr_code, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Positions from 0 to size-1 bind real codes. Position size is the extra slot added by
     * getItemCount, and it gets an invisible card that still takes up its space in the layout.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position >= qrCodeList.size()) {
            holder.cvBackground.setVisibility(View.INVISIBLE);
        } else {
            holder.cvBackground.setVisibility(View.VISIBLE);
            QvDeviceUnlockQrCodeInfo.QrCode qrCode = qrCodeList.get(position);
            holder.tvQrCodeName.setText(qrCode.getQrCodeName());
            StringBuilder unlockQrCodeTime = getUnlockQrCodeTime(mContext, qrCode);
            holder.tvQrCodeValidity.setText(unlockQrCodeTime);

            StringBuilder unlockQrCodeTimes = getUnlockQrCodeTimes(mContext, qrCode);
            holder.tvQrCodeLimited.setText(unlockQrCodeTimes);
            // The lambda captures the QR code for this bind, and each rebind replaces the
            // listener, so a recycled holder reports the code it currently shows.
            holder.clBackground.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClicked(qrCode);
                }
            });
        }

    }

    /**
     * The checks run in a fixed order: a schedule wins over everything, then a times value of -1
     * means permanent and -2 means automatic expiry. Only after those is validTime compared with
     * times, and both are read as minutes.
     */
    public static StringBuilder getUnlockQrCodeTime(Context mContext, QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        StringBuilder stringBuilder = new StringBuilder();
        if (qrCode.getSchedule() != null) {
            stringBuilder.append(mContext.getString(R.string.key_scheduled_access));
        } else if (qrCode.getTimes() == -1) {
            stringBuilder.append(mContext.getString(R.string.key_permanent));
        } else if (qrCode.getTimes() == -2) {
            stringBuilder.append(mContext.getString(R.string.key_auto_expiry_date));
        } else {
            long validTime = qrCode.getValidTime();
            // A validTime of zero or less means expired, and a validTime larger than times means
            // not yet active. So only a validTime from 1 to times reaches the breakdown below.
            if (validTime <= 0) {
                stringBuilder.append(mContext.getString(R.string.key_expired));
            } else if (validTime > qrCode.getTimes()) {
                stringBuilder.append(mContext.getString(R.string.key_not_active));
            } else {
                // The minutes are split into days, hours and minutes. For example, 1565 gives
                // 1565/1440 = 1 day, which leaves 125, then 2 hours, which leaves 5 minutes,
                // giving "1 day 2 hour 5 min" with the localized units. Units with a zero value
                // are left out. When minutes are zero the text ends in a space, as in 60 giving "1
                // hour ".
                long time = validTime;
                int day = (int) (time / 60 / 24);
                time -= (day * 24 * 60);
                int hour = (int) (time / 60);
                time -= (hour * 60);
                int minute = (int) time;
                LogUtil.i("startTime: " + qrCode.getStartTime() + " ,time: " + validTime
                        + " ,day: " + day + " ,hour: " + hour + " ,minute: " + minute);
                if (day > 0) {
                    stringBuilder.append(day).append(" ").append(mContext.getString(R.string.key_day)).append(" ");
                }
                if (hour > 0) {
                    stringBuilder.append(hour).append(" ").append(mContext.getString(R.string.key_hour)).append(" ");
                }
                if (minute > 0) {
                    stringBuilder.append(minute).append(" ").append(mContext.getString(R.string.key_min));
                }
            }
        }
        return stringBuilder;
    }

    /**
     * Joins every lock's count across all channels with "/", then swaps the final "/" for "
     * times". For example, counts 3 and 5 give "3/5/", which becomes "3/5 times". With no channels
     * or no locks, the result is an empty builder.
     */
    public static StringBuilder getUnlockQrCodeTimes(Context mContext, QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        StringBuilder stringBuilder = new StringBuilder();
        List<QvDeviceUnlockQrCodeInfo.Channel> channelList = qrCode.getChannelList();
        Iterator<QvDeviceUnlockQrCodeInfo.Channel> iterator = channelList.iterator();
        while (iterator.hasNext()) {
            List<QvDeviceUnlockQrCodeInfo.Lock> lockList = iterator.next().getLockList();
            for (QvDeviceUnlockQrCodeInfo.Lock lock : lockList) {
                // A -1 count ends the walk at once and returns the unlimited label alone, dropping
                // any counts already built, with no times suffix.
                if (lock.getNumbers() == -1) {
                    return new StringBuilder(mContext.getString(R.string.key_unlimited));
                } else {
                    stringBuilder.append(lock.getNumbers()).append("/");
                }
            }
        }
        // The length check keeps replace from running on an empty builder, where length()-1 would
        // be -1.
        if (stringBuilder.length() > 0) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), " " + mContext.getString(R.string.key_times));
        }
        return stringBuilder;
    }

    @Override
    public int getItemCount() {
        // The +1 adds the trailing hidden row that onBindViewHolder handles at position == size.
        return qrCodeList.size() + 1;
    }

    public void setOnClickListener(SetClickListener listener) {
        this.listener = listener;
    }

    public interface SetClickListener {
        void onClicked(QvDeviceUnlockQrCodeInfo.QrCode qrCode);
    }

    /**
     * clBackground takes the clicks, while cvBackground is the card whose visibility marks the
     * extra slot.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clBackground;
        private TextView tvQrCodeName, tvQrCodeValidity, tvQrCodeLimited;
        private CardView cvBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            tvQrCodeName = itemView.findViewById(R.id.tv_qr_code_name);
            tvQrCodeValidity = itemView.findViewById(R.id.tv_time);
            tvQrCodeLimited = itemView.findViewById(R.id.tv_times);
            cvBackground = itemView.findViewById(R.id.cv_background);
        }
    }

}
