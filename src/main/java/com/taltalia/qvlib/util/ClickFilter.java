package com.taltalia.qvlib.util;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click on the same view within INTERVAL of the last accepted one is
 * filtered out.
 */
public class ClickFilter {
    private static final long INTERVAL = 500;

    private static int lastViewId;
    private static long lastClickTime;

    /**
     * @return true when the click must be ignored
     */
    public static synchronized boolean filter(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
