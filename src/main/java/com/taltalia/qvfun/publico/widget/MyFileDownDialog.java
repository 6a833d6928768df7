/*
 * A download-progress dialog whose views are created in onCreate, which inflates the layout, looks
 * up the views, resets the bar to 0% and wires the buttons. The cancel button only swaps the
 * downloading panel for a confirm panel; "no" swaps back, and "yes" reports onCancel to the
 * listener. showDownResult turns the same cancel button into a close button and sets the title
 * from the result. showProgress and showDownResult use view fields assigned in onCreate, so they
 * need the dialog to have been created first.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.taltalia.qvfun.core.R;

public class MyFileDownDialog extends Dialog {

    private TextView tvTitle;
    private ProgressBar pbState;
    private TextView tvProgress;
    private Button btCancel;
    /**
     * Optional; the "yes" handler checks it for null, so with no listener set, confirming does
     * nothing.
     */
    private OnViewClickListener onViewClickListener;
    private Button btYes;
    private Button btNo;
    private LinearLayout llDownloading;
    private LinearLayout llCancel;

    public interface OnViewClickListener {
        void onCancel();
    }

    public MyFileDownDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public MyFileDownDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MyFileDownDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initData() {
        showProgress(0);
    }

    private void initEvent() {
        // Cancelling takes two taps: this tap only shows the confirm panel, and the real callback
        // comes from btYes.
        btCancel.setOnClickListener(view -> {
            llDownloading.setVisibility(View.INVISIBLE);
            llCancel.setVisibility(View.VISIBLE);
        });

        btNo.setOnClickListener(view -> {
            llDownloading.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.INVISIBLE);
        });

        btYes.setOnClickListener(view -> {
            if(onViewClickListener != null) {
                onViewClickListener.onCancel();
            }
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        pbState = findViewById(R.id.pb_state);
        btCancel = findViewById(R.id.bt_cancel);
        tvProgress = findViewById(R.id.tv_progress);
        llDownloading = findViewById(R.id.ll_downloading);
        llCancel = findViewById(R.id.ll_cancel);
        btYes = findViewById(R.id.bt_yes);
        btNo = findViewById(R.id.bt_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_file_download_dialog);
        // initView must run first, because initData and initEvent dereference the fields it
        // assigns.
        initView();
        initData();
        initEvent();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void showDownResult(boolean state){
        llDownloading.setVisibility(View.VISIBLE);
        llCancel.setVisibility(View.INVISIBLE);
        btCancel.setText(R.string.key_confirm);
        // Replaces the earlier listener, so after a result the button closes the dialog instead of
        // opening the confirm panel.
        btCancel.setOnClickListener(v -> dismiss());
        tvTitle.setText(state ? R.string.key_download_complete : R.string.key_download_fail);
        setCancelable(true);
    }

    public void showProgress(int progress) {
        pbState.setProgress(progress);
        // No clamping is done: 42 shows "42%", and the bar itself keeps the value within its own
        // range.
        String progressStr = progress + "%";
        tvProgress.setText(progressStr);
    }
}
