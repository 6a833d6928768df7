/*
 * Shows PTZ preset snapshots in a RecyclerView with two modes: in Normal mode a tap or long press
 * goes to the registered listener, while in Edit mode a tap toggles the preset in a selection list
 * and long presses are ignored. Selection lives in mSelected, apart from the data list, and is
 * re-applied on each bind so recycled holders show the right check mark. setShowMode, setSelectAll
 * and setSelectNull change that state and refresh every row.
 */
package com.taltalia.qvfun.publico.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.me.bean.Mode;
import com.taltalia.qvfun.publico.entity.PTZPresetBean;
import com.taltalia.qvfun.publico.util.SystemUtil;
import com.taltalia.qvfun.publico.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class PTZPresetRecyclerViewAdapter extends RecyclerView.Adapter<PTZPresetRecyclerViewAdapter.MyViewHolder> {

    private List<PTZPresetBean> mList;
    /**
     * Presets checked in Edit mode; membership goes through the bean's equals via contains and
     * remove.
     */
    private List<PTZPresetBean> mSelected = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Mode mode;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ptz_preset, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final PTZPresetBean bean = mList.get(position);
        String photoPath = bean.getPhotoPath();
        SystemUtil.SetImage(holder.image, R.drawable.playback_picture,photoPath);
        holder.tv_name.setText(bean.getPresetName());
        // The tap updates this holder's check mark directly, with no refresh, while mSelected
        // keeps the state for later binds.
        holder.rlBackground.setOnClickListener(view -> {
            if (mode == Mode.Edit) {
                if (mSelected.contains(bean)) {
                    holder.iv_item_select.setVisibility(View.GONE);
                    mSelected.remove(bean);
                } else {
                    mSelected.add(bean);
                    holder.iv_item_select.setVisibility(View.VISIBLE);
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(bean);
                }
            }
        });

        // Returning true consumes the long press in both modes, so it does not also fire the click
        // handler.
        holder.rlBackground.setOnLongClickListener(view -> {
            if (mode != Mode.Edit) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onLongClick(bean);
                }
            }
            return true;
        });

        // Outside Edit mode the mark is hidden even if mSelected still holds the bean.
        if (mode == Mode.Edit && mSelected.contains(bean)) {
            holder.iv_item_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_select.setVisibility(View.GONE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        MyImageView image;
        ImageView iv_item_select;
        TextView tv_name;
        RelativeLayout rlBackground;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_item_select = itemView.findViewById(R.id.iv_item_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            rlBackground = itemView.findViewById(R.id.rl_background);
        }
    }

    public interface OnItemClickListener {
        void onClick(PTZPresetBean bean);

        void onLongClick(PTZPresetBean bean);
    }

    public PTZPresetRecyclerViewAdapter(List<PTZPresetBean> mList) {
        this.mList = mList;
        // Starts in Normal mode with nothing selected.
        mode = Mode.Normal;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public Mode getShowMode() {
        return mode;
    }

    /**
     * Returns the internal list itself, so callers see later toggles and any change they make
     * affects the adapter.
     */
    public List<PTZPresetBean> getSelectedBean() {
        return mSelected;
    }

    public void setShowMode(Mode mode) {
        this.mode = mode;
        // Leaving Edit mode drops the selection, so entering Edit again starts with no presets
        // checked.
        if (mode == Mode.Normal) {
            mSelected.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        // Compares sizes only; e.g. 3 selected of 3 listed gives true, and an empty list gives
        // true with nothing selected.
        return mSelected.size() >= mList.size();
    }

    public void setSelectAll() {
        // Clearing before addAll keeps each preset in the selection only once.
        mSelected.clear();
        mSelected.addAll(mList);
        notifyDataSetChanged();
    }

    public void setSelectNull() {
        mSelected.clear();
        notifyDataSetChanged();
    }
}
