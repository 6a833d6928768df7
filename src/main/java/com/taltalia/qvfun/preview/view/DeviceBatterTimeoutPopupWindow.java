/*
 * Shows a centred popup with a ten-step countdown hint and a continue button, and reports the
 * outcome through FunctionListener. start launches the countdown and shows the window. Pressing
 * continue, reaching the end of the countdown, or calling cancel each closes it through
 * customDismiss, so onDismiss fires before onContinue or onTimeout. cancel reports only onDismiss.
 */
package com.taltalia.qvfun.preview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltalia.qvfun.preview.R;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvCountDownUtil;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class DeviceBatterTimeoutPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private Button btContinue;
    private TextView tvHint;
    private Context context;
    private QvCountDownUtil qvCountDownUtil;
    private FunctionListener functionListener;
    public interface FunctionListener{
        void onContinue();
        void onTimeout();
        void onDismiss(DeviceBatterTimeoutPopupWindow pop);
    }
    public DeviceBatterTimeoutPopupWindow(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
        tvHint = findViewById(R.id.tv_batter_hint);
        btContinue = findViewById(R.id.bt_batter_continue);
        // The lambda reads qvCountDownUtil only when clicked, so it sees the instance assigned a
        // few lines below.
        btContinue.setOnClickListener(view -> {
            qvCountDownUtil.release();
            customDismiss();
            if(functionListener != null){
                functionListener.onContinue();
            }
        });
        qvCountDownUtil = new QvCountDownUtil();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        // A touch outside the popup does not dismiss it.
        setOutSideDismiss(false);
        setOutSideTouchable(true);
        setPopupGravity(Gravity.CENTER);
    }

    private void customDismiss(){
        dismiss();
        if(functionListener != null){
            functionListener.onDismiss(this);
        }
    }
    /**
     * Fills the string resource's format placeholders with disconnectTime and the remaining count;
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale.
     */
    private void showInfo(int disconnectTime,int count){
        String text = String.format(Locale.ENGLISH, context.getString(R.string.key_batter_disconnect_hint), disconnectTime, count);
        tvHint.setText(text);
    }

    public void cancel(){
        LogUtil.i("cancel");
        qvCountDownUtil.release();
        customDismiss();
    }

    @Override
    public void onClick(View view) {
        // Closes the window without going through customDismiss, so FunctionListener.onDismiss is
        // not called on this path.
        dismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_windows_batter_timeout);
    }

    public void setFunctionListener(FunctionListener functionListener){
        this.functionListener = functionListener;
    }

    public void start(View view) {
        qvCountDownUtil.setTimeOut(10);
        qvCountDownUtil.setListener(new QvCountDownUtil.Listener() {
            @Override
            public void onComplete() {
                customDismiss();
                if(functionListener != null){
                    functionListener.onTimeout();
                }
            }

            @Override
            public void onCount(int count) {
                // Each tick rewrites the hint with the new remaining count, and 20 is passed as
                // the disconnect time every time.
                showInfo(20,count);
            }
        });
        qvCountDownUtil.start();
        showPopupWindow(view);
        // Fills the hint at once with the starting count of 10, matching setTimeOut(10), instead
        // of leaving it empty until the first onCount.
        showInfo(20,10);
    }

}
