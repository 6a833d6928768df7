package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/noLoginShare/Function" route.
 */
interface NoLoginShareService : IProvider {
    fun startShareManageActivity(activity: Activity, intent: (Intent) -> Unit)
}
