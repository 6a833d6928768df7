/*
 * Shows a dialog with a ten-key numeric keypad for typing a digit password and handing it to a
 * listener. Digit presses append to the mPwdInput buffer up to AppConst.PASSWORD_MAX_LENGTH, and
 * each change is redrawn into tvPassword, masked or in plain text according to mShowPwd. The
 * delete icon removes the last digit on a tap and empties the buffer on a long press. The unlock
 * icon passes the buffer to OnUnlockListener and dismisses the dialog. onCreate must inflate the
 * layout before views are looked up, and look them up before listeners are attached.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppConst;

public class MyUnlockDialog extends Dialog implements View.OnClickListener {
    private ImageView ivShowPassword;
    private ImageView ivClearPassword;
    private ImageView ivUnlock;
    private TextView tvPassword;

    // 数字键盘
    private TextView tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9;

    // 是否显示密码
    private boolean mShowPwd = false;
    // 密码框的过滤器
    private InputFilter[] inputFiltersPassword = { new InputFilter.LengthFilter(AppConst.PASSWORD_MAX_LENGTH) };
    // 密码框内容
    private StringBuilder mPwdInput = new StringBuilder();
    /**
     * Must be set through setOnUnlockListener before the user taps unlock with a non-empty buffer,
     * because the unlock handler calls it without a null check.
     */
    private OnUnlockListener onUnlockListener;

    /**
     * Applies the R.style.MyDialog theme; the other constructors take the theme or cancel settings
     * from the caller instead.
     */
    public MyUnlockDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    public MyUnlockDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected MyUnlockDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initData() {

    }

    private void initEvent() {
        tvBt0.setOnClickListener(this);
        tvBt1.setOnClickListener(this);
        tvBt2.setOnClickListener(this);
        tvBt3.setOnClickListener(this);
        tvBt4.setOnClickListener(this);
        tvBt5.setOnClickListener(this);
        tvBt6.setOnClickListener(this);
        tvBt7.setOnClickListener(this);
        tvBt8.setOnClickListener(this);
        tvBt9.setOnClickListener(this);

        // Flips mShowPwd, then swaps the text transformation and the eye icon so that both match
        // the new state.
        ivShowPassword.setOnClickListener(view -> {
            mShowPwd = !mShowPwd;
            if (mShowPwd) {
                tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password_pre);
            } else {
                tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShowPassword.setImageResource(R.drawable.pubilco_btn_show_password);
            }
        });
        ivClearPassword.setOnClickListener(view -> {
            // 单次消除一位密码
            if (mPwdInput.length() > 0) {
                // Deletes only the final character, so "123" becomes "12"; the length check above
                // makes a tap on an empty buffer do nothing.
                mPwdInput.delete(mPwdInput.length() - 1, mPwdInput.length());
                tvPassword.setText(mPwdInput);
            }
        });
        ivClearPassword.setOnLongClickListener(view -> {
            // 长按清空密码框
            mPwdInput.delete(0, mPwdInput.length());
            tvPassword.setText(mPwdInput);
            // Returning false leaves the long press unconsumed, so the tap handler may also run on
            // release; by then the buffer is empty and it changes nothing.
            return false;
        });
        ivUnlock.setOnClickListener(view -> {
            String upperCasePassword = mPwdInput.toString();
            // An empty buffer neither notifies the listener nor closes the dialog.
            if (TextUtils.isEmpty(upperCasePassword)) {
                return;
            }
            onUnlockListener.onUnlock(upperCasePassword);
            dismiss();
        });
    }

    private void initView() {
        tvBt0 = findViewById(R.id.tv_key0);
        tvBt1 = findViewById(R.id.tv_key1);
        tvBt2 = findViewById(R.id.tv_key2);
        tvBt3 = findViewById(R.id.tv_key3);
        tvBt4 = findViewById(R.id.tv_key4);
        tvBt5 = findViewById(R.id.tv_key5);
        tvBt6 = findViewById(R.id.tv_key6);
        tvBt7 = findViewById(R.id.tv_key7);
        tvBt8 = findViewById(R.id.tv_key8);
        tvBt9 = findViewById(R.id.tv_key9);
        // Only the digit keys get the press colour feedback; the icons do not.
        setTouchColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5, tvBt6, tvBt7, tvBt8, tvBt9);

        ivShowPassword = findViewById(R.id.iv_show_pwd);
        ivClearPassword = findViewById(R.id.iv_clear_pwd);
        ivUnlock = findViewById(R.id.iv_unlock);
        tvPassword = findViewById(R.id.tv_show_pwd);
    }

    /**
     * Reapplies the transformation that matches mShowPwd and then redraws the buffer; onClick
     * calls this after every accepted digit.
     */
    private void keyBardPwdState() {
        if (mShowPwd) {
            tvPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            tvPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        tvPassword.setText(mPwdInput);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchColor(TextView... tvs) {
        for (TextView tv : tvs) {
            // Returns false so the touch is not consumed and the click still reaches onClick.
            tv.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //这里我是把按下设置为主题色
                        tv.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //松开设置为灰色
                        tv.setTextColor(getContext().getResources().getColor(R.color.grey));
                        break;
                }
                return false;
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Once the buffer holds PASSWORD_MAX_LENGTH digits, further key presses are dropped before
        // anything is appended.
        if (mPwdInput.length() >= AppConst.PASSWORD_MAX_LENGTH) {
            return;
        }
        // The filter array is reapplied on every press and carries the same maximum length as the
        // check above.
        tvPassword.setFilters(inputFiltersPassword);
        ivShowPassword.setClickable(true);
        // append(int) adds the decimal digit, so pressing keys 4 then 0 gives "40".
        if (view.getId() == R.id.tv_key0) {
            mPwdInput.append(0);
        } else if (view.getId() == R.id.tv_key1) {
            mPwdInput.append(1);
        } else if (view.getId() == R.id.tv_key2) {
            mPwdInput.append(2);
        } else if (view.getId() == R.id.tv_key3) {
            mPwdInput.append(3);
        } else if (view.getId() == R.id.tv_key4) {
            mPwdInput.append(4);
        } else if (view.getId() == R.id.tv_key5) {
            mPwdInput.append(5);
        } else if (view.getId() == R.id.tv_key6) {
            mPwdInput.append(6);
        } else if (view.getId() == R.id.tv_key7) {
            mPwdInput.append(7);
        } else if (view.getId() == R.id.tv_key8) {
            mPwdInput.append(8);
        } else if (view.getId() == R.id.tv_key9) {
            mPwdInput.append(9);
        }
        keyBardPwdState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, since findViewById returns null without it,
        // and initEvent needs the views that initView assigns.
        setContentView(R.layout.custom_unlock_dialog);
        initView();
        initData();
        initEvent();
    }

    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    public interface OnUnlockListener {
        void onUnlock(String pswd);
    }
}
