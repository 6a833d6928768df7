/*
 * A LinearLayout that records the left, top and right system-window insets it receives and
 * otherwise passes them on to the default handling.
 */
package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 全屏模式的LinearLayout
 */
public class FullScreenLinearLayout extends LinearLayout {

    /**
     * Order is left, top, right, bottom; index 3 is never written, so it stays 0.
     */
    private int[] mInsets = new int[4];

    public FullScreenLinearLayout(Context context) {
        super(context);
    }

    public FullScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 防止被其他类覆写, 破坏机制
     *
     * @param insets 系统栏的大小
     */
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        mInsets[0] = insets.left;
        mInsets[1] = insets.top;
        mInsets[2] = insets.right;
        // 不记录底部边距
        return super.fitSystemWindows(insets);
    }

    /**
     * Returns the stored array itself, so callers see later updates and any write they make
     * changes it.
     */
    public final int[] getInsets() {
        return mInsets;
    }

}
