/*
 * Runs a registered callback at the first finger-down of each gesture, then dispatches the event
 * as usual. It shares the callback type with TouchLinearLayout, so one listener can serve both
 * layouts.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that reports every touch on it or its children (see TouchLinearLayout).
 */
public class TouchConstraintLayout extends ConstraintLayout {
    private TouchLinearLayout.OnViewTouch onViewTouch;

    public TouchConstraintLayout(Context context) {
        super(context);
    }

    public TouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewTouch(TouchLinearLayout.OnViewTouch onViewTouch) {
        this.onViewTouch = onViewTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN calls back, so a long drag reports once. The result of super is
        // returned unchanged, so the children still handle the touch.
        if (onViewTouch != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onViewTouch.onTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}
