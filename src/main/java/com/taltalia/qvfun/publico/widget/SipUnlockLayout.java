/*
 * A twelve-key keypad view that turns taps into the characters 0 to 9, '*' and '#' and passes them
 * to a listener. The constructor reads two styled attributes and inflates one of two keyboard
 * layouts into itself. onFinishInflate then looks up the keys, gives them their text color and
 * press highlight, and wires them all to this view's onClick. onFinishInflate runs only when this
 * view is itself inflated from layout XML, so without that the key fields stay null. Each click
 * goes first to the view listener and then, as a character, to the item listener.
 */
package com.taltalia.qvfun.publico.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;

public class SipUnlockLayout extends LinearLayout implements View.OnClickListener{

    private OnViewClickListener onViewClickListener;
    private OnItemClickListener itemClickListener;
    private TextView tvBt0;
    private TextView tvBt1;
    private TextView tvBt2;
    private TextView tvBt3;
    private TextView tvBt4;
    private TextView tvBt5;
    private TextView tvBt6;
    private TextView tvBt7;
    private TextView tvBt8;
    private TextView tvBt9;
    private TextView tvBt10;
    private TextView tvBt11;
    private Context context;
    /**
     * isFullMode chooses the layout and white text, while isPushCall forces white text whatever
     * the mode.
     */
    private boolean isFullMode, isPushCall;

    public SipUnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read before inflating because isFullMode decides which layout is
        // used.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SipUnlockLayout);
        isFullMode = typedArray.getBoolean(R.styleable.SipUnlockLayout_is_full_sip_unlock_mode, false);
        isPushCall = typedArray.getBoolean(R.styleable.SipUnlockLayout_is_push_call, false);
        // attachToRoot is true, so the keys become children of this LinearLayout and initView can
        // find them by id.
        LayoutInflater.from(context).inflate(isFullMode ? R.layout.sip_keyboard_full_mode : R.layout.sip_keyboard, this, true);
        // The TypedArray is recycled only after both booleans have been read from it.
        typedArray.recycle();
    }

    private void initData() {

    }

    /**
     * All twelve keys share this view as their click listener, and onClick tells them apart by id.
     * initView must run first, or these calls throw on null fields.
     */
    private void initListener() {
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
        tvBt10.setOnClickListener(this);
        tvBt11.setOnClickListener(this);
    }

    private void initTextColor(TextView... textViews) {
        for (TextView tv:textViews) {
            // Keys get white text when isPushCall or isFullMode is set, and black otherwise. For
            // example, isPushCall false with isFullMode true gives white.
            int color = isPushCall ? getResources().getColor(R.color.white)
                    : isFullMode ? getResources().getColor(R.color.white)
                    : getResources().getColor(R.color.black);
            tv.setTextColor(color);
        }
    }

    private void initView() {
        tvBt0 = findViewById(R.id.tv_value0);
        tvBt1 = findViewById(R.id.tv_value1);
        tvBt2 = findViewById(R.id.tv_value2);
        tvBt3 = findViewById(R.id.tv_value3);
        tvBt4 = findViewById(R.id.tv_value4);
        tvBt5 = findViewById(R.id.tv_value5);
        tvBt6 = findViewById(R.id.tv_value6);
        tvBt7 = findViewById(R.id.tv_value7);
        tvBt8 = findViewById(R.id.tv_value8);
        tvBt9 = findViewById(R.id.tv_value9);
        tvBt10 = findViewById(R.id.tv_value10);
        tvBt11 = findViewById(R.id.tv_value11);
        initTextColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5,
                tvBt6, tvBt7, tvBt8, tvBt9, tvBt10, tvBt11);
        setTouchColor(tvBt0, tvBt1, tvBt2, tvBt3, tvBt4, tvBt5,
                tvBt6, tvBt7, tvBt8, tvBt9, tvBt10, tvBt11);
    }

    /**
     * With no item listener set, a key press sends nothing.
     */
    private void sendData(char value) {
        if (itemClickListener != null) {
            itemClickListener.onSipUnlockClick(value);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchColor(TextView... textViews) {
        for (TextView textView:textViews) {
            // The listener returns false, so the touch still reaches the default handling and the
            // click still fires. Only the highlight color is added here.
            textView.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                        break;
                    // Restoring the color on CANCEL as well as on UP keeps a key from staying
                    // highlighted when the gesture is taken away. The restore uses the same rule
                    // as initTextColor.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int color = isPushCall ? getResources().getColor(R.color.white)
                                : isFullMode ? getResources().getColor(R.color.white)
                                : getResources().getColor(R.color.black);
                        textView.setTextColor(color);
                        break;
                }
                return false;
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The view listener sees every click, even for ids that map to no character.
        if (onViewClickListener != null) {
            onViewClickListener.onViewClick(v);
        }
        int id = v.getId();
        if (id == R.id.tv_value0) {
            sendData('0');
        } else if (id == R.id.tv_value1) {
            sendData('1');
        } else if (id == R.id.tv_value2) {
            sendData('2');
        } else if (id == R.id.tv_value3) {
            sendData('3');
        } else if (id == R.id.tv_value4) {
            sendData('4');
        } else if (id == R.id.tv_value5) {
            sendData('5');
        } else if (id == R.id.tv_value6) {
            sendData('6');
        } else if (id == R.id.tv_value7) {
            sendData('7');
        } else if (id == R.id.tv_value8) {
            sendData('8');
        } else if (id == R.id.tv_value9) {
            sendData('9');
        } else if (id == R.id.tv_value10) {
            sendData('*');
        } else if (id == R.id.tv_value11) {
            sendData('#');
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters here: initView fills the key fields that initListener then dereferences.
        initView();
        initListener();
        initData();
    }

    /**
     * A later call replaces the earlier listener, and passing null stops character delivery.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnItemClickListener {
        void onSipUnlockClick(char character);
    }

    public interface OnViewClickListener {
        void onViewClick(View v);
    }
}
