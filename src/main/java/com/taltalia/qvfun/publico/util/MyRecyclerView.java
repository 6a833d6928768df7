/*
 * A RecyclerView that leaves mostly horizontal drags to its children instead of intercepting them.
 * It stores the position at ACTION_DOWN and, on each move, compares the total offset from that
 * point. Steeper drags fall through to RecyclerView's own intercept logic.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private float preX = 0;
    private float preY = 0;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = event.getX();
                preY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX() - preX;
                float nowY = event.getY() - preY;
                // Mostly horizontal moves are not intercepted and stay with the children
                if (Math.abs(nowX) * 1.73 > Math.abs(nowY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
