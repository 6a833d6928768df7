/*
 * Page swiper that feeds every touch event to an optional gesture detector before normal handling.
 * It lets the pager keep intercepting multi-finger gestures even after a child has asked it not
 * to. It remembers the last disallow request so that dispatch can undo and redo that request
 * around the base handling. It logs and swallows exceptions the base pager throws while
 * intercepting or handling touches, and treats such an event as not consumed.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.taltalia.qvlib.util.LogUtil;

public class MultiTouchViewPager extends ViewPager {
    private GestureDetector gestureScanner;

    public MultiTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureScanner != null) {
            gestureScanner.onTouchEvent(ev);
        }

        // With two or more pointers and a disallow in force, intercepting is allowed again for
        // this one dispatch and then set back to disallowed.
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            LogUtil.printStackTrace(e);
        }
        return false;
    }

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent, including the values
     * that dispatch sets itself.
     */
    private boolean mIsDisallowIntercept = false;
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setGestureScanner(GestureDetector gestureScanner) {
        this.gestureScanner = gestureScanner;
    }
}
