package com.taltalia.qvlib.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Screen sizes, dp to pixels and the orientation.
 */
public class ScreenUtil {

    /**
     * The last system-UI visibility the full-screen players saw (1: no navigation bar shown).
     */
    public static int VIRTUAL_NAVIGATION_BAR_STATE = 0;

    private static Resources resources() {
        QvBaseApp app = QvBaseApp.getInstance();
        return app != null ? app.getResources() : Resources.getSystem();
    }

    public static int dip2px(float dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait() {
        return resources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Whether the window shows a navigation bar now; false before the window is laid out.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(window.getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }
}
