/*
 * Once init runs, replaces the default uncaught-exception handler. Each crash is logged with its
 * stack trace through LogUtil, then passed to the previously installed handler unless a listener
 * reports it handled.
 */
package com.taltalia.qvlib.helper;

import androidx.annotation.NonNull;

import com.taltalia.qvlib.util.LogUtil;

public class QvCrashHelper implements Thread.UncaughtExceptionHandler {

    /**
     * Returning true claims the crash, and the previously installed handler is then not called.
     */
    public interface OnCrashListener {
        boolean onCrash(@NonNull Thread t, @NonNull Throwable e);
    }

    private Thread.UncaughtExceptionHandler handler;
    private OnCrashListener onCrashListener;

    private QvCrashHelper() {}

    public static QvCrashHelper getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        // The old handler is saved before it is replaced, so crashes can still be passed on to it.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setOnCrashListener(OnCrashListener onCrashListener) {
        this.onCrashListener = onCrashListener;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        LogUtil.e("App Crash: " + t.toString() + "\n" + e.toString());
        LogUtil.printStackTrace(e);
        if (onCrashListener == null || !onCrashListener.onCrash(t, e))
            if (handler != null) handler.uncaughtException(t, e);
    }

    private static class SingletonHolder {
        private static final QvCrashHelper instance = new QvCrashHelper();
    }
}
