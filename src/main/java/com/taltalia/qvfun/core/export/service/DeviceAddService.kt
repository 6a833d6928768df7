package com.taltalia.qvfun.core.export.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/deviceAdd/Function" route.
 */
interface DeviceAddService : IProvider {
    fun startDeviceAddResetActivity(activity: Context, intent: Intent)

    fun startDeviceInfoInputActivity(activity: Context, intent: Intent)

    fun startScannerActivity(activity: Context, intent: Intent)
}
