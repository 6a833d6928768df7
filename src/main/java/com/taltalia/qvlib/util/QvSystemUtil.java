package com.taltalia.qvlib.util;

import android.os.Build;

public class QvSystemUtil {
    /**
     * Android 10 (Q) or later.
     */
    public static boolean IsAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Android 12 (S) or later.
     */
    public static boolean isUpAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Android 13 (T) or later.
     */
    public static boolean isUpAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
