/*
 * Horizontal scroll container that reports a horizontal position to one registered listener, both
 * after a layout change and on every scroll change.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MenuScrollPanel extends HorizontalScrollView {
    /**
     * Holds a single listener: setting a new one replaces the old one, and null turns reporting
     * off.
     */
    private OnMenuScrollListener listener;
    public MenuScrollPanel(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }
    public MenuScrollPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuScrollPanel(Context context) {
        super(context);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        // Reports only when the layout actually changed, and it passes the view's left edge within
        // its parent rather than the scroll offset.
        if(changed)
        {
            if(listener!=null)
                listener.onScroll(left);
        }

    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener!=null)
            listener.onScroll(l);
    }
    public void setScrollListener(OnMenuScrollListener onScrollListener)
    {
        this.listener=onScrollListener;
    }
    public interface OnMenuScrollListener
    {
        void onScroll(int left);
    }

}
