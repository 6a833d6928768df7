/*
 * Builds Material Snackbars with background and action-text colours from app resources. Show and
 * ShowL display the Snackbar at once with short or long duration, while getNewInstance returns it
 * unshown so the caller can add actions before calling show().
 */
package com.taltalia.qvfun.publico.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvlib.base.QvBaseApp;

public class SnackBarUtil {
    public static void Show(View v, String text) {
        Show(v, text, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_SHORT);
    }

    /**
     * bgcolor and textcolor are colour resource ids, which are resolved through the application's
     * resources. The background is set on the Snackbar's root view. timeLong is passed to
     * Snackbar.make as its duration.
     */
    public static void Show(View v, String text, int bgcolor, int textcolor, int timeLong) {
        final Snackbar snackbar = Snackbar.make(v, text, timeLong);
        View view = snackbar.getView();
        view.setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(bgcolor));
        snackbar.setActionTextColor(QvBaseApp.getInstance().getResources().getColor(textcolor));
        snackbar.show();
    }

    public static void ShowL(View v, String text) {
        Show(v, text, R.color.snackBarBackground, R.color.snackBarText, Snackbar.LENGTH_LONG);
    }

    /**
     * Uses the same default colours as Show but does not display the Snackbar; the caller must
     * call show().
     */
    public static Snackbar getNewInstance(View v, String msg, int duration) {
        Snackbar sb = Snackbar.make(v, msg, duration);
        View view = sb.getView();
        view.setBackgroundColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarBackground));
        sb.setActionTextColor(QvBaseApp.getInstance().getResources().getColor(R.color.snackBarText));
        return sb;
    }
}
