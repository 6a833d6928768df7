/*
 * Shows a bottom-anchored, full-width dialog with three scroll wheels, each picking one entry from
 * its own string list. Callers pass the lists through setData and the start indexes through
 * setCurrent before the first show, because onCreate reads them only once, when it builds the
 * wheels. Each wheel writes its index back into its current field and forwards it to the item
 * listener. OK hands all three indexes to the confirm listener and closes the dialog; Cancel only
 * closes it.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.taltalia.qvfun.core.R;
import com.weigan.loopview.LoopView;

import java.util.List;

public class MyBottomLoopDialog extends Dialog {
    /**
     * Receives the three wheel indexes when OK is tapped; when it is null, OK only dismisses.
     */
    private OnClickListener onClickListener;
    /**
     * Called on every wheel change with that wheel's index alone, so the callback cannot tell
     * which of the three wheels moved.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private List<String> dataList1, dataList2, dataList3;
    /**
     * Each value is both the wheel's starting position and its live selection, and each starts at
     * 0 until setCurrent or a scroll changes it.
     */
    private int current1 = 0, current2 = 0, current3 = 0;
    private LoopView lvMain1, lvMain2, lvMain3;
    private Button btCancel, btOk;
    private Context context;

    public MyBottomLoopDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
    }

    /**
     * The init position only matters when the wheel is first built; later changes reach the wheel
     * through setCurrentPosition in show().
     */
    private void initLoopView(LoopView loopView, List<String> dataList, int initPosition) {
        loopView.setTextSize(15);
        loopView.setItems(dataList);
        loopView.setInitPosition(initPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_dialog_bottom_loop);
        Window window = this.getWindow();
        if(window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        btOk = findViewById(R.id.tv_ok);
        btCancel = findViewById(R.id.tv_cancel);
        lvMain1 = findViewById(R.id.lv_main1);
        lvMain2 = findViewById(R.id.lv_main2);
        lvMain3 = findViewById(R.id.lv_main3);

        // Each wheel is filled from its list and then given a listener that keeps its current
        // field in step with the user's scroll.
        initLoopView(lvMain1, dataList1, current1);
        lvMain1.setListener(index -> { current1 = index; notifyItemSelected(index); });
        initLoopView(lvMain2, dataList2, current2);
        lvMain2.setListener(index -> { current2 = index; notifyItemSelected(index); });
        initLoopView(lvMain3, dataList3, current3);
        lvMain3.setListener(index -> { current3 = index; notifyItemSelected(index); });

        // The confirm listener is called before dismiss(), so it reads the indexes while the
        // dialog is still showing.
        btOk.setOnClickListener(v -> {
            if(onClickListener != null) {
                onClickListener.onConfirm(current1, current2, current3);
            }
            dismiss();
        });
        btCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Before the dialog is created these values become the wheels' init positions; after that they
     * take effect on the next show() call.
     */
    public void setCurrent(int c1, int c2, int c3) {
        current1 = c1;
        current2 = c2;
        current3 = c3;
    }

    public void setData(List<String> dataList1, List<String> dataList2, List<String> dataList3) {
        this.dataList1 = dataList1;
        this.dataList2 = dataList2;
        this.dataList3 = dataList3;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { onItemSelectedListener = listener; }

    private void notifyItemSelected(int index) {
        if(onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    public void show() {
        super.show();
        lvMain1.setCurrentPosition(current1);
        lvMain2.setCurrentPosition(current2);
        lvMain3.setCurrentPosition(current3);
    }

    public interface OnClickListener {
        void onConfirm(int c1, int c2, int c3);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
