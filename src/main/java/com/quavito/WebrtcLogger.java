/*
 * Logs through android.util.Log at debug, info or error level. Each level is gated by a flag
 * copied from WebrtcAudio.logEnabled when this class initializes, and every entry is tagged with
 * the calling class, method and line taken from the current stack.
 */
package com.quavito;

import android.text.TextUtils;
import android.util.Log;

abstract class WebrtcLogger {
    private static boolean debugEnabled = WebrtcAudio.logEnabled;
    private static boolean warnEnabled = WebrtcAudio.logEnabled;
    private static boolean errorEnabled = WebrtcAudio.logEnabled;
    private static boolean verboseEnabled = WebrtcAudio.logEnabled;
    private static boolean infoEnabled = WebrtcAudio.logEnabled;
    private static boolean traceEnabled = WebrtcAudio.logEnabled;
    private static String tag = "webrtc";

    static void debug(String tip) {
        if (!debugEnabled) {
            return;
        }
        Log.d(formatTag(callerElement()), tip);
    }

    static void error(String tip) {
        if (!errorEnabled) {
            return;
        }
        Log.e(formatTag(callerElement()), tip);
    }

    /**
     * For a frame in com.quavito.WebrtcAudio this yields a tag like
     * webrtc:WebrtcAudio.method(L:n); the prefix and colon are dropped if tag is empty.
     */
    private static String formatTag(StackTraceElement sts) {
        String className = sts.getClassName();
        String callerMethodInfo = String.format("%s.%s(L:%d)",
                className.substring(className.lastIndexOf(".") + 1), sts.getMethodName(),
                sts.getLineNumber());
        if (!TextUtils.isEmpty(tag)) {
            callerMethodInfo = tag + ":" + callerMethodInfo;
        }
        return callerMethodInfo;
    }

    static StackTraceElement callerElement() {
        // A fixed stack depth is assumed, so callerElement must stay called directly from debug,
        // info or error; adding a wrapper layer changes which frame is reported.
        return Thread.currentThread().getStackTrace()[4];
    }

    static void info(String tip) {
        if (!infoEnabled) {
            return;
        }
        Log.i(formatTag(callerElement()), tip);
    }

}
