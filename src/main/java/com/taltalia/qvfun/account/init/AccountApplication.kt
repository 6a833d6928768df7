/*
 * Registers the account Koin modules through VmHelper when the application is created; the other
 * lifecycle callbacks are left empty.
 */
package com.taltalia.qvfun.account.init

import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.account.koin.appModule
import com.taltalia.qvfun.publico.ktx.VmHelper

@AppLifecycle
class AccountApplication : IApplicationLifecycleCallbacks {

    /**
     * The lifecycle library uses this priority value of 5 when ordering callbacks.
     */
    override fun getPriority(): Int = 5

    override fun onCreate(application: Context) {
        VmHelper.addModule(appModule)
    }

    override fun onLowMemory() {}
    override fun onTerminate() {}
    override fun onTrimMemory(level: Int) {}
}
