/*
 * Shows a full-width bottom dialog with a scrolling wheel of strings and Cancel and OK buttons.
 * The list and starting index are read in onCreate, on the first show; after that current follows
 * every wheel selection, which is also forwarded to onItemSelectedListener. OK passes current to
 * onConfirm but does not close the dialog, while Cancel only dismisses. show re-applies current
 * each time, so a reopened dialog starts at the stored index.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.taltalia.qvfun.core.R;
import com.weigan.loopview.LoopView;

import java.util.List;

public class MyBottomLoop2Dialog extends Dialog {
    private Button tvOk, tvCancel;
    private LoopView lvMain;
    private Context context;
    private List<String> dataList;
    private OnClickListener onClickListener;
    /**
     * Index into dataList; 0 until setCurrent or a wheel selection changes it.
     */
    private int current = 0;
    private OnItemSelectedListener onItemSelectedListener;

    public MyBottomLoop2Dialog(@NonNull Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_loop2);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);
        lvMain = findViewById(R.id.lv_main);

        lvMain.setTextSize(15);
        lvMain.setItems(dataList);
        lvMain.setInitPosition(current);
        lvMain.setListener(index -> {
            current = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        });

        // The dialog stays open after confirm; the caller dismisses it if needed.
        tvOk.setOnClickListener(v -> {
            if(onClickListener != null) {
                onClickListener.onConfirm(current);
            }
        });

        tvCancel.setOnClickListener(v -> dismiss());
    }


    /**
     * Set 当前
     *
     * @param current current
     */
    public void setCurrent(int current) {
        // Only stores the index; the wheel moves to it on the next show, not while it is already
        // showing.
        this.current = current;
    }

    /**
     * Set data
     *
     * @param data data
     */
    public void setData(List<String> data) {
        // Read only in onCreate, so replacing the list after the first show does not change the
        // wheel.
        this.dataList = data;
    }

    /**
     * Set on click listener
     *
     * @param listener listener
     */
    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface OnClickListener {
        void onConfirm(int current);
    }

    /**
     * Set on item selected listener
     *
     * @param listener listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public interface OnItemSelectedListener {
        /**
         * On item selected.
         *
         * @param position  position
         */
        void onItemSelected(int position);
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first call, so lvMain exists by now; for example
        // setCurrent(3) between shows brings the wheel to index 3 on reopening.
        lvMain.setCurrentPosition(current);
    }
}
