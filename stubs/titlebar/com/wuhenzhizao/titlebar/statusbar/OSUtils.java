/*
 * Stand-in for com.wuhenzhizao.titlebar.statusbar.OSUtils of the titlebar library
 * (com.wuhenzhizao:titlebar, not on Maven Central): only the members the app calls.
 */
package com.wuhenzhizao.titlebar.statusbar;

import android.os.Build;

public class OSUtils {

    /**
     * True on Xiaomi's MIUI.
     */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
