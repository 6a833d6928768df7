/*
 * Collects Koin modules and starts Koin with them and the application context. Call addModule
 * before init, because modules added afterwards are not passed to Koin.
 */
package com.taltalia.qvfun.publico.ktx

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

object VmHelper {

    private val modules = arrayListOf<Module>()

    fun addModule(vararg module: Module) {
        modules.addAll(module)
    }

    fun addModule(module: List<Module>) {
        modules.addAll(module)
    }

    /**
     * Call once, since startKoin throws if Koin is already started.
     */
    fun init(application: Application) {
        startKoin {
            androidContext(application)
            modules(modules)
        }
    }
}
