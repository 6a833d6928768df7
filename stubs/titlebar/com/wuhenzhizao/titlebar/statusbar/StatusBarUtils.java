/*
 * Stand-in for com.wuhenzhizao.titlebar.statusbar.StatusBarUtils of the titlebar library
 * (com.wuhenzhizao:titlebar, not on Maven Central): only the members the app calls.
 */
package com.wuhenzhizao.titlebar.statusbar;

import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarUtils {

    /**
     * Light status bar: dark icons and text.
     */
    public static void setLightMode(Window window) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(true);
    }

    /**
     * Dark status bar: light icons and text.
     */
    public static void setDarkMode(Window window) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(false);
    }
}
