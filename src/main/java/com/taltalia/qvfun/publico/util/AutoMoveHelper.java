/*
 * Animates a view's layout height between two values captured after its first layout: its bottom
 * edge position and that value minus 100 dp. Each move starts from the last animated height, so a
 * move that interrupts another continues from where it stopped. The view is held weakly; once it
 * is collected, the next animation frame cancels the animator.
 */
package com.taltalia.qvfun.publico.util;

import android.animation.ValueAnimator;
import android.view.View;

import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;

import java.lang.ref.WeakReference;

public class AutoMoveHelper {
    private int value = ScreenUtil.dip2px(100); // 移动高度
    private long time = 300; // 动画时间
    private WeakReference<View> weakReference;
    private ValueAnimator valueAnimator = new ValueAnimator();
    private int currentHeight;
    private int bottomHeight; // 底部位置
    private int topHeight; // 顶部位置

    public AutoMoveHelper(View v) {
        weakReference = new WeakReference<>(v);
        // Runs after layout so getBottom is set, e.g. bottom 1200 and 300 px for 100 dp give top
        // 900. Until it runs, all three values are 0.
        v.post(() -> {
            bottomHeight = v.getBottom();
            currentHeight = bottomHeight;
            topHeight = bottomHeight - value;
            LogUtil.i("bottom: " + bottomHeight);
        });

        valueAnimator.addUpdateListener(animation -> {
            View view = weakReference.get();
            if (view == null) {
                LogUtil.i("release");
                stop();
                return;
            }
            currentHeight = (int) animation.getAnimatedValue();
            view.getLayoutParams().height = currentHeight;
            view.requestLayout();
        });
        valueAnimator.setDuration(time);
    }

    public void moveBottom() {
        // Setting new values and calling start restarts a running animation from currentHeight.
        valueAnimator.setIntValues(currentHeight, bottomHeight);
        valueAnimator.start();
    }

    public void moveTop() {
        valueAnimator.setIntValues(currentHeight, topHeight);
        valueAnimator.start();
    }

    public void release() {
        stop();
    }

    public void stop() {
        valueAnimator.cancel();
    }
}
