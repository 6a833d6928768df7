package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/main/Function" route.
 */
interface MainService : IProvider {
    fun backMain(activity: Activity, intent: (Intent) -> Unit)

    fun backMain(activity: Activity, intent: Intent)
}
