/*
 * Shows a full-width dialog pinned to the screen bottom that lists options from an int or String
 * array with one preselected, plus a cancel row. Configuration setters are read only in onCreate,
 * which runs on the first show, so they must be called before then. Tapping an item normally marks
 * it selected, refreshes the list and dismisses, then reports the position; setCustomDismiss(true)
 * skips the first part and leaves closing to the caller.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.adapter.BottomDialogAdapter;

public class MyBottomDialog extends Dialog {
    private TextView tvTitle, tvCancel;
    private ListView lvMain;
    private String titleInfo, bottomInfo;
    private Context context;
    private BottomDialogAdapter adapter;
    private boolean customDismiss = false;
    private OnItemClickListener listener;
    private int[] data1;
    private String[] data2;
    private int choose;

    /**
     * If both overloads are used, onCreate prefers the int array; choose is shared, so the last
     * call's value wins.
     */
    public void setData(int[] data, int choose) {
        this.data1 = data;
        this.choose = choose;
    }

    public void setData(String[] data, int choose) {
        this.data2 = data;
        this.choose = choose;
    }

    public MyBottomDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    public BottomDialogAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_option);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvCancel = (TextView) findViewById(R.id.tv_adddev);
        lvMain = (ListView) findViewById(R.id.lv_adddev);

        tvTitle.setText(titleInfo);
        // Without a bottom text the cancel row keeps whatever text the layout gives it.
        if (bottomInfo != null) {
            tvCancel.setText(bottomInfo);
        }
        tvCancel.setOnClickListener(v -> dismiss());

        // With neither array set no adapter is made and the list shows nothing.
        if (data1 != null) {
            adapter = new BottomDialogAdapter(context, data1, choose);
        } else if (data2 != null) {
            adapter = new BottomDialogAdapter(context, data2, choose);
        }

        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener((parent, view, position, id) -> {
            // dismiss is requested before the listener runs, so the listener fires while the
            // dialog is already closing; with customDismiss true neither the highlight nor the
            // dialog changes here.
            if (!customDismiss) {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                dismiss();
            }
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void setBottomInfo(String bottomInfo) {
        this.bottomInfo = bottomInfo;
    }

    public void setCustomDismiss(boolean customDismiss) {
        this.customDismiss = customDismiss;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
