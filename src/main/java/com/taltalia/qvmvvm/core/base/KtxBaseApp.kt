/*
 * Saves the application context in a companion property during onCreate; reading it earlier throws
 * IllegalStateException.
 */
package com.taltalia.qvmvvm.core.base

import android.app.Application
import android.content.Context
import kotlin.properties.Delegates

open class KtxBaseApp : Application() {

    override fun onCreate() {
        super.onCreate()

        context = applicationContext
    }

    companion object {
        var context: Context by Delegates.notNull()
    }
}
