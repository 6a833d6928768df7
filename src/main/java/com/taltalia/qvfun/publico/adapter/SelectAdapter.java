/*
 * Shows a list of strings as rows, each with a switch image, and tracks the selected rows by index
 * in selectSet. After each change a Listener is told whether every row is selected. A tap on a
 * switch toggles that index, redraws the row, then reports the index and its new state to an
 * OnItemClickListener. setItemSelectState selects or clears all rows at once. setSelect(long) sets
 * each row from a packed long value, read per index by DataUtil.getLongState.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.ViewHolder>{

    private List<String> list;
    private Context mContext;
    private OnItemClickListener clickListener;
    /**
     * Keyed by row index, not by item; all rows count as selected when the set's size equals
     * list.size().
     */
    private Set<Integer> selectSet = new HashSet<>();
    private Listener listener;

    public SelectAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here and used by onBindViewHolder to load drawables, which works because
        // RecyclerView creates a holder before binding it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Adding an index already present, or removing one that is absent, leaves the set unchanged,
     * but the Listener is notified either way.
     */
    public void setSelect(int pos, boolean selectState) {
        if(selectState) {
            selectSet.add(pos);
        }else {
            selectSet.remove(pos);
        }
        checkItemSelectState();
    }


    public void checkItemSelectState() {
        if(listener == null) {
            return;
        }
        // With an empty list and nothing selected, 0 == 0 reports every row as selected.
        listener.onSelectAllChange(selectSet.size() == list.size());
    }

    /**
     * Returns the live set, so a caller's changes alter the selection without any redraw or
     * Listener call.
     */
    public Set<Integer> getSelectSet() {
        return selectSet;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position));

        if(isSelect(position)){
            holder.ivSwitch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_btn_logforget_on));
        }else {
            holder.ivSwitch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.devicelist_btn_logforget_off));
        }
        // Toggles the bound index and calls notifyItemChanged so this method swaps the drawable.
        // The Listener is notified twice, once inside setSelect and once by checkItemSelectState,
        // before the click listener gets the new state.
        holder.ivSwitch.setOnClickListener(v -> {
            setSelect(position,!isSelect(position));
            notifyItemChanged(position);
            checkItemSelectState();
            if (clickListener != null) {
                clickListener.onClick(position, isSelect(position));
            }
        });

    }


    public boolean isSelect(int pos) {
        return selectSet.contains(pos);
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView tvName;
        ImageView ivSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSwitch = itemView.findViewById(R.id.iv_enable_state);
            rootView = itemView;
        }
    }

    public interface OnItemClickListener{
        void onClick(int pos, boolean isSelect);
    }

    /**
     * Each row is notified separately. The Listener receives the requested state directly rather
     * than the size comparison, so true on an empty list still reports true.
     */
    public void setItemSelectState(boolean isSelectState) {

        for (int i=0; i<list.size(); i++) {
            if(isSelectState) {
                selectSet.add(i);
            }else {
                selectSet.remove(i);
            }
            notifyItemChanged(i);
        }

        if(listener != null) {
            listener.onSelectAllChange(isSelectState);
        }
    }

    /**
     * Example: for a three-item list where getLongState is true for indexes 0 and 2, rows 0 and 2
     * are selected and 1 is removed. Each setSelect notifies the Listener, one more check follows,
     * and no redraw is requested here.
     */
    public void setSelect(long state) {
        for (int i=0; i<list.size(); i++) {
                setSelect(i, DataUtil.getLongState(state, i));
        }
        checkItemSelectState();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        void onSelectAllChange(boolean isSelect);
    }
}
