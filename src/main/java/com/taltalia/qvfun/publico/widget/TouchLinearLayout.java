package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports every touch on it or its children (the full-screen tool bars use it
 * to restart their auto-hide timer); the touch is then handled as usual.
 */
public class TouchLinearLayout extends LinearLayout {
    private OnViewTouch onViewTouch;

    public interface OnViewTouch {
        void onTouch();
    }

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouch(OnViewTouch onViewTouch) {
        this.onViewTouch = onViewTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onViewTouch != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onViewTouch.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
