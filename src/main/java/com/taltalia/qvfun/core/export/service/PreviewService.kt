package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/preview/Function" route.
 */
interface PreviewService : IProvider {
    fun getPreviewActivityIntent(activity: Activity): Intent

    fun startPreviewActivity(activity: Context, intent: Intent)
}
