package com.taltalia.qvfun.publico.widget.XRefreshView.utils;

import android.util.Log;

/**
 * Log lines of the refresh widget and of the observers that share its tag.
 */
public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
