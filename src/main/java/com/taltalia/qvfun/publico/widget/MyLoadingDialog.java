/*
 * A loading dialog with an optional line of info text. setInfoVisible and updateInfo can be called
 * before or after creation: before it, they store the value for onCreate to apply; after it, they
 * change the text view directly.
 */
package com.taltalia.qvfun.publico.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;

public class MyLoadingDialog extends Dialog {

    private String info;
    private TextView tvInfo;
    private boolean visible;

    public MyLoadingDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        // The other constructors leave visible at its default, which is also false, so the text
        // starts hidden unless setInfoVisible(true) is called.
        visible = false;
    }

    protected MyLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MyLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publico_custom_progress);
        tvInfo = findViewById(R.id.tv_info);
        // Guarded so that a layout without tv_info still opens; the stored values are then never
        // applied.
        if(tvInfo != null) {
            tvInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
            if(info != null) {
                tvInfo.setText(info);
            }
        }
    }

    public void setInfoVisible(boolean visible){
        this.visible = visible;
        if(tvInfo != null) {
            tvInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void updateInfo(String info) {
        // After creation only the view changes and the stored info is not updated.
        if(tvInfo == null) {
            this.info = info;
        } else {
            tvInfo.setText(info);
        }
    }
}
