/*
 * Lets the user pick locks per channel. Each row sets the channel title, then runs bindLock twice,
 * for lock numbers 1 and 2, against fixed views in the item layout. Selection lives only in the
 * beans: a check change sets the matching Lock's selected flag. The caller reads the picks back
 * from the list it passed in, and the adapter keeps no selection state of its own.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.databinding.ItemDeviceAddUnlockQrCodeBinding;
import com.taltalia.qvfun.device_setting.manage.model.bean.AddUnlockQrCodeChannelBean;

import java.util.List;

/**
 * One row per channel with a check box for each of its locks (1 and 2). A check writes the lock's
 * selected flag into the caller's list; when not editable the boxes only show the choice.
 */
public class DeviceAddUnlockQrCodeAdapter extends RecyclerView.Adapter<DeviceAddUnlockQrCodeAdapter.ViewHolder> {
    /**
     * The caller's own list; check changes write straight into its beans.
     */
    private final List<AddUnlockQrCodeChannelBean> list;
    private final boolean editable;

    public DeviceAddUnlockQrCodeAdapter(List<AddUnlockQrCodeChannelBean> list, boolean editable) {
        this.list = list;
        this.editable = editable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceAddUnlockQrCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddUnlockQrCodeChannelBean bean = list.get(position);
        holder.binding.tvChannel.setText(bean.getChannelName());
        bindLock(bean, 1, holder.binding.llLock1, holder.binding.tvLock1, holder.binding.cbLock1);
        bindLock(bean, 2, holder.binding.llLock2, holder.binding.tvLock2, holder.binding.cbLock2);
    }

    /**
     * Uses the first lock in the channel whose number equals lockNum. A channel lacking that
     * number hides the whole slot.
     */
    private void bindLock(AddUnlockQrCodeChannelBean bean, int lockNum, LinearLayout llLock, TextView tvLock, CheckBox cbLock) {
        AddUnlockQrCodeChannelBean.Lock lock = null;
        for (AddUnlockQrCodeChannelBean.Lock l : bean.getLockList()) {
            if (l.getLockNum() == lockNum) {
                lock = l;
                break;
            }
        }
        // The recycled box's previous listener is cleared before setChecked. Otherwise restoring
        // this row's state would write into the lock of the row it showed before.
        cbLock.setOnCheckedChangeListener(null);
        if (lock == null) {
            llLock.setVisibility(View.GONE);
            // A hidden slot keeps a null listener.
            return;
        }
        llLock.setVisibility(View.VISIBLE);
        tvLock.setText(lock.getLockName());
        cbLock.setChecked(lock.isSelected());
        // A disabled box still shows the stored choice but cannot be toggled by touch.
        cbLock.setEnabled(editable);
        final AddUnlockQrCodeChannelBean.Lock target = lock;
        cbLock.setOnCheckedChangeListener((buttonView, isChecked) -> target.setSelected(isChecked));
        // Tapping anywhere in the slot toggles the box when editable. The toggle fires the
        // listener above and updates the bean.
        llLock.setOnClickListener(v -> {
            if (editable) cbLock.toggle();
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceAddUnlockQrCodeBinding binding;

        ViewHolder(ItemDeviceAddUnlockQrCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
