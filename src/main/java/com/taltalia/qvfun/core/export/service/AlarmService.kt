package com.taltalia.qvfun.core.export.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extends IProvider so RouterService can resolve an implementation through the
 * "/alarm/Function" route.
 */
interface AlarmService : IProvider {
    fun startPushCallActivity(activity: Activity, intent: (intent: Intent) -> Unit)

    fun startPushCallActivity(activity: Context, intent: Intent)

    fun getPushCallActivityIntent(activity: Activity): Intent
}
