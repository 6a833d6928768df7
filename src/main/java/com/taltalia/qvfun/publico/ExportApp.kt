/*
 * Application class that forwards process lifecycle callbacks to ApplicationLifecycleManager and
 * counts started activities to tell when the app returns from the background. On such a return it
 * may reconnect the QvOpenSDK long connection and announce a network change over EventBus, with
 * the decision made by a 5-minute QvClickFilter. It also supplies fixed build information and a
 * text report that adds account, server and push-mode details read at call time.
 */
package com.taltalia.qvfun.publico

import android.app.Activity

import com.hm.lifecycle.api.ApplicationLifecycleManager
import com.taltalia.common.base.App
import com.taltalia.common.entity.ApplicationInfo
import com.taltalia.openapi.QvOpenSDK
import com.taltalia.qvfun.publico.entity.AppInfo
import com.taltalia.qvfun.publico.entity.eventBus.MessageNetworkChange
import com.taltalia.qvfun.publico.ktx.VmHelper
import com.taltalia.qvfun.publico.util.SpUtil
import com.taltalia.qvfun.push.PushHelper
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvClickFilter
import com.taltalia.qvlib.util.QvRxJavaUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class ExportApp : App() {

    /**
     * Rises on each activity start and falls on each stop, so it is 0 exactly when no activity is
     * visible.
     */
    private var startedActivityCount = 0
    private var filterReconnect: QvClickFilter? = null

    override fun onCreate() {
        super.onCreate()
        ApplicationLifecycleManager.init()
        ApplicationLifecycleManager.onCreate(this)
        VmHelper.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        ApplicationLifecycleManager.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ApplicationLifecycleManager.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        ApplicationLifecycleManager.onTrimMemory(level)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        ++startedActivityCount
        filterReconnect?.apply {
            // Only the transition from 0 to 1 started activities counts as returning to the
            // foreground; moving between activities leaves the count above 1.
            if (startedActivityCount == 1) {
                // 从后台切回到前台，若超过5分钟未操作，则可能断网了，重连长链接
                if (!filter()) {
                    LogUtil.i("network reset")
                    QvOpenSDK.getInstance().reconnect()
                    // The network-change event goes out after the QvRxJavaUtils wait rather than
                    // right after reconnect is requested.
                    QvRxJavaUtils.Wait(1) {
                        EventBus.getDefault().post(MessageNetworkChange(true))
                    }
                }
            }
        } ?: {
            filterReconnect = QvClickFilter(5 * 60 * 1000)
        }()
        // Runs on every activity start, not only on return from the background.
        PushHelper.CancelAllNotify(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        // The count is decremented before comparing, so the filter's time is reset when the last
        // visible activity stops.
        if (--startedActivityCount == 0) {
            filterReconnect?.resetLastClickTime()
        }
    }

    override fun getAppInfo(): ApplicationInfo = info

    /**
     * Built anew on each call, so account, server IP and push mode reflect SpUtil and AppInfo at
     * that moment.
     */
    override fun getAppReportInfo(): String {
        val dataFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA)
        val versionCode = 7
        val versionName = "3.2.3.5.7"
        return "编译时间 ${dataFormat.format(Date(1776825382016L))}\n" +
                "App application id: com.example.home.mqttpush\n" +
                "App Version Code: $versionCode\n" +
                "App Version Name: $versionName\n" +
                "账号信息 ${AppInfo.getInstance().username}\n" +
                "当前连接的服务器 ${SpUtil.getInstance().appServiceIp}\n" +
                "当前的推送模式 ${SpUtil.getInstance().appPushMode}"
    }

    /**
     * Lazy, so isAppDebugMode is read from SpUtil once on first access, and later changes are not
     * seen.
     */
    private val info by lazy {
        ApplicationInfo(
                isBuildRelease = false,
                applicationId = "com.example.home.mqttpush",
                compileTime = 1776825382016L,
                isAppDebugMode = SpUtil.getInstance().isAppDebugMode,
                versionCode = 7,
                versionName = "3.2.3.5.7"
        )
    }
}
