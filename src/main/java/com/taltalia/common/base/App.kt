/*
 * Abstract application base that subclasses finish by supplying an ApplicationInfo and a report
 * string. Before onCreate, attachBaseContext installs MultiDex. onCreate then sets up the library
 * (key store, core with the application id, report logging, permission dialog strings) and
 * initialises the router. The companion object hands out the running instance.
 */
package com.taltalia.common.base

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.taltalia.common.R
import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.common.helper.RouterCenter
import com.taltalia.qvlib.QvLibCore
import com.taltalia.qvlib.base.QvBaseApp
import com.taltalia.qvlib.helper.QvAppReportHelper
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil
import com.taltalia.qvlib.util.QvPermissionUtils

abstract class App : QvBaseApp() {
    companion object {
        fun getContext(): Application = QvBaseApp.getInstance()
        /**
         * Throws a NullPointerException if the running application is not an App subclass, so
         * callers can use the result without a null check.
         */
        fun getInstance() = (QvBaseApp.getInstance() as? App)!!
        val context: Application @JvmName("context") get() = getContext()
        val instance: App @JvmName("instance") get() = getInstance()
    }

    abstract fun getAppReportInfo(): String
    abstract fun getAppInfo(): ApplicationInfo
    /**
     * Each read calls getAppInfo again; nothing is cached here.
     */
    val appInfo: ApplicationInfo @JvmName("appInfo") get() = getAppInfo()
    val applicationId get() = appInfo.applicationId

    override fun onCreate() {
        super.onCreate()
        initQvLib()
        RouterCenter.init(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}

    private fun initQvLib() {
        QvEncryptKeyStoreUtil.initKeyStore()

        val app = this
        val info = appInfo

        QvLibCore.getInstance().init(info.applicationId)

        // A lambda is passed instead of a string, so getAppReportInfo runs each time the report
        // helper asks for it rather than once at startup.
        QvAppReportHelper.getInstance().initLogUtil(info.logDebug) { app.getAppReportInfo() }

        QvPermissionUtils.init(
            R.string.key_permission_title_permission_failed,
            R.string.key_permission_message_permission_failed,
            R.string.key_permission_resume,
            R.string.key_cancel,
            R.string.key_general_setting
        )

    }
}
