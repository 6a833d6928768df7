/*
 * A linear layout manager that logs and swallows any exception thrown during child layout instead
 * of letting it propagate, and replaces the default smooth scroll with one of fixed duration.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalia.qvlib.util.LogUtil;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the standard layout pass is printed through LogUtil and not rethrown.
        try {
             super.onLayoutChildren(recycler,state);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    static class MyLinearSmoothScroller extends LinearSmoothScroller {
        MyLinearSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returning the same value for every dx makes each scroll step take 500 ms however far it
         * moves.
         */
        @Override
        protected int calculateTimeForScrolling(int dx) {
            return 500;//这里可以改成你想要的时间
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, aimed at the target adapter position and started
        // by this layout manager.
        RecyclerView.SmoothScroller smoothScroller = new MyLinearSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
