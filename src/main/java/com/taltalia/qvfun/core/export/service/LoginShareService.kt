package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/loginShare/Function" route.
 */
interface LoginShareService : IProvider {
    fun startFriendsDeviceShareActivity(activity: Activity, intent: (Intent) -> Unit)

    fun getDeviceShareConfigActivityIntent(activity: Activity): Intent
}
