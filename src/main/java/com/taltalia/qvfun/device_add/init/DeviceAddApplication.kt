/*
 * Runs at application start through the @AppLifecycle callback interface, adding appModule to
 * VmHelper in onCreate; the remaining callbacks do nothing.
 */
package com.taltalia.qvfun.device_add.init

import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.device_add.koin.appModule
import com.taltalia.qvfun.publico.ktx.VmHelper

@AppLifecycle
class DeviceAddApplication : IApplicationLifecycleCallbacks {

    override fun getPriority(): Int = 5

    /**
     * Registers the Bluetooth screens' view models with VmHelper when the application starts.
     */
    override fun onCreate(application: Context) {
        VmHelper.addModule(appModule)
    }

    /**
     * Memory pressure, trimming and termination are all ignored here, so this class holds nothing
     * that needs releasing.
     */
    override fun onLowMemory() {}
    override fun onTerminate() {}
    override fun onTrimMemory(level: Int) {}
}
