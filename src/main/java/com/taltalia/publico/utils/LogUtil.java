/*
 * Sends the app's log calls to android.util.Log, or to a CustomLogger when one is installed, with
 * one static switch per level gating each call. Most methods build their tag from the calling
 * code's stack frame. getCallerStackTraceElement picks that frame, and generateTag turns it into a
 * prefixed class, method and line label. The level method then hands the tag and message to
 * whichever sink is active. Overloads that take an explicit tag skip the stack walk, and trace and
 * printStackTrace write stack frames out one line at a time.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import retrofit2.HttpException;

@SuppressWarnings("unused")
public class LogUtil {
    /**
     * Prefix joined with a colon to generated tags and to the tags passed to d(String, String) and
     * i(String, String); jniLog and printStackTrace do not add it.
     */
    private static final String TAG = "QvSDK";
    /**
     * Per-level gates, all true at start. A level method whose flag is false returns before any
     * stack walk or sink call; only LogSwitch sets them, and it sets all of them together.
     */
    private static boolean allowD = true;
    private static boolean allowE = true;
    private static boolean allowI = true;
    private static boolean allowV = true;
    private static boolean allowW = true;
    private static boolean allowWtf = true;

    /**
     * When non-null, every level method sends its finished tag and message here instead of to
     * android.util.Log; setting it back to null restores Log.
     */
    public static CustomLogger customLogger;

    private LogUtil() {
        /* cannot be instantiated */
    }

    public static void LogSwitch(boolean logSwitch) {
        allowD = logSwitch;
        allowE = logSwitch;
        allowI = logSwitch;
        allowV = logSwitch;
        allowW = logSwitch;
        allowWtf = logSwitch;
    }

    /**
     * Pattern shared by all caller-tagged methods below: the stack lookup has to be called
     * directly inside the level method so that the fixed frame index lands on the outside caller.
     */
    public static void d(String msg) {
        if (!allowD) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (!allowD) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.d(tag, msg, tr);
        } else {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * Explicit-tag form with no stack walk: tag "Player" becomes "QvSDK:Player".
     */
    public static void d(String tag, String msg) {
        if (!allowD) {
            return;
        }
        if (customLogger != null){
            customLogger.d(TAG + ":" + tag, msg);
        } else {
            Log.d(TAG + ":" + tag, msg);
        }
    }

    public static void e(String msg) {
        if (!allowE)
            return;
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (!allowE)
            return;

        final String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }

    public static void i(String msg) {
        if (!allowI) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Fixed tag, no prefix and no caller lookup, but still gated by the info-level switch.
     */
    public static void jniLog(String msg) {
        if (!allowI) {
            return;
        }
        if (customLogger != null){
            customLogger.i("QvCore", msg);
        } else {
            Log.i("QvCore", msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!allowI)
            return;
        if (customLogger != null){
            customLogger.i(TAG + ":" + tag, msg);
        } else {
            Log.i(TAG + ":" + tag, msg);
        }
    }

    public static void jniLog(String tag, String msg) {
        if (!allowI)
            return;
        if (customLogger != null){
            customLogger.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (!allowI) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.i(tag, msg, tr);
        } else {
            Log.i(tag, msg, tr);
        }
    }

    public static void trace() {
        trace("");
    }

    /**
     * Logs the current thread's stack at info level through i(String, String), so the tag becomes
     * the prefix plus "Qv_trace " and the prompt. Frames below index 4, which include the capture
     * call and this method, are skipped. Each line reads as full class, method and
     * SimpleName.java:line.
     */
    public static void trace(String prompt){
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTraceArray.length; i++) {
            if (i >= 4) {
                String className = stackTraceArray[i].getClassName();
                String simpleClassName = className.substring(className.lastIndexOf(".") + 1 );
                LogUtil.i("Qv_trace " + prompt, className + ":"+ stackTraceArray[i].getMethodName() +"(" + simpleClassName +".java:" + stackTraceArray[i].getLineNumber() +")");
            }
        }
    }

    public static void v(String msg) {
        if (!allowV) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg, Throwable tr) {
        if (!allowV) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.v(tag, msg, tr);
        } else {
            Log.v(tag, msg, tr);
        }
    }

    public static void w(String msg) {
        if (!allowW) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (!allowW) {
            return;
        }
        String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.w(tag, msg, tr);
        } else {
            Log.w(tag, msg, tr);
        }
    }

    public static void w(Throwable tr) {
        if (!allowW) {
            return;
        }
        final String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.w(tag, tr);
        } else {
            Log.w(tag, tr);
        }
    }

    public static void wtf(String msg) {
        if (!allowWtf) {
            return;
        }
        final String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.wtf(tag, msg);
        } else {
            Log.wtf(tag, msg);
        }
    }

    public static void wtf(String msg, Throwable tr) {
        if (!allowWtf) {
            return;
        }
        final String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.wtf(tag, msg, tr);
        } else {
            Log.wtf(tag, msg, tr);
        }
    }

    public static void wtf(Throwable tr) {
        if (!allowWtf) {
            return;
        }
        final String tag = generateTag(getCallerStackTraceElement());
        if (customLogger != null){
            customLogger.wtf(tag, tr);
        } else {
            Log.wtf(tag, tr);
        }
    }

    private static String generateTag(StackTraceElement caller) {
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        // lastIndexOf gives -1 for a class in the default package, so +1 keeps the whole name;
        // nested classes keep their Outer$Inner form.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        // Locale.ENGLISH keeps the line number in ASCII digits whatever the device locale is.
        tag = String.format(Locale.ENGLISH, tag, callerClazzName, caller.getMethodName(),
                caller.getLineNumber());
        if (TextUtils.isEmpty(TAG))
            return tag;
        return TAG + ":" + tag;
    }

    /**
     * Index 4 counts the runtime's stack-capture frames, this method, and the one LogUtil level
     * method that called it. The result is the outside caller only when this is called directly
     * from such a method, so adding a wrapper layer in between would make tags name LogUtil
     * itself.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Does nothing when e is null or the error level is off. Otherwise it logs the message, then
     * each frame of the throwable's own stack as a separate error line, except for a retrofit
     * HttpException.
     */
    public static void printStackTrace(Throwable e) {
        if (e != null && allowE) {
            if (customLogger != null){
                // Concatenation turns a null message into "null". The custom sink gets an empty
                // tag here, while android.util.Log gets "Error".
                customLogger.e("", ""+e.getMessage());
            } else {
                Log.e("Error", ""+e.getMessage());
            }
            // skip the full stack for http errors
            if (e instanceof HttpException) {
                return;
            }
            StackTraceElement[] traceElements = e.getStackTrace();
            for (StackTraceElement traceElement : traceElements) {
                if (customLogger != null){
                    customLogger.e("Error", traceElement.toString());
                } else {
                    Log.e("Error", traceElement.toString());
                }
            }
        }
    }

    /**
     * Pluggable sink mirroring android.util.Log's level methods; it receives the finished tag with
     * the prefix and caller label already included.
     */
    public interface CustomLogger {
        void d(String tag, String msg);

        void d(String tag, String msg, Throwable tr);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable tr);

        void i(String tag, String msg);

        void i(String tag, String msg, Throwable tr);

        void v(String tag, String msg);

        void v(String tag, String msg, Throwable tr);

        void w(String tag, String msg);

        void w(String tag, String msg, Throwable tr);

        void w(String tag, Throwable tr);

        void wtf(String tag, String msg);

        void wtf(String tag, String msg, Throwable tr);

        void wtf(String tag, Throwable tr);

    }
}
