/*
 * Top-level helpers shared across the app. The logging wrappers tag each line with the caller's
 * class, method and line number, read from the current stack. The rest are small view, status bar,
 * notification and screen-wake utilities. The default tag arguments call
 * getCallerStackTraceElement, which depends on a fixed number of frames between it and the code
 * that invoked a logging function.
 */
package com.taltalia.common.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import android.view.View
import android.widget.Checkable
import com.taltalia.common.R
import com.taltalia.qvlib.util.LogUtil
import com.wuhenzhizao.titlebar.statusbar.StatusBarUtils

/**
 * Builds a tag such as MainActivity.onCreate(L:42) from the simple class name (the text after the
 * last dot), the method name and the line number.
 */
private fun generateTag(caller: StackTraceElement): String {
    val tag = String.format(
        "%s.%s(L:%d)",
        caller.className.substring(caller.className.lastIndexOf(".") + 1),
        caller.methodName,
        caller.lineNumber
    )
    return tag
}

/**
 * Index 4 steps over the frames of the stack lookup itself, this function and the logging call
 * whose default tag is being built. Called from anywhere else, it returns a different frame.
 */
fun getCallerStackTraceElement(): StackTraceElement {
    return Thread.currentThread().stackTrace[4]
}

fun logI(msg: String?, tag: String? = generateTag(getCallerStackTraceElement())) {
    LogUtil.i(tag, msg)
}

@JvmName("logIOf")
fun String?.logI(tag: String? = generateTag(getCallerStackTraceElement())) = logI(this, tag)

fun logD(msg: String?, tag: String? = generateTag(getCallerStackTraceElement())) {
    LogUtil.d(tag, msg)
}

fun logE(msg: String?, tag: String? = generateTag(getCallerStackTraceElement())) {
    LogUtil.e(tag, msg)
}

/**
 * Logs each frame of the throwable's stack trace as its own error line, with the frame text as tag
 * and Error as message. The exception message and cause are not logged.
 */
fun logE(throwable: Throwable) {
    val stackTrace = throwable.stackTrace
    stackTrace.forEach {
        logE("Error", it.toString())
    }
}

@JvmName("logEOf")
fun Throwable.logE() = logE(this)

fun logW(msg: String?, tag: String? = generateTag(getCallerStackTraceElement())) {
    LogUtil.w(tag, msg)
}

/**
 * Logs every frame from index 4 outward as an info line. The tag is the frame in
 * class:method(File.java:line) form and the message carries info.
 */
fun logTrace( info: String = "") {
    val thisThread = Thread.currentThread()
    val traceElements = thisThread.stackTrace
    val len = traceElements.size
    for (i in 0 until len) {
        if (i < 4){
            continue
        }
        val fileName = traceElements[i].className.substring(traceElements[i].className.lastIndexOf(".")+1)
        logI("Qv_trace $info", traceElements[i].className + ":" + traceElements[i].methodName + "(" + fileName + ".java:" + traceElements[i].lineNumber + ")")
    }
}

/**
 * x and y are in the view's own coordinates. For a 100 by 50 view with slop 10, x from -10 up to
 * but not including 110 and y from -10 up to but not including 60 count as inside.
 */
fun View.pointInView(x: Float, y: Float, slop: Float) =
    x >= -slop && y >= -slop && x < (right - left + slop) && y < ((bottom - top) + slop)

/**
 * Only a result code of zero counts as success.
 */
fun retSuccess(code: Int): Boolean {
    return code == 0
}

@JvmName("retSuccessOf")
fun Int.retSuccess(): Boolean = retSuccess(this)

fun Activity.setLightStatusBar() {
    StatusBarUtils.setLightMode(window)
}

fun Activity.setDarkStatusBar() {
    StatusBarUtils.setDarkMode(window)
}


/**
 * Returns the low-RAM width and height from the dimension resources on every device.
 */
fun getMyNotificationRemoteViewBitmapMaxSize(): Pair<Int,Int> {
    val am = App.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val res = App.getInstance().resources
    val maxWidth = res.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_width_low_ram)
    val maxHeight = res.getDimensionPixelSize(R.dimen.my_app_notification_custom_view_max_image_height_low_ram)
    LogUtil.i("is low Ram:true w=$maxWidth h=$maxHeight")
    return  Pair(maxWidth, maxHeight)
}

fun wakeUpScreenWhenOff(context: Context){
    LogUtil.i("wakeUpScreenWhenOff")
    // Only when the screen is not interactive does it take a wake lock that turns the screen on.
    // The 60 second timeout releases the lock on its own.
    var powerManager = context.getSystemService(Context.POWER_SERVICE)
    var manager = powerManager as PowerManager
    var isScreenOn = manager.isInteractive
    if (!isScreenOn) { //判断屏幕是否亮屏
        manager.newWakeLock (PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "toga:MyWakelockTag").acquire(60*1000L)
        LogUtil.i("wakeUpScreenIfOff()")
    }
}

/**
 * The time of the last accepted click is kept in the view's tag under id_talk_time. With time 800,
 * a click at 1000 ms after one accepted at 500 ms is dropped (difference 500). The first click
 * always passes because the missing tag reads as 0. Dropped clicks do not update the stored time,
 * and Checkable views are never filtered.
 */
fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val lastTime = getTag(R.id.id_talk_time) as? Long ?: 0L
        val currentTime = System.currentTimeMillis()
        val value = currentTime - lastTime
        if (value > time || this is Checkable) {
            setTag(R.id.id_talk_time, currentTime)
            block(this)
        } else {
            logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $value")
        }
    }
}
