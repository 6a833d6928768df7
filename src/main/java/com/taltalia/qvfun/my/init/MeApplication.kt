/*
 * Hooks the "my" module into app startup through the lifecycle annotation. On create it stores the
 * class name of MainMeFragment as the me-tab tag in AppVariates and adds the module's appModule to
 * VmHelper. The other callbacks do nothing.
 */
package com.taltalia.qvfun.my.init

import android.content.Context

import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.hm.lifecycle.api.IApplicationLifecycleCallbacks
import com.taltalia.qvfun.my.koin.appModule
import com.taltalia.qvfun.my.view.MainMeFragment
import com.taltalia.qvfun.publico.common.AppVariates
import com.taltalia.qvfun.publico.ktx.VmHelper

@AppLifecycle
class MeApplication : IApplicationLifecycleCallbacks {
    override fun getPriority(): Int {
        return 5
    }

    override fun onCreate(context: Context?) {
        // The fully qualified class name is the value any code reading AppVariates.fragmentTagMe
        // gets back.
        AppVariates.fragmentTagMe = MainMeFragment::class.java.name

        VmHelper.addModule(appModule)
    }

    override fun onTrimMemory(level: Int) {}

    override fun onLowMemory() {}

    override fun onTerminate() {}
}
