package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taltalia.qvfun.core.R;

/**
 * A password row: the text is hidden, and the end icon shows or hides it again.
 */
public class MyPasswordEditView extends MyCheckEditView {
    private boolean isShowPassword;

    public MyPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPasswordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        showPassword(false);
        setEndClickListener(v -> showPassword(!isShowPassword));
    }

    private void showPassword(boolean isShow) {
        isShowPassword = isShow;
        setPasswordMode(!isShow);
        setEndIcon(isShow ? R.drawable.pubilco_btn_show_password_pre : R.drawable.pubilco_btn_show_password);
    }
}
