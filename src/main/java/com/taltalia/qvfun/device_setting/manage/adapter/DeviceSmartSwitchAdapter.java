/*
 * Lists the smart switches of one room, in either a view mode or an edit mode. In view mode each
 * row shows its name as text, and tapping the row reports the switch number. In edit mode each row
 * shows an editable name and a delete icon. While editing, a text watcher on each row records new
 * names in nameMap and the names from before editing in oldNameMap, both keyed by switch number.
 * getDeviceModifySmartSwitchName turns nameMap into rename requests for the room. setData must run
 * before that call, because the requests read the room stored by setData.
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
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.device.entity.QvDeviceModifySmartSwitchName;
import com.taltalia.qvweb.device.entity.QvDeviceSmartSwitchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSmartSwitchAdapter extends RecyclerView.Adapter<DeviceSmartSwitchAdapter.ViewHolder> {
    private List<QvDeviceSmartSwitchInfo.Switch> switchList = new ArrayList<>();
    private DeviceRoomAdapter.ItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Set by setData and read by getDeviceModifySmartSwitchName for the room number, so the rename
     * list cannot be built before data is set.
     */
    private QvDeviceSmartSwitchInfo.Room room;
    /**
     * True while editing. It decides which name view is shown, whether delete icons appear, and
     * whether row taps are passed on.
     */
    private boolean mode;

    /**
     * Maps a switch number to its edited name. It holds only switches whose current text differs
     * from the name they had before editing.
     */
    private HashMap<Integer, String> nameMap = new HashMap<>();
    /**
     * Maps a switch number to its name from before the first edit in this session. An entry is
     * removed when the text is changed back to that name.
     */
    private HashMap<Integer, String> oldNameMap = new HashMap<>();

    public DeviceSmartSwitchAdapter(Context context) {
        this.mContext = context;
    }

    public interface ItemClickListener {
        void onDelete(int switchNumber);

        void onClick(int switchNumber);
    }

    @NonNull
    @Override
    public DeviceSmartSwitchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_smart_switch, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceSmartSwitchAdapter.ViewHolder holder, int position) {
        QvDeviceSmartSwitchInfo.Switch switchBean = switchList.get(position);
        holder.ivIcon.setImageResource(getIcon(switchBean.getSwitchChannelTotal(), switchBean.isOnline()));
        holder.ivDelete.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onDelete(switchList.get(position).getNumber());
            }
        });
        // The same edit flag hides the delete icon in view mode and disables row taps in edit
        // mode, so the two actions never both apply.
        holder.ivDelete.setVisibility(mode ? View.VISIBLE : View.GONE);

        holder.etName.setMode(true);
        holder.etName.setBackgroundColor(mContext.getResources().getColor(R.color.main_ui_color_white));
        holder.clBackground.setOnClickListener(v -> {
            if (!mode && itemClickListener != null) {
                itemClickListener.onClick(switchList.get(position).getNumber());
            }
        });

        // The holder may be recycled from another switch. Its old watcher is removed before
        // setText, otherwise setting this switch's name would run the previous switch's watcher
        // and write this text into the maps under the wrong number.
        if (holder.etName.getTag() != null && holder.etName.getTag() instanceof TextWatcher) {
            holder.etName.removeTextChangedListener((TextWatcher) holder.etName.getTag());
        }
        // The text is set before the new watcher is added, so filling in the stored name is not
        // recorded as an edit.
        holder.etName.setText(switchBean.getName());

        holder.tvName.setText(switchBean.getName());
        holder.etName.setVisibility(mode ? View.VISIBLE : View.GONE);
        holder.tvName.setVisibility(!mode ? View.VISIBLE : View.GONE);

        // Moves the cursor to the end of the name so typing continues after the existing text.
        holder.etName.setSelection(holder.etName.getText().length());
        TextWatcher watcher = new TextWatcher() {
            // Name shown at bind time; the name from before the edit session is kept in
            // oldNameMap once the switch has been edited.
            String oldName = switchBean.getName();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtil.i("change name:" + oldName + "  " + position + "  newname:" + editable.toString());
                // Example: switch 3 is named "Hall" and the user types "Hall2". Neither map has
                // key 3, so original is "Hall". It differs, so nameMap becomes {3: "Hall2"},
                // oldNameMap becomes {3: "Hall"}, and the bean's name becomes "Hall2". After a
                // rebind this watcher's oldName is "Hall2", but oldNameMap still gives "Hall".
                // Typing "Hall" again therefore removes both entries.
                String original = oldNameMap.containsKey(switchBean.getNumber())
                        ? oldNameMap.get(switchBean.getNumber()) : oldName;
                if (!original.equals(editable.toString())) {
                    nameMap.put(switchBean.getNumber(), editable.toString());
                    if (!oldNameMap.containsKey(switchBean.getNumber())) {
                        oldNameMap.put(switchBean.getNumber(), oldName);
                    }
                    switchBean.setName(editable.toString());
                } else {
                    nameMap.remove(switchBean.getNumber());
                    oldNameMap.remove(switchBean.getNumber());
                    switchBean.setName(original);
                }
            }
        };
        holder.etName.addTextChangedListener(watcher);
        // The watcher is kept in the view's tag so the next bind of this holder can find it and
        // remove it.
        holder.etName.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        return switchList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private MyEditText etName;
        private ImageView ivDelete;
        private ConstraintLayout clBackground;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.et_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            clBackground = itemView.findViewById(R.id.cl_background);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Returns the adapter's own map, so later edits or setEditMode(true) change what the caller
     * holds.
     */
    public HashMap<Integer, String> getOldNameMap() {
        return oldNameMap;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(QvDeviceSmartSwitchInfo.Room room) {
        this.room = room;
        switchList.clear();
        switchList.addAll(this.room.getSwitchList());
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.mode = editMode;
        if (editMode) {
            // Both maps are cleared only when entering edit mode. Leaving edit mode keeps them, so
            // the caller can still read the renames and old names after editing ends.
            nameMap.clear();
            this.oldNameMap.clear();
        }
        notifyDataSetChanged();
    }

    //修改了名字的设备列表
    public QvDeviceModifySmartSwitchName getDeviceModifySmartSwitchName() {
        QvDeviceModifySmartSwitchName name = new QvDeviceModifySmartSwitchName();
        for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
            LogUtil.i("key:" + entry.getKey() + "" + " value:" + entry.getValue());
            QvDeviceModifySmartSwitchName.Rename rename = new QvDeviceModifySmartSwitchName.Rename();
            rename.setRoomNumber(room.getNumber());
            rename.setSwitchNumber(entry.getKey());
            rename.setName(entry.getValue());
            rename.setType(2);
            name.getRenameList().add(rename);
        }
        return name;
    }

    public void setOnItemClickListener(DeviceRoomAdapter.ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Maps a channel total to an icon. Two and four channels have their own icons, and any other
     * total, including zero, uses the one-channel icon. Each icon has an online and an offline
     * version.
     */
    private int getIcon(int ch, boolean online) {
        switch (ch) {
            case 2:
                return online ? R.drawable.smart_switch_two : R.drawable.smart_switch_two_offline;
            case 4:
                return online ? R.drawable.smart_switch_four : R.drawable.smart_switch_four_offline;
            default:
                return online ? R.drawable.smart_switch_one : R.drawable.smart_switch_one_offline;
        }
    }
}
