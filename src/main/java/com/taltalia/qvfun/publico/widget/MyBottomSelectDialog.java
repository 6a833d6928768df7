/*
 * Shows a bottom-anchored, full-width list of string resources in a RecyclerView and reports which
 * one was tapped. The caller supplies the resource ids and a listener before the dialog is
 * created. onCreate then builds an ItemAdapter whose row clicks come back as positions. The dialog
 * maps each position to the id stored there, passes that id to the listener and dismisses itself.
 * The cancel text only dismisses.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvfun.core.R;

public class MyBottomSelectDialog extends Dialog {
    /**
     * Entries are string resource ids; rows display them through TextView.setText(int), and the
     * listener receives that same id value.
     */
    private int[] items;
    private OnItemClickListener listener;
    private ItemAdapter adapter;
    private TextView tvCancel;
    private RecyclerView rvMain;
    private Context context;

    public MyBottomSelectDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_option2);
        // Both items and listener are required. If either is missing when the dialog is first
        // created, only the layout is set: there is no bottom placement, adapter or cancel
        // handling. Setting them afterwards has no effect, because onCreate runs only once per
        // dialog.
        if (items != null && listener != null){
            Window window = this.getWindow();
            if(window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }

            tvCancel = findViewById(R.id.tv_cancel);
            rvMain = findViewById(R.id.rv_main);

            tvCancel.setOnClickListener(v -> dismiss());

            // The adapter reports only a position, and this lookup turns it into the stored id.
            // For example, with items holding ids 10, 20 and 30, tapping the second row calls
            // onItemClick(20) and then dismisses the dialog.
            adapter = new ItemAdapter(items, index -> {
                listener.onItemClick(items[index]);
                dismiss();
            });
            rvMain.setAdapter(adapter);
            rvMain.setLayoutManager(new LinearLayoutManager(context));
            rvMain.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * This varargs form keeps any listener already set, so it pairs with setListener. Like the
     * other setters, it only matters if it is called before the dialog is first shown.
     */
    public void setItems(int... items) {
        this.items = items;
    }

    public void setItems(int[] items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int item);
    }

    /**
     * Binds each int resource id to a row. It knows nothing of the dialog and only reports tapped
     * positions back through OnViewClickListener.
     */
    public static class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private OnViewClickListener listener;
        private int[] items;

        ItemAdapter(int[] items, OnViewClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publico_dialog_bottom_item2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // The int overload of setText resolves the value as a string resource id rather than
            // printing the number.
            holder.tvItem.setText(items[position]);
            // The position captured at bind time is what gets reported. The listener sits on the
            // row's background layout, so the whole row is the tap target.
            holder.llBackground.setOnClickListener(v -> listener.onClick(position));
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        public interface OnViewClickListener {
            void onClick(int index);
        }
    }

    /**
     * Caches the row's background layout and text view, found once by id when the holder is
     * created, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llBackground;
        TextView tvItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llBackground = itemView.findViewById(R.id.ll_background);
            tvItem = itemView.findViewById(R.id.tv_item);
        }
    }

}
