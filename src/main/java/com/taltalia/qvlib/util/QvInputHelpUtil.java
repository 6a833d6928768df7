package com.taltalia.qvlib.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Keeps an input field above the soft keyboard.
 */
public class QvInputHelpUtil {

    /**
     * While the keyboard is up and scrollToView has the focus, root is scrolled up by as much as
     * the field's bottom lies under the visible part of the window; otherwise it is scrolled back.
     */
    public static void addLayoutListener(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboard = root.getRootView().getHeight() - visible.bottom;
            if (keyboard > root.getRootView().getHeight() / 4 && scrollToView.hasFocus()) {
                int[] location = new int[2];
                scrollToView.getLocationInWindow(location);
                int scroll = location[1] + scrollToView.getHeight() + root.getScrollY() - visible.bottom;
                root.scrollTo(0, Math.max(0, scroll));
            } else if (scrollToView.hasFocus()) {
                root.scrollTo(0, 0);
            }
        });
    }
}
