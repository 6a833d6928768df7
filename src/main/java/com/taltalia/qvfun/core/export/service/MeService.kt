package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/me/Function" route.
 */
interface MeService : IProvider {
    fun startDeviceLanConnectActivity(activity: Context, intent: Intent)
}
