/*
 * Reports touch activity on a RecyclerView to a callback: each intercept check first sets the
 * callback's flag to true, then normal RecyclerView handling goes on unchanged.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyPlaybackRecyclerView extends RecyclerView {
    private isNeedRefreshTimerShaft isNeedRefreshTimerShaft;

    public MyPlaybackRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyPlaybackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPlaybackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only true is ever sent from here, so clearing the flag is up to the callback's owner.
        // With no callback set, the event passes straight through.
        if (null != isNeedRefreshTimerShaft){
            isNeedRefreshTimerShaft.setNeedRefreshTimerShaft(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setIsNeedRefreshTimerShaft(isNeedRefreshTimerShaft isNeedRefreshTimerShaft) {
        this.isNeedRefreshTimerShaft = isNeedRefreshTimerShaft;
    }

    public interface isNeedRefreshTimerShaft {
        void setNeedRefreshTimerShaft(boolean isNeedRefreshTimerShaft);
    }
}
