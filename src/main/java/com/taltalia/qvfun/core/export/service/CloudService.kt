package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/cloud/Function" route.
 */
interface CloudService : IProvider {
    fun startCloudStorageManageActivityForResult(activity: Activity, intent: Intent, requestCode: Int)
}
