package com.taltalia.qvfun.device_list.init

import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.device_list.view.MainDeviceListFragment
import com.taltalia.qvfun.publico.common.AppVariates

@AppLifecycle
class DeviceListApplication : IApplicationLifecycleCallbacks {
    override fun getPriority(): Int {
        return 5
    }

    /**
     * The device list fragment tag is set at app start, so the main tabs find a restored fragment
     * by it before any fragment is fetched.
     */
    override fun onCreate(context: Context?) {
        AppVariates.fragmentTagDeviceList = MainDeviceListFragment::class.java.name
    }

    override fun onTrimMemory(level: Int) {}

    override fun onLowMemory() {}

    override fun onTerminate() {}
}
