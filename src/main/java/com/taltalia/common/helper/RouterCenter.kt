/*
 * Wraps ARouter. init routes the router's own log output into the app's log helpers and then
 * starts the router. The navigation methods build a route from a path string and either launch it
 * or return the object it resolves to. init has to run before the other calls; App.onCreate does
 * this.
 */
package com.taltalia.common.helper

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.ILogger
import com.taltalia.common.base.logD
import com.taltalia.common.base.logE
import com.taltalia.common.base.logI
import com.taltalia.common.base.logW
import com.alibaba.android.arouter.launcher.ARouter

object RouterCenter {
    fun init(application: Application) {
        // Logger adapter that forwards each ARouter log level to the matching log function, using
        // the router's tag as the log tag, and reports monitor mode as off.
        val ltLog = object : ILogger {
            override fun showLog(isShowLog: Boolean) {
                logI("showLog: $isShowLog")
            }

            override fun showStackTrace(isShowStackTrace: Boolean) {
                logI("showStackTrace: $isShowStackTrace")
            }

            override fun getDefaultTag(): String {
                return "ARouter"
            }

            override fun monitor(msg: String?) {
                logI(msg, "monitor")
            }

            override fun isMonitorMode(): Boolean {
                return false
            }

            override fun error(tag: String?, msg: String?) {
                logE(msg, tag)
            }

            // Logs the message, then each stack frame of the throwable when one is given.
            override fun error(tag: String?, msg: String?, tr: Throwable?) {
                logE(msg, tag)
                if (tr != null) {
                    logE(tr)
                }
            }

            override fun debug(tag: String?, msg: String?) {
                logD(msg, tag)
            }

            override fun info(tag: String?, msg: String?) {
                logI(msg, tag)
            }

            override fun warning(tag: String?, msg: String?) {
                logW(msg, tag)
            }
        }
        // The logger is set before init so that messages written during initialisation already go
        // through it.
        ARouter.setLogger(ltLog)
        ARouter.init(application)
    }

    fun inject(any: Any) {
        ARouter.getInstance().inject(any)
    }

    fun navigationActivity(activity: Context, path: String) {
        ARouter.getInstance().build(path).navigation(activity)
    }

    /**
     * Calling navigation without a context returns the resolved target. Anything that is not a
     * Fragment, including null, is logged and turned into null.
     */
    fun navigationFragment(path: String): Fragment? {
        val target = ARouter.getInstance().build(path).navigation()
        return if (target is Fragment) {
            target
        } else {
            logI("navigation fragment $path fail")
            return null
        }
    }

    /**
     * The cast is unchecked because T is erased. A target of the wrong type is therefore not
     * caught here but where the caller uses the result.
     */
    fun <T> navigationService(path: String): T? {
        val service = ARouter.getInstance().build(path).navigation()
        return if (service != null) {
            service as T
        } else {
            logI("navigation service $path fail")
            return null
        }
    }

}
