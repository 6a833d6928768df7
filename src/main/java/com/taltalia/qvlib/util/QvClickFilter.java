package com.taltalia.qvlib.util;

import android.os.SystemClock;

/**
 * Drops repeated calls: a call within the interval of the last accepted one (or of the last
 * reset) is filtered out.
 */
public class QvClickFilter {
    private final long interval;
    private long lastClickTime;

    /**
     * @param interval in milliseconds
     */
    public QvClickFilter(long interval) {
        this.interval = interval;
    }

    /**
     * @return true when the call must be ignored; otherwise the call is accepted and its time kept
     */
    public synchronized boolean filter() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Starts the interval again from now.
     */
    public synchronized void resetLastClickTime() {
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
