/*
 * Toasts are made over the application object from QvBaseApp.getInstance(), so callers need no
 * view or activity context; the overloads differ only in text source and duration.
 */
package com.taltalia.qvlib.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.taltalia.qvlib.base.QvBaseApp;

/**
 * Toasts over the application context: showS short, showL long. Called on the main thread.
 */
public class QvToastUtil {

    public static void showS(String message) {
        // The application instance must already exist when this runs, as every overload passes it
        // as the context.
        Toast.makeText(QvBaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showS(@StringRes int resId) {
        // The resource id is resolved against the application's resources.
        Toast.makeText(QvBaseApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showL(String message) {
        Toast.makeText(QvBaseApp.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showL(@StringRes int resId) {
        Toast.makeText(QvBaseApp.getInstance(), resId, Toast.LENGTH_LONG).show();
    }
}
