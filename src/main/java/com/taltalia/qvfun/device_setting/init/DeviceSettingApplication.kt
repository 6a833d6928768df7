package com.taltalia.qvfun.device_setting.init

import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.device_setting.ktx.manage.ui.koin.appModule
import com.taltalia.qvfun.publico.ktx.VmHelper

@AppLifecycle
class DeviceSettingApplication : IApplicationLifecycleCallbacks {

    override fun getPriority(): Int = 5

    /**
     * Registers the settings screens' view models and the device config repository with VmHelper
     * when the application starts.
     */
    override fun onCreate(context: Context?) {
        VmHelper.addModule(appModule)
    }

    override fun onLowMemory() {}
    override fun onTerminate() {}
    override fun onTrimMemory(level: Int) {}
}
