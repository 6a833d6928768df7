/*
 * Detects the soft keyboard showing or hiding in an activity by watching global layout passes on
 * the decor view. Each pass compares the window's visible display height with the last recorded
 * height. The first pass records a baseline. After that, a drop of more than 300 px reports shown
 * and a rise of more than 300 px reports hidden, each passing the difference as the height and
 * moving the baseline to the new value. Smaller changes are ignored and leave the baseline
 * unchanged.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class QvSoftKeyBoardListener {

    //根视图
    private View rootView;

    //根视图在应用未被遮挡时的可视高度（一般为屏幕高度，不包括状态栏）
    private int rootViewVisibleHeight;

    //软件盘弹出时窗口的变化监听器
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public QvSoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // If the observer is not alive, no layout listener is registered and the callback never
        // fires.
        if (!rootView.getViewTreeObserver().isAlive()){
            LogUtil.i("not alive");
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                final int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                } else {
                    //根视图显示高度没有变化，可以认为软件盘没有变化
                    if (rootViewVisibleHeight == visibleHeight) {
                        return;
                    }
                    //根视图显示高度变小超过300，可以看作软键盘显示了
                    if (rootViewVisibleHeight - visibleHeight > 300) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardChange(true, rootViewVisibleHeight - visibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }
                    //根视图显示高度变大超过300，可以看作软键盘隐藏了
                    if (visibleHeight - rootViewVisibleHeight > 300) {
                        if (onSoftKeyBoardChangeListener != null) {
                            onSoftKeyBoardChangeListener.keyBoardChange(false, visibleHeight - rootViewVisibleHeight);
                        }
                        rootViewVisibleHeight = visibleHeight;
                        return;
                    }
                }
            }
        });
    }

    public static void SetListener(Activity activity, OnSoftKeyBoardChangeListener listener){
        // No field is needed: the registered layout listener references the instance, which keeps
        // it alive while the listener stays registered.
        QvSoftKeyBoardListener softKeyBoardListener = new QvSoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardChange(boolean isKeyBoardShown, int keyBoardHeight);
    }
}
