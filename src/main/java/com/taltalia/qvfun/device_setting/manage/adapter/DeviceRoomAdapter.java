/*
 * Shows rooms in one of two modes. Normally each room is a plain name whose tap is reported; in
 * edit mode it becomes an edit field with a delete icon. Each bound edit field carries one
 * TextWatcher, kept in its tag, that compares the text with the room's name from before editing. A
 * difference records the new name in nameMap, stores the pre-edit name once in oldNameMap and
 * updates the room bean; typing the original back drops both entries. setEditMode(true) clears
 * both maps and redraws. After editing, getDeviceModifySmartSwitchName builds the request from
 * nameMap, and getOldNameMap exposes the pre-edit names.
 */
package com.taltalia.qvfun.device_setting.manage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.publico.widget.MyEditText;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms of a smart-switch device. In edit mode names become editable and rooms deletable; the
 * changed names are collected for one rename request.
 */
public class DeviceRoomAdapter extends RecyclerView.Adapter<DeviceRoomAdapter.ViewHolder> {
    private final Context mContext;
    private final List<QvDeviceSmartSwitchInfo.Room> roomList;
    private ItemClickListener itemClickListener;
    /**
     * True while editing. It is read on every bind, so changing it needs the full redraw that
     * setEditMode does.
     */
    private boolean mode;

    /**
     * Keyed by room number: the edited name, and the name the room had before.
     */
    private final HashMap<Integer, String> nameMap = new HashMap<>();
    /**
     * An entry is added with a room's first change and removed together with its nameMap entry
     * when the text returns to the original.
     */
    private final HashMap<Integer, String> oldNameMap = new HashMap<>();

    public DeviceRoomAdapter(Context context, List<QvDeviceSmartSwitchInfo.Room> roomList) {
        this.mContext = context;
        this.roomList = roomList;
    }

    /**
     * Both report the room's number.
     */
    public interface ItemClickListener {
        void onClick(int number);

        void onDelete(int number);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_room, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QvDeviceSmartSwitchInfo.Room room = roomList.get(position);
        // The delete icon shows only in edit mode, and its tap reports the room's number.
        holder.ivDelete.setVisibility(mode ? View.VISIBLE : View.GONE);
        holder.ivDelete.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onDelete(room.getNumber());
            }
        });
        // A row tap reports the room only outside edit mode.
        holder.clBackground.setOnClickListener(v -> {
            if (!mode && itemClickListener != null) {
                itemClickListener.onClick(room.getNumber());
            }
        });
        holder.tvName.setText(room.getName());
        holder.tvName.setVisibility(mode ? View.GONE : View.VISIBLE);
        holder.etName.setVisibility(mode ? View.VISIBLE : View.GONE);
        holder.etName.setMode(true);
        // The watcher of the holder's previous room goes before the text is set.
        if (holder.etName.getTag() instanceof TextWatcher) {
            holder.etName.removeTextChangedListener((TextWatcher) holder.etName.getTag());
        }
        // setText runs while no watcher is attached, so the rebind itself records no change.
        holder.etName.setText(room.getName());
        // Puts the cursor after the last character.
        holder.etName.setSelection(holder.etName.getText().length());
        TextWatcher watcher = new TextWatcher() {
            // The room's name at bind time. The watcher writes edits into the bean, so a later
            // rebind captures the edited name; that is why afterTextChanged checks oldNameMap
            // first.
            final String oldName = room.getName();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: room 3, named Kitchen, is typed to Kitchen2, so nameMap maps 3 to
                // Kitchen2 and oldNameMap maps 3 to Kitchen. After a rebind, oldName is Kitchen2,
                // but the original still comes from oldNameMap as Kitchen. Typing Kitchen again
                // removes both entries.
                String original = oldNameMap.containsKey(room.getNumber())
                        ? oldNameMap.get(room.getNumber()) : oldName;
                if (!original.equals(s.toString())) {
                    nameMap.put(room.getNumber(), s.toString());
                    if (!oldNameMap.containsKey(room.getNumber())) {
                        oldNameMap.put(room.getNumber(), oldName);
                    }
                    room.setName(s.toString());
                } else {
                    // Back to the original, so the room no longer counts as changed.
                    nameMap.remove(room.getNumber());
                    oldNameMap.remove(room.getNumber());
                    room.setName(original);
                }
            }
        };
        holder.etName.addTextChangedListener(watcher);
        // Kept in the tag so the next bind of this holder can detach it.
        holder.etName.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout clBackground;
        private final ImageView ivDelete;
        private final TextView tvName;
        private final MyEditText etName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            clBackground = itemView.findViewById(R.id.cl_background);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvName = itemView.findViewById(R.id.tv_name);
            etName = itemView.findViewById(R.id.et_name);
        }
    }

    /**
     * Returns the adapter's own map, so later edits are visible through the returned reference.
     */
    public HashMap<Integer, String> getOldNameMap() {
        return oldNameMap;
    }

    /**
     * Every row's views depend on mode, so all rows are rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setEditMode(boolean editMode) {
        this.mode = editMode;
        // A new edit starts with no changes; leaving edit mode keeps them for the caller.
        if (editMode) {
            nameMap.clear();
            oldNameMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * One rename (type 1, a room) per changed room; empty when nothing changed.
     */
    public QvDeviceModifySmartSwitchName getDeviceModifySmartSwitchName() {
        // Each call builds a fresh request from the current nameMap. Renames follow HashMap
        // iteration order, not list order.
        QvDeviceModifySmartSwitchName name = new QvDeviceModifySmartSwitchName();
        for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
            QvDeviceModifySmartSwitchName.Rename rename = new QvDeviceModifySmartSwitchName.Rename();
            rename.setType(1);
            rename.setRoomNumber(entry.getKey());
            rename.setName(entry.getValue());
            name.getRenameList().add(rename);
        }
        return name;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
