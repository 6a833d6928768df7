/*
 * Binds one row per ShareInfo entry. Each row shows the device's category icon and name, the
 * user's account and memo name, and a share-status label whose text and color come from
 * ShareHelper. With isManager set, the status is read from the user; otherwise it is read from the
 * device. Clicks go to OnClickListener: edit and delete on every row, and a whole-row share click
 * only on non-manager rows whose device status is 0 or 2, which also show the arrow.
 */
package com.taltalia.qvfun.login_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.login_share.R;
import com.taltalia.qvfun.login_share.entity.ShareInfo;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvfun.publico.sdk.ShareHelper;

import java.util.List;

public class FriendAllShareAdapter extends RecyclerView.Adapter<FriendAllShareAdapter.ViewHolder> {
    /**
     * Used only to resolve the status text color.
     */
    private Context context;
    private List<ShareInfo> list;
    /**
     * Fixed at construction. It chooses the status source and decides which rows accept the
     * whole-row click.
     */
    private boolean isManager;
    /**
     * Set through setListener. While it is null, rows are bound with no click handlers and no
     * button visibility changes.
     */
    private OnClickListener listener;

    public FriendAllShareAdapter(Context context, List<ShareInfo> list, boolean isManager) {
        this.context = context;
        this.list = list;
        this.isManager = isManager;
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer.
        return list.size();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_device_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareInfo shareData = list.get(position);
        User user = shareData.getUser();
        Device device = shareData.getDevice();

        holder.ivAvatar.setImageResource(DeviceHelper.getInstance().getCategoryImageRes2(device));
        holder.tvDeviceName.setText(device.getDeviceName());
        // Account and memo name each hide their view when null, so a recycled row does not keep an
        // earlier user's text.
        if (user.getAccount() != null) {
            holder.tvAccount.setText(user.getAccount());
            holder.tvAccount.setVisibility(View.VISIBLE);
        } else {
            holder.tvAccount.setVisibility(View.GONE);
        }
        if (user.getMemoName() != null) {
            holder.tvRemark.setText(user.getMemoName());
            holder.tvRemark.setVisibility(View.VISIBLE);
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }

        // A manager row uses the user's status through getShareStatus; any other row uses the
        // device's status through getSharedStatus. Each is paired with its matching color.
        holder.tvShareStatus.setText(isManager ? ShareHelper.getShareStatus(user.getShareStatus()) : ShareHelper.getSharedStatus(device.getShareStatus()));
        holder.tvShareStatus.setTextColor(context.getResources().getColor(isManager ? ShareHelper.getShareStatusColor(user.getShareStatus()) : ShareHelper.getSharedStatusColor(device.getShareStatus())));

        // Returns before wiring clicks, leaving the buttons as they were last bound or inflated.
        if (listener == null) return;
        if (isManager) {
            // setOnClickListener makes a view clickable even when given null, so clickable is
            // cleared right after it.
            holder.clBackground.setOnClickListener(null);
            holder.clBackground.setClickable(false);
            holder.ivEdit.setOnClickListener(view -> listener.onEdit(shareData));
            holder.ivDelete.setOnClickListener(view -> listener.onDelete(shareData));
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the arrow's space, so the row layout does not shift.
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            // Device statuses 0 and 2 send a row tap to onShare and show the arrow; any other
            // status binds the same way as a manager row.
            if (device.getShareStatus() == 0 || device.getShareStatus() == 2) {
                holder.clBackground.setOnClickListener(view -> listener.onShare(shareData));
                holder.ivEdit.setOnClickListener(view -> listener.onEdit(shareData));
                holder.ivDelete.setOnClickListener(view -> listener.onDelete(shareData));
                holder.ivEdit.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.VISIBLE);
            } else {
                holder.clBackground.setOnClickListener(null);
                holder.clBackground.setClickable(false);
                holder.ivEdit.setOnClickListener(view -> listener.onEdit(shareData));
                holder.ivDelete.setOnClickListener(view -> listener.onDelete(shareData));
                holder.ivEdit.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each callback receives the ShareInfo bound to the tapped row.
     */
    public interface OnClickListener {
        void onEdit(ShareInfo shareData);

        void onDelete(ShareInfo shareData);

        void onShare(ShareInfo shareData);
    }

    /**
     * Looks up the row's views once per inflation so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clBackground;
        ImageView ivAvatar;
        TextView tvAccount, tvRemark, tvShareStatus;
        TextView tvDeviceName;
        ImageView ivEdit, ivDelete, ivArrow;

        ViewHolder(View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvAccount = itemView.findViewById(R.id.tv_account);
            tvRemark = itemView.findViewById(R.id.tv_remark);
            tvShareStatus = itemView.findViewById(R.id.tv_share_status);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
