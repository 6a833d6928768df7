package com.taltalia.qvlib.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.os.Build;
import android.os.Environment;

import com.taltalia.qvlib.base.QvBaseApp;

import java.util.Locale;

public class QvSystemUtil {
    /**
     * Android 10 (Q) or later.
     */
    public static boolean IsAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether the keyguard (lock screen) is showing.
     */
    public static boolean IsScreenLock() {
        KeyguardManager keyguardManager = (KeyguardManager) QvBaseApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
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

    /**
     * A tablet: the screen's size class is large or bigger.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The shared external storage folder, ending with "/".
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * The app's internal cache folder, ending with "/".
     */
    public static String getInternalCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + "/";
    }

    /**
     * Whether the path names a picture, by its extension.
     */
    public static boolean isImageFileUri(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "bmp", "gif", "webp");
    }

    /**
     * Whether the path names a video, by its extension.
     */
    public static boolean isVideoFileUri(String path) {
        return hasExtension(path, "mp4", "3gp", "avi", "mkv", "mov", "ts", "h264", "h265");
    }

    /**
     * A colour matrix that scales the colour channels by 1 + contrast and keeps alpha: -0.5f
     * halves them, which darkens a selected thumbnail.
     */
    public static ColorMatrix setContrastScaleOnly(float contrast) {
        float scale = contrast + 1f;
        return new ColorMatrix(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static boolean hasExtension(String path, String... extensions) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        for (String e : extensions) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
